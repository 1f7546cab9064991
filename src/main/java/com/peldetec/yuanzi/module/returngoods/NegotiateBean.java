/*
 * A plain data holder for a return application and its history. apply carries one record's verify
 * status, service type, reason and time, and appHistories lists entries that each carry
 * returnApplyHistoryId and returnApplyId numbers with their own status, service type and time.
 * There are only getters and setters, with no logic.
 */
package com.peldetec.yuanzi.module.returngoods;

import java.util.List;

public class NegotiateBean {

    private ApplyBean apply;
    /**
     * Stays null until setAppHistories is called, so readers should check before iterating.
     */
    private List<AppHistoriesBean> appHistories;

    public ApplyBean getApply() {
        return apply;
    }

    public void setApply(ApplyBean apply) {
        this.apply = apply;
    }

    public List<AppHistoriesBean> getAppHistories() {
        return appHistories;
    }

    public void setAppHistories(List<AppHistoriesBean> appHistories) {
        this.appHistories = appHistories;
    }

    public static class ApplyBean {

        private String verifyStatus;
        /**
         * Held as an int here, while AppHistoriesBean stores returnServiceType as a String, so the
         * two cannot be compared directly.
         */
        private int returnServiceType;
        private String returnReason;
        private String cTime;

        public String getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(String verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public int getReturnServiceType() {
            return returnServiceType;
        }

        public String getReturnReason() {
            return returnReason;
        }

        public void setReturnReason(String returnReason) {
            this.returnReason = returnReason;
        }

        public String getCTime() {
            return cTime;
        }

        public void setCTime(String cTime) {
            this.cTime = cTime;
        }
    }

    public static class AppHistoriesBean {

        private int returnApplyHistoryId;
        private int returnApplyId;
        /**
         * A String here, unlike the int of the same name in ApplyBean.
         */
        private String returnServiceType;
        private String verifyStatus;
        private String cTime;

        public int getReturnApplyHistoryId() {
            return returnApplyHistoryId;
        }

        public void setReturnApplyHistoryId(int returnApplyHistoryId) {
            this.returnApplyHistoryId = returnApplyHistoryId;
        }

        public int getReturnApplyId() {
            return returnApplyId;
        }

        public void setReturnApplyId(int returnApplyId) {
            this.returnApplyId = returnApplyId;
        }

        public String getReturnServiceType() {
            return returnServiceType;
        }

        public void setReturnServiceType(String returnServiceType) {
            this.returnServiceType = returnServiceType;
        }

        public String getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(String verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public String getCTime() {
            return cTime;
        }

        public void setCTime(String cTime) {
            this.cTime = cTime;
        }
    }
}
