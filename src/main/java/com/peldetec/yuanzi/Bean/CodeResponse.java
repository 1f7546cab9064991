/*
 * Wraps one CodeData under supplierSettled; getSupplierSettled returns null until that field is
 * set.
 */
package com.peldetec.yuanzi.Bean;

public class CodeResponse {

    private CodeData supplierSettled;

    public CodeData getSupplierSettled() {
        return supplierSettled;
    }

    public void setSupplierSettled(CodeData supplierSettled) {
        this.supplierSettled = supplierSettled;
    }
}
