/*
 * Holds one int flag, isShop, with a getter and setter; the sample value is 1.
 */
package com.peldetec.yuanzi.Bean;

public class HasShopBean {

    /**
     * isShop : 1
     */

    private int isShop;

    public int getIsShop() {
        return isShop;
    }

    public void setIsShop(int isShop) {
        this.isShop = isShop;
    }
}
