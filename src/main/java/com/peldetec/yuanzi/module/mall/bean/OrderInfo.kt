/*
 * Groups an order's consignee, item list, transaction record and user mobile number.
 */
package com.peldetec.yuanzi.module.mall.bean

data class OrderInfo(
    val consignee: Consignee,
    val orderItems: List<OrderItem>,
    val transactionOrder: TransactionOrder,
    val userMobile: String
)
