/*
 * Immutable holder for one nullable verifyAuth string, which may be null.
 */
package com.peldetec.yuanzi.module.common.bean

data class VerifyAuth(
    val verifyAuth: String?
)
