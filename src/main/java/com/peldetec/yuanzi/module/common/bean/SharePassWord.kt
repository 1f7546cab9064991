/*
 * Plain data holder for a share: a share type, a user name and id, an activity id, red-packet
 * fields, a share word, and one nested ProductInfo. Every property has a default, so an instance
 * can be built with no arguments.
 */
package com.peldetec.yuanzi.module.common.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Only shareType, productType, userName and userId are var. The rest are val and keep their
 * initializers from Kotlin code. The outer productType is an Int defaulting to 2, while
 * ProductInfo.productType is a String.
 */
class SharePassWord {
    var shareType = 0
    val productInfo: ProductInfo = ProductInfo()
    var productType: Int = 2
    var userName: String = ""
    var userId: Long = 0
    val activityId: Long = 0
    val totalRedPacketUuid: String = ""
    val sendUserName: String = ""
    val redPacketTitle: String = ""
    val shareWord: String = ""

    @SuppressLint("ParcelCreator")
    @Parcelize
    data class ProductInfo(
        val atoshiGiftRatio: Double = 0.0,
        val buyNum: String = "",
        val deliverType: Int = 0,
        val givenCalculatePower: Double = 0.0,
        val greightTemplateId: Int = 0,
        val isDiscount: Int = 0,
        val isTax: String? = null,
        val labelCode: Int = 0,
        val mall: Int = 0,
        val newSort: Int = 0,
        val orderProductActivityPrice: Double = 0.0,
        val productActivityPrice: Double = 0.0,
        val productAd: String = "",
        val productAftersaleTemplateId: Int = 0,
        val productDescription: String = "",
        val productDescriptionUrl: String = "",
        val productId: Long = 0L,
        val productImg: String = "",
        val productName: String = "",
        val productPrice: Double = 0.0,
        val productSku: String? = null,
        val productSortId: Int = 0,
        val productSourceType: Int = 0,
        val productStock: Int = 0,
        val productType: String = "",
        val skuType: Int = 0,
        val sort: Int = 0,
        val status: Int = 0,
        val taxRate: Double = 0.0,
        val teamAwardRatio: Double = 0.0
    ) : Parcelable
}
