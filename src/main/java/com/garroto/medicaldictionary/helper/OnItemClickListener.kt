package com.garroto.medicaldictionary.helper

// interface item click listener
interface OnItemClickListener<T> {
    /**
     * Passes both index and item so the listener need not look the item up again.
     */
    fun itemClick(position: Int, item: T)
}
