/*
 * Holds one order id string, read and written through its getter and setter.
 */
package com.peldetec.yuanzi.Bean;

public class RemindSendBean {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
