/*
 * Binds products that a coupon applies to. Each row shows the name behind a rounded coloured tag,
 * the price after the coupon, the coupon amount and the original price. convert builds a new span
 * and spannable for every row, overwriting the two fields each time.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.text.SpannableString
import android.text.Spanned
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.CouponProduct

class CouponCenterAdapter :
    BaseQuickAdapter<CouponProduct.DataBean.ListBean, BaseViewHolder>(R.layout.item_coupont_area),
    LoadMoreModule {
    private lateinit var ss: SpannableString
    private lateinit var bss: RoundBackgroundColorSpan
    override fun convert(helper: BaseViewHolder, item: CouponProduct.DataBean.ListBean) {
        bss = RoundBackgroundColorSpan(
            ContextCompat.getColor(context, R.color.color_D22E1B),
            ContextCompat.getColor(context, R.color.color_D22E1B),
            context.resources.getDimension(R.dimen.qb_px_22).toInt()
        )
        ss = SpannableString("精品${item.productName}")
        // The span covers indexes 0 to 2, exactly the two-character prefix. EXCLUSIVE_INCLUSIVE
        // lets text inserted right at the end of that range take the tag style.
        ss.setSpan(
            bss,
            0,
            2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        helper.setText(R.id.tv_name, ss)
            .setText(R.id.tv_price, formatMoney(item.productPrice - item.amount))
            .setText(R.id.tv_coupon_num, "${item.amount}")
            .setText(R.id.tv_original_price, "¥${formatMoney(item.productPrice)}")

        Glide.with(context).load(item.productLogo).into(helper.getView<XCRoundRectImageView>(R.id.iv_cover))

    }
}
