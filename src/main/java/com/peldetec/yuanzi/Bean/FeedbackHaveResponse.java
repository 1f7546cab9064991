/*
 * Carries one int flag, haveRespond, through a getter and setter; the sample value is 0.
 */
package com.peldetec.yuanzi.Bean;

public class FeedbackHaveResponse {

    /**
     * haveRespond : 0
     */

    private int haveRespond;

    public int getHaveRespond() {
        return haveRespond;
    }

    public void setHaveRespond(int haveRespond) {
        this.haveRespond = haveRespond;
    }
}
