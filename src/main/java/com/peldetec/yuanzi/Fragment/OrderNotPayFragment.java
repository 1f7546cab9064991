/*
 * Shows the not-paid order tab: a row tap and the right button both open the not-paid detail
 * screen for that orderId, and the left button asks for confirmation before cancelling the order.
 * Rows are pushed to the adapter through updateOrder, and the click handlers look up orders by
 * position in list.
 */
package com.peldetec.yuanzi.Fragment;

import android.content.Intent;

import com.liuchunshuang.lcsdialog.LcsDialog;
import com.peldetec.yuanzi.Activity.order.OrderDetailNotPayActivity;
import com.peldetec.yuanzi.Adapter.BaseOrderAdapter;
import com.peldetec.yuanzi.Adapter.OrderNotPayAdapter;
import com.peldetec.yuanzi.Base.BaseOrderListFragment;
import com.peldetec.yuanzi.Bean.OrderListNew;
import com.peldetec.yuanzi.R;

import java.util.List;

public class OrderNotPayFragment extends BaseOrderListFragment {
    private OrderNotPayAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        adapter = new OrderNotPayAdapter(getActivity());
        recycler.setAdapter(adapter);
        // Every row opens the same detail screen, because this tab only lists one status.
        adapter.setOnItemClickListener(new BaseOrderAdapter.OnClick() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), OrderDetailNotPayActivity.class);
                intent.putExtra("orderId", list.get(position).getTransactionOrder().getOrderId());
                startActivity(intent);
            }
        });
        adapter.setOnOperaterBarClickListener(new BaseOrderAdapter.OnOperaterBarClick() {
            @Override
            public void onLeftClick(int position) {
                // The cancel request runs only after the user confirms the dialog.
                new LcsDialog(requireActivity()).withStyle(R.style.Dialog_Orange)
                        .setTitle("亲，您确定要取消订单吗？")
                        .setListener(new LcsDialog.LcsSimpleListener() {
                            @Override
                            public void sure() {
                                cancelOrder(list.get(position).getTransactionOrder().getOrderId());
                            }
                        })
                        .show();
            }

            @Override
            public void onRightClick(int position) {
                // The right button also opens the detail screen, the same as a row tap.
                startActivity(new Intent(getActivity(), OrderDetailNotPayActivity.class)
                        .putExtra("orderId", list.get(position).getTransactionOrder().getOrderId())
                );
            }
        });
    }

    @Override
    protected void updateOrder(List<OrderListNew.OrderInfoListBean.ListBean> list) {
        adapter.updata(list);
    }

    @Override
    protected int getOrderType() {
        // Matches status 1, which OrderAllFragment also routes to the not-paid detail screen.
        return 1;
    }
}
