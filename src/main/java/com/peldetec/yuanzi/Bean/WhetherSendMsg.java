/*
 * Holds one read-only boolean status, false unless set otherwise.
 */
package com.peldetec.yuanzi.Bean;

public class WhetherSendMsg {

    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
