/*
 * Binds own-brand product cards for a paged list. Each card shows the SKU price as plain text and
 * a name prefixed with a two-character label drawn by a shared rounded background span. It also
 * shows the cover, a limited-purchase line when buyNum is positive, and otherwise a sold count. If
 * the item has a label image URL, the name is rebuilt with a space after the label and handed to
 * showImageWithText instead of being set directly.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.helper.showImageWithText
import com.peldetec.yuanzi.module.common.utils.getContext
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.common.widget.bottombar.UIUtils
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.OwnProductList

class OwnCommodityAdapter : BaseQuickAdapter<OwnProductList.ProductListMapBean.ListBean,
        BaseViewHolder>(R.layout.item_commodity_all), LoadMoreModule {


    override fun convert(helper: BaseViewHolder, item: OwnProductList.ProductListMapBean.ListBean) {
        helper.setText(R.id.lb_price, "¥ ").setText(R.id.tv_price, item.skuPrice.toString())
        val spanName: SpannableString = SpannableString("精品" + item.productName)
        // The span covers indices 0 to 2, exactly the two label characters. Under
        // SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end would also take it.
        spanName.setSpan(bss, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        helper.setText(R.id.tv_name, spanName)
            .setGone(R.id.cv_ticket_money, true)
        Glide.with(context).load(item.imgUrl)
            .into(helper.getView<View>(R.id.iv_cover) as XCRoundRectImageView)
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
//        精品图片标签
        item.productLabelUrl?.let {
            val spanName: SpannableString = SpannableString("精品 " + item.productName)
            spanName.setSpan(bss, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            showImageWithText(
                spanName,
                item.productLabelUrl,
                2,
                3,
                helper.getView<TextView>(R.id.tv_name),
                R.dimen.sp_17
            )
        } ?: run {
            helper.setText(R.id.tv_name, spanName)
        }
        // The sold count shows only when there is no purchase limit and saleNum is non-empty; for
        // example, saleNum "35" gives 已售35件. Otherwise the view is cleared so a recycled row keeps
        // no old text.
        if (item.buyNum == 0 && !TextUtils.isEmpty(item.saleNum)) {
            helper.setText(R.id.tv_original_price, "已售" + item.saleNum + "件")
        } else {
            helper.setText(R.id.tv_original_price, "")
        }
    }

    companion object {
        /**
         * Built once when the companion is first accessed, using the global context, and the same
         * span object is attached to every row's name.
         */
        var bss = RoundBackgroundColorSpan(
            UIUtils.getColor(getContext(), R.color.color_D22E1B),
            UIUtils.getColor(getContext(), R.color.color_D22E1B),
            getContext().resources.getDimension(R.dimen.qb_px_24).toInt()
        )
    }
}
