/*
 * Shows the detail screen after the seller has received the goods, with two branches keyed on
 * serviceType. For SERVICE_RETURN, all three overrides describe a finished refund: the finish
 * layout, a success status and, in handleContent, the time, amount and refund channel. For any
 * other type, the activity shows the wait-for-seller-shipment layout and status, and handleContent
 * fills in nothing here.
 */
package com.peldetec.yuanzi.module.returngoods

import android.view.View
import android.widget.TextView

import com.peldetec.yuanzi.Bean.RefundReturnDetail
import com.peldetec.yuanzi.Helper.ReplaceViewHelper
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.utils.DateUtils
import com.peldetec.yuanzi.module.common.widget.SettingBar

import java.math.BigDecimal
import java.math.RoundingMode

class DetailSellerReceivedActivity : BaseReturnRefundDetailActivity() {
    override fun loadContentView(toBeReplacedView: View?) {
        ReplaceViewHelper(this).toReplaceView(
            toBeReplacedView,
            if(serviceType==ReturnConst.SERVICE_RETURN){
                layoutInflater.inflate(R.layout.layout_return_refund_detail_finish, null, false)
            }else{
                layoutInflater.inflate(R.layout.layout_return_refund_detail_wait_seller_send, null, false)
            }

        )
    }

    override fun getStatusText(): String {
        return if(serviceType==ReturnConst.SERVICE_RETURN){
            "退货退款 退款成功"
        }else{
            "待商家发货"
        }

    }

    override fun handleContent(result: RefundReturnDetail) {
        if(serviceType==ReturnConst.SERVICE_RETURN){
            // For returns the status time is the apply's longMTime as a formatted date, and
            // tv_return_time is revealed to label it as the refund time.
            findViewById<TextView>(R.id.tv_status_time)
                .text = DateUtils.formatDate(result.returnApply.longMTime)
            findViewById<TextView>(R.id.tv_return_time).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_return_time).text=getString(R.string.refund_time)
            findViewById<SettingBar>(R.id.sb_money)
                .setValue(result.returnApply.returnAmount?.let { "¥" + BigDecimal(it).setScale(2, RoundingMode.HALF_DOWN) }?:"未知金额")
            findViewById<SettingBar>(R.id.sb_refund_type)
                .setTitle("退回"+when(result.returnApply.payType){
                    1->{
                        "微信"
                    }
                    2->{
                        "支付宝"
                    }
                    3->{
                        "原子世界账户"
                    }
                    else -> {
                        "账户"
                    }
                })
            // This row repeats the same formatted amount as sb_money, next to the channel title.
            findViewById<SettingBar>(R.id.sb_refund_type)
                .setValue(result.returnApply.returnAmount?.let { "¥" + BigDecimal(it).setScale(2, RoundingMode.HALF_DOWN) }?:"未知金额")
        }
    }






}
