/*
 * Shows a partially shipped order. initView sets the partial-shipment status and icon.
 * handleOrders fills the pay-way text, hides the left and right buttons, shows the service button
 * and appends a payment-time row.
 */
package com.peldetec.yuanzi.Activity.order;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetec.yuanzi.Base.BaseOrderDetailActivity;
import com.peldetec.yuanzi.Bean.OrderDetail;
import com.peldetec.yuanzi.Bean.OrderInfoMessageBean;
import com.peldetec.yuanzi.R;

/**
 * 订单部分发货
 */
@Route(path = "/mall/partsent")
public class OrderDetailPartActivity extends BaseOrderDetailActivity {

    @Override
    protected void initView() {
        super.initView();
        tvDetailStatus.setText(getString(R.string.part_commodity_send));
        ivStatus.setImageResource(R.mipmap.iv_mall_detail_send);
    }

    @Override
    protected void handleOrders(OrderDetail.OrderBean order) {
        setPayWayText(order);

        btnRight.setVisibility(View.GONE);//按钮隐藏
        btnLeft.setVisibility(View.GONE);
        btnService.setVisibility(View.VISIBLE);

        // A null pay time leaves the row blank; otherwise each T is replaced by a space, turning a
        // date-T-time value into date and time.
        String payTime = order.getPayTime() == null ? "" : order.getPayTime().replace("T", " ");
        infoMessageAdapter.getList().add(new OrderInfoMessageBean("付款时间", payTime));
    }

    @Override
    protected String showReturnButton() {
        return null;
    }

    @Override
    public int orderStatus() {
        return 1;
    }
}
