/*
 * Models one page of special-product results: a PageBean with paging counters and a list of
 * ProductSpecialMapListBean rows. Each row describes one product with its image, price, buy count
 * and other per-product values. Every member is a plain stored value. None of the paging numbers
 * is computed from the others, so totalPages, nextPageNo and previousPageNo are only as consistent
 * as whoever sets them.
 */
package com.peldetec.yuanzi.module.mall.bean;

import java.util.List;

public class SpecialProductBean {
    /**
     * Null until set. The paging data and the product rows are held separately, so the row count
     * need not match pageSize.
     */
    private PageBean page;
    /**
     * The list reference is stored and returned as is, so edits made through
     * getProductSpecialMapList change this bean's contents.
     */
    private List<ProductSpecialMapListBean> productSpecialMapList;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public List<ProductSpecialMapListBean> getProductSpecialMapList() {
        return productSpecialMapList;
    }

    public void setProductSpecialMapList(List<ProductSpecialMapListBean> productSpecialMapList) {
        this.productSpecialMapList = productSpecialMapList;
    }

    public static class PageBean {
        /**
         * Typed as Object, so callers must cast it themselves. Neither list nor identify carries
         * element type information here.
         */
        private Object list;
        /**
         * Counters default to 0 when unset, so a page without data reports totalRecords 0, pageNo
         * 0 and totalPages 0 rather than null.
         */
        private int totalRecords;
        private int pageSize;
        private int pageNo;
        private int index;
        private Object identify;
        /**
         * Neighbouring page numbers are stored, not derived from pageNo. For example, pageNo 2
         * with nextPageNo 0 is accepted unchanged.
         */
        private int previousPageNo;
        private int nextPageNo;
        private int totalPages;

        public Object getList() {
            return list;
        }

        public void setList(Object list) {
            this.list = list;
        }

        public int getTotalRecords() {
            return totalRecords;
        }

        public void setTotalRecords(int totalRecords) {
            this.totalRecords = totalRecords;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public Object getIdentify() {
            return identify;
        }

        public void setIdentify(Object identify) {
            this.identify = identify;
        }

        public int getPreviousPageNo() {
            return previousPageNo;
        }

        public void setPreviousPageNo(int previousPageNo) {
            this.previousPageNo = previousPageNo;
        }

        public int getNextPageNo() {
            return nextPageNo;
        }

        public void setNextPageNo(int nextPageNo) {
            this.nextPageNo = nextPageNo;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

    }

    public static class ProductSpecialMapListBean {
        /**
         * Stored count that reads 0 when unset.
         */
        private int buyNum;
        private String imgUrl;
        /**
         * Underscored fields keep that spelling in their accessors, such as getProduct_id.
         * Renaming a field here therefore also renames the methods callers use.
         */
        private int product_sort_id;
        private int product_id;
        private String product_name;
        /**
         * The price is held as a String while yuanzibi is a double, so any arithmetic across the
         * two needs a conversion in calling code.
         */
        private String skuPrice;
        private double yuanzibi;
        private String skuType;
        private String yuanli;

        public int getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getProduct_sort_id() {
            return product_sort_id;
        }

        public void setProduct_sort_id(int product_sort_id) {
            this.product_sort_id = product_sort_id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public void setSkuPrice(String skuPrice) {
            this.skuPrice = skuPrice;
        }

        public double getYuanzibi() {
            return yuanzibi;
        }

        public void setYuanzibi(double yuanzibi) {
            this.yuanzibi = yuanzibi;
        }

        public String getSkuType() {
            return skuType;
        }

        public void setSkuType(String skuType) {
            this.skuType = skuType;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getYuanli() {
            return yuanli;
        }

        public void setYuanli(String yuanli) {
            this.yuanli = yuanli;
        }
    }
}
