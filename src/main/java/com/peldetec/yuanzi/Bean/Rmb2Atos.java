/*
 * Plain holder for two double amounts read and written through accessors, plus a public double
 * ratio that callers read and write directly.
 */
package com.peldetec.yuanzi.Bean;

public class Rmb2Atos {
    private double userRmb;

    public double getUserRmb() {
        return userRmb;
    }

    public void setUserRmb(double userRmb) {
        this.userRmb = userRmb;
    }

    public double getAtoshiRmbPrice() {
        return atoshiRmbPrice;
    }

    public void setAtoshiRmbPrice(double atoshiRmbPrice) {
        this.atoshiRmbPrice = atoshiRmbPrice;
    }

    private double atoshiRmbPrice;
    /**
     * Public with no accessors, unlike the two private fields, so any code holding the object can
     * change it, and it starts at 0.0.
     */
    public double atosWalletRatio;
}
