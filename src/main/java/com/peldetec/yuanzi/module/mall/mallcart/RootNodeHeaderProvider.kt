/*
 * Binds a shop header row: the shop name, the shop checkbox and the arrow into the shop. The
 * checkbox shows isChecked normally or isDelChecked when the adapter is in edit mode. After that,
 * the adapter's checkShopItem takes over the box for this entity. Tapping opens ShopActivity with
 * the shop id, name and the source "购物车", but only when shopId is positive.
 */
package com.peldetec.yuanzi.module.mall.mallcart

import android.content.Intent
import android.view.View
import android.widget.CheckBox

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.activity.ShopActivity
import com.peldetec.yuanzi.module.mall.mallcart.databean.CartEntity

/**
 * 购物车店铺
 */
class RootNodeHeaderProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() = 0

    override val layoutId: Int
        get() = R.layout.item_mall_cart_root_node_header

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val entity = item as CartEntity
        helper.setText(R.id.tv_shop_name, entity.shopName)
        val check = helper.getView<CheckBox>(R.id.check_shop)
        check.isChecked = entity.isChecked

        //编辑状态下，当有数据发生改变时，显示项目的状态也要改变。
        if (!(this.getAdapter() as MallCartAdapter).isDEL) {
            check.isChecked = entity.isChecked
        } else {
            check.isChecked = entity.isDelChecked
        }

        //判断该店铺是否有效  无shopid 则无需进入店铺
        if (entity.shopId == 0) {
            // A shopId of 0 hides the arrow, matching onClick, which needs shopId above 0 before
            // it opens anything.
            helper.setVisible(R.id.iv_to_shop, false)
        } else {
            helper.setVisible(R.id.iv_to_shop, true)
        }


        (getAdapter() as MallCartAdapter).checkShopItem(entity, check)
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
        val entity = data as CartEntity
        if (entity.shopId > 0) {
            context.startActivity(
                Intent(context, ShopActivity::class.java)
                    .putExtra("shopId", entity.shopId)
                    .putExtra("shopName", entity.shopName)
                    .putExtra("shop_source", "购物车")
            )
        }
    }
}
