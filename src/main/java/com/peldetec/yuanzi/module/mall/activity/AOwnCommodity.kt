/*
 * Shows two product grids in one scrolling screen: the upper list pulls more pages as the lower
 * section scrolls into view, and the lower list pages through its adapter's load-more module. Two
 * tab strips carry the same titles and mirror each other: one sits in the header, and the other
 * shows only when the app bar is fully collapsed. Both strips follow the scroll position and also
 * drive it. initData and pull-to-refresh request page 1 of both lists, and parseAtoshiData and
 * parseYzlData take each returned page, store its page total, then replace or append items.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.OwnCommodityAdapter
import com.peldetec.yuanzi.module.mall.bean.OwnProductList
import com.peldetec.yuanzi.module.mall.contract.COwnCommodity
import kotlinx.android.synthetic.main.activity_own_commodity.*
import kotlin.math.roundToInt

class AOwnCommodity : BaseMvpActivity<COwnCommodity.POwnCommodity, COwnCommodity.MOwnCommodity>(),
    COwnCommodity.IOwnCommodity,
    AppBarLayout.OnOffsetChangedListener {
    private var mAdapter: OwnCommodityAdapter? = null
    private var mAdapterYzl: OwnCommodityAdapter? = null
    /**
     * True once the view is in the lower section, by scrolling past the upper list or by picking
     * tab 1; while true, the scroll listener requests no more upper-list pages.
     */
    private var mIsLoaderMore = false
    private var mTitles: Array<String>? = null
    private var mActivityId = ""
    /**
     * Base spacing for both grids; with 20, each cell gets 5 toward the other column and 10 below.
     */
    private var space = 20
    /**
     * Stays -1 until the first upper response arrives, so the check mCurrentPageATO <
     * mTotalPageATO fails and no further page is requested before then.
     */
    private var mTotalPageATO = -1
    /**
     * Same role for the lower list: load-more ends at once if it fires before any response sets
     * this.
     */
    var mTotalPageYZL = -1
    private var mCurrentPageATO = 1
    /**
     * Scroll callbacks fire many times per gesture, so this blocks a new upper request until
     * parseAtoshiData clears it.
     */
    private var mIsLoadingATO = false
    var mCurrentPageYZL = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_own_commodity

    }

    override fun setStatusBar() {
        transparentStatusBar()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A missing extra leaves mActivityId as an empty string.
        intent.getStringExtra("activityId").let {
            mActivityId = it ?: ""
        }
        mTitles = arrayOf(getString(R.string.atoshi_brand), getString(R.string.yzl_brand))
        // Both strips get the same titles, so index 0 and 1 mean the same section in each.
        tab.setTabData(mTitles)
        tab_1.setTabData(mTitles)
        // Both first pages are requested together; each callback touches only its own adapter, so
        // the response order does not matter.
        mModel.getAtoshiData(mCurrentPageATO)
        mModel.getYzlData(mCurrentPageYZL)
    }

    override fun initView() {
        super.initView()
        initRv()
        setRefresh()
        setListener()
    }

    private fun setListener() {
        app_bar_layout.addOnOffsetChangedListener(this)
        iv_back_earn.setOnClickListener {
            finish()
        }
        iv_to_top.setOnClickListener {
            // Back to top also expands the app bar and resets both strips to the first tab.
            nestedScroll.fullScroll(View.FOCUS_UP)
            app_bar_layout.setExpanded(true)
            tab.setCurrentTab(0)
            tab_1.setCurrentTab(0)
        }
        nestedScroll.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // The to-top button shows only after more than 700 of vertical scroll.
                if (scrollY > 700) {
                    iv_to_top.visibility = View.VISIBLE
                } else {
                    iv_to_top.visibility = View.GONE
                }
                // rv.bottom is where the upper grid ends inside the scroll content, so any
                // position above it counts as the first section.
                if (scrollY < rv.bottom) {
                    tab.setCurrentTab(0)
                    tab_1.setCurrentTab(0)
                    mIsLoaderMore = false
                } else {
                    tab.setCurrentTab(1)
                    tab_1.setCurrentTab(1)
                    mIsLoaderMore = true
                }
                var scrollBounds = Rect()
                nestedScroll.getHitRect(scrollBounds)
                // When the lower heading or grid becomes visible while still in the first section,
                // the end of the upper list is on screen, so its next page is fetched.
                if (!mIsLoaderMore && (tv_zyl_brand.getLocalVisibleRect(scrollBounds) || rv_yzl.getLocalVisibleRect(
                        scrollBounds
                    ))
                ) {
                    // With pages = 3 this requests page 2, then page 3, then stops because 3 < 3
                    // fails.
                    if (!mIsLoadingATO && mCurrentPageATO < mTotalPageATO) {
                        mIsLoadingATO = true
                        mCurrentPageATO++
                        mModel.getAtoshiData(mCurrentPageATO)
                    }
                }

            }

        })

        //切换
        tab.setOnTabSelectListener(object : OnTabSelectListener {
            // Keeps the collapsed strip in step; tab 1 jumps to rv.bottom, the start of the lower
            // section.
            override fun onTabSelect(position: Int) {
                tab_1.currentTab = position
                if (position == 0) {
                    mIsLoaderMore = false
                    nestedScroll.fullScroll(View.FOCUS_UP)
                    app_bar_layout.setExpanded(true)
                } else {
                    mIsLoaderMore = true
                    nestedScroll.scrollTo(0, rv.bottom)
                }
            }

            override fun onTabReselect(position: Int) {
            }

        })
        tab_1.setOnTabSelectListener(object : OnTabSelectListener {
            // Mirror of the header strip's listener, so either strip moves the scroll and updates
            // the other.
            override fun onTabSelect(position: Int) {
                tab.currentTab = position
                if (position == 0) {
                    mIsLoaderMore = false
                    nestedScroll.fullScroll(View.FOCUS_UP)
                    app_bar_layout.setExpanded(true)
                } else {
                    mIsLoaderMore = true
                    nestedScroll.scrollTo(0, rv.bottom)
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    private fun initRv() {
        mAdapter = OwnCommodityAdapter()
        mAdapterYzl = OwnCommodityAdapter()
        rv?.let {
            it.layoutManager = GridLayoutManager(this, 2)
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Even adapter positions are the left column and odd ones the right, so the
                    // two quarters add up to a half-space gutter between columns.
                    if (parent.getChildAdapterPosition(view) % 2 == 0) {
                        outRect.right = space / 4
                    } else if (parent.getChildAdapterPosition(view) % 2 == 1) {
                        outRect.left = space / 4
                    }
                    //等比列表流
                    outRect.bottom = space / 2
                }
            })
            mAdapter?.let { adapter ->
                adapter.setOnItemClickListener { _, _, position ->
                    val id = (adapter.data[position] as OwnProductList.ProductListMapBean.ListBean).product_id
                    ARouter.getInstance()
                        .build("/mall/commodity")
                        .withInt("id",id).navigation()
                }
                adapter.animationEnable = true
            }
            it.adapter = mAdapter
        }

        // Same grid and spacing as the upper list; only this list uses the adapter's load-more
        // module.
        rv_yzl?.let {
            it.layoutManager = GridLayoutManager(this, 2)
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    if (parent.getChildAdapterPosition(view) % 2 == 0) {
                        outRect.right = space / 4
                    } else if (parent.getChildAdapterPosition(view) % 2 == 1) {
                        outRect.left = space / 4
                    }
                    //等比列表流
                    outRect.bottom = space / 2
                }
            })
            mAdapterYzl?.let { adapter ->
                adapter.setOnItemClickListener { _, _, position ->
                    val id =
                        (adapter.data[position] as OwnProductList.ProductListMapBean.ListBean).product_id
                    ARouter.getInstance()
                        .build("/mall/commodity")
                        .withInt("id", id).navigation()
                }
                adapter.animationEnable = true
                adapter.loadMoreModule.isEnableLoadMore = true
                adapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                    override fun onLoadMore() {
                        // With pages = 2, the first trigger loads page 2; the next finds 2 < 2
                        // false and calls loadMoreEnd.
                        if (mCurrentPageYZL < mTotalPageYZL){
                            mCurrentPageYZL ++
                            mModel.getYzlData(mCurrentPageYZL)
                        }else{
                            adapter.loadMoreModule.loadMoreEnd(false)
                        }
                    }

                })
            }
            it.adapter = mAdapterYzl
        }
    }

    override fun initTitle(): String? {
        return null
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // verticalOffset runs from 0 when expanded to minus the total scroll range when collapsed,
        // so alpha goes from 0 to 255; with a range of 400 and an offset of -200, 127.5 rounds to
        // 128.
        val offset = Math.abs(1.0f * verticalOffset)
        val total = appBarLayout!!.getTotalScrollRange()
        val alpha = (255 * (offset / total)).roundToInt()

        val color: Int = Color.argb(alpha, 167, 39, 34)
        toolbar.setBackgroundColor(color)
        // The second strip appears only at full collapse, when it takes the place of the header
        // strip that has scrolled away.
        if (alpha == 255) {
            tab_1.visibility = View.VISIBLE
        } else {
            tab_1.visibility = View.GONE
        }
    }

    private fun setRefresh() {
        refresh?.let {
            val header = ClassicsHeader(this)
            it.setRefreshHeader(header)
            it.setOnRefreshListener {
                // Both counters go back to 1 so the callbacks replace the lists instead of
                // appending.
                mCurrentPageATO = 1
                mCurrentPageYZL = 1
                mModel.getAtoshiData(mCurrentPageATO)
                mModel.getYzlData(mCurrentPageYZL)
            }
        }
    }

    override fun parseAtoshiData(result: OwnProductList.ProductListMapBean) {
        // Only the upper response closes the refresh header.
        refresh.finishRefresh()
        // Clearing the flag lets the scroll listener request the next upper page.
        mIsLoadingATO = false
        mTotalPageATO = result.pages
        mAdapter?.let {
            // Page 1 comes from the first load or a refresh, so it replaces the list; later pages
            // are appended.
            if (mCurrentPageATO == 1){
                it.replaceData(result.list)
            }else{
                it.addData(result.list)
            }
        }
    }

    override fun parseYzlData(result: OwnProductList.ProductListMapBean) {
        mTotalPageYZL = result.pages
        mAdapterYzl?.let {
            // Marks the current load-more round done so the module can trigger again at the list's
            // end.
            it.loadMoreModule.loadMoreComplete()
            if (mCurrentPageYZL == 1){
                it.replaceData(result.list)
            }else{
                it.addData(result.list)
            }
        }
    }

}
