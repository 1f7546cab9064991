/*
 * Mutable holder for one item line: five int fields for ids and counts plus one string field, each
 * with a getter and setter. An int never set reads as 0 and the string as null, so a caller sees
 * those values rather than an error. The string is kept as plain text, not a map or list, so its
 * format is whatever the caller stores.
 */
package com.peldetec.yuanzi.Bean;

public class SubmitBean {

    private int skuId;
    private int productId;
    private int productNum;
    private int buyWithEase;
    private int mainSkuId;
    private String minorProductMaps;

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public int getBuyWithEase() {
        return buyWithEase;
    }

    public void setBuyWithEase(int buyWithEase) {
        this.buyWithEase = buyWithEase;
    }

    public int getMainSkuId() {
        return mainSkuId;
    }

    public void setMainSkuId(int mainSkuId) {
        this.mainSkuId = mainSkuId;
    }

    public String getMinorProductMaps() {
        return minorProductMaps;
    }

    public void setMinorProductMaps(String minorProductMaps) {
        this.minorProductMaps = minorProductMaps;
    }
}
