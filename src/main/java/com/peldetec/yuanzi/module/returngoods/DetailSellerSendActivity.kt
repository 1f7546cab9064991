/*
 * Shows the detail screen once the seller has shipped the exchanged goods. loadContentView puts
 * the shipped layout in place and puts both actions behind a confirm dialog. Starting a new return
 * calls the inherited updateReturnApply, while confirming receipt calls receiveGoods, which sends
 * the request and, on success, posts a refresh event and closes the screen. handleContent shows
 * the shipping company and tracking number plus the first tracking entry, and it opens the full
 * list in a popup.
 */
package com.peldetec.yuanzi.module.returngoods

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lxj.xpopup.XPopup
import com.liuchunshuang.lcsdialog.LcsDialog
import org.greenrobot.eventbus.EventBus
import com.peldetec.yuanzi.Bean.RefundReturnDetail
import com.peldetec.yuanzi.Dialog.ReturnExpressDialog
import com.peldetec.yuanzi.Helper.ReplaceViewHelper
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.DateUtils
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.net.RetrofitClient

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class DetailSellerSendActivity : BaseReturnRefundDetailActivity() {
    override fun loadContentView(toBeReplacedView: View?) {
        ReplaceViewHelper(this).toReplaceView(
            toBeReplacedView,
            layoutInflater.inflate(R.layout.layout_return_refund_detail_seller_send, null, false)
        )
        findViewById<Button>(R.id.btn_return).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                LcsDialog(this@DetailSellerSendActivity)
                    .setTitle("发起退换申请，将结束当前换货服务")
                    .setPositive("确定")
                    .setNegative("取消")
                    .withStyle(R.style.Dialog_Orange)
                    .setListener(object : LcsDialog.LcsSimpleListener() {
                        // Cancelling does nothing, so no request is sent unless the user confirms.
                        override fun cancel(code: Int, message: String?) {

                        }

                        override fun ok(code: Int, message: String?) {
                            updateReturnApply()
                        }
                    })
                    .show()
            }

        })
        findViewById<Button>(R.id.btn_receive).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                LcsDialog(this@DetailSellerSendActivity)
                    .setTitle("亲，您确定要确认收货吗？")
                    .setPositive("确认")
                    .setNegative("取消")
                    .withStyle(R.style.Dialog_Orange)
                    .setListener(object : LcsDialog.LcsSimpleListener() {
                        override fun cancel(code: Int, message: String?) {

                        }

                        override fun ok(code: Int, message: String?) {
                            // Receipt is sent only after this second confirmation, because the
                            // button alone just opens the dialog.
                            receiveGoods()
                        }
                    })
                    .show()
            }

        })

    }

    fun receiveGoods(){
        // The body is a JSON object with the single key returnApplyId, sent as UTF-8 JSON.
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(hashMapOf("returnApplyId" to returnApplyId)).toString()
        )
        // The value saved under "token" in PrefTool goes with the call. Only onSuccess is
        // overridden here, so the screen closes only after a successful response and stays open
        // otherwise.
        RetrofitClient.getApiService()
            .returnBuyerReceive(PrefTool.getString("token"), requestBody)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<Empty>(this) {
                override fun onSuccess(t: Empty?) {
                    // The refresh event is posted before finish on the app's own bus, the one
                    // RefundAndAfterSaleOrderActivity listens to, so that the after-sale order list
                    // reloads.
                    EventBus.getDefault().post("refreshAfterSaleOrder")
                    finish()
                }
            })
    }

    override fun getStatusText(): String {
        return "商家已发货"
    }

    override fun handleContent(result: RefundReturnDetail) {
        findViewById<TextView>(R.id.tv_status_time)
            .text = DateUtils.formatDate(result.returnApply.longMTime)
        // The shipping line joins the company name with the tracking number in full-width
        // brackets.
        findViewById<TextView>(R.id.tv_express1)
            .text = "发货物流："+result.returnApply.returnExpress.returnExpressCompany+
                "（${result.returnApply.returnExpress.expressNumber}）"
        // The safe-call chain yields null when the apply, its express data or its list is null,
        // and null != false is true. So a null list gives null != false, which is true, and an
        // empty list gives true != false, also true, and both take this branch; only a non-empty
        // list gives false.
        if(result.returnApply?.returnExpress?.returnExpressList?.isNullOrEmpty() != false){
            findViewById<TextView>(R.id.tv_express2)
                .text = "暂无物流信息"
            // With no entries, the time slot shows the current date and time instead.
            findViewById<TextView>(R.id.tv_express3).text=
                DateUtils.getTodayDateTime()
            // The arrow is hidden and no click listener is set, so the express row opens no popup
            // when there is nothing to list.
            findViewById<ImageView>(R.id.iv_arrow).visibility = View.GONE
        }else{
            // Only entry 0 is shown inline, and the whole list is shown only in the popup.
            findViewById<TextView>(R.id.tv_express2).text=
                result.returnApply.returnExpress.returnExpressList[0].text
            findViewById<TextView>(R.id.tv_express3).text=
                result.returnApply.returnExpress.returnExpressList[0].time
            findViewById<ConstraintLayout>(R.id.cl_express)
                .setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // The popup receives the list captured from this result, so it shows the
                        // entries from the load that set up the listener.
                        XPopup.Builder(this@DetailSellerSendActivity).asCustom(
                            ReturnExpressDialog(
                                this@DetailSellerSendActivity,
                                result.returnApply.returnExpress.returnExpressList
                            )
                        ).show()
                    }

                })

        }
    }


}
