/*
 * Exercises bookmarks end to end under Robolectric: the definition screen's bookmark action writes
 * and deletes rows, the Bookmark tab reads them back newest first on resume, and the tab's drag
 * and swipe callbacks reorder or remove rows. Each test seeds or reads the app's database through
 * its own DatabaseHandler, so assertions check stored state and not only the screen.
 */
package com.garroto.medicaldictionary

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.garroto.medicaldictionary.constants.IntentKey
import com.garroto.medicaldictionary.database.DatabaseHandler
import com.garroto.medicaldictionary.model.WordsItem
import com.garroto.medicaldictionary.ui.activity.DefinitionActivity
import com.garroto.medicaldictionary.ui.activity.HomeActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The bookmark toggle, the Bookmark tab, and swiping or dragging its rows. */
@RunWith(RobolectricTestRunner::class)
class BookmarkTest {
    /**
     * Opens the same application database the screens use, so rows saved here appear in the app
     * and the app's writes can be read back.
     */
    private val bookmarks = DatabaseHandler(RuntimeEnvironment.getApplication())

    /**
     * Gives the drawable resource the menu icon was made from, which is how the test tells the
     * filled icon from the empty one.
     */
    private fun bookmarkIcon(menu: Menu) = shadowOf(menu.findItem(R.id.action_bookmark).icon).createdFromResId

    /**
     * Saves each word with its list index as id, so save("abcès", "anémie") stores ids "0" and
     * "1"; the later lookups by id rely on this.
     */
    private fun save(vararg words: String) = words.forEachIndexed { i, word ->
        bookmarks.addBookmark(WordsItem("$i", word, "definition of $word"))
    }

    @Test
    fun bookmarkActionAddsThenRemovesTheWord() {
        val home = openHome()
        rows(wordList(home))[2].performClick()
        // The tap only records the started intent; the definition screen is built from that intent
        // here.
        val definition = open(DefinitionActivity::class.java, shadowOf(home).nextStartedActivity)
        val menu = definition.findViewById<Toolbar>(R.id.toolbar).menu
        assertEquals(R.drawable.ic_bookmark, bookmarkIcon(menu))

        menu.performIdentifierAction(R.id.action_bookmark, 0)
        assertEquals(listOf("anémie"), bookmarks.getAllBookmarks().map { it.key })
        assertEquals(R.drawable.ic_bookmark_selected, bookmarkIcon(menu))
        // Rebuilding the menu shows the filled icon comes from the stored bookmark, not only from
        // the last tap.
        definition.invalidateOptionsMenu()
        idle()
        assertEquals(R.drawable.ic_bookmark_selected, bookmarkIcon(menu))

        menu.performIdentifierAction(R.id.action_bookmark, 0)
        assertTrue(bookmarks.getAllBookmarks().isEmpty())
        assertEquals(R.drawable.ic_bookmark, bookmarkIcon(menu))
    }

    @Test
    fun lookingUpAnUnsavedIdGivesAnEmptyItem() {
        save("abcès")
        assertEquals("abcès", bookmarks.getContact("0").key)
        // An id with no saved row still gives an item, holding a null key rather than being null
        // itself.
        assertNull(bookmarks.getContact("1").key)
    }

    @Test
    fun bookmarkTabListsNewestFirstOnResumeAndOpensTheDefinition() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        val page = bookmarkList(home)
        val empty = page.findViewById<View>(R.id.tvEmptyBookmark)
        assertEquals(View.VISIBLE, empty.visibility)

        save("abcès", "anémie")
        // Pause then resume makes the tab reload, since the rows were saved after it first drew.
        controller.pause().resume()
        home.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        assertEquals(1, home.findViewById<ViewPager>(R.id.viewpager).currentItem)
        assertEquals(View.GONE, empty.visibility)
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("anémie", "abcès"), titles(list))

        rows(list)[0].performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(DefinitionActivity::class.java.name, intent.component!!.className)
        assertEquals("anémie", intent.getStringExtra(IntentKey.key_word))
    }

    @Test
    fun swipeRemovesRowAndBookmarkAndDragMovesRows() {
        save("abcès", "anémie", "asthme")
        val list = bookmarkList(open(HomeActivity::class.java)).findViewById<RecyclerView>(R.id.recycler_view)
        // The ItemTouchHelper is the list's first item decoration; its callback is private, so it
        // is read by reflection to drive drags and swipes without touch events.
        val helper = list.getItemDecorationAt(0) as ItemTouchHelper
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        rows(list)
        val first = list.findViewHolderForAdapterPosition(0)!!
        val second = list.findViewHolderForAdapterPosition(1)!!
        assertEquals(
            ItemTouchHelper.Callback.makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.START or ItemTouchHelper.END),
            callback.getMovementFlags(list, first))

        // Starting a drag greys the row; clearView then resets its background to colour 0.
        callback.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG)
        assertEquals(Color.LTGRAY, (first.itemView.background as ColorDrawable).color)
        // onMove hands positions 0 and 1 to the adapter's onItemMove; true means the adapter took
        // the move.
        assertTrue(callback.onMove(list, first, second))
        callback.clearView(list, first)
        assertEquals(0, (first.itemView.background as ColorDrawable).color)
        idle(1000)
        assertEquals(listOf("anémie", "asthme", "abcès"), titles(list))

        // Swiping away row 0, anémie, saved with id "1", removes it from both the list and the
        // database while the dragged order stays.
        callback.onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.START)
        idle(1000)
        assertEquals(listOf("asthme", "abcès"), titles(list))
        assertFalse(bookmarks.checkID("1"))
        assertEquals(listOf("asthme", "abcès"), bookmarks.getAllBookmarks().map { it.key })
    }
}
