/*
 * After the server accepts the code, opens the update-login-password screen with the old password
 * taken from this screen's intent and the verified code, then finishes the current screen.
 */
package com.peldetec.yuanzi.module.common.account_security

import android.app.Activity
import android.content.Intent

import com.peldetec.yuanzi.module.common.constants.ActivityConstants

class ModifyPasswordVerify : VerifyCodeIsRight(){
    companion object{
        const val BUNDLE_OLD_PASSWROD = "oldPassword"
    }
    override fun checkCodeSuccess(activity: Activity,verifyCode: String) {
        val intent = Intent(ActivityConstants.ACTION_APP_UPDATE_LOGIN_PASSWORD)
        val pw = activity.intent.getStringExtra("oldPassword")
        intent.putExtra("oldPassword", pw)
        intent.putExtra("bundle_verify_code",verifyCode)
        activity.startActivity(intent)
        activity.finish()
    }

}
