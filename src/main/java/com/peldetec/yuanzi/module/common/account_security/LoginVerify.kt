/*
 * Logs in with a verification code. setNetLogin reads a LoginInfoBean from the activity's intent,
 * passes its password through SecurityUtils.getCString, and builds the JSON body with
 * getLoginParams. It then posts that body via ApiService.login. A response with code 400 calls
 * verifyFail and then shows a message or raises an appeal event. Any other response goes to
 * onSuccess, where logInSuccess stores user fields in PrefTool, may save the password, and starts
 * the main screen in a fresh task.
 */
package com.peldetec.yuanzi.module.common.account_security

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import org.greenrobot.eventbus.EventBus
import com.peldetec.yuanzi.module.common.bean.EventMessage
import com.peldetec.yuanzi.module.common.bean.UserInfo
import com.peldetec.yuanzi.module.common.constants.ActivityConstants
import com.peldetec.yuanzi.module.common.net.ApiService
import com.peldetec.yuanzi.module.common.net.BaseRetrofitClient
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.BaseObserver
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.utils.HistoryUserUtils
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.getSystemModel
import com.peldetec.yuanzi.module.common.utils.isEmpty
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class LoginVerify : IVerify {

    companion object {
        fun getLoginParams(account: String, password: String, verifyCode: String = ""): RequestBody {
            // bindAccount is the account followed by "-" and each saved history key, up to nine of
            // them. i is incremented before the check, so keys 1 to 9 are appended and the rest
            // are skipped. For example, account a with keys k1 and k2 gives a-k1-k2.
            val userNamePub = StringBuilder(account)
            val map = HistoryUserUtils.readHistoryUser2()
            var i = 0
            if (null != map) {
                for ((key) in map) {
                    i++
                    if (i > 9) continue
                    userNamePub.append("-").append(key)
                }
            }
            val data = LinkedHashMap<String, Any?>()
            data["user_mobile"] = account
            data["bindAccount"] = userNamePub
            data["user_password"] = password
            data["deviceName"] = getSystemModel()
            data["loginCode"] = verifyCode
            // userEmail is sent only when the stored send_code_email_tag equals this account and a
            // non-empty bind_email is stored.
            val tag: String? = PrefTool.getString("send_code_email_tag")
            val bindEmail: String? = PrefTool.getString("bind_email")
            if (!tag.isNullOrEmpty() && tag == account && bindEmail != null && bindEmail.isNotEmpty()) {
                data["userEmail"] = bindEmail
            }
            val jsonObject = JSONObject(data)
            return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
            )
        }

        fun logInSuccess(
            result: UserInfo,
            account: String,
            password: String = "",
            isCheck: Boolean,
            activity: Activity
        ) {
            // Every field is read through result.user?, so a response without a user passes null
            // for each key to PrefTool.
            PrefTool.putString("token", result.user?.token)
            PrefTool.putString("headImage", result.user?.userHead)
            PrefTool.putString("inviteCode", result.user?.inviteCode)
            PrefTool.putString("userid", result.user?.userId)
            PrefTool.putString("accountId", result.user?.userMobile)
            PrefTool.putString("nickname", result.user?.userName)
            PrefTool.putString("bind_email", result.user?.userEmail)
            //保存密码
            if (!TextUtils.isEmpty(password)) {
                HistoryUserUtils.saveUserPassword(account, password, isCheck, activity)
            }
            // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so the
            // main screen becomes the only one.
            activity.startActivity(
                Intent(ActivityConstants.ACTION_APP_MAIN)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
    }

    override fun handVerificationCode(
        activity: Activity,
        userCode: String,
        verifyCode: String,
        verifyFail: IVerifyFail
    ) {
        this.setNetLogin(activity, verifyCode, verifyFail)
    }

    /**
     * 正常登录请求
     */
    private fun setNetLogin(activity: Activity, verifyCode: String, verifyFail: IVerifyFail) {
        // If the extra is missing or is not a LoginInfoBean, no request is made and verifyFail is
        // not called.
        val extra = activity.intent.getSerializableExtra(LoginInfoBean.BUNDLE_LOGIN)
        if (extra is LoginInfoBean) {
            val account = extra.account
            val pwd = SecurityUtils.getCString(extra.password)
            val body = getLoginParams(account, pwd, verifyCode)
            val services = BaseRetrofitClient.getInstance()
                .createService(ApiService::class.java)
            services.login(body)
                .compose(RxHelper.observableIO2Main(activity))
                .subscribe(object : BaseObserver<UserInfo>(activity) {
                    override fun onSuccess(result: UserInfo) {
                        logInSuccess(result, extra.account, extra.password, extra.isCheck, activity)

                    }

                    // Transport or parsing errors run the base handling first and then report
                    // failure to the caller.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        verifyFail.onFail()
                    }

                    // super.onNext is not called. A code of 400 is handled here, and every other
                    // code reaches onSuccess with response.data directly.
                    override fun onNext(response: BaseResponse<UserInfo>) {
                        if (response.code == 400) {
                            verifyFail.onFail()
                            // The message is compared exactly, so any other wording falls through
                            // to the later branches.
                            if (response.msg == "token错误") {
                                Toast.makeText(activity, "token错误", Toast.LENGTH_SHORT).show()

                            } else if (response.data != null && response.data.user != null && !isEmpty(response.data.user.isDelete)){
                                EventBus.getDefault().post(EventMessage("appeal", response.msg ?: ""))
                                activity.finish()
                            } else {
                                Toast.makeText(activity, response.msg, Toast.LENGTH_SHORT).show()
                            }
                            return
                        }
                        onSuccess(response.data)
                    }

                })
        }
    }
}
