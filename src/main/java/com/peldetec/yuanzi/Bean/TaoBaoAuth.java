/*
 * Wraps one authorization indicator kept as a string rather than a boolean, with a getter and a
 * setter.
 */
package com.peldetec.yuanzi.Bean;

public class TaoBaoAuth {
    private String ifAuthorization;

    public String getIfAuthorization() {
        return ifAuthorization;
    }

    public void setIfAuthorization(String ifAuthorization) {
        this.ifAuthorization = ifAuthorization;
    }
}
