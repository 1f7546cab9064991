/*
 * Wraps a list of nested entries that each expose one read-only class_name string. The list itself
 * reads null when unset.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class MallClassFirst {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String class_name;

        public String getClass_name() {
            return class_name;
        }
    }
}
