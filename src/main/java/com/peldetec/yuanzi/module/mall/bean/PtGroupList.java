/*
 * Holds one group-buy team record and lets Android pass it between components as a Parcel.
 * writeToParcel writes the nested item list and then eleven scalar fields in a fixed order. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Any field that
 * is added, removed or moved must change both methods the same way, or later values are read into
 * the wrong fields. getList shields callers from a null item list.
 */
package com.peldetec.yuanzi.module.mall.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PtGroupList implements Parcelable {

    /**
     * 团列表
     */
    public ArrayList<PTBannerBean> activityPintuanOrderItemList;

    public int productSourceType;

    public long productId;

    public long ptId;

    public String createTime;

    public String stopTime;

    public String updateTime;
    /**
     * 订单号
     */
    public long pintuanOrderId;
    /**
     * 还差几人成团
     */
    public int orderItemRemainderNum;

    /**
     * 该团人数
     */
    public int orderItemNum;

    public int isSimulate;

    /**
     * 团状态 0待成团valid,1拼团成功success,2组队失效waitReturnMoney,3退款成功return money success
     */
    public int status;


    protected PtGroupList(Parcel in) {
        // createTypedArrayList gives null when a null list was written, so this field may still be
        // null after unparceling.
        activityPintuanOrderItemList = in.createTypedArrayList(PTBannerBean.CREATOR);
        productSourceType = in.readInt();
        productId = in.readLong();
        ptId = in.readLong();
        createTime = in.readString();
        stopTime = in.readString();
        updateTime = in.readString();
        pintuanOrderId = in.readLong();
        orderItemRemainderNum = in.readInt();
        orderItemNum = in.readInt();
        isSimulate = in.readInt();
        status = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances, so it must stay
     * public static final.
     */
    public static final Creator<PtGroupList> CREATOR = new Creator<PtGroupList>() {
        @Override
        public PtGroupList createFromParcel(Parcel in) {
            return new PtGroupList(in);
        }

        @Override
        public PtGroupList[] newArray(int size) {
            return new PtGroupList[size];
        }
    };

    /**
     * Returns a fresh empty list without storing it when the field is null, so items added to that
     * empty list are lost; otherwise it returns the stored list itself.
     */
    public ArrayList<PTBannerBean> getList() {
        return activityPintuanOrderItemList == null ? new ArrayList<PTBannerBean>() : activityPintuanOrderItemList;
    }

    @Override
    public int describeContents() {
        // 0 means no special objects such as file descriptors are flattened into the parcel.
        return 0;
    }

    /**
     * No-argument constructor leaves every field at its default: null list and strings, and 0 for
     * numbers.
     */
    public PtGroupList() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first because the constructor reads the list first; each write after it mirrors
        // one read in the same position.
        dest.writeTypedList(activityPintuanOrderItemList);
        dest.writeInt(productSourceType);
        dest.writeLong(productId);
        dest.writeLong(ptId);
        dest.writeString(createTime);
        dest.writeString(stopTime);
        dest.writeString(updateTime);
        dest.writeLong(pintuanOrderId);
        dest.writeInt(orderItemRemainderNum);
        dest.writeInt(orderItemNum);
        dest.writeInt(isSimulate);
        dest.writeInt(status);
    }

}
