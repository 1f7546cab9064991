/*
 * Pairs a NewOrderItem with its Product as one order line.
 */
package com.peldetec.yuanzi.module.mall.bean

data class OrderItem(
    val newOrderItem: NewOrderItem,
    val product: Product
)
