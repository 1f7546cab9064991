/*
 * Holds a single pay URL string, exposed read-only with no setter.
 */
package com.peldetec.yuanzi.Bean;

public class ScanPayBean {

    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }
}
