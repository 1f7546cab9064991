/*
 * Shows a two-column grid of travel-shop products for the category given by the constructor index,
 * loaded page by page through the base loading fragment. initView logs an analytics event,
 * subscribes to EventBus, sets up the grid, item clicks, a back-to-top button and an empty header,
 * then sets the page to 1. The base class calls getNetworkMethod for each page and passes the
 * reply to handleData, while convertItemView fills each card. A "LOAD_CLASSIFICATION_DATA" message
 * reloads the list, and the subscription ends in onDestroyView.
 */
package com.peldetec.yuanzi.module.mall.fragment

import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.umeng.analytics.MobclickAgent.onEvent
import com.peldetec.yuanzi.module.common.base.BaseLoadDataFragment
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.ShopProductListBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient

import io.reactivex.Observable

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class TravelShopFragment(index: Int) :
        BaseLoadDataFragment<ShopProductListBean, ShopProductListBean.ProductMapListBean>() {
    private lateinit var headerView: View
    /**
     * Category index; it picks the analytics event and is sent as indexClass with every page
     * request.
     */
    private var mIndexClass = 0

    init {
        mIndexClass = index
    }

    /**
     * One rounded background span is shared by all cards to mark the title prefix; it is built in
     * initView before any item is bound.
     */
    private lateinit var bss: RoundBackgroundColorSpan
    override fun initView() {
        super.initView()
        //埋点
        when (mIndexClass) {
            1 -> onEvent(activity, "cxxd_love_sport_enter", "进入出行小店爱运动")
            2 -> onEvent(activity, "cxxd_love_car_enter", "出行小店进入爱车页面")
            3 -> onEvent(activity, "cxxd_love_play_enter", "出行小店进入爱玩乐页面")
            else -> onEvent(activity, "cxxd_love_play_enter", "出行小店进入爱玩乐页面")
        }
        // Paired with the unregister in onDestroyView, so messages arrive only while the view
        // exists.
        EventBus.getDefault().register(this)
        val bgStartColor = getColor(R.color.color_D22E1B)
        val bgEndColor = getColor(R.color.color_D22E1B)
        val radius = requireActivity().resources.getDimension(R.dimen.qb_px_22).toInt()
        bss = RoundBackgroundColorSpan(bgStartColor, bgEndColor, radius)
        setRecyclerView(
                GridLayoutManager(globalContext(), 2),
                false,
                8,
                BaseQuickAdapter.AnimationType.ScaleIn,
                20,
                false
        )
        getAdapter()?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as ShopProductListBean.ProductMapListBean
            ARouter.getInstance().build("/mall/commodity")
                    .withInt("id", item.product_id).navigation()
        }
        requireView().findViewById<RecyclerView>(R.id.rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstChild = recyclerView.getChildAt(0)
                //判断 headview 是否可见
                if ((firstChild.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition <
                        2) {
                    getTopIv().visibility = View.GONE
                } else {
                    getTopIv().visibility = View.VISIBLE
                }
            }
        })
        getTopIv().setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                requireView().findViewById<RecyclerView>(R.id.rv).scrollToPosition(0)
                // Besides scrolling its own list, the button announces the jump so other
                // subscribers can react.
                EventBus.getDefault().post("SCROLL_TO_TOP")
            }
        })
        headerView = layoutInflater.inflate(
                R.layout.header_empty, requireView().findViewById<RecyclerView>(R.id.rv).parent as ViewGroup, false
        )
        getAdapter()?.setHeaderView(headerView)
        requireView().findViewById<RecyclerView>(R.id.rv).scrollToPosition(0)

        // Paging starts at 1; getNetworkMethod reads the current page back through getPage.
        setPage(1)
    }

    override fun getNetworkMethod(): Observable<BaseResponse<ShopProductListBean>> {
        // The shared map is cleared on each call so keys from earlier requests are not resent;
        // each page asks for 10 items.
        getMap().clear()
        getMap()["pageNo"] = getPage()
        getMap()["pageSize"] = 10
        getMap()["indexClass"] = mIndexClass
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().getBaseUrl())
        val type = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(type, JSONObject(getMap()).toString())
        return RetrofitClient.apiService.getTripShopProductList(body)
    }

    override fun handleData(data: ShopProductListBean) {
        // A total of zero pages shows the empty view instead of the list. Otherwise the page count
        // is stored before the products are added.
        if (data?.page?.totalPages == 0) {
            loadEmptyView()
        } else {
            setTotalPage(data?.page?.totalPages!!)
            setList(data.productMapList)
        }
    }

    override fun getItemView(): Int {
        return R.layout.item_commodity_all
    }

    override fun convertItemView(
            helper: BaseViewHolder,
            item: ShopProductListBean.ProductMapListBean
    ) {
        Glide.with(requireContext()).load(item.imgUrl).into(helper.getView<XCRoundRectImageView>(R.id.iv_cover))
        val splicingTitle = getString(R.string.haowuju)
        val title = SpannableString(splicingTitle + item.product_name)
        // The span covers only the prefix, from 0 to its length. For a 3-character prefix it
        // styles indices 0 to 3, and the product name after it is unstyled.
        title.setSpan(bss, 0, splicingTitle.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        helper.setBackgroundResource(R.id.cl_content, R.drawable.radius_stroke_bg)
                .setText(R.id.tv_name, title)
                .setText(R.id.lb_price, "¥ ")
                .setText(R.id.tv_price, item.skuPrice)
                .setGone(R.id.cv_ticket_money, true)
                .setGone(R.id.tv_ticket_money, true)
                .setGone(R.id.tv_sold_num, true)
        // A positive buyNum shows the purchase limit with that number. Zero or less hides the
        // label, which also clears a value left on a recycled card.
        if (item.buyNum > 0) {
            helper.setVisible(R.id.tv_limit_num, true)
                    .setText(
                            R.id.tv_limit_num,
                            String.format(
                                    getString(R.string.limited_time_num, "" + item.buyNum)
                            )
                    )
        } else {
            helper.setGone(R.id.tv_limit_num, true)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(type: String?) {
        when (type) {
            "LOAD_CLASSIFICATION_DATA" -> {
                refreshData()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)

    }
}
