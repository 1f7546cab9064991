/*
 * Shows recommended items in a horizontal list and adds an item to the cart when the adapter
 * reports a click on it. init inflates the layout, wires the adapter back to this view as its
 * listener, and makes the container open GuessLikeActivity. Callers supply items through setData.
 * A click is routed by shopId: third-party items go through an Rx call, self-operated ones through
 * a Retrofit callback. Both success paths end in the same toast and EventBus post.
 */
package com.peldetec.yuanzi.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.Activity.order.GuessLikeActivity;
import com.peldetec.yuanzi.Adapter.OrderGuessLikeAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.GuessBean;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.ShopAppConfig;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.ToastAddBusUtils;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 猜你喜欢view
 */
public class OrderGuessLikeView extends LinearLayout implements OrderGuessLikeAdapter.OnGuessLikeBusClickListener {

    /**
     * Kept for the toast, for both network callbacks and for starting the activity.
     */
    private Context context;
    private OrderGuessLikeAdapter mAdapter;

    private RecyclerView recyclerView;

    public OrderGuessLikeView(Context context) {
        super(context);
        init(context);
    }

    public OrderGuessLikeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Passing this as the root attaches the layout's children directly to this LinearLayout,
        // and the returned view is this layout, so the lookups below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.order_gusee_like_view, this);
        recyclerView = view.findViewById(R.id.guess_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new OrderGuessLikeAdapter(context);
        recyclerView.setAdapter(mAdapter);
        // The adapter reports cart clicks back to onGuessLikeBusClick.
        mAdapter.setListener(this);


        LinearLayout linearLayout = view.findViewById(R.id.all_container);
        linearLayout.setOnClickListener(v -> context.startActivity(new Intent(context, GuessLikeActivity.class)));

    }

    /**
     * A shopId above zero marks a third-party item; zero or negative means self-operated. For
     * example, shopId 12 goes to add2CartThird and shopId 0 goes to add2CartSelf.
     */
    @Override
    public void onGuessLikeBusClick(GuessBean bean) {
        //添加购物车操作
        if (bean.getShopId() > 0) {
            //第三方的
            add2CartThird(bean);
        } else {
            //自营
            add2CartSelf(bean);
        }
    }

    /**
     * Hands the list to the adapter, which exists from construction on, so this can be called at
     * any time after that.
     */
    public void setData(List<GuessBean> list) {
        mAdapter.update(list);
    }

    private void add2CartSelf(GuessBean bean) {
        // Quantity is fixed at 1 and type at 2; bean.getSku() must be non-null, or reading the
        // skuId throws.
        Map<String, Object> map = new HashMap<>(5);
        map.put("productId", bean.getProductId());
        map.put("skuId", bean.getSku().getSkuId());
        map.put("productNum", 1);
        map.put("type", 2);

        JSONObject jsonObject = new JSONObject(map);
        // The map is serialised as a JSON object and sent as a UTF-8 JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());

        // The token is read from preferences on each call; only the succeed override leads to the
        // toast and event.
        RetrofitClient.INSTANCE.getApiService().add2Cart(PrefTool.getString("token"), body)
                .enqueue(new DataCallBack<BaseBean>(context) {
                    @Override
                    protected void succeed(Response<BaseBean> response) {
                        add2CartResult();
                    }
                });

    }

    private void add2CartThird(GuessBean bean) {
        //第三方商品加入购物车
        Map<String, Object> map = new HashMap<>(5);
        // Same body as the self-operated request plus the shop's id and name.
        map.put("shopId", bean.getShopId());
        map.put("shopName", bean.getShopName());
        map.put("productId", bean.getProductId());
        map.put("skuId", bean.getSku().getSkuId());
        map.put("productNum", 1);
        map.put("type", 2);

        JSONObject jsonObject = new JSONObject(map);
        // Registers the "mall" domain before the request is built, so requests tagged with that
        // domain name are sent to the shop base URL.
        RetrofitUrlManager.getInstance().putDomain("mall", new ShopAppConfig().getBaseUrl());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());

        // This path uses an Rx chain instead of a Retrofit callback, and onSuccess leads to the
        // same result step.
        RetrofitClient.INSTANCE.getApiService().add2CartThird(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(new MyObserver<Object>(context) {
                    @Override
                    public void onSuccess(Object result) {
                        add2CartResult();
                    }
                });

    }

    /**
     * Shared success step: shows the add-to-cart toast, then posts the string "ADD2CART" on the
     * default EventBus for any subscriber to String events.
     */
    private void add2CartResult() {
        ToastAddBusUtils.showToast(context, context.getResources().getString(R.string.add_bus_desc));
        EventBus.getDefault().post("ADD2CART");
    }

}
