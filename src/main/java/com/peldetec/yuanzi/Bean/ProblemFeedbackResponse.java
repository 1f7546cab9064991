/*
 * Holds a list of reply records. Each record is a plain bean with a long id, the reply text, a
 * time string, an admin name, a long sort value, a long adviceId and a long isReply value. Records
 * are read and written only through getters and setters, with no checks or conversions.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class ProblemFeedbackResponse {

    /**
     * No setter exists and nothing here assigns this field. getAdviceResponds returns the stored
     * list itself, not a copy, or null while it is unassigned.
     */
    private List<AdviceRespondsBean> adviceResponds;

    public List<AdviceRespondsBean> getAdviceResponds() {
        return adviceResponds;
    }

    public static class AdviceRespondsBean {

        private long adviceRespondId;
        private String adviceRespond;
        /**
         * The time stays a string exactly as set; nothing here parses or validates it.
         */
        private String cTime;
        private String adminName;
        private long sort;
        private long adviceId;
        private long isReply;

        public long getAdviceRespondId() {
            return adviceRespondId;
        }

        public void setAdviceRespondId(long adviceRespondId) {
            this.adviceRespondId = adviceRespondId;
        }

        public String getAdviceRespond() {
            return adviceRespond;
        }

        public void setAdviceRespond(String adviceRespond) {
            this.adviceRespond = adviceRespond;
        }

        public String getCTime() {
            return cTime;
        }

        public void setCTime(String cTime) {
            this.cTime = cTime;
        }

        public String getAdminName() {
            return adminName;
        }

        public void setAdminName(String adminName) {
            this.adminName = adminName;
        }

        public long getSort() {
            return sort;
        }

        public void setSort(long sort) {
            this.sort = sort;
        }

        public long getAdviceId() {
            return adviceId;
        }

        public void setAdviceId(long adviceId) {
            this.adviceId = adviceId;
        }

        public long getIsReply() {
            return isReply;
        }

        public void setIsReply(long isReply) {
            this.isReply = isReply;
        }

    }
}
