/*
 * Shows the detail page for a finished exchange, with its own layout and the completion time in
 * the header.
 */
package com.peldetec.yuanzi.module.returngoods

import android.view.View
import android.widget.TextView

import com.peldetec.yuanzi.Bean.RefundReturnDetail
import com.peldetec.yuanzi.Helper.ReplaceViewHelper
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.utils.DateUtils

/**
 * 换货完成
 */
class DetailExchangeFinishActivity : BaseReturnRefundDetailActivity() {

    override fun loadContentView(toBeReplacedView: View?) {
        ReplaceViewHelper(this).toReplaceView(
            toBeReplacedView,
            layoutInflater.inflate(R.layout.layout_return_refund_detail_exchange_finish, null, false)
        )
    }

    override fun handleContent(result: RefundReturnDetail) {
        // Shows longMTime formatted by DateUtils as the time of the final status change.
        findViewById<TextView>(R.id.tv_status_time).text = DateUtils.formatDate(result.returnApply.longMTime)
    }

    override fun getStatusText() = "换货成功"
}
