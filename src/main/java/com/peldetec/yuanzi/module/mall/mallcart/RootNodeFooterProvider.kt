/*
 * Binds the spacer row that closes each shop group and the invalid-goods group, with view type 2.
 * Its only work is giving the very last list row a bottom margin of 25 while every other footer
 * gets 0.
 */
package com.peldetec.yuanzi.module.mall.mallcart

import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.mall.R

/**
 * 购物车商店底部和无效商品栏目底部
 */
class RootNodeFooterProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() = 2

    override val layoutId: Int
        get() = R.layout.item_mall_cart_root_node_footer

    override fun convert(helper: BaseViewHolder, item: BaseNode) {

        //这里需要判断列表的长度，设置最后一项的尾部 margin 为25，否则为0
        val framelayout = helper.getView<FrameLayout>(R.id.framelayout)
        val rl = (framelayout.layoutParams as RecyclerView.LayoutParams)
        val lastIndex: Int? = getAdapter()?.data?.lastIndex
        val index: Int? = getAdapter()?.getItemPosition(item)
        // Compares this footer's adapter position with the data's lastIndex. With 10 items, a
        // footer at index 9 gets 25. Both branches reset the margin, because a recycled view may
        // still carry the other value.
        if (lastIndex == index) {
            rl.setMargins(rl.leftMargin, rl.topMargin, rl.rightMargin, 25)
            framelayout.layoutParams = rl
        } else {
            rl.setMargins(rl.leftMargin, rl.topMargin, rl.rightMargin, 0)
            framelayout.layoutParams = rl
        }

    }
}
