/*
 * Immutable holder for one nullable verify string, and equality compares it.
 */
package com.peldetec.yuanzi.module.common.bean

data class VerifyAsk(
    val verify: String?
)
