/*
 * Checks under Robolectric that the first word tap shows the loaded interstitial ad exactly two
 * seconds later and loads another, that later taps neither show nor load again, and that leaving
 * the screen within those two seconds drops the show.
 */
package com.garroto.medicaldictionary

import com.garroto.medicaldictionary.ui.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The interstitial ad on word taps, through the ads stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Counts lines logged under that tag that begin with the message, so "load" matches each load
     * line whatever ad unit follows it.
     */
    private fun adLog(message: String) =
        ShadowLog.getLogsForTag("InterstitialAd").count { it.msg.startsWith(message) }

    @Test
    fun firstTapShowsTheLoadedAdOnceTwoSecondsLaterThenOnlyReloads() {
        val list = wordList(openHome())
        assertEquals(1, adLog("load"))

        rows(list)[0].performClick()
        // Idling 1900 ms, then 100 more, pins the delay at 2000 ms: nothing before, one show at
        // it.
        idle(1900)
        assertEquals(0, adLog("show"))
        idle(100)
        assertEquals(1, adLog("show"))
        assertEquals(2, adLog("load"))

        rows(list)[1].performClick()
        idle(2000)
        rows(list)[2].performClick()
        idle(2000)
        assertEquals(1, adLog("show"))
        assertEquals(2, adLog("load"))
    }

    @Test
    fun leavingTheScreenWithinTwoSecondsOfATapDropsTheAd() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        rows(wordList(openHome(controller)))[0].performClick()
        controller.pause().stop().destroy()
        idle(2000)
        assertEquals(0, adLog("show"))
    }
}
