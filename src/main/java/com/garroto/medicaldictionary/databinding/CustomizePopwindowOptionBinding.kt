package com.garroto.medicaldictionary.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.garroto.medicaldictionary.R

/**
 * View binding of layout customize_popwindow_option; written by hand, since no Gradle plugin
 * generates it here.
 */
class CustomizePopwindowOptionBinding private constructor(val root: View) {
    val buttonLanguage: Button = root.findViewById(R.id.button_language)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            CustomizePopwindowOptionBinding(inflater.inflate(R.layout.customize_popwindow_option, null, false))
    }
}
