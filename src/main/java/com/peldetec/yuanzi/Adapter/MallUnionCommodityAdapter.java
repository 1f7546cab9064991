package com.peldetec.yuanzi.Adapter;

/**
 * Union mall product grid (material lists and union search). The rows are those of the similar
 * products list: same item bean, same layout, same tap into the union product detail.
 */
public class MallUnionCommodityAdapter extends MallSimilarityAdapter {

    public MallUnionCommodityAdapter(int layoutResId) {
        super(layoutResId);
    }
}
