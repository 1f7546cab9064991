/*
 * Callback an IVerify invokes on failure; LoginVerify calls it on errors and on code 400.
 */
package com.peldetec.yuanzi.module.common.account_security

interface IVerifyFail{
    fun onFail()
}
