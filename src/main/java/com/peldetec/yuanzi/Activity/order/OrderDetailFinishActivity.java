/*
 * Shows the detail of a finished order, reporting status 5 to BaseOrderDetailActivity. initView
 * sets the success text and icon and requests guess-like data. handleOrders stores the order,
 * appends time rows and configures the buttons. onClick sends the user to logistics or review
 * screens, choosing a selection screen when the order has more than one item.
 */
package com.peldetec.yuanzi.Activity.order;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetec.yuanzi.Base.BaseOrderDetailActivity;
import com.peldetec.yuanzi.Bean.OrderDetail;
import com.peldetec.yuanzi.Bean.OrderInfoMessageBean;
import com.peldetec.yuanzi.ExpressActivity;
import com.peldetec.yuanzi.ExpressSelectActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.RemarkSelectActivity;
import com.peldetec.yuanzi.RemarkWriteActivity;
import com.peldetec.yuanzi.module.common.utils.DateUtils;

import java.io.Serializable;

@Route(path = "/mall/finish")
public class OrderDetailFinishActivity extends BaseOrderDetailActivity implements View.OnClickListener {
    /**
     * Set by handleOrders and read by onClick to build the target intents.
     */
    private OrderDetail.OrderBean order;

    @Override
    public int orderStatus() {
        return 5;
    }

    @Override
    protected void initView() {
        super.initView();
        tvDetailStatus.setText(getString(R.string.deal_success));
        ivStatus.setImageResource(R.mipmap.iv_mall_detail_success);
        getGuessData();
    }

    @Override
    protected void handleOrders(OrderDetail.OrderBean order) {
        this.order = order;
        setPayWayText(order);
        btnLeft.setText("查看物流");
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        // The logistics button gets its text and listener but stays hidden; only the right button
        // may show.
        btnLeft.setVisibility(View.GONE);
        btnRight.setVisibility(View.VISIBLE);

        // A missing pay time shows "未知时间"; otherwise each 'T' is replaced by a space to split date
        // from time.
        String payTime = order.getPayTime() == null ? "未知时间" : order.getPayTime().replace("T", " ");
        infoMessageAdapter.getList().add(new OrderInfoMessageBean("付款时间", payTime));
        // A time of 0 is treated as not recorded and shown as "未知"; any other value is formatted
        // by DateUtils.formatDate.
        if (0 != order.getFinishTime()) {
            infoMessageAdapter.getList().add(new OrderInfoMessageBean("成交时间", DateUtils.formatDate(order.getFinishTime())));
        } else {
            infoMessageAdapter.getList().add(new OrderInfoMessageBean("成交时间", "未知"));
        }
        if (0 != order.getExpressTime()) {
            infoMessageAdapter.getList().add(new OrderInfoMessageBean("发货时间", DateUtils.formatDate(order.getExpressTime())));
        } else {
            infoMessageAdapter.getList().add(new OrderInfoMessageBean("发货时间", "未知"));
        }

        // Status 8 offers a first review ("去评价") and 9 a follow-up review ("追评"); any other status
        // hides the right button.
        if (order.getOrderStatus() == 8) {
            btnRight.setText("去评价");
        } else if (order.getOrderStatus() == 9) {
            btnRight.setText("追评");
        } else {
            btnRight.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // More than one item leads to a selection screen keyed by orderId; otherwise the
                // first item's new order item id goes straight to ExpressActivity.
                if (order.getOrderItemList() != null && order.getOrderItemList().size() > 1) {
                    startActivity(new Intent(this, ExpressSelectActivity.class).putExtra("orderId",
                            order.getOrderId()));
                } else {
                    startActivity(new Intent(this, ExpressActivity.class).putExtra("orderItemId",
                            order.getOrderItemList().get(0).getNewOrderItemId()));
                }
                break;
            case R.id.btn_right:
                // Review is blocked while any commodity is in after-sale, as reported by the
                // inherited adapter.
                if (commodityAdapter.isInAfterSale()) {
                    toast("您有正处于售后中的商品或订单，无法评价");
                    return;
                }
                if (order.getOrderItemList() != null && order.getOrderItemList().size() > 1) {
                    startActivity(new Intent(this, RemarkSelectActivity.class).putExtra("orderId",
                            order.getOrderId()));
                } else {
                    Intent intent = new Intent(this, RemarkWriteActivity.class);
                    // The whole item list is passed as a Serializable extra together with the
                    // order id.
                    intent.putExtra("orderItem", (Serializable) order.getOrderItemList());
                    intent.putExtra("orderId", order.getOrderId());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected String showReturnButton() {
        // The base class uses this as the label of its return button.
        return "申请售后";
    }
}
