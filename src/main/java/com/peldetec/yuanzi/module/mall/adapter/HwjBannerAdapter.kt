/*
 * Feeds a banner in which each page holds a list of products. Each created `HwjViewHolder` gets
 * the shared click listener, and binding passes the data with its position and page size to the
 * holder.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.view.View
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.ShopProductListBean
import com.peldetec.yuanzi.module.mall.viewholder.HwjViewHolder
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class HwjBannerAdapter(val listener: HwjViewHolder.BannerClick) :
    BaseBannerAdapter<ArrayList<ShopProductListBean.ProductMapListBean>, BaseViewHolder<ArrayList<ShopProductListBean.ProductMapListBean>>>() {
    /**
     * It holds only the most recently created holder, because each call to `createViewHolder`
     * overwrites it.
     */
    private lateinit var viewHolder: HwjViewHolder

    override fun createViewHolder(
        itemView: View,
        viewType: Int
    ): BaseViewHolder<ArrayList<ShopProductListBean.ProductMapListBean>> {
        viewHolder = HwjViewHolder(itemView)
        viewHolder.setClickListener(listener)
        return viewHolder
    }

    override fun onBind(
        holder: BaseViewHolder<ArrayList<ShopProductListBean.ProductMapListBean>>?,
        data: ArrayList<ShopProductListBean.ProductMapListBean>?,
        position: Int,
        pageSize: Int
    ) {
        // A null holder skips binding. Null data is passed through to `bindData` as it is.
        holder?.bindData(data, position, pageSize)
    }

    override fun getLayoutId(viewType: Int): Int {
        // Every view type uses the same layout.
        return R.layout.item_hwj_banner
    }
}
