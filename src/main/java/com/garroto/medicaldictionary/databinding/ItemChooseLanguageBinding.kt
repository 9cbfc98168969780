/*
 * Inflates item_choose_language and resolves one row's container, flag, country name and radio
 * button once, so a list row is filled through fields.
 */
package com.garroto.medicaldictionary.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.garroto.medicaldictionary.R

/**
 * View binding of layout item_choose_language; written by hand, since no Gradle plugin
 * generates it here.
 */
class ItemChooseLanguageBinding private constructor(val root: View) {
    val containerMain: LinearLayout = root.findViewById(R.id.container_main)
    val imageFlag: ImageView = root.findViewById(R.id.image_flag)
    val textCountryName: TextView = root.findViewById(R.id.text_country_name)
    val radioButton: RadioButton = root.findViewById(R.id.radio_button)

    companion object {
        // Each call inflates a fresh, unattached row; with no parent, the root's layout_ width and
        // height attributes are not applied.
        fun inflate(inflater: LayoutInflater) =
            ItemChooseLanguageBinding(inflater.inflate(R.layout.item_choose_language, null, false))
    }
}
