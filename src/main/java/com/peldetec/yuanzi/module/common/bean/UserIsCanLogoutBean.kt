package com.peldetec.yuanzi.module.common.bean

/**
 * 用户注销申请
 *
 */
data class UserIsCanLogoutBean(
    val flag: Int,
    val time: String,
    var months: String
)
