/*
 * Lets the user bind an email address, or replace the one already bound, once a verification code
 * has been sent to it. initView reads mBindEmail, which initData sets from PrefTool, so initData
 * must run first. verifyCode and bindEmail both check the typed address and refuse the one
 * currently bound. verifyCode starts a countdown on the send button and asks SendSMSUtils to send
 * the code. bindEmail posts the address and code, and on success it stores the new address and
 * closes the screen. onDestroy cancels any countdown that verifyCode started.
 */
package com.peldetec.yuanzi.module.common.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.m7.imkfsdk.KfStartHelper
import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.net.RetrofitCommonClient
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.CountDownTimerUtils
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.SendSMSUtils
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.common.utils.multiplyToString

import kotlin.properties.Delegates

class MyBindEmailActivity : BaseActivity2() {

    /**
     * Holds the address stored under "bind_email". An empty value means none is bound and selects
     * the bind form in initView. Because of Delegates.notNull, reading it before initData assigns
     * it throws IllegalStateException.
     */
    var mBindEmail: String by Delegates.notNull()

    override fun getLayoutId(): Int {
        return R.layout.activity_my_bind_email
    }

    override fun initData(savedInstanceState: Bundle?) {
        mBindEmail = PrefTool.getString("bind_email")
    }

    override fun initView() {
        // With no stored address the bind form is shown. Otherwise the current address is shown
        // together with a change button.
        if (mBindEmail.isEmpty()) {
            findViewById<LinearLayout>(R.id.ll_bind_email).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_change_bind_email).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_bind_email).text = "当前绑定邮箱:$mBindEmail"
            findViewById<LinearLayout>(R.id.ll_bind_email).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_change_bind_email).visibility = View.VISIBLE
        }

        // Fills the award tip format resource with the string returned by 1.multiplyToString().
        findViewById<TextView>(R.id.tv_bind_email_award_tip).text =
            String.format(
                getString(R.string.string_bind_email_award_tip),
                1.multiplyToString()
            )

        initEvent()
    }

    private fun initEvent() {
        findViewById<Button>(R.id.bt_get_sms).setOnClickListener {
            verifyCode()
        }
        findViewById<Button>(R.id.bt_finish).setOnClickListener {
            bindEmail()
        }
        // The change button reveals the same form used for a first binding, so both paths go
        // through verifyCode and bindEmail.
        findViewById<Button>(R.id.btn_change_bind_email).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_bind_email).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_change_bind_email).visibility = View.GONE
        }
        findViewById<TextView>(R.id.lb_no_get_sms_code).setOnClickListener {
            jumpToOnlineService()
        }
    }

    private fun jumpToOnlineService() {
        // Passes the stored "userid" as both the second and the third argument of initSdkChat.
        KfStartHelper(this).initSdkChat(
            "YOUR_KF_ACCESS_ID",
            PrefTool.getString("userid"),
            PrefTool.getString("userid")
        )
    }

    /**
     * 绑定邮箱
     */
    private fun bindEmail() {
        val email = findViewById<EditText>(R.id.et_email).text.toString().trim()
        val code = findViewById<EditText>(R.id.et_code).text.toString().trim()

        // The branches are checked in order and only the first failure is reported. For example,
        // "abc" with an empty code gives the wrong-format toast, not the missing-code one.
        when {
            email.isEmpty() -> {
                toast("请输入邮箱账号")
            }
            // The only format rule is an "@" somewhere in the text, so "a@" passes.
            email.indexOf("@") == -1 -> {
                toast("请输入正确的邮箱账号")
            }
            code.isEmpty() -> {
                toast("请输入验证码")
            }
            else -> {
                // Preferences are read again here, so the comparison uses the latest stored value.
                // An empty stored value skips the check.
                val oldEmail = PrefTool.getString("bind_email")
                if (oldEmail.isNotEmpty() && oldEmail == email) {
                    toast("不能与当前绑定邮箱一致")
                    return
                }
                sendBindEmailRequest(email, code)
            }
        }
    }

    /**
     * The token from preferences goes with the body. The local "bind_email" value changes only in
     * onSuccess.
     */
    private fun sendBindEmailRequest(email: String, code: String) {
        val map = mutableMapOf(
            "userEmail" to email,
            "code" to code
        )
        map.mapToRequestBody()

        RetrofitCommonClient.apiService.bindEmail(
            PrefTool.getString("token"),
            map.mapToRequestBody()
        ).compose(
            RxHelper.observableIO2Main(this)
        ).subscribe(object : MyObserver<Empty>(this) {
            override fun onSuccess(result: Empty) {
                // Saving here makes the next opening of this screen show this address as the
                // current one.
                PrefTool.putString("bind_email", email)
                toast("绑定成功")
                finish()
            }
        })
    }

    /**
     * 获取短信
     */
    private fun verifyCode() {
        val email = findViewById<EditText>(R.id.et_email).text.toString().trim()

        // These checks match bindEmail's, except that no code is needed yet.
        when {
            email.isEmpty() -> {
                toast("请输入邮箱账号")
            }
            !email.contains("@") -> {
                toast("请输入正确的邮箱账号")
            }
            else -> {
                val oldEmail = PrefTool.getString("bind_email")
                if (oldEmail.isNotEmpty() && oldEmail == email) {
                    toast("不能与当前绑定邮箱一致")
                    return
                }
                // The timer is kept in time so that onDestroy can reach it. SendSMSUtils receives
                // it with the address and a true flag.
                time = CountDownTimerUtils(findViewById<Button>(R.id.bt_get_sms), "秒", 60000, 100)
                SendSMSUtils.sendMSS(this, true, email, time!!)
            }
        }
    }


    override fun initTitle(): String? {
        return getString(R.string.bind_email)
    }

    /**
     * Stays null until the first code request and is set back to null in onDestroy.
     */
    private var time: CountDownTimerUtils? = null

    override fun onDestroy() {
        super.onDestroy()
        if (time != null) {
            time?.cancle()
        }
        time = null
    }
}
