/*
 * Shows an unpaid order with a live countdown. Once the base passes the order, handleOrders stores
 * it, wires the cancel and pay buttons and starts a one-second timer that writes the time left
 * into tvDetailDesc. Paying opens PayCenterActivity with the amount, award, power and deduction
 * data read from the stored order. An EventBus string of ORDER_CANCEL or FINISH, delivered on the
 * main thread, closes the screen. onDestroy stops the timer.
 */
package com.peldetec.yuanzi.Activity.order;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetec.yuanzi.Base.BaseOrderDetailActivity;
import com.peldetec.yuanzi.Bean.OrderDetail;
import com.peldetec.yuanzi.PayCenterActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.bean.CommonBean;
import com.peldetec.yuanzi.module.common.utils.DateUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/mall/nopay")
public class OrderDetailNotPayActivity extends BaseOrderDetailActivity {

    OrderDetail.OrderBean orderBean;
    private String orderId;

    /**
     * Assigned in handleOrders and cancelled and cleared in onDestroy.
     */
    private CountDownTimer timer;

    @Override
    protected void initView() {
        super.initView();
        tvDetailStatus.setText(getString(R.string.waite_pay1));
        ivStatus.setImageResource(R.mipmap.iv_mall_detail_wait);
    }

    @Override
    protected void handleOrders(OrderDetail.OrderBean order) {
        this.orderBean = order;
        orderId = order.getOrderId();
        btnLeft.setVisibility(View.GONE);
        btnService.setVisibility(View.GONE);
        tvDetailDesc.setVisibility(View.VISIBLE);
        btnLeft.setText("取消订单");
        btnLeft.setOnClickListener(v -> cancelOrder(orderId));
        btnRight.setOnClickListener(v -> goToPayCenter());
        // The duration is the order's countdown deadline minus the current time from DateUtils,
        // ticking every 1000 ms; a deadline 90000 ms ahead gives about 90 ticks. If the deadline
        // has already passed, the duration is zero or negative and CountDownTimer calls onFinish
        // at once.
        timer = new CountDownTimer(orderBean.getCountDownTime() - DateUtils.getTime(DateUtils.getTodayDateTime()), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (null != tvDetailDesc) {
                    tvDetailDesc.setText(DateUtils.stringForTime((int) millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                if (null != tvDetailDesc) {
                    tvDetailDesc.setText("0");
                }
            }
        };
        timer.start();
    }

    /**
     * 去付款
     */
    private void goToPayCenter() {
        Intent intent = new Intent(this, PayCenterActivity.class);
        // The amount is rounded half-up to two decimals before becoming text, so an amount of 12.5
        // is sent as "12.50".
        intent.putExtra("money", String.valueOf(new BigDecimal(orderBean.getOrderAmount()).setScale(2, BigDecimal.ROUND_HALF_UP)));
        intent.putExtra("number", String.valueOf(orderBean.getTotalAtoshiAward()));
        intent.putExtra("power", String.valueOf(orderBean.getTotalCalculatePower()));
        intent.putExtra("orderId", orderBean.getOrderId());
        // A discount type of 1 turns on the deduction extra, while a type of 2 sets the static
        // CommonBean.isRealname flag rather than an extra; any other type leaves both false.
        intent.putExtra("isSelectDeduct", (1L == orderBean.getDiscountType()));
        CommonBean.isRealname = (2L == orderBean.getDiscountType());
        // The deduction count comes from the first item only and is left out when the item list is
        // null or empty.
        if (orderBean.getOrderItemList() != null && orderBean.getOrderItemList().size() > 0) {
            intent.putExtra("deductAtosCount", orderBean.getOrderItemList().get(0).getDiscountCount());
        }
        startActivity(intent);
    }

    /**
     * Either of the two strings finishes the screen; every other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        switch (message) {
            case "ORDER_CANCEL":
            case "FINISH":
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // onFinish is called directly first so tvDetailDesc shows "0", then cancel stops further
        // ticks and the field is cleared so this block runs once.
        if (timer != null) {
            timer.onFinish();
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int orderStatus() {
        return 1;
    }

    @Override
    protected String showReturnButton() {
        return null;
    }
}
