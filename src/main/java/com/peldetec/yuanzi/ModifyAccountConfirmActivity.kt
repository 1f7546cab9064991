/*
 * Confirmation screen for changing the account. onClickCommit opens the verification-code screen
 * in modify-account mode with the stored "accountId", then closes this screen.
 */
package com.peldetec.yuanzi

import com.peldetec.yuanzi.module.common.account_security.VerifyFactory
import com.peldetec.yuanzi.module.common.ui.CommonVerificationCodeNewActivity
import com.peldetec.yuanzi.module.common.utils.PrefTool

class ModifyAccountConfirmActivity : AccountConfirm() {


    override fun onClickCommit() {
        val userMobile = PrefTool.getString("accountId")
        CommonVerificationCodeNewActivity.startAction(this, VerifyFactory.VERIFY_FROM_MODIFY_ACCOUNT, userMobile)
        finish()
    }

    override fun commitText(): String = "确认修改账号"

    override fun initTitle(): String? ="修改个人账号"

}
