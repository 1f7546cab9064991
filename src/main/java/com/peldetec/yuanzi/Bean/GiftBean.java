/*
 * Holds one gift line: ids, the product name and pictures, SKU attribute strings and three counts.
 * The class implements Serializable and every field is a String or an int, so a whole instance can
 * go into an Intent or Bundle. No serialVersionUID is declared, so the runtime derives one from
 * the class shape, and adding or removing fields changes it.
 */
package com.peldetec.yuanzi.Bean;

import java.io.Serializable;

public class GiftBean implements Serializable {

    private String id;
    private int productId;
    private String productName;
    private String productImg;
    private String productImgUrl;
    private String skuId;
    private String skuAttrStr;
    private String skuAttrString;
    private int productNum;
    private int sendNum;
    private String sendTypeStr;
    private int showNum;
    private String newOrderItemId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuAttrStr() {
        return skuAttrStr;
    }

    public String getSkuAttrString() {
        return skuAttrString;
    }

    public int getProductNum() {
        return productNum;
    }

    public int getSendNum() {
        return sendNum;
    }

    /**
     * Of the three counts, only sendNum and showNum have setters. Apart from id, productId,
     * productName and productImg, the other fields can only be read here.
     */
    public void setSendNum(int sendNum) {
        this.sendNum = sendNum;
    }

    public String getSendTypeStr() {
        return sendTypeStr;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public String getNewOrderItemId() {
        return newOrderItemId;
    }
}
