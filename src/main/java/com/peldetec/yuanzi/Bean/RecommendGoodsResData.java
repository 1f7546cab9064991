/*
 * Holds a page of RecommendGoodsBean entries and the page count, both read-only.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class RecommendGoodsResData {

    private List<RecommendGoodsBean> list;
    private int pages;

    public List<RecommendGoodsBean> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
