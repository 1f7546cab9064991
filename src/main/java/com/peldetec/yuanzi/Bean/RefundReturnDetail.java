/*
 * Holds the detail of one return or refund request: a maximum product count, a ConsigneeSnapBean
 * address snapshot and the ReturnApplyBean application. The application carries reasons, amount,
 * status codes, supplier contact data, attached images in ReturnImageListBean and courier tracking
 * in ReturnExpressBean, whose ReturnExpressListBean entries each pair a time with a text. The top
 * level, ConsigneeSnapBean, ReturnApplyBean and ReturnExpressBean expose getters only, apart from
 * setIsTianmao, so those values cannot be changed through their methods.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

/**
 * 退货退款列表详情
 */
public class RefundReturnDetail {
    /**
     * Reads 0 when never set; nothing here checks ReturnApplyBean.productNum against it.
     */
    private int maxProductNum;
    private ConsigneeSnapBean consigneeSnap;
    /**
     * Null until set, so check getReturnApply() before reading any application field.
     */
    private ReturnApplyBean returnApply;

    public int getMaxProductNum() {
        return maxProductNum;
    }

    public ConsigneeSnapBean getConsigneeSnap() {
        return consigneeSnap;
    }

    public ReturnApplyBean getReturnApply() {
        return returnApply;
    }

    public static class ConsigneeSnapBean {

        private String consigneeSnapId;
        private String consigneeId;
        private String consigneeMobile;
        /**
         * A long here but a String on ReturnApplyBean, so comparing the two needs conversion, e.g.
         * String.valueOf(42L) gives "42".
         */
        private long userId;
        private String province;
        private String city;
        private String area;
        private String addressDetail;
        private String consigneeEmail;
        /**
         * isDefault and status are int codes not interpreted here; both read 0 when never set.
         */
        private int isDefault;
        private int status;
        private String editTime;
        private String consigneeName;

        public String getConsigneeSnapId() {
            return consigneeSnapId;
        }

        public String getConsigneeId() {
            return consigneeId;
        }

        public String getConsigneeMobile() {
            return consigneeMobile;
        }

        public long getUserId() {
            return userId;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public Object getConsigneeEmail() {
            return consigneeEmail;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public int getStatus() {
            return status;
        }

        public Object getEditTime() {
            return editTime;
        }

        public String getConsigneeName() {
            return consigneeName;
        }
    }

    public static class ReturnApplyBean {

        private String newOrderItemId;
        private int returnServiceType;
        private String returnReason;
        /**
         * The amount is text, so parse it before arithmetic, e.g. new BigDecimal("12.50") keeps
         * 12.50 exactly; non-numeric text throws NumberFormatException.
         */
        private String returnAmount;
        /**
         * verifyStatus, goodsStatus and payType are int codes with no meaning defined in this
         * class.
         */
        private int verifyStatus;
        private int goodsStatus;
        private int payType;
        /**
         * remark, consigneeId, returnExpressId, supplierExpressId, productAttrValue and skuId are
         * typed Object and need a type check before any cast.
         */
        private Object remark;
        private String refuseReason;
        private String userId;
        private Object consigneeId;
        private Object returnExpressId;
        private String returnExplain;
        private String returnGoodsExplain;
        private String supplierName;
        private String supplierPhone;
        private String supplierReceivingAddress;
        private int productNum;
        private Object supplierExpressId;
        private int freightBear;
        /**
         * mTime and cTime are strings; longMTime is stored separately, and no code here derives it
         * from mTime.
         */
        private String mTime;
        private String cTime;
        private long longMTime;
        private Object productAttrValue;
        private String returnApplyId;
        private List<ReturnImageListBean> returnImageList;
        /**
         * Null until set, so check it before reading tracking entries.
         */
        private ReturnExpressBean returnExpress;
        /**
         * The only ReturnApplyBean field with a setter; it reads 0 when never set.
         */
        private int isTianmao;
        private Object skuId;

        public String getReturnApplyId() {
            return returnApplyId;
        }

        public String getNewOrderItemId() {
            return newOrderItemId;
        }

        public long getLongMTime() {
            return longMTime;
        }

        public String getUserId() {
            return userId;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public String getMTime() {
            return mTime;
        }

        public int getIsTianmao() {
            return isTianmao;
        }

        public void setIsTianmao(int isTianmao) {
            this.isTianmao = isTianmao;
        }

        //申请时间
        public String getApplyTime() {
            // Exposes cTime under the name getApplyTime; no getter named getCTime exists.
            return cTime;
        }


        public int getReturnServiceType() {
            return returnServiceType;
        }

        public String getReturnReason() {
            return returnReason;
        }

        public String getReturnAmount() {
            return returnAmount;
        }

        public int getPayType() {
            return payType;
        }

        public Object getRemark() {
            return remark;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        public Object getSkuId() {
            return skuId;
        }

        public Object getConsigneeId() {
            return consigneeId;
        }

        public Object getReturnExpressId() {
            return returnExpressId;
        }

        public int getGoodsStatus() {
            return goodsStatus;
        }

        public String getReturnExplain() {
            return returnExplain;
        }

        public String getReturnGoodsExplain() {
            return returnGoodsExplain;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public String getSupplierPhone() {
            return supplierPhone;
        }

        public String getSupplierReceivingAddress() {
            return supplierReceivingAddress;
        }

        public int getProductNum() {
            return productNum;
        }

        public Object getSupplierExpressId() {
            return supplierExpressId;
        }

        public int getFreightBear() {
            return freightBear;
        }

        public ReturnExpressBean getReturnExpress() {
            return returnExpress;
        }

        public Object getProductAttrValue() {
            return productAttrValue;
        }

        /**
         * Returns the stored list itself, null if never set, so edits to it change this
         * application.
         */
        public List<ReturnImageListBean> getReturnImageList() {
            return returnImageList;
        }

        public static class ReturnExpressBean {

            /**
             * Typed int here but Object on ReturnApplyBean, so matching the two ids needs a
             * conversion.
             */
            private int returnExpressId;
            private String returnExpressCompany;
            private String expressNumber;
            private String contactPhone;
            private Object remark;
            /**
             * Each entry pairs a time with a text; the list keeps the order it was given in, and
             * nothing here sorts it by time.
             */
            private List<ReturnExpressListBean> returnExpressList;

            public int getReturnExpressId() {
                return returnExpressId;
            }

            public String getReturnExpressCompany() {
                return returnExpressCompany;
            }

            public String getExpressNumber() {
                return expressNumber;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public Object getRemark() {
                return remark;
            }

            public List<ReturnExpressListBean> getReturnExpressList() {
                return returnExpressList;
            }


            /**
             * Both fields have getters and setters, so entries can be built and edited directly.
             */
            public static class ReturnExpressListBean {
                private String time;

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                /**
                 * Declared below its accessors; placement in the class body has no effect on its
                 * use.
                 */
                private String text;
            }
        }

        /**
         * One image attached to the application, with its own id, a history entry id, an address
         * and a sort value.
         */
        public static class ReturnImageListBean {

            private int returnImageId;
            /**
             * An int, separate from returnApplyId, which is a String on ReturnApplyBean.
             */
            private int returnApplyHistoryId;
            private String imageUrl;
            /**
             * Not applied anywhere here: images with sort 2 then 1 stay in that order until the
             * caller sorts by getSort.
             */
            private int sort;

            public int getReturnImageId() {
                return returnImageId;
            }

            public void setReturnImageId(int returnImageId) {
                this.returnImageId = returnImageId;
            }

            public int getReturnApplyHistoryId() {
                return returnApplyHistoryId;
            }

            public void setReturnApplyHistoryId(int returnApplyHistoryId) {
                this.returnApplyHistoryId = returnApplyHistoryId;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }
    }
}
