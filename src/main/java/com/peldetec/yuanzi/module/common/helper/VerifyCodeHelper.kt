/*
 * Each overload turns its arguments into a parameter map and hands it to sendCode. sendCode posts
 * the map to the code-sending request off the main thread and reports success back on the main
 * thread. The two-argument form sends useAtos as false. The account-recovery form sends type
 * instead, and turns success into a toast plus the start of the caller's timer.
 */
package com.peldetec.yuanzi.module.common.helper

import android.app.Activity
import android.content.Context
import com.peldetec.yuanzi.module.common.net.RetrofitCommonClient
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.CountDownTimerUtils
import com.peldetec.yuanzi.module.common.utils.ToastUtils
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody

/**
 * 发送短信 / 邮箱验证码。发送前的人机验证由第三方验证码服务提供，这里没有该服务，直接请求发送。
 * account 为手机号或邮箱。
 */
class VerifyCodeHelper(private val context: Context) {

    fun interface VerifyCallBack {
        /**
         * @param countDownTime 发送成功，0 表示按一分钟倒计时
         */
        fun sendSuccess(countDownTime: Int)
    }

    fun showVerifyDialog(account: String, callBack: VerifyCallBack) {
        showVerifyDialog(account, false, callBack)
    }

    fun showVerifyDialog(account: String, useAtos: Boolean, callBack: VerifyCallBack) {
        // useAtos goes into the request body as a boolean next to the account.
        sendCode(mapOf("account" to account, "useAtos" to useAtos), callBack)
    }

    /**
     * 找回账号时发送验证码，成功后开始倒计时
     *
     * @param type 0 手机号，1 邮箱
     */
    fun showVerifyDialog(activity: Activity, account: String, type: Int, timer: CountDownTimerUtils) {
        // The lambda stands in for VerifyCallBack and ignores countDownTime.
        sendCode(mapOf("account" to account, "type" to type)) {
            ToastUtils.showToast("发送成功")
            // The reply can arrive after the page has closed, so the timer starts only while the
            // activity is still alive.
            if (!activity.isDestroyed) timer.start()
        }
    }

    private fun sendCode(params: Map<String, Any>, callBack: VerifyCallBack) {
        RetrofitCommonClient.apiService.getNeteaseVerifyCode(mapToRequestBody(params))
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : MyObserver<Empty>(context) {
                override fun onSuccess(data: Empty?) {
                    // Always reports 0, so callers use the one-minute countdown. Failures go to
                    // MyObserver's own handling, since only onSuccess is overridden here.
                    callBack.sendSuccess(0)
                }
            })
    }
}
