/*
 * Groups PtGroupList entries into fixed-size pages kept in list; a CREATOR companion makes it
 * Parcelable.
 */
package com.peldetec.yuanzi.module.mall.bean

import android.os.Parcel
import android.os.Parcelable

class PTBanner():Parcelable {
    /**
     * Pages accumulate across calls, so each call appends to earlier results.
     */
    val list= arrayListOf<ArrayList<PtGroupList>>()

    // Splits target into consecutive pages of at most count items each
    fun getInviteBannerData(
        target:ArrayList<PtGroupList>,
        count:Int
    ): ArrayList<ArrayList<PtGroupList>>? {
      if(target.size==0) return list
        var i=0
        while(i<target.size){
            // Clamps the end to target.size: 5 items with count 2 give pages 0-2, 2-4 and 4-5.
            val index=if((i+count)>target.size) target.size else i+count
            val centerList=target.subList(i,index)
            // subList is a view of target, so the items are copied into a new list.
            val list=arrayListOf<PtGroupList>()
            if(centerList.isNotEmpty()){
                list.addAll(centerList)
                this.list.add(list)
            }
            // count must be at least 1, or i never advances.
            i=index
        }
        return this.list
    }
    constructor(source: Parcel) : this() {
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<PTBanner> {
        override fun createFromParcel(parcel: Parcel): PTBanner {
            return PTBanner(parcel)
        }

        override fun newArray(size: Int): Array<PTBanner?> {
            return arrayOfNulls(size)
        }
    }
}
