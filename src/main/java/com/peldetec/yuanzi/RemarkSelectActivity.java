/*
 * Lists the items of one order so the user can pick one to review. initView sets up the list view
 * and reads "orderId" from the extras. Each onResume then reloads the items through getOrderItem,
 * which posts that id as JSON with the stored token, gives the returned list to the adapter and
 * keeps it in list. Tapping an item opens RemarkWriteActivity with the whole list and the tapped
 * position.
 */
package com.peldetec.yuanzi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetec.yuanzi.Adapter.RemarkSelectAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.OrderItem;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

public class RemarkSelectActivity extends BaseActivity {

    @BindView(com.yz.mall.R.id.rv)
    RecyclerView rv;
    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;
    private RemarkSelectAdapter adapter;
    private String orderId;
    /**
     * Latest items returned by the server. It is null until the first response arrives and is
     * passed whole to RemarkWriteActivity.
     */
    private List<OrderItem.ListBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected void initView() {
        tvTitle.setText("发表评价");
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new RemarkSelectAdapter(getApplicationContext());
        rv.setAdapter(adapter);
        // Requires extras that carry "orderId"; the value is read once here and reused by every
        // reload.
        orderId = getIntent().getExtras().getString("orderId");
        // Only the position is used here and the checked flag is ignored; the full list travels
        // with it.
        adapter.setOnRemarkClickListener((position, checked) -> {
            // list is cast to Serializable for putExtra, so its runtime type must be serializable
            // or the cast fails.
            startActivity(new Intent(RemarkSelectActivity.this, RemarkWriteActivity.class).putExtra("orderItem", (Serializable) list).putExtra("position", position));

        });
    }

    private void getOrderItem() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        JSONObject object = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        RetrofitClient.INSTANCE
                .getApiService()
                .getOrderItem(PrefTool.getString("token"), requestBody)
                .enqueue(new DataCallBack<BaseBean<OrderItem>>(getApplicationContext()) {
                    @Override
                    protected void succeed(Response<BaseBean<OrderItem>> response) {
                        // The adapter and the list field receive the same list from the response
                        // body.
                        adapter.upData(response.body().getData().getList());
                        list = response.body().getData().getList();
                    }
                });
    }

    @OnClick(com.yz.mall.R.id.iv_back)
    public void onViewClick(View v) {
        if (v.getId() == com.yz.mall.R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The items are fetched on every resume rather than once, so returning from another screen
        // shows the server's current state.
        getOrderItem();
    }

    @Override
    protected void initData() {

    }
}
