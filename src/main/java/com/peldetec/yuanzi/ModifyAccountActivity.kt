/*
 * Changes the account's mobile number. The new number gets its own SMS code. Submitting sends the
 * new number, that code and the old-number code from the start intent to changeInfo, along with
 * the stored token. A countdown on the send button goes with each SMS request and is cancelled
 * before the next request and on destroy. On success it opens the success screen with the new
 * number and closes itself. Error handling is whatever MyObserver does by default.
 */
package com.peldetec.yuanzi

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.CountDownTimerUtils
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.SendSMSUtils
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.net.RetrofitClient

/**
 * 修改账号：填写新手机号及其验证码，连同已校验的原账号验证码（oldCode）提交
 */
class ModifyAccountActivity : BaseActivity2() {
    /**
     * Empty when the start intent lacks the extra. It is still sent as-is, so the server decides
     * what an empty old code means.
     */
    private var oldCode = ""
    private var time: CountDownTimerUtils? = null

    override fun getLayoutId(): Int = R.layout.activity_identifying_code_new

    override fun initTitle(): String? = "修改个人账号"

    override fun initData(savedInstanceState: Bundle?) {
        oldCode = intent.getStringExtra("oldCode") ?: ""
    }

    override fun initView() {
        findViewById<EditText>(R.id.et_account).hint = "请输入新手机号"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<Button>(R.id.bt_get_sms).setOnClickListener {
            val mobile = findViewById<EditText>(R.id.et_account).text.toString().trim()
            if (mobile.isEmpty()) {
                toast("请输入新手机号")
                return@setOnClickListener
            }
            // Any running countdown is cancelled before a new one replaces it, so two timers never
            // drive the same button at once.
            time?.cancle()
            time = CountDownTimerUtils(findViewById<Button>(R.id.bt_get_sms), "秒", 60000, 100)
            // The new timer goes with this SMS request, tying the countdown to this send.
            SendSMSUtils.sendSMSNote(this, true, mobile, time!!)
        }
        findViewById<TextView>(R.id.tv_next).setOnClickListener { changeAccount() }
    }

    private fun changeAccount() {
        val mobile = findViewById<EditText>(R.id.et_account).text.toString().trim()
        val code = findViewById<EditText>(R.id.et_code).text.toString().trim()
        // Checks run in order: an empty number is reported before an empty code, and nothing is
        // sent unless both are filled. oldCode is not checked here.
        when {
            mobile.isEmpty() -> toast("请输入新手机号")
            code.isEmpty() -> toast("请输入验证码")
            else -> RetrofitClient.getApiService().changeInfo(
                PrefTool.getString("token"),
                mapOf("userMobile" to mobile, "code" to code, "oldCode" to oldCode).mapToRequestBody()
            ).compose(RxHelper.observableIO2Main(this))
                .subscribe(object : MyObserver<Empty>(this) {
                    // mobile was captured when the button was tapped, so the success screen gets
                    // the number actually submitted even if the field changed since.
                    override fun onSuccess(result: Empty?) {
                        startActivity(
                            Intent(this@ModifyAccountActivity, ModifyAccountSuccessActivity::class.java)
                                .putExtra("user_mobile", mobile)
                        )
                        finish()
                    }
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps the countdown from updating the button of a destroyed screen.
        // Nulling drops the reference.
        time?.cancle()
        time = null
    }
}
