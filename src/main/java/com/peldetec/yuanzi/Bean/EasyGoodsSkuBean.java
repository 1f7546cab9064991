/*
 * Describes one SKU: its id and product id, its image, a price stored as a double, and the
 * givenAtoshi and givenCalculatePower values. Numeric fields read as zero when unset.
 */
package com.peldetec.yuanzi.Bean;

public class EasyGoodsSkuBean {

    private int skuId;
    private int productId;
    private String skuImg;
    private double skuPrice;
    private double givenAtoshi;
    private int givenCalculatePower;

    public int getSkuId() {
        return skuId;
    }

    public int getProductId() {
        return productId;
    }

    public String getSkuImg() {
        return skuImg;
    }

    public double getSkuPrice() {
        return skuPrice;
    }

    public double getGivenAtoshi() {
        return givenAtoshi;
    }

    public int getGivenCalculatePower() {
        return givenCalculatePower;
    }
}
