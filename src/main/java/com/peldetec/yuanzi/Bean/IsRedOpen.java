/*
 * Holds a public long minServiceCharge and a private int enabled that is read only through
 * getEnabled.
 */
package com.peldetec.yuanzi.Bean;

public class IsRedOpen {
    /**
     * minServiceCharge : 11110
     */

    public long minServiceCharge;

    /**
     * enabled : 1
     */

    private int enabled;

    public int getEnabled() {
        return enabled;
    }

}
