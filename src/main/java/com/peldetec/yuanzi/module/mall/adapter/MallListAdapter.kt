/*
 * Binds product cards for a paged list. Each bind hides the ticket views and sold count and sets
 * the price label. It picks the price display through switchShowActivity and prefixes the name via
 * getProductName. It loads the cover into the rounded image view and shows a limited-purchase line
 * only when buyNum is positive.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.helper.getProductName
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.ProductDataVo

class MallListAdapter : BaseQuickAdapter<ProductDataVo, BaseViewHolder>(
    R.layout.item_commodity_all, null
), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: ProductDataVo) {
        // Types 1 and 5 pass 11 to switchShowActivity and every other type passes 12; the view
        // changes are the same in both branches.
        when (item.type) {
            1, 5 -> helper.setGone(R.id.cv_ticket_money, true).setGone(R.id.tv_ticket_money, true)
                .setGone(R.id.tv_sold_num, true).setText(R.id.lb_price, "¥ ")
                .also { switchShowActivity(helper, item, 11) }
            else -> helper.setGone(R.id.cv_ticket_money, true)
                .setGone(R.id.tv_ticket_money, true)
                .setGone(R.id.tv_sold_num, true).setText(R.id.lb_price, "¥ ")
                .also { switchShowActivity(helper, item, 12) }
        }
        helper.setText(R.id.tv_name, context.getProductName("精品", item.name))
        Glide.with(context).load(item.img)
            .into(helper.getView<View>(R.id.iv_cover) as XCRoundRectImageView)
        // A buyNum of 0 or below hides the limit line entirely, while a positive count such as 3
        // is filled into the limited_time_num string.
        if (item.buyNum > 0) {
            helper.setVisible(R.id.tv_limit_num, true).setText(
                R.id.tv_limit_num,
                String.format(
                    context.getString(
                        R.string.limited_time_num,
                        item.buyNum.toString()
                    )
                )
            )
        } else {
            helper.setGone(R.id.tv_limit_num, true)
        }

    }

    /**
     * When the activity price differs from the list price, e.g. price 100 and activity price 80,
     * the list price goes into the original-price view with a strikethrough and 80 becomes the
     * main price. When they match, the original-price view is blanked and the list price is shown.
     */
    private fun switchShowActivity(helper: BaseViewHolder, item: ProductDataVo, type: Int) {
        if (item.productActivityPrice != item.price) {
            helper.setText(R.id.tv_original_price, "¥ " + item.price.formatMoney())
                .setText(R.id.tv_price, item.productActivityPrice.formatMoney())
            showDeleteLine(helper)
        } else {
            helper.setText(R.id.tv_original_price, "")
                .setText(R.id.tv_price, item.price.formatMoney())
        }
    }


    private fun showDeleteLine(helper: BaseViewHolder) {
        val view = helper.getView<TextView>(R.id.tv_original_price)
        view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
