/*
 * Sends the entered verification code back to the calling screen instead of making a request. It
 * sets the code as the bundle_verify_code extra with result RESULT_CODE_VERIFY, then closes the
 * activity; userCode and verifyFail are not used.
 */
package com.peldetec.yuanzi.module.common.account_security

import android.app.Activity
import android.content.Intent
import com.peldetec.yuanzi.module.common.ui.CommonVerificationCodeNewActivity

class BindWechatVerify : IVerify{
    override fun handVerificationCode(activity: Activity, userCode: String, verifyCode: String, verifyFail: IVerifyFail) {
        val intent = Intent()
        intent.putExtra("bundle_verify_code", verifyCode)
        activity.setResult(CommonVerificationCodeNewActivity.RESULT_CODE_VERIFY, intent)
        activity.finish()
    }
}
