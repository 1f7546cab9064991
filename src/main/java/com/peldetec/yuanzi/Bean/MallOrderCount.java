/*
 * Holds an overall order count plus per-state counts. With no setters or constructor, the fields
 * are filled only by field-level access, and a plain instance reports zero for each.
 */
package com.peldetec.yuanzi.Bean;

public class MallOrderCount {

    private int count;
    private int waitSendCount;
    private int waitReceiveCount;
    private int waitEvaluateCount;
    private int portionSendCount;

    public int getCount() {
        return count;
    }

    public int getWaitSendCount() {
        return waitSendCount;
    }

    public int getWaitReceiveCount() {
        return waitReceiveCount;
    }

    public int getWaitEvaluateCount() {
        return waitEvaluateCount;
    }

    public int getPortionSendCount() {
        return portionSendCount;
    }
}
