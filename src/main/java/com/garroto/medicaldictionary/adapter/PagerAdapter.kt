/*
 * Supplies the fragments for a tabbed pager: the tab count comes from mNumOfTabs, and getItem
 * builds a new home fragment for index 0 and a bookmark fragment for every other index.
 */
package com.garroto.medicaldictionary.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.garroto.medicaldictionary.ui.fragment.BookmarkFragment
import com.garroto.medicaldictionary.ui.fragment.HomeFragment

class PagerAdapter(fm: FragmentManager?, var mNumOfTabs: Int) : FragmentStatePagerAdapter(fm!!) {

    override fun getCount(): Int {
        return mNumOfTabs
    }

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            HomeFragment()
        } else {
            BookmarkFragment()
        }
    }
}
