/*
 * Shows every word from a bundled database with prefix search, and offers an interstitial ad when
 * a word is tapped. onCreate opens the database, and onCreateView wires the views and loads all
 * words once into mArrayWord. Each keystroke then builds a filtered copy with a fresh adapter. An
 * eight-second countdown runs alongside: startGame requests an ad if none is loaded or loading and
 * restarts it, onPause cancels it, and onResume restarts it from the time left. A loaded ad is
 * shown at most once per fragment, because mIsAdsLoaded is never cleared.
 */
package com.garroto.medicaldictionary.ui.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garroto.medicaldictionary.R
import com.garroto.medicaldictionary.adapter.WordsAdapter
import com.garroto.medicaldictionary.database.ConnectDatabaseHelper
import com.garroto.medicaldictionary.helper.OnItemClickListener
import com.garroto.medicaldictionary.model.WordsItem
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.io.IOException

class HomeFragment : Fragment() {

    /**
     * Null until a load succeeds, and cleared again when the ad is dismissed or fails to show.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Stops startGame from sending a second request while one is pending; both load callbacks
     * clear it.
     */
    private var mAdIsLoading = false
    private lateinit var mAdapter: WordsAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var edSearch: EditText
    private val mArrayWord = ArrayList<WordsItem>()
    /**
     * True until the first load fills mArrayWord, so a recreated view on the same fragment does
     * not add every word again to the retained list.
     */
    private var isGetDataAlready = true
    private var mGameIsInProgress = false
    /**
     * Time left on the countdown, updated on each 50 ms tick, so onResume can restart from where
     * onPause stopped it.
     */
    private var mTimerMilliseconds: Long = 0
    private val GAME_LENGTH_MILLISECONDS = 8000L
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * Set once showInterstitial has scheduled its delayed show; from then on taps go to startGame
     * instead.
     */
    private var mIsAdsLoaded = false
    private lateinit var btnClearText: ImageView
    private var db: ConnectDatabaseHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        db = ConnectDatabaseHelper(requireContext())
        // An IOException is only printed, so onCreateView still runs and asks db for the words.
        try {
            db?.createDataBase()
            db?.openDataBase()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        edSearch = view.findViewById(R.id.edSearch)
        btnClearText = view.findViewById(R.id.btnClearEditText)
        recyclerView = view.findViewById(R.id.recycler_view)
        startGame()
        addTextListener()
        scrollListener()
        onClickClearText()
        mAdapter = WordsAdapter(requireContext(), mArrayWord)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : OnItemClickListener<WordsItem> {
            override fun itemClick(position: Int, item: WordsItem) {
                showInterstitial()
            }
        })
        // The worker thread only posts the block back to the UI thread, so allWord and the adapter
        // update both run on the main thread.
        Thread {
            requireActivity().runOnUiThread {
                if (isGetDataAlready) {
                    val myList = db?.allWord()
                    if (myList != null) {
                        mArrayWord.addAll(myList)
                    }
                    mAdapter.notifyDataSetChanged()
                    isGetDataAlready = false
                }
            }
        }.start()
        return view
    }

    private fun addTextListener() {
        edSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The clear button is hidden only when the field is empty; whitespace alone still
                // shows it.
                if (s.toString().equals("", ignoreCase = true)) {
                    btnClearText.visibility = View.GONE
                } else {
                    btnClearText.visibility = View.VISIBLE
                }
                // Lowercases and trims before matching, and trimming with it <= ' ' also drops
                // control characters: "  Card " becomes "card".
                val searchWord: String = s.toString().toLowerCase().trim { it <= ' ' }
                val ls: ArrayList<WordsItem> = ArrayList()
                for (wordsItem in mArrayWord) {
                    val word = wordsItem.key!!
                    // Prefix match against the key exactly as stored, so "Cardiac" does not match
                    // "card". An empty search matches every word, because every string starts with
                    // "".
                    if (word.startsWith(searchWord)) {
                        ls.add(wordsItem)
                    }
                }
                // A new adapter is built on each change, so the click listener has to be
                // registered again for taps on filtered rows to reach showInterstitial.
                mAdapter = WordsAdapter(requireContext(), ls)
                recyclerView.adapter = mAdapter
                mAdapter.setOnItemClickListener(object : OnItemClickListener<WordsItem> {
                    override fun itemClick(position: Int, item: WordsItem) {
                        showInterstitial()
                    }
                })
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    /**
     * Marks the countdown as running and starts a fresh timer for the given time; createTimer
     * cancels any earlier one first, so two never tick at once.
     */
    private fun resumeGame(milliseconds: Long) {
        mGameIsInProgress = true
        mTimerMilliseconds = milliseconds
        createTimer(milliseconds)
        mCountDownTimer?.start()
    }

    private fun createTimer(milliseconds: Long) {
        if (mCountDownTimer != null) {
            mCountDownTimer!!.cancel()
        }
        // Ticks every 50 ms; when it finishes, the countdown is marked over, so onResume does not
        // restart it.
        mCountDownTimer = object : CountDownTimer(milliseconds, 50) {
            override fun onTick(millisUntilFinished: Long) {
                mTimerMilliseconds = millisUntilFinished
            }

            override fun onFinish() {
                mGameIsInProgress = false
            }
        }
    }

    private fun scrollListener() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Any vertical movement hides the keyboard; a scroll with only horizontal movement
                // leaves it open.
                if (dy > 0 || dy < 0) {
                    hideKeyboard(activity)
                }
            }
        })
    }

    private fun onClickClearText() {
        btnClearText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                edSearch.setText("")
            }
        })
    }

    private fun showInterstitial() {
        // Shows an ad only if one is loaded and none has been shown yet; otherwise startGame may
        // request an ad and restarts the countdown.
        if (mInterstitialAd != null && !mIsAdsLoaded) {
            // The 2000 ms delay runs on the main looper, and the ad is checked again inside
            // because it may be cleared during the wait.
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                if (mInterstitialAd != null) {
                    mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // After dismissal the used ad is dropped and a new one is requested.
                            mInterstitialAd = null
                            loadAd()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                            mInterstitialAd = null
                        }

                        override fun onAdShowedFullScreenContent() {

                        }
                    }
                }
                // Skipped when the fragment has left its activity within the 2000 ms.
                activity?.let { mInterstitialAd?.show(it) }
                // Set whether or not show ran, so every later tap takes the startGame branch.
                mIsAdsLoaded = true
            }, 2000)
        } else {
            startGame()
        }
    }

    private fun startGame() {
        // Load an ad if none is loaded or loading yet
        if (!mAdIsLoading && mInterstitialAd == null) {
            mAdIsLoading = true
            loadAd()
        }
        // Always restarts the full eight-second countdown, even when one is already running.
        resumeGame(GAME_LENGTH_MILLISECONDS)
    }

    private fun loadAd() {
        val adRequest: AdRequest = AdRequest.Builder().build()
        // Loads with the unit id from resources. Success stores the ad for showInterstitial;
        // failure clears it, so the next startGame retries.
        InterstitialAd.load(requireActivity(),
            getString(R.string.ads_unit_id),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    mAdIsLoading = false
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    mInterstitialAd = null
                    mAdIsLoading = false
                    val error: String = ("domain: " + loadAdError.domain + ", code: "
                            + loadAdError.code + ", " + "message: " + loadAdError.message)
                    // If the fragment no longer has a context, the elvis returns from the callback
                    // and no toast is shown.
                    Toast.makeText(
                        context ?: return,
                        "onAdFailedToLoad() with error $error",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Asks the input method service to hide the soft keyboard from the window of the focused view.
     */
    fun hideKeyboard(activity: Activity?) {
        val imm: InputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        var view: View? = activity!!.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onPause() {
        // Cancelling stops the ticks, but mTimerMilliseconds and mGameIsInProgress keep their
        // values for onResume.
        if (mCountDownTimer != null) {
            mCountDownTimer!!.cancel()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Only a countdown that had not finished is restarted, using the time that was left:
        // paused with 3000 ms left, it resumes for 3000 ms.
        if (mGameIsInProgress) {
            resumeGame(mTimerMilliseconds)
        }
    }
}
