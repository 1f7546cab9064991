/*
 * Holds a list of nested sort entries, each pairing a material id with a kind name. Both are
 * read-only Strings, so any numeric use of the id must parse it.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class MallUnionMaterialSort {

    private List<MaterialSortListBean> materialSortList;

    public List<MaterialSortListBean> getMaterialSortList() {
        return materialSortList;
    }

    public static class MaterialSortListBean {

        private String materialId;
        private String kindName;

        public String getMaterialId() {
            return materialId;
        }

        public String getKindName() {
            return kindName;
        }
    }
}
