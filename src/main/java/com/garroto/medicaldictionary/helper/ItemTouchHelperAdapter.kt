/*
 * Lets a list adapter react when an item is dragged to a new position or dismissed.
 */
package com.garroto.medicaldictionary.helper

// Interface for touch
interface ItemTouchHelperAdapter {

    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    fun onItemDismiss(position: Int)

}
