/*
 * Pairs an order id and its details with ptCode and ptMsg.
 */
package com.peldetec.yuanzi.module.mall.bean

data class OrderBean(
    val orderId: Int,
    val orderInfo: OrderInfo,
    val ptCode: Int,
    val ptMsg: String
)
