/*
 * Holds a list of product classes, each with an id and a name. Entries are Serializable so they
 * can travel in an Intent or Bundle; the outer holder is not.
 */
package com.peldetec.yuanzi.module.mall.bean;

import java.io.Serializable;
import java.util.List;

public class MallClassFirst {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private int product_class_id;
        private String class_name;

        public int getProduct_class_id() {
            return product_class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        /**
         * The only writable field, so a caller can relabel an entry after it is read.
         */
        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }
    }
}
