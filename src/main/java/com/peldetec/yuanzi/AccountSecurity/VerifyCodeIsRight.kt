/*
 * Shared check step for all verification flows: it posts the typed code to the server's check
 * endpoint and reports the outcome. On success it hands control to the subclass's
 * checkCodeSuccess; on failure it shows the server message and calls the caller's IVerifyFail.
 */
package com.peldetec.yuanzi.AccountSecurity

import android.app.Activity
import android.widget.Toast

import com.peldetec.yuanzi.module.common.account_security.IVerify
import com.peldetec.yuanzi.module.common.account_security.IVerifyFail
import com.peldetec.yuanzi.module.common.net.ApiService
import com.peldetec.yuanzi.module.common.net.BaseRetrofitClient
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * 验证 操作
 */
abstract class VerifyCodeIsRight : IVerify {


    override fun handVerificationCode(activity: Activity, userCode: String, verifyCode: String, verifyFail: IVerifyFail) {
        val js = object : HashMap<String, Any>(1) {
            init {
                put("verCode", verifyCode)
                if (userCode.isNotEmpty() && userCode.contains("@")) {
                    put("userEmail", userCode)
                }
            }
        }
        var jsonObject = JSONObject(js)
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString())
        // The composed transformer takes the activity and returns results so the callbacks below
        // can touch the UI.
        BaseRetrofitClient.getInstance().createService(ApiService::class.java).checkVerifyCode(body)
                .compose(RxHelper.observableIO2Main(activity))
                .subscribe(object : MyObserver<Empty>(activity) {
                    override fun onSuccess(result: Empty) {
                        checkCodeSuccess(activity, verifyCode)
                    }

                    override fun onFailure(code: Int, errorMsg: String?) {
                        Toast.makeText(activity, "" + errorMsg, Toast.LENGTH_SHORT).show()
                        // Lets the caller reset its input, such as clearing the code boxes.
                        verifyFail.onFail()
                    }
                })

    }

    //验证码 验证成功
    abstract fun checkCodeSuccess(activity: Activity, verifyCode: String)


}
