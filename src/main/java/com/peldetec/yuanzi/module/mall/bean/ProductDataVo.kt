/*
 * Holds one product's display and pricing values as an immutable, Parcel-ready data class; each
 * field defaults to zero or empty, so it can be built with no arguments.
 */
package com.peldetec.yuanzi.module.mall.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class ProductDataVo(
    val activityProductSort: Int = 0,
    val atoshiGiftRatio: Double = 0.0,
    val calculatePower: Double = 0.0,
    val commission: Double = 0.0,
    val couponValue: Double = 0.0,
    val hasCoupon: String = "",
    val img: String = "",
    val name: String = "",
    val price: Double = 0.0,
    val productActivityPrice: Double = 0.0,
    val productDiscountPrice: Double = 0.0,
    val productId: Long = 0,
    val productSales: String = "",
    val shareMakingRatio: String = "",
    val shareMakingType: Int = 0,
    val siteTB: Int = 0,
    val skuType: String = "",
    val type: Int = 0,
    val labelCode: Int = 0,
    val buyNum: Int = 0
) : Parcelable
