/*
 * Runs the main screen: a two-tab pager for words and bookmarks, and a language button that opens
 * a popup. onCreate inflates the binding and sets it as content before wiring tabs, toolbar and
 * the button. setupTabLayout links the tabs and the pager both ways. Picking the language option
 * opens a bottom sheet preselected by positionLanguage. The chosen code is stored through the
 * locale manager, and the activity then relaunches itself on a cleared task so the new locale
 * applies.
 */
package com.garroto.medicaldictionary.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.garroto.medicaldictionary.R
import com.garroto.medicaldictionary.adapter.PagerAdapter
import com.garroto.medicaldictionary.app.ApplicationClass
import com.garroto.medicaldictionary.constants.LANGUAGE_FRENCH
import com.garroto.medicaldictionary.constants.LANGUAGE_KHMER
import com.garroto.medicaldictionary.database.DataBaseHelperClass
import com.garroto.medicaldictionary.databinding.ActivityHomeBinding
import com.garroto.medicaldictionary.enum_.OptionEnum
import com.garroto.medicaldictionary.session.Session
import com.garroto.medicaldictionary.util.BottomSheetHelper
import com.garroto.medicaldictionary.util.OptionDialog
import com.google.android.material.tabs.TabLayout
import com.xujiaji.happybubble.BubbleDialog

class HomeActivity : BaseActivity(), View.OnClickListener {

    private lateinit var mBinding: ActivityHomeBinding
    private var mPopupWindow: OptionDialog? = null
    private lateinit var viewPager: ViewPager
    private var db: DataBaseHelperClass? = null
    private val mSession: Session by lazy {
        Session(this@HomeActivity)
    }

    // Index of the current app language in the language chooser
    private fun positionLanguage(): Int {
        // Khmer gives 0, French gives 1, and any other value falls to 2; the result is passed as
        // the preselected entry of the language bottom sheet.
        return when (mSession.getLanguageApp()) {
            LANGUAGE_KHMER -> 0
            LANGUAGE_FRENCH -> 1
            else -> 2
        }
    }

    private fun setupTabLayout() {
        val tabLayout = findViewById<TabLayout>(R.id.tabs)
        tabLayout.addTab(tabLayout.newTab().setText(R.string.words))
        tabLayout.addTab(tabLayout.newTab().setText(R.string.bookmark))
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL

        viewPager = findViewById(R.id.viewpager)
        // The adapter receives tabCount, which is 2 here, so both tabs must be added before this
        // line.
        val adapter = PagerAdapter(supportFragmentManager, tabLayout.tabCount)
        viewPager.adapter = adapter
        // With only two pages, a limit of 2 keeps the other page alive, so switching tabs does not
        // rebuild its fragment.
        viewPager.offscreenPageLimit = 2

        // Swipes update the selected tab, and the listener below moves the pager when a tab is
        // tapped; together they keep both in step.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
                hideKeyboard(this@HomeActivity)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
    }

    fun hideKeyboard(activity: Activity?) {
        val inputMethodManager = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocusedView = activity?.currentFocus
        // If nothing has focus, a new View stands in so a window token can still be read.
        inputMethodManager.hideSoftInputFromWindow((currentFocusedView ?: View(activity)).windowToken, 0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_language -> {
                // The chained calls are cast back to OptionDialog so its click listener can be
                // set; the bubble is anchored below the language button.
                mPopupWindow = OptionDialog(this@HomeActivity).setPosition(BubbleDialog.Position.BOTTOM)
                    .setClickedView(mBinding.buttonLanguage) as OptionDialog
                mPopupWindow?.setClickListener(object : OptionDialog.OnClickCustomButtonListener {
                    override fun onClick(optionEnum: OptionEnum) {
                        when (optionEnum) {
                            OptionEnum.LANGUAGE -> {
                                BottomSheetHelper.showBottomSheetChangeLanguage(
                                    this@HomeActivity,
                                    positionLanguage()
                                ) {
                                    // Stores the picked country code, then restarts HomeActivity
                                    // with task-clearing flags and finishes this instance so
                                    // screens are rebuilt in the new language.
                                    ApplicationClass.localeManager.setChangeLanguage(it.countryCode)
                                    startIntentActivity(this@HomeActivity)
                                    finish()
                                }

                            }

                            else -> {

                            }
                        }
                        // Dismisses the popup after every option, including ones with no action.
                        mPopupWindow?.dismiss()
                    }

                })
                mPopupWindow?.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityHomeBinding.inflate(layoutInflater)
        db = DataBaseHelperClass(this@HomeActivity)
        setContentView(mBinding.root)
        // These helpers use findViewById, so they must run after setContentView.
        setupTabLayout()
        setupToolbar()
        mBinding.buttonLanguage.setOnClickListener(this)
    }

    companion object {
        fun startIntentActivity(activity: Activity) {
            val i = Intent(activity, HomeActivity::class.java)
            // NEW_TASK together with CLEAR_TASK wipes the existing task, so the new HomeActivity
            // becomes the only activity and back cannot return to the splash or the old screen.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(i)
        }
    }
}
