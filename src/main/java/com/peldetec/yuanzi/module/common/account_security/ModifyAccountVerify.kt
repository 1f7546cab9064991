/*
 * After the server accepts the code, opens the change-account screen with the verified code and
 * the account this screen received, then closes the current screen.
 */
package com.peldetec.yuanzi.module.common.account_security

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.peldetec.yuanzi.module.common.constants.ActivityConstants

class ModifyAccountVerify : VerifyCodeIsRight() {
    override fun checkCodeSuccess(activity: Activity,verifyCode: String) {
        val intent = Intent(ActivityConstants.ACTION_APP_CHANGE_USER_ACCOUNT)
        val bundle = Bundle()
        // The account is read from the bundle_account extra of the calling intent, and is null if
        // that extra is missing.
        val account = activity.intent.getStringExtra("bundle_account")
        bundle.putString("oldCode",verifyCode)
        bundle.putString("old_account",account)
        intent.putExtras(bundle)
        activity.startActivity(intent)
        activity.finish()
    }

}
