/*
 * Shows the commodities of one mall type for a material id as a two-column grid, with
 * pull-to-refresh and paged load-more. newInstance stores the material id and mall type in the
 * arguments, and onCreate reads them back. initView builds the grid, adapter, scroll listener and
 * refresh header, and initData starts the first request and installs the load-more listener.
 * getCommodityList picks the API call by mall type and posts the current page, and every callback
 * ends in handleSucceedData or loadFailed. Those two finish the refresh, switch between the grid
 * and the no-data text, and either replace or append adapter data, while page and maxPage are
 * shared by the refresh, load-more and response paths.
 */
package com.peldetec.yuanzi.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yz.mall.R;
import com.peldetec.yuanzi.Activity.MallUnion.BaseMallUnionActivity;
import com.peldetec.yuanzi.Adapter.MallUnionCommodityAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.MallUnionProductBasic;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.base.BaseFragment;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.SpaceItemDecoration;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MallUnionCommodityListFragment extends BaseFragment {


    /**
     * These view fields are filled by the binding class and set to null again by unbind, which the
     * response handlers detect through refresh.
     */
    @BindView(com.peldetec.yuanzi.R.id.recycler_mall)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    private MallUnionCommodityAdapter mAdapter;
    private Context mContext;
    /**
     * Holds only the latest page returned by the server, not an accumulated list; each response
     * and each refresh reassigns it.
     */
    private List<MallUnionProductBasic.ReturnListBean> showList;
    /**
     * Total page count from the last non-empty response; it stays 0 until one arrives, so
     * load-more ends at once if the first page is empty.
     */
    private int maxPage;
    /**
     * The 1-based page to request; load-more increments it before the call, and a failed later
     * page steps it back.
     */
    private int page = 1;
    private int materialId;
    private int mallType;
    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String MATERIAL_ID = "KEY";
    private static final String MALL_TYPE = "MALL_TYPE";
    private GridLayoutManager gridLayoutManager;

    /**
     * Building instances here puts the material id and mall type in the argument bundle, which the
     * framework restores along with the fragment.
     */
    public static MallUnionCommodityListFragment newInstance(int materialId, int mallType) {
        Bundle arguments = new Bundle();
        arguments.putInt(MATERIAL_ID, materialId);
        arguments.putInt(MALL_TYPE, mallType);
        MallUnionCommodityListFragment fragment = new MallUnionCommodityListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        Bundle arguments = getArguments();
        // Without arguments both values stay 0.
        if (arguments != null) {
            materialId = arguments.getInt(MATERIAL_ID);
            mallType = arguments.getInt(MALL_TYPE);
        }
    }

    @Override
    protected void initView() {
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(30));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MallUnionCommodityAdapter(com.peldetec.yuanzi.R.layout.item_commodity_all);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationFirstOnly(false);
        // The adapter is given the numeric code that getType picks for the current mall type.
        mAdapter.setType(getType());
        // Load-more fires once the list comes within 4 items of its end, before the user reaches
        // the footer.
        mAdapter.getLoadMoreModule().setPreLoadNumber(4);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // No attached child means the grid is empty, so the button is left as it is.
                if (recyclerView.getChildAt(0) == null) return;
                // Uses the adapter position of the first attached child: positions 0 to 4 hide the
                // button, so reaching the top hides it, while scrolling until position 6 comes
                // first shows it.
                if (((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition() < 5) {
                    ivToTop.setVisibility(View.GONE);
                } else {
                    ivToTop.setVisibility(View.VISIBLE);
                }
            }
        });
        setRefresh();
    }

    /**
     * Any mall type without its own case, including unknown values, falls through to 23.
     */
    private int getType() {
        switch (mallType) {
            case BaseMallUnionActivity.MALL_TYPE_JING_DONG:
                return 22;
            case BaseMallUnionActivity.MALL_TYPE_PIN_DUO_DUO:
                return 21;
            case BaseMallUnionActivity.MALL_TYPE_TAO_BAO:
            default:
                return 23;
        }
    }

    @Override
    protected void initData() {
        // showList must exist before the first response, and mAdapter must already have been
        // created by initView, because the listener is set on it below.
        showList = new ArrayList<>();
        getCommodityList();
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the next page only while below maxPage. Example: with totalPage 3,
                // pages 2 and 3 load, and the next trigger at page 3 calls loadMoreEnd.
                if (page < maxPage) {
                    page++;
                    getCommodityList();
                } else {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
    }

    @Override
    protected int getContentViewLayoutId() {
        return com.peldetec.yuanzi.R.layout.fragment_mall_union;
    }

    /**
     * Builds a JSON body of pageNo, pageSize 20 and materialId, sends it with the stored token to
     * the endpoint for the current mall type, and routes the result to handleSucceedData or
     * loadFailed. The response arrives later, so callers set page before calling.
     */
    private void getCommodityList() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", page);
        map.put("pageSize", 20);
        map.put("materialId", materialId);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        // A mallType with no case here sends no request.
        switch (mallType) {
            case BaseMallUnionActivity.MALL_TYPE_TAO_BAO:
                RetrofitClient.INSTANCE.getApiService().getTaoBaoMaterialList(PrefTool.getString("token"), requestBody).enqueue(new DataCallBack<BaseBean<MallUnionProductBasic>>(getActivity()) {

                    @Override
                    protected void succeed(Response<BaseBean<MallUnionProductBasic>> response) {
                        handleSucceedData(response);
                    }

                    // Every branch handles failure the same way.
                    @Override
                    public void onFailure(Call<BaseBean<MallUnionProductBasic>> call, Throwable t) {
                        super.onFailure(call, t);
                        loadFailed();
                    }
                });
                break;
            case BaseMallUnionActivity.MALL_TYPE_JING_DONG:
                RetrofitClient.INSTANCE.getApiService().getJDGoodsList(PrefTool.getString("token"), requestBody).enqueue(new DataCallBack<BaseBean<MallUnionProductBasic>>(getActivity()) {

                    @Override
                    protected void succeed(Response<BaseBean<MallUnionProductBasic>> response) {
                        handleSucceedData(response);
                    }

                    @Override
                    public void onFailure(Call<BaseBean<MallUnionProductBasic>> call, Throwable t) {
                        super.onFailure(call, t);
                        loadFailed();
                    }


                });
                break;
            case BaseMallUnionActivity.MALL_TYPE_PIN_DUO_DUO:
                RetrofitClient.INSTANCE.getApiService().getPddGoodsList(PrefTool.getString("token"), requestBody).enqueue(new DataCallBack<BaseBean<MallUnionProductBasic>>(getActivity()) {

                    @Override
                    protected void succeed(Response<BaseBean<MallUnionProductBasic>> response) {
                        handleSucceedData(response);
                    }

                    @Override
                    public void onFailure(Call<BaseBean<MallUnionProductBasic>> call, Throwable t) {
                        super.onFailure(call, t);
                        loadFailed();
                    }
                });
                break;
            case BaseMallUnionActivity.MALL_TYPE_WEI_PIN_HUI:
                RetrofitClient.INSTANCE.getApiService().getWphGoodsList(PrefTool.getString("token"), requestBody).enqueue(new DataCallBack<BaseBean<MallUnionProductBasic>>(getActivity()) {

                    @Override
                    protected void succeed(Response<BaseBean<MallUnionProductBasic>> response) {
                        handleSucceedData(response);
                    }

                    @Override
                    public void onFailure(Call<BaseBean<MallUnionProductBasic>> call, Throwable t) {
                        super.onFailure(call, t);
                        loadFailed();
                    }
                });
                break;
        }
    }

    /**
     * Scrolls the grid back to the first item and posts the MALL_LIST_TO_TOP string on the default
     * EventBus for any subscriber of it.
     */
    @OnClick(R.id.iv_to_top)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_to_top:
                mRecyclerView.scrollToPosition(0);
                EventBus.getDefault().post("MALL_LIST_TO_TOP");
                break;
        }
    }

    private void setRefresh() {
        refresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes handleSucceedData replace the adapter data instead of
                // appending; the old items stay on screen until that response arrives.
                page = 1;
                showList = new ArrayList<>();
                getCommodityList();
            }
        });
    }

    /**
     * Stops the refresh indicator and, for page 1, shows the no-data text. A failed later page
     * steps the page back and lets the footer offer a retry. Nothing is touched once the views are
     * unbound.
     */
    private void loadFailed() {
        if (refresh == null) return;
        refresh.finishRefresh();
        if (page == 1) {
            loadEmptyView();
        } else {
            page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Shows the no-data text in place of the grid; handleSucceedData reverses this when a page has
     * items.
     */
    private void loadEmptyView() {
        tv_no_data.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void handleSucceedData(Response<BaseBean<MallUnionProductBasic>> response) {
        // unbind sets refresh and the other views to null, so a response that arrives after the
        // views are released must not touch them.
        if (refresh == null) return;
        refresh.finishRefresh();
        showList = response.body().getData().getReturnList();
        // An empty page keeps the previous maxPage and shows the empty view. Only a non-empty page
        // updates the page count and shows the grid again.
        if (showList != null && showList.size() > 0) {
            maxPage = response.body().getData().getTotalPage();
            tv_no_data.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            loadEmptyView();
        }
        // Page 1, from the first load or a refresh, replaces the adapter contents and re-enables
        // load-more; later pages are appended.
        if (page == 1) {
            mAdapter.replaceData(showList);
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            mAdapter.addData(showList);
        }
        // Returns the load-more footer to idle so that further scrolling can trigger the next
        // page.
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }


}
