package com.peldetec.yuanzi.module.returngoods

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.R

/**
 * Shows the negotiation history of an application as a timeline, one row per history entry.
 */
class NegotiateAdapter : BaseQuickAdapter<NegotiateBean.AppHistoriesBean, BaseViewHolder>(R.layout.item_express_info,null) {
    override fun convert(helper: BaseViewHolder, item: NegotiateBean.AppHistoriesBean) {

        // The first row is the latest step, drawn in orange with the current-step dot. The screen's
        // header comes before the rows, so a row's place in data is its position less the header.
        val index = helper.adapterPosition - headerLayoutCount
        if (index == 0) {
            helper.setTextColor(R.id.accept_station_tv, context.resources.getColor(R.color.color_ff7800))
                .setImageResource(R.id.dot_iv, R.mipmap.dot_express_cur)
        } else {
            helper.setTextColor(R.id.accept_station_tv, context.resources.getColor(R.color.color_999999))
                .setImageResource(R.id.dot_iv, R.mipmap.dot_black)
        }
        if (index == data.size - 1) {
            helper.setGone(R.id.time_line_view, true)
            helper.setGone(R.id.divider_line_view, true)
        } else {
            helper.setVisible(R.id.time_line_view, true)
            helper.setVisible(R.id.divider_line_view, true)
        }

        helper?.setText(R.id.accept_station_tv,getStatus(item))

        // Turns an ISO-style "yyyy-MM-ddTHH:mm:ss" into "yyyy-MM-dd HH:mm:ss". A null cTime leaves
        // the text null.
        helper?.setText(R.id.accept_time_tv,item.cTime?.replace("T"," "))

    }

    /**
     * Maps verifyStatus string codes to labels. "11" means the buyer changed the application, and
     * any unlisted code shows "未知操作".
     */
    private fun getStatus(item: NegotiateBean.AppHistoriesBean):String{
//        status .换货状态 1 等待处理 2商家同意 3 买家寄件 4 商家发货 5 审核拒绝 6 撤销 7 买家收货，完成换货 8 商家收货
        when(item.verifyStatus){
            "1" -> {
                return "等待处理"
            }
            "2" -> {
                return "商家同意"
            }
            "3" -> {
                return "买家寄件"
            }
            "4" -> {
                return "商家发货"
            }
            "5" -> {
                return "审核拒绝"
            }
            "6" -> {
                return "撤销"
            }
            "7" -> {
                return "买家收货，完成换货"
            }
            "8" -> {
                return "商家收货"
            }
            "11" -> {
                return "买家修改申请"
            }
            else -> {
                return "未知操作"
            }
        }
    }
}
