/*
 * Binds product tiles, showing each image with rounded corners and its price as stored after a "¥
 * " prefix.
 */
package com.peldetec.yuanzi.module.mall.adapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.ShopProductListBean

class HwjBannerRvAdapter :
    BaseQuickAdapter<ShopProductListBean.ProductMapListBean, BaseViewHolder>(R.layout.item_hwj_banner_rv) {

    override fun convert(helper: BaseViewHolder, item: ShopProductListBean.ProductMapListBean) {
        // Glide's `RoundedCorners` takes its radius in pixels, so the 20 gives a rounder or
        // flatter look depending on screen density.
        val options = RequestOptions.bitmapTransform(
            RoundedCorners(
                20
            )
        )
        Glide.with(context)
            .load(item.imgUrl)
            .apply(options)
            .into(helper.getView<XCRoundRectImageView>(R.id.iv_cover))

        helper.setText(R.id.tv_price, "¥ ${item.skuPrice}")
    }

}
