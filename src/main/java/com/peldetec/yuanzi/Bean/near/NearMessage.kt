/*
 * Holds one message, with nested NearMessage lists for remarks and replies, parcelable and usable
 * as a multi-type list item.
 */
package com.peldetec.yuanzi.Bean.near

import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NearMessage(
    var content: String = "",
    var fid: String = "",
    var friendHead: String = "",
    var friendName: String = "",
    var id: String = "",
    var mid: String = "",
    var uid: String = "",
    var remarks: ArrayList<NearMessage> = arrayListOf(),
    var respMsgs: ArrayList<NearMessage> = arrayListOf(),
    var addTime: String = "",
    var msgType: Int = 1,
    var status: Int = 0
) : Parcelable, MultiItemEntity {
    /**
     * Read on each access, so it follows msgType; the default 1 yields item type 1.
     */
    override val itemType get() = this.msgType
}
