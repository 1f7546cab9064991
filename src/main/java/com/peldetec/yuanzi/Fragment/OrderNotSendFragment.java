/*
 * Shows the orders not yet shipped in a list whose adapter is built in initView and refilled
 * through updateOrder. Tapping a row opens the paid-order detail. The remind button either sends a
 * shipping reminder or shows a dialog saying reminders have ended. The address button opens the
 * address editor with the consignee and product ids. A successful reminder, or a RemindSendBean
 * posted on the event bus, sets the order's deliverRemind to 2 and redraws the list, so the next
 * tap only shows the ended dialog.
 */
package com.peldetec.yuanzi.Fragment;

import android.content.Intent;

import com.peldetec.yuanzi.Activity.order.OrderDetailPayedActivity;
import com.peldetec.yuanzi.Activity.order.OrderUpdateAddressActivity;
import com.peldetec.yuanzi.Adapter.BaseOrderAdapter;
import com.peldetec.yuanzi.Adapter.OrderNotSendAdapter;
import com.peldetec.yuanzi.Base.BaseOrderListFragment;
import com.peldetec.yuanzi.Bean.OrderListNew;
import com.peldetec.yuanzi.Bean.RemindSendBean;
import com.peldetec.yuanzi.Utils.AddressUtil;
import com.peldetec.yuanzi.Utils.OrderRemindSendUtil;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderNotSendFragment extends BaseOrderListFragment {
    /**
     * Created in initView; every listener and updateOrder depend on initView having run first.
     */
    private OrderNotSendAdapter adapter;

    @Override
    protected void initView() {
        // Called first so the parent sets up recycler before the adapter is attached.
        super.initView();
        // The second argument is 1 here, while the part-shipped list passes 2 to the same adapter
        // class.
        adapter = new OrderNotSendAdapter(getActivity(), 1);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseOrderAdapter.OnClick() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), OrderDetailPayedActivity.class);
                // Reads from the fragment's list, not adapter.list, so both must hold the same
                // orders for the position to map to the right order id.
                intent.putExtra("orderId", list.get(position).getTransactionOrder().getOrderId());
                startActivity(intent);
            }
        });
        adapter.setRemindSendClick(position -> {
            // 1 means a reminder can still be sent and 2 means it has already been sent; any other
            // value makes the tap do nothing.
            int deliverRemind = list.get(position).getTransactionOrder().getDeliverRemind();
            if (deliverRemind == 1) {
                remindSendOrder(list.get(position).getTransactionOrder().getOrderId(), position);
            } else if (deliverRemind == 2) {
                OrderRemindSendUtil.showRemindSendEndDialog(getContext());
            }
        });

        adapter.setOnUpdateAddressClick(position -> {
            // Collects the product id of every item in the order; for example, two items with ids
            // 5 and 9 give [5, 9].
            ArrayList<Integer> productIds = new ArrayList<>();
            List<OrderListNew.OrderInfoListBean.ListBean.OrderItemsBean> orderItems = adapter.list.get(position).getOrderItems();
            for (int i = 0; i < orderItems.size(); i++) {
                productIds.add((int) orderItems.get(i).getProduct().getProductId());
            }
            OrderListNew.OrderInfoListBean.ListBean.ConsigneeBean consignee = adapter.list.get(position).getConsignee();
            // Each part goes through getAddressAndSpace, and the five results are joined in the
            // order province, city, area, street, detail into one address string.
            String province = AddressUtil.getAddressAndSpace(consignee.getProvince());
            String city = AddressUtil.getAddressAndSpace(consignee.getCity());
            String area = AddressUtil.getAddressAndSpace(consignee.getArea());
            String street = AddressUtil.getAddressAndSpace(consignee.getStreet());
            String detail = AddressUtil.getAddressAndSpace(consignee.getAddressDetail());

            // Request code 1 identifies the result coming back from the address editor.
            startActivityForResult(OrderUpdateAddressActivity.getIntent(getContext(),
                    adapter.list.get(position).getTransactionOrder().getOrderId(),
                    adapter.list.get(position).getConsignee().getConsigneeName(),
                    adapter.list.get(position).getConsignee().getConsigneeMobile(),
                    province + city + area + street + detail, productIds), 1);
        });

    }

    @Override
    protected void updateOrder(List<OrderListNew.OrderInfoListBean.ListBean> list) {
        // Hands the fetched orders to the adapter; the click handlers then look rows up by
        // position in adapter.list or in the fragment's list.
        adapter.updata(list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemindSendBean remindSendBean) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTransactionOrder().getOrderId().equals(remindSendBean.getOrderId())) {
                list.get(i).getTransactionOrder().setDeliverRemind(2);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected int getOrderType() {
        return 2;
    }

    //提醒发货
    protected void remindSendOrder(String orderId, int position) {
        // The request body holds only the order id; the stored token is passed as a separate
        // argument.
        HashMap map = new HashMap<>();
        map.put("orderId", orderId);
        RetrofitClient.INSTANCE.getApiService().remindSendOrder(PrefTool.getString("token"), NetWorkUtilsKt.mapToRequestBody(map))
                .compose(RxHelper.observableIO2Main(getContext().getApplicationContext()))
                .subscribe(new MyObserver<Empty>(getContext().getApplicationContext()) {
                    @Override
                    public void onSuccess(Empty empty) {
                        OrderRemindSendUtil.showRemindSendSuccessDialog(OrderNotSendFragment.this.getContext());
                        list.get(position).getTransactionOrder().setDeliverRemind(2);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

}
