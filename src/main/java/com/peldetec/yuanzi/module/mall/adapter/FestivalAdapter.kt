/*
 * Shows one festival activity image per row. The `type` given at construction picks which of three
 * image slots is visible, and the other two are set to GONE.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.FestivalShoppingActivity

class FestivalAdapter(val type: Int) :
    BaseQuickAdapter<FestivalShoppingActivity, BaseViewHolder>(R.layout.item_festival_top) {
    override fun convert(helper: BaseViewHolder, item: FestivalShoppingActivity) {
        // A `type` outside 0 to 2 changes neither visibility nor image.
        when (type) {
            0 -> {
                helper.setGone(R.id.iv_festival_item1, true)
                    .setGone(R.id.iv_festival_item2, true)
                    .setVisible(R.id.iv_festival_item0, true)
                // An empty image URL skips the load, so Glide never receives an empty path.
                if (item.festivalShoppingActivityImage.isNotEmpty()) {
                    Glide.with(context).load(item.festivalShoppingActivityImage)
                        .into(helper.getView<ImageView>(R.id.iv_festival_item0))
                }
            }
            1 -> {
                helper.setGone(R.id.iv_festival_item0, true)
                    .setGone(R.id.iv_festival_item2, true)
                    .setVisible(R.id.iv_festival_item1, true)
                if (item.festivalShoppingActivityImage.isNotEmpty()) {
                    Glide.with(context).load(item.festivalShoppingActivityImage)
                        .into(helper.getView<ImageView>(R.id.iv_festival_item1))
                }
            }
            2 -> {
                helper.setGone(R.id.iv_festival_item0, true)
                    .setGone(R.id.iv_festival_item1, true)
                    .setVisible(R.id.iv_festival_item2, true)
                if (item.festivalShoppingActivityImage.isNotEmpty()) {
                    Glide.with(context).load(item.festivalShoppingActivityImage)
                        .into(helper.getView<ImageView>(R.id.iv_festival_item2))
                }
            }
        }
    }
}
