/*
 * Hosts the good-shop screen: a tab strip over a ViewPager of shop fragments, with a search box
 * and a back button. The opening tab comes from the intent's "index" extra. initData builds the
 * titles, tab entries and fragments, attaches the adapter, and selects that tab in both views. It
 * then links the two views so that swiping moves the indicator and tapping a tab turns the pager.
 * The search box and the back button each log an analytics event before navigating or closing.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.umeng.analytics.MobclickAgent
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.base.BaseFragment
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.ShopPagerAdapter
import com.peldetec.yuanzi.module.mall.bean.TabBean
import com.peldetec.yuanzi.module.mall.fragment.DailyNewFragment
import com.peldetec.yuanzi.module.mall.fragment.DiscoverShopFragment
import com.peldetec.yuanzi.module.mall.fragment.ShopRecommendFragment
import kotlinx.android.synthetic.main.activity_good_shop.*

/**
 * 好店页面
 */
class GoodShopActivity : BaseActivity2() {

    // Tab and page to open on, read from the "index" extra and 0 if it is absent. For example, a
    // caller passing 2 opens on the third entry.
    private var mIndex: Int = 0
    // Read from the "itemIndex" extra, defaulting to 0.
    private var mItemIndex: Int = 0
    private val mTabEntities = ArrayList<CustomTabEntity>(4)
    private lateinit var mTitles: Array<String>
    private var mFragmentList = ArrayList<BaseFragment>(4)
    private lateinit var mAdapter: ShopPagerAdapter

    override fun getLayoutId(): Int = R.layout.activity_good_shop

    override fun setStatusBar() {
        transparentStatusBar()
    }

    override fun initData(savedInstanceState: Bundle?) {
        mIndex = intent.getIntExtra("index", 0)
        mItemIndex = intent.getIntExtra("itemIndex", 0)
        // Titles are listed in display order, so tab n shows mTitles[n].
        mTitles = arrayOf(
            getString(R.string.recommend), getString(R.string.daily_new),
            getString(R.string.discover_good_shop),
            getString(R.string.have_goods)
        )

        mTitles.forEach {
            mTabEntities += TabBean(it)
        }

        // Pages are added in title order: recommend, daily new, then discover good shop.
        mFragmentList += ShopRecommendFragment()
        mFragmentList += DailyNewFragment()
        mFragmentList += DiscoverShopFragment()

        mAdapter = ShopPagerAdapter(supportFragmentManager, mFragmentList)
        vp.adapter = mAdapter
        tab.setTabData(mTabEntities)

        // The indicator width is fixed at 30 before the initial tab is selected.
        tab.setIndicatorWidth(30F)
        tab.currentTab = mIndex
        // Animated jump to the requested page. ViewPager clamps an index past its pages to the
        // last page.
        vp.setCurrentItem(mIndex, true)

        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // On a swipe, keeps the tab indicator in step with the visible page.
            override fun onPageSelected(position: Int) {
                tab.currentTab = position

            }
        })

        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            // A tab tap animates the pager to the page at the same position. A reselect is
            // ignored.
            override fun onTabSelect(position: Int) {
                vp.setCurrentItem(position, true)
            }
        })

        // Records the tap under the analytics event id "good_shop_search_box" before routing to
        // the search screen by its ARouter path.
        tv_search.setOnClickListener {
            MobclickAgent.onEvent(
                this@GoodShopActivity,
                "good_shop_search_box",
                "点击每日好店搜索框"
            )
            ARouter.getInstance().build("/mall/search").navigation()
        }
    }

    override fun initView() {
        // Logs the "home_page_back_click" event first, then finishes this activity.
        iv_good_shop_back.setOnClickListener {
            MobclickAgent.onEvent(this@GoodShopActivity, "home_page_back_click", "点击返回商城首页")
            finish()
        }
    }

    // Returns no title, since this screen's layout supplies its own back button and search box.
    override fun initTitle(): String? = null
}
