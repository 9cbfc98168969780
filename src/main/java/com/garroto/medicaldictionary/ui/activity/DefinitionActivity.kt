/*
 * Shows one dictionary entry passed in through intent extras, lets the user step its text size up
 * and down, reads the word aloud and toggles a bookmark for it. onCreate reads the id, word and
 * detail extras, fills the views and starts the speech engine, whose onInit callback later applies
 * the voice settings. Both size buttons go through onClick, which shares textsize and countPress.
 * onPrepareOptionsMenu reads the bookmark table to set the bookmark icon and isAdded, and
 * onOptionsItemSelected then adds or deletes the bookmark and flips both.
 */
package com.garroto.medicaldictionary.ui.activity

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.garroto.medicaldictionary.R
import com.garroto.medicaldictionary.constants.IntentKey
import com.garroto.medicaldictionary.database.DatabaseHandler
import com.garroto.medicaldictionary.databinding.ActivityDefinitionBinding
import com.garroto.medicaldictionary.model.WordsItem
import java.util.Locale

/**
 * A Activity Class Definition
 */
class DefinitionActivity : BaseActivity(),TextToSpeech.OnInitListener,View.OnClickListener {


    private lateinit var mBinding: ActivityDefinitionBinding
    /**
     * Base size in sp; after a button press the title is drawn 2 above it and the definition 1
     * below it.
     */
    private var textsize = 18
    /**
     * Steps taken above the starting size, kept between 0 and 4, so textsize stays between 18 and
     * 34.
     */
    private var countPress = 0

    // Database
    private var dbBookmark: DatabaseHandler? = null

    // Menu
    private var isAdded = true

    // Text to speech
    private var tts: TextToSpeech? = null

    // Variable
    private var word: String? = null
    private var detail: String? = null
    private var id: String? = null


    // Apply Toolbar
    private fun toolbar() {
        val toolbar: Toolbar = mBinding.header.toolbar
        toolbar.title = getString(R.string.title_definition)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The navigation arrow just finishes this activity, returning to whatever is under it on
        // the back stack.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_small_text -> {
                // Each step moves textsize by 4; from 22, one small press gives 18, so title 20
                // and definition 17. At step 0 the press changes nothing but greys the small
                // button.
                if (countPress != 0) {
                    countPress--
                    mBinding. buttonBigText.background =
                        ContextCompat.getDrawable(this, R.drawable.zoom_font_bg)
                    mBinding. buttonSmallText.background =
                        ContextCompat.getDrawable(this, R.drawable.zoom_font_bg)
                    textsize -= 4
                    mBinding. tvTitle.textSize = (textsize + 2).toFloat()
                    mBinding.  tvDefinition.textSize = (textsize - 1).toFloat()
                } else mBinding.buttonSmallText.background =
                    ContextCompat.getDrawable(this, R.drawable.bg_cicle_disable)
            }
            R.id.button_big_text -> {
                // Upper limit is 4 steps: from 18 four big presses reach 34, title 36 and
                // definition 33. A press made at the limit only greys the big button.
                if (countPress != 4) {
                    // Both buttons get the normal background back, undoing the grey look of
                    // whichever one was stopped at a limit.
                    mBinding. buttonSmallText.background =
                        ContextCompat.getDrawable(this, R.drawable.zoom_font_bg)
                    mBinding. buttonBigText.background =
                        ContextCompat.getDrawable(this, R.drawable.zoom_font_bg)
                    countPress++
                    textsize += 4
                    mBinding.  tvTitle.textSize = (textsize + 2).toFloat()
                    mBinding.   tvDefinition.textSize = (textsize - 1).toFloat()
                } else {
                    mBinding.    buttonBigText.background =
                        ContextCompat.getDrawable(this, R.drawable.bg_cicle_disable)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityDefinitionBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // call toolbar
        toolbar()
        // start with the small text button disabled
        mBinding.buttonSmallText.background = ContextCompat.getDrawable(this, R.drawable.bg_cicle_disable)

        // Must be created here, before the menu is prepared, because onPrepareOptionsMenu
        // dereferences it with !!.
        dbBookmark = DatabaseHandler(this)

        // Get the intent
        val extra = intent.extras
        // Without extras, id, word and detail stay null and the title and definition are set to
        // null text.
        if (extra != null) {
            id = extra.getString(IntentKey.key_id)
            word = extra.getString(IntentKey.key_word)
            detail = extra.getString(IntentKey.key_detail)
        }

        mBinding.tvTitle.text = word

        // Get the font from assets / fonts


        val font = Typeface.createFromAsset(assets, "fonts/Battambang.ttf")

        // Only the definition gets the asset font; the title keeps the typeface from its layout.
        mBinding.tvDefinition.typeface = font
        mBinding.tvDefinition.text = detail
        // The engine starts asynchronously and reports to onInit; the language, pitch and rate are
        // set only once that call reports success.
        tts = TextToSpeech(this, this)

        mBinding.buttonSmallText.setOnClickListener(this)
        mBinding.buttonBigText.setOnClickListener(this)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_definition, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onDestroy() {
        // Stops any speech and releases the engine before teardown so the speech service is not
        // left held.
        if (tts != null) {
            tts!!.stop()
            tts!!.shutdown()
        }
        super.onDestroy()
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // Speaks in French at normal pitch and half the normal rate; after a failed init none
            // of these are set.
            tts!!.language = Locale.FRANCE
            tts!!.setPitch(1.0f)
            tts!!.setSpeechRate(0.5f)
        }
    }

    @SuppressLint("NonConstantResourceId")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.action_speaker -> {

                // QUEUE_FLUSH drops anything still being spoken, so a repeat tap restarts the
                // word.
                tts?.speak(word, TextToSpeech.QUEUE_FLUSH, null)

                return true
            }
            R.id.action_bookmark -> {
                try {
                    // isAdded true means the word is not bookmarked yet, as last set by
                    // onPrepareOptionsMenu or by the previous tap.
                    if (isAdded) {
                        // Add favourite
                        if (!dbBookmark?.checkID(id ?: "")!!) {

                            // Inserts only when checkID returns false for this id, where a null id
                            // is checked as an empty string.
                            dbBookmark?.addBookmark(WordsItem(id, word, detail))
                            Toast.makeText(
                                application,
                                "Add word to favorite!",
                                Toast.LENGTH_LONG
                            ).show()
                            item.setIcon(R.drawable.ic_bookmark_selected)
                        }
                        // Flips even when checkID found the row already present, so the next tap
                        // deletes it.
                        isAdded = false
                    } else {
                        // Delete favourite

                        dbBookmark?.deleteBookmark(WordsItem(id ?: ""))
                        // The delete call is passed a WordsItem that carries only the id.
                        item.setIcon(R.drawable.ic_bookmark)
                        isAdded = true
                    }
                } catch (e: Exception) {
                    // Any failure is logged and dropped, and the tap is still reported as handled.
                    Log.e("Option MEnu", "onOptonsItemSelected: Error Menu")
                }
                return true
            }
        }
        // Other items, which this menu does not handle, go to the default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Runs before the menu is shown, so the icon and isAdded start out matching the bookmark
        // table.
        val menuItem = menu.findItem(R.id.action_bookmark)
        // Check the bookmark database
        // If it already inside, need to delete from bookmark
        // The icon will be fill.
        if (dbBookmark!!.checkID(id ?: "")) {
            menuItem.setIcon(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_bookmark_selected
                )
            )
            // Keeping isAdded in step with the table here is what lets the next bookmark tap
            // choose between add and delete.
            isAdded = false
        } else {
            // If not need to add it to bookmark
            // The icon will be empty
            menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_bookmark))
            isAdded = true

        }
        super.onPrepareOptionsMenu(menu)
        // Returns true whatever the superclass returns, so the menu is always displayed.
        return true
    }
}
