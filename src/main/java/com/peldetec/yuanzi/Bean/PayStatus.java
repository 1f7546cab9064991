/*
 * Holds three values: calculatePower and orderAmount as text, and awardAtoshiNumber as a double
 * that reads 0.0 until set. Every field has a setter, and the strings must be parsed before
 * arithmetic.
 */
package com.peldetec.yuanzi.Bean;

public class PayStatus {
    private String calculatePower;
    private String orderAmount;
    private double awardAtoshiNumber;

    public String getCalculatePower() {
        return calculatePower;
    }

    public void setCalculatePower(String calculatePower) {
        this.calculatePower = calculatePower;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getAwardAtoshiNumber() {
        return awardAtoshiNumber;
    }

    public void setAwardAtoshiNumber(double awardAtoshiNumber) {
        this.awardAtoshiNumber = awardAtoshiNumber;
    }
}
