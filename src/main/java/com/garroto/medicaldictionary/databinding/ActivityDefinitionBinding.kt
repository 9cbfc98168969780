/*
 * Inflates activity_definition and resolves its title, definition, two text-size buttons and
 * toolbar header once, at construction, so callers use fields rather than repeated lookups.
 */
package com.garroto.medicaldictionary.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.garroto.medicaldictionary.R

/**
 * View binding of layout activity_definition; written by hand, since no Gradle plugin
 * generates it here.
 */
class ActivityDefinitionBinding private constructor(val root: View) {
    val header = LayoutToolbarBinding(root.findViewById(R.id.header))
    /**
     * A missing id fails here at construction, since a null lookup cannot fill a non-null
     * TextView.
     */
    val tvTitle: TextView = root.findViewById(R.id.tvTitle)
    val tvDefinition: TextView = root.findViewById(R.id.tvDefinition)
    val buttonSmallText: TextView = root.findViewById(R.id.button_small_text)
    val buttonBigText: TextView = root.findViewById(R.id.button_big_text)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityDefinitionBinding(inflater.inflate(R.layout.activity_definition, null, false))
    }
}
