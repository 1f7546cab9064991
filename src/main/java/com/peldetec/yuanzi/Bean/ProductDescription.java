/*
 * Groups a product's description text with its description images, an untyped video value and an
 * untyped list of product links. Each ProductDescriptionImgsBean records one image: its own id,
 * its product id, an add time and two image strings. Every field sits behind a getter and setter
 * that store or return it unchanged, with no checks, so null passes straight through.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class ProductDescription {

    private String productDescription;
    /**
     * Typed Object, so callers must check the runtime type before casting.
     */
    private Object productVideoUrlByProductId;
    private List<ProductDescriptionImgsBean> productDescriptionImgs;
    /**
     * The wildcard element type means items come back only as Object, and the setter accepts a
     * list of any element type.
     */
    private List<?> productUrlList;

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public Object getProductVideoUrlByProductId() {
        return productVideoUrlByProductId;
    }

    public void setProductVideoUrlByProductId(Object productVideoUrlByProductId) {
        this.productVideoUrlByProductId = productVideoUrlByProductId;
    }

    public List<ProductDescriptionImgsBean> getProductDescriptionImgs() {
        return productDescriptionImgs;
    }

    /**
     * Keeps the given list reference itself, so later edits to that list show through the getter.
     */
    public void setProductDescriptionImgs(List<ProductDescriptionImgsBean> productDescriptionImgs) {
        this.productDescriptionImgs = productDescriptionImgs;
    }

    public List<?> getProductUrlList() {
        return productUrlList;
    }

    public void setProductUrlList(List<?> productUrlList) {
        this.productUrlList = productUrlList;
    }

    public static class ProductDescriptionImgsBean {

        private String productDescriptionImg;
        private String addTime;
        /**
         * Links the image to its product; reads 0 when never set.
         */
        private int productId;
        private String productImgUrl;
        private int productDescriptionImgId;

        public int getProductDescriptionImgId() {
            return productDescriptionImgId;
        }

        public void setProductDescriptionImgId(int productDescriptionImgId) {
            this.productDescriptionImgId = productDescriptionImgId;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getProductDescriptionImg() {
            return productDescriptionImg;
        }

        public void setProductDescriptionImg(String productDescriptionImg) {
            this.productDescriptionImg = productDescriptionImg;
        }

        public String getProductImgUrl() {
            return productImgUrl;
        }

        public void setProductImgUrl(String productImgUrl) {
            this.productImgUrl = productImgUrl;
        }
    }
}
