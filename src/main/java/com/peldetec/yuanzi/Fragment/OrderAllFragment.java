/*
 * Shows the "all orders" tab of an order list and routes each tap on a row to the screen or action
 * that matches that order's status code. initView wires the adapter's callbacks; the callbacks and
 * gotoDetail read the local list, which updateOrder fills, while the address-change callback reads
 * the adapter's own list. Delivery reminders change an order's deliverRemind flag from 1 to 2,
 * either after a successful request here or when an event for that order id arrives. Cancel,
 * delete and receive requests are sent only after the user confirms a dialog.
 */
package com.peldetec.yuanzi.Fragment;

import android.content.Intent;

import com.liuchunshuang.lcsdialog.LcsDialog;
import com.peldetec.yuanzi.Activity.order.OrderDetailFinishActivity;
import com.peldetec.yuanzi.Activity.order.OrderDetailInvalidActivity;
import com.peldetec.yuanzi.Activity.order.OrderDetailNotPayActivity;
import com.peldetec.yuanzi.Activity.order.OrderDetailNotReceiveActivity;
import com.peldetec.yuanzi.Activity.order.OrderDetailPartActivity;
import com.peldetec.yuanzi.Activity.order.OrderDetailPayedActivity;
import com.peldetec.yuanzi.Activity.order.OrderDetailReviewActivity;
import com.peldetec.yuanzi.Activity.order.OrderUpdateAddressActivity;
import com.peldetec.yuanzi.Adapter.BaseOrderAdapter;
import com.peldetec.yuanzi.Adapter.OrderAllAdapter;
import com.peldetec.yuanzi.Base.BaseOrderListFragment;
import com.peldetec.yuanzi.Bean.OrderListNew;
import com.peldetec.yuanzi.Bean.RemindSendBean;
import com.peldetec.yuanzi.ExpressActivity;
import com.peldetec.yuanzi.ExpressSelectActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.RemarkSelectActivity;
import com.peldetec.yuanzi.RemarkWriteActivity;
import com.peldetec.yuanzi.Utils.AddressUtil;
import com.peldetec.yuanzi.Utils.OrderRemindSendUtil;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderAllFragment extends BaseOrderListFragment {


    /**
     * Created in initView, so no callback or update can run before initView.
     */
    private OrderAllAdapter adapter;
    /**
     * Rows from the latest updateOrder call. It stays null until then, and the callbacks index
     * into it by adapter position.
     */
    private List<OrderListNew.OrderInfoListBean.ListBean> list;

    @Override
    protected void initView() {
        super.initView();
        adapter = new OrderAllAdapter(getActivity());
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> gotoDetail(position));

        // A deliverRemind of 1 sends a reminder request and a value of 2 shows the "already
        // reminded" dialog. Any other value does nothing.
        adapter.setRemindSendClick(position -> {
            int deliverRemind = list.get(position).getTransactionOrder().getDeliverRemind();
            if (deliverRemind == 1) {
                remindSendOrder(list.get(position).getTransactionOrder().getOrderId(), position);
            } else if (deliverRemind == 2) {
                OrderRemindSendUtil.showRemindSendEndDialog(getContext());
            }
        });
        // Both buttons choose their action by order status. A status that matches no case leaves
        // the tap with no effect.
        adapter.setOnOperaterBarClickListener(new BaseOrderAdapter.OnOperaterBarClick() {
            @Override
            public void onLeftClick(int position) {
                switch (list.get(position).getTransactionOrder().getOrderStatus()) {
                    case 1:
                        new LcsDialog(requireActivity()).withStyle(R.style.Dialog_Orange)
                                .setTitle("亲，您确定要取消订单吗？")
                                .setListener(new LcsDialog.LcsSimpleListener() {
                                    @Override
                                    public void sure() {
                                        // Runs only when the user confirms the dialog, so a
                                        // dismissed dialog sends no request.
                                        cancelOrder(list.get(position).getTransactionOrder().getOrderId());
                                    }
                                })
                                .show();
                        break;
                    case 3:
                        new LcsDialog(requireActivity()).withStyle(R.style.Dialog_Orange)
                                .setTitle("亲，您确定要删除订单吗？")
                                .setListener(new LcsDialog.LcsSimpleListener() {
                                    @Override
                                    public void sure() {
                                        deleteOrder(list.get(position).getTransactionOrder().getOrderId());
                                    }
                                })
                                .show();
                        break;
                    // Statuses 7 to 10 all open tracking on the left button.
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        // An order with more than one item opens a picker keyed by orderId. A
                        // single-item order goes straight to tracking with that item's id.
                        if (list.get(position).getOrderItems().size() > 1) {
                            startActivity(new Intent(getActivity(), ExpressSelectActivity.class)
                                    .putExtra("orderId", list.get(position).getTransactionOrder().getOrderId())
                            );
                        } else {
                            startActivity(new Intent(getActivity(), ExpressActivity.class)
                                    .putExtra("orderItemId", list.get(position).getOrderItems().get(0).getNewOrderItem().getNewOrderItemId())
                            );
                        }
                        break;
                }
            }

            @Override
            public void onRightClick(int position) {
                // Status 10 has a left action but no right one, so the right tap does nothing
                // there.
                switch (list.get(position).getTransactionOrder().getOrderStatus()) {
                    case 1:
                        startActivity(new Intent(getActivity(), OrderDetailNotPayActivity.class)
                                .putExtra("orderId", list.get(position).getTransactionOrder().getOrderId())
                        );
                        break;
                    case 7:
                        new LcsDialog(requireActivity()).withStyle(R.style.Dialog_Orange)
                                .setTitle("是否确认收货？")
                                .setListener(new LcsDialog.LcsSimpleListener() {
                                    @Override
                                    public void sure() {
                                        receiveOrder(list.get(position).getTransactionOrder().getOrderId());
                                    }
                                })
                                .show();
                        break;
                    // With more than one item, the user picks which item to review. With one item,
                    // the item list and the order object go straight to the review screen.
                    case 8:
                    case 9:
                        if (list.get(position).getOrderItems().size() > 1) {
                            startActivity(new Intent(getActivity(), RemarkSelectActivity.class)
                                    .putExtra("orderId", list.get(position).getTransactionOrder().getOrderId())
                            );
                        } else {
                            startActivity(new Intent(getActivity(), RemarkWriteActivity.class)
                                    .putExtra("orderItem", (Serializable) list.get(position).getOrderItems())
                                    .putExtra("order", list.get(position).getTransactionOrder())
                            );
                        }
                        break;
                }
            }
        });

        // Reads the adapter's list rather than the local one, and collects every item's product id
        // into productIds.
        adapter.setOnUpdateAddressClick(position -> {
            ArrayList<Integer> productIds = new ArrayList<>();
            List<OrderListNew.OrderInfoListBean.ListBean.OrderItemsBean> orderItems = adapter.list.get(position).getOrderItems();
            for (int i = 0; i < orderItems.size(); i++) {
                // Narrows each product id to int so that it fits the Integer list given to the
                // address screen.
                productIds.add((int) orderItems.get(i).getProduct().getProductId());
            }
            OrderListNew.OrderInfoListBean.ListBean.ConsigneeBean consignee = adapter.list.get(position).getConsignee();
            String province = AddressUtil.getAddressAndSpace(consignee.getProvince());
            String city = AddressUtil.getAddressAndSpace(consignee.getCity());
            String area = AddressUtil.getAddressAndSpace(consignee.getArea());
            String street = AddressUtil.getAddressAndSpace(consignee.getStreet());
            String addressDetail = AddressUtil.getAddressAndSpace(consignee.getAddressDetail());
            // Joins the five consignee address parts in a fixed order: province, city, area,
            // street, then detail.
            String province_city_area = province + city + area + street + addressDetail;
            Intent intent = OrderUpdateAddressActivity.getIntent(
                    getContext(),
                    adapter.list.get(position).getTransactionOrder().getOrderId(),
                    adapter.list.get(position).getConsignee().getConsigneeName(),
                    adapter.list.get(position).getConsignee().getConsigneeMobile(),
                    province_city_area,
                    productIds);
            // Starts the address screen with request code 1.
            startActivityForResult(intent, 1);
        });
    }

    private void gotoDetail(int position) {
        // Returns quietly when no rows have been loaded yet.
        if (list == null || list.size() == 0) {
            return;
        }
        Intent intent;
        // Maps the status code to a detail screen. For example, -1 opens the review screen, 8, 9
        // and 10 share the finished screen, and any unlisted code falls back to the not-paid
        // screen.
        switch (list.get(position).getTransactionOrder().getOrderStatus()) {
            case -1:
                intent = new Intent(getActivity(), OrderDetailReviewActivity.class);
                break;
            case 1:
                intent = new Intent(getActivity(), OrderDetailNotPayActivity.class);
                break;
            case 2:
                intent = new Intent(getActivity(), OrderDetailPayedActivity.class);
                break;
            case 3:
                intent = new Intent(getActivity(), OrderDetailInvalidActivity.class);
                break;
            case 6:
                intent = new Intent(getActivity(), OrderDetailPartActivity.class);
                break;
            case 7:
                intent = new Intent(getActivity(), OrderDetailNotReceiveActivity.class);
                break;
            case 8:
            case 9:
            case 10:
                intent = new Intent(getActivity(), OrderDetailFinishActivity.class);
                break;
            default:
                intent = new Intent(getActivity(), OrderDetailNotPayActivity.class);
                break;
        }
        intent.putExtra("orderId", list.get(position).getTransactionOrder().getOrderId());
        startActivity(intent);
    }

    @Override
    protected void updateOrder(List<OrderListNew.OrderInfoListBean.ListBean> list) {
        // The local list is kept in step with the adapter so that click positions resolve to the
        // rows being shown.
        this.list = list;
        adapter.updata(list);
    }

    @Override
    protected int getOrderType() {
        // Order type handed to the base class. The other tabs return 1, 7 and 8, which are the
        // status codes their screens handle in gotoDetail.
        return -1;
    }

    /**
     * Delivered on the main thread, so the adapter can be refreshed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemindSendBean bean) {
        // Marks only the first row whose orderId matches, then stops. If no row matches, the list
        // stays unchanged.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTransactionOrder().getOrderId().equals(bean.getOrderId())) {
                list.get(i).getTransactionOrder().setDeliverRemind(2);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Posts the orderId together with the stored token. The response is handled on the main thread
     * through the observableIO2Main transformer.
     */
    protected void remindSendOrder(String orderId, int position) {
        HashMap map = new HashMap<>();
        map.put("orderId", orderId);
        RetrofitClient.INSTANCE.getApiService()
                .remindSendOrder(PrefTool.getString("token"),
                        NetWorkUtilsKt.mapToRequestBody(map))
                .compose(RxHelper.observableIO2Main(getContext()))
                .subscribe(new MyObserver<Empty>(getContext()) {
                    @Override
                    public void onSuccess(Empty empty) {
                        OrderRemindSendUtil.showRemindSendSuccessDialog(OrderAllFragment.this.getContext());
                        // Setting the flag to 2 makes the next tap on this row show the dialog
                        // instead of sending a second request.
                        list.get(position).getTransactionOrder().setDeliverRemind(2);
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
