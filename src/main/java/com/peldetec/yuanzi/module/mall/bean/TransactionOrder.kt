/*
 * Holds one mall transaction order as a flat set of read-only values covering prices, coupon and
 * award amounts, payment, shipping and status codes, with no logic of its own.
 */
package com.peldetec.yuanzi.module.mall.bean

/**
 * Being a data class, its equals, hashCode, toString and copy come from all constructor
 * properties. Every property is non-null, so each must be supplied. Most times are strings, while
 * orderTimeStamp and countDownTime are Long.
 */
data class TransactionOrder(
    val auctionId: Int,
    val awardBase: Double,
    val awardType: Int,
    val consigneeId: Int,
    val countDownTime: Long,
    val couponAmount: Int,
    val couponGivenAtoshi: Int,
    val discountType: Int,
    val expressCompany: String,
    val expressNumber: String,
    val expressStatus: Int,
    val expressTime: String,
    val finishTime: String,
    val freightMount: Double,
    val mall: Int,
    val orderAmount: Double,
    val orderCost: Int,
    val orderId: Int,
    val orderNumber: Int,
    val orderPrice: Double,
    val orderStatus: Int,
    val orderTime: String,
    val orderTimeStamp: Long,
    val orderType: Int,
    val payAmount: Double,
    val payDiscountAtoshi: Double,
    val payDiscountAtoshiText: String,
    val payNumber: Int,
    val payTime: String,
    val payTimeStamp: String,
    val payType: Int,
    val remarks: String,
    val returnStatus: Int,
    val shareUserId: Int,
    val totalAtoshiAward: Double,
    val totalCalculatePower: Int,
    val tranRMB: Double,
    val userId: Long
)
