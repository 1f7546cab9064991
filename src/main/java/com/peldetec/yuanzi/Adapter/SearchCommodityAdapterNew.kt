/*
 * Binds search-result rows with load-more support. Each row gets a name, a cover image, a price
 * block that depends on mallType and the activity price, a purchase-limit line and a tag label
 * drawn with a rounded background span. The view callbacks also record display statistics. On
 * attach, StatisticsUtil stores a start time in timeMap for the product at that position. On
 * detach, it stores the duration for that position, so both calls share the same map.
 */
package com.peldetec.yuanzi.Adapter

import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.Bean.ProductSearchNew
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView

class SearchCommodityAdapterNew() : BaseQuickAdapter<ProductSearchNew.SearchInfoBean.ListBean, BaseViewHolder>(
    R.layout.item_commodity_all
), LoadMoreModule {
    /**
     * All rows share this span. isInitialize makes sure it is built from context colors and
     * dimensions only once, on the first bind, because a lateinit property can't be read before it
     * is assigned.
     */
    private lateinit var bss: RoundBackgroundColorSpan
    private var isInitialize = false

    override fun convert(helper: BaseViewHolder, item: ProductSearchNew.SearchInfoBean.ListBean) {
        if (!isInitialize) {
            isInitialize = true
            bss = RoundBackgroundColorSpan(
                ContextCompat.getColor(context, R.color.color_D22E1B),
                ContextCompat.getColor(context, R.color.color_D22E1B),
                context.resources.getDimension(R.dimen.qb_px_24).toInt()
            )
        }
        helper.setText(com.yz.mall.R.id.tv_name, item.productName)
        Glide.with(context).load(item.productLogo)
            .into(helper.getView<XCRoundRectImageView>(com.yz.mall.R.id.iv_cover))

        val mallType: String? = item.mallType
        // Only mallType "11" or "12" hides the ticket and sold-count views, sets the price label
        // and applies activity pricing. Any other value, including null, skips this block.
        when (mallType) {
            "11", "12" -> {
                helper.setGone(R.id.cv_ticket_money, true)
                    .setGone(R.id.tv_ticket_money, true)
                    .setGone(R.id.tv_sold_num, true)
                    .setText(R.id.lb_price, "¥ ")
                switchShowActivity(helper, item)
            }
        }
        //限购
        if (item.buyNum > 0) {
            // If buyNum is above zero, the limit text shows limited_time_num filled with buyNum;
            // for example, 3 passes "3". If buyNum is zero or less, the limit line is hidden.
            helper.setVisible(R.id.tv_limit_num, true).setText(
                R.id.tv_limit_num,
                String.format(
                    context.getString(R.string.limited_time_num, item.buyNum.toString())
                )
            )
            helper.setGone(R.id.tv_sold_num, true)
        } else {
            helper.setGone(R.id.tv_limit_num, true)
            helper.setGone(R.id.tv_sold_num, true)
        }
        val span = RoundBackgroundColorSpan(
            ContextCompat.getColor(context, R.color.color_D22E1B), ContextCompat.getColor(
                context,
                R.color.color_D22E1B
            ),
            context.resources.getDimension(R.dimen.qb_px_24).toInt()
        )
        // A non-empty productLabelUrl, or a labelCode other than 1, gives the same label followed
        // by two spaces, with bss covering only the label characters. labelCode 1 with no URL
        // gives an empty tag.
        when {
            !TextUtils.isEmpty(item.productLabelUrl) -> {
                val spannableStringBuilder = SpannableString("精品" + "  ")
                spannableStringBuilder.setSpan(
                    bss,
                    0, "精品".length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                spannableStringBuilder.setSpan(
                    span,
                    "精品".length, "精品".length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                helper.setText(R.id.tv_tag, spannableStringBuilder)
            }
            item.labelCode != 1 -> {
                var spannableStringBuilder = SpannableString("精品" + "  ")
                spannableStringBuilder.setSpan(
                    bss,
                    0,
                    "精品".length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                helper.setText(R.id.tv_tag, spannableStringBuilder)
            }
            else -> {
                helper.setText(R.id.tv_tag, "")
            }
        }

        // The tag's visibility follows the text set above, so an empty tag is set to GONE and
        // leaves no blank gap.
        if (!TextUtils.isEmpty(helper.getView<TextView>(R.id.tv_tag).text)) {
            helper.getView<TextView>(R.id.tv_tag).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.tv_tag).visibility = View.GONE
        }
        helper.setText(com.yz.mall.R.id.tv_name, item.productName)
    }

    //切换秒杀 特价
    private fun switchShowActivity(
        helper: BaseViewHolder,
        item: ProductSearchNew.SearchInfoBean.ListBean
    ) {
        // An activity price counts only if it is non-empty and differs from productPrice. For
        // example, an activity price of 99 with a price of 129 shows the formatted 129 struck
        // through and 99 as the price.
        if (!TextUtils.isEmpty(item.productActivityPrice) && item.productActivityPrice != item.productPrice) {
            helper.setText(
                R.id.tv_original_price,
                "¥ " + item.productPrice.formatMoney()
            )
                .setText(com.yz.mall.R.id.tv_price, item.productActivityPrice.formatMoney())
                .setGone(R.id.tv_original_price, false)
            showDeleteLine(helper)
        } else {
            helper.setText(com.yz.mall.R.id.tv_price, item.productPrice.formatMoney())
            // Without an activity price, the original-price view shows the sold count, but only
            // when saleNum is set and buyNum is zero or less.
            if (TextUtils.isEmpty(item.saleNum)) {
                helper.setText(R.id.tv_original_price, "")
            } else {
                if (item.buyNum <= 0) {
                    helper.setText(R.id.tv_original_price, "已售${item.saleNum}件")
                    noDeleteLine(helper)
                } else {
                    helper.setGone(R.id.tv_original_price, true)
                }
            }
        }
    }

    /**
     * 添加原价删除线
     */
    private fun showDeleteLine(helper: BaseViewHolder) {
        helper.getView<TextView>(R.id.tv_original_price).paintFlags =
            helper.getView<TextView>(R.id.tv_original_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * 去除原价删除线
     */
    private fun noDeleteLine(helper: BaseViewHolder) {
        // Setting the flags to anti-alias alone clears any strike-through left on this recycled
        // view by an earlier bind.
        helper.getView<TextView>(R.id.tv_original_price).setPaintFlags(Paint.ANTI_ALIAS_FLAG)
    }

    var timeMap: HashMap<Int, Map<String, Long>> = HashMap()
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // adapterPosition is negative while the holder has no position and can reach data.size
        // after removals, so both cases skip recording before getItem is called.
        if (holder.adapterPosition < 0 || holder.adapterPosition >= data.size) {
            return
        }
        val item = getItem(holder.adapterPosition)
        item.productId
        val productId: Long = item.productId.toLong()
        StatisticsUtil.saveDisplaysProductStartTime(timeMap, productId, holder.adapterPosition)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Positions past the end of data, such as after removals, are skipped before the duration
        // is saved.
        if (holder.layoutPosition >= data.size) {
            return
        }
        StatisticsUtil.saveDisplaysProductDuration(timeMap, holder.layoutPosition)
    }
}
