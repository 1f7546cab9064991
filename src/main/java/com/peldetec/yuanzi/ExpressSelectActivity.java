/*
 * Lists the items of one order, fetched from the server, and opens ExpressActivity for the item
 * the user taps. initView sets up the adapter and reads the order id from the intent, and initData
 * then posts the request with that id. On success the same item list goes to the adapter and to
 * the list field, so a tapped row index also picks the right entry in the list field.
 */
package com.peldetec.yuanzi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetec.yuanzi.Adapter.ExpressSelectAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.OrderItem;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

public class ExpressSelectActivity extends BaseActivity {
    @BindView(com.yz.mall.R.id.rv)
    RecyclerView rv;
    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;
    private ExpressSelectAdapter adapter;
    /**
     * Stays null until the request succeeds; the click handler indexes into it.
     */
    private List<OrderItem.ListBean> list;
    private String orderId;

    @Override
    protected void initView() {
        tvTitle.setText("物流信息");
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new ExpressSelectAdapter(getApplicationContext());
        rv.setAdapter(adapter);
        // Callers must start this screen with an "orderId" string extra; if the intent carries no
        // extras at all, getExtras returns null and this line throws.
        orderId = getIntent().getExtras().getString("orderId");
        // Passes the tapped item's new order item id under the "orderItemId" key.
        adapter.setOnExpressClickListener(index -> startActivity(new Intent(this, ExpressActivity.class)
                .putExtra("orderItemId", list.get(index).getNewOrderItemId())));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected void initData() {
        // Depends on orderId already being read in initView.
        getOrderItem();
    }

    private void getOrderItem() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // For orderId "123" the body sent is {"orderId":"123"}.
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        // The token saved in preferences goes with the request next to the JSON body.
        RetrofitClient.INSTANCE.getApiService()
                .getOrderItem(PrefTool.getString("token"), requestBody)
                .enqueue(new DataCallBack<BaseBean<OrderItem>>(getApplicationContext()) {
                    @Override
                    protected void succeed(Response<BaseBean<OrderItem>> response) {
                        // The adapter and the list field get the same list, so row positions match
                        // list indexes.
                        adapter.upData(response.body().getData().getList());
                        list = response.body().getData().getList();
                    }
                });
    }

    @OnClick(com.yz.mall.R.id.iv_back)
    public void onViewClick(View view) {
        // Back closes this screen and returns to the previous one.
        finish();
    }
}
