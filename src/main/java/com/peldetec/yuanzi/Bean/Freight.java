/*
 * Holds one computed freight amount as a double, read only through its getter.
 */
package com.peldetec.yuanzi.Bean;

public class Freight {

    /**
     * calculateFreight : 0
     */

    private double calculateFreight;

    public double getCalculateFreight() {
        return calculateFreight;
    }
}
