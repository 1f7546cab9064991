/*
 * Immutable holder for one nullable verifyFinal string, which may be null.
 */
package com.peldetec.yuanzi.module.common.bean

data class VerifyFinal(
    val verifyFinal: String?
)
