/*
 * Lists orders of every status by sending status "0" and an empty sub-status.
 */
package com.peldetec.yuanzi.Fragment.MallUnion;

public class MallUnionOrderAllFragment extends BaseMallUnionOrderFragment {

    @Override
    protected String getOrderType() {
        //0所有 1待结算 2已结算 3已失效 4待审核
        return "0";
    }

    @Override
    protected String getOrderWPHType() {
        return "";
    }
}
