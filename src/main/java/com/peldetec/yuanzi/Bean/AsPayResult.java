/*
 * Carries payment totals; it has no setters or constructor, so values stay at their defaults (0.0
 * and null) unless assigned by reflection.
 */
package com.peldetec.yuanzi.Bean;

public class AsPayResult {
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
