/*
 * Binds recommended shop products, showing the image, the name and the price exactly as stored
 * after a "¥" prefix.
 */
package com.peldetec.yuanzi.module.mall.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.RecommendProductBean

class DiscoverShopAdapter :
    BaseQuickAdapter<RecommendProductBean.ShopListProductBean.ListBean, BaseViewHolder>(R.layout.item_sub_discover_shop) {
    override fun convert(helper: BaseViewHolder, item: RecommendProductBean.ShopListProductBean.ListBean) {
        Glide.with(context).load(item.productImg).into(helper.getView<XCRoundRectImageView>(R.id.iv_product))
        helper.setText(R.id.tv_name, item.productName)
            .setText(R.id.tv_price, "¥" + item.productPrice)
    }
}
