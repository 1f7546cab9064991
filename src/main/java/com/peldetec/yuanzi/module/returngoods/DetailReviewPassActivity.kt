/*
 * Shows the after-sale detail screen once the merchant has approved a request, in two forms chosen
 * by serviceType. For refund-only requests it shows the finished-refund layout with the completion
 * time, the amount and where the money went. For exchange and return requests it shows the return
 * instructions, the merchant's receiving address and buttons to enter shipping details or revoke.
 * loadContentView sets the layout and static texts, and handleContent then fills in data from the
 * detail response, so the view ids it uses must exist in the layout chosen earlier.
 */
package com.peldetec.yuanzi.module.returngoods

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.peldetec.yuanzi.Bean.RefundReturnDetail
import com.peldetec.yuanzi.Helper.ReplaceViewHelper
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.utils.DateUtils
import com.peldetec.yuanzi.module.common.widget.SettingBar

import java.math.BigDecimal

class DetailReviewPassActivity : BaseReturnRefundDetailActivity() {
    override fun loadContentView(toBeReplacedView: View?) {
        // The layout is chosen by serviceType, and handleContent branches on the same test later,
        // so both must agree on which layout is on screen.
        ReplaceViewHelper(this).toReplaceView(
            toBeReplacedView,
            if (serviceType == ReturnConst.SERVICE_REFUND) {
                layoutInflater.inflate(R.layout.layout_return_refund_detail_finish, null, false)
            } else {
                layoutInflater.inflate(R.layout.layout_return_refund_detail_review_passed, null, false)
            }
        )
        // Only exchange and return requests get their hint text and revoke label changed here; any
        // other non-refund type keeps the layout's default texts.
        if (serviceType == ReturnConst.SERVICE_EXCHANGE) {
            findViewById<TextView>(R.id.tv_pass1).text = "商家已同意，请买家及时退回需要换货的商品"
            findViewById<TextView>(R.id.tv_return_hint).text = "如您逾期未填写物流信息，系统将自动关闭本次申请。\n未经商家同意，请不要使用平邮或到付。\n请在退货包裹内留下纸条，注明换货编号、您的平台账号以及联系方式等信息，以便商家及时确认并完成换货。"
            with(findViewById<Button>(R.id.btn_revoke)) {
                text = "撤销换货"
            }
        } else if (serviceType == ReturnConst.SERVICE_RETURN) {
            findViewById<TextView>(R.id.tv_pass1).text = "商家已同意，请买家及时退回需要退货的商品"
            findViewById<TextView>(R.id.tv_return_hint).text = "如您逾期未填写物流信息，系统将自动关闭本次申请。\n未经商家同意，请不要使用平邮或到付。\n请在退货包裹内留下纸条，注明退货编号、您的平台账号以及联系方式等信息，以便商家及时确认并完成退货。"
            with(findViewById<Button>(R.id.btn_revoke)) {
                text = "撤销退货"
            }
        }
    }

    override fun getStatusText(): String {
        return if (serviceType == ReturnConst.SERVICE_REFUND) {
            "仅退款，退款成功"
        } else {
            "待买家退货"
        }
    }

    override fun handleContent(result: RefundReturnDetail) {
        if (serviceType == ReturnConst.SERVICE_REFUND) {
            // For refunds the time shown is the moment the refund completed, formatted from
            // longMTime.
            findViewById<TextView>(R.id.tv_status_time).text = DateUtils.formatDate(result.returnApply.longMTime)
            findViewById<TextView>(R.id.tv_return_time).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_return_time).text = getString(R.string.refund_time)
            // The amount is cut, not rounded, to two decimals, so 12.345 shows as ¥12.34; a null
            // amount shows a placeholder text instead.
            findViewById<SettingBar>(R.id.sb_money).setValue(
                if (result.returnApply.returnAmount == null) "未知金额"
                else "¥" + BigDecimal(
                    result.returnApply.returnAmount
                ).setScale(2, BigDecimal.ROUND_DOWN)
            )
            findViewById<SettingBar>(R.id.sb_refund_type).setTitle(
                "退回" + when (result.returnApply.payType) {
                    1 -> "微信"
                    2 -> "支付宝"
                    3 -> "原子世界账户"
                    else -> "账户"
                }
            )
            findViewById<SettingBar>(R.id.sb_refund_type).setValue(
                if (result.returnApply.returnAmount == null) "未知金额"
                else "¥" + BigDecimal(
                    result.returnApply.returnAmount
                ).setScale(2, BigDecimal.ROUND_DOWN)
            )
        } else {
            // The buyer has five days (432,000,000 ms) after longMTime to ship; for example, one
            // day in, about four days' worth of milliseconds goes to stringForDay.
            findViewById<TextView>(R.id.tv_status_time).text =
                "请在" + DateUtils.stringForDay(5 * 24 * 3600 * 1000 + result.returnApply.longMTime - System.currentTimeMillis()) + "内完成寄件"
            findViewById<TextView>(R.id.tv_phone).text = result.returnApply.supplierPhone
            findViewById<TextView>(R.id.tv_return_name).text = result.returnApply.supplierName
            findViewById<TextView>(R.id.tv_address).text = result.returnApply.supplierReceivingAddress
            findViewById<Button>(R.id.btn_fill_express).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Passes the product picture, name, apply id, service type and attr, so the
                    // express form can show the item and submit against this request.
                    startActivity(
                        Intent(
                            this@DetailReviewPassActivity,
                            FillExpressActivity::class.java
                        )
                            .putExtra("pic", pic)
                            .putExtra("name", name)
                            .putExtra("applyId", returnApplyId)
                            .putExtra("serviceType", serviceType)
                            .putExtra("attr", attr)
                    )
                }
            })
            // Revoke is wired only for non-refund requests; a refund-only request shown on this
            // screen is already marked as refunded.
            findViewById<Button>(R.id.btn_revoke).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    revokeApply()
                }
            })
        }
    }
}
