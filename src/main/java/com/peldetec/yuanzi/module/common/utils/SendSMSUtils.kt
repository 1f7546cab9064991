/*
 * Sends a verification code to an account, first deciding whether it goes by email or to the
 * account itself. An account containing "@" is treated as an email address and sent to directly.
 * Any other account is posted to the server to look up its bound email. The user then either picks
 * the channel in a dialog, or the choice is made from whether an email is bound. Every path that
 * sends ends in a sendSMSNote overload. It opens VerifyCodeHelper's dialog and, on success, shows
 * a notice and starts the caller's countdown timer. Choosing email when none is bound opens
 * MyBindEmailActivity instead.
 */
package com.peldetec.yuanzi.module.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.peldetec.yuanzi.module.common.bean.EmailBindBean
import com.peldetec.yuanzi.module.common.dialog.CommonCodeSendTypeDialog
import com.peldetec.yuanzi.module.common.dialog.CommonTitleContentDialog
import com.peldetec.yuanzi.module.common.helper.VerifyCodeHelper
import com.peldetec.yuanzi.module.common.net.RetrofitCommonClient
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.ui.MyBindEmailActivity

object SendSMSUtils {
    /**
     * 发送验证码
     * @param context Context
     * @param isUseAtos Boolean
     * @param targetAccount String?
     * @param timer CountDownTimerUtils
     */
    fun sendMSS(
        context: Context, isUseAtos: Boolean, targetAccount: String?, timer: CountDownTimerUtils
    ) {
        // Null and "" both stop here with a toast, so later steps can treat the account as
        // non-null.
        if (targetAccount.isNullOrEmpty()) {
            ToastUtils.showToast("请填写账号")
            return
        }
        // The "@" check is the only test for an email address; such accounts skip the bound-email
        // lookup and are sent with useAtos forced to false.
        if (targetAccount.contains("@")) {
            sendSMSNote(context, false, targetAccount, timer)
        } else {
            checkUserBindEmailState(context, targetAccount, isUseAtos, timer)
        }
    }

    /**
     * 发送验证码
     * @param context Context
     * @param isUseAtos Boolean
     * @param targetAccount String?
     * @param isChoose Boolean
     * @param timer CountDownTimerUtils
     */
    fun sendMSS(
        context: Context,
        isUseAtos: Boolean,
        targetAccount: String?,
        isChoose: Boolean = true,
        timer: CountDownTimerUtils
    ) {
        if (targetAccount.isNullOrEmpty()) {
            ToastUtils.showToast("请填写账号")
            return
        }
        if (targetAccount.contains("@")) {
            sendSMSNote(context, false, targetAccount, timer)
        } else {
            // The isChoose flag is passed along, so false skips the channel dialog and routes
            // automatically.
            checkUserBindEmailState(context, targetAccount, isUseAtos, isChoose, timer)
        }
    }

    /*
             * 获取绑定的邮箱，并弹框让用户选择发送渠道
             */
    private fun checkUserBindEmailState(
        context: Context, targetAccount: String, isUseAtos: Boolean, timer: CountDownTimerUtils
    ) {
        val mMap: MutableMap<String, String?> = mutableMapOf()
        // The account is sent under the key "userMobile" whether or not it is a phone number.
        mMap["userMobile"] = targetAccount
        RetrofitCommonClient.apiService.queryUserBindEmail(
            mapToRequestBody(mMap)
        ).compose(
            RxHelper.observableIO2Main(context)
        ).subscribe(object : MyObserver<EmailBindBean>(context) {
            override fun onSuccess(result: EmailBindBean) {
                // A missing bound email becomes "", which nextDo later reads as "not bound".
                showChooseTypeDialog(
                    context, targetAccount, result.userEmail ?: "", isUseAtos, timer
                )
            }
        })
    }

    /**
     * 获取绑定的邮箱，isChoose 为 true 时弹框选择发送渠道，否则有绑定邮箱则发到邮箱，未绑定则发到当前账号
     */
    private fun checkUserBindEmailState(
        context: Context,
        targetAccount: String,
        isUseAtos: Boolean,
        isChoose: Boolean = true,
        timer: CountDownTimerUtils
    ) {
        val mMap: MutableMap<String, String?> = mutableMapOf()
        mMap["userMobile"] = targetAccount
        RetrofitCommonClient.apiService.queryUserBindEmail(
            mapToRequestBody(mMap)
        ).compose(
            RxHelper.observableIO2Main(context)
        ).subscribe(object : MyObserver<EmailBindBean>(context) {
            override fun onSuccess(result: EmailBindBean) {
                // With isChoose false there is no dialog: a non-empty bound email gets the code
                // with showDialog true, otherwise the account itself gets it.
                if (!isChoose) {
                    //不进行选择
                    val userEmail = result.userEmail
                    if (userEmail?.isNotEmpty() == true) {
                        //有绑定邮箱，只进行邮件发送
                        sendSMSNote(context, isUseAtos, userEmail, true, timer)
                    } else {
                        //未绑定邮箱，只发短信，不发邮箱
                        sendSMSNote(context, isUseAtos, targetAccount, timer)
                    }
                } else {
                    // Same dialog path as the four-argument overload.
                    showChooseTypeDialog(
                        context, targetAccount, result.userEmail ?: "", isUseAtos, timer
                    )
                }
            }
        })
    }

    /**
     * 提示用户选择发送渠道
     * @param context Context
     * @param targetAccount String
     * @param bindEmail String
     * @param isUseAtos Boolean
     * @param timer CountDownTimerUtils
     */
    private fun showChooseTypeDialog(
        context: Context,
        targetAccount: String,
        bindEmail: String,
        isUseAtos: Boolean,
        timer: CountDownTimerUtils
    ) {
        // The dialog callback's Boolean means the user chose email.
        CommonCodeSendTypeDialog.Builder(context).setEmail(bindEmail).setListener {
            // Choosing email targets bindEmail with useAtos false; otherwise the account with the
            // caller's isUseAtos. Example: bindEmail "" and email chosen gives target "", which
            // nextDo turns into the bind screen.
            nextDo(context, it, if (it) bindEmail else targetAccount, if (it) false else isUseAtos, timer)
        }.create().show()
    }

    /**
     * 根据用户选择下一步操作，是发邮箱，还是直接发短信
     *
     * @param sendByEmail 是否使用邮箱方式向后走
     * @param target  发送目标，邮箱或账号
     */
    private fun nextDo(
        context: Context,
        sendByEmail: Boolean,
        target: String,
        useAtos: Boolean,
        timer: CountDownTimerUtils
    ) {
        //选择邮箱但未绑定时跳转绑定页面
        if (sendByEmail && target.isEmpty()) {
            // Returns without sending, so the countdown timer is not started.
            toBindEmailActivity(context)
            return
        }
        sendSMSNote(context, useAtos, target, timer)
    }

    /**
     * 跳转到绑定邮箱页面
     *
     * @param context
     */
    private fun toBindEmailActivity(context: Context) {
        // Starts the activity from the given context with no extra flags or data.
        val intent = Intent(context, MyBindEmailActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * 发送验证码
     *
     * @param targetAccount 接收验证码的账号
     */
    fun sendSMSNote(
        context: Context, useAtos: Boolean, targetAccount: String, timer: CountDownTimerUtils
    ) {
        // This overload never shows the email notice dialog; success is only a toast.
        VerifyCodeHelper(context).showVerifyDialog(targetAccount, useAtos,
            object : VerifyCodeHelper.VerifyCallBack {
                override fun sendSuccess(countDownTime: Int) {
                    ToastUtils.showToast("发送成功")
                    // The context must be an Activity, since it is cast here. The timer is not
                    // started once that Activity is destroyed, for example if the user left while
                    // the request was in flight.
                    if (!(context as Activity).isDestroyed) {
                        timer.start()
                    }
                }
            })
    }

    /**
     * 发送验证码
     *
     * @param targetAccount 接收验证码的账号
     * @param showDialog 发到邮箱时是否弹框提示
     */
    fun sendSMSNote(
        context: Context,
        useAtos: Boolean,
        targetAccount: String,
        showDialog: Boolean = false,
        timer: CountDownTimerUtils
    ) {
        VerifyCodeHelper(context).showVerifyDialog(targetAccount, useAtos,
            object : VerifyCodeHelper.VerifyCallBack {
                override fun sendSuccess(countDownTime: Int) {
                    // The dialog needs both showDialog and an address containing "@". The only
                    // caller passing true is the no-choice path with a bound email.
                    if (showDialog && targetAccount.contains("@")) {
                        showEmailToastDialog(context, targetAccount)
                    } else {
                        ToastUtils.showToast("发送成功")
                    }
                    if (!(context as Activity).isDestroyed) {
                        timer.start()
                    }
                }
            })
    }

    /**
     * Shows the address after StringUtils.removeSensitiveInfo, not the raw email.
     */
    private fun showEmailToastDialog(context: Context, targetAccount: String) {
        CommonTitleContentDialog.Builder(context).setDialogContent(
            "验证码已发送到您的邮箱:${StringUtils.removeSensitiveInfo(targetAccount)}，请注意查收"
        ).create().show()
    }
}
