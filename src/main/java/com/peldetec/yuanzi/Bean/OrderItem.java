/*
 * Wraps a list of order-line rows. Each row implements Serializable, so a single row can be handed
 * on through Java serialization while the outer holder cannot. A row carries order, line and
 * product ids, product display fields, a String SKU price, an int quantity, and an evaluation
 * status and id, all read-only.
 */
package com.peldetec.yuanzi.Bean;

import java.io.Serializable;
import java.util.List;

public class OrderItem {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String orderId;
        private String newOrderItemId;
        private int productId;
        private String productName;
        private String productImg;
        private String productAttrValue;
        private String skuPrice;
        private int productNum;
        /**
         * An int status paired with a String evaluateId. The id reads null when unset, and the
         * status reads 0.
         */
        private int evaluateStatus;
        private String evaluateId;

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

        public String getProductAttrValue() {
            return productAttrValue;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public int getProductNum() {
            return productNum;
        }

        public int getEvaluateStatus() {
            return evaluateStatus;
        }

        public String getEvaluateId() {
            return evaluateId;
        }
    }
}
