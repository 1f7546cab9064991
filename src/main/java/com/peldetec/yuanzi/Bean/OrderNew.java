/*
 * Models a newly created order: OrderNew carries a public orderId, ptCode and ptMsg beside a
 * private OrderInfoBean. The OrderInfoBean groups one ConsigneeBean, one TransactionOrderBean and
 * a list of OrderItemsBean, and each OrderItemsBean pairs a NewOrderItemBean with its ProductBean.
 * Every class here implements Serializable, so the whole tree can pass through Java serialization.
 * Most fields have only getters, so in the shown code they are filled by field-level access and
 * otherwise read null or zero. The classes only store values, and none checks that ids or amounts
 * agree across the parts.
 */
package com.peldetec.yuanzi.Bean;

import java.io.Serializable;
import java.util.List;

public class OrderNew implements Serializable{

    /**
     * orderInfo has a getter but no setter. orderId, ptCode and ptMsg are public fields that any
     * code can assign directly.
     */
    private OrderInfoBean orderInfo;
    /**
     * This orderId is independent of the orderId strings on TransactionOrderBean and
     * NewOrderItemBean, and nothing here keeps them equal.
     */
    public String orderId;
    public int ptCode;
    public String ptMsg;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }


    /**
     * None of these classes declares a serialVersionUID, so the JVM derives one from each class's
     * shape. Changing a field makes bytes written before the change fail to read back, with
     * InvalidClassException.
     */
    public static class OrderInfoBean implements Serializable{
        private ConsigneeBean consignee;
        private TransactionOrderBean transactionOrder;
        /**
         * Null until populated, and the getter returns this same list. Callers must null-check it,
         * and any change they make to the list is visible through this bean.
         */
        private List<OrderItemsBean> orderItems;

        public TransactionOrderBean getTransactionOrder() {
            return transactionOrder;
        }

        public ConsigneeBean getConsignee() {
            return consignee;
        }

        public List<OrderItemsBean> getOrderItems() {
            return orderItems;
        }


        public static class TransactionOrderBean implements Serializable{

            private String orderId;
            /**
             * These fields are typed Object and accept any runtime type: orderNumber, payType,
             * payNumber, expressNumber, payTime, payTimeStamp, expressTime and expressCompany.
             * Readers must check the type before casting. Java serialization of the bean fails
             * with NotSerializableException if one of them holds a value that is not Serializable.
             */
            private Object orderNumber;
            private long userId;
            /**
             * consigneeId is an int here and in ConsigneeBean but a long on OrderDetail.OrderBean.
             * userId is a long in both classes of this file.
             */
            private int consigneeId;
            private int orderStatus;
            /**
             * The order time appears twice: as the text orderTime and as the long orderTimeStamp.
             * Nothing here derives one from the other, so they may disagree.
             */
            private String orderTime;
            private long orderTimeStamp;
            private Object payType;
            private Object payNumber;
            private Object expressNumber;
            private Object payTime;
            private Object payTimeStamp;
            /**
             * orderAmount, freightMount and totalAtoshiAward are doubles here but strings on
             * OrderDetail.OrderBean, so values move between the two models only through
             * conversion.
             */
            private double orderAmount;
            private double freightMount;
            private String remarks;
            private double totalAtoshiAward;
            private Object expressTime;
            private int expressStatus;
            private int totalCalculatePower;
            private int orderType;
            private Object expressCompany;
            private String payDiscountAtoshi;

            public int getDiscountType() {
                return discountType;
            }

            public String getPayDiscountAtoshiText() {
                return payDiscountAtoshiText;
            }

            private String payDiscountAtoshiText;
            private int discountType;

            public String getOrderId() {
                return orderId;
            }

            public Object getOrderNumber() {
                return orderNumber;
            }

            public long getUserId() {
                return userId;
            }

            /**
             * Only userId, consigneeId and orderStatus have setters, and every other field of this
             * class is read-only through its accessors.
             */
            public void setUserId(long userId) {
                this.userId = userId;
            }

            public int getConsigneeId() {
                return consigneeId;
            }

            public void setConsigneeId(int consigneeId) {
                this.consigneeId = consigneeId;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public long getOrderTimeStamp() {
                return orderTimeStamp;
            }

            public Object getPayType() {
                return payType;
            }

            public Object getPayNumber() {
                return payNumber;
            }

            public Object getExpressNumber() {
                return expressNumber;
            }

            public Object getPayTime() {
                return payTime;
            }

            public Object getPayTimeStamp() {
                return payTimeStamp;
            }

            public double getOrderAmount() {
                return orderAmount;
            }

            public double getFreightMount() {
                return freightMount;
            }

            public String getRemarks() {
                return remarks;
            }

            public double getTotalAtoshiAward() {
                return totalAtoshiAward;
            }

            public Object getExpressTime() {
                return expressTime;
            }

            public int getExpressStatus() {
                return expressStatus;
            }

            public int getTotalCalculatePower() {
                return totalCalculatePower;
            }

            public int getOrderType() {
                return orderType;
            }

            public Object getExpressCompany() {
                return expressCompany;
            }

            public String getPayDiscountAtoshi() {
                return payDiscountAtoshi;
            }

        }

        /**
         * Pairs an ordered line with the product it refers to. Both parts are null until
         * populated, and only product has a setter.
         */
        public static class OrderItemsBean implements Serializable{

            private NewOrderItemBean newOrderItem;
            private ProductBean product;

            public NewOrderItemBean getNewOrderItem() {
                return newOrderItem;
            }



            public ProductBean getProduct() {
                return product;
            }

            public void setProduct(ProductBean product) {
                this.product = product;
            }

            public static class NewOrderItemBean implements Serializable{

                /**
                 * newOrderItemId is an int here but a String on OrderDetail's OrderItemListBean,
                 * so matching items across the two models needs conversion.
                 */
                private int newOrderItemId;
                private String orderId;
                /**
                 * productId is held both here and on the sibling ProductBean, and nothing here
                 * checks that the two match.
                 */
                private int productId;
                private int skuId;
                private int productNum;
                private String productAttrValue;
                /**
                 * skuPrice, itemGivenAtoshi and itemGivenCalculate are text while discountCount is
                 * a double, so arithmetic over a line means parsing the strings first.
                 */
                private String skuPrice;
                private String itemGivenAtoshi;
                private String itemGivenCalculate;
                private double discountCount;

                public double getDiscountCount() {
                    return discountCount;
                }

                public int getNewOrderItemId() {
                    return newOrderItemId;
                }

                public String getOrderId() {
                    return orderId;
                }

                public int getSkuId() {
                    return skuId;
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

                public String getSkuPrice() {
                    return skuPrice;
                }

                public String getItemGivenAtoshi() {
                    return itemGivenAtoshi;
                }

                public String getItemGivenCalculate() {
                    return itemGivenCalculate;
                }

                public int getProductId() {
                    return productId;
                }

            }

            public static class ProductBean implements Serializable{

                private int productId;
                private String productName;
                private String productType;
                private String productAd;
                private String productImg;
                private String productDescription;
                /**
                 * productStock, status, sort and productSortId are ints that read 0 when absent,
                 * so a 0 cannot be told apart from a missing value.
                 */
                private int productStock;
                /**
                 * The prices and givenCalculatePower are strings and atoshiGiftRatio is a double,
                 * matching the types on MallHistory.DateBrowsingHistoryListBean.
                 */
                private String productPrice;
                private String productActivityPrice;
                private double atoshiGiftRatio;
                private String givenCalculatePower;
                private int status;
                private int sort;
                private int productSortId;

                public int getProductId() {
                    return productId;
                }

                public String getProductName() {
                    return productName;
                }

                public String getProductType() {
                    return productType;
                }

                public String getProductAd() {
                    return productAd;
                }

                public String getProductImg() {
                    return productImg;
                }

                public String getProductDescription() {
                    return productDescription;
                }

                public int getProductStock() {
                    return productStock;
                }

                public String getProductPrice() {
                    return productPrice;
                }

                public String getProductActivityPrice() {
                    return productActivityPrice;
                }

                public double getAtoshiGiftRatio() {
                    return atoshiGiftRatio;
                }

                public String getGivenCalculatePower() {
                    return givenCalculatePower;
                }

                public int getStatus() {
                    return status;
                }

                public int getSort() {
                    return sort;
                }

                public int getProductSortId() {
                    return productSortId;
                }

            }
        }

        /**
         * The address is split into province, city, area and addressDetail, unlike the single
         * consigneeAddress string on OrderDetail.OrderBean. Nothing here composes one form from
         * the other.
         */
        public static class ConsigneeBean implements Serializable{

            private int consigneeId;
            private long userId;
            private String consigneeName;
            private String consigneeMobile;
            private String province;
            private String city;
            private String area;
            private String addressDetail;
            /**
             * consigneeEmail and editTime are typed Object, so readers must check their runtime
             * type before casting.
             */
            private Object consigneeEmail;
            /**
             * isDefault and status are ints, 0 on a new object. Only status, consigneeId, userId,
             * city and area have setters.
             */
            private int isDefault;
            private Object editTime;
            private int status;

            public int getConsigneeId() {
                return consigneeId;
            }

            public void setConsigneeId(int consigneeId) {
                this.consigneeId = consigneeId;
            }

            public String getConsigneeMobile() {
                return consigneeMobile;
            }

            public String getConsigneeName() {
                return consigneeName;
            }

            public long getUserId() {
                return userId;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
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

            public void setStatus(int status) {
                this.status = status;
            }

            public Object getEditTime() {
                return editTime;
            }

        }
    }
}
