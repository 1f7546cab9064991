/*
 * Wraps a single string value with a getter and setter.
 */
package com.peldetec.yuanzi.module.common.bean;

public class CommonKeyWordBean {

    String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
