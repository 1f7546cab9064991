/*
 * Binds one product per row of a paged list, with a cover image, a prefixed name, the price, and
 * either a purchase-limit badge or a sold count. LoadMoreModule lets the list append further pages
 * through the base adapter's load-more support.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.text.TextUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.helper.getProductName
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.AllCommodity

class ClassThirdListAdapter :
    BaseQuickAdapter<AllCommodity.PageInfoBean.ListBean, BaseViewHolder>(R.layout.item_third_class),
    LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: AllCommodity.PageInfoBean.ListBean) {

        // If the load fails, the load_failed drawable is shown in place of the cover.
        Glide.with(context)
            .load(item.img)
            .error(R.drawable.load_failed)
            .into(helper.getView<XCRoundRectImageView>(R.id.iv_cover))

        helper.setText(R.id.tv_name, getProductName(context, "精品", item.name))
            .setText(R.id.tv_price, item.price)

        // A positive buyNum shows the limit badge and clears the sold count; zero or
        // less hides the badge and fills the sold count instead.
        if (item.buyNum > 0) {
            helper.setVisible(R.id.tv_limit_num, true)
                .setText(R.id.tv_limit_num, String.format(context.getString(R.string.limited_time_num, "${item.buyNum}")))
                .setText(R.id.tv_sale_num, "")
        } else {
            helper.setGone(R.id.tv_limit_num, true)
            // Rows are recycled, so every branch writes tv_sale_num explicitly. TextUtils.isEmpty
            // treats null and empty text alike, and both clear the field.
            if (!TextUtils.isEmpty(item.saleNum)) {
                helper.setText(R.id.tv_sale_num, String.format(context.getString(R.string.sold_num, item.saleNum)))
            } else {
                helper.setText(R.id.tv_sale_num, "")
            }
        }
    }
}
