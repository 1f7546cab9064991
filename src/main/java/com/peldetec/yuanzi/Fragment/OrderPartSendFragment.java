/*
 * Lists orders that have been partly shipped, reusing the unshipped-order adapter built with 2 as
 * its second argument. Tapping a row opens the partial-order detail. updateOrder refills the
 * adapter, and getOrderType reports 6 for this list.
 */
package com.peldetec.yuanzi.Fragment;

import android.content.Intent;

import com.peldetec.yuanzi.Activity.order.OrderDetailPartActivity;
import com.peldetec.yuanzi.Adapter.BaseOrderAdapter;
import com.peldetec.yuanzi.Adapter.OrderNotSendAdapter;
import com.peldetec.yuanzi.Base.BaseOrderListFragment;
import com.peldetec.yuanzi.Bean.OrderListNew;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;

import java.util.List;

//部分发货
public class OrderPartSendFragment extends BaseOrderListFragment {

    private OrderNotSendAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        adapter = new OrderNotSendAdapter(getActivity(), 2);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseOrderAdapter.OnClick() {
            @Override
            public void onItemClick(int position) {
                // Checks the index against the fragment's list, not the adapter's. When the row is
                // out of range, the user is asked to refresh instead of a detail screen opening.
                if (list.size() > position) {
                    Intent intent = new Intent(getActivity(), OrderDetailPartActivity.class);
                    intent.putExtra("orderId", list.get(position).getTransactionOrder().getOrderId());
                    startActivity(intent);
                } else {
                    ToastUtils.showToast("请刷新页面");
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
        return 6;
    }
}
