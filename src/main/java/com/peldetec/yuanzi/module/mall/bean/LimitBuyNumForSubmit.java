/*
 * Wraps a single LimitBuyNumModel under resultMap, null until setResultMap stores a reference.
 */
package com.peldetec.yuanzi.module.mall.bean;

public class LimitBuyNumForSubmit {

    private LimitBuyNumModel resultMap;

    public LimitBuyNumModel getResultMap() {
        return resultMap;
    }

    public void setResultMap(LimitBuyNumModel resultMap) {
        this.resultMap = resultMap;
    }
}
