/*
 * Launches the splash screen, checks its version text, checks that it hands over to Home after
 * exactly two seconds while finishing itself, and checks that Home then shows the Words and
 * Bookmark tabs. The println lines write what each screen shows to the test output.
 */
package com.garroto.medicaldictionary

import android.widget.TextView
import com.garroto.medicaldictionary.ui.activity.HomeActivity
import com.garroto.medicaldictionary.ui.activity.SplashScreenActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start command: runs the launcher and prints what each screen shows. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashShowsVersionThenOpensHomeWithItsTabs() {
        val splash = open(SplashScreenActivity::class.java)
        val version = splash.findViewById<TextView>(R.id.tvVersion).text.toString()
        println("Splash: $version")
        assertEquals("Version 1.0", version)

        // Idling 1900 ms, then 100 more, pins the hand-over at 2000 ms: no intent before, one at
        // it.
        idle(1900)
        assertNull(shadowOf(splash).nextStartedActivity)
        idle(100)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        // Home is built fresh rather than from the splash intent; openHome waits for the word list
        // to load.
        val home = openHome()
        val tabs = home.findViewById<TabLayout>(R.id.tabs)
        val tabTitles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        println("Home tabs: $tabTitles")
        println("Words: " + titles(wordList(home)).take(5) + " ...")
        assertEquals(listOf("Words", "Bookmark"), tabTitles)
    }
}
