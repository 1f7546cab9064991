/*
 * Carries a list of icon entries, and each IconBean is Parcelable, so it can be put in a Bundle or
 * Intent.
 */
package com.peldetec.yuanzi.module.mall.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

class MallHomeIcon {
    /**
     * Starts empty; the reference is fixed, but entries can still be added.
     */
    val homeIconConfigurations = ArrayList<IconBean>()
    @SuppressLint("ParcelCreator")
    @Parcelize
    data class IconBean(
        val createTime: String = "",
        val delFlag: Int = 0,
        val id: Int = 0,
        val image: String = "",
        val link: String = "",
        val position: Int = 0,
        val skipId: Int = 0,
        val skipType: Int = 0,
        val sort: Int = 0,
        val status: Int = 0,
        val title: String = "",
        val updateTime: String = ""
    ):Parcelable
}
