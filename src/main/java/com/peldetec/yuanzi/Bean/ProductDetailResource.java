/*
 * Holds a product's detail page as a list of fragments. Each ProductDescriptionListBean carries a
 * type code, documented in its field comment as 1 for an image, 2 for a video and 3 for an
 * external video id, plus one string field for each of those kinds and a text fragment. A reader
 * checks getType first and then uses the matching string.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class ProductDetailResource {

    /**
     * Null until set; an empty list means the page has no fragments.
     */
    private List<ProductDescriptionListBean> productDescriptionList;

    public List<ProductDescriptionListBean> getProductDescriptionList() {
        return productDescriptionList;
    }

    public void setProductDescriptionList(List<ProductDescriptionListBean> productDescriptionList) {
        this.productDescriptionList = productDescriptionList;
    }

    public static class ProductDescriptionListBean {
        /**
         * productImgUrl : 图片地址
         * productVideoUrl : 视频地址
         * productVideoImgUrl : 视频封面
         * productUrl : 优酷视频id
         * type : 1(图片)2（视频）3（优酷视频）
         * productDescription : 详情的分布片段
         */

        private String productImgUrl;
        private String productVideoUrl;
        private String productVideoImgUrl;
        private String productUrl;
        /**
         * No range check: a value outside 1 to 3, including 0 when never set, matches none of the
         * documented kinds and needs its own branch in callers.
         */
        private int type;
        private String productDescription;

        public String getProductImgUrl() {
            return productImgUrl;
        }

        public void setProductImgUrl(String productImgUrl) {
            this.productImgUrl = productImgUrl;
        }

        public String getProductVideoUrl() {
            return productVideoUrl;
        }

        public void setProductVideoUrl(String productVideoUrl) {
            this.productVideoUrl = productVideoUrl;
        }

        public String getProductVideoImgUrl() {
            return productVideoImgUrl;
        }

        public void setProductVideoImgUrl(String productVideoImgUrl) {
            this.productVideoImgUrl = productVideoImgUrl;
        }

        public String getProductUrl() {
            return productUrl;
        }

        public void setProductUrl(String productUrl) {
            this.productUrl = productUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getProductDescription() {
            return productDescription;
        }

        public void setProductDescription(String productDescription) {
            this.productDescription = productDescription;
        }
    }
}
