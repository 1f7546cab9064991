/*
 * Data holder for a list of consignee addresses. Each entry carries names, region text and numeric
 * codes, contact details and flags. The province, city and area getters turn the literal text
 * "null" into an empty string. The city and area getters also turn a Java null into an empty
 * string.
 */
package com.peldetec.yuanzi.module.common.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class AddressList {


    /**
     * The getter returns this list as is, so callers see null when it was never filled.
     */
    private List<ConsigneeListBean> consigneeList;


    public List<ConsigneeListBean> getConsigneeList() {
        return consigneeList;
    }

    public void setConsigneeList(List<ConsigneeListBean> consigneeList) {
        this.consigneeList = consigneeList;
    }

    /**
     * Implements Serializable, so entries can be written with Java serialization together with
     * their field values.
     */
    public static class ConsigneeListBean implements Serializable {

        private int consigneeId;
        private String userId;
        private String province;
        private String city;
        private String area;
        private String addressDetail;
        private String cityNameNet;
        private String stateNameNet;
        private String consigneeName;
        /**
         * Starts as an empty string, so getConsigneeMobile returns "" rather than null unless null
         * is assigned.
         */
        private String consigneeMobile = "";
        private Object consigneeEmail;
        /**
         * A long rather than a boolean; getIsDefault returns it unchanged.
         */
        private long isDefault;
        private Object status;
        private Object editTime;
        private boolean deliver;
        private int type;
        private String zipCode;
        private boolean isSelected;
        /**
         * Numeric codes held alongside the text names; the getters return them unchanged, and they
         * read 0 when never set.
         */
        private long provinceCode;
        private long cityCode;
        private long areaCode;
        private String street;
        private long streetCode;


        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }


        public long getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(long provinceCode) {
            this.provinceCode = provinceCode;
        }

        public long getCityCode() {
            return cityCode;
        }

        public void setCityCode(long cityCode) {
            this.cityCode = cityCode;
        }

        public long getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(long areaCode) {
            this.areaCode = areaCode;
        }

        public long getStreetCode() {
            return streetCode;
        }

        public void setStreetCode(long streetCode) {
            this.streetCode = streetCode;
        }


        /**
         * This field has no setter, and neither do mobile, name, userId or addressDetail.
         */
        public int getConsigneeId() {
            return consigneeId;
        }


        public String getConsigneeMobile() {
            return consigneeMobile;
        }


        public String getConsigneeName() {
            return consigneeName;
        }


        public String getUserId() {
            return userId;
        }

        /**
         * Only the exact text "null" becomes ""; a Java null province is returned as null, unlike
         * city and area. TextUtils.equals("null", null) is false, so "null" gives "" while null
         * gives null.
         */
        public String getProvince() {
            if (TextUtils.equals("null", province)) {
                return "";
            }
            return province;
        }

        public String getCity() {
            // Both null and "null" give "", so callers can concatenate the result directly; a city
            // of "X" is returned as "X".
            if (city == null || TextUtils.equals("null", city)) {
                return "";
            }
            return city;
        }

        public String getArea() {
            // Same rule as getCity: null or "null" gives "", and any other value is returned
            // unchanged.
            if (area == null || TextUtils.equals("null", area)) {
                return "";
            }
            return area;
        }

        /**
         * Unlike the region getters, this returns null or "null" unchanged.
         */
        public String getAddressDetail() {
            return addressDetail;
        }


        /**
         * Typed as Object, so callers must cast; status and editTime are also untyped.
         */
        public Object getConsigneeEmail() {
            return consigneeEmail;
        }

        public void setConsigneeEmail(Object consigneeEmail) {
            this.consigneeEmail = consigneeEmail;
        }

        /**
         * Returned as the raw long, with no conversion to a boolean.
         */
        public long getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(long isDefault) {
            this.isDefault = isDefault;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getEditTime() {
            return editTime;
        }

        public void setEditTime(Object editTime) {
            this.editTime = editTime;
        }

        public boolean isDeliver() {
            return deliver;
        }

        public void setDeliver(boolean deliver) {
            this.deliver = deliver;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getStateNameNet() {
            return stateNameNet;
        }

        public void setStateNameNet(String stateNameNet) {
            this.stateNameNet = stateNameNet;
        }

        public String getCityNameNet() {
            return cityNameNet;
        }

        public void setCityNameNet(String cityNameNet) {
            this.cityNameNet = cityNameNet;
        }

        public String getZipCode() {
            return zipCode;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
