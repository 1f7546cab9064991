/*
 * Wraps one attribute value object; getValue returns null until setValue is called.
 */
package com.peldetec.yuanzi.Bean;

public class EasyGoodsSkuAttrBean {
    private EasyGoodsSkuAttrValueBean value;
    public EasyGoodsSkuAttrValueBean getValue() {
        return value;
    }
    public void setValue(EasyGoodsSkuAttrValueBean value) {
        this.value = value;
    }
}
