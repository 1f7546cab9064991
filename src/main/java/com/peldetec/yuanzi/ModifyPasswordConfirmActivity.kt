package com.peldetec.yuanzi

import com.peldetec.yuanzi.module.common.ui.CommonVerificationCodeNewActivity
import com.peldetec.yuanzi.module.common.utils.PrefTool

class ModifyPasswordConfirmActivity : AccountConfirm() {

    override fun onClickCommit() {

        val userMobile = PrefTool.getString("accountId")
        // The stored account id is passed as the mobile; finishing means back skips this screen.
        CommonVerificationCodeNewActivity.startAction(this, "2", userMobile)
        finish()
    }

    override fun commitText(): String = "获取验证码"

    override fun initTitle(): String? = "修改密码"

}
