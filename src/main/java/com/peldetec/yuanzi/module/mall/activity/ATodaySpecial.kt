/*
 * Shows four tabs, each paired with one fragment in a ViewPager, on a screen whose status bar is
 * transparent. initData builds the tab titles and the fragments in matching index order and
 * attaches both to the tab strip and the pager. initView wires listeners in both directions, so
 * swiping the pager moves the tab indicator and tapping a tab scrolls the pager.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.base.BaseFragment
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.ShopPagerAdapter
import com.peldetec.yuanzi.module.mall.bean.TabBean
import com.peldetec.yuanzi.module.mall.fragment.TodaySpecialFeaturedFragment
import com.peldetec.yuanzi.module.mall.fragment.TodaySpecialFragment
import kotlinx.android.synthetic.main.activity_today_special.*

class ATodaySpecial : BaseActivity2() {
    // Starting tab and page; 0 opens the recommend tab and its featured fragment.
    private var mIndex = 0
    // The value 3 is only an initial capacity, and four entries are added.
    private val mTabEntities = ArrayList<CustomTabEntity>(3)
    private lateinit var mTitles: Array<String>
    private var mFragmentList = ArrayList<BaseFragment>(3)
    private var mAdapter: ShopPagerAdapter? = null
    override fun initTitle(): String? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_today_special
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Title order must match the fragment order below: index 0 is the featured fragment, and
        // indices 1 to 3 are TodaySpecialFragment(1) to (3).
        mTitles = arrayOf(
            getString(R.string.recommend), getString(R.string.berserk),
            getString(R.string.hot_sell), getString(R.string.capped)
        )
        for (string in mTitles) {
            mTabEntities.add(TabBean(string))
        }
        mFragmentList.add(TodaySpecialFeaturedFragment())
        mFragmentList.add(TodaySpecialFragment(1))
        mFragmentList.add(TodaySpecialFragment(2))
        mFragmentList.add(TodaySpecialFragment(3))
        tab.setTabData(mTabEntities)
        tab.setTextBold(2)
        tab.indicatorWidth = 30f
        tab.currentTab = mIndex
        tab.setTextBold(2)
        mAdapter = ShopPagerAdapter(supportFragmentManager, mFragmentList)
        vp.adapter = mAdapter
        // With four pages, a limit of 3 keeps every page alive on either side of the current one,
        // so no fragment view is destroyed while switching.
        vp.offscreenPageLimit = 3
        vp.setCurrentItem(mIndex, true)
    }

    override fun initView() {
        iv_back_tejia.setOnClickListener {
            finish()
        }
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the tab indicator in step with swipes.
                tab.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        tab.setOnTabSelectListener(object: OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // setCurrentItem fires onPageSelected, which sets the same tab again without
                // looping.
                vp.setCurrentItem(position, true)
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    override fun setStatusBar() {
        // Replaces the base status bar setup with a transparent one.
        transparentStatusBar()
    }


}
