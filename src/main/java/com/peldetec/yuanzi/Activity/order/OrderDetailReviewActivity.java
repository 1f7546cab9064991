/*
 * Shows an order whose payment is under review. initView sets the review status and the waiting
 * icon. handleOrders keeps the order and hides both the bottom button bar and the description
 * text, so this screen offers no order actions.
 */
package com.peldetec.yuanzi.Activity.order;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetec.yuanzi.Base.BaseOrderDetailActivity;
import com.peldetec.yuanzi.Bean.OrderDetail;
import com.peldetec.yuanzi.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单支付审核中
 */
@Route(path = "/mall/review")
public class OrderDetailReviewActivity extends BaseOrderDetailActivity {

    /**
     * Bound to the btm_bar view by OrderDetailReviewActivity_ViewBinding, which also sets it to
     * null on unbind.
     */
    @BindView(R.id.btm_bar)
    public ConstraintLayout bottomContainer;

    OrderDetail.OrderBean orderBean;


    @Override
    protected void initView() {
        super.initView();
        tvDetailStatus.setText(getString(R.string.order_pay_review));
        ivStatus.setImageResource(R.mipmap.iv_mall_detail_wait);
    }

    @Override
    protected void handleOrders(OrderDetail.OrderBean order) {
        this.orderBean = order;
        bottomContainer.setVisibility(View.GONE);
        tvDetailDesc.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus before the base teardown runs.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected String showReturnButton() {
        return null;
    }

    @Override
    public int orderStatus() {
        return 10000;
    }

}
