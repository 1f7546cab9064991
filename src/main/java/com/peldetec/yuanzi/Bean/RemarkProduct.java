/*
 * Models product reviews. The outer holder carries the evaluation list and a separate
 * foldEvaluateNum count. EvaluateListBean carries the rows with total, pages and two counters, one
 * for rows with images and one for follow-up reviews. Each row holds the reviewer, time, text and
 * attributes, the first review's flags and images, a follow-up review with its own images, and an
 * answer string. Fields are read-only, and unlike MyRemark's ListBean no type here implements
 * Serializable.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class RemarkProduct {

    private EvaluateListBean evaluateList;
    /**
     * Sits on the outer holder rather than beside total and the other counters, so callers read it
     * separately from the page data.
     */
    private int foldEvaluateNum;

    public EvaluateListBean getEvaluateList() {
        return evaluateList;
    }

    public int getFoldEvaluateNum() {
        return foldEvaluateNum;
    }

    public static class EvaluateListBean {

        private List<ListBean> list;
        private int total;
        private int pages;
        /**
         * haveImgCount and haveAddEvaluateCount are stored values, not derived from list by this
         * class, so they need not match a count of the rows loaded so far.
         */
        private int haveImgCount;
        private int haveAddEvaluateCount;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public int getPages() {
            return pages;
        }

        public int getHaveImgCount() {
            return haveImgCount;
        }

        public int getHaveAddEvaluateCount() {
            return haveAddEvaluateCount;
        }

        public static class ListBean {

            private String userName;
            private String userHead;
            private String createTime;
            private String evaluate;
            private String productAttrValue;
            private int integral;
            /**
             * haveImg and haveAddEvaluateImg are ints, not booleans. The image lists beside them
             * may be null whatever the flag holds, since nothing here links the two.
             */
            private int haveImg;
            private List<String> evaluateImgList;
            private int haveAddEvaluate;
            private String addEvaluate;
            private String addEvaluateTime;
            private int haveAddEvaluateImg;
            private List<String> addEvaluateImgList;
            /**
             * Reads null when the field was never populated, so display code needs a null check
             * before using it.
             */
            private String evaluateAnswer;

            public String getUserName() {
                return userName;
            }

            public String getUserHead() {
                return userHead;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getEvaluate() {
                return evaluate;
            }

            public String getProductAttrValue() {
                return productAttrValue;
            }

            public int getIntegral() {
                return integral;
            }

            public int getHaveImg() {
                return haveImg;
            }

            public List<String> getEvaluateImgList() {
                return evaluateImgList;
            }

            public int getHaveAddEvaluate() {
                return haveAddEvaluate;
            }

            public String getAddEvaluate() {
                return addEvaluate;
            }

            public String getAddEvaluateTime() {
                return addEvaluateTime;
            }

            public int getHaveAddEvaluateImg() {
                return haveAddEvaluateImg;
            }

            public List<String> getAddEvaluateImgList() {
                return addEvaluateImgList;
            }

            public String getEvaluateAnswer() {
                return evaluateAnswer;
            }
        }
    }
}
