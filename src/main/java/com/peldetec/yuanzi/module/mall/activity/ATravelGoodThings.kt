/*
 * Shows a travel shop screen: a collapsing header with a banner, a horizontal strip of featured
 * activity products, and three tabbed TravelShopFragment pages in a ViewPager. initData registers
 * with EventBus, builds the tabs, and asks mModel for banner, activity title and, when a "token"
 * pref is non-empty, the cart count. The contract callbacks fill the views as each result arrives.
 * On first load the product list is requested only from getActiveData, after the price label is
 * stored. Pull-to-refresh repeats the requests and posts an EventBus string, while incoming
 * "ADD2CART" and "SCROLL_TO_TOP" strings refresh the cart badge or expand the app bar.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.umeng.analytics.MobclickAgent
import com.peldetec.yuanzi.module.common.base.BaseFragment
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.Utils.CheckLogin
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.RecommendActivitiesAdapter
import com.peldetec.yuanzi.module.mall.adapter.ShopPagerAdapter
import com.peldetec.yuanzi.module.mall.bean.ShopProductListBean
import com.peldetec.yuanzi.module.mall.bean.TabBean
import com.peldetec.yuanzi.module.mall.bean.TravelShopBannerBean
import com.peldetec.yuanzi.module.mall.bean.TravelShopBean
import com.peldetec.yuanzi.module.mall.contract.CTravelGoodThings
import com.peldetec.yuanzi.module.mall.fragment.TravelShopFragment
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseViewHolder

import kotlinx.android.synthetic.main.activity_travel_good_things.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the view side of CTravelGoodThings and listens to app bar offsets to restyle the tab
 * strip.
 */
class ATravelGoodThings : BaseMvpActivity<CTravelGoodThings.PTravelGoodThings, CTravelGoodThings.MITravelGoodThings>(),
    CTravelGoodThings.ITravelGoodThings, AppBarLayout.OnOffsetChangedListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_travel_good_things
    }

    override fun initTitle(): String? {
        return null
    }

    override fun setStatusBar() {
        transparentStatusBar()
    }

    /**
     * Set only when the first banner result arrives; getBannerData looks it up and styles it
     * through the presenter.
     */
    private var mBanner: BannerViewPager<TravelShopBannerBean.AtoshiTravelBannersBean, BaseViewHolder<TravelShopBannerBean.AtoshiTravelBannersBean>>? =
        null
    /**
     * Starting index for both the tab strip and the ViewPager.
     */
    private var mIndex = 0
    private lateinit var mTitles: Array<String>
    /**
     * Holds one entry per title in mTitles, which makes three entries, matching the three
     * fragments.
     */
    private val mTabEntities: ArrayList<CustomTabEntity> = ArrayList<CustomTabEntity>(3)
    private var mFragmentList: ArrayList<BaseFragment> = ArrayList<BaseFragment>(3)
    private var mAdapter: ShopPagerAdapter? = null
    /**
     * Filled from the activity title result and handed to the product adapter and to
     * ATravelDeduction; it stays empty until getActiveData runs.
     */
    private var mPriceLabel = ""

    override fun initView() {
        //返回
        findViewById<ImageView>(R.id.iv_travel_back).setOnClickListener { finish() }
        //查看更多活动
        findViewById<TextView>(R.id.tv_see_all).setOnClickListener {
            MobclickAgent.onEvent(this, "cxxd_more_shops_click", "出行小店查看更多活动商品")
            // Passes the current title text and price label so the next screen shows the same
            // area.
            startActivity(Intent(this, ATravelDeduction::class.java).putExtra(
                "specialAreaName", tv_1.text).putExtra("priceLabel", mPriceLabel))
        }
        //进购物车
        cl_gwc.setOnClickListener {
            // The cart opens only for a logged-in user, as page 2 of the mall home with
            // travel_shop set to true.
            if (CheckLogin.isLogined(this)) {
                ARouter.getInstance().build("/mall/home").withInt("page", 2)
                    .withBoolean("travel_shop", true).navigation()
            }
        }

        // Lets onOffsetChanged restyle the tab bar as the header collapses.
        findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(this)
        //刷新
        setRefresh()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Pairs with the unregister in onDestroy; onMessageEvent receives posted Strings.
        EventBus.getDefault().register(this)
        initTab()
        mModel.getBannerData()
        mModel.getActiveData(
        )
        // The cart count is requested only when a token is stored, so the badge is left unset
        // without one.
        if (!TextUtils.isEmpty(PrefTool.getString("token"))) {
            mModel.getCarData()
        }
    }

    private fun initTab() {
        mTitles = arrayOf(getString(R.string.love_sports),
            getString(R.string.love_car),
            getString(R.string.love_playing))
        for (i in mTitles) {
            mTabEntities.add(TabBean(i))
        }
        // Fragments get 1, 2 and 3 in the same order as mTitles, so tab position i shows fragment
        // i.
        mFragmentList.add(TravelShopFragment(1))
        mFragmentList.add(TravelShopFragment(2))
        mFragmentList.add(TravelShopFragment(3))
        tab.setTabData(mTabEntities)
        tab.setTextBold(2)
        tab.setIndicatorWidth(30f)
        tab.currentTab = mIndex
        tab.setTextBold(2)
        mAdapter = ShopPagerAdapter(supportFragmentManager, mFragmentList)
        vp.adapter = mAdapter
        // Keeps all three pages alive, so switching tabs does not rebuild them.
        vp.offscreenPageLimit = 3
        vp.setCurrentItem(mIndex, true)
        // The page listener and the tab listener each set the other, which keeps them in step
        // whether the user swipes or taps.
        vp.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                tab.currentTab = position

            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        tab.setOnTabSelectListener(object: OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vp.setCurrentItem(position, true)
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    override fun getBannerData(bannerList: MutableList<TravelShopBannerBean.AtoshiTravelBannersBean>) {
        // The banner stays hidden until data arrives; onOffsetChanged reads this visibility to
        // choose its threshold.
        banner.visibility = View.VISIBLE
        mBanner = findViewById(R.id.banner)
        mPresenter.setBannerStyle(mBanner, bannerList)
        mBanner!!.refreshData(bannerList)
    }

    override fun getActiveData(data: TravelShopBean.TripTitleBean) {
        tv_1.text = data.titleContent
        tv_2.text = data.secondTitleContent
        // Stored before the product request below, so the adapter gets the label on its first
        // render.
        mPriceLabel = data.priceLabel
        mModel.getActiveProductData(
        )
    }

    override fun getActiveProductData(list: MutableList<ShopProductListBean.ProductMapListBean>) {
        // Refresh ends here, when the product list arrives, rather than when any other request
        // returns.
        refresh.finishRefresh()
        // An empty list hides cl_menu; any product shows it.
        if (list.size>0){
            cl_menu.visibility = View.VISIBLE
        }else{
            cl_menu.visibility = View.GONE
        }
        // Later results reuse the existing adapter, swapping the list and reapplying the label.
        // The first result builds a horizontal adapter instead.
        if(top_rv.adapter != null) {
            (top_rv.adapter as RecommendActivitiesAdapter).setNewInstance(list)
            (top_rv.adapter as RecommendActivitiesAdapter).updateLabel(mPriceLabel)
        } else {
            top_rv.layoutManager = LinearLayoutManager(top_rv.context, LinearLayoutManager.HORIZONTAL, false)
            val adapter = RecommendActivitiesAdapter()
            // A click opens the commodity page with the product_id of the tapped row, read from
            // adapter.data at click time.
            adapter.setOnItemClickListener(
                OnItemClickListener { _, _, position ->
                    ARouter.getInstance().build("/mall/commodity").withInt("id",
                        adapter.data[position].product_id).navigation()
                })
            adapter.setNewInstance(list)
            adapter.updateLabel(mPriceLabel)
            top_rv.adapter = adapter
        }
    }

    override fun getCarData(count: Int) {
        // Zero hides the badge; any other count is shown as its number, so a count of 3 shows "3".
        if (count == 0) {
            tv_unread_num.visibility = View.GONE
        } else {
            tv_unread_num.visibility = View.VISIBLE
            tv_unread_num.text = count.toString()
        }
    }

    private fun setRefresh() {
        // Repeats the initial loads and also requests product data directly; the spinner stops in
        // getActiveProductData.
        refresh.setOnRefreshListener {
            mModel.getBannerData()
            mModel.getActiveData(
            )
            mModel.getActiveProductData()
            if (!TextUtils.isEmpty(PrefTool.getString("token"))) {
                mModel.getCarData()
            }
            // Broadcast string for any EventBus subscriber; this class's own onMessageEvent
            // ignores it.
            EventBus.getDefault().post("LOAD_CLASSIFICATION_DATA")
        }
    }

    /**
     * verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses. With
     * the banner visible, the tab bar switches to the _tr background past -600, so -650 switches
     * and -500 does not. Without the banner, the cutoff is -300.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if(findViewById<BannerViewPager<*, *>>(R.id.banner).visibility == View.VISIBLE){
            if (verticalOffset < -600) {
                findViewById<RelativeLayout>(R.id.rl_tab).setBackgroundResource(R.drawable
                    .bg_cornners_travel_tr)
            } else {
                findViewById<RelativeLayout>(R.id.rl_tab).setBackgroundResource(R.drawable
                    .bg_cornners_travel)
            }
        }else{
            if (verticalOffset < -300) {
                findViewById<RelativeLayout>(R.id.rl_tab).setBackgroundResource(R.drawable
                    .bg_cornners_travel_tr)
            } else {
                findViewById<RelativeLayout>(R.id.rl_tab).setBackgroundResource(R.drawable
                    .bg_cornners_travel)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(type: String?) {
        // Any other string, or null, is ignored.
        when (type) {
            "ADD2CART" -> {
                mModel.getCarData()
            }
            "SCROLL_TO_TOP" -> {
                scrollTop()
            }
        }
    }

    private fun scrollTop() {
        val lp = findViewById<AppBarLayout>(R.id.app_bar_layout).layoutParams as CoordinatorLayout.LayoutParams
        // The as? cast leaves behavior null when the app bar has no AppBarLayout.Behavior, and
        // then nothing happens.
        val behavior = lp.behavior as? AppBarLayout.Behavior
        behavior?.run {
            // An offset of 0 puts the app bar back at fully expanded; a bar already at 0 is left
            // alone.
            if (this.topAndBottomOffset != 0) {
                this.topAndBottomOffset = 0
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initData, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
