/*
 * Models a paged list of a user's evaluations: an outer holder, an EvaluateListBean with the rows
 * and a page count, and a ListBean per evaluation. ListBean implements Serializable, so a single
 * row can go through Java serialization, while the two wrappers cannot. Each row pairs product and
 * order identifiers with a first evaluation (text, time, images) and a follow-up evaluation with
 * its own text, time and images. Every field is read-only.
 */
package com.peldetec.yuanzi.Bean;

import java.io.Serializable;
import java.util.List;

public class MyRemark {

    private EvaluateListBean evaluateList;

    public EvaluateListBean getEvaluateList() {
        return evaluateList;
    }

    public static class EvaluateListBean {

        private List<ListBean> list;
        private int pages;

        public List<ListBean> getList() {
            return list;
        }

        public int getPages() {
            return pages;
        }

        /**
         * Serializable with no serialVersionUID declared, so the JVM computes one from the class
         * shape. Adding or removing a field makes copies serialized before the change fail to
         * deserialize.
         */
        public static class ListBean implements Serializable {

            private String evaluateId;
            private String orderId;
            private String newOrderItemId;
            private int productId;
            private String productName;
            private String productImg;
            private String productPrice;
            private String attrValue;
            private String userName;
            private String userHead;
            private String evaluate;
            private String evaluateTime;
            /**
             * Either image list may be null when unset, so readers need a null check before
             * iterating or indexing it.
             */
            private List<String> evaluateImgList;
            private int integral;
            /**
             * haveImg, isEdit, haveAddEvaluate and haveAddEvaluateImg are ints, not booleans, so
             * the reading code decides which numbers mean yes. Each reads 0 when never set.
             */
            private int haveImg;
            private int isEdit;
            /**
             * Unlike the int flags around it, isChange is a String, so it can be null and must be
             * compared with a null-safe equals.
             */
            private String isChange;
            private int haveAddEvaluate;
            private String addEvaluate;
            private String addEvaluateTime;
            private int haveAddEvaluateImg;
            private List<String> addEvaluateImgList;

            public String getEvaluateId() {
                return evaluateId;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getNewOrderItemId() {
                return newOrderItemId;
            }

            public int getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductImg() {
                return productImg;
            }

            public String getProductPrice() {
                return productPrice;
            }

            public String getAttrValue() {
                return attrValue;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserHead() {
                return userHead;
            }

            public String getEvaluate() {
                return evaluate;
            }

            public String getEvaluateTime() {
                return evaluateTime;
            }

            public List<String> getEvaluateImgList() {
                return evaluateImgList;
            }

            public int getIntegral() {
                return integral;
            }

            public int getHaveImg() {
                return haveImg;
            }

            public int getIsEdit() {
                return isEdit;
            }

            public String getIsChange() {
                return isChange;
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
        }
    }
}
