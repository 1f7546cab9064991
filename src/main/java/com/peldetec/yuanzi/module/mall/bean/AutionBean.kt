/*
 * Holds an auction product wrapped in auctionProduct, with its prices, fees, an end time as a
 * Long, and product and SKU identifiers.
 */
package com.peldetec.yuanzi.module.mall.bean

data class AutionBean(val auctionProduct: AuctionProduct) {
    data class AuctionProduct(
        val endPrice: Double,
        val endTimeLong: Long,
        val freightAmount: Double,
        val productId: Int,
        val productImg: String,
        val productName: String,
        val serviceFee: Float,
        val skuId: Int,
        val skuPrice: String
    )
}
