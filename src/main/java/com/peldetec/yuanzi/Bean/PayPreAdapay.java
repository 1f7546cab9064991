/*
 * Holds two read-only strings, payInfo and prePayUrl, both null until populated.
 */
package com.peldetec.yuanzi.Bean;

public class PayPreAdapay {

    private String payInfo;
    private String prePayUrl;

    public String getPayInfo() {
        return payInfo;
    }

    public String getPrePayUrl() {
        return prePayUrl;
    }
}
