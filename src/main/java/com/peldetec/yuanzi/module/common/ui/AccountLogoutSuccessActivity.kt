/*
 * The back icon, the exit text and system back all call exitAndToMainToLogin. That method opens
 * "/mall/home" with int extra page 3 as a fresh task and then finishes this screen.
 */
package com.peldetec.yuanzi.module.common.ui

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.base.BaseActivity2

class AccountLogoutSuccessActivity : BaseActivity2() {
    override fun getLayoutId(): Int {
        return R.layout.activity_account_logout_success
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            exitAndToMainToLogin()
        }
        findViewById<TextView>(R.id.tv_exit).setOnClickListener {
            exitAndToMainToLogin()
        }
    }

    override fun onBackPressed() {
        // super runs first, so the default back handling happens before the route is opened.
        super.onBackPressed()
        exitAndToMainToLogin()
    }

    private fun exitAndToMainToLogin() {
        // CLEAR_TASK combined with NEW_TASK removes every activity in the task before the route
        // opens. The target becomes the task root, so back cannot return to this screen.
        ARouter.getInstance().build("/mall/home")
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            .withInt("page", 3)
            .navigation()
        finish()
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initTitle(): String {
        return "注销账号"
    }
}
