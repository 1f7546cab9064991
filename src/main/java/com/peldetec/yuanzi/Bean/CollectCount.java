/*
 * Carries two int counters, appUserAttention and count, with plain accessors; unset values read as
 * 0 rather than null.
 */
package com.peldetec.yuanzi.Bean;

public class CollectCount {

    private int appUserAttention;
    private int count;

    public int getAppUserAttention() {
        return appUserAttention;
    }

    public void setAppUserAttention(int appUserAttention) {
        this.appUserAttention = appUserAttention;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
