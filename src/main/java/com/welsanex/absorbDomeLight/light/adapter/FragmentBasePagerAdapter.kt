/*
 * Supplies a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, which
 * builds and frees page fragments as the user swipes. A null list gives an adapter with no pages.
 * The list is kept as passed and not copied, and both setPrimaryItem overrides only pass on to the
 * base class.
 */
package com.welsanex.absorbDomeLight.light.adapter

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.welsanex.absorbDomeLight.light.fragments.BaseFragment

class FragmentBasePagerAdapter(fm: FragmentManager, fragments: ArrayList<BaseFragment>?) : FragmentStatePagerAdapter(fm) {
    private var fragments: List<BaseFragment>? = null
    private val titles: Array<String>? = null

    init {
        if (fragments != null)
            this.fragments = fragments
    }

    override fun getCount(): Int {
        // A null list gives a count of 0, so the pager never asks getItem for a page.
        return fragments?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        // position lies between 0 and count minus 1, so the list is non-null whenever this runs.
        return fragments!![position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (titles != null && position < titles.size) titles[position] else super.getPageTitle(position)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
    }

    override fun setPrimaryItem(container: View, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
    }
}
