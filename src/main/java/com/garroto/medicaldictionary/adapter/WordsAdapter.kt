/*
 * Shows word entries in a list and handles swipe and drag gestures on it. Tapping a row opens the
 * definition screen with the item's id, word and detail text, then notifies the listener.
 * Dismissing or removing a row deletes its bookmark through the database handler before dropping
 * it from the list, and moving a row swaps two list entries. The adapter works on the list it was
 * given, so these changes also alter the caller's list.
 */
package com.garroto.medicaldictionary.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garroto.medicaldictionary.R
import com.garroto.medicaldictionary.constants.IntentKey
import com.garroto.medicaldictionary.database.DatabaseHandler
import com.garroto.medicaldictionary.helper.ItemTouchHelperAdapter
import com.garroto.medicaldictionary.helper.ItemTouchHelperViewHolder
import com.garroto.medicaldictionary.helper.OnItemClickListener
import com.garroto.medicaldictionary.model.WordsItem
import com.garroto.medicaldictionary.ui.activity.DefinitionActivity

import java.util.ArrayList
import java.util.Collections

class WordsAdapter(private val context: Context, private val mItems: ArrayList<WordsItem>) : RecyclerView.Adapter<WordsAdapter.ItemViewHolder>(), ItemTouchHelperAdapter {
    /**
     * Set to a new handler each time onCreateViewHolder runs, so it is null until the first row is
     * created.
     */
    private var db: DatabaseHandler? = null
    private var mListener: OnItemClickListener<WordsItem>? = null

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = mItems[position]
        holder.textView.text = item.key
        holder.layoutTitle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val detailIntent = Intent(context, DefinitionActivity::class.java)
                detailIntent.putExtra(IntentKey.key_id, item.id)
                detailIntent.putExtra(IntentKey.key_word, item.key)
                detailIntent.putExtra(IntentKey.key_detail, item.value)
                context.startActivity(detailIntent)
                // The listener runs after the definition screen is started, with the row's current
                // position.
                mListener?.itemClick(holder.bindingAdapterPosition, item)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_word, parent, false)
        val holder = ItemViewHolder(itemView)
        db = DatabaseHandler(context)
        return holder
    }

    /**
     * Deletes the bookmark built from the item's id first, then removes the entry and animates
     * only that row out.
     */
    override fun onItemDismiss(position: Int) {
        val item = mItems[position]
        db?.deleteBookmark(WordsItem(item.id))
        mItems.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Exchanges just the two entries: swap(0, 2) on [A, B, C] gives [C, B, A]. Returning true
     * reports the move as done.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        Collections.swap(mItems, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /**
     * Builds the bookmark to delete from the item's key, then drops the entry at position.
     */
    fun removeItem(position: Int) {
        val item = mItems[position]
        db!!.deleteBookmark(WordsItem(item.key))
        mItems.removeAt(position)
        notifyItemRemoved(position)
        // Rebinding the rows from position onward refreshes the items their click listeners
        // captured.
        notifyItemRangeChanged(position, mItems.size)
    }

    fun setOnItemClickListener(listener: OnItemClickListener<WordsItem>?) {
        mListener = listener
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ItemTouchHelperViewHolder {
        var textView: TextView = itemView.findViewById(R.id.text_title)
        var layoutTitle: LinearLayout = itemView.findViewById(R.id.layout_title)

        /**
         * Tints the row light gray while it is picked up, and onItemClear resets it to
         * transparent.
         */
        override fun onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY)
        }

        override fun onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
