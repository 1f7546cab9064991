/*
 * Groups a festival-shopping section's settings with its activity list and product list, passed
 * between Android components as one Parcelable.
 */
package com.peldetec.yuanzi.module.mall.bean

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Every field has a default, and only underColor may be null, starting as white.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class FestivalShoppingIconDTOS(
    val atoshiToRmbPrice: String = "",
    val festivalShoppingActivityDTOS: ArrayList<FestivalShoppingActivity> = arrayListOf(),
    //分类底部氛围图（首页用）
    val festivalShoppingIconImage: String = "",
    //分类底部icon数量
    var iconNumber: Int = 0,
    val underColor: String? = "#ffffff",
    val productDataVoList: ArrayList<ProductDataVo> = arrayListOf(),
    //分类底部跳转id
    val skipId: Long = 0,
) : Parcelable
