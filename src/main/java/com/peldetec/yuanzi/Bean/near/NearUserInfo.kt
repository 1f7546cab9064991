/*
 * Carries one nearby user's profile as a Parcelable data class whose every field has a default, so
 * it can be built empty and passed between Android components.
 */
package com.peldetec.yuanzi.Bean.near

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parceling code from primary-constructor properties only; openInfo and
 * openMsgBoard default to 1, unlike the other Int fields.
 */
@Parcelize
data class NearUserInfo(
    var appName: String = "",
    var appUid: String = "",
    var openInfo: Int = 1,
    var distance: Int = 0,
    var distanceStr: String = "",
    var endTime: String = "",
    var gender: Int = 0,
    var id: String = "",
    var introduce: String = "",
    var mobile: String = "",
    var nickname: String = "",
    var userAddress: String = "",
    var openMsgBoard: Int = 1,
    var expire: Int = 0,
    var userHead: String = "",

    ) :
    Parcelable
