/*
 * Binds each child category to an item with a name and a cover image, using frontName as the label
 * and falling back to className when frontName is null or empty.
 */
package com.peldetec.yuanzi.module.mall.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.ClassifyBean

class ClassRvAdapter :
    BaseQuickAdapter<ClassifyBean.ClassBean.Children.ChildrenX, BaseViewHolder>(R.layout.item_class_rv) {
    override fun convert(helper: BaseViewHolder, item: ClassifyBean.ClassBean.Children.ChildrenX) {

        if (!item.frontName.isNullOrEmpty()) {
            helper.setText(R.id.tv_name, item.frontName)
        } else {
            helper.setText(R.id.tv_name, item.className)
        }

        // Glide loads frontIcon into the rounded image view, using the adapter's context.
        Glide.with(context).load(item.frontIcon).into(helper.getView<XCRoundRectImageView>(R.id.iv_cover))
    }
}
