/*
 * Shows the detail page for a return where the buyer has shipped the goods back and the merchant
 * has not yet confirmed receipt. The base activity calls loadContentView to swap in the
 * buyer-return layout, then handleContent to fill a countdown and the return-shipment tracking
 * rows.
 */
package com.peldetec.yuanzi.module.returngoods

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lxj.xpopup.XPopup
import com.peldetec.yuanzi.Bean.RefundReturnDetail
import com.peldetec.yuanzi.Dialog.ReturnExpressDialog
import com.peldetec.yuanzi.Helper.ReplaceViewHelper
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.utils.DateUtils

open class DetailBuyerReturnActivity : BaseReturnRefundDetailActivity() {

    override fun loadContentView(toBeReplacedView: View?) {
        ReplaceViewHelper(this).toReplaceView(
            toBeReplacedView,
            layoutInflater.inflate(R.layout.layout_return_refund_detail_buyer_return, null, false)
        )
    }

    override fun handleContent(result: RefundReturnDetail) {
        // The deadline is ten days after longMTime. For example, if longMTime was three days ago,
        // the remaining 7 days in milliseconds go to stringForDay. 10*24*3600*1000 is 864,000,000,
        // which fits in an Int before being added to the Long.
        findViewById<TextView>(R.id.tv_status_time).text = "还剩" + DateUtils.stringForDay(
            result.returnApply.longMTime + 10 * 24 * 3600 * 1000 - System.currentTimeMillis()
        )
        findViewById<TextView>(R.id.tv_express1).text = "发货物流：${result.returnApply.returnExpress.returnExpressCompany}" +
                    "（${result.returnApply.returnExpress.expressNumber}）"
        // A null or empty tracking list shows a placeholder, stamps the current time and hides the
        // arrow. No click listener is attached in that case, so the tracking popup opens only when
        // entries exist.
        if (result?.returnApply?.returnExpress?.returnExpressList == null ||
            result.returnApply.returnExpress.returnExpressList.size == 0) {
            findViewById<TextView>(R.id.tv_express2).text = "暂无物流信息"
            findViewById<TextView>(R.id.tv_express3).text = DateUtils.getTodayDateTime()
            findViewById<ImageView>(R.id.iv_arrow).visibility = View.GONE
        } else {
            val list = result.returnApply.returnExpress.returnExpressList
            // The first list entry fills the summary row; the popup receives the whole list.
            findViewById<TextView>(R.id.tv_express2).text = list[0].text
            findViewById<TextView>(R.id.tv_express3).text = list[0].time
            findViewById<ConstraintLayout>(R.id.cl_express).setOnClickListener {
                XPopup.Builder(this).asCustom(ReturnExpressDialog(this, list)).show()
            }
        }
    }

    override fun getStatusText() = "等待商家确认收货"
}
