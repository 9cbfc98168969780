/*
 * Shows the saved bookmarks in a vertical list, and rows can be dragged through an
 * ItemTouchHelper. The database handler is created in onCreate, and the views and adapter in
 * onCreateView. onResume runs after both and reloads the shared list from the database each time
 * the screen comes back to the front.
 */
package com.garroto.medicaldictionary.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garroto.medicaldictionary.R
import com.garroto.medicaldictionary.adapter.WordsAdapter
import com.garroto.medicaldictionary.database.DatabaseHandler
import com.garroto.medicaldictionary.helper.OnStartDragListener
import com.garroto.medicaldictionary.helper.SimpleItemTouchHelperCallback
import com.garroto.medicaldictionary.model.WordsItem

class BookmarkFragment : Fragment(), OnStartDragListener {
    // List data
    private val list = java.util.ArrayList<WordsItem>()

    private lateinit var mLayoutManager: RecyclerView.LayoutManager

    // Database handler
    private lateinit var dbBookmark: DatabaseHandler

    // Adapter
    private lateinit var adapter: WordsAdapter

    // Touch helper
    private lateinit var mItemTouchHelper: ItemTouchHelper

    // Widget
    private lateinit var tvEmptyBookmark: TextView
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dbBookmark = DatabaseHandler(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_bookmark, container, false)
        tvEmptyBookmark = view.findViewById(R.id.tvEmptyBookmark)
        recyclerView = view.findViewById(R.id.recycler_view)
        mLayoutManager = LinearLayoutManager(context)
        recyclerView.setLayoutManager(mLayoutManager)
        recyclerView.setHasFixedSize(true)
        adapter = WordsAdapter(requireActivity(), list)
        recyclerView.setAdapter(adapter)

        // Drag and drop
        val callback = SimpleItemTouchHelperCallback(adapter, requireContext())
        // Kept in a field because onStartDrag needs this helper to start a drag by hand.
        mItemTouchHelper = ItemTouchHelper(callback)
        mItemTouchHelper.attachToRecyclerView(recyclerView)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Clearing first stops a resume from appending a second copy of every bookmark: with two
        // bookmarks, leaving and returning still leaves two rows.
        list.clear()
        list.addAll(dbBookmark.getAllBookmarks())
        adapter.notifyDataSetChanged()
        // With no bookmarks the placeholder text is shown in place of an empty list.
        tvEmptyBookmark.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        // The view holder must not be null; a null one throws here.
        mItemTouchHelper.startDrag(viewHolder!!)
        Toast.makeText(activity, "Test", Toast.LENGTH_SHORT).show()
    }
}
