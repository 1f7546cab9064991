/*
 * Reuses all of MallUnionOrderAdapter except the status text. Its getStatusText replaces the
 * parent's table rather than extending it, so the parent's codes are never looked up for these
 * rows.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;

import com.peldetec.yuanzi.Activity.MallReturnMoneyManager;

/**
 * 淘宝 rebate orders: the rows are the common ones, but 淘宝 numbers its order states its own way.
 */
public class MallUnionOrderTaoBaoAdapter extends MallUnionOrderAdapter {

    public MallUnionOrderTaoBaoAdapter(Context context, int channel) {
        super(context, channel);
    }

    @Override
    protected String getStatusText(String status) {
        if (status == null) {
            return "";
        }
        // A null status gives an empty label and an unmatched code is shown raw, the same
        // fallbacks as the parent.
        switch (status) {
            case MallReturnMoneyManager.ORDER_STATUS_TAO_BAO_PAYED:
                return "订单付款";
            case MallReturnMoneyManager.ORDER_STATUS_TAO_BAO_ALREADY_LOSE:
                return "已失效";
            case MallReturnMoneyManager.ORDER_STATUS_TAO_BAO_SUCCEED:
                return "订单成功";
            case MallReturnMoneyManager.ORDER_STATUS_TAO_BAO_ALREADY_ACCOUNT:
                return "已结算";
            default:
                return status;
        }
    }
}
