/*
 * Lets the user move an existing order's delivery to one of their saved consignees. The opening
 * screen passes the order id, the current recipient name, phone and address, and the goods ids
 * through getIntent. initData shows the current recipient, loads the saved consignees into
 * OrderUpdateAddressAdapter through getAddress, and registers on the default EventBus. The update
 * button sends the selected consignee id and the order id to updateOrderAddress; on success the
 * activity posts an event, returns the chosen bean as its result and finishes. An "ADDRESS" event
 * reloads the list, and onDestroy unregisters from the bus.
 */
package com.peldetec.yuanzi.Activity.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldetec.yuanzi.Adapter.OrderUpdateAddressAdapter;
import com.peldetec.yuanzi.AddAddressActivity;
import com.peldetec.yuanzi.Dialog.OrderUpdateAddressFileDialog;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.bean.AddressList;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.ExpandActivityKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class OrderUpdateAddressActivity extends BaseActivity {

    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.old_address)
    public TextView old_address;
    @BindView(R.id.user_name)
    public TextView user_name;
    @BindView(R.id.user_phone)
    public TextView user_phone;
    @BindView(com.yz.mall.R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.address_add_btn)
    public TextView addressAddBtn;
    @BindView(R.id.update_btn)
    public TextView updateBtn;
    private String orderId;
    private String addressUserName;
    private String addressUserPhone;
    private String addressDetail;

    /**
     * Builds the launch intent. Its extra keys must match the ones initData reads back. goodsIds
     * travels as a Serializable ArrayList, which initData type-checks before casting.
     */
    public static Intent getIntent(Context context, String orderId, String name, String phone, String address, ArrayList<Integer> goodsIds) {
        Intent intent = new Intent(context, OrderUpdateAddressActivity.class);
        intent.putExtra("goods_ids", goodsIds);
        intent.putExtra("orderId", orderId);
        intent.putExtra("addressUserName", name);
        intent.putExtra("addressUserPhone", phone);
        intent.putExtra("addressDetail", address);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_update_address;
    }

    /**
     * Creates mAdapter, which getAddress, commit and both click handlers read, so it has to exist
     * before any of them runs.
     */
    @Override
    protected void initView() {
        tvTitle.setText("修改地址");
        tvTitle.setVisibility(View.VISIBLE);
        mAdapter = new OrderUpdateAddressAdapter(this);
        recycler.setAdapter(mAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Scans every row and keeps the last one whose isSelected is true. If none is selected,
        // the user is prompted and no request is sent.
        updateBtn.setOnClickListener(v -> {
            AddressList.ConsigneeListBean selectedConsignee = null;
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                if (mAdapter.getItem(i).isSelected()) {
                    selectedConsignee = mAdapter.getItem(i);
                }
            }
            if (selectedConsignee == null) {
                toast("请选择收货地址");
                return;
            }
            commit(String.valueOf(selectedConsignee.getConsigneeId()));
        });
        addressAddBtn.setOnClickListener(v -> {
            // With 10 or more addresses already listed the add screen is not opened: 10 is
            // blocked, while 9 still allows one more.
            if (mAdapter.getItemCount() >= 10) {
                toast("最多只能添加10个地址哦!");
            } else {
                AddAddressActivity.start(this);
            }
        });
    }

    @Override
    protected void initData() {
        // The instanceof check leaves mGoodsIds null when the extra is absent or not an ArrayList,
        // so the cast below cannot fail.
        if (getIntent().getSerializableExtra("goods_ids") instanceof ArrayList) {
            mGoodsIds = (ArrayList<Integer>) getIntent().getSerializableExtra("goods_ids");
        }
        orderId = getIntent().getStringExtra("orderId");
        addressUserName = getIntent().getStringExtra("addressUserName");
        addressUserPhone = getIntent().getStringExtra("addressUserPhone");
        addressDetail = getIntent().getStringExtra("addressDetail");
        user_name.setText(addressUserName);
        user_phone.setText(addressUserPhone);
        old_address.setText(addressDetail);
        getAddress();
        // Pairs with the unregister in onDestroy; without that call the bus would keep holding
        // this activity.
        EventBus.getDefault().register(this);
    }


    /**
     * Shared by the list load, the update button, the add button and the commit response, which
     * all read the current rows and their selection flags.
     */
    protected OrderUpdateAddressAdapter mAdapter;

    private ArrayList<Integer> mGoodsIds;

    /**
     * Requests the consignee list for the stored token and the goods ids, subscribed on IO and
     * delivered on the main thread, then replaces the adapter's rows and redraws the whole list.
     */
    protected void getAddress() {
        RetrofitClient.INSTANCE.getApiService().getAddress(PrefTool.getString("token"), ExpandActivityKt.getParamsAddress(mGoodsIds))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<AddressList>(this) {
                    @Override
                    public void onSuccess(AddressList addressList) {
                        mAdapter.setData(addressList.getConsigneeList());
                        mAdapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * Sends orderId and consigneeId as a JSON body, for example
     * {"orderId":"A1","consigneeId":"7"}, to updateOrderAddress with the stored token.
     */
    protected void commit(String consigneeId) {
        Map<String, Object> data = new HashMap<>();
        data.put("orderId", orderId);
        data.put("consigneeId", consigneeId);
        JSONObject json = new JSONObject(data);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString());
        RetrofitClient.INSTANCE.getApiService().updateOrderAddress(PrefTool.getString("token"), requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    // Overrides onNext to read the response code itself. Code 100 takes the
                    // success path, 510 opens OrderUpdateAddressFileDialog with properties 0.82
                    // and 0.32, and any other code shows the server's message.
                    @Override
                    public void onNext(BaseResponse<Empty> baseResponse) {

                        if (baseResponse.getCode() == 100) {
                            // The selected row is looked up again because commit received only its
                            // id, and the full bean is needed for the result intent.
                            AddressList.ConsigneeListBean selectedConsignee = null;
                            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                                if (mAdapter.getItem(i).isSelected()) {
                                    selectedConsignee = mAdapter.getItem(i);
                                }
                            }
                            if (selectedConsignee == null) {
                                toast("请选择收货地址");
                                return;
                            }
                            toast("修改成功");
                            // Other subscribers learn of the change through this string. This
                            // activity's own onMessageEvent ignores it because it handles only
                            // "ADDRESS".
                            EventBus.getDefault().post("ORDER_UPDATE_ADDRESS");
                            // The caller receives the chosen consignee under the "address" extra
                            // with RESULT_OK.
                            setResult(RESULT_OK, new Intent().putExtra("address", selectedConsignee));
                            finish();
                        } else if (baseResponse.getCode() == 510) {
                            new OrderUpdateAddressFileDialog.Builder(OrderUpdateAddressActivity.this)
                                    .setProperties(0.82f, 0.32f)
                                    .create()
                                    .show();
                        } else {
                            ToastUtils.showToast(baseResponse.getMsg());
                        }

                    }

                    // All handling happens in onNext above; this body does nothing.
                    @Override
                    public void onSuccess(Empty empty) {

                    }

                });


    }

    /**
     * Runs on the main thread, so the reload can start here directly. Strings other than "ADDRESS"
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        switch (message) {
            case "ADDRESS":
                getAddress();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
