package com.peldetec.yuanzi.Bean;

import java.util.List;

public class AfterSaleService {

    private List<ListBean> list;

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
