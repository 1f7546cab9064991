/*
 * Binds group-buy order rows for a paged list, showing the product image, a name built from the
 * source type, status, formatted price, creation time, order count and a leader badge. Each row
 * has two buttons. One goes to order details or to a routed page, depending on the source type.
 * The other opens the group detail screen with the row's two ids. Load-more behaviour comes from
 * the LoadMoreModule interface on the adapter.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.helper.getProductName
import com.peldetec.yuanzi.module.common.helper.getProductType
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.utils.goOrderDetailActivity
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.activity.AMakeGroupDetail
import com.peldetec.yuanzi.module.mall.bean.PtListBean

class MakeGroupAdapter : BaseQuickAdapter<PtListBean.PtItem, BaseViewHolder>(
    R.layout.item_make_group, null
), LoadMoreModule {
    @SuppressLint("StringFormatInvalid")
    override fun convert(helper: BaseViewHolder, item: PtListBean.PtItem) {
        Glide.with(context).load(item.productImg)
            .into(helper.getView<ImageView>(R.id.iv_make_group))
        val name = context.getProductName(item.productSourceType.getProductType(), item.productName)
        helper.setText(R.id.tv_make_group_name, name)
        helper.setText(R.id.tv_group_status, item.statusMsg)
        helper.setText(R.id.tv_make_group_money, "¥" + item.productPrice.formatMoney())
        helper.setText(R.id.tv_group_time, String.format(context.getString(R.string.pt_time_success), item.createTime))
        helper.setText(R.id.tv_make_group_number, String.format(context.getString(R.string.pt_number), item.orderItemNum))
        // Both branches set visibility because row views are recycled. A partakeStatus of 1 shows
        // the badge, and any other value hides it and frees its space.
        if (item.partakeStatus == 1) {
            helper.getView<ImageView>(R.id.iv_group_leader).visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.iv_group_leader).visibility = View.GONE
        }
        // Listeners are reassigned on every bind so each lambda captures the current row's item.
        // Source type 1 opens order details with the order status and the id as text. Type 2
        // routes with channel 2 and type 3 with channel 1. Any other value makes the tap do
        // nothing.
        helper.getView<TextView>(R.id.tv_order_detail).setOnClickListener {
            when (item.productSourceType) {
                1 -> goOrderDetailActivity(item.orderStatus, item.orderId.toString())
                2 -> ARouter.getInstance().build("/mall/union/retuan").withInt("channel", 2)
                    .navigation()
                3 -> ARouter.getInstance().build("/mall/union/retuan").withInt("channel", 1)
                    .navigation()
            }
        }
        helper.getView<TextView>(R.id.tv_make_detail).setOnClickListener {
            context.startActivity(
                Intent(context, AMakeGroupDetail::class.java)
                    .putExtra("id", item.ptOrderId)
                    .putExtra("pt_order_id", item.ptOrderItemId)
            )
        }
    }

}
