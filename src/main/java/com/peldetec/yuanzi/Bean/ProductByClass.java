/*
 * Models one page of product entries: the public list field holds a PageInfo, whose getList
 * returns the ListBean items with their prices, ids, labels and image addresses. Apart from the
 * public labelCode, only buyNum, productLabelUrl and pictureUrl have setters, so the other item
 * values can be changed only from inside the class or by reflection.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class ProductByClass {

    /**
     * Items are reached as list.getList(); this field is null until assigned, so check it before
     * that call.
     */
    public PageInfo list;


    public static class PageInfo {
        /**
         * Has no setter; getList returns the stored reference, so edits to the returned list
         * change this page.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * When never set, product_id, mall, buyNum and labelCode read 0 and every string field reads
     * null.
     */
    public static class ListBean {

//      活动价钱
        private String skuPrice;

        //      模板的id
        private int product_id;

        //      原子币
        private String yuanzibi;

        //      原力
        private String yuanli;

        //      标签
        private String skuType;

        //      该商品价格的，淘宝还是拼多多
        private int mall;

        //      购进数量
        private int buyNum;

        //      商品名称
        private String product_name;

        //      商品图片
        private String imgUrl;
        //标记商品是否限购  1代表限购
        public int labelCode;
        //产品标签
        private String productLabelUrl;
        //限时购的专用图片
        private String pictureUrl;

        public String getProductLabelUrl() {
            return productLabelUrl;
        }

        public void setProductLabelUrl(String productLabelUrl) {
            this.productLabelUrl = productLabelUrl;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getSkuType() {
            return skuType;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public int getProduct_id() {
            return product_id;
        }

        public String getYuanzibi() {
            return yuanzibi;
        }

        public String getYuanli() {
            return yuanli;
        }

        public int getMall() {
            return mall;
        }

        public int getBuyNum() {
            return buyNum;
        }

        /**
         * Stores the count with no range check, so zero or negative values are kept as given.
         */
        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
