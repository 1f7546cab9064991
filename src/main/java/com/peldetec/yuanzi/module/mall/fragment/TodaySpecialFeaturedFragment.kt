/*
 * Builds the today's-specials screen from three model requests: a grid of activity products, a
 * tabbed pager of product categories, and a red-packet task panel with countdown and progress.
 * initView registers with EventBus, spaces the grid, locks the progress bar and wires
 * pull-to-refresh, after which initData starts the requests. The title callback stores the price
 * label and only then asks for activity products, so the label exists before the product adapter
 * receives it. String events posted on EventBus drive scroll-to-top and task reloads until
 * onDestroyView unregisters.
 */
package com.peldetec.yuanzi.module.mall.fragment

import android.annotation.SuppressLint
import android.graphics.Rect
import android.util.Log
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.vondear.rxtool.RxTool
import com.peldetec.yuanzi.module.common.basemvp.BaseFrameFragment
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.common.utils.multiplyToString
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.RecommendActivitiesAdapter
import com.peldetec.yuanzi.module.mall.adapter.SpecialPagerWithTitleAdapter
import com.peldetec.yuanzi.module.mall.bean.MallClassFirst
import com.peldetec.yuanzi.module.mall.bean.RedPacketBean
import com.peldetec.yuanzi.module.mall.bean.ShopProductListBean
import com.peldetec.yuanzi.module.mall.bean.TravelShopBean
import com.peldetec.yuanzi.module.mall.contract.CTodaySpecialFeature

import java.text.DecimalFormat
import java.util.Formatter

import kotlinx.android.synthetic.main.fragment_today_special_featured.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 今日特惠主页面模块
 */
class TodaySpecialFeaturedFragment : BaseFrameFragment<CTodaySpecialFeature.PTodaySpecialFeature, CTodaySpecialFeature.MTodaySpecialFeature>(),
    CTodaySpecialFeature.ITodaySpecialFeature {

    override fun getContentViewLayoutId(): Int = R.layout.fragment_today_special_featured

    /**
     * Never changed in this class; it is passed both to the model's class-list request and to the
     * pager adapter.
     */
    private var mIndex = 0
    private var mAdapter: SpecialPagerWithTitleAdapter? = null
    /**
     * Empty until the title callback fills it; the product adapter is given whatever value it
     * holds when products arrive.
     */
    private var mPriceLabel: String = ""
    /**
     * Tab source list: the "all" entry mBean always sits first, followed by the server categories.
     */
    private var mTitles = ArrayList<MallClassFirst.ListBean>(16)
    /**
     * Synthetic "all" category whose name is set in initData before any category list can arrive.
     */
    private var mBean = MallClassFirst.ListBean()
    /**
     * Two fixed decimals, e.g. 5 becomes "5.00".
     */
    private val mFormatter = DecimalFormat("0.00")

    override fun initView() {
        EventBus.getDefault().register(this)
        top_rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // No right offset (in pixels) is applied until the grid has an adapter.
                if (top_rv.adapter == null) {
                    return
                } else {
                    outRect.right = 13
                }
            }
        })
        initRedPacket()
        setRefresh()
    }

    override fun initData() {
        mBean.class_name = getString(R.string.all)
        tab.tabWidth = 50F
        // Products are not requested here; getActiveData requests them once the title and price
        // label are in.
        mModel.getActiveData()
        mModel.getProductClassList(mIndex)
        mModel.getRedPacketTaskData()
    }

    //获取活动标题数据成功的回调
    override fun getActiveData(data: TravelShopBean.TripTitleBean) {
        tv_1.text = data.titleContent
        tv_2.text = data.secondTitleContent
        mPriceLabel = data.priceLabel
        mModel.getActiveProductData()
    }

    //获取活动商品数据成功的回调
    override fun getActiveProductData(list: MutableList<ShopProductListBean.ProductMapListBean>) {
        // Ends the pull-to-refresh spinner for both the first load and later refreshes.
        refresh!!.finishRefresh()
        // An empty product list hides the whole activity menu block.
        if (list.isNotEmpty()) {
            cl_menu.visibility = View.VISIBLE

        } else {
            cl_menu.visibility = View.GONE
        }
        for (bean in list) {
            bean.setItemType(1)
        }
        // On refreshes the existing adapter gets new data and label; only the first load creates
        // the 3-column grid and adapter.
        if (top_rv.adapter !=null) {
            (top_rv.adapter as RecommendActivitiesAdapter).setNewInstance(list)
            (top_rv.adapter as RecommendActivitiesAdapter).updateLabel(mPriceLabel)
        } else {
            top_rv.layoutManager = GridLayoutManager(globalContext(), 3)
            val adapter = RecommendActivitiesAdapter()
            // Opens the commodity route with the product_id of the clicked position.
            adapter.setOnItemClickListener { _, _, position ->
                ARouter.getInstance().build("/mall/commodity")
                    .withInt("id", adapter.data[position].product_id)
                    .navigation()
            }
            adapter.setNewInstance(list)
            adapter.updateLabel(mPriceLabel)
            top_rv.adapter = adapter
        }
    }

    //获取 分类的数据
    override fun getProductClassList(list: List<MallClassFirst.ListBean>) {
        // Clearing before re-adding mBean keeps repeated callbacks from duplicating the "all" tab.
        mTitles.clear()
        mTitles.add(0, mBean)
        mTitles.addAll(list)
        // A new adapter is built on every callback, and the tab strip is bound only after the
        // pager has it.
        mAdapter = SpecialPagerWithTitleAdapter(
            childFragmentManager,
            mIndex, mTitles
        )
        vp.adapter = mAdapter
        vp.setCurrentItem(0, true)
        tab.setViewPager(vp)
    }

    @SuppressLint("SetTextI18n")
    override fun getRedPacketTaskData(data: RedPacketBean) {

        //已经领取完红包
        when (data.already) {
            "0" -> {
            }
            //开始倒计时
            "1" -> {
                cl_countdown.visibility = View.VISIBLE
                tv_task.text =
                    String.format(getString(R.string.this_area, mFormatter.format(data.redMap!!.needPayAmount)))
                tv_atoshi_num.text = multiplyToString(data.redMap!!.totalAtos.toString())
                tv_progress_num.text =
                    String.format(
                        getString(
                            R.string.just_left,
                            Formatter().format("%.2f", data.redMap!!.endRatio * 100).toString()
                        )
                    ) + "%"
                // Progress shows the consumed share, truncated: endRatio 0.375 gives 62.5, stored
                // as 62.
                progress_bar.progress = (100 * (1 - data.redMap!!.endRatio)).toInt()
                Log.e("Todays", "currentTimeMillis == " + System.currentTimeMillis())
                // endSecondTime is compared with System.currentTimeMillis, so it must be on the
                // same millisecond scale for the countdown length to be right.
                val mTime = data.redMap!!.endSecondTime - System.currentTimeMillis()
                RxTool.countDownForHMS(tv_countdown_hour, tv_countdown_minute, tv_countdown_second, mTime, 60, null)
            }
            //恭喜完成任务
            "2" -> {
                // Countdown digits, separators and percentage are hidden; only the completion
                // text, total and a full bar remain.
                tv_finish_1.visibility = View.GONE
                tv_finish_2.visibility = View.GONE
                tv_countdown_dot_1.visibility = View.GONE
                tv_countdown_dot.visibility = View.GONE
                tv_countdown_hour.visibility = View.GONE
                tv_countdown_minute.visibility = View.GONE
                tv_countdown_second.visibility = View.GONE
                tv_progress_num.visibility = View.GONE
                cl_countdown.visibility = View.VISIBLE
                tv_task.text = getString(R.string.congratulations_finish_task)
                tv_free_1.text = getString(R.string.get_free_1)
                // Shown raw here, while the active state passes the same value through
                // multiplyToString.
                tv_atoshi_num.text =data.redMap!!.totalAtos.toString()
                progress_bar.progress = 100
            }
        }
    }

    /**
     * 设置刷新
     */
    private fun setRefresh() {
        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                mModel.getActiveData()
                mModel.getRedPacketTaskData()
                // Categories are not reloaded directly; this string is posted for other
                // subscribers, and onMessageEvent here ignores it.
                EventBus.getDefault().post("LOAD_CLASSIFICATION_DATA")
            }
        })
    }

    private fun scrollTop() {
        val appbarlayoutLayoutParams = app_bar.layoutParams
        val behavior =
            (appbarlayoutLayoutParams as CoordinatorLayout.LayoutParams).behavior
        // Only an AppBarLayout.Behavior is adjusted; a zero offset leaves the app bar fully
        // expanded.
        if (behavior is AppBarLayout.Behavior) {
            val offset = behavior.topAndBottomOffset
            if (offset != 0) {
                behavior.topAndBottomOffset = 0
            }
        }
    }

    private fun initRedPacket() {
        // The bar only displays progress and takes no touch or focus.
        progress_bar.isClickable = false
        progress_bar.isEnabled = false
        progress_bar.isFocusable = false
    }

    /**
     * Delivered on the main thread because both branches touch views; any other String posted on
     * the bus falls through unhandled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(type: String?) {
        when (type) {
            "SCROLL_TO_TOP" -> {
                scrollTop()
            }
            "GET_TASK_DATA" -> {
                mModel.getRedPacketTaskData()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in initView so events stop reaching this fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this)
    }
}
