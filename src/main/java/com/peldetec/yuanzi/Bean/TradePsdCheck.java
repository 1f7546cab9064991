/*
 * Read-only boolean result with no setter; it stays false unless filled by reflection, such as a
 * JSON parser.
 */
package com.peldetec.yuanzi.Bean;

public class TradePsdCheck {
    private boolean isRight;

    public boolean isRight() {
        return isRight;
    }
}
