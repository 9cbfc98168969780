/*
 * Inflates customize_sheet_change_language with no parent and resolves its language list and its
 * close and apply buttons once, at construction.
 */
package com.garroto.medicaldictionary.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.garroto.medicaldictionary.R

/**
 * View binding of layout customize_sheet_change_language; written by hand, since no Gradle plugin
 * generates it here.
 */
class CustomizeSheetChangeLanguageBinding private constructor(val root: View) {
    val recyclerLanguage: RecyclerView = root.findViewById(R.id.recycler_language)
    val buttonClose: Button = root.findViewById(R.id.button_close)
    val buttonApply: Button = root.findViewById(R.id.button_apply)

    companion object {
        // With no parent given, the root's layout_ attributes are not applied; whoever shows the
        // sheet uses root as its content.
        fun inflate(inflater: LayoutInflater) =
            CustomizeSheetChangeLanguageBinding(inflater.inflate(R.layout.customize_sheet_change_language, null, false))
    }
}
