/*
 * Pairs two nullable strings, support and supportType, as an immutable value.
 */
package com.peldetec.yuanzi.module.common.bean

data class SupportModel(
    val support: String?,
    val supportType: String?
)
