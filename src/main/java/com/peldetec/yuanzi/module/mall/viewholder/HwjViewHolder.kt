/*
 * Banner page holder that shows a page of products in a RecyclerView and reports taps as a
 * position and product id. Every bind builds a fresh HwjBannerRvAdapter and wires its item click
 * before loading data; listener is read only when a tap fires, so it may be set after binding.
 */
package com.peldetec.yuanzi.module.mall.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.HwjBannerRvAdapter
import com.peldetec.yuanzi.module.mall.bean.ShopProductListBean
import com.zhpan.bannerview.BaseViewHolder

class HwjViewHolder(itemView: View) : BaseViewHolder<ArrayList<ShopProductListBean.ProductMapListBean>>(itemView) {

    var listener: BannerClick? = null

    override fun bindData(data: ArrayList<ShopProductListBean.ProductMapListBean>, position: Int, pageSize: Int) {
        val recyclerView = findView<RecyclerView>(R.id.rv_banner)
        val adapter = HwjBannerRvAdapter()
        // The tapped item is looked up in the adapter's own data at tap time and cast to
        // ProductMapListBean; if listener is null the tap is dropped.
        adapter.setOnItemClickListener{ adapter1: BaseQuickAdapter<*, *>, _: View, i: Int ->
            val productMapListBean = adapter1.data[i] as ShopProductListBean.ProductMapListBean
            listener?.onBannerClick(i, productMapListBean.product_id.toLong())
        }
        recyclerView.adapter = adapter
        adapter.setNewInstance(data)
    }

    fun setClickListener(listener: BannerClick) {
        this.listener = listener
    }


    interface BannerClick {
        fun onBannerClick(position: Int, id: Long)
    }
}
