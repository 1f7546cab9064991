/*
 * Collects a verification code before the pay-password input screen, for setting, changing or
 * recovering a pay password. startAction puts account, card id, entry mode and old password into
 * extras, and initData reads them back. The account is shown masked on screen and is also the
 * target the code request goes to. Submitting posts the typed code through setNetckeckVerifyCode.
 * Only that call's success callback opens InputPayPsdActivity with the code, card id, old password
 * and entry mode. Each code request creates a new countdown timer, and onDestroy cancels it.
 */
package com.peldetec.yuanzi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.peldetec.yuanzi.Activity.OnlineService.BaseOnlineServiceActivity
import com.peldetec.yuanzi.module.common.ui.MyBindEmailActivity
import com.peldetec.yuanzi.module.common.utils.CountDownTimerUtils
import com.peldetec.yuanzi.module.common.utils.SendSMSUtils
import kotlinx.android.synthetic.main.activity_send_verify_code.*

class VerifyCodeActivity : BaseOnlineServiceActivity() {

    var cardID = ""
    private var account = ""

    var time: CountDownTimerUtils? = null

    //0设置1修改2找回 entry from
    var passwordFrom = ""

    override fun initData(savedInstanceState: Bundle?) {
        // Each `!!` throws if its extra is missing. startAction always puts all four keys.
        cardID = intent.getStringExtra("cardId")!!
        account = intent.getStringExtra("account")!!
        passwordFrom = intent.getStringExtra("passwordFrom")!!
        oldPassword = intent.getStringExtra("oldPassword")!!

    }

    // resetView first overwrites the label and then appends, so running it on every resume does
    // not stack the account text.
    override fun onResume() {
        super.onResume()
        resetView()
    }

    private fun resetView() {
        // An account containing "@" is labelled as an email address; any other account is labelled
        // as a phone number.
        if (!account.contains("@")) {
            tv_account.text = "手机号："
        } else tv_account.text = "邮箱："
        val sbAccount = StringBuilder(account)
        // Replaces characters 3 to 6 with stars; for example "13812345678" becomes "138****5678".
        sbAccount.replace(3, 7, "****")
        tv_account.append(sbAccount)
    }



    override fun initView() {
        resetView()
        tv_change_bind_email.setOnClickListener { navi(MyBindEmailActivity::class.java) }

        tv_call_service.setOnClickListener {
            jumpToOnlineService()
        }

        btn_get_code.setOnClickListener {
            showTP()
        }
        //提交 验证码
        btn_commit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val verifyCode = et_verify_code.text.toString()
                if (TextUtils.isEmpty(verifyCode)) {
                    toast("请输入验证码")
                } else
                    setNetckeckVerifyCode(
                        this@VerifyCodeActivity,
                        et_verify_code.text.toString(),
                        object : ICheckSuccessListen {
                            // Finishing after the launch removes this screen from the back stack,
                            // so going back skips the code step.
                            override fun checkSuccess(verifyCode: String) {
                                InputPayPsdActivity.startAction(
                                    this@VerifyCodeActivity,
                                    verifyCode,
                                    cardID,
                                    oldPassword,
                                    passwordFrom
                                )
                                finish()
                            }
                        })
            }
        })
    }

    var oldPassword = ""

    private fun showTP() {
        val phone = account
        // The button, the unit label, 60000 and 100 go to CountDownTimerUtils, and the timer is
        // kept in time so onDestroy can cancel it.
        time = CountDownTimerUtils(btn_get_code, "秒", 60000, 100)
        SendSMSUtils.sendMSS(this, true, phone, time!!)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_send_verify_code
    }

    //0设置 1修改 2找回
    override fun initTitle(): String? {
        // The title depends on the entry mode read in initData; any unknown mode leaves it empty.
        return when (passwordFrom) {
            VerifyCardActivity.FROM_PAY_PASSWORD_INIT -> "设置支付密码"
            VerifyCardActivity.FROM_MODIFY_PAY_PASSWORD -> "修改支付密码"
            VerifyCardActivity.FROM__FORGET_PAY_PASSWORD -> "找回支付密码"
            else -> ""
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a countdown that may still be running and clears the reference, so no tick
        // reaches the destroyed activity.
        time?.run {
            cancel()
            time = null
        }
    }

    companion object {

        @JvmStatic
        fun startAction(     activity: Activity,
            account: String,
            cardID: String,
            passwordFrom: String,
            oldPwd: String
        ) {
            val intent = Intent(activity, VerifyCodeActivity::class.java)
            intent.putExtra("account", account)
            intent.putExtra("cardId", cardID)
            intent.putExtra("passwordFrom", passwordFrom)
            intent.putExtra("oldPassword", oldPwd)
            activity.startActivity(intent)
        }

    }


}
