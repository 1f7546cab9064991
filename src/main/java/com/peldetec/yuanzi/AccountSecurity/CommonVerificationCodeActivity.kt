/*
 * Screen where the user types a six-digit code sent to a phone number or email. The companion
 * helpers launch it with a source string and an account. initView wires the buttons and the code
 * input, and onResume recomputes which address the code goes to and what text is shown. The source
 * string decides whether a code is requested from this screen and, through VerifyFactory, which
 * verifier checks the typed code. userAccount is set only in resetUI, so it stays empty until
 * onResume has run.
 */
package com.peldetec.yuanzi.AccountSecurity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.tuo.customview.VerificationCodeView
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.Activity.OnlineService.BaseOnlineServiceActivity
import com.peldetec.yuanzi.Utils.CountDownTimerUtil
import com.peldetec.yuanzi.module.common.account_security.IVerifyFail
import com.peldetec.yuanzi.module.common.helper.VerifyCodeHelper
import com.peldetec.yuanzi.module.common.ui.MyBindEmailActivity
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.StringUtils

import kotlinx.android.synthetic.main.activity_identifying_code.*

/**
 * Description 输入 手机号，邮箱 验证码 页面
 */
class CommonVerificationCodeActivity : BaseOnlineServiceActivity() {
    companion object {
        const val BUNDLE_VERIFY_CODE = "bundle_verify_code"
        const val BUNDLE_VERIFY_FROM = "bundle_verify_from"
        const val BUNDLE_ACCOUNT = "bundle_account"
        const val RESULT_CODE_VERIFY = 301
        @JvmStatic
        fun startAction(activit: Activity, isFrom: String, account: String, bundle: Bundle = Bundle()) {
            activit.startActivity(Intent(activit, CommonVerificationCodeActivity::class.java).apply {
                putExtra(BUNDLE_VERIFY_FROM, isFrom)
                putExtra(BUNDLE_ACCOUNT, account)
                // putExtras runs last, so a bundle entry using BUNDLE_VERIFY_FROM or
                // BUNDLE_ACCOUNT replaces the values just put.
                putExtras(bundle)
            })
        }

        @JvmStatic
        fun startActionResult(activit: Activity, isFrom: String, account: String, requestCode: Int) {
            activit.startActivityForResult(Intent(activit, CommonVerificationCodeActivity::class.java).apply {
                putExtra(BUNDLE_VERIFY_FROM, isFrom)
                putExtra(BUNDLE_ACCOUNT, account)
            }, requestCode)
        }
    }

    override fun getLayoutId() = R.layout.activity_identifying_code
    override fun initTitle(): String? = ""
    override fun initData(savedInstanceState: Bundle?) {
        // Only the WeChat-first branch of resetUI reads this; if the extra is absent it becomes
        // null, and resetUI then uses an empty account.
        userMobile = intent.getStringExtra("userMobile")
    }

    private var userMobile: String? = null
    private var account: String = ""
    private var time: CountDownTimerUtil? = null
    internal var userAccount: String = ""
    internal var verificationCode: String = ""
    internal var verifyFrom = ""
    override fun initView() {
        // Both extras are required: the !! throws if the screen is started without them, and both
        // companion helpers always set them.
        account = intent.getStringExtra(BUNDLE_ACCOUNT)!!
        verifyFrom = intent.getStringExtra(BUNDLE_VERIFY_FROM)!!

        //返回
        iv_back.setOnClickListener {
            // Hands back the launching intent unchanged with a canceled result, for callers that
            // used startActionResult.
            setResult(RESULT_CANCELED, intent)
            finish()
        }
        //联系客服
        tv_contact_service.setOnClickListener {
            jumpToOnlineService()
        }
        //无法获取收到邮箱验证码
        lb_no_get_sms_code.setOnClickListener { navi(MyBindEmailActivity::class.java) }

        // In the WeChat-first flow a code is treated as already sent, so the send button is hidden
        // and nothing is requested from here.
        if (VerifyFactory.VERIFY_FROM_WECHAT_LOGIN_FIRST == verifyFrom) {
            btn_get.visibility = View.GONE
            toast("验证码已发送")
        } else {
            btn_get.visibility = View.VISIBLE
            //获取短信
            btn_get.postDelayed({
                getSms()
            }, 200)
            btn_get.setOnClickListener {
                getSms()
            }
        }
        verify_code.setInputCompleteListener(object : VerificationCodeView.InputCompleteListener {
            override fun deleteContent() {}
            override fun inputComplete() {
                verificationCode = verify_code.inputContent
                // The code is checked only once all six characters are present. A shorter or empty
                // input is ignored.
                if (!TextUtils.isEmpty(verificationCode) && verificationCode.length == 6) {
                    //核对验证码
                    VerifyFactory.createVerify(verifyFrom)?.handVerificationCode(this@CommonVerificationCodeActivity, userAccount, verificationCode, object : IVerifyFail {
                        // A failed check wipes the boxes so the user can type the code again.
                        override fun onFail() {
                            //核对码失败
                            verify_code.clearInputContent()
                        }
                    })
                }
            }
        })
    }


    @SuppressLint("SetTextI18n")
    private fun resetUI() {
        //查询绑定邮箱
        val bindEmail = PrefTool.getString("bind_email")

        if (VerifyFactory.VERIFY_FROM_WECHAT_LOGIN_FIRST != verifyFrom) {
            // By default the code goes to the account from the launch extras.
            userAccount = account
            //非邮箱登陆 默认使用绑定邮箱
            if (bindEmail.isNotEmpty() && verifyFrom == VerifyFactory.VERIFY_FROM_LOGIN) {
                // In the login flow a stored bind email takes over, so the code is sent there
                // instead of to the phone or account.
                userAccount = bindEmail
                tv_change_bind_email.visibility = View.GONE
            } else {
                tv_change_bind_email.visibility = View.GONE
            }
        } else {
            //微信 为登陆(首次)
            if (VerifyFactory.VERIFY_FROM_WECHAT_LOGIN_FIRST == verifyFrom) {
                // The WeChat-first flow targets the "userMobile" extra, or an empty string when
                // that extra is missing.
                userAccount = userMobile ?: ""
            }
        }
        // An "@" marks the target as an email; anything else is shown as a phone number, masked
        // either way.
        if (userAccount.contains("@")) {
            tv_account.text = "验证码已经发送到您的邮箱\n${StringUtils.removeSensitiveInfo(userAccount)}"
        } else {
            tv_account.text = "验证码已经发送到您的手机\n${StringUtils.removeSensitiveInfo(userAccount)}"
        }


        //登陆或微信首次登陆，是否获取不到验证码
        if (VerifyFactory.VERIFY_FROM_LOGIN == verifyFrom || VerifyFactory.VERIFY_FROM_WECHAT_LOGIN_FIRST == verifyFrom) {
            lb_no_get_sms_code.visibility = View.GONE
            tv_contact_service.visibility = View.GONE
            tv_change_bind_email.visibility = View.GONE
        }
        //用手机登陆或微信首次登陆
        if ((VerifyFactory.VERIFY_FROM_LOGIN == verifyFrom || VerifyFactory.VERIFY_FROM_WECHAT_LOGIN_FIRST == verifyFrom)
                && !account.contains("@")) {
            // For a phone login with a bound email, a second label shows both the masked login
            // account and the masked email, and replaces the single-address label.
            if (bindEmail.isNotEmpty()) {
                tv_account.visibility = View.GONE
                tv_account_login.visibility = View.VISIBLE
                tv_account_login.text = String.format("您正在登陆账号：%s\n验证码已经发送到您绑定的邮箱\n %s", StringUtils.removeSensitiveInfo(account), StringUtils.removeSensitiveInfo(bindEmail))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        //测试绑定邮箱是否修改
        resetUI()
    }

    /**
     * 获取验证码
     */
    private fun getSms() {
        // The helper dialog does the sending to userAccount. The countdown starts only from its
        // success callback.
        VerifyCodeHelper(this).showVerifyDialog(userAccount, object : VerifyCodeHelper.VerifyCallBack {
            override fun sendSuccess(type: Int) {
                toast("发送成功")
                // The duration grows with the returned type: type 0 gives 60 000 ms and type 1
                // gives 120 000 ms.
                time = CountDownTimerUtil(btn_get, "秒", (type + 1) * 60 * 1000L, 100)
                time!!.start()
            }
        })
        // The input is cleared right away, without waiting for the send to succeed, so an old code
        // is never left in the boxes.
        verify_code.clearInputContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops the countdown from updating btn_get after the screen is gone.
        if (time != null) {
            time!!.cancel()
            time = null
        }

    }
}
