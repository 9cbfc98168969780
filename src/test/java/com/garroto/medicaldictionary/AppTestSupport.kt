package com.garroto.medicaldictionary

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garroto.medicaldictionary.ui.activity.HomeActivity
import com.garroto.medicaldictionary.ui.fragment.BookmarkFragment
import com.garroto.medicaldictionary.ui.fragment.HomeFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Runs the main looper for the given time, as the host does between a user's steps. */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Builds and shows an activity from an intent that the app started, as the host does. */
fun <T : android.app.Activity> open(type: Class<T>, intent: Intent = Intent()): T =
    Robolectric.buildActivity(type, intent).setup().get()

/** Opens HomeActivity and waits until HomeFragment's background load has put the words on screen. */
fun openHome(
    controller: ActivityController<HomeActivity> = Robolectric.buildActivity(HomeActivity::class.java).setup(),
): HomeActivity {
    val home = controller.get()
    val list = wordList(home)
    for (i in 0 until 200) {
        if (list.adapter!!.itemCount > 0) break
        Thread.sleep(10)
        idle()
    }
    return home
}

fun wordList(home: HomeActivity): RecyclerView =
    home.supportFragmentManager.fragments.first { it is HomeFragment }.requireView().findViewById(R.id.recycler_view)

fun bookmarkList(home: HomeActivity): View =
    home.supportFragmentManager.fragments.first { it is BookmarkFragment }.requireView()

/** Lays a list out tall enough for every row, and returns the rows in order. */
fun rows(list: RecyclerView): List<View> {
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 480, 20000)
    return (0 until list.childCount).map { list.getChildAt(it) }
}

fun titles(list: RecyclerView): List<String> =
    rows(list).map { it.findViewById<android.widget.TextView>(R.id.text_title).text.toString() }
