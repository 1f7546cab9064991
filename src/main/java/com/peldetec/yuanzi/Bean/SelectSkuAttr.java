/*
 * One attribute name and value pair that can be sent through an Android Parcel, so it can travel
 * in Intents or Bundles; Sku reads a list of these through the CREATOR below.
 */
package com.peldetec.yuanzi.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectSkuAttr implements Parcelable {
    private String attr;
    private String value;

    /**
     * Leaves attr and value null until the setters are called.
     */
    public SelectSkuAttr() {
    }
    public SelectSkuAttr(String attr, String value) {
        this.attr = attr;
        this.value = value;
    }

    public String getAttr() {
        return this.attr;
    }

    public String getValue() {
        return this.value;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "SkuAttribute{" +
                ",attr='" + attr + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.attr);
        dest.writeString(this.value);
    }

    protected SelectSkuAttr(Parcel in) {
        this.attr = in.readString();
        this.value = in.readString();
    }

    /**
     * Android rebuilds instances through this static field, which hands each Parcel to the
     * protected constructor; Sku passes it to createTypedArrayList to restore its attribute list.
     */
    public static final Creator<SelectSkuAttr> CREATOR = new Creator<SelectSkuAttr>() {
        @Override
        public SelectSkuAttr createFromParcel(Parcel source) {
            return new SelectSkuAttr(source);
        }

        @Override
        public SelectSkuAttr[] newArray(int size) {
            return new SelectSkuAttr[size];
        }
    };
}
