/*
 * Lists special-price products of one product class in a two-column grid below an empty header,
 * paged ten at a time by the base loader. initView reads the class and specialNum from the
 * arguments and sets up the name span, click, scroll and back-to-top handling; getNetworkMethod
 * then rebuilds the request map from those values and the current page. handleData hands each page
 * to the adapter, and convertItemView draws one cell with a tagged name and a split price.
 * EventBus links it to other screens: it posts SCROLL_TO_TOP when the back-to-top button is tapped
 * and reloads on LOAD_CLASSIFICATION_DATA.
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
import com.umeng.analytics.MobclickAgent
import com.peldetec.yuanzi.module.common.base.BaseLoadDataFragment
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.MallClassFirst
import com.peldetec.yuanzi.module.mall.bean.SpecialProductBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import io.reactivex.Observable
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class SpecialClassFragment() :
    BaseLoadDataFragment<SpecialProductBean, SpecialProductBean.ProductSpecialMapListBean>() {


    private lateinit var headerView: View
    /**
     * 0 means no class filter: getNetworkMethod then leaves productClassId out of the request.
     */
    private var mProductClassId = 0
    private var mProductClassName = ""
    private var mSpecialNum = 1
    private lateinit var mProductClassBean: MallClassFirst.ListBean
    /**
     * One span instance, created in initView, is applied to the name prefix of every item.
     */
    private lateinit var bss:RoundBackgroundColorSpan
    override fun initView() {
        super.initView()

        EventBus.getDefault().register(this)
        // The arguments must hold a serialized MallClassFirst.ListBean under productClass;
        // specialNum falls back to 0 when absent, as Bundle.getInt does.
        mProductClassBean = arguments!!.getSerializable("productClass") as MallClassFirst.ListBean
        mSpecialNum = arguments!!.getInt("specialNum")

        mProductClassId = mProductClassBean.product_class_id
        mProductClassName = mProductClassBean.class_name

        // Both colour arguments are color_D22E1B, and the size argument is the qb_px_22 dimension
        // truncated to whole pixels.
        bss = RoundBackgroundColorSpan(getColor(R.color.color_D22E1B), getColor(R.color.color_D22E1B),activity!!.resources.getDimension(R.dimen.qb_px_22).toInt())
        setRecyclerView(
            GridLayoutManager(globalContext(), 2), false, 8,
            BaseQuickAdapter.AnimationType.ScaleIn, 20, true, 0
        )

        adapter.setOnItemClickListener { adapter, view, position ->
            val productId = (adapter.data[position] as SpecialProductBean.ProductSpecialMapListBean).product_id


            // Logs the click to the analytics service, with the product id in the label, before
            // navigating.
            MobclickAgent.onEvent(
                activity, "commodity_enter_click",
                "商品ID_${productId}"
            )

            ARouter.getInstance().build("/mall/commodity")
                .withInt("id", productId)
                .navigation()
        }
        // Toggles the back-to-top button by the adapter position of the first attached child; the
        // header added below takes position 0, so the button shows once the top child is at
        // position 2 or later.
        view!!.findViewById<RecyclerView>(R.id.rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                val firstView = recyclerView.getChildAt(0)

                val layoutParams = firstView.layoutParams as RecyclerView.LayoutParams

                val viewAdapterPosition = layoutParams.viewAdapterPosition

                if (viewAdapterPosition < 2) {

                    topIv.visibility = View.GONE
                } else {
                    topIv.visibility = View.VISIBLE
                }

            }
        })
        topIv.setOnClickListener {
            view!!.findViewById<RecyclerView>(R.id.rv).scrollToPosition(0)
            // Besides scrolling its own list, tells other subscribers to scroll to the top.
            EventBus.getDefault().post("SCROLL_TO_TOP")

        }
        // The parent is passed only to resolve layout params; attachToRoot is false because the
        // adapter attaches the view as its header.
        headerView = layoutInflater.inflate(
            R.layout.header_empty,
            view!!.findViewById<RecyclerView>(R.id.rv).parent as ViewGroup,
            false
        )
        adapter.setHeaderView(headerView)
        view!!.findViewById<RecyclerView>(R.id.rv).scrollToPosition(0)

        page = 1
    }

    override fun getNetworkMethod(): Observable<BaseResponse<SpecialProductBean>> {

        // Clearing first matters because productClassId is added only conditionally; without it a
        // previous class id could stay in the body.
        map.clear()
        map["pageNo"] = page
        map["pageSize"] = 10
        map["specialNum"] = mSpecialNum

        // For example, class id 0 and specialNum 1 on page 1 give the body {pageNo:1, pageSize:10,
        // specialNum:1}.
        if (mProductClassId != 0) {
            map["productClassId"] = mProductClassId
        }
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)

        val type = MediaType.parse("application/json; charset=utf-8")

        var body = RequestBody.create(type, JSONObject(map).toString())

        return RetrofitClient.apiService
            .getProductSpecialList(body)
    }

    override fun handleData(data: SpecialProductBean) {
        val page = data.page
        // A total page count of zero shows the empty view and returns before setList, so the
        // adapter's list is not replaced.
        if (page.totalPages == 0) {
            loadEmptyView()
            return
        }

        setTotalPage(data.page.totalPages)
        setList(data.productSpecialMapList)

    }

    override fun getItemView(): Int {
        return R.layout.item_commodity_all
    }

    override fun convertItemView(helper: BaseViewHolder, item: SpecialProductBean.ProductSpecialMapListBean) {
        Glide.with(context!!).load(item.imgUrl).into(helper.getView<XCRoundRectImageView>(R.id.iv_cover))

        val haoWuJuString = getString(R.string.haowuju)

        // Hides the coupon, sold-count and plain price views and shows the cl_tejia block instead.
        helper.setGone(R.id.cv_ticket_money, true).setGone(R.id.tv_ticket_money, true)
            .setGone(R.id.tv_sold_num, true).setGone(R.id.lb_price, true).setVisible(
            R.id.cl_tejia
                , true)

        // The price is split at its dots: "12.50" shows "12" and ".50", while "12" shows "12" and
        // an empty second part. A null skuPrice leaves both views unchanged.
        if (item.skuPrice != null) {

            helper.setText(R.id.tv_price_1, item.skuPrice!!.split(".")[0])
                .setText(R.id.tv_price_2, item.skuPrice!!.split(".").getOrNull(1)?.let { ".$it" } ?: "")
        }
        val spannable = SpannableString(haoWuJuString + item.product_name)

        // The span covers only the haowuju prefix; SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at
        // the prefix's end take the span too.
        spannable.setSpan(bss, 0, haoWuJuString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        helper
            .setText(R.id.tv_name, spannable)

        // The red limited-quantity label appears only for a positive buyNum and is hidden
        // otherwise.
        if (item.buyNum > 0) {
            helper.setVisible(R.id.tv_limit_num_red, true).setText(
                R.id.tv_limit_num_red,
                String.format(getString(R.string.limited_time_num, "" + item.buyNum))
            )
        } else {
            helper.setGone(R.id.tv_limit_num_red, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(type: String?) {
        when (type) {
            "LOAD_CLASSIFICATION_DATA" -> {
                refreshData()
                // Reloads with the current class and scrolls back to the header.
                view!!.findViewById<RecyclerView>(R.id.rv).scrollToPosition(0)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
