/*
 * Lists the folded reviews of one product for one filter, paged and with pull to refresh.
 * getIntent builds the launch intent with the filter and the product. initData reads them back,
 * and initView builds the adapter, wires load more and refresh, shows loading and asks for page 1.
 * getFoldRemarks captures the page it asked for. A success or failure whose page no longer equals
 * pageNum is dropped, so only the newest request changes the list. loadFailed steps pageNum back
 * when a later page fails.
 */
package com.peldetec.yuanzi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.peldetec.yuanzi.Adapter.RemarkProductAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.RemarkProduct;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.base.BaseActivity2;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ProductRemarkFoldActivity extends BaseActivity2 {
    private SmartRefreshLayout refresh;
    private RemarkProductAdapter mAdapter;
    private List<RemarkProduct.EvaluateListBean.ListBean> list;
    /**
     * 1-based page last requested. A refresh resets it to 1, load more raises it, and a failed
     * later page lowers it.
     */
    private int pageNum = 1;
    private int queryCondition;
    /**
     * Page count from the last success, 0 before it. A load-more trigger while it is 0 only ends
     * the footer.
     */
    private int maxPage;
    private int productId;

    /**
     * The extra keys here must match the ones initData reads.
     */
    public static Intent getIntent(Context context,int queryCondition, int productId) {
        Intent intent=new Intent(context,ProductRemarkFoldActivity.class);
        intent.putExtra("queryCondition", queryCondition);
        intent.putExtra("productId", productId);
        return intent;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        Intent intent=getIntent();
        // Throws when the intent has no extras. A missing key gives 0.
        queryCondition=intent.getExtras().getInt("queryCondition");
        productId=intent.getExtras().getInt("productId");
        list = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_remark_fold;
    }

    @Override
    protected void initView() {
        refresh=findViewById(com.yz.mall.R.id.refresh);
        RecyclerView rv =findViewById(com.yz.mall.R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new RemarkProductAdapter();
        mAdapter.setAnimationFirstOnly(false);
        mAdapter.setAnimationEnable(true);
        mAdapter.getLoadMoreModule().setPreLoadNumber(4);
        // With maxPage 3, pageNum 2 becomes 3 and page 3 is requested. At pageNum 3 the footer
        // shows its end state instead.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(()-> {
                    if (pageNum < maxPage) {
                        pageNum += 1;
                        getFoldRemarks();
                    } else {
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                });
        mAdapter.setOnRemarkPicListener((pics, index) ->
                ImagePreview
                        .getInstance()
                        .setContext(ProductRemarkFoldActivity.this)
                        .setImageList(pics)
                        .setIndex(index)
                        .setEnableDragClose(true)
                        .start());
        rv.setAdapter(mAdapter);
        setRefresh();
        // The loading indicator covers the first page and is hidden in succeed.
        showLoading();
        getFoldRemarks();
    }

    @Override
    protected @Nullable String initTitle() {
        return "被折叠的评价";
    }

    /**
     * Refresh resets to page 1. A later-page response still in flight then fails the requestPage
     * check. For example, page 2 is requested, the user pulls, pageNum becomes 1, and the page-2
     * reply is ignored.
     */
    private void setRefresh() {
        refresh.setRefreshHeader(new ClassicsHeader(getApplicationContext()));
        refresh.setOnRefreshListener(
                refreshLayout -> {
                    pageNum = 1;
                    getFoldRemarks();
                });
    }

    private void getFoldRemarks() {
        list.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("queryCondition", queryCondition);
        // Captured for the callbacks, which compare it with pageNum when the reply arrives.
        final int requestPage = pageNum;
        map.put("pageNum", requestPage);
        map.put("pageSize", 20);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE
                .getApiService()
                .getProductFoldRemark(PrefTool.getString("token"), body)
                .enqueue(
                        new DataCallBack<BaseBean<RemarkProduct>>(getApplicationContext()) {


                            @Override
                            protected void succeed(Response<BaseBean<RemarkProduct>> response) {
                                // Ignores a response for a page that is no longer the current one.
                                if (requestPage != pageNum) {
                                    return;
                                }
                                list = response.body().getData().getEvaluateList().getList();
                                maxPage = response.body().getData().getEvaluateList().getPages();
                                // Page 1 replaces the rows and re-enables load more in case an
                                // earlier end or failure changed it. Later pages append.
                                if (requestPage == 1) {
                                    mAdapter.replaceData(list);
                                    mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                } else {
                                    mAdapter.addData(list);
                                }
                                // Every success marks the load finished so the next scroll can
                                // trigger another. The end footer comes only from the load-more
                                // listener.
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                                refresh.finishRefresh();
                                hideLoading();
                            }

                            @Override
                            public void onFailure(Call<BaseBean<RemarkProduct>> call, Throwable t) {
                                super.onFailure(call, t);
                                // Both failure overloads hand the requested page to loadFailed, so
                                // stale failures are filtered the same way as stale successes.
                                loadFailed(requestPage);
                            }

                            @Override
                            public void onFailure(String errorMessage) {
                                super.onFailure(errorMessage);
                                loadFailed(requestPage);
                            }
                        });
    }

    /**
     * Ends the refresh. A failed later page is stepped back, so the footer's retry asks for it
     * again.
     */
    private void loadFailed(int requestPage) {
        // A failure for a page the screen has moved past is ignored.
        if (requestPage != pageNum) {
            return;
        }
        // With pageNum 3 and page 3 failing, pageNum becomes 2 and the footer shows failure. The
        // next load more raises it back to 3. A failed page 1 leaves pageNum at 1 and only ends
        // the refresh.
        if (requestPage > 1) {
            pageNum--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
        refresh.finishRefresh();
    }
}
