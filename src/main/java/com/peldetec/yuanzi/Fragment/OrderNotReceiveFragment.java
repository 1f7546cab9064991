/*
 * Shows the not-received order tab. The left button opens delivery tracking and the right button
 * confirms receipt after a dialog. A row tap opens the not-received detail screen for that
 * orderId. updateOrder only forwards rows to the adapter, and the click handlers look up each
 * order by position in list.
 */
package com.peldetec.yuanzi.Fragment;

import android.content.Intent;

import com.liuchunshuang.lcsdialog.LcsDialog;
import com.peldetec.yuanzi.Activity.order.OrderDetailNotReceiveActivity;
import com.peldetec.yuanzi.Adapter.BaseOrderAdapter;
import com.peldetec.yuanzi.Adapter.OrderNotReceiveAdapter;
import com.peldetec.yuanzi.Base.BaseOrderListFragment;
import com.peldetec.yuanzi.Bean.OrderListNew;
import com.peldetec.yuanzi.ExpressActivity;
import com.peldetec.yuanzi.ExpressSelectActivity;
import com.peldetec.yuanzi.R;

import java.util.List;

public class OrderNotReceiveFragment extends BaseOrderListFragment {
    private OrderNotReceiveAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        adapter = new OrderNotReceiveAdapter(getActivity());
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseOrderAdapter.OnClick() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), OrderDetailNotReceiveActivity.class);
                intent.putExtra("orderId", list.get(position).getTransactionOrder().getOrderId());
                startActivity(intent);
            }
        });
        adapter.setOnOperaterBarClickListener(new BaseOrderAdapter.OnOperaterBarClick() {
            @Override
            public void onLeftClick(int position) {
                // An order with more than one item opens a picker by orderId. Otherwise the first
                // item's id goes straight to the tracking screen.
                if (list.get(position).getOrderItems().size() > 1) {
                    startActivity(new Intent(getActivity(), ExpressSelectActivity.class)
                            .putExtra("orderId", list.get(position).getTransactionOrder().getOrderId())
                    );
                } else {
                    startActivity(new Intent(getActivity(), ExpressActivity.class)
                            .putExtra("orderItemId", list.get(position).getOrderItems().get(0).getNewOrderItem().getNewOrderItemId())
                    );
                }
            }

            @Override
            public void onRightClick(int position) {
                // The receive request is sent only when the user presses confirm. Dismissing the
                // dialog leaves the order unchanged.
                new LcsDialog(getActivity()).withStyle(R.style.Dialog_Orange)
                        .setTitle("是否确认收货？")
                        .setListener(new LcsDialog.LcsSimpleListener() {
                            @Override
                            public void sure() {
                                receiveOrder(list.get(position).getTransactionOrder().getOrderId());
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    protected void updateOrder(List<OrderListNew.OrderInfoListBean.ListBean> list) {
        adapter.updata(list);
    }

    @Override
    protected int getOrderType() {
        // Status 7 is also the code that OrderAllFragment treats as awaiting receipt.
        return 7;
    }
}
