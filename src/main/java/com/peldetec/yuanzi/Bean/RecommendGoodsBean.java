/*
 * Describes one recommended product: ids, name, mall type, prices, reward values and coupon
 * details, mostly as strings. Only the fields from id to productActivityPrice have accessors, and
 * productLogo and productSales have getters only; the fields from productDiscountPrice to siteTB
 * have none, so they are reachable only inside the class or by reflection.
 */
package com.peldetec.yuanzi.Bean;

/**
 * @Description: 官方推荐商品实体类bean
 */
public class RecommendGoodsBean {

    /**
     * id is a String and productId an int; they are separate identifiers and nothing here ties
     * them.
     */
    private String id;

    private String addTime;
    private int productId;
    /**
     * An int code not interpreted here; it reads 0 when never set.
     */
    private int mallType;
    private String productName;
    private String productLogo;
    private String productSales;
    /**
     * Prices are strings, so arithmetic needs parsing, e.g. new BigDecimal("19.90") keeps 19.90
     * exactly, while non-numeric text throws NumberFormatException.
     */
    private String productPrice;
    private String atoshiGiftRatio;
    private String givenCalculatePower;
    private String productActivityPrice;
    private String productDiscountPrice;
    private String originItemId;
    private String promotionAmount;
    private String couponValue;
    private String hasCoupon;
    private String materialLibType;
    private String searchWord;
    private String siteTB;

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


    public int getMallType() {
        return mallType;
    }

    public void setMallType(int mallType) {
        this.mallType = mallType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    /**
     * Getter only; no setter exists for the logo.
     */
    public String getProductLogo() {
        return productLogo;
    }

    public String getProductSales() {
        return productSales;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getAtoshiGiftRatio() {
        return atoshiGiftRatio;
    }

    public void setAtoshiGiftRatio(String atoshiGiftRatio) {
        this.atoshiGiftRatio = atoshiGiftRatio;
    }

    public String getGivenCalculatePower() {
        return givenCalculatePower;
    }

    public void setGivenCalculatePower(String givenCalculatePower) {
        this.givenCalculatePower = givenCalculatePower;
    }

    public String getProductActivityPrice() {

        return productActivityPrice;
    }

    public void setProductActivityPrice(String productActivityPrice) {
        this.productActivityPrice = productActivityPrice;
    }
}
