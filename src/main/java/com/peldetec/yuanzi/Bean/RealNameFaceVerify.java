/*
 * Holds the bizId and verifyToken strings of a face verification request, each behind a plain
 * getter and setter with no checks.
 */
package com.peldetec.yuanzi.Bean;

public class RealNameFaceVerify {

    private String bizId;
    private String verifyToken;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }
}
