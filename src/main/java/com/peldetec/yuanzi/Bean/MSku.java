/*
 * Plain SKU record with int skuId and productId and string price, edit time and reward figures,
 * each behind a getter and setter, with no other logic.
 */
package com.peldetec.yuanzi.Bean;

public class MSku {

    /**
     * skuId : 1
     * editTime : 2017-12-08 17:45:58
     * givenAtoshi : 1
     * givenCalculatePower : 1
     * productId : 2
     */

    private int skuId;
    /**
     * Not in the sample above, so it stays null when the data leaves it out.
     */
    private String skuPrice;
    private String editTime;
    /**
     * Reward figures are strings here though the sample shows numbers, so callers parse them
     * before arithmetic; Fav's SkuListBean uses the same string form.
     */
    private String givenAtoshi;
    private String givenCalculatePower;
    private int productId;

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public String getGivenAtoshi() {
        return givenAtoshi;
    }

    public void setGivenAtoshi(String givenAtoshi) {
        this.givenAtoshi = givenAtoshi;
    }

    public String getGivenCalculatePower() {
        return givenCalculatePower;
    }

    public void setGivenCalculatePower(String givenCalculatePower) {
        this.givenCalculatePower = givenCalculatePower;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
