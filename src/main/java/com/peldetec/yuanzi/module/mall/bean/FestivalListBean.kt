/*
 * Parcelable holder for festival shopping icons; Parcelize generates the parcel code, and the list
 * defaults to empty.
 */
package com.peldetec.yuanzi.module.mall.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class FestivalListBean(val festivalShoppingIconDTOS: List<FestivalShoppingIconDTOS> = emptyList()) : Parcelable
