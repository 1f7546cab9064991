/*
 * Pager adapter that serves fragments from a fixed list by position. A null list gives a count of
 * zero, so the pager asks for no items.
 */
package com.peldetec.yuanzi.module.mall.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class AllianceActivityPageAdapter(private val mFragments: List<Fragment>?, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {

    override fun getCount(): Int {
        return mFragments?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        return mFragments!![position]
    }
}
