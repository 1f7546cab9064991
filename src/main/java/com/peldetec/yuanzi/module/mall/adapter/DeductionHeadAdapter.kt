/*
 * Binds discounted products, showing the name, the original and discounted prices, the deducted
 * amount from `discountCount`, the unit and the cover image. The strikethrough original price is
 * shown only when `showDiscount` is 1.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.utils.formatAtoshi
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.DeductionZoneBean

class DeductionHeadAdapter : BaseQuickAdapter<DeductionZoneBean.DisCountProductList, BaseViewHolder>(
    R.layout.item_commodity_deduction, null
) {

    override fun convert(helper: BaseViewHolder, item: DeductionZoneBean.DisCountProductList) {
        helper.setText(R.id.tv_title, item.productName)   //商品名称
            .setText(R.id.tv_original_price, "¥" + formatMoney(item.productPrice))
            .setText(R.id.tv_price, "¥" + formatMoney(item.productPrice?.minus(item.discountAmount)))
            .setText(R.id.tv_dk_yzb, "+" + formatAtoshi(item.discountCount))
            .setText(R.id.tv_unit, "/" + item.skuType)

        when (item.showDiscount) {
            1 -> {
                helper.getView<TextView>(R.id.tv_original_price).visibility = View.VISIBLE
            }
            else -> {
                // INVISIBLE rather than GONE keeps the row layout the same whether or not the
                // original price is shown.
                helper.getView<TextView>(R.id.tv_original_price).visibility = View.INVISIBLE
            }
        }
        helper.getView<TextView>(R.id.tv_original_price).apply {
            // The flag is combined with OR, so binding the same recycled view many times leaves it
            // set only once.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // Every row shows the same tag text, whatever the product.
        helper.setVisible(R.id.tv_title_tag, true)
        helper.setText(R.id.tv_title_tag, "精品")
        Glide.with(context).load(item.productImg)      //商品封面
            .into(helper.getView<XCRoundRectImageView>(R.id.iv_cover))
    }
}
