/*
 * Shows a pull-to-refresh, paged list of union-mall rebate orders for one shopping channel, and
 * subclasses choose the status filter. initView reads the channel from the fragment arguments and
 * picks the adapter. initData then wires the refresh listeners, issues the first request and
 * registers for EventBus messages. getOrders builds a JSON body from the shared page counter and
 * the subclass status values, and createObservable routes it to the channel's endpoint. Each
 * response is appended to the shared list, and the loading dialog opened in getOrders is closed by
 * a posted "DISMISS" message that onMessageEvent handles on the main thread.
 */
package com.peldetec.yuanzi.Fragment.MallUnion;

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
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yz.mall.R;
import com.peldetec.yuanzi.Activity.MallReturnMoneyManager;
import com.peldetec.yuanzi.Adapter.MallUnionOrderAdapter;
import com.peldetec.yuanzi.Adapter.MallUnionOrderTaoBaoAdapter;
import com.peldetec.yuanzi.Bean.MallReturnMoneyBean;
import com.peldetec.yuanzi.module.common.base.BaseFragment;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.net.RetrofitClient;

import io.reactivex.Observable;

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

/**
 * Description：商城联盟订单列表基类<br>
 */

public abstract class BaseMallUnionOrderFragment extends BaseFragment {

    private static final String BUNDLE_CHANNEL = "channel";

    /**
     * Status code sent as orderStatus in every request.
     */
    protected abstract String getOrderType();
    /**
     * Status text sent as orderSubStatusName alongside orderStatus in every request.
     */
    protected abstract String getOrderWPHType();

    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(com.peldetec.yuanzi.R.id.tv_none)
    public TextView tvNone;
    private MallUnionOrderAdapter mAdapter;

    /**
     * Page to request next: it starts at 1, pull-to-refresh resets it to 1, and each load-more
     * raises it by one.
     */
    private int page = 1;
    /**
     * Total page count from the last response; load-more stops once page reaches it.
     */
    private int maxPage;
    Unbinder unbinder;

    //渠道：1拼多多，2京东，3淘宝，4唯品会
    protected int channel;

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentViewLayoutId() {
        return com.peldetec.yuanzi.R.layout.fragment_refresh_recyclerview;
    }

    @SuppressWarnings("unused")
    @Override
    protected void initView() {
        Bundle fragmentBundle = getArguments();
        if (null != fragmentBundle) {
            // An absent bundle or key leaves channel at its default of 0.
            channel = fragmentBundle.getInt(BUNDLE_CHANNEL, 0);
        }

        list = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        //此处判断淘宝还是其他的
        if (channel == MallReturnMoneyManager.TB_RETURN_MONEY_DETAIL) {
            mAdapter = new MallUnionOrderTaoBaoAdapter(getActivity(), channel);
        } else {
            mAdapter = new MallUnionOrderAdapter(getActivity(), channel);
        }

        recycler.setAdapter(mAdapter);
    }

    /**
     * Accumulates every page fetched since the last refresh; the adapter is always handed this
     * whole list, not just the newest page.
     */
    protected List<MallReturnMoneyBean.PageInfoBean.ListBean> list;

    @Override
    protected void initData() {
        setRefresh();
        getOrders();
        EventBus.getDefault().register(this);
    }

    private void getOrders() {
        showDialog();
        // Request body: pageNum from the shared page counter, a fixed page size of 20, and both
        // status values from the subclass.
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageNum", page);
        map.put("pageSize", 20);
        //0全部，1待结算，2已结算，3已失效，4待审核
        map.put("orderStatus", getOrderType());
        //唯品会使用
        map.put("orderSubStatusName", getOrderWPHType());

        JSONObject jsonObject = new JSONObject(map);
        Observable<BaseResponse<MallReturnMoneyBean>> observable =
                createObservable(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        jsonObject.toString()));
        // A channel matching none of the four constants yields no observable, so no request is
        // sent.
        if (observable == null) {
            return;
        }

        observable.compose(RxHelper.observableIO2Main(BaseMallUnionOrderFragment.this))
                .subscribe(new MyObserver<MallReturnMoneyBean>(getContext()) {
                    @Override
                    public void onSuccess(MallReturnMoneyBean mallReturnMoneyBean) {
                        if (null != mallReturnMoneyBean
                                && null != mallReturnMoneyBean.getPageInfo()
                                && null != mallReturnMoneyBean.getPageInfo().getList()) {
                            // Pages are appended, so with 20 rows per page a second page brings
                            // the list to as many as 40 rows.
                            list.addAll(mallReturnMoneyBean.getPageInfo().getList());
                            // The empty view shows only when nothing has loaded since the last
                            // refresh; an empty later page keeps the rows already shown.
                            if (list.size() == 0) {
                                if (recycler != null) {
                                    recycler.setVisibility(View.GONE);
                                }
                                tvNone.setVisibility(View.VISIBLE);
                            } else {
                                if (recycler != null) {
                                    recycler.setVisibility(View.VISIBLE);
                                }
                                if (tvNone != null) {
                                    tvNone.setVisibility(View.GONE);
                                }

                                mAdapter.updata(list);
                            }
                            // Stored for the load-more listener. For example, with 3 pages,
                            // load-more fetches while on pages 1 and 2 and only toasts on page 3.
                            maxPage = mallReturnMoneyBean.getPageInfo().getPages();
                            // Both finish calls run whichever gesture started the request, so any
                            // active refresh or load-more indicator stops.
                            refresh.finishLoadMore();
                            refresh.finishRefresh();
                            // Posted rather than dismissing directly; every registered String
                            // subscriber receives it, and onMessageEvent closes the dialog on the
                            // main thread.
                            EventBus.getDefault().post("DISMISS");
                        } else {
                            recycler.setVisibility(View.GONE);
                            tvNone.setVisibility(View.VISIBLE);
                            refresh.finishLoadMore();
                            refresh.finishRefresh();
                            EventBus.getDefault().post("DISMISS");
                        }
                    }
                });
    }

    @SuppressWarnings("all")
    private void setRefresh() {
        refresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        refresh.setOnRefreshListener(refreshlayout -> {
            // Refresh restarts at page 1 and clears the accumulated rows before refetching, so the
            // response replaces the list rather than extending it.
            page = 1;
            list.clear();
            getOrders();
        });
        refresh.setOnLoadMoreListener(refreshlayout -> {
            // Before any response maxPage is 0, so load-more only toasts until the first page has
            // arrived.
            if (page < maxPage) {
                page += 1;
                getOrders();
            } else {
                toast("没有更多数据了");
                refresh.finishLoadMore();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        // Only the "DISMISS" string is acted on; any other String event is ignored.
        switch (message) {
            case "DISMISS":
                dismissDialog();
                break;
        }
    }

    /**
     * Maps channel to the matching endpoint call and returns null when none matches.
     */
    private Observable<BaseResponse<MallReturnMoneyBean>> createObservable(RequestBody body) {
        Observable<BaseResponse<MallReturnMoneyBean>> observable = null;
        if (MallReturnMoneyManager.PDD_RETURN_MONEY_DETAIL == channel) {
            observable = RetrofitClient.INSTANCE.getApiService()
                    .getPDDReMoneyList(body);
        } else if (MallReturnMoneyManager.JD_RETURN_MONEY_DETAIL == channel) {
            observable = RetrofitClient.INSTANCE.getApiService()
                    .getJDReMoneyList(body);
        } else if (MallReturnMoneyManager.TB_RETURN_MONEY_DETAIL == channel) {
            observable = RetrofitClient.INSTANCE.getApiService()
                    .getTbReMoneyList(body);
        } else if (MallReturnMoneyManager.WPH_RETURN_MONEY_DETAIL == channel) {
            observable = RetrofitClient.INSTANCE.getApiService()
                    .getWphReMoneyList(body);
        }
        return observable;
    }
}
