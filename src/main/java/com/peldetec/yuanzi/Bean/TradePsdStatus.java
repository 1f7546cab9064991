/*
 * Holds one read-only boolean status, false unless the field is set otherwise.
 */
package com.peldetec.yuanzi.Bean;

public class TradePsdStatus {

    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
