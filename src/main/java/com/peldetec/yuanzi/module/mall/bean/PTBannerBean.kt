/*
 * Holds ids, status and award codes, a total award and user fields, all defaulting to zero or
 * empty; a CREATOR makes it Parcelable.
 */
package com.peldetec.yuanzi.module.mall.bean

import android.os.Parcel
import android.os.Parcelable

class PTBannerBean() : Parcelable {
    val createTime:String=""
    /**
     * Fields with private set can be read anywhere but assigned only inside this class.
     */
    var awardType=0
        private set
    var isAward=0
        private set
    var orderItemId=0L
        private set
    var partakeStatus=0
        private set
    var pintuanOrderId=0L
        private set
    var pintuanOrderItemId=0L
        private set
    var productSourceType=0
        private set
    var status=0
        private set
    var totalAward=0.0
        private set
    val updateTime:String=""
    var userId=0L
        private set
    val userHead:String=""
    val userName:String=""


    constructor(source: Parcel) : this() {

    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up to rebuild instances
         * from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PTBannerBean> = object : Parcelable.Creator<PTBannerBean> {
            override fun createFromParcel(source: Parcel): PTBannerBean {
                return PTBannerBean(source)
            }

            override fun newArray(size: Int): Array<PTBannerBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
