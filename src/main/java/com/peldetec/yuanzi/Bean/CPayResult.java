/*
 * Same fields and types as AsPayResult but an unrelated class; with no setters, values stay at
 * defaults 0.0 and null unless written reflectively.
 */
package com.peldetec.yuanzi.Bean;

public class CPayResult {
    private double totalAtoshiAward;
    private String totalCalculatePower;
    private String orderAmount;
    private String payAmount;

    public double getTotalAtoshiAward() {
        return totalAtoshiAward;
    }

    public String getTotalCalculatePower() {
        return totalCalculatePower;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }
}
