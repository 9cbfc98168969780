package com.garroto.medicaldictionary.databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.garroto.medicaldictionary.R

/**
 * View binding of layout layout_toolbar, included as the header of activity_definition; written by
 * hand since no Gradle plugin generates it here.
 */
class LayoutToolbarBinding(val root: View) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
}
