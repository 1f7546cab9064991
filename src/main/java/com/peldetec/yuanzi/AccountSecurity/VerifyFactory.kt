/*
 * Maps the source string of a verification flow to the verifier that checks its code. Each call
 * builds a new verifier. Any string other than "1" to "5" gives null, and the code screen's safe
 * call then skips the check.
 */
package com.peldetec.yuanzi.AccountSecurity

import com.peldetec.yuanzi.module.common.account_security.BindWechatVerify
import com.peldetec.yuanzi.module.common.account_security.IVerify
import com.peldetec.yuanzi.module.common.account_security.LoginVerify
import com.peldetec.yuanzi.module.common.account_security.ModifyAccountVerify
import com.peldetec.yuanzi.module.common.account_security.ModifyPasswordVerify
import com.peldetec.yuanzi.module.common.account_security.WechatLoginFirstVerify

/**
 * These values travel as the BUNDLE_VERIFY_FROM string extra.
 */
object VerifyFactory {
    const val VERIFY_FROM_LOGIN = "1"
    const val VERIFY_FROM_MODIFY_PASSWORD = "2"
    const val VERIFY_FROM_BIND_WECHAT = "3"
    const val VERIFY_FROM_MODIFY_ACCOUNT = "4"
    const val VERIFY_FROM_WECHAT_LOGIN_FIRST = "5"
    fun createVerify(isFrom: String): IVerify? {
        return when (isFrom) {
            VERIFY_FROM_LOGIN -> LoginVerify()
            VERIFY_FROM_MODIFY_PASSWORD -> ModifyPasswordVerify()
            VERIFY_FROM_BIND_WECHAT -> BindWechatVerify()
            VERIFY_FROM_MODIFY_ACCOUNT -> ModifyAccountVerify()
            VERIFY_FROM_WECHAT_LOGIN_FIRST -> WechatLoginFirstVerify()
            else -> null
        }
    }
}
