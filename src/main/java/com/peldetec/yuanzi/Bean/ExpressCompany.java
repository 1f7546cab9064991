/*
 * Holds a list of express companies, each with a code string and a company name. The list is null
 * until it is set.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class ExpressCompany {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String code;
        private String companyName;

        public String getCode() {
            return code;
        }

        public String getCompanyName() {
            return companyName;
        }
    }
}
