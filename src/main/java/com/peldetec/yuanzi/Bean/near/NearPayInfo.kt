/*
 * Groups order and payment details as plain strings, each defaulting to empty.
 */
package com.peldetec.yuanzi.Bean.near

data class NearPayInfo(
    var buyInfo: String = "",
    var orderId: String = "",
    var prePay: String = "",
    var price: String = "",
    var qrCode: String = "",
    var wechat: String = ""
)
