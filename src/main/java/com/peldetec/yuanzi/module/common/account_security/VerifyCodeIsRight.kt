/*
 * Serves as a base for verification handlers that must confirm a code with the server before
 * acting. handVerificationCode builds a JSON body and posts it through ApiService.checkVerifyCode
 * on RxHelper's pipeline. On success it calls the subclass hook checkCodeSuccess. On failure it
 * shows the server message as a toast and notifies the caller's IVerifyFail.
 */
package com.peldetec.yuanzi.module.common.account_security

import android.app.Activity
import android.widget.Toast

import com.peldetec.yuanzi.module.common.net.ApiService
import com.peldetec.yuanzi.module.common.net.BaseRetrofitClient
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

abstract class VerifyCodeIsRight : IVerify{
    override fun handVerificationCode(activity:Activity,userCode:String,verifyCode: String,verifyFail : IVerifyFail) {
        val js = object : HashMap<String, Any>(1){
            init {
                put("verCode",verifyCode)
                if (!userCode.isNullOrEmpty() && userCode.contains("@")){
                    put("userEmail",userCode)
                }
            }
        }
        val jsonObject = JSONObject(js)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        BaseRetrofitClient.getInstance().createService(ApiService::class.java)
            .checkVerifyCode(body).compose(RxHelper.observableIO2Main(activity))
            .subscribe(object : MyObserver<Empty>(activity){
                override fun onSuccess(result: Empty) {
                    checkCodeSuccess(activity,verifyCode)
                }

                override fun onFailure(code: Int, errorMsg: String?) {
                    Toast.makeText(activity,errorMsg+"",Toast.LENGTH_SHORT).show()
                    verifyFail.onFail()
                }
            })
    }
    /**
     * Called only from the success callback, with the same code that was just checked, so
     * subclasses can pass it on as proof.
     */
    abstract fun checkCodeSuccess(activity:Activity,verifyCode: String)
}
