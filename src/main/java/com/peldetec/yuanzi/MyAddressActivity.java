/*
 * Shows the user's shipping addresses and how many more of the 10 allowed can be added, and can
 * also act as a picker that returns one address to the caller. initView reads the "select" flag
 * and optional "goods_ids" extras, then initData wires the list and calls getAddress, which
 * fetches with the stored token and pushes the result into the adapter. The click listener is
 * attached only in select mode, after each successful load. A String "ADDRESS" event from EventBus
 * reloads the list, and the subscription lasts from initData until onDestroy.
 */
package com.peldetec.yuanzi;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetec.yuanzi.Adapter.AddressAdapter;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.bean.AddressList;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.ExpandActivityKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.ViewUtils;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/MyAddress")
public class MyAddressActivity extends BaseActivity {


    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_real_name)
    RecyclerView recycle;
    @BindView(R.id.tv_surplus)
    TextView tvSurplus;

    /**
     * Holds the last loaded addresses. It starts empty in initView so the add-button size check
     * works before the first response, and each successful load replaces it.
     */
    private List<AddressList.ConsigneeListBean> list;
    private AddressAdapter adapter;
    /**
     * When true, tapping a deliverable address returns it to the caller instead of doing nothing.
     */
    private boolean isSelect = false;
    /**
     * Goods ids sent with the address request. It stays null when the "goods_ids" extra is missing
     * or is not an ArrayList.
     */
    private ArrayList<Integer> mGoodsIds;

    @Override
    protected void initView() {
        tvTitle.setText("收货地址");
        tvTitle.setVisibility(View.VISIBLE);
        list = new ArrayList<>();
        adapter = new AddressAdapter(this);
        isSelect = getIntent().getBooleanExtra("select", false);
        // The instanceof check guards the unchecked cast, so a missing or differently typed extra
        // leaves mGoodsIds null instead of throwing.
        if (getIntent().getSerializableExtra("goods_ids") instanceof ArrayList) {
            //noinspection unchecked
            mGoodsIds = (ArrayList<Integer>) getIntent().getSerializableExtra("goods_ids");
        }

    }

    @Override
    protected void initData() {
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets a 10 dp gap above it, including the first, converted to pixels
                // for this screen's density.
                outRect.top = ViewUtils.dp2px(10, MyAddressActivity.this);
            }
        });
        recycle.setAdapter(adapter);
        getAddress();
        // Registration comes after the first fetch, so only later "ADDRESS" events trigger a
        // reload.
        EventBus.getDefault().register(this);
    }

    private void getAddress() {
        // The address request carries the saved token and parameters built from mGoodsIds. The
        // result is delivered on the main thread, so the view updates below run there.
        RetrofitClient.INSTANCE.getApiService().getAddress(PrefTool.getString("token"),ExpandActivityKt.getParamsAddress(mGoodsIds))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<AddressList>(this) {
                    @Override
                    public void onSuccess(AddressList addressList) {
                        list = addressList.getConsigneeList();
                        adapter.updata(list);
                        // The remaining count is 10 minus the loaded size. For example, 3
                        // addresses show "created 3, can create 7 more".
                        tvSurplus.setText("您已经创建" + list.size() + "个地址还可以创建" + (10 - list.size()) + "个");

                        // The listener is set again on every reload in select mode, which replaces
                        // the previous one instead of adding a second.
                        if (isSelect) setItemClickListener();
                    }
                });
    }

    private void setItemClickListener() {
        adapter.setOnItemClick((view, pos) -> {
                // Only addresses whose isDeliver() is true can be picked. Taps on other rows are
                // ignored and the screen stays open.
                if (adapter.list.get(pos).isDeliver()) {
                    // The chosen bean goes back under the "position" extra with RESULT_OK, and
                    // finish() hands it to the caller.
                    setResult(RESULT_OK, new Intent().putExtra("position", adapter.list.get(pos)));
                    finish();
                }
        });
    }


    @OnClick({R.id.bt_add, com.yz.mall.R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.yz.mall.R.id.iv_back:
                finish();
                break;
            case R.id.bt_add:
                // Adding is refused once exactly 10 addresses are loaded, matching the limit shown
                // in the summary text.
                if (list.size() == 10) {
                    toast("最多只能添加10个地址哦!");
                    return;
                }
                AddAddressActivity.start(this);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_address;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        // Only "ADDRESS" reacts; any other String posted on the bus is ignored here.
        switch (msg) {
            case "ADDRESS"://修改地址
                getAddress();
                break;
        }
    }
}
