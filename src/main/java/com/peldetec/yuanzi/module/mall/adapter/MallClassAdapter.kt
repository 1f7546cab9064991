/*
 * Binds first-level category tiles, loading each category's image URL into the icon with Glide and
 * showing its front name; the adapter sets no click handling.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.MallHomeClassBean

class MallClassAdapter :
    BaseQuickAdapter<MallHomeClassBean.FirstCategory, BaseViewHolder>(R.layout.item_mall_third_class) {
    override fun convert(helper: BaseViewHolder, item: MallHomeClassBean.FirstCategory) {
        Glide.with(context)
            .load(item.imageUrl)
            .into(helper.getView<ImageView>(R.id.iv_mall_home_icon))
        helper.setText(R.id.tv_mall_home_name, item.frontName)
    }

}
