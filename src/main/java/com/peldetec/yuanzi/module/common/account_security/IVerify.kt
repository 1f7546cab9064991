/*
 * Contract for handling a verification code entered in an activity, with an IVerifyFail to call
 * when the code is rejected.
 */
package com.peldetec.yuanzi.module.common.account_security

import android.app.Activity

interface IVerify{
    fun handVerificationCode(activity: Activity, userCode: String, verifyCode: String, verifyFail: IVerifyFail)
}
