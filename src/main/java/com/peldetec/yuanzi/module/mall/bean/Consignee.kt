/*
 * Carries one delivery address record with its contact details, owning userId and a default flag
 * stored as an Int; every property is read-only.
 */
package com.peldetec.yuanzi.module.mall.bean

data class Consignee(
    val addressDetail: String,
    val area: String,
    val city: String,
    val consigneeEmail: String,
    val consigneeId: Int,
    val consigneeMobile: String,
    val consigneeName: String,
    val consigneeSnapId: Int,
    val editTime: String,
    val isDefault: Int,
    val province: String,
    val status: Int,
    val userId: Long
)
