/*
 * Binds a product card in a load-more list. The card shows a cover, price, optional activity
 * price, a "精品" tag, and either a limited-purchase count or a sold count. Prices go through
 * switchShowActivity first. Then the buyNum and saleNum checks overwrite tv_original_price, so the
 * order of these steps decides what that view finally shows.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.helper.getBss
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.utils.getContext
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.AllCommodity

@Suppress("SERIALIZER_TYPE_INCOMPATIBLE")
class ProductAdapter :
    BaseQuickAdapter<AllCommodity.PageInfoBean.ListBean, BaseViewHolder>(R.layout.item_commodity_all) ,LoadMoreModule {


    override fun convert(helper: BaseViewHolder, item: AllCommodity.PageInfoBean.ListBean) {
        val bss = getBss()
        Glide.with(context).load(item.img).into(helper.getView(R.id.iv_cover))
        // Both branches currently hide the ticket and sold-count views, set the "¥ " prefix and
        // call switchShowActivity.
        when (item.mallType) {
            11, 12 -> {
                helper
                    .setVisible(R.id.cv_ticket_money, false)
                    .setVisible(R.id.tv_ticket_money, false)
                    .setVisible(R.id.tv_sold_num, false)
                    .setText(R.id.lb_price, "¥ ")
                switchShowActivity(helper, item)
            }
            else -> {
                helper
                    .setVisible(R.id.cv_ticket_money, false)
                    .setVisible(R.id.tv_ticket_money, false)
                    .setVisible(R.id.tv_sold_num, false)
                    .setText(R.id.lb_price, "¥ ")


                switchShowActivity(helper, item)
            }
        }

        // The background and text colours are both color_D22E1B, and qb_px_24 is passed as the
        // third size value.
        val span = RoundBackgroundColorSpan(
            ContextCompat.getColor(
                context,
                R.color.color_D22E1B
            ),
            ContextCompat.getColor(
                context,
                R.color.color_D22E1B
            ),
            context.resources.getDimension(R.dimen.qb_px_24).toInt()
        )


        // A label URL gives "精品" styled with bss plus the round span on the empty range at its
        // end. Otherwise, any labelCode other than 1 gives "精品" with bss only. A labelCode of 1
        // with no URL gives no tag.
        if(!TextUtils.isEmpty(item.productLabelUrl)) {
            var ss: SpannableString
            ss = SpannableString("精品" + "  ")
            ss.setSpan(bss, 0, "精品".length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            ss.setSpan(
                span,
                "精品".length,
                "精品".length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            helper.setText(R.id.tv_tag, ss)
        }else if (item.labelCode != 1) {
            var ss: SpannableString
            ss = SpannableString("精品" + "  ")
            ss.setSpan(bss, 0, "精品".length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            helper.setText(R.id.tv_tag, ss)
        } else {
            helper.setText(R.id.tv_tag, "")
        }
        // Tag visibility follows the text just set, so an empty tag takes no space.
        if (!TextUtils.isEmpty(helper.getView<TextView>(R.id.tv_tag).text)) {
            helper.getView<TextView>(R.id.tv_tag).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.tv_tag).visibility = View.GONE
        }
        helper.setText(R.id.tv_name, item.name)

        // 如果有限时抢购的购买数量
        if(item.buyNum > 0) {
            helper
                .setVisible(R.id.tv_limit_num, true)
                .setText(R.id.tv_limit_num,
                    String.format(getContext().getString(R.string.limited_time_num,item.buyNum.toString())))

        } else {
            // 如果有销售数量
            if (!TextUtils.isEmpty(item.saleNum)) {
                helper
                    .setVisible(R.id.tv_original_price, true)
                    .setText(R.id.tv_original_price, "已售" + item.saleNum + "件")
            }
            helper.setGone(R.id.tv_limit_num, true)
        }

        val tvOriginalPrice = helper.getView<TextView>(R.id.tv_original_price)
        // This decides tv_original_price last. A positive buyNum blanks it. A saleNum shows "已售N件"
        // without strike-through. Otherwise the text from switchShowActivity is kept and
        // strike-through is turned on even when that text is empty. For example, with buyNum 0, no
        // saleNum, an activity price of 9.90 and a price of 12.00, the card shows "¥ " plus
        // formatted 12.00 struck through beside a formatted 9.90.
        if (item.buyNum > 0) {
            helper.setText(R.id.tv_original_price, "")
        } else if (!TextUtils.isEmpty(item.saleNum)) {
            // Removes any strike-through set by switchShowActivity.
            tvOriginalPrice.paintFlags = tvOriginalPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            helper
                .setText(R.id.tv_original_price, "已售" + item.saleNum + "件")
        } else {
            showDeleteLine(helper)
        }
    }

    private fun showDeleteLine(holder: BaseViewHolder) {
        val tv = holder.getView<TextView>(R.id.tv_original_price)
        //中划线
        tv.paintFlags = tv.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG
    }

    private fun showNoLine(holder: BaseViewHolder) {
        val tv = holder.getView<TextView>(R.id.tv_original_price)
        // Clears only the strike-through flag.
        tv.paintFlags = tv.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }


    private fun switchShowActivity(
        holder: BaseViewHolder,
        data: AllCommodity.PageInfoBean.ListBean
    ) {
        // A non-empty activity price that is not equal to price becomes the main price, with the
        // regular price struck through beside it. Otherwise only the regular price shows and the
        // strike is cleared, which matters because row views are reused.
        if (!TextUtils.isEmpty(data.productActivityPrice) && data.productActivityPrice != data.price) {
            holder.setText(R.id.tv_original_price, "¥ " + formatMoney(data.price))
                .setText(R.id.tv_price, formatMoney(data.productActivityPrice))
            showDeleteLine(holder)
        } else {
            holder.setText(R.id.tv_original_price, "")
                .setText(R.id.tv_price, formatMoney(data.price))
            showNoLine(holder)
        }
    }
}
