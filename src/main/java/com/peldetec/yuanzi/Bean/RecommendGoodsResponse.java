/*
 * Wraps a RecommendGoodsResData under res; getRes returns null until setRes is called.
 */
package com.peldetec.yuanzi.Bean;

public class RecommendGoodsResponse {

    private RecommendGoodsResData res;

    public RecommendGoodsResData getRes() {
        return res;
    }

    public void setRes(RecommendGoodsResData res) {
        this.res = res;
    }
}
