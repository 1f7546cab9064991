/*
 * Wraps exactly one non-null RealNameOrder, unlike the nullable wrappers beside it.
 */
package com.peldetec.yuanzi.Bean

data class RealNameOrderBean(
    val realNameOrder: RealNameOrder
)
