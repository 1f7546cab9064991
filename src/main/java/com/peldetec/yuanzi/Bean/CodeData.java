/*
 * Holds two strings, settledAgreement and customerWX, with plain accessors; it sits under
 * supplierSettled in CodeResponse, and unset fields read as null.
 */
package com.peldetec.yuanzi.Bean;

public class CodeData {

    private String settledAgreement;
    private String customerWX;

    public String getSettledAgreement() {
        return settledAgreement;
    }

    public void setSettledAgreement(String settledAgreement) {
        this.settledAgreement = settledAgreement;
    }

    public String getCustomerWX() {
        return customerWX;
    }

    public void setCustomerWX(String customerWX) {
        this.customerWX = customerWX;
    }
}
