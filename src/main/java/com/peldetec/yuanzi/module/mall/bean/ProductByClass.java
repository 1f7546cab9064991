/*
 * Data holder for products of one class. It holds page information and a flat list of entries with
 * id, name, image, SKU price as text, buy count and sale count text.
 */
package com.peldetec.yuanzi.module.mall.bean;

import java.util.List;

public class ProductByClass {
    private PageBean page;
    /**
     * The list sits beside page rather than inside it, unlike AllCommodity.
     */
    private List<ListBean> list;

    public PageBean getPage() {
        return page;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int product_id;
        private String product_name;
        private String imgUrl;
        /**
         * Price is text, so sorting or summing needs parsing.
         */
        private String skuPrice;
        private int buyNum;
        private String saleNum;

        public int getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public String getSaleNum() {
            return saleNum;
        }
    }
}
