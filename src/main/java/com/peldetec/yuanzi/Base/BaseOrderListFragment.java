/*
 * Shows a paged list of orders that refreshes itself, and leaves the status filter and the
 * rendering to subclasses through getOrderType and updateOrder. initView creates the backing list,
 * and initData sets up pull-to-refresh and load-more, fetches page 1 and registers for EventBus
 * events. Each response is appended to the shared list, and the whole list goes to updateOrder.
 * Cancel, delete and receive calls post string events, and onMessageEvent answers those events by
 * clearing the list and reloading from page 1.
 */
package com.peldetec.yuanzi.Base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yz.mall.R;
import com.peldetec.yuanzi.Bean.OrderListNew;
import com.peldetec.yuanzi.module.common.base.BaseFragment;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public abstract class BaseOrderListFragment extends BaseFragment {


    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(com.peldetec.yuanzi.R.id.tv_none)
    public TextView tvNone;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * The page index starts at 1. Pull-to-refresh and every reload event set it back to 1, and
     * load-more raises it by one.
     */
    private int page = 1;
    /**
     * Total pages reported by the last response. It stays 0 until the first response arrives, so a
     * load-more before then always shows the no-more-data toast.
     */
    private int maxPage;
    /**
     * Builds up across pages and is cleared only before a page-1 reload, so it holds every order
     * loaded so far.
     */
    protected List<OrderListNew.OrderInfoListBean.ListBean> list;

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the superclass has inflated the layout, because the bound views
        // must already exist.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentViewLayoutId() {
        return com.peldetec.yuanzi.R.layout.fragment_refresh_recyclerview;
    }

    @Override
    protected void initView() {
        list = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        //解决RecyclerView和SmartRefreshLayout滑动冲突
        recycler.setOnTouchListener((v, event) -> refresh.getState() == RefreshState.Refreshing);
    }


    @Override
    protected void initData() {
        setRefresh();
        getOrders();
        // Registration happens after the first fetch has started, so events posted before this
        // line are not received.
        EventBus.getDefault().register(this);
    }


    /**
     * 获取订单列表
     */
    private void getOrders() {
        // Holds at most two keys: page, plus orderStatus when the type is positive.
        Map<String, Object> map = new HashMap<>(1);
        // A type of 0 or below leaves out orderStatus, so the body is just {"page":1} on the first
        // load.
        if (getOrderType() > 0) {
            map.put("orderStatus", getOrderType());
        }
        map.put("page", page);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().getOrderNew(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<OrderListNew>(getContext()) {
            @Override
            public void onSuccess(OrderListNew oln) {
                if (oln.getOrderInfoList() != null) {
                    // Appends rather than replaces. Callers clear the list and reset the page
                    // before reloading page 1.
                    list.addAll(oln.getOrderInfoList().getList());
                    // The check runs on the combined list, so the empty-state text appears only
                    // when no loaded page contains any orders.
                    if (list.size() == 0) {
                        if (recycler != null)
                            recycler.setVisibility(View.GONE);
                        tvNone.setVisibility(View.VISIBLE);
                    } else {
                        if (recycler != null)
                            recycler.setVisibility(View.VISIBLE);
                        if (tvNone != null)
                            tvNone.setVisibility(View.GONE);
                        // Subclasses receive every order loaded so far, not only the newest page.
                        updateOrder(list);
                    }
                    // Refreshed on every response, so load-more always compares against the latest
                    // page count.
                    maxPage = oln.getOrderInfoList().getPages();
                    // Both indicators are finished because the same method serves refresh and
                    // load-more.
                    refresh.finishLoadMore();
                    refresh.finishRefresh();
                    // onMessageEvent here has no case for ORDER_REFRESH, so this post does not
                    // trigger another reload in this class.
                    EventBus.getDefault().post("ORDER_REFRESH");
                } else {
                    recycler.setVisibility(View.GONE);
                    tvNone.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    protected void cancelOrder(String orderId) {
        // Sends {"orderId":"<id>"}. On success, ORDER_CANCEL makes onMessageEvent reload from page
        // 1.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"orderId\":\"" + orderId + "\"}");
        RetrofitClient.INSTANCE.getApiService().cancelOrder(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<Empty>(getContext()) {
            @Override
            public void onSuccess(Empty d) {
                EventBus.getDefault().post("ORDER_CANCEL");
            }
        });
    }

    /**
     * 删除订单
     */
    protected void deleteOrder(String orderId) {
        // On success, ORDER_DELETE reloads this list from page 1 through onMessageEvent.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"orderId\":\"" + orderId + "\"}");
        RetrofitClient.INSTANCE.getApiService().deleteOrder(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<Empty>(getContext()) {
            @Override
            public void onSuccess(Empty e) {
                EventBus.getDefault().post("ORDER_DELETE");
            }
        });
    }

    /**
     * 确认收货
     */
    protected void receiveOrder(String orderId) {
        // On success, ORDER_RECEIVE reloads this list from page 1 through onMessageEvent.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"orderId\":\"" + orderId + "\"}");
        RetrofitClient.INSTANCE.getApiService().receiveOrder(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<Empty>(getContext()) {
            @Override
            public void onSuccess(Empty e) {
                EventBus.getDefault().post("ORDER_RECEIVE");
            }
        });
    }

    /**
     * 设置上拉下拉刷新功能
     */
    private void setRefresh() {
        refresh.setRefreshHeader(new ClassicsHeader(requireActivity()));
        refresh.setOnRefreshListener(refreshLayout -> {
            // The page is reset and the list cleared before the fetch, because getOrders only
            // appends.
            page = 1;
            list.clear();
            getOrders();
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // For example, with maxPage 3 and page 2, page becomes 3 and is fetched. At page 3 the
            // toast shows, and finishLoadMore stops the spinner, since no response will arrive to
            // stop it.
            if (page < maxPage) {
                page++;
                getOrders();
            } else {
                toast("没有更多数据了");
                refresh.finishLoadMore();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // The seven order events all reload from page 1. DISMISS closes the dialog and stops both
        // indicators. Any other string is ignored.
        switch (event) {
            case "ORDER_DELETE":
            case "ORDER_CANCEL":
            case "ORDER_RECEIVE":
            case "ORDER_REMARK":
            case "ORDER_SUBMIT":
            case "ORDER_NOTIFY":
            case "ORDER_UPDATE_ADDRESS":
                page = 1;
                list.clear();
                getOrders();
                break;
            case "DISMISS":
                dismissDialog();
                refresh.finishLoadMore();
                refresh.finishRefresh();
                break;
        }
    }

    /**
     * A positive value is sent as orderStatus; zero or below asks for orders without that filter.
     */
    protected abstract int getOrderType();

    /**
     * Called with the full accumulated list only when it is non-empty.
     */
    protected abstract void updateOrder(List<OrderListNew.OrderInfoListBean.ListBean> orderList);

}
