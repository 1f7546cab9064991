/*
 * Holds one submission's sku, product and quantity as Int values.
 */
package com.peldetec.yuanzi.module.mall.bean

data class SubmitBean(
    val skuId: Int,
    val productId: Int,
    val productNum: Int,
)
