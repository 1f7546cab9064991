/*
 * Wraps a list of RefundCause entries that may be null rather than empty.
 */
package com.peldetec.yuanzi.Bean

data class RealNameRefundCaseBean(
    val list: List<RefundCause>?
)
