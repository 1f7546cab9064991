/*
 * Models a paged history of feedback entries: an outer holder, an AdviceBean with the rows and a
 * page count, and one row per entry. Each row has int codes for type, problem type, response
 * status and id, plus text fields. All fields are read-only.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class ProblemFeedbackHistory {

    private AdviceBean advice;

    public AdviceBean getAdvice() {
        return advice;
    }

    public static class AdviceBean {

        private List<ListBean> list;
        private int pages;

        public List<ListBean> getList() {
            return list;
        }

        public int getPages() {
            return pages;
        }

        public static class ListBean {

            private int type;
            private int problemType;
            private String complaintPersonnel;
            private String content;
            /**
             * Exposed as getCTime, with the letter after get upper-cased. By JavaBeans naming
             * rules a tool reading the getter sees a property named CTime, not cTime, so
             * name-based mapping must use that form.
             */
            private String cTime;
            private int responsStatus;
            private int adviceId;

            public int getAdviceId() {
                return adviceId;
            }

            public int getType() {
                return type;
            }

            public int getProblemType() {
                return problemType;
            }

            public String getComplaintPersonnel() {
                return complaintPersonnel;
            }

            public String getContent() {
                return content;
            }

            public String getCTime() {
                return cTime;
            }

            public int getResponsStatus() {
                return responsStatus;
            }
        }
    }
}
