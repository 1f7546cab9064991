/*
 * Holds a list of appeal records, each a ListBean of string fields, exposed through plain getters
 * and setters with no validation or conversion. The list and every field stay null until set, so
 * callers must check for null before iterating or reading.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class AppealStatusListBean {


    /**
     * Returned as-is by getList, so a missing list is null rather than empty.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One appeal record; every value, including status, isDelete and the times, is kept as a
     * String, so comparisons must use string equality rather than numbers.
     */
    public static class ListBean {

        private String userAppealId;
        private String userMobile;
        private String isDelete;
        private String content;
        private String refuseContent;
        private String status;
        /**
         * mTime and cTime are raw strings; no parsing or time zone handling happens here.
         */
        private String mTime;
        private String cTime;
        /**
         * Kept alongside isDelete, with nothing here keeping the two consistent.
         */
        private String isDeleteText;

        public String getUserAppealId() {
            return userAppealId;
        }

        public void setUserAppealId(String userAppealId) {
            this.userAppealId = userAppealId;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRefuseContent() {
            return refuseContent;
        }

        public void setRefuseContent(String refuseContent) {
            this.refuseContent = refuseContent;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMTime() {
            return mTime;
        }

        public void setMTime(String mTime) {
            this.mTime = mTime;
        }

        public String getCTime() {
            return cTime;
        }

        public void setCTime(String cTime) {
            this.cTime = cTime;
        }

        public String getIsDeleteText() {
            return isDeleteText;
        }

        public void setIsDeleteText(String isDeleteText) {
            this.isDeleteText = isDeleteText;
        }
    }
}
