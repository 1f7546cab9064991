/*
 * Checks an entered trade password with the server and, when it matches, moves on to the
 * verification-code screen carrying that old password. Otherwise it clears the pin entry and shows
 * a red error hint. passwordComplete hands the finished input to checkPsd, which encodes it, posts
 * it as JSON with the saved token, and judges the reply in onNext.
 */
package com.peldetec.yuanzi

import com.peldetec.yuanzi.Bean.TradePsdCheck
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils
import com.peldetec.yuanzi.net.RetrofitClient

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class VerifyOldTradePwdActivity : VerifyOldPwdActivity() {
    /**
     * Override of the parent's hook; the entered password goes straight to the server check, with
     * no local validation.
     */
    override fun passwordComplete(password: String) {
        checkPsd(password)
    }

    /**
     * 校验密码是否正确
     */
    private fun checkPsd(oldPassword: String) {
        val map = HashMap<String, String>()
        // Only the value returned by SecurityUtils.getCString is sent; the raw input stays in
        // oldPassword for the next screen.
        map["traderPassword"] = SecurityUtils.getCString(oldPassword)
        // JSONObject(map) turns the one-entry map into a body of the form
        // {"traderPassword":"..."}, sent as UTF-8 JSON.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSONObject(map).toString())
        RetrofitClient.getApiService().checkTradePsd(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(object : MyObserver<TradePsdCheck>(this) {
                    override fun onSuccess(result: TradePsdCheck) {
                    }

                    // onNext is overridden so the response code can be checked here; onSuccess is
                    // left empty. Only code 100 together with isRight true moves forward.
                    public override fun onNext(response: BaseResponse<TradePsdCheck>) {
                        if (response.code == 100) {
                            val tradePsdCheck = response.data
                            if (tradePsdCheck.isRight) {
                                // Passes the stored account id, cardId, passwordFrom and the
                                // verified old password on; finish() then drops this screen from
                                // the back stack.
                                VerifyCodeActivity.Companion.startAction(
                                        this@VerifyOldTradePwdActivity,
                                        PrefTool.getString("accountId"),
                                        cardId,
                                        passwordFrom,
                                        oldPassword)
                                finish()
                            } else {
                                // Clearing the input and resetting the pin view lets the user type
                                // again from an empty entry.
                                clear()
                                pinLockView.resetPinLockView()
                                tvHint.setTextColor(resources.getColor(R.color.color_FA1905))
                                tvHint.text = "密码输入错误"
                            }
                        } else {
                            // Any code other than 100 is shown to the user exactly like a wrong
                            // password.
                            clear()
                            pinLockView.resetPinLockView()
                            tvHint.setTextColor(resources.getColor(R.color.color_FA1905))
                            tvHint.text = "密码输入错误"
                        }
                    }
                })
    }
}
