/*
 * Drives the language switch under Robolectric: the home language button opens a bubble placed
 * under it, the bubble's Language entry closes it and opens a bottom sheet of languages, and
 * picking a row then Apply finishes Home and starts it again in the chosen language, stored in
 * Session. Apply with no row picked only closes the sheet.
 */
package com.garroto.medicaldictionary

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.garroto.medicaldictionary.session.Session
import com.garroto.medicaldictionary.ui.activity.HomeActivity
import com.garroto.medicaldictionary.util.OptionDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The bubble, the language sheet, and the restart in the chosen language. */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    /**
     * Reads the same stored settings the app writes, so the saved language code can be checked
     * after each restart.
     */
    private val session = Session(RuntimeEnvironment.getApplication())

    private fun tabTitles(home: HomeActivity): List<String> {
        val tabs = home.findViewById<TabLayout>(R.id.tabs)
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    /** Opens the bubble from the language button, then the sheet from the bubble's Language entry. */
    private fun openSheet(home: HomeActivity): Dialog {
        val button = home.findViewById<View>(R.id.button_language)
        button.performClick()
        val bubble = ShadowDialog.getLatestDialog()
        assertTrue(bubble is OptionDialog && bubble.isShowing)
        val at = IntArray(2).also { button.getLocationOnScreen(it) }
        val place = bubble.window!!.attributes
        assertEquals(Gravity.TOP or Gravity.START, place.gravity)
        // The bubble's top sits at the button's bottom edge, so it opens just below the button.
        assertEquals(at[1] + button.height, place.y)

        bubble.findViewById<View>(R.id.button_language).performClick()
        // The sheet is shown after the bubble, so getLatestDialog now returns the sheet.
        assertFalse(bubble.isShowing)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet is BottomSheetDialog && sheet.isShowing)
        return sheet
    }

    private fun languageRows(sheet: Dialog) = rows(sheet.findViewById(R.id.recycler_language))

    private fun checked(sheet: Dialog) =
        languageRows(sheet).map { it.findViewById<RadioButton>(R.id.radio_button).isChecked }

    private fun choose(home: HomeActivity, sheet: Dialog, row: Int): HomeActivity {
        // The row tap selects the language; Apply then finishes Home, and its next started intent
        // is opened as the restarted screen.
        languageRows(sheet)[row].performClick()
        sheet.findViewById<View>(R.id.button_apply).performClick()
        assertTrue(home.isFinishing)
        return open(HomeActivity::class.java, shadowOf(home).nextStartedActivity)
    }

    @Test
    fun chosenLanguageRestartsHomeStaysAndSwitchesBack() {
        val home = open(HomeActivity::class.java)
        val sheet = openSheet(home)
        val rows = languageRows(sheet)
        assertEquals(listOf("Khmer", "French", "English"),
            rows.map { it.findViewById<TextView>(R.id.text_country_name).text.toString() })
        assertEquals(listOf(R.drawable.ic_flag_cambodia, R.drawable.ic_flag_france, R.drawable.ic_flag_english),
            rows.map { shadowOf(it.findViewById<ImageView>(R.id.image_flag).drawable).createdFromResId })
        // English, the third row, is checked on first start, matching the default code "en".
        assertEquals(listOf(false, false, true), checked(sheet))

        val french = choose(home, sheet, 1)
        assertEquals("fr", session.getLanguageApp())
        assertEquals(listOf("Mots", "Favoris"), tabTitles(french))
        // A fresh Home, not built from the restart intent, is also French, so the choice persists
        // rather than riding on the intent.
        assertEquals(listOf("Mots", "Favoris"), tabTitles(open(HomeActivity::class.java)))

        val frenchSheet = openSheet(french)
        // The sheet reopened from the French Home marks French, so the checked row follows the
        // stored code.
        assertEquals(listOf(false, true, false), checked(frenchSheet))
        val english = choose(french, frenchSheet, 2)
        assertEquals("en", session.getLanguageApp())
        assertEquals(listOf("Words", "Bookmark"), tabTitles(english))
    }

    @Test
    fun applyWithNoRowTappedOnlyClosesTheSheet() {
        val home = open(HomeActivity::class.java)
        val sheet = openSheet(home)
        sheet.findViewById<View>(R.id.button_apply).performClick()
        assertFalse(sheet.isShowing)
        // No restart happens: Home keeps running, starts no other activity, and the stored code
        // stays "en".
        assertFalse(home.isFinishing)
        assertNull(shadowOf(home).nextStartedActivity)
        assertEquals("en", session.getLanguageApp())
    }
}
