package com.garroto.medicaldictionary.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.garroto.medicaldictionary.R

/**
 * View binding of layout activity_home; written by hand, since no Gradle plugin
 * generates it here.
 */
class ActivityHomeBinding private constructor(val root: View) {
    val buttonLanguage: Button = root.findViewById(R.id.button_language)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityHomeBinding(inflater.inflate(R.layout.activity_home, null, false))
    }
}
