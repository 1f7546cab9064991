/*
 * Shows the left column of category names and marks one row as selected by swapping which of two
 * text views is visible. Setting checkPosition redraws every row, and convert compares each row's
 * adapter position against it.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.ClassifyBean

@SuppressLint("NotifyDataSetChanged")
class ClassLeftAdapter :
    BaseQuickAdapter<ClassifyBean.ClassBean, BaseViewHolder>(R.layout.item_classification_left) {

    var checkPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Both text views get the same label, frontName when it is non-empty and className otherwise,
     * so selected and other rows differ only in visibility.
     */
    override fun convert(helper: BaseViewHolder, item: ClassifyBean.ClassBean) {
        if (item.frontName.isNullOrEmpty()) {
            helper.setText(R.id.tv_class_one, item.className).setText(R.id.tv_class_two, item.className)
        } else {
            helper.setText(R.id.tv_class_one, item.frontName).setText(R.id.tv_class_two, item.frontName)
        }

        if (helper.adapterPosition == checkPosition) {
            helper.setGone(R.id.tv_class_one, false).setGone(R.id.tv_class_two, true)
        } else {
            helper.setGone(R.id.tv_class_one, true).setGone(R.id.tv_class_two, false)
        }
    }
}
