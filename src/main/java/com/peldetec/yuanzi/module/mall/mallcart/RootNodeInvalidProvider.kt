/*
 * Header row above the invalid-goods group, view type 3. Binding sets nothing on its static
 * layout. A tap anywhere on the row asks the adapter's onClearInvalidListener to clear invalid
 * goods, and nothing happens if no listener is set.
 */
package com.peldetec.yuanzi.module.mall.mallcart

import android.view.View

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.mall.R

/**
 * 购物车失效商品栏目头部
 */
class RootNodeInvalidProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() = 3

    override val layoutId: Int
        get() = R.layout.item_mall_cart_root_node_header_invalid

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
    }


    //清空失效商品
    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
        (getAdapter() as MallCartAdapter).onClearInvalidListener?.clearInvalid()
    }
}
