/*
 * Shows a closed order's detail screen on top of the shared order detail base. initView sets the
 * closed-status icon. When the base hands over the order, handleOrders hides the service and left
 * buttons, turns the right button into a delete button and picks the status text. A delete click
 * asks for confirmation in a dialog, and only confirming passes the stored order's id to
 * deleteOrder.
 */
package com.peldetec.yuanzi.Activity.order;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.liuchunshuang.lcsdialog.LcsDialog;
import com.peldetec.yuanzi.Base.BaseOrderDetailActivity;
import com.peldetec.yuanzi.Bean.OrderDetail;
import com.peldetec.yuanzi.R;

/**
 * 订单关闭Activity
 */
@Route(path = "/mall/close")
public class OrderDetailInvalidActivity extends BaseOrderDetailActivity implements View.OnClickListener {
    /**
     * Kept from handleOrders so the dialog's confirm callback can read the order id; it stays null
     * until handleOrders runs.
     */
    private OrderDetail.OrderBean order;

    @Override
    protected void initView() {
        super.initView();
        ivStatus.setImageResource(R.mipmap.iv_mall_detail_close);
    }

    @Override
    protected void handleOrders(OrderDetail.OrderBean order) {
        this.order = order;
        btnService.setVisibility(View.GONE);
        btnLeft.setVisibility(View.GONE);
        btnRight.setText("删除订单");
        btnRight.setOnClickListener(this);
        String auditStatus = this.order.getAuditStatus();
        // Only an audit status equal to exactly "3" shows the not-reviewed text; null, empty or
        // any other value falls through to the plain closed text, and isEmpty is checked before
        // equals.
        if (!TextUtils.isEmpty(auditStatus) && auditStatus.equals("3")) {
            tvDetailStatus.setText(getString(R.string.transaction_not_review));
        } else {
            tvDetailStatus.setText(getString(R.string.deal_close));
        }

        getGuessData();
    }

    @Override
    protected String showReturnButton() {
        return null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                // Deletion runs only from the dialog's sure callback, so dismissing the dialog
                // leaves the order untouched.
                new LcsDialog(this)
                        .setTitle("亲，确定要删除订单吗？")
                        .withStyle(R.style.Dialog_Orange)
                        .setListener(new LcsDialog.LcsSimpleListener() {
                            @Override
                            public void sure() {
                                deleteOrder(order.getOrderId());
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    public int orderStatus() {
        return 2;
    }
}
