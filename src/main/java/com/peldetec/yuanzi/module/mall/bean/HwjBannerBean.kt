/*
 * Groups product entries into pages of a fixed size and keeps those pages in list. The chunking
 * method appends to list rather than replacing it, so repeated calls on one instance add further
 * pages after the earlier ones.
 */
package com.peldetec.yuanzi.module.mall.bean

import android.os.Parcel
import android.os.Parcelable

class HwjBannerBean() : Parcelable{
    val list = ArrayList<ArrayList<ShopProductListBean.ProductMapListBean>>()

    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    /** Splits [target] into chunks of [count] items and appends each non-empty chunk to [list]. */
    fun getInviteBannerData(
        target: ArrayList<ShopProductListBean.ProductMapListBean>,
        count: Int
    ): ArrayList<ArrayList<ShopProductListBean.ProductMapListBean>>? {
        // An empty target returns list as it stands, including any pages left by earlier calls.
        if (target.size == 0) return list
        var i = 0
        while (i < target.size) {
            val startIndex = i
            val lastindex = i + count
            // Clamps the last page to the end of target. For example, 7 items with count 3 give
            // the ranges 0–3, 3–6 and 6–7.
            val endIndex = if (lastindex > target.size) target.size else lastindex
            val subList = target.subList(startIndex, endIndex)
            val chunk = ArrayList<ShopProductListBean.ProductMapListBean>()
            if (subList.isNotEmpty()) {
                chunk.addAll(subList)
                list.add(chunk)
            }
            // count must be above zero, because i only advances by count.
            i += count
        }
        return list
    }

    companion object CREATOR : Parcelable.Creator<HwjBannerBean> {
        override fun createFromParcel(parcel: Parcel): HwjBannerBean {
            return HwjBannerBean(parcel)
        }

        override fun newArray(size: Int): Array<HwjBannerBean?> {
            return arrayOfNulls(size)
        }
    }

}
