/*
 * Shows the new account passed in the "user_mobile" extra. Tapping the commit view posts the plain
 * string "ACCOUNT" on the default EventBus, logs, and closes the screen.
 */
package com.peldetec.yuanzi

import android.os.Bundle
import android.view.View

import org.greenrobot.eventbus.EventBus
import com.orhanobut.logger.Logger
import com.peldetec.yuanzi.module.common.base.BaseActivity2

import kotlinx.android.synthetic.main.activity_modify_account_success.*

class ModifyAccountSuccessActivity : BaseActivity2() {
    var account: String? = null

    override fun initData(savedInstanceState: Bundle?) {
        account = intent.getStringExtra("user_mobile")
    }

    override fun initView() {
        // If the extra was absent, account is null and the concatenation shows the word null after
        // the label.
        tv_modify_user_confirm.text = "您当前的账号修改为:" + account
        tv_commit.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Posted on the app's greenrobot bus, where MyInfoActivity refetches the profile
                // on "ACCOUNT".
                EventBus.getDefault().post("ACCOUNT")
                Logger.i("刷新账号数据")
                finish()
            }

        })
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_modify_account_success
    }

    override fun initTitle(): String?  = "修改个人账号"


}
