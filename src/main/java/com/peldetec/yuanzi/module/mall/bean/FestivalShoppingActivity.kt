/*
 * Holds one festival-shopping activity as a Parcelable value; every field has a default, so it can
 * be built empty.
 */
package com.peldetec.yuanzi.module.mall.bean

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the CREATOR, so the lint check is suppressed.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class FestivalShoppingActivity(
    //节日购活动ID
    val festivalShoppingActivityId: Long = 0,
    //节日购活动icon
    val festivalShoppingActivityImage: String = "",
    //跳转id
    val skipId: Long = 0,
    //跳转类型
    val skipType: Int = 0,

    var sort: Int = 0,

    val activityName: String = ""
) : Parcelable
