/*
 * Holds one order line as immutable values: ids linking it to an order, product, SKU, supplier and
 * consignee, plus prices, counts, status codes and an order time kept as a string.
 */
package com.peldetec.yuanzi.module.mall.bean

/**
 * Every property is non-null, so each needs a value, and generated equality compares all of them.
 */
data class NewOrderItem(
    val consigneeId: Int,
    val couponGivenAtoshi: Double,
    val discountAmount: Double,
    val discountCount: Double,
    val discountCountSupplier: Int,
    val discountType: Int,
    val evaluateId: Int,
    val evaluateStatus: Int,
    val expressStatus: Int,
    val freightMount: Double,
    val isAward: Int,
    val itemCost: Int,
    val itemGivenAtoshi: Int,
    val itemGivenCalculate: Int,
    val newOrderItemId: Int,
    val orderId: Int,
    val orderPrice: Double,
    val orderProductPrice: Double,
    val orderStatus: Int,
    val orderTime: String,
    val orderType: Int,
    val productAttrValue: String,
    val productId: Int,
    val productNum: Int,
    val skuId: Int,
    val skuPrice: Double,
    val status: Int,
    val supplierId: Int
)
