/*
 * Shows an account-deletion prompt: cancel closes it, and confirm opens
 * CommonVerificationCodeNewActivity in logout mode for the stored account id.
 */
package com.peldetec.yuanzi.module.common.ui

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.utils.PrefTool

class LogoutUserAccountActivity : BaseActivity2() {

    override fun getLayoutId(): Int = R.layout.activity_logout_user_account

    override fun initView() {
        initEvent()


    }
    private fun initEvent() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            jumpActivityVerifyCode()
        }

    }

    private fun jumpActivityVerifyCode() {
        val intent = Intent(this, CommonVerificationCodeNewActivity::class.java)
        intent.putExtra(CommonVerificationCodeNewActivity.BUNDLE_VERIFY_FROM, CommonVerificationCodeNewActivity.LOGOUT_ACCOUNT)
        // The account comes from the "accountId" preference; when it is non-empty, the verify
        // screen locks the account field, so the code is tied to that stored account.
        intent.putExtra(CommonVerificationCodeNewActivity.BUNDLE_ACCOUNT, PrefTool.getString("accountId"))
        startActivity(intent)
    }

    private fun toLogoutAccount() {
        toast("同意注销账号")
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initTitle(): String? = "注销账号"
}
