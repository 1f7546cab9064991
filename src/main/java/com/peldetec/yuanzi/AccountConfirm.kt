/*
 * Abstract account-confirm screen that shows the stored accountId and a commit button. Each
 * subclass supplies the button's label through commitText and its click action through
 * onClickCommit.
 */
package com.peldetec.yuanzi

import android.os.Bundle
import android.widget.TextView
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.utils.PrefTool

/**
 * 账号确认
 */
abstract class AccountConfirm:BaseActivity2() {
    override fun getLayoutId(): Int {
        return R.layout.activity_modify_account_confirm
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView() {
        // Reads the account id saved in preferences under the key accountId.
        findViewById<TextView>(R.id.tv_account).text= PrefTool.getString("accountId")
        findViewById<TextView>(R.id.tv_commit).text=commitText()
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            onClickCommit()
        }
    }

    abstract fun onClickCommit()
    abstract fun commitText():String
}
