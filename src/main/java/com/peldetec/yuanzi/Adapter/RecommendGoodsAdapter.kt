/*
 * Binds recommended-goods rows and supports load-more. Each row shows the product logo through
 * Glide, the name, the price and a sold-count line. A tap opens CommodityActivity with the product
 * id and then notifies the optional listener; if no listener is set, the tap only starts the
 * activity.
 */
package com.peldetec.yuanzi.Adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.Bean.RecommendGoodsBean
import com.peldetec.yuanzi.CommodityActivity
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView

class RecommendGoodsAdapter :
    BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder>(R.layout.item_recommend_goods), LoadMoreModule {

    private var listener: OnRecommendGoodsListener? = null

    var displaysMap: HashMap<Int, Map<String, Any>> = HashMap()

    override fun convert(helper: BaseViewHolder, itemBean: RecommendGoodsBean) {
        Glide.with(context)
            .load(itemBean.productLogo)
            .into(helper.getView<XCRoundRectImageView>(R.id.logo_view))
        helper.setText(R.id.title_view, itemBean.productName)
        helper.setText(R.id.price_view, itemBean.productPrice)
        // An empty or null productSales writes an empty string, so a recycled row doesn't keep the
        // previous product's sold count.
        if (!TextUtils.isEmpty(itemBean.productSales)) {
            helper.setText(R.id.sale_view, "已售${itemBean.productSales}")
        } else {
            helper.setText(R.id.sale_view, "")
        }
        // A new click listener is set on each bind, so it captures this itemBean and not the item
        // the recycled view showed before.
        helper.getView<View>(R.id.item_container).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                context.startActivity(
                    Intent(context, CommodityActivity::class.java)
                        .putExtra("id", itemBean.productId)
                )
                listener?.onItemClick()
            }
        })
    }

    fun setOnRecommendGoodsListener(listener: OnRecommendGoodsListener?) {
        this.listener = listener
    }

    interface OnRecommendGoodsListener {
        fun onItemClick()
    }
}
