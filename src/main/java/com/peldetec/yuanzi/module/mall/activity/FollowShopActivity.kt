/*
 * Shows the user's follow list as a single-tab screen: one title tab paired with one
 * FollowShopFragment page in a ViewPager. initData builds the tab entries and the page list in
 * matching order, attaches the adapter, and then wires two listeners so that a swipe updates the
 * tab strip and a tab tap turns the pager.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.base.BaseFragment
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.ShopPagerAdapter
import com.peldetec.yuanzi.module.mall.bean.TabBean
import com.peldetec.yuanzi.module.mall.fragment.FollowShopFragment
import kotlinx.android.synthetic.main.activity_follow_shop.*

class FollowShopActivity : BaseActivity2() {

    // Holds one entry per title, in title order, so tab position n matches page n.
    private val mTabEntities = ArrayList<CustomTabEntity>(1)
    private lateinit var mTitles: Array<String>
    // Starting position for both the tab strip and the pager. It stays 0 here, so the only page is
    // shown first.
    private var index: Int = 0
    private var mFragmentList = ArrayList<BaseFragment>(1)
    private lateinit var mAdapter: ShopPagerAdapter

    override fun getLayoutId(): Int = R.layout.activity_follow_shop

    override fun initData(savedInstanceState: Bundle?) {
        mTitles = arrayOf(getString(R.string.common_follow))

        mTitles.forEach {
            mTabEntities += TabBean(it)
        }

        mFragmentList.add(FollowShopFragment())

        // The adapter is attached before setCurrentItem below, because a ViewPager with no adapter
        // ignores the selection.
        mAdapter = ShopPagerAdapter(supportFragmentManager, mFragmentList)
        vp.adapter = mAdapter
        tab.setTabData(mTabEntities)
        tab.currentTab = index
        vp.setCurrentItem(index, true)

        vp.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // On a swipe, keeps the tab indicator on the same position as the visible page.
            override fun onPageSelected(position: Int) {
                tab.currentTab = position

            }
        })

        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            // Tapping a tab scrolls the pager to the matching page with animation. Reselecting the
            // current tab does nothing.
            override fun onTabSelect(position: Int) {
                vp.setCurrentItem(position, true)
            }
        })
    }

    override fun initView() {

        ivBack.setImageResource(R.mipmap.ic_back)

    }

    override fun initTitle(): String? = getString(R.string.my_follow)
}
