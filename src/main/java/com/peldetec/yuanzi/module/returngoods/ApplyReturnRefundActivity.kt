/*
 * Runs the refund-application screen. Once a return reason is picked, it posts the order item,
 * order and reason IDs as JSON to fetch the refundable and freight amounts, then shows them on the
 * money row. A hint line below the money row depends on the goods status. While goodStatusId is 0
 * the amount is fixed. Otherwise a tap on the money row opens an input dialog capped at
 * refundAmount. refundAmount and freightAmount come from the response and are read by both the
 * hint and that dialog, so until the request succeeds the hint shows an error text.
 */
package com.peldetec.yuanzi.module.returngoods

import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.View
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import com.vondear.rxui.view.dialog.RxDialogEditSureCancel
import com.peldetec.yuanzi.Bean.RefundAmount
import com.peldetec.yuanzi.Dialog.RefundGoodStatusDialog
import com.peldetec.yuanzi.Helper.ReplaceViewHelper
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.utils.DecimalInputTextWatcher
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.widget.SettingBar
import com.peldetec.yuanzi.net.RetrofitClient
import java.math.BigDecimal
import java.util.HashMap
import kotlinx.android.synthetic.main.layout_apply_return_refund.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class ApplyReturnRefundActivity : BaseApplyActivity() {


    /**
     * Runs after each reason choice, because the request body includes selectReasonId and the
     * amounts depend on it.
     */
    override fun afterSelectReason() {
        getRefundAmount()
    }

    /**
     *获取退款金额
     */
    private fun getRefundAmount() {
        //获取退款金额
        val map: MutableMap<String, Any?> = HashMap(3)
        map["newOrderItemId"] = orderItemId
        map["orderId"] = orderId
        map["returnReasonId"] = selectReasonId
        val params = JSONObject(map)
        val reqBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString())
        RetrofitClient
            .getApiService()
            .getRefundAmount( PrefTool.getString("token") , reqBody)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<RefundAmount>(this) {
                override fun onSuccess(result: RefundAmount) {
                    // Both values are kept as text: freightAmount is later compared with "0", and
                    // both are passed to BigDecimal.
                    freightAmount = result.result.freightAmount
                    refundAmount = result.result.returnAmount
                    // ROUND_DOWN truncates to two decimals, so "12.349" shows as ¥12.34. A null
                    // amount shows the error text instead.
                    sb_money.setValue(
                        if (refundAmount == null) "退款金额异常" else "¥" + BigDecimal(
                            refundAmount
                        ).setScale(2, BigDecimal.ROUND_DOWN)
                    )
                    tv_express_fee.visibility=View.VISIBLE
                    setModifyRefundHint()
                }
            })

    }

    override fun setTitle(): String {
        return "申请退款"
    }


    override fun loadContentView(toBeReplacedView: View?) {
        val replaceHelper = ReplaceViewHelper(this)
        val view = layoutInflater.inflate(
            R.layout.layout_apply_return_refund, null, false
        )
        replaceHelper.toReplaceView(toBeReplacedView, view)
        // The same row serves both service types, and only its title changes.
        sb_reason.setTitle(if (serviceType == ReturnConst.SERVICE_RETURN) "退货原因" else "退款原因")
        sb_reason.setOnItemClickListener(object : SettingBar.OnItemClickListener {
            override fun onItemClick(value: String?, secondaryValue: String?) {
                // The non-null assertion throws if the row reports a null value.
                showReasonDialog(value!!)
            }
        })
        sb_good_status.setOnItemClickListener(object : SettingBar.OnItemClickListener {
            override fun onItemClick(value: String?, secondaryValue: String?) {
                loadGoodStatus(value!!)
            }
        })
        // The goods status row is shown only for orderStatus 3. Otherwise goodStatusId is never
        // changed here.
        if (orderStatus == 3) sb_good_status.visibility = View.VISIBLE
    }

    private fun loadGoodStatus(selectedStatus: String) {
        val goodStatusDialog = RefundGoodStatusDialog(this, "货物状态", selectedStatus)
        XPopup.Builder(this).moveUpToKeyboard(false).asCustom(goodStatusDialog).show()
        // The listener is set after show(). A selection stores its code and rebuilds the hint,
        // which may unlock the money row.
        goodStatusDialog.setOnReasonSelectListener(object : RefundGoodStatusDialog.ReasonSelect {
            override fun onReasonSelectListener(text: String?, code: Int) {
                sb_good_status.setValue(text)
                goodStatusId = code
                setModifyRefundHint()
            }
        })
    }

    private fun inputRefundMoneyDialog() {
        val editDialog = RxDialogEditSureCancel(this)
        // The hint shows refundAmount untruncated, unlike the two-decimal value on the money row.
        editDialog.editText.hint = "最多¥" + refundAmount
        editDialog.editText.inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        editDialog.editText.addTextChangedListener(object :
            DecimalInputTextWatcher(DecimalInputTextWatcher.Type.decimal, 2) {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (TextUtils.isEmpty(editDialog.editText.text.toString())) return
                super.afterTextChanged(editable)
                val value = editDialog.editText.text.toString().toDouble()
                // Typed values above the maximum are replaced with it: with a maximum of 50,
                // typing 60 sets the text to "50". This requires refundAmount to be loaded. The
                // setText call fires the watcher again, but the new value equals the maximum, so
                // it stops.
                if (value > refundAmount!!.toDouble()) editDialog.editText.setText("" + refundAmount)
            }
        })
        editDialog.getTitleView().setText("请输入退款金额")
        editDialog.getSureView().setOnClickListener {
            if (TextUtils.isEmpty(editDialog.editText.text.toString())) toast("请输入退款金额") else {
                // The typed text is shown as entered, without two-decimal formatting.
                sb_money!!.setValue("¥" + editDialog.editText.text)
                editDialog.cancel()
            }
        }
        editDialog.getCancelView().setOnClickListener { editDialog.cancel() }
        editDialog.show()
    }

    private fun setModifyRefundHint() {
        // Status 0 locks the amount: the tap listener is removed and the hint reads "cannot be
        // modified".
        if (goodStatusId == 0) {
            sb_money!!.removeListener()
            if (refundAmount != null && freightAmount != null) {
                // The check is a text comparison, so only exactly "0" drops the postage clause. A
                // value such as "0.00" still gets "including postage ¥0.00".
                if ("0" == freightAmount) tv_express_fee!!.text =
                    "不可修改，最多¥" + BigDecimal(
                        refundAmount
                    ).setScale(2, BigDecimal.ROUND_DOWN) else tv_express_fee!!.text =
                    "不可修改，最多¥" + BigDecimal(
                        refundAmount).setScale(2, BigDecimal.ROUND_DOWN) + "，含发货邮费¥" + BigDecimal(
                        freightAmount).setScale(2, BigDecimal.ROUND_DOWN)
            } else {
                tv_express_fee!!.text = "退款金额异常"
            }
        } else {
            Logger.i("refundAmount" + refundAmount + "+freight" + freightAmount)
            if (refundAmount != null && freightAmount != null) {
                if ("0" == freightAmount) tv_express_fee!!.text =
                    "可修改，最多¥" + BigDecimal(
                        refundAmount
                    ).setScale(2, BigDecimal.ROUND_DOWN) else tv_express_fee!!.text =
                    "可修改，最多¥" + BigDecimal(
                        refundAmount
                    ).setScale(2, BigDecimal.ROUND_DOWN) + "，含发货邮费¥" + BigDecimal(
                        freightAmount
                    ).setScale(2, BigDecimal.ROUND_DOWN)
            } else {
                tv_express_fee!!.text = "退款金额异常"
                // Returns before the listener step, so the money row's current listener is left
                // unchanged.
                return
            }
            // The amount becomes editable only after a reason is chosen. With an empty reason the
            // listener is removed.
            if (TextUtils.isEmpty(sb_reason!!.value)) sb_money!!.removeListener() else sb_money!!.setOnItemClickListener(
                object : SettingBar.OnItemClickListener {
                    override fun onItemClick(value: String?, secondaryValue: String?) {
                        inputRefundMoneyDialog()
                    }
                })
        }
    }
}
