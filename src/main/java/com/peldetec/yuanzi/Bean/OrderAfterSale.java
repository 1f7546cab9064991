/*
 * Models a paged list of after-sale requests: an outer holder, a page-info object carrying the
 * rows plus pages and size counters, and one row per request. Rows mix snake_case and camelCase
 * field names, and the getters keep those names as they are, for example getImg_Url and
 * getProduct_attr_value. Everything is read-only; ints read 0 and strings null when unset.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class OrderAfterSale {

    private MapPageInfoBean mapPageInfo;

    public MapPageInfoBean getMapPageInfo() {
        return mapPageInfo;
    }

    public static class MapPageInfoBean {

        private List<ListBean> list;
        private int pages;
        /**
         * Held beside pages with no link between them in this class, so neither can be derived
         * from the other here.
         */
        private int size;

        public List<ListBean> getList() {
            return list;
        }

        public int getPages() {
            return pages;
        }

        public int getSize() {
            return size;
        }

        public static class ListBean {

            private String returnApplyId;
            private String newOrderItemId;
            private String orderId;
            /**
             * orderStatus, returnServiceType and verifyStatus are int codes read as sent, while
             * return_type next to them is a String.
             */
            private int orderStatus;
            private int productId;
            private String productName;
            private String img_Url;
            private String product_attr_value;
            /**
             * Price kept as a String, so a line total needs parsing first: skuPrice "12.50" with
             * productNum 2 gives 25.00 only after the text is converted to a number.
             */
            private String skuPrice;
            private int productNum;
            private String return_type;
            private int returnServiceType;
            private int verifyStatus;

            public String getReturnApplyId() {
                return returnApplyId;
            }

            public String getNewOrderItemId() {
                return newOrderItemId;
            }

            public String getOrderId() {
                return orderId;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public int getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getImg_Url() {
                return img_Url;
            }

            public String getProduct_attr_value() {
                return product_attr_value;
            }

            public String getSkuPrice() {
                return skuPrice;
            }

            public int getProductNum() {
                return productNum;
            }

            public String getReturn_type() {
                return return_type;
            }

            public int getReturnServiceType() {
                return returnServiceType;
            }

            public int getVerifyStatus() {
                return verifyStatus;
            }
        }
    }
}
