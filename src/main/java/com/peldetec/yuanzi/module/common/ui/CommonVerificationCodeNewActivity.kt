/*
 * Collects an account and a verification code, then acts according to the verify-from value
 * carried in the launching intent. The send button restarts a 60-second countdown on itself and
 * calls SendSMSUtils. The send call chosen depends on the source, on whether the account contains
 * "@", and on a stored bound email. Tapping next either confirms and posts an account-logout
 * request with the code, or passes the code to the IVerify that VerifyFactory builds for that
 * source. The countdown field is shared by the send button, the first-WeChat-login start and
 * onDestroy, which cancels it.
 */
package com.peldetec.yuanzi.module.common.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.account_security.IVerify
import com.peldetec.yuanzi.module.common.account_security.IVerifyFail
import com.peldetec.yuanzi.module.common.account_security.VerifyFactory
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.dialog.CommonTitleContentDialog
import com.peldetec.yuanzi.module.common.net.ApiService
import com.peldetec.yuanzi.module.common.net.BaseRetrofitClient
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.CountDownTimerUtils
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.SendSMSUtils
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import io.reactivex.Observable
import kotlin.jvm.JvmStatic

/**
 * 通用验证码界面
 */

class CommonVerificationCodeNewActivity : BaseActivity2() {

    /**
     * Source key read from BUNDLE_VERIFY_FROM and compared against LOGOUT_ACCOUNT and
     * VerifyFactory constants to choose the send and submit paths.
     */
    private var verifyFrom = ""
    private var account = ""
    private var userAccount: String = ""
    private var verificationCode: String = ""

    private var userMobile: String? = null
    private var mUserBindEmail: String? = null
    /**
     * Countdown bound to the send button; an existing one is cancelled before a new one replaces
     * it.
     */
    private var time: CountDownTimerUtils? = null

    override fun initData(savedInstanceState: Bundle?) {
        // Read from the "userMobile" extra, which startAction can carry through its bundle
        // argument.
        userMobile = intent.getStringExtra("userMobile")
    }

    override fun getLayoutId(): Int = R.layout.activity_identifying_code_new

    override fun initView() {
        // Both extras are asserted non-null, so a launch without BUNDLE_ACCOUNT or
        // BUNDLE_VERIFY_FROM throws; startAction and startActionResult always put both.
        account = intent.getStringExtra(BUNDLE_ACCOUNT)!!
        verifyFrom = intent.getStringExtra(BUNDLE_VERIFY_FROM)!!

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }
        // A non-empty preset account is shown and locked, so the send and submit paths read that
        // same value from et_account.
        if (account.isNotEmpty()) {
            findViewById<EditText>(R.id.et_account).setText(account)
            findViewById<EditText>(R.id.et_account).isEnabled = false
        }
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            if (verifyFrom == LOGOUT_ACCOUNT) {
                showLogoutDialog()
            } else {
                doOther()
            }
        }
        findViewById<Button>(R.id.bt_get_sms).setOnClickListener {
            if (time != null) {
                time?.cancle()
                time = null
            }
            // 60000 ms in total with a 100 ms step; the timer is handed to the send call rather
            // than started here.
            time = CountDownTimerUtils(findViewById<Button>(R.id.bt_get_sms), "秒", 60000, 100)
            // This local shadows the account field and holds what is currently typed.
            val account = findViewById<EditText>(R.id.et_account).text.toString().trim()
            // For login, an account containing "@" is sent to as given. Otherwise a non-empty
            // "bind_email" preference receives the code instead of the typed account, with true as
            // the extra flag.
            if (verifyFrom == VerifyFactory.VERIFY_FROM_LOGIN) {
                if (account.contains("@")) {
                    SendSMSUtils.sendSMSNote(this, false, account, false, time!!)
                } else {
                    val bindEmail: String = PrefTool.getString("bind_email")
                    if (bindEmail.isEmpty()) {
                        SendSMSUtils.sendSMSNote(this, false, account, time!!)
                    } else {
                        SendSMSUtils.sendSMSNote(this, false, bindEmail, true, time!!)
                    }
                }
            } else {
                // Every source other than login uses sendMSS with true as its second argument.
                SendSMSUtils.sendMSS(this, true, account, time!!)
            }
        }
        // 来源为 "5" 时验证码已发送，直接开始倒计时
        if (VerifyFactory.VERIFY_FROM_WECHAT_LOGIN_FIRST == verifyFrom) {
            time?.cancle()
            // Here the timer is started directly, because no send call follows to take it.
            time = CountDownTimerUtils(findViewById<Button>(R.id.bt_get_sms), "秒", 60000, 100)
            time?.start()
            toast("验证码已发送")
        }
    }

    private fun doOther() {
        verificationCode = findViewById<EditText>(R.id.et_code).text.toString().trim()
        userAccount = findViewById<EditText>(R.id.et_account).text.toString().trim()
        // The trimmed code must be exactly 6 characters; for example "12345 " trims to 5 and is
        // rejected.
        if (TextUtils.isEmpty(verificationCode) || verificationCode.length != 6) {
            toast("验证码错误")
        } else {
            // createVerify may return null, in which case a valid code leads to nothing.
            val verify: IVerify? = VerifyFactory.createVerify(verifyFrom)
            verify?.handVerificationCode(this, userAccount, verificationCode, object : IVerifyFail {
                override fun onFail() {
                }
            })
        }

    }

    private fun showLogoutDialog() {
        // The logout path only checks that the code is non-empty, not its length.
        val data = findViewById<EditText>(R.id.et_code).text.toString().trim()
        if (data.isEmpty()) {
            toast("请输入验证码")
            return
        }
        CommonTitleContentDialog.Builder(this)
            .setDialogTitle("注销确认")
            .setDialogContent("注销账号会即刻清空所有信息和数据,请谨慎操作.")
            .setListener {
                // doAccountLogout reads et_code again at confirm time rather than reusing the
                // value checked above.
                doAccountLogout()
            }
            .create()
            .show()
    }

    private fun doAccountLogout() {
        val code = findViewById<EditText>(R.id.et_code).text.toString().trim()
        if (code.isEmpty()) {
            toast("请输入验证码")
            return
        }
        // The request body is a single "code" field converted by mapToRequestBody.
        val params = mutableMapOf<String, String>().apply {
            put("code", code)
        }
        val requestBody = params.mapToRequestBody()
        val observable: Observable<BaseResponse<Empty>> =
            BaseRetrofitClient.getInstance().createService(ApiService::class.java)
                .accountLogout(requestBody)
        // Only onSuccess is overridden, so other outcomes are left to MyObserver.
        observable.compose(RxHelper.observableIO2Main(this)).subscribe(object :
            MyObserver<Empty>(this) {
            override fun onSuccess(data: Empty?) {
                // All preferences are cleared before the success screen opens; this activity does
                // not finish itself here.
                PrefTool.clear()
                startActivity(Intent(this@CommonVerificationCodeNewActivity, AccountLogoutSuccessActivity::class.java))
            }
        })
    }

    override fun onResume() {
        super.onResume()
        resetUI()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it no longer updates the button after the activity is destroyed.
        if (time != null) {
            time?.cancel()
            time = null
        }
    }

    /**
     * 重置UI
     */
    @SuppressLint("SetTextI18n")
    private fun resetUI() {
    }

    override fun initTitle(): String? = "身份验证"


    companion object {

        /**
         * Source value that makes next show the logout confirmation dialog instead of going
         * through VerifyFactory.
         */
        const val LOGOUT_ACCOUNT = "logout_account"

        const val RESULT_CODE_VERIFY = 301
        const val BUNDLE_VERIFY_FROM = "bundle_verify_from"

        @JvmStatic
        fun startAction(activity: Activity, isFrom: String, account: String, bundle: Bundle = Bundle()) {
            val intent = Intent(activity, CommonVerificationCodeNewActivity::class.java)
            intent.putExtra(BUNDLE_VERIFY_FROM, isFrom)
            intent.putExtra(BUNDLE_ACCOUNT, account)
            // The extra bundle is merged after the two keys, so a bundle holding either key
            // overrides the value set above.
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun startActionResult(activity: Activity, isFrom: String, account: String, requestCode: Int) {
            val intent = Intent(activity, CommonVerificationCodeNewActivity::class.java)
            intent.putExtra(BUNDLE_VERIFY_FROM, isFrom)
            intent.putExtra(BUNDLE_ACCOUNT, account)
            activity.startActivityForResult(intent, requestCode)
        }

        const val BUNDLE_ACCOUNT = "bundle_account"
        /**
         * 验证码
         */
        const val BUNDLE_VERIFY_CODE = "bundle_verify_code"
    }
}
