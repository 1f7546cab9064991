/*
 * Single-method callback that receives a verification code string through checkSuccess.
 */
package com.peldetec.yuanzi

interface ICheckSuccessListen {
    fun checkSuccess(verifyCode: String)
}
