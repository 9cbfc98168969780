/*
 * Checks the word screens under Robolectric: the Words tab lists every term of the bundled
 * database, and search filters by a trimmed, lower-cased prefix. A tap opens the definition with
 * its title, body and back arrow, the text-size buttons step within limits and grey out at each
 * end, and the speaker action speaks the word.
 */
package com.garroto.medicaldictionary

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Drawable
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.garroto.medicaldictionary.ui.activity.DefinitionActivity
import com.garroto.medicaldictionary.ui.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.io.File

/** The word list, search, definition, text size and speech. */
@RunWith(RobolectricTestRunner::class)
class WordsTest {
    /**
     * The tap only records the started intent; the definition screen is built from that intent
     * here.
     */
    private fun openDefinition(home: HomeActivity, row: Int): DefinitionActivity {
        rows(wordList(home))[row].performClick()
        val intent = shadowOf(home).nextStartedActivity
        return open(DefinitionActivity::class.java, intent)
    }

    /**
     * Gives the resource a drawable was made from, so button backgrounds compare by id.
     */
    private fun resId(drawable: Drawable?) = shadowOf(drawable).createdFromResId

    @Test
    fun wordsTabListsEveryWordOfTheBundledDatabase() {
        val home = openHome()
        val app = RuntimeEnvironment.getApplication()
        // The terms are read straight from the app's copied database file, so the list is compared
        // with the data rather than with fixed names.
        val copy = File(app.getDatabasePath("th_kh.db").toString() + "medicalDB.sqlite")
        assertTrue(copy.exists())
        val db = SQLiteDatabase.openDatabase(copy.path, null, SQLiteDatabase.OPEN_READONLY)
        val terms = db.rawQuery("select term from tbldic", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
        db.close()
        assertEquals(24, terms.size)
        assertEquals(terms, titles(wordList(home)))
    }

    @Test
    fun searchNarrowsToLoweredTrimmedPrefixAndClearBringsAllBack() {
        val home = openHome()
        val search = home.findViewById<EditText>(R.id.edSearch)
        val clear = home.findViewById<View>(R.id.btnClearEditText)
        assertEquals(View.GONE, clear.visibility)

        // "  CARD " must match as "card": spaces are trimmed and case lowered before the prefix
        // match, giving the three cardio words.
        search.setText("  CARD ")
        assertEquals(listOf("cardiaque", "cardiologie", "cardiopathie"), titles(wordList(home)))
        assertEquals(View.VISIBLE, clear.visibility)

        search.setText("zzz")
        assertEquals(emptyList<String>(), titles(wordList(home)))

        clear.performClick()
        assertEquals("", search.text.toString())
        assertEquals(View.GONE, clear.visibility)
        assertEquals(24, titles(wordList(home)).size)
    }

    @Test
    fun tappingAWordShowsItsDefinitionAndBackCloses() {
        val home = openHome()
        // Typing fiè narrows the list so that row 0 is fièvre.
        home.findViewById<EditText>(R.id.edSearch).setText("fiè")
        val definition = openDefinition(home, 0)

        assertEquals("fièvre", definition.findViewById<TextView>(R.id.tvTitle).text.toString())
        val body = definition.findViewById<TextView>(R.id.tvDefinition)
        assertTrue(body.text.startsWith("Élévation de la température"))
        assertNotNull(body.typeface)
        val toolbar = definition.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("Definition", toolbar.title.toString())

        // The toolbar's up arrow is its ImageButton child; clicking it must finish the screen.
        val up = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }
        up.performClick()
        assertTrue(definition.isFinishing)
    }

    @Test
    fun textSizeMovesInFourUnitStepsAndShowsDisabledAtEachLimit() {
        val definition = openDefinition(openHome(), 0)
        val title = definition.findViewById<TextView>(R.id.tvTitle)
        val body = definition.findViewById<TextView>(R.id.tvDefinition)
        val smaller = definition.findViewById<View>(R.id.button_small_text)
        val bigger = definition.findViewById<View>(R.id.button_big_text)
        // The text starts at its smallest size, so the shrink button shows disabled from the
        // start.
        assertEquals(R.drawable.bg_cicle_disable, resId(smaller.background))

        // Four steps of 4 reach the upper limit: title 20 to 36, body 17 to 33, the body staying 3
        // below the title.
        repeat(4) { bigger.performClick() }
        assertEquals(36f, title.textSize)
        assertEquals(33f, body.textSize)
        assertEquals(R.drawable.zoom_font_bg, resId(bigger.background))
        assertEquals(R.drawable.zoom_font_bg, resId(smaller.background))
        // At 36 the enlarge button still looks enabled; only a further click, which changes
        // nothing, greys it.
        bigger.performClick()
        assertEquals(36f, title.textSize)
        assertEquals(R.drawable.bg_cicle_disable, resId(bigger.background))

        smaller.performClick()
        assertEquals(32f, title.textSize)
        assertEquals(R.drawable.zoom_font_bg, resId(bigger.background))
        // From 32, three steps reach 20 and the fourth, at the limit, greys the shrink button, as
        // on the enlarge side.
        repeat(4) { smaller.performClick() }
        assertEquals(20f, title.textSize)
        assertEquals(17f, body.textSize)
        assertEquals(R.drawable.bg_cicle_disable, resId(smaller.background))
    }

    @Test
    fun speakerActionSpeaksTheWord() {
        val definition = openDefinition(openHome(), 1)
        val menu = definition.findViewById<Toolbar>(R.id.toolbar).menu
        // Row 1 is allergie; the speaker action passes the word to TextToSpeech, read back through
        // Robolectric's shadow.
        menu.performIdentifierAction(R.id.action_speaker, 0)
        val tts: TextToSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance()
        assertEquals("allergie", shadowOf(tts).lastSpokenText)
    }
}
