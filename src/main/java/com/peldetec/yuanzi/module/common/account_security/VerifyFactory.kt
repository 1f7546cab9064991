/*
 * Maps the source string a verification screen receives to the IVerify handler that decides what
 * happens after the code is entered.
 */
package com.peldetec.yuanzi.module.common.account_security

object VerifyFactory {
    const val VERIFY_FROM_LOGIN = "1"                  // 登录
    const val VERIFY_FROM_MODIFY_PASSWORD = "2"        // 修改密码
    const val VERIFY_FROM_BIND_WECHAT = "3"            // 绑定微信
    const val VERIFY_FROM_MODIFY_ACCOUNT = "4"         // 修改账号
    const val VERIFY_FROM_WECHAT_LOGIN_FIRST = "5"     // 微信首次登录


    /**
     * Each call returns a new handler. Any value other than "1" to "5" yields null; for example,
     * createVerify("4") gives a ModifyAccountVerify and createVerify("6") gives null.
     */
    fun createVerify(isFrom:String): IVerify? {
        var verify : IVerify?  = null
        when(isFrom){
            VERIFY_FROM_LOGIN ->{
                verify = LoginVerify()
            }
            VERIFY_FROM_MODIFY_PASSWORD ->{
                verify = ModifyPasswordVerify()
            }
            VERIFY_FROM_BIND_WECHAT ->{
                verify = BindWechatVerify()
            }
            VERIFY_FROM_MODIFY_ACCOUNT ->{
                verify = ModifyAccountVerify()
            }
            VERIFY_FROM_WECHAT_LOGIN_FIRST ->{
                verify = WechatLoginFirstVerify()
            }
        }
        return verify
    }

}
