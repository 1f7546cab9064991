/*
 * Shows the detail screen for an after-sale request that is still under review. loadContentView
 * puts the reviewing layout in place of the placeholder view. It then picks the explanatory texts
 * by serviceType and wires the change and revoke buttons to the inherited updateReturnApply and
 * revokeApply. handleContent later fills in the time spent from the loaded RefundReturnDetail, and
 * getStatusText gives a fixed status heading.
 */
package com.peldetec.yuanzi.module.returngoods

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.peldetec.yuanzi.Bean.RefundReturnDetail
import com.peldetec.yuanzi.Helper.ReplaceViewHelper
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.utils.DateUtils

class DetailReviewingActivity : BaseReturnRefundDetailActivity() {

    override fun loadContentView(toBeReplacedView: View?) {
        val conentView = layoutInflater.inflate(R.layout.layout_return_refund_detail_reviewing, null, false)

        val changeButon = conentView.findViewById<Button>(com.yz.mall.R.id.btn_change)
        // btn_change is hidden only when isTianmao() returns exactly 1; any other value leaves it
        // visible.
        if (isTianmao() == 1){
            changeButon.visibility = View.GONE
        }else{
            changeButon.visibility = View.VISIBLE
        }

        ReplaceViewHelper(this).toReplaceView(
            toBeReplacedView,
            conentView
        )
        // These lookups go through the activity, not through conentView, so they must stay after
        // toReplaceView has put conentView in place.
        when(serviceType){
           ReturnConst.SERVICE_REFUND->{
                findViewById<TextView>(R.id.lb_reviewing2).text="系统将自动退款给您。"
               findViewById<TextView>(R.id.lb_reviewing4).text="退款申请关闭，您可以联系平台协商处理。"
            }
            ReturnConst.SERVICE_EXCHANGE->{
                findViewById<TextView>(R.id.lb_reviewing2).text="换货申请达成，请您及时退货。"
                findViewById<TextView>(R.id.lb_reviewing4).text="换货申请关闭，您可以联系平台协商处理。"
                // Only exchanges reveal lb_reviewing5 and lb_reviewing6; the other types leave
                // them as the layout sets them.
                findViewById<TextView>(R.id.lb_reviewing5).visibility= View.VISIBLE
                findViewById<TextView>(R.id.lb_reviewing6).visibility= View.VISIBLE
            }
            else->{
                findViewById<TextView>(R.id.lb_reviewing2).text="退货退款申请达成，请您及时退货。"
                findViewById<TextView>(R.id.lb_reviewing4).text="退货退款申请关闭，您可以联系平台协商处理。"
            }
        }

        findViewById<Button>(R.id.btn_change).setOnClickListener {
            updateReturnApply()
        }
        findViewById<Button>(R.id.btn_revoke)
            .setOnClickListener {
                revokeApply()
            }
    }

    override fun handleContent(result: RefundReturnDetail) {
        // The elapsed time is now minus the apply's longMTime, in milliseconds, and
        // DateUtils.stringForDay formats it.
        findViewById<TextView>(R.id.tv_status_time)
            .text = "共计用时"+DateUtils.stringForDay(System.currentTimeMillis()- result.returnApply.longMTime)


    }

    override fun getStatusText() :String{
        return "商家处理中"
    }
}
