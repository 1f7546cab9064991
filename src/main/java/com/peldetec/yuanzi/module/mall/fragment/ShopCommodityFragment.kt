/*
 * Shows one shop's products in a two-column grid that the base loader pages through ten at a time.
 * getNetworkMethod builds a JSON body from the shared map, handleData passes each page to the
 * adapter, and convertItemView fills one cell. initView must run first: it wires the item click,
 * the back-to-top button and the EventBus subscription, and resets page and mOrderType. Price-sort
 * events change mOrderType and reload, but only a fragment whose index is 4 sends that value.
 */
package com.peldetec.yuanzi.module.mall.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.base.BaseLoadDataFragment
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.ShopProductBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import io.reactivex.Observable
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Product grid for one shop. mShopId is sent as shopId, and mIndex is sent as orderType unless the
 * price-sort rule applies. Both are kept in the arguments, so a fragment the system recreates
 * keeps them.
 */
class ShopCommodityFragment() : BaseLoadDataFragment<ShopProductBean, ShopProductBean.ProductMapListBean>() {

    /**
     * Both values are read back through requireArguments(), so reading mShopId or mIndex on a
     * fragment built with the no-argument constructor and given no arguments throws.
     */
    constructor(mShopId: Int, mIndex: Int) : this() {
        arguments = Bundle().apply {
            putInt("shopId", mShopId)
            putInt("index", mIndex)
        }
    }

    private val mShopId get() = requireArguments().getInt("shopId")
    private val mIndex get() = requireArguments().getInt("index")

    /**
     * Sort code used only when mIndex is 4: 5 after an ascending price event, 4 after a descending
     * one; initView resets it to 0, which means no price sort has been chosen.
     */
    private var mOrderType = 5

    override fun initView() {
        super.initView()
        setRecyclerView(
            GridLayoutManager(globalContext(), 2), false, 8,
            BaseQuickAdapter.AnimationType.ScaleIn, 4, true, 0
        )

        adapter.setOnItemClickListener { adapter, view, position ->
            val productId = (adapter.data[position] as ShopProductBean.ProductMapListBean).productId

            ARouter.getInstance().build("/mall/commodity")
                .withInt("id", productId)
                .navigation()
        }
        // Hides the back-to-top button while the first attached child is at adapter position 0 or
        // 1, the first row of the two-column grid, and shows it otherwise; with no children the
        // listener returns without change.
        view!!.findViewById<RecyclerView>(R.id.rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                val firstView = recyclerView.getChildAt(0) ?: return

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

        }

        // Subscribes onMessageEvent; onDestroyView unregisters, so events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this)

        page = 1

        mOrderType = 0
    }

    override fun getNetworkMethod(): Observable<BaseResponse<ShopProductBean>> {


        map["shopId"] = mShopId
        map["pageNo"] = page
        map["pageSize"] = 10
        // With mIndex 4 the price-sort choice wins once set: before any event orderType is 4,
        // after an ascending event 5, after a descending one 4. Any other index, e.g. 2, always
        // sends 2, even when a sort event triggers a reload.
        if (mIndex == 4 && mOrderType != 0)
            map["orderType"] = mOrderType
        else
            map["orderType"] = mIndex


        // The map entries become the JSON body; all four keys are written on every call, so they
        // reflect the current page and sort.
        val data = JSONObject(map).toString()
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), data)
        // Registers ShopAppConfig's base URL under the "mall" domain name with RetrofitUrlManager
        // before the request is created.
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)

        return RetrofitClient.apiService.synthesis(body)


    }

    override fun handleData(data: ShopProductBean) {

        // A null or empty list shows the empty view and skips setTotalPage; setList still receives
        // the list in both cases.
        if (data.productMapList == null || data.productMapList.size == 0) {
            loadEmptyView()

        } else {
            setTotalPage(data.page.totalPages)
        }

        setList(data.productMapList)
    }


    override fun getItemView(): Int {
        return R.layout.item_commodity_haowuju
    }

    override fun convertItemView(helper: BaseViewHolder, item: ShopProductBean.ProductMapListBean) {
        helper.setGone(R.id.tv_title_tag, true)
        helper.setText(R.id.tv_title, item.productName)
            .setText(R.id.tv_price, "¥" + "${item.productPrice}")
        Glide.with(this).load(item.getProductImg()).into(helper.getView<XCRoundRectImageView>(R.id.iv_cover))

        // A positive buyNum shows the limited-quantity label and blanks the sold count; otherwise
        // the label is hidden and the sold count appears only when getSaleNum() is non-empty.
        // Every branch sets tv_sale_num, so a recycled holder does not keep an older item's text.
        if (item.buyNum > 0) {
            helper.setVisible(R.id.tv_limit_num, true).setText(
                R.id.tv_limit_num,
                String.format(getString(R.string.limited_time_num, item.buyNum.toString()))
            )
            helper.setText(R.id.tv_sale_num, "")
        } else {
            helper.setGone(R.id.tv_limit_num, true)
            if (!TextUtils.isEmpty(item.getSaleNum())) {
                helper.setText(
                    R.id.tv_sale_num,
                    String.format(getString(R.string.sold_num, item.getSaleNum()))
                )
            } else {
                helper.setText(R.id.tv_sale_num, "")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(type: String?) {
        // Any other string is ignored; each price-sort event replaces mOrderType and then reloads
        // through refreshData.
        when (type) {
            "SWITCH_PRICE_SORT_ASC" -> {
                //升序
                mOrderType = 5
                refreshData()
            }
            "SWITCH_PRICE_SORT_DESC" -> {
                //降序
                mOrderType = 4

                refreshData()
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
