/*
 * Two prices, annotated @Expose so Gson handles them when expose-only filtering is on.
 */
package com.peldetec.yuanzi.module.common.bean;

import com.google.gson.annotations.Expose;

/**
 * 汇率
 */
public class ExchangeRatio {

    @Expose
    public double atoshiToDollarPrice;
    @Expose
    public double atoshiToRmbPrice;

}
