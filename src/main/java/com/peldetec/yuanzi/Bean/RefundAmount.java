/*
 * Wraps one result object carrying two amounts, freight and return. Both are read-only Strings
 * that need parsing before any arithmetic.
 */
package com.peldetec.yuanzi.Bean;

public class RefundAmount {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String freightAmount;
        private String returnAmount;

        public String getFreightAmount() {
            return freightAmount;
        }

        public String getReturnAmount() {
            return returnAmount;
        }
    }
}
