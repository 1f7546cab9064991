/*
 * Carries a page of product rows in returnList, the page total, and a second public list of the
 * same row type, tpmProductBasicList, which has no getter and is read as a field. Each row keeps
 * ids, prices, sales and coupon values as Strings. productName, productLabelUrl and addTime are
 * public fields, and of these only productName also has a getter.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class MallUnionProductBasic {

    private List<ReturnListBean> returnList;
    public List<ReturnListBean> tpmProductBasicList;
    private int totalPage;

    public List<ReturnListBean> getReturnList() {
        return returnList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class ReturnListBean {

        /**
         * Kept as a String, while GuessBean and OrderItem hold productId as an int, so matching
         * ids across these beans needs a conversion.
         */
        private String productId;
        public String productName;
        private String productLogo;
        private String productPrice;
        private String productDiscountPrice;
        private String productSales;
        private String couponValue;
        private String site;
        public String productLabelUrl;
        public String addTime;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductLogo() {
            return productLogo;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public String getProductDiscountPrice() {
            return productDiscountPrice;
        }

        public String getProductSales() {
            return productSales;
        }

        public String getCouponValue() {
            return couponValue;
        }

        public String getSite() {
            return site;
        }
    }
}
