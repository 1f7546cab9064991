/*
 * Shows the user's mall browsing history as a paged, pull-to-refresh list and lets the user select
 * entries and delete them on the server. getHistory posts the page number and page size with the
 * stored token, and loadSuccess either replaces or appends adapter rows and switches load-more on
 * or off. The edit toggle puts every row into a selectable state and reveals the bottom bar. Row
 * changes and the select-all box rebuild two parallel lists of browsing ids and row indices;
 * delHistory sends the ids and then uses the indices to remove the same rows locally. EventBus
 * registration in initData lets "CHANGE" messages reach onMessageEvent until onDestroy unregisters
 * it.
 */
package com.peldetec.yuanzi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.peldetec.yuanzi.Adapter.HistoryAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.MallHistory;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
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
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

//商城浏览记录页
public class MallHistoryActivity extends BaseActivity {


    /**
     * Shows "管理" or "取消" and toggles edit mode; onViewClicked reads its text back to decide which
     * mode to enter.
     */
    @BindView(R.id.tv_edit)
    TextView tvRight;
    /**
     * Empty-state views, shown by updateEmptyView when the list has no rows; checked for null
     * before each use.
     */
    @BindView(R.id.gp_empty)
    Group empty;
    /**
     * Select-all box; setCheckStatus keeps it in step with whether every row has check status 1.
     */
    @BindView(R.id.cbx_all)
    CheckBox cbAll;
    /**
     * Bar holding the delete button; it is shown on entering edit mode and hidden on leaving it or
     * when the list becomes empty.
     */
    @BindView(R.id.btm_bar)
    ConstraintLayout bottomBar;


    private HistoryAdapter adapter;
    /**
     * Page being requested, starting at 1; refresh resets it, load-more increments it and a failed
     * load-more steps it back.
     */
    private int pageNum = 1;
    /**
     * Sent as pageSize and also used as the threshold in loadSuccess: a page with at least this
     * many rows means more may follow.
     */
    private int PAGESIZE = 20;
    /**
     * Count of rows with check status 1, recomputed from scratch by setCheckStatus and
     * checkStatus.
     */
    private int checkedNumber;
    /**
     * Browsing ids of the checked rows as strings, in row order; parallel to positonList and sent
     * by delHistory.
     */
    private List<String> deleteList;
    /**
     * Adapter indices of the checked rows in ascending order, used after a successful delete to
     * remove the same rows locally.
     */
    private List<Integer> positonList;

    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.rv)
    RecyclerView recycle;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_history;
    }


    /**
     * Creates the two selection lists, colours and shows the edit toggle, and installs the refresh
     * header, footer and listeners.
     */
    @Override
    protected void initView() {
        positonList = new ArrayList<>();
        deleteList = new ArrayList<>();
        tvRight.setTextColor(getResources().getColor(R.color.color_f93b01));
        tvRight.setVisibility(View.VISIBLE);
        setRefresh();
    }



    /**
     * Registers for EventBus messages, attaches the adapter, and sets up row clicks, scrolling and
     * the back-to-top button. It then requests the first page while pageNum is still 1.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        adapter = new HistoryAdapter(getApplicationContext());
        recycle.setAdapter(adapter);
        recycle.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        adapter.setOnClickListener(new HistoryAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // productId arrives as a string and is parsed to int for the "id" extra, so it
                // must be numeric or parseInt throws NumberFormatException.
                int productId = Integer.parseInt(adapter.getHistoryData().get(position).getProductId());
                startActivity(new Intent(MallHistoryActivity.this, CommodityActivity.class).putExtra("id", productId));
            }
        });

        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycle.smoothScrollToPosition(0);
            }
        });

        //判断返回顶部按钮的显示状态
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // After each scroll-state change this reads the adapter position of the first
                // attached child: positions 0 to 4 hide the back-to-top button, and 5 or more show
                // it.
                if(((RecyclerView.LayoutParams)recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition() < 5) {
                    ivToTop.setVisibility(View.GONE);
                } else {
                    ivToTop.setVisibility(View.VISIBLE);
                }
            }
        });
        getHistory();
    }

    /**
     * Pull-down resets to page 1 and reloads, replacing the list; pull-up requests the next page,
     * which loadSuccess appends.
     */
    private void setRefresh() {
        refresh.setRefreshHeader(new ClassicsHeader(getApplicationContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getApplicationContext()));
        refresh.setOnRefreshListener(refreshlayout -> {
            pageNum = 1;
            getHistory();
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            pageNum += 1;
            getHistory();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Rebuilds deleteList and positonList from the rows with check status 1, so both match the
     * current adapter state in the same order; rows 1 and 4 checked give positonList [1,4]. The
     * select-all box is checked only when the count equals the row count, which also holds for an
     * empty list because 0 equals 0.
     */
    private void setCheckStatus() {
        checkedNumber = 0;
        deleteList.clear();
        positonList.clear();
        for (int i = 0; i < adapter.getHistoryData().size(); i++) {
            if (adapter.getHistoryData().get(i).getCheckStatus() == 1) {
                checkedNumber++;
                deleteList.add(String.valueOf(adapter.getHistoryData().get(i).getBrowsingId()));
                positonList.add(i);
            }
        }
        if (checkedNumber == adapter.getHistoryData().size()) {
            for (int i = 0; i < adapter.getHistoryData().size(); i++) {
                cbAll.setChecked(true);
            }
        } else {
            for (int i = 0; i < adapter.getHistoryData().size(); i++) {
                cbAll.setChecked(false);
            }
        }
    }

    /**
     * Select-all toggle: if any row is unchecked, every row becomes 1. If all were already 1,
     * every row becomes -1, which keeps the rows selectable instead of leaving edit mode.
     * setCheckStatus then recollects the ids and positions to match.
     */
    private void checkStatus() {
        checkedNumber = 0;
        for (int i = 0; i < adapter.getHistoryData().size(); i++) {
            if (adapter.getHistoryData().get(i).getCheckStatus() == 1) {
                checkedNumber++;
            }
        }
        if (checkedNumber != adapter.getHistoryData().size()) {
            for (int i = 0; i < adapter.getHistoryData().size(); i++) {
                adapter.getHistoryData().get(i).setCheckStatus(1);
                adapter.notifyDataSetChanged();
                cbAll.setChecked(true);
            }
        } else {
            for (int i = 0; i < adapter.getHistoryData().size(); i++) {
                adapter.getHistoryData().get(i).setCheckStatus(-1);
                adapter.notifyDataSetChanged();
                cbAll.setChecked(false);
            }
        }
        setCheckStatus();
    }

    /**
     * A non-empty list shows the edit toggle. An empty one shows the empty group and hides both
     * the toggle and the bottom bar, so edit mode cannot be entered with nothing to select. The
     * bottom bar is never shown again here.
     */
    private void updateEmptyView() {
        if (adapter.getHistoryData().size() > 0) {
            if (empty != null) {
                empty.setVisibility(View.GONE);
            }
            tvRight.setVisibility(View.VISIBLE);
        } else {
            if (empty != null) {
                empty.setVisibility(View.VISIBLE);
            }
            bottomBar.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        }
    }

    /**
     * Posts {"mall":1,"page":pageNum,"pageSize":20} as JSON with the stored token; both callbacks
     * first stop the refresh header and footer animations.
     */
    private void getHistory() {
        Map<String, Object> paramsMap = new HashMap<>(3);
        paramsMap.put("mall", 1);
        paramsMap.put("page", pageNum);
        paramsMap.put("pageSize", PAGESIZE);

        JSONObject jsonobj = new JSONObject(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonobj.toString());
        RetrofitClient.INSTANCE.getApiService().getHistory(PrefTool.getString("token"), body)
                .enqueue(new DataCallBack<BaseBean<MallHistory>>(MallHistoryActivity.this) {
                    @Override
                    protected void succeed(Response<BaseBean<MallHistory>> response) {
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        // Only a non-empty list reaches loadSuccess as data. A missing body, data,
                        // pageInfo or list, or zero rows, is passed as null; on page 1 that clears
                        // the list, and in every case it stops load-more.
                        if (null != response && null != response.body() && null != response.body().getData()
                                && null != response.body().getData().getPageInfo() && null != response.body().getData().getPageInfo().getDateBrowsingHistoryList()
                                && response.body().getData().getPageInfo().getDateBrowsingHistoryList().size() > 0) {
                            loadSuccess(refresh, adapter, response.body().getData().getPageInfo().getDateBrowsingHistoryList(), pageNum);
                        } else {
                            loadSuccess(refresh, adapter, null, pageNum);
                        }
                        updateEmptyView();
                    }

                    @Override
                    public void onFailure(Call<BaseBean<MallHistory>> call, Throwable t) {
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        Logger.e("MallHistory History failure" + t.getMessage());
                        // Rolls back the load-more increment so the next pull retries the same
                        // page: a failed page 3 leaves pageNum at 2, and the next pull asks for 3
                        // again. Page 1 is never lowered.
                        if (pageNum > 1) {
                            pageNum -= 1;
                        }
                        updateEmptyView();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the activity stops receiving events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_edit, R.id.cbx_all, R.id.iv_back, R.id.btn_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                // Entering edit mode marks every row -1 (selectable, unchecked) and shows the
                // delete bar; leaving it sets every row to 0 and hides the bar. The branch depends
                // on the label text, so the label strings and this comparison must stay in step.
                if ("管理".equals(tvRight.getText())) {
                    bottomBar.setVisibility(View.VISIBLE);
                    tvRight.setText("取消");
                    for (int i = 0; i < adapter.getHistoryData().size(); i++) {
                        adapter.getHistoryData().get(i).setCheckStatus(-1);
                        adapter.notifyDataSetChanged();
                        cbAll.setChecked(false);
                    }
                } else {
                    bottomBar.setVisibility(View.GONE);
                    tvRight.setText("管理");
                    for (int i = 0; i < adapter.getHistoryData().size(); i++) {
                        adapter.getHistoryData().get(i).setCheckStatus(0);
                        adapter.notifyDataSetChanged();
                        cbAll.setChecked(false);
                    }
                }
                break;
            case R.id.cbx_all:
                // A click on the box is handled by checkStatus, which sets the box state itself
                // from the row states.
                checkStatus();
                break;
            case R.id.btn_del:
                delHistory();
                break;
        }
    }

    /**
     * Sends the ids collected by setCheckStatus, for example {"browsingIds":["12","15"]}.
     * deleteList is rebuilt on each "CHANGE" event and each "select all" toggle.
     */
    private void delHistory() {
        Gson gson = new Gson();
        String idsJson = gson.toJson(deleteList);
        String jsonStr = "{\"browsingIds\":" + idsJson + "}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        RetrofitClient.INSTANCE.getApiService().deleteHistory(PrefTool.getString("token"), body)
                .enqueue(new DataCallBack<BaseBean>(MallHistoryActivity.this) {
                    @Override
                    protected void succeed(Response<BaseBean> response) {
                        // Removes from the highest index down, so each removal leaves the lower
                        // indices pointing at the right rows; [1,4] removes 4 and then 1. The
                        // (int) cast selects List.remove(int index) rather than remove(Object).
                        for (int i = positonList.size() - 1; i >= 0; i--) {
                            adapter.getHistoryData().remove((int) positonList.get(i));
                        }
                        // Both lists are emptied, so another delete without a new selection sends
                        // an empty id array and removes no rows locally.
                        positonList.clear();
                        deleteList.clear();
                        toast("删除成功");
                        adapter.notifyDataSetChanged();
                        updateEmptyView();

                    }
                });
    }

    /**
     * Delivered on the main thread because the handler touches views; only "CHANGE" is acted on,
     * and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        switch (event) {
            case "CHANGE":
                setCheckStatus();
                break;
        }
    }

    /**
     * Applies one page result. Null or empty data clears the list when page is 1 or less and
     * disables load-more; data on page 1 replaces the list, and later pages append. Load-more
     * stays on only for a full page: 20 rows enable it, 7 rows disable it. The refresh and adapter
     * parameters shadow the fields of the same names.
     */
    public void loadSuccess(SmartRefreshLayout refresh, HistoryAdapter adapter, List<MallHistory.DateBrowsingHistoryListBean> newData, int page) {
        if (newData == null) {
            if (page <= 1) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            refresh.setEnableLoadMore(false);
        } else if (newData.size() > 0) {
            if (page == 1) {
                adapter.setData(newData);
            } else {
                adapter.addData(newData);
            }
            if (newData.size() >= PAGESIZE) {
                refresh.setEnableLoadMore(true);
            } else {
                refresh.setEnableLoadMore(false);
            }
        } else {
            if (page <= 1) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            refresh.setEnableLoadMore(false);
        }
    }
}
