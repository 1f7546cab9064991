/*
 * Models a paged list of orders. The outer holder yields an OrderInfoListBean with rows and a page
 * count. Each row bundles the order header, the shop, the consignee, the ordered items, one
 * delivery-status object and a list of GuessBean suggestions. The header, shop, status and item
 * types, with their nested parts, implement Serializable; the row type ListBean does not, and
 * ConsigneeBean takes whatever its parent declares. Only deliverRemind on the header has a setter.
 */
package com.peldetec.yuanzi.Bean;

import com.peldetec.yuanzi.module.common.bean.AddressList;
import java.io.Serializable;
import java.util.List;

public class OrderListNew {

    private OrderInfoListBean orderInfoList;

    public OrderInfoListBean getOrderInfoList() {
        return orderInfoList;
    }

    public static class OrderInfoListBean {

        private List<ListBean> list;
        private int pages;

        public List<ListBean> getList() {
            return list;
        }

        public int getPages() {
            return pages;
        }

        /**
         * One order. Its parts are separate objects, so code can pass one part onward on its own,
         * provided that part is serializable where that is required.
         */
        public static class ListBean {

            private TransactionOrderBean transactionOrder;
            private ShopDeatilBean shopDetail;
            private ConsigneeBean consignee;
            /**
             * Each entry holds three views of one line: the new order item with price, attributes
             * and evaluation state; a nested OrderItem carrying only a quantity; and the product.
             * productNum appears in both of the first two, and nothing here keeps them equal.
             */
            private List<OrderItemsBean> orderItems;
            /**
             * A single status object per order, not a list. It carries its own orderItemId string,
             * which can be matched against the newOrderItemId values in orderItems.
             */
            private OrderExPressBean orderExPressStatus;
            /**
             * Reuses GuessBean, whose productId is an int, while ProductBean below holds a long,
             * so comparing the two needs a widening of the int.
             */
            private List<GuessBean> guessYouLikeList;

            public TransactionOrderBean getTransactionOrder() {
                return transactionOrder;
            }

            public ShopDeatilBean getShopDetail() {
                return shopDetail;
            }

            public ConsigneeBean getConsignee() {
                return consignee;
            }

            public List<OrderItemsBean> getOrderItems() {
                return orderItems;
            }

            public OrderExPressBean getOrderExPressStatus() {
                return orderExPressStatus;
            }

            public List<GuessBean> getGuessYouLikeList() {
                return guessYouLikeList;
            }

            /**
             * Order header. It implements Serializable without a serialVersionUID, so the JVM
             * derives one from the class shape, and any field change breaks reading copies
             * serialized earlier.
             */
            public static class TransactionOrderBean implements Serializable {

                private String orderId;
                /**
                 * orderType and orderStatus are int codes that read 0 when unset, while
                 * orderAmount and orderHint are kept as text.
                 */
                private int orderType;
                private int orderStatus;
                private String orderAmount;
                private String orderHint;
                /**
                 * auditStatus is a String even though the other statuses here are ints, so it can
                 * be null and has to be compared by equals rather than by value.
                 */
                private String auditStatus;
                private boolean editConsignee;
                /**
                 * The one writable field in this file's types, so the reminder state can be
                 * changed in place on an existing header without rebuilding it.
                 */
                private int deliverRemind;

                public String getOrderId() {
                    return orderId;
                }

                public int getOrderType() {
                    return orderType;
                }

                public int getOrderStatus() {
                    return orderStatus;
                }

                public String getOrderAmount() {
                    return orderAmount;
                }

                public String getOrderHint() {
                    return orderHint;
                }

                public String getAuditStatus() {
                    return auditStatus;
                }

                public boolean isEditConsignee() {
                    return editConsignee;
                }

                public int getDeliverRemind() {
                    return deliverRemind;
                }

                public void setDeliverRemind(int deliverRemind) {
                    this.deliverRemind = deliverRemind;
                }
            }

            /**
             * Holds the shop id and name only, both read-only; shopId reads 0 when unset.
             */
            public static class ShopDeatilBean implements Serializable {

                private int shopId;
                private String shopName;

                public int getShopId() {
                    return shopId;
                }

                public String getShopName() {
                    return shopName;
                }
            }

            /**
             * Declares no members, so every field and method comes from
             * AddressList.ConsigneeListBean. Whether it is serializable depends on that parent.
             */
            public static class ConsigneeBean extends AddressList.ConsigneeListBean {
            }

            public static class OrderExPressBean implements Serializable {

                /**
                 * statusInt holds its value as a String next to a separate status text; neither is
                 * parsed in this class.
                 */
                private String statusInt;
                private String status;
                private String text;
                private String time;
                private String orderItemId;

                public String getStatusInt() {
                    return statusInt;
                }

                public String getStatus() {
                    return status;
                }

                public String getText() {
                    return text;
                }

                public String getTime() {
                    return time;
                }

                public String getOrderItemId() {
                    return orderItemId;
                }
            }

            /**
             * Groups the three views of one ordered line. Each view is its own Serializable object
             * and reads null when unset.
             */
            public static class OrderItemsBean implements Serializable {

                private NewOrderItemBean newOrderItem;
                private OrderItem orderItem;
                private ProductBean product;

                public NewOrderItemBean getNewOrderItem() {
                    return newOrderItem;
                }

                public OrderItem getOrderItem() {
                    return orderItem;
                }

                public ProductBean getProduct() {
                    return product;
                }

                public static class NewOrderItemBean implements Serializable {

                    private String newOrderItemId;
                    private String productAttrValue;
                    private int productNum;
                    private String skuPrice;
                    /**
                     * Reads 0 when never set, so 0 cannot distinguish an unset auction id from a
                     * real zero id.
                     */
                    private int auctionId;
                    private int evaluateStatus;
                    /**
                     * evaluateStatus and evaluateId here use the same names and types as the pair
                     * on the top-level OrderItem rows.
                     */
                    private String evaluateId;

                    public String getNewOrderItemId() {
                        return newOrderItemId;
                    }

                    public String getProductAttrValue() {
                        return productAttrValue;
                    }

                    public int getProductNum() {
                        return productNum;
                    }

                    public String getSkuPrice() {
                        return skuPrice;
                    }

                    public int getAuctionId() {
                        return auctionId;
                    }

                    public int getEvaluateStatus() {
                        return evaluateStatus;
                    }

                    public String getEvaluateId() {
                        return evaluateId;
                    }
                }

                /**
                 * This nested type is also named OrderItem and shadows the top-level
                 * com.peldetec.yuanzi.Bean.OrderItem inside OrderItemsBean. Within that class the
                 * simple name means this one-field type, so the top-level class must be referenced
                 * by its full name there.
                 */
                public static class OrderItem implements Serializable {

                    private int productNum;

                    public int getProductNum() {
                        return productNum;
                    }
                }

                public static class ProductBean implements Serializable {

                    /**
                     * A long, where GuessBean and the top-level OrderItem use int product ids.
                     * Values here can exceed the int range, so narrowing them to int can wrap to a
                     * wrong number.
                     */
                    private long productId;
                    private String productName;
                    private String productImg;
                    private String productLabelUrl;

                    public long getProductId() {
                        return productId;
                    }

                    public String getProductName() {
                        return productName;
                    }

                    public String getProductImg() {
                        return productImg;
                    }

                    public String getProductLabelUrl() {
                        return productLabelUrl;
                    }
                }
            }
        }
    }
}
