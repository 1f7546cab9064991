/*
 * Shows a row of group-buy member portraits, loading each URL with Glide into the civ_pt view. An
 * empty string means the slot has no member yet, and it shows a built-in head image instead. Which
 * head image is shown depends on isSuccess, so isSuccess(...) must be set before items are bound.
 * setItemDecoration pulls every item after the first to the left so the portraits overlap.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.mall.R

/**
 * 描述： 拼团人物列表
 */
class PTInvitationHeaderAdapter (layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
    var isSuccess = false

    override fun convert(helper: BaseViewHolder, item: String) {
        // An empty URL is an unfilled slot. The icon_head image is used when isSuccess is true,
        // and ic_pt_detail_head otherwise.
        if (item == "") {
            if (isSuccess) {
                Glide.with(context).load(R.mipmap.icon_head).into(helper.getView(R.id.civ_pt))
            } else {
                Glide.with(context).load(R.mipmap.ic_pt_detail_head).into(helper.getView(R.id.civ_pt))
            }
        } else {
            Glide.with(context).load(item).into(helper.getView(R.id.civ_pt))
        }
    }

    fun isSuccess(isSuccess: Boolean) {
        this.isSuccess = isSuccess
    }

    fun setItemDecoration(rv: RecyclerView, decoration: Float) {
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // With no data, the offsets are left unchanged.
                if (data.size == 0) return
                val itemPosition = parent.getChildAdapterPosition(view)
                // Item 0 keeps its place. Each later item gets a negative left offset, so a
                // decoration of 40.7 becomes -40 px and the item overlaps its neighbour.
                if (itemPosition == 0) {
                    //第一个item不设置位移

                } else {
                    //设置左边位移
                    outRect.left =  -decoration.toInt()
                }
            }
        })
    }
}
