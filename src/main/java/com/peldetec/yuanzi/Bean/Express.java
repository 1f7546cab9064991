/*
 * Shipping record for one parcel: tracking number, carrier, contact phone, product name and image,
 * a status code and timestamped tracking events. It implements Parcelable so it can be passed
 * between Android components. The protected constructor and writeToParcel must handle the same
 * fields in the same order: five strings, then status as an int.
 */
package com.peldetec.yuanzi.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Express implements Parcelable{
    /**
     * expressCompany : 韵达快递
     * productName : 羊肉
     * status : 0
     * list : []
     */

    private String expressNumber;
    private String expressPhone;
    private String expressCompany;
    private String productImg;
    private String productName;
    private int status;
    private List<ListBean> list;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value.
     */
    protected Express(Parcel in) {
        expressNumber = in.readString();
        expressPhone = in.readString();
        expressCompany = in.readString();
        productImg = in.readString();
        productName = in.readString();
        status = in.readInt();
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the protected
     * constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Creator<Express> CREATOR = new Creator<Express>() {
        @Override
        public Express createFromParcel(Parcel in) {
            return new Express(in);
        }

        @Override
        public Express[] newArray(int size) {
            return new Express[size];
        }
    };

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getExpressPhone() {
        return expressPhone;
    }

    public void setExpressPhone(String expressPhone) {
        this.expressPhone = expressPhone;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getProductImg() {
        return productImg;
    }

    public String getProductName() {
        return productName;
    }

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expressNumber);
        dest.writeString(expressPhone);
        dest.writeString(expressCompany);
        dest.writeString(productImg);
        dest.writeString(productName);
        // status goes last, matching the constructor's final readInt.
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * One tracking event: a time string and a line of text.
     */
    public static class ListBean {
        /**
         * time : 2018-03-26 17:42:38
         * text : [金华市] 安徽宣城宣州区贝贝购集散中心站点已揽件
         */

        private String time;
        private String text;

        public String getTime() {
            return time;
        }

        public String getText() {
            return text;
        }

    }
}
