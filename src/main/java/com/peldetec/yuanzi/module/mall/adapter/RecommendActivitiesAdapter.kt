/*
 * Binds recommended products in two layouts chosen by each item's type. Type 0 is the travel card
 * and type 1 is the recommend card. Every row shows a cover, a struck-through before-price when
 * one exists, and the shared price label from updateLabel. The card layout decides whether the
 * name and the "¥" price prefix are shown.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.graphics.Paint
import android.text.TextPaint
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.ShopProductListBean

@Suppress("SERIALIZER_TYPE_INCOMPATIBLE")
class RecommendActivitiesAdapter :
    BaseMultiItemQuickAdapter<ShopProductListBean.ProductMapListBean, BaseViewHolder>(null) {

    /**
     * Item types 0 and 1 must match the types the beans report, or a bean has no layout to bind
     * to.
     */
    init {
        addItemType(0, R.layout.item_commodity_travel)
        addItemType(1, R.layout.item_commodity_recommend)
    }

    /**
     * A label set through updateLabel affects only rows bound after the change. Rows already on
     * screen keep the old label until they are rebound.
     */
    private var mPriceLabel = ""
    override fun convert(helper: BaseViewHolder, item: ShopProductListBean.ProductMapListBean) {
        Glide.with(context).load(item.imgUrl)
            .into(helper.getView(R.id.iv_cover))
        if (item.beforePrice != null && item.beforePrice != "") {
            helper
                .setVisible(R.id.tv_original_price, true)
        } else {
            helper
                .setGone(R.id.tv_original_price, true)
        }
        helper.setText(R.id.tv_original_price, "¥" + item.beforePrice)
            .setText(R.id.tv_1, mPriceLabel)

        val textView: TextView = helper.getView(R.id.tv_original_price)
        // Plain assignment replaces every paint flag with strike-through alone, clearing
        // anti-aliasing. The next lines turn anti-aliasing back on through the paint.
        textView.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        val paint: TextPaint = helper.getView<TextView>(R.id.tv_original_price).paint
        paint.isAntiAlias = true
        if (helper.itemViewType == 0) {
            // The left_view spacer is shown only for adapter position 0, so only the first card
            // gets the leading gap.
            if (helper.layoutPosition == 0) {
                helper.setVisible(R.id.left_view, true)
            } else {
                helper.setGone(R.id.left_view, true)
            }
            // Type 0 shows skuPrice without "¥". Type 1 adds the name and the "¥" prefix.
            helper.setText(R.id.tv_price, "${item.skuPrice}")
        } else {
            helper.setText(R.id.tv_name, "${item?.product_name}")
                .setText(R.id.tv_price, "¥" + item.skuPrice)
        }
    }

    fun updateLabel(priceLabel: String) {
        mPriceLabel = priceLabel
    }
}
