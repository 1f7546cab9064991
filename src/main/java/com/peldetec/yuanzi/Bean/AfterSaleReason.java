/*
 * Holds a list of return reasons, each with a display name and a numeric id. The list reference is
 * null until something sets it.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class AfterSaleReason {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String reasonName;
        private int returnReasonId;

        public String getReasonName() {
            return reasonName;
        }

        public int getReturnReasonId() {
            return returnReasonId;
        }
    }
}
