/*
 * Carries one int, limitCanBuy, which reads 0 until set, with no bounds checked.
 */
package com.peldetec.yuanzi.module.mall.bean;

public class LimitBuyNumModel {

    private int limitCanBuy;

    public int getLimitCanBuy() {
        return limitCanBuy;
    }

    public void setLimitCanBuy(int limitCanBuy) {
        this.limitCanBuy = limitCanBuy;
    }
}
