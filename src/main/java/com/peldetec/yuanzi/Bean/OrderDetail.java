/*
 * Models one order's detail: OrderDetail wraps an OrderBean that carries amounts, consignee data,
 * status codes, timestamps and a list of OrderItemListBean lines. Each line holds product, price,
 * discount, return, evaluation and shipment fields. Both nested classes implement Serializable, so
 * an order with its items can pass through Java serialization, but OrderDetail itself cannot. Many
 * fields expose only a getter, so in the shown code they are set by field-level access and
 * otherwise stay null, zero or false. Nothing here computes totals or keeps the item list
 * consistent with the order fields.
 */
package com.peldetec.yuanzi.Bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetail {

    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * Neither this class nor OrderItemListBean declares a serialVersionUID, so the JVM derives one
     * from the class shape. Adding, removing or retyping a field makes bytes written under the old
     * shape fail to read back, with InvalidClassException.
     */
    public static class OrderBean implements Serializable{

        /**
         * Money is stored in mixed types. couponAmount, productTotalAmount, endPrice and
         * discountAmount are doubles, while freightMount, orderAmount and payAmount are strings
         * that must be parsed before any arithmetic. Parsing text that is not a number throws
         * NumberFormatException.
         */
        private double couponAmount;
        private String freightMount;
        private String consigneeName;
        private long consigneeId;
        private long couponGivenAtoshi;
        private long orderStatus;
        private String consigneeMobile;
        private String orderId;
        private double productTotalAmount;
        private String payTime;
        private String orderAmount;
        /**
         * orderTime, finishTime, countDownTime and expressTime are longs and read 0 when absent,
         * whereas payTime is kept as a string. Code that compares times has to handle the two
         * forms differently.
         */
        private long orderTime;
        private String payAmount;
        private String totalAtoshiAward;
        private String totalCalculatePower;
        private long expressStatus;
        private long finishTime;
        private long countDownTime;
        private String orderHint;
        private String payDiscountAtoshiText;
        private String payDiscountAtoshi;
        private long expressTime;
        private String payType;
        private int deliverRemind;
        private boolean editConsignee;
        /**
         * Stays null until populated, so callers must null-check before iterating. The getter
         * hands back this same list rather than a copy, so changes made through it show in this
         * bean.
         */
        private List<OrderItemListBean> orderItemList;
        private String remarks;
        private String auditStatus;
        /**
         * auctionId is an int here but a long on each OrderItemListBean. Moving an item's value
         * onto the order needs a narrowing cast, and a value above Integer.MAX_VALUE would not
         * fit.
         */
        private int auctionId;
        private double endPrice;

        public int getAuctionId() {
            return auctionId;
        }

        public void setAuctionId(int auctionId) {
            this.auctionId = auctionId;
        }

        public double getEndPrice() {
            return endPrice;
        }

        public void setEndPrice(double endPrice) {
            this.endPrice = endPrice;
        }

        public double getProductTotalAmount() {
            return productTotalAmount;
        }

        public void setProductTotalAmount(double productTotalAmount) {
            this.productTotalAmount = productTotalAmount;
        }

        public double getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        public long getDiscountType() {
            return discountType;
        }

        public void setDiscountType(long discountType) {
            this.discountType = discountType;
        }

        /**
         * discountType is a long on the order but an int on each item, so values cannot be
         * assigned between the two without conversion.
         */
        private long discountType;

        /**
         * Returns the boxed Double, which is null when never set. Assigning it to a primitive
         * double unboxes it and throws NullPointerException in that case.
         */
        public Double getPayAtosCount() {
            return payAtosCount;
        }

        public void setPayAtosCount(Double payAtosCount) {
            this.payAtosCount = payAtosCount;
        }

        private Double payAtosCount;

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public long getFinishTime() {
            return finishTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public long getConsigneeId() {
            return consigneeId;
        }

        public long getOrderStatus() {
            return orderStatus;
        }

        public long getOrderTime() {
            return orderTime;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getTotalAtoshiAward() {
            return totalAtoshiAward;
        }

        public long getExpressStatus() {
            return expressStatus;
        }

        public String getTotalCalculatePower() {
            return totalCalculatePower;
        }

        public String getFreightMount() {
            return freightMount;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        private double discountAmount;

        public String getPayDiscountAtoshi() {
            return payDiscountAtoshi;
        }

        public String getPayDiscountAtoshiText() {
            return payDiscountAtoshiText;
        }

        public long getCountDownTime() {
            return countDownTime;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public String getConsigneeMobile() {
            return consigneeMobile;
        }

        /**
         * The consignee address is one string here, with no separate province, city or area
         * fields.
         */
        public String getConsigneeAddress() {
            return consigneeAddress;
        }

        private String consigneeAddress;
        public long getExpressTime() {
            return expressTime;
        }

        public long getCouponGivenAtoshi() {
            return couponGivenAtoshi;
        }

        public List<OrderItemListBean> getOrderItemList() {
            return orderItemList;
        }

        public String getOrderHint() {
            return orderHint;
        }

        public void setOrderHint(String orderHint) {
            this.orderHint = orderHint;
        }

        public int getDeliverRemind() {
            return deliverRemind;
        }

        public void setDeliverRemind(int deliverRemind) {
            this.deliverRemind = deliverRemind;
        }

        public boolean isEditConsignee() {
            return editConsignee;
        }

        public void setEditConsignee(boolean editConsignee) {
            this.editConsignee = editConsignee;
        }

        /**
         * A line item links to its order only through its own orderId, which is a long, while the
         * order's orderId is a String. Comparing the two requires converting one side.
         */
        public static class OrderItemListBean implements Serializable{

            private int productNum;
            private String returnApplyId;
            /**
             * skuPrice, itemGivenAtoshi, itemGivenCalculate and itemCost are kept as text, so any
             * arithmetic on them means parsing each value first.
             */
            private String skuPrice;
            private int productId;
            /**
             * returnServiceType and evaluateStatus are longs and orderStatus is an int, all 0
             * until set.
             */
            private long returnServiceType;
            private String productImg;
            private long orderId;
            private String productName;
            private int orderStatus;
            private String itemGivenAtoshi;
            private long evaluateStatus;
            private String evaluateId;
            private String newOrderItemId;
            /**
             * discountAmount and discountCount are doubles alongside an int discountType, and
             * nothing here derives any one of them from another.
             */
            private double discountAmount;
            private double discountCount;
            private String productAttrValue;
            private String itemGivenCalculate;
            private  String pictureUrl;

            public long getAuctionId() {
                return auctionId;
            }

            public void setAuctionId(long auctionId) {
                this.auctionId = auctionId;
            }

            public String getProductLabelUrl() {
                return productLabelUrl;
            }

            public void setProductLabelUrl(String productLabelUrl) {
                this.productLabelUrl = productLabelUrl;
            }

            private String productLabelUrl;

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            /**
             * The accessor pair and the field share the spelling greightTemplateId. Renaming any
             * one of them breaks the property-to-field pairing that bean tools rely on.
             */
            public String getGreightTemplateId() {
                return greightTemplateId;
            }

            public void setGreightTemplateId(String greightTemplateId) {
                this.greightTemplateId = greightTemplateId;
            }

            private String greightTemplateId;
            private String itemCost;
            private long auctionId;

            public void setSkuPrice(String skuPrice) {
                this.skuPrice = skuPrice;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }


            public void setProductImg(String productImg) {
                this.productImg = productImg;
            }

            public void setNewOrderItemId(String newOrderItemId) {
                this.newOrderItemId = newOrderItemId;
            }

            public double getDiscountCount() {
                return discountCount;
            }

            public void setDiscountCount(double discountCount) {
                this.discountCount = discountCount;
            }

            // Backed by the "status" field, -1 when none was given
            public int getReturnStatus() {
                return status;
            }

            public long getReturnServiceType() {
                return returnServiceType;
            }

            public String getReturnApplyId() {
                return returnApplyId;
            }

            public long getEvaluateStatus() {
                return evaluateStatus;
            }

            public String getEvaluateId() {
                return evaluateId;
            }

            public String getNewOrderItemId() {
                return newOrderItemId;
            }

            public long getOrderId() {
                return orderId;
            }

            public void setOrderId(long orderId) {
                this.orderId = orderId;
            }

            public int getProductNum() {
                return productNum;
            }

            public void setProductNum(int productNum) {
                this.productNum = productNum;
            }

            public String getProductAttrValue() {
                return productAttrValue;
            }

            public void setProductAttrValue(String productAttrValue) {
                this.productAttrValue = productAttrValue;
            }

            public String getItemGivenAtoshi() {
                return itemGivenAtoshi;
            }

            public String getItemGivenCalculate() {
                return itemGivenCalculate;
            }

            public String getSkuPrice() {
                return skuPrice;
            }

            public int getProductId() {
                return productId;
            }

            public String getItemCost() {
                return itemCost;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductImg() {
                return productImg;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public int getDiscountType() {
                return discountType;
            }

            private int discountType;
            /**
             * Has no setter, so after construction only field-level access such as reflection can
             * change it from -1.
             */
            private int status = -1;
            /**
             * Serializing an item whose sendOrderInfo is not null needs GiftResponse to be
             * Serializable as well. Otherwise writing throws NotSerializableException.
             */
            private GiftResponse sendOrderInfo;

            public GiftResponse getSendOrderInfo() {
                return sendOrderInfo;
            }

            public void setSendOrderInfo(GiftResponse sendOrderInfo) {
                this.sendOrderInfo = sendOrderInfo;
            }
        }
    }
}
