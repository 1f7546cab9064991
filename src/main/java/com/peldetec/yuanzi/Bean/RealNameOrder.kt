/*
 * Immutable order record with ids, string amounts and product details; Serializable, so every
 * field must be serializable too.
 */
package com.peldetec.yuanzi.Bean

import java.io.Serializable

data class RealNameOrder(
    val id: Int,
    val orderId: String,
    val payAmount: String,
    val productAmount: String,
    val productDesc: String,
    val productId: Int,
    val productInfo: String,
    val productName: String,
    val productUrl: String,
    val productBase:String
):Serializable
