/*
 * Expandable tree node for a BaseRecyclerViewAdapterHelper node list: it takes its child nodes
 * through the constructor, holds shop-level fields and two separate check flags, and supplies a
 * footer node.
 */
package com.peldetec.yuanzi.module.mall.mallcart.databean

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.entity.node.NodeFooterImp

class CartEntity(override var childNode: MutableList<BaseNode>?) : BaseExpandNode(), NodeFooterImp {

    /**
     * The getter builds a new RootFooterNode each time it is read, so no footer instance is shared
     * or cached.
     */
    override val footerNode: BaseNode? get() {
        return RootFooterNode()
    }

    var name: String? = null
    var isChecked = false
    var isDelChecked = false
    var isInvalidShopList = false
    var shopAddTime: String? = null
    var shopId = 0     //店铺id
    var isTianMao = 0
    var shopName: String? = null
}
