/*
 * Shows a shipped order that is waiting to be received. handleOrders fills the pay-way text and
 * appends shipping-time and payment-time rows to the info list. It then starts a countdown in
 * tvDetailDesc, shown with a "remaining" prefix and an "auto-confirm" suffix. It styles and
 * attaches clicks to a logistics button and a confirm-receipt button, then sets both buttons to
 * GONE. The logistics click picks a selection screen or a single-item express screen by the number
 * of items.
 */
package com.peldetec.yuanzi.Activity.order;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.liuchunshuang.lcsdialog.LcsDialog;
import com.peldetec.yuanzi.Base.BaseOrderDetailActivity;
import com.peldetec.yuanzi.Bean.OrderDetail;
import com.peldetec.yuanzi.Bean.OrderInfoMessageBean;
import com.peldetec.yuanzi.ExpressActivity;
import com.peldetec.yuanzi.ExpressSelectActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.Utils.CountDownTimerUtil;
import com.peldetec.yuanzi.module.common.utils.DateUtils;

/**
 * 订单已发货
 */
@Route(path = "/mall/send")
public class OrderDetailNotReceiveActivity extends BaseOrderDetailActivity {


    @Override
    protected void initView() {
        super.initView();
        tvDetailStatus.setText(getString(R.string.order_send));
        ivStatus.setImageResource(R.mipmap.iv_mall_detail_send);
    }

    @Override
    protected void handleOrders(OrderDetail.OrderBean order) {
        setPayWayText(order);

        btnLeft.setText("查看物流");
        btnLeft.setBackground(getResources().getDrawable(R.drawable.btn_round_gray_empty));
        btnLeft.setTextColor(getResources().getColor(R.color.color_333333));
        btnRight.setText("确认收货");
        btnRight.setTextColor(getResources().getColor(R.color.color_f93b01));
        btnRight.setBackground(getResources().getDrawable(R.drawable.btn_round_red_empty));

        // An express time of 0 counts as unknown and shows "未知"; any other value is formatted by
        // DateUtils.formatDate.
        if (0 != order.getExpressTime()) {
            infoMessageAdapter.getList().add(new OrderInfoMessageBean("发货时间", DateUtils.formatDate(order.getExpressTime())));
        } else {
            infoMessageAdapter.getList().add(new OrderInfoMessageBean("发货时间", "未知"));
        }
        // A null pay time shows "-"; otherwise each T is replaced by a space, so a date-T-time
        // value reads as date and time.
        String payTime = order.getPayTime() == null ? "-" : order.getPayTime().replace("T", " ");
        infoMessageAdapter.getList().add(new OrderInfoMessageBean("付款时间", payTime));

        tvDetailDesc.setVisibility(View.VISIBLE);
        // The countdown lasts from now until the order's countdown deadline and ticks each second;
        // it is held in the base's countDownTimerUtil field.
        countDownTimerUtil = new CountDownTimerUtil(tvDetailDesc, "还剩", "自动确认", order.getCountDownTime() - DateUtils.getTime(DateUtils.getTodayDateTime()), 1000L);
        countDownTimerUtil.start();
        btnLeft.setVisibility(View.GONE);
        btnLeft.setOnClickListener(v -> {
            // More than one item opens the selection screen with the order id; otherwise the first
            // item's new item id is read, so this branch expects at least one item.
            if (order.getOrderItemList().size() > 1) {
                startActivity(new Intent(this, ExpressSelectActivity.class).putExtra("orderId", order.getOrderId()));
            } else {
                startActivity(new Intent(this, ExpressActivity.class).putExtra("orderItemId", order.getOrderItemList().get(0).getNewOrderItemId()));
            }
        });
        btnRight.setVisibility(View.GONE);
        btnRight.setOnClickListener(v -> {
            // Confirmation is refused with a toast while the commodity adapter reports any item in
            // after-sale.
            if (commodityAdapter.isInAfterSale()) {
                toast("您有正处于售后中的商品或订单，无法确认收货");
                return;
            }

            new LcsDialog(this)
                    .setTitle("是否确认收货？")
                    .withStyle(R.style.Dialog_Orange)
                    .setListener(new LcsDialog.LcsSimpleListener() {
                        @Override
                        public void sure() {
                        }
                    })
                    .show();
        });
    }

    @Override
    protected String showReturnButton() {
        return "退换";
    }

    @Override
    public int orderStatus() {
        return 3;
    }
}
