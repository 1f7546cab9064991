/*
 * Handles the code step of a first WeChat login, sending the code straight to the WeChat bind
 * check with no separate code request. handVerificationCode reads the wechatCode extra, builds the
 * body with getWechatLoginParams and sends it to checkWechatBind. A non-null result with a user
 * goes to loginSuccess. That method either saves the session in PrefTool and posts a login event,
 * or sends the user to bind a mobile number. In both branches it clears the cached
 * send_code_email_tag.
 */
package com.peldetec.yuanzi.module.common.account_security

import android.app.Activity
import android.content.Intent

import com.orhanobut.logger.Logger
import com.peldetec.yuanzi.module.common.bean.CheckWechatBind
import com.peldetec.yuanzi.module.common.constants.ActivityConstants
import com.peldetec.yuanzi.module.common.net.ApiService
import com.peldetec.yuanzi.module.common.net.BaseRetrofitClient
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.BaseObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.getSystemModel

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class WechatLoginFirstVerify : IVerify{

    companion object{
        fun getWechatLoginParams(wechatCode: String,verifyCode : String?): RequestBody? {
            val map = HashMap<String, Any?>()
            map.put("wechatCode", wechatCode)
            map.put("deviceName", getSystemModel())
            map["code"] = verifyCode
            // Both values come from PrefTool, so they were stored by earlier steps;
            // send_code_email_tag is removed again at the end of loginSuccess.
            val wxCode = PrefTool.getString("send_code_email_tag")
            val email = PrefTool.getString("bind_email")
            // 仅当缓存的微信code与本次一致时附带绑定邮箱
            if (!wxCode.isNullOrEmpty() && wxCode == wechatCode && !email.isNullOrEmpty()){
                map.put("userEmail",email)
            }
            val js = JSONObject(map)
            return RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"),
                js.toString())
        }

        fun loginSuccess(activity: Activity, result: CheckWechatBind) {
            // With loginStatus 1, the session fields are saved and an EventLogin of type
            // WECHAT_LOGIN is posted before the screen closes. Any other value opens the
            // bind-mobile screen instead.
            if (result.user.loginStatus == 1) {
                Logger.i("checkWechatBind 成功")
                PrefTool.putString("token", result.user.accessToken)
                PrefTool.putString("headImage", result.user.userHead)
                PrefTool.putString("inviteCode", result.user.inviteCode)
                PrefTool.putString("userid", result.user.userId)
                PrefTool.putString("nickname", result.user.userName)
                PrefTool.putString("accountId", result.user.userMobile)
                PrefTool.putString("bind_email", result.user.userEmail)
                val login = EventLogin()
                login.type = "WECHAT_LOGIN"
                EventBus.getDefault().post(login)
                activity.finish()
            } else {
                activity.startActivity(Intent(ActivityConstants.ACTION_APP_BIND_MOBILD))
                activity.finish()
            }
            // This runs after either branch, so a later getWechatLoginParams call adds no email
            // unless the tag is stored again.
            PrefTool.removeString("send_code_email_tag")
        }


    }

    override fun handVerificationCode(activity: Activity,userCode:String,verifyCode: String,verifyFail : IVerifyFail) {
        // If the wechatCode extra is missing, checkWechatBind is called with a null body.
        val wechatCode = activity.intent.getStringExtra("wechatCode")
        BaseRetrofitClient.getInstance().createService(ApiService::class.java)
            .checkWechatBind(if (wechatCode != null) getWechatLoginParams(wechatCode,verifyCode) else null)
            .compose(RxHelper.observableIO2Main(activity))
            .subscribe(object : BaseObserver<CheckWechatBind>(activity){
                override fun onSuccess(result: CheckWechatBind?) {
                    if (result != null) {
                        if (result.user != null) loginSuccess(activity, result)
                    }
                }
            })
    }
}
