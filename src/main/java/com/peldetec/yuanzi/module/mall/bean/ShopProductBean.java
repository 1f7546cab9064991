/*
 * Read-only holder for one page of shop products: the page info plus a list of entries, each with
 * an id, name, image, price and counts, exposed through getters only.
 */
package com.peldetec.yuanzi.module.mall.bean;

import java.util.List;

public class ShopProductBean {
    private PageBean page;
    private List<ProductMapListBean> productMapList;

    public PageBean getPage() {
        return page;
    }

    public List<ProductMapListBean> getProductMapList() {
        return productMapList;
    }

    public static class ProductMapListBean {
        private int productId;
        private String productName;
        private String productImg;
        /**
         * The price is text, not a number, so any arithmetic on it needs parsing first.
         */
        private String productPrice;
        private int buyNum;
        /**
         * saleNum is text while buyNum is an int, so the two counts come back in different types.
         */
        private String saleNum;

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

        public int getBuyNum() {
            return buyNum;
        }

        public String getSaleNum() {
            return saleNum;
        }
    }
}
