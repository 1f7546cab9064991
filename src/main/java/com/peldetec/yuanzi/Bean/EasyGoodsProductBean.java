/*
 * Holds a single product name string, exposed only through its getter.
 */
package com.peldetec.yuanzi.Bean;

public class EasyGoodsProductBean {

    private String productName;

    public String getProductName() {
        return productName;
    }
}
