/*
 * Holds one product entry with its shop and a nested SKU holder, and exposes every field
 * read-only. No setter or constructor assigns them, so a bare new instance reads 0 for productId,
 * productPrice and shopId, and null for the strings and sku.
 */
package com.peldetec.yuanzi.Bean;

public class GuessBean {

    private int productId;
    private String productName;
    private String productLogo;
    private double productPrice;
    private String atoshiGiftRatio;
    private int shopId;
    private String shopName;
    /**
     * Reads null when never assigned, so a caller chaining getSku().getSkuId() has to check it
     * first or get a NullPointerException.
     */
    private SkuBean sku;

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductLogo() {
        return productLogo;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public String getAtoshiGiftRatio() {
        return atoshiGiftRatio;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public SkuBean getSku() {
        return sku;
    }

    public static class SkuBean {

        private int skuId;

        public int getSkuId() {
            return skuId;
        }
    }
}
