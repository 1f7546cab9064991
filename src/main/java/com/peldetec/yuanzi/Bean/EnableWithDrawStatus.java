/*
 * Carries an int enableStatus and four strings, maxMoney, mixMoney, startDay and endDay, and
 * implements Parcelable so it can be passed through an Android Parcel.
 */
package com.peldetec.yuanzi.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EnableWithDrawStatus implements Parcelable {
    private int enableStatus;

    private String maxMoney;

    private String mixMoney;

    private String startDay;

    private String endDay;

    public int getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(int enableStatus) {
        this.enableStatus = enableStatus;
    }

    public String getStartDay() {
        return startDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public String getEndDay() {
        return endDay;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public String getMixMoney() {
        return mixMoney;
    }

    public void setMixMoney(String mixMoney) {
        this.mixMoney = mixMoney;
    }

    public String getMaxMoney() {
        return maxMoney;
    }

    public void setMaxMoney(String maxMoney) {
        this.maxMoney = maxMoney;
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes enableStatus, startDay, endDay, mixMoney, maxMoney in that order; the Parcel
     * constructor reads the same sequence, so reordering or adding a field in only one place
     * shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(enableStatus);
        parcel.writeString(startDay);
        parcel.writeString(endDay);
        parcel.writeString(mixMoney);
        parcel.writeString(maxMoney);
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<EnableWithDrawStatus> CREATOR = new Creator<EnableWithDrawStatus>() {
        @Override
        public EnableWithDrawStatus createFromParcel(Parcel parcel) {
            return new EnableWithDrawStatus(parcel);
        }

        @Override
        public EnableWithDrawStatus[] newArray(int i) {
            return new EnableWithDrawStatus[i];
        }
    };

    /**
     * No-arg constructor for building an empty status and filling it with setters.
     */
    public EnableWithDrawStatus() {
    }

    /**
     * Reads in the order writeToParcel writes, so mixMoney comes before maxMoney even though the
     * fields are declared the other way round.
     */
    protected EnableWithDrawStatus(Parcel in) {
        enableStatus = in.readInt();
        startDay = in.readString();
        endDay = in.readString();
        mixMoney = in.readString();
        maxMoney = in.readString();
    }
}
