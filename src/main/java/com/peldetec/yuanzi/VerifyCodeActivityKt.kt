/*
 * Sends a typed verification code to the server and reports back only on success. The request runs
 * through RxHelper's IO-to-main composition, so onSuccess runs on the main thread. The listener
 * then receives the same code string the caller passed in. No failure callback is overridden here.
 */
@file:JvmName("VerifyCodeActivityKt")

package com.peldetec.yuanzi

import android.app.Activity
import com.peldetec.yuanzi.module.common.net.ApiService
import com.peldetec.yuanzi.module.common.net.BaseRetrofitClient
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

fun setNetckeckVerifyCode(
    activity: Activity,
    verifyCode: String,
    checkSuccessListent: ICheckSuccessListen
) {
    val maps = HashMap<String, String>()
    maps["verCode"] = verifyCode
    // A one-entry map produces a body such as {"verCode":"123456"}.
    val toJSON = JSONObject(maps)
    val body =
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJSON.toString())
    BaseRetrofitClient.getInstance().createService(ApiService::class.java).checkVerifyCode(body)
        .compose(RxHelper.observableIO2Main(activity))
        .subscribe(object : MyObserver<Empty>(activity) {
            override fun onSuccess(result: Empty) {
                checkSuccessListent.checkSuccess(verifyCode)
            }
        })
}
