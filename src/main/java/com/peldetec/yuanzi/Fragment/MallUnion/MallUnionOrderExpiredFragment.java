/*
 * Lists expired orders: both branches give status "3", so every channel sends it, together with
 * the sub-status text 已失效.
 */
package com.peldetec.yuanzi.Fragment.MallUnion;

import com.peldetec.yuanzi.Activity.MallReturnMoneyManager;

public class MallUnionOrderExpiredFragment extends BaseMallUnionOrderFragment {
    @Override
    protected String getOrderType() {
        //(0所有 1待结算 2已结算 3已失效 4待审核)
        String type;
        if (channel == MallReturnMoneyManager.TB_RETURN_MONEY_DETAIL) {
            type = "3";
        } else {
            type = "3";
        }

        return type;
    }

    @Override
    protected String getOrderWPHType() {
        return "已失效";
    }
}
