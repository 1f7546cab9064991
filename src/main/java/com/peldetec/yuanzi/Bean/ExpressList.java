/*
 * Wraps a list of Express records so the whole list travels in one Parcel. writeTypedList and
 * createTypedArrayList with Express.CREATOR form the matching write/read pair.
 */
package com.peldetec.yuanzi.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ExpressList implements Parcelable {

    protected ExpressList(Parcel in) {
        // Rebuilds each element through Express.CREATOR; a null list written by writeTypedList
        // reads back as null rather than as an empty list.
        resultList = in.createTypedArrayList(Express.CREATOR);
    }

    public static final Creator<ExpressList> CREATOR = new Creator<ExpressList>() {
        @Override
        public ExpressList createFromParcel(Parcel in) {
            return new ExpressList(in);
        }

        @Override
        public ExpressList[] newArray(int size) {
            return new ExpressList[size];
        }
    };

    public ArrayList<Express> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<Express> resultList) {
        this.resultList = resultList;
    }

    private ArrayList<Express> resultList;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(resultList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
