package com.garroto.medicaldictionary.helper

import androidx.recyclerview.widget.RecyclerView

/**
 * The holder parameter is nullable, so implementations must cope with being handed null.
 */
interface OnStartDragListener {
    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder?)
}
