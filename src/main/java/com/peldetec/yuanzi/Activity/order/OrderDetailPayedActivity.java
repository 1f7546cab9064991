/*
 * Shows a paid order. handleOrders fills the pay-way text, shows only the service button and
 * appends a payment-time row. When the order allows consignee edits, an address button opens
 * OrderUpdateAddressActivity with request code 1, passing the current consignee fields and each
 * item's product id. On a RESULT_OK return that carries data, the button is hidden and the
 * consignee rows already in the info list are rewritten in place from the returned address.
 */
package com.peldetec.yuanzi.Activity.order;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetec.yuanzi.Base.BaseOrderDetailActivity;
import com.peldetec.yuanzi.Bean.OrderDetail;
import com.peldetec.yuanzi.Bean.OrderInfoMessageBean;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.Utils.AddressUtil;
import com.peldetec.yuanzi.module.common.bean.AddressList;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单已付款
 */
@Route(path = "/mall/pay")
public class OrderDetailPayedActivity extends BaseOrderDetailActivity {

    @Override
    protected void initView() {
        super.initView();
        tvDetailStatus.setText(getString(R.string.already_pay));
        ivStatus.setImageResource(R.mipmap.iv_mall_detail_send);
    }

    @Override
    protected void handleOrders(OrderDetail.OrderBean order) {
        setPayWayText(order);

        btnRight.setVisibility(View.GONE);
        btnLeft.setVisibility(View.GONE);
        btnService.setVisibility(View.VISIBLE);

        if (order.isEditConsignee()) {
            btnUpdateAddress.setVisibility(View.VISIBLE);
            // Product ids are collected at click time from the order given to handleOrders, one
            // per item in list order, with duplicates kept.
            btnUpdateAddress.setOnClickListener(view -> {
                ArrayList<Integer> ids = new ArrayList<>();
                List<OrderDetail.OrderBean.OrderItemListBean> orderItemList = order.getOrderItemList();
                for (int i = 0; i < orderItemList.size(); i++) {
                    OrderDetail.OrderBean.OrderItemListBean itemListBean = orderItemList.get(i);
                    ids.add(itemListBean.getProductId());
                }
                startActivityForResult(OrderUpdateAddressActivity.getIntent(this, order.getOrderId(), order.getConsigneeName(), order.getConsigneeMobile(), order.getConsigneeAddress(), ids), 1);
            });
        } else {
            btnUpdateAddress.setVisibility(View.GONE);
        }

        String payTime = order.getPayTime() == null ? "" : order.getPayTime().replace("T", " ");
        infoMessageAdapter.getList().add(new OrderInfoMessageBean("付款时间", payTime));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent returns early; after that, any RESULT_OK with data is read as an address
        // result, whatever the request code.
        if (null == data) {
            return;
        }
        if (resultCode == RESULT_OK) {
            btnUpdateAddress.setVisibility(View.GONE);
            // The address arrives as a Serializable extra under "address" and is cast to
            // ConsigneeListBean.
            AddressList.ConsigneeListBean address = (AddressList.ConsigneeListBean) data.getSerializableExtra("address");
            StringBuilder materialAddress = new StringBuilder();
            // The address text joins province, city, area and street, then the two net-named parts
            // and the detail line, in this fixed order, each passed through
            // AddressUtil.getAddressAndSpace.
            materialAddress.append(AddressUtil.getAddressAndSpace(address.getProvince()));
            materialAddress.append(AddressUtil.getAddressAndSpace(address.getCity()));
            materialAddress.append(AddressUtil.getAddressAndSpace(address.getArea()));
            materialAddress.append(AddressUtil.getAddressAndSpace(address.getStreet()));
            materialAddress.append(AddressUtil.getAddressAndSpace(address.getStateNameNet()));
            materialAddress.append(AddressUtil.getAddressAndSpace(address.getCityNameNet()));
            materialAddress.append(AddressUtil.getAddressAndSpace(address.getAddressDetail()));
            List<OrderInfoMessageBean> infoMessages = infoMessageAdapter.getList();
            // Rows are matched by their exact title text, so only existing address, mobile and
            // name rows change, and no row is added when a title is absent.
            for (int i = 0; i < infoMessages.size(); i++) {
                OrderInfoMessageBean messageBean = infoMessages.get(i);
                String title = messageBean.getTitle();
                if ("收货地址".equals(title)) {
                    messageBean.setContent(materialAddress.toString());
                } else if ("收货人手机号".equals(title)) {
                    messageBean.setContent(address.getConsigneeMobile());
                } else if ("收货人姓名".equals(title)) {
                    messageBean.setContent(address.getConsigneeName());
                }
            }
            // A full refresh is needed because the beans were changed in place and the adapter has
            // no other signal.
            infoMessageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected String showReturnButton() {
        return "退款";
    }

    @Override
    public int orderStatus() {
        return 1;
    }
}
