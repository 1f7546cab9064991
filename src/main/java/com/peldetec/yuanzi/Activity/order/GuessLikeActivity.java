/*
 * Shows a paged "猜你喜欢" list with pull-to-refresh and load-more. pageNum is shared state. Refresh
 * resets it to 1, load-more increments it, and getGuessData sends it as the requested page. Each
 * response goes to loadSuccess, which replaces the list on page 1 and appends on later pages.
 * loadSuccess keeps load-more enabled only after a full page of 20 items. A failed request rolls
 * pageNum back so the next load-more asks for the same page again.
 */
package com.peldetec.yuanzi.Activity.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yz.mall.R;
import com.peldetec.yuanzi.Adapter.GuessLikeAdapter;
import com.peldetec.yuanzi.Bean.GuessBean;
import com.peldetec.yuanzi.Bean.GuessResponse;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class GuessLikeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refreshLayout;

    /**
     * Created in initView; loadSuccess mutates its backing list directly and then notifies it.
     */
    protected GuessLikeAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return com.peldetec.yuanzi.R.layout.activity_guess_like;
    }

    @Override
    protected void initView() {
        tvTitle.setText("猜你喜欢");
        tvTitle.setVisibility(View.VISIBLE);

        mAdapter = new GuessLikeAdapter(this);
        recycler.setAdapter(mAdapter);
    }

    /**
     * Page numbers are 1-based; the value is read when the request is built and again when the
     * response is handled.
     */
    int pageNum = 1;

    @Override
    protected void initData() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getApplicationContext()));
        // Refresh always restarts from page 1, so loadSuccess will replace rather than append.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            getGuessData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            ++pageNum;
            getGuessData();
        });
        // The first page loads once the listeners are installed.
        getGuessData();
    }

    protected void getGuessData() {
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageNo", pageNum);
        // pageSize must match onePageNum in loadSuccess; a full page of 20 is what keeps load-more
        // enabled.
        map.put("pageSize", 20);
        JSONObject json = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8")
                , json.toString());
        RetrofitClient.INSTANCE.getApiService().getGuessData(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<GuessResponse>(this) {
                    @Override
                    public void onSuccess(GuessResponse response) {
                        // Both are finished because either a refresh or a load-more may be the
                        // request in progress.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (response != null && response.getList() != null && response.getList().size() > 0) {
                            loadSuccess(refreshLayout, mAdapter, response.getList(), pageNum);
                        } else {
                            // A null response, null list or empty list is reduced to null, which
                            // loadSuccess treats as no more data.
                            loadSuccess(refreshLayout, mAdapter, null, pageNum);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoing the increment makes a retry request the same page; for example,
                        // a failed page 3 leaves pageNum at 2, and the next load-more asks for 3
                        // again. Page 1 is never decremented.
                        if (pageNum > 1) {
                            --pageNum;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    public void loadSuccess(SmartRefreshLayout refreshLayout,
                            GuessLikeAdapter adapter,
                            List<GuessBean> list, int pageIndex) {
        final int onePageNum = 20;
        // No data clears the list only on the first page. Any page then disables load-more and
        // shows the end-of-list reminder.
        if (list == null) {
            if (pageIndex <= 1) {
                adapter.getList().clear();
                adapter.notifyDataSetChanged();
            }
            refreshLayout.setEnableLoadMore(false);
            adapter.setShowRemind(true);
        } else if (list.size() > 0) {
            // Page 1 replaces the list; later pages append to the list that is already shown.
            if (pageIndex == 1) {
                adapter.setList(list);
            } else {
                adapter.getList().addAll(list);
            }
            // For example, 20 items keep load-more on, while 13 items mark the last page, turn
            // load-more off and show the reminder.
            if (list.size() >= onePageNum) {
                refreshLayout.setEnableLoadMore(true);
                adapter.setShowRemind(false);
            } else {
                refreshLayout.setEnableLoadMore(false);
                adapter.setShowRemind(true);
            }
            adapter.notifyDataSetChanged();
        } else {
            // An empty non-null list is handled the same way as null.
            if (pageIndex <= 1) {
                adapter.getList().clear();
                adapter.notifyDataSetChanged();
            }
            refreshLayout.setEnableLoadMore(false);
            adapter.setShowRemind(true);
        }
    }
}
