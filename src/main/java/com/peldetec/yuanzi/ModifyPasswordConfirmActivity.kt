/*
 * Confirmation screen for changing the password. onClickCommit opens the verification-code screen
 * in modify-password mode with the stored "accountId", then finishes.
 */
package com.peldetec.yuanzi

import com.peldetec.yuanzi.module.common.account_security.VerifyFactory
import com.peldetec.yuanzi.module.common.ui.CommonVerificationCodeNewActivity
import com.peldetec.yuanzi.module.common.utils.PrefTool

class ModifyPasswordConfirmActivity : AccountConfirm() {

    override fun onClickCommit() {

        val userMobile = PrefTool.getString("accountId")
        CommonVerificationCodeNewActivity.startAction(this, VerifyFactory.VERIFY_FROM_MODIFY_PASSWORD, userMobile)
        finish()
    }

    override fun commitText(): String = "获取验证码"

    override fun initTitle(): String? = "修改密码"

}
