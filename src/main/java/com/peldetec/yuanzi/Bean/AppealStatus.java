/*
 * Carries one integer, ok, set and read through plain accessors.
 */
package com.peldetec.yuanzi.Bean;

public class AppealStatus {

    private int ok;

    public int getOk() {
        return ok;
    }

    public void setOk(int ok) {
        this.ok = ok;
    }
}
