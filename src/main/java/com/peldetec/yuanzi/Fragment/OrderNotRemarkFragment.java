/*
 * Shows the tab for orders awaiting review. A row tap opens the finished-order detail screen, the
 * left button opens delivery tracking, and the right button starts a review. The constructor can
 * take a showLeftButton flag that is kept in a field. Both buttons check the item count to choose
 * between a per-item picker and the single-item screen, and they look up each order by position in
 * list.
 */
package com.peldetec.yuanzi.Fragment;

import android.content.Intent;

import com.peldetec.yuanzi.Activity.order.OrderDetailFinishActivity;
import com.peldetec.yuanzi.Adapter.BaseOrderAdapter;
import com.peldetec.yuanzi.Adapter.OrderNotRemarkAdapter;
import com.peldetec.yuanzi.Base.BaseOrderListFragment;
import com.peldetec.yuanzi.Bean.OrderListNew;
import com.peldetec.yuanzi.ExpressActivity;
import com.peldetec.yuanzi.ExpressSelectActivity;
import com.peldetec.yuanzi.RemarkSelectActivity;
import com.peldetec.yuanzi.RemarkWriteActivity;

import java.io.Serializable;
import java.util.List;

public class OrderNotRemarkFragment extends BaseOrderListFragment {
    private OrderNotRemarkAdapter adapter;
    /**
     * Defaults to true when the no-argument constructor is used.
     */
    private boolean showLeftButton = true;

    public OrderNotRemarkFragment() {

    }

    public OrderNotRemarkFragment(boolean showLeftButton) {
        this.showLeftButton = showLeftButton;
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new OrderNotRemarkAdapter(getActivity());
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            startActivity(new Intent(getActivity(), OrderDetailFinishActivity.class)
                    .putExtra("orderId", list.get(position).getTransactionOrder().getOrderId())
            );
        });
        adapter.setOnOperaterBarClickListener(new BaseOrderAdapter.OnOperaterBarClick() {
            @Override
            public void onLeftClick(int position) {
                // A null item list skips both branches, and so does an empty one, so the left
                // button then does nothing.
                if (list.get(position).getOrderItems() != null && list.get(position).getOrderItems().size() > 1) {
                    startActivity(new Intent(getActivity(), ExpressSelectActivity.class)
                            .putExtra("orderId", list.get(position).getTransactionOrder().getOrderId())
                    );
                } else if (list.get(position).getOrderItems() != null && !list.get(position).getOrderItems().isEmpty()) {
                    startActivity(new Intent(getActivity(), ExpressActivity.class)
                            .putExtra("orderItemId", list.get(position).getOrderItems().get(0).getNewOrderItem().getNewOrderItemId())
                    );
                }
            }

            @Override
            public void onRightClick(int position) {
                // The else branch covers one item and also null or empty item lists, which go to
                // the review screen as they are.
                if (list.get(position).getOrderItems() != null && list.get(position).getOrderItems().size() > 1) {
                    startActivity(new Intent(getActivity(), RemarkSelectActivity.class)
                            .putExtra("orderId", list.get(position).getTransactionOrder().getOrderId())
                    );
                } else {
                    startActivity(new Intent(getActivity(), RemarkWriteActivity.class)
                            .putExtra("orderItem", (Serializable) list.get(position).getOrderItems())
                            .putExtra("order", list.get(position).getTransactionOrder())
                    );
                }
            }
        });
    }

    @Override
    protected void updateOrder(List<OrderListNew.OrderInfoListBean.ListBean> list) {
        adapter.updata(list);
    }

    @Override
    protected int getOrderType() {
        // The value 8 is also one of the statuses that OrderAllFragment sends to the
        // finished-order screen.
        return 8;
    }
}
