/*
 * Supplies a ViewPager with one page per entry in mTitles, and each page is titled by its entry.
 */
package com.peldetec.yuanzi.module.mall.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * TabLayout的适配器
 * 需要一个viewPager 使得相关的tab和viewPager联系绑定
 *
 */
class XTabLayoutAdapter(fm: FragmentManager?, private val mTitles: List<String>) :
    FragmentPagerAdapter(fm!!, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Each position gets a new blank Fragment, so the pages differ only in their tab titles.
     */
    override fun getItem(i: Int): Fragment {
        return Fragment()
    }

    override fun getCount(): Int {
        return mTitles.size
    }

    override fun getPageTitle(position: Int): String? {
        return mTitles[position]
    }
}
