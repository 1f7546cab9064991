/*
 * Holds a boolean b, read through isExist and set through setB, plus a collectShopId int that has
 * only a getter.
 */
package com.peldetec.yuanzi.Bean;

public class IsExistInFav {

    /**
     * b : true
     * collectShopId : 6
     */

    private boolean b;
    private int collectShopId;

    public boolean isExist() {
        return b;
    }

    public void setB(boolean b) {
        this.b = b;
    }

    public int getCollectShopId() {
        return collectShopId;
    }

}
