/*
 * Holds one attribute value name string, null until set through setAttrValueName.
 */
package com.peldetec.yuanzi.Bean;

public class EasyGoodsSkuAttrValueBean {
    private String attrValueName;

    public String getAttrValueName() {
        return attrValueName;
    }

    public void setAttrValueName(String attrValueName) {
        this.attrValueName = attrValueName;
    }
}
