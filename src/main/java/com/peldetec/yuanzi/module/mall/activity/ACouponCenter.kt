/*
 * Shows the mall coupon center: a header list of coupons above a paged list of products tied to
 * those coupons. Loading starts by requesting the coupon list and the rules text. Each coupon
 * result collects the zone ids of coupons with isStart == 1 and requests products for those zones;
 * page 1 replaces the product list and later pages are appended. Pull-to-refresh and a timer set
 * for a coupon's start time both reset currentPage to 1 and reload coupons, so the whole chain
 * runs again.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.CouponAdapter
import com.peldetec.yuanzi.module.mall.adapter.CouponCenterAdapter
import com.peldetec.yuanzi.module.mall.bean.CouponProduct
import com.peldetec.yuanzi.module.mall.bean.CouponsBean
import com.peldetec.yuanzi.module.mall.contract.CCouponCenter
import com.peldetec.yuanzi.module.mall.dialog.CouponRulesDialog

import kotlinx.android.synthetic.main.activity_coupont_center.*

import java.text.ParsePosition
import java.text.SimpleDateFormat

/**
 * 优惠券中心页
 */
@Route(path = "/shop/couponCenter")
class ACouponCenter :BaseMvpActivity<CCouponCenter.PCouponCenter,CCouponCenter.MCouponCenter>(),CCouponCenter.ICouponCenter{
    /**
     * Page count from the last commodity response; load-more stops requesting once currentPage
     * reaches it.
     */
    private var totalPage = 0
    /**
     * 1-based page of the product list. While it is 1, the next commodity response replaces the
     * list instead of appending to it.
     */
    private var currentPage = 1
    private lateinit var mDialog: CouponRulesDialog
    private var mRuleMsg: String? = null
    lateinit var mAdapter:CouponCenterAdapter
    lateinit var mCouponAdapter: CouponAdapter
    private lateinit var headerView: View
    private var FRESH_DATA = 1
    /**
     * Zone ids of started coupons. They are rebuilt on every coupon response and reused by
     * load-more, so later pages query the same zones as page 1.
     */
    private val mZoneIdList = ArrayList<Int>()

    /**
     * Built without an explicit Looper, so it uses the Looper of the thread that creates the
     * activity. onDestroy drops its pending messages.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // A delayed FRESH_DATA reloads coupons and resets currentPage to 1, so the
            // commodity request that follows replaces the list.
            if (msg.what == FRESH_DATA) {
                currentPage = 1
                mModel.getCouponList()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_coupont_center
    }

    override fun setStatusBar() {
        super.setStatusBar()
        window.statusBarColor = resources.getColor(R.color.color_FD450A)
    }

    override fun initData(savedInstanceState: Bundle?) {
        showLoading()
        mModel.getCouponList()
        mModel.getRuleData()
    }

    override fun initView() {
        iv_back_coupon.setOnClickListener {
            finish()
        }
        // initRV must run before initHeader, because initHeader attaches its header to mAdapter,
        // which initRV creates.
        setRefresh()
        initRV()
        initHeader()
    }

    private fun initHeader() {
        // Inflated against the list's parent for layout params but not attached; the adapter
        // places it. getCouponList later looks up rv_coupon inside this view.
        headerView = layoutInflater.inflate(R.layout.header_coupont_center, rv.parent as ViewGroup, false)
        mAdapter.setHeaderView(headerView)



        mCouponAdapter = CouponAdapter()
        val rv = headerView.findViewById<RecyclerView>(R.id.rv_coupon)
        rv.setLayoutManager(LinearLayoutManager(baseContext))
        // Only started coupons open the special page. Start "D1 10:00:00" and end "D2 23:59:59"
        // become the text "D1至D2", keeping the part before the first space of each.
        mCouponAdapter.setOnItemClickListener { _, _, pos ->
            if (mCouponAdapter.data[pos].isStart == 1) {
                val duration = mCouponAdapter.data[pos].startTime.split(" ")[0] + "至" +
                        mCouponAdapter.data[pos].endTime.split(" ")[0]
                startActivity(Intent(this, ACouponSpecial::class.java)
                    .putExtra("couponName", mCouponAdapter.data[pos].couponName)
                    .putExtra("time", duration)
                    .putExtra("zoneId", mCouponAdapter.data[pos].zoneId)
                )

            }
        }

        mCouponAdapter.setCouponListener(object : CouponAdapter.CouponListener {
            override fun getCouponClick(item: CouponsBean.ListBean) {
                // Claiming a coupon passes only its couponId to the model.
                mModel.getCouponData(item.couponId)
            }

            override fun useCouponClick(item: CouponsBean.ListBean) {
            }

            override fun updateData(startTime: String) {
                // Delay is the start time minus now. A start 90 s away gives a 90000 ms delay, and
                // a start already past gives a negative delay, which Handler runs at once.
                val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTime, ParsePosition(0))
                val endT: Long = date.time - System.currentTimeMillis()
                mHandler.sendEmptyMessageDelayed(FRESH_DATA, endT)
            }
        })

        rv.adapter = mCouponAdapter


        val tvHeaderRules = headerView.findViewById<TextView?>(R.id.tv_rules)
        // The lookup allows null, so the click is wired only if the header layout has tv_rules.
        tvHeaderRules?.run {
            setOnClickListener {
                showRulesDialog()
            }
        }
    }
    private fun setRefresh() {
        refresh.setRefreshHeader(ClassicsHeader(this))
        // Resets paging and reloads coupons and rules. The refresh indicator is closed in
        // getCouponList when coupons arrive.
        refresh.setOnRefreshListener {
            currentPage = 1
            mModel.getCouponList()
            mModel.getRuleData()
        }
    }

    override fun getCommodityList(data: CouponProduct.DataBean) {
        // The loading shown in initData ends here, after products arrive, unless getCouponList
        // ended it earlier on an empty list.
        hideLoading()
        totalPage = data.pages
        if (currentPage == 1) {
            mAdapter.replaceData(data.list)
        } else {
            mAdapter.addData(data.list)
            // loadMoreComplete is only needed for appended pages, since page 1 comes from the
            // initial load or a refresh.
            mAdapter.loadMoreModule.loadMoreComplete()
        }

    }

    override fun getCouponList(list: List<CouponsBean.ListBean>) {
        refresh.finishRefresh()
        val rvCoupon = headerView.findViewById<RecyclerView?>(R.id.rv_coupon)
        rvCoupon?.run {
            // An empty list hides the coupon strip and shows tv_no_data instead; any non-empty
            // list reverses both.
            if (list.isEmpty()) {
                rvCoupon.visibility = View.GONE
                tv_no_data.visibility = View.VISIBLE
            } else {
                rvCoupon.visibility = View.VISIBLE
                tv_no_data.visibility = View.GONE
            }
        }
        mCouponAdapter.replaceData(list)
        // No commodity request follows an empty list, so loading must end here or it would stay on
        // screen.
        if(list.isEmpty()){
            hideLoading()
            return
        }
        // Cleared first so zone ids from an earlier load don't leak into this request.
        mZoneIdList.clear()
        list.forEach {
            if(it.isStart == 1){
                mZoneIdList.add(it.zoneId)
            }
        }
        mModel.getCommodityList(currentPage,mZoneIdList)
    }

    override fun getRuleData(rules: String) {
        mRuleMsg = rules
    }

    private fun showRulesDialog() {
        // A new dialog is built on each click so it shows the latest rules. mRuleMsg is still null
        // until getRuleData has run.
        mDialog = CouponRulesDialog.Builder(this)
            .setProperties(0.8f, 0.0f)
            .setRules(mRuleMsg)
            .setEventListener { }.create()
        mDialog.show()
    }

    private fun initRV() {
        mAdapter = CouponCenterAdapter()

        rv?.let {
            it.layoutManager = LinearLayoutManager(baseContext)
            val header = LayoutInflater.from(it.context).inflate(R.layout.header_coupont_center, null)
            mAdapter.addHeaderView(header, 0)
            mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn)
            mAdapter.loadMoreModule.isEnableLoadMore = true
            // Requests the next page while pages remain; at the last page it marks the end, so the
            // footer stops asking.
            mAdapter.loadMoreModule.setOnLoadMoreListener {
                if(currentPage <totalPage){
                    currentPage++
                    mModel.getCommodityList(currentPage,mZoneIdList)
                }else{
                    mAdapter.loadMoreModule.loadMoreEnd(false)
                }
            }
            mAdapter.setOnItemClickListener { _, _, position ->
                val id = mAdapter.data[position].productId
                // productId is converted to Int because the route takes an int "id".
                ARouter.getInstance().build("/mall/commodity")
                    .withInt("id", id.toInt()).withInt("channel",9).navigation()
            }
            it.adapter = mAdapter

            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The adapter position of the first laid-out child decides the back-to-top
                    // button: it is hidden for positions 0–4 and shown from 5 on.
                    val childAt = recyclerView.getChildAt(0)
                    val layoutParams = childAt.layoutParams as  RecyclerView.LayoutParams
                    val pos = layoutParams.viewAdapterPosition
                    if (pos < 5) {
                        iv_to_top!!.visibility = View.GONE
                    } else {
                        iv_to_top!!.visibility = View.VISIBLE
                    }
                }
            })
        }
        iv_to_top.setOnClickListener {
            rv.scrollToPosition(0)
        }
    }

    override fun initTitle(): String? {
        return null
    }

    override fun onDestroy() {
        StatisticsUtil.savePageInfo(
            lastPageId, lastTypeName, "商城优惠中心页", "",
            null, null, startTime
        )
        // Removes a pending FRESH_DATA so a delayed reload can't reach the model after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
