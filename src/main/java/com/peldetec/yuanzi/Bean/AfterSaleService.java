/*
 * Holds an isOk value stored as an int and a list of service options. Each option has a
 * description and a numeric serviceType.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class AfterSaleService {

    private int isOk;
    private List<ListBean> list;

    public int getIsOk() {
        return isOk;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String desc;
        private int serviceType;

        public String getDesc() {
            return desc;
        }

        public int getServiceType() {
            return serviceType;
        }
    }
}
