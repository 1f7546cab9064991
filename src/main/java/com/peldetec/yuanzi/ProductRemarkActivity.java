/*
 * Shows a product's reviews in a paged, pull-to-refresh list that a radio group of tags filters,
 * and links to the folded reviews for the same filter. initView reads the product id from the
 * extra "id", builds the adapter and wires the tag, refresh and fold listeners. initData then asks
 * for the first page. Every load goes through getRemarks, which posts the product, tag and page,
 * then updates the tag counts, the fold banner, the load-more footer and the rows. The fields
 * pageNum, queryCondition and maxPage are shared by all listeners: each resets or advances pageNum
 * before it calls getRemarks.
 */
package com.peldetec.yuanzi;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.peldetec.yuanzi.Adapter.RemarkProductAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.RemarkProduct;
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

import org.json.JSONObject;

import retrofit2.Response;

public class ProductRemarkActivity extends BaseActivity {
    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.yz.mall.R.id.rv)
    RecyclerView rv;
    @BindView(com.yz.mall.R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rb_new)
    RadioButton rbNew;
    @BindView(R.id.rb_have_pictures)
    RadioButton rbHavePicture;
    @BindView(R.id.rb_append_remark)
    RadioButton rbAppendRemark;
    @BindView(R.id.rg_remark_tag)
    RadioGroup mRadioGroup;
    @BindView(R.id.fold_container)
    LinearLayout foldContainer;
    @BindView(R.id.fold_desc_view)
    TextView foldDescView;
    /**
     * Holds only the rows of the latest response, because succeed reassigns it to the response
     * list. Earlier pages live only in the adapter.
     */
    List<RemarkProduct.EvaluateListBean.ListBean> list;
    private RemarkProductAdapter mAdapter;
    /**
     * 1-based page to request next. A tag change or a refresh resets it to 1, and load more raises
     * it by one.
     */
    private int pageNum = 1;
    /**
     * Filter code sent to the server, set from the radio buttons in initView: 0 all, 1 new, 2 with
     * pictures, 3 with appended review.
     */
    private int queryCondition = 0;
    /**
     * Page count from the last successful response. It is 0 until then, so a load-more trigger
     * before the first response only ends the footer.
     */
    private int maxPage;

    private int productId;

    /**
     * Format strings for the picture and appended-review tab labels; each response fills them with
     * its counts.
     */
    private String hasPictureFormat, appendRemarkFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_remark;
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        getRemarks(queryCondition);
    }

    @Override
    protected void initView() {
        tvTitle.setText("商品评价");
        // getExtras() returns null when the launching intent carries no extras, and this line then
        // throws. A missing "id" key gives 0.
        productId = getIntent().getExtras().getInt("id");
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = getAdapter();
        rv.setAdapter(mAdapter);
        setRefresh();
        hasPictureFormat = getString(R.string.remark_tag_has_picture);
        appendRemarkFormat = getString(R.string.remark_tag_append);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any tag change restarts at page 1, so the response replaces the rows instead of
                // appending to them.
                pageNum = 1;
                // A checked id outside these four cases leaves queryCondition as it was, but the
                // list is still reloaded.
                switch (checkedId) {
                    case R.id.rb_all:
                        queryCondition = 0;
                        break;
                    case R.id.rb_new:
                        queryCondition = 1;
                        break;
                    case R.id.rb_have_pictures:
                        queryCondition = 2;
                        break;
                    case R.id.rb_append_remark:
                        queryCondition = 3;
                        break;
                }
                // The current adapter gets the new tag at once. The page-1 response then swaps in
                // a fresh adapter that getAdapter builds with the same tag.
                mAdapter.setQueryCondition(queryCondition);
                getRemarks(queryCondition);
            }
        });
        // Passes the current tag and product, so the fold screen lists folded reviews for the same
        // filter.
        foldContainer.setOnClickListener(
                v -> startActivity(
                        ProductRemarkFoldActivity.getIntent(this, queryCondition, productId)));
    }

    /**
     * Pull to refresh reloads page 1 of the tag that is selected now.
     */
    private void setRefresh() {
        refresh.setRefreshHeader(new ClassicsHeader(getApplicationContext()));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                getRemarks(queryCondition);
            }
        });
    }

    /**
     * Counts of reviews with pictures and with appended reviews from the latest response, shown in
     * the two tag labels.
     */
    private int haveImgCount, haveAddEvaluateCount;

    /**
     * The parameter shadows the field, and all callers pass the field. For example, product 12,
     * tag 2 and page 3 give a JSON body with productId 12, queryCondition 2, pageNum 3 and
     * pageSize 20. The body is sent with the token stored under "token".
     */
    private void getRemarks(int queryCondition) {
        list.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("queryCondition", queryCondition);
        map.put("pageNum", pageNum);
        map.put("pageSize", 20);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().getProductRemark(PrefTool.getString("token"), body)
                .enqueue(new DataCallBack<BaseBean<RemarkProduct>>(getApplicationContext()) {
                    @Override
                    protected void succeed(Response<BaseBean<RemarkProduct>> response) {
                        // When the body, its data or the review list is absent, nothing on the
                        // screen is changed.
                        if (response != null && response.body() != null && response.body().getData() != null) {
                            if (response.body().getData().getEvaluateList() != null && response.body().getData().getEvaluateList().getList() != null) {
                                RemarkProduct.EvaluateListBean evaluatelist = response.body().getData().getEvaluateList();
                                list = evaluatelist.getList();
                                if (rbAll.isChecked()) {
                                    haveImgCount = response.body().getData().getEvaluateList().getHaveImgCount();
                                    haveAddEvaluateCount = response.body().getData().getEvaluateList().getHaveAddEvaluateCount();
                                    setText(rbHavePicture, String.format(hasPictureFormat, String.valueOf(haveImgCount)));
                                    setText(rbAppendRemark, String.format(appendRemarkFormat, String.valueOf(haveAddEvaluateCount)));
                                }
                                // Stores the page count that the load-more listener and the footer
                                // checks below compare with.
                                maxPage = response.body().getData().getEvaluateList().getPages();
                                haveImgCount = response.body().getData().getEvaluateList().getHaveImgCount();
                                haveAddEvaluateCount = response.body().getData().getEvaluateList().getHaveAddEvaluateCount();
                                // The labels are refreshed from every response, whatever tag is
                                // selected.
                                setText(rbHavePicture, String.format(hasPictureFormat, String.valueOf(haveImgCount)));
                                setText(rbAppendRemark, String.format(appendRemarkFormat, String.valueOf(haveAddEvaluateCount)));
                                // Page 1 gets a new adapter, so the rows and footer state of the
                                // previous tag or refresh are dropped. replaceData below then
                                // fills it.
                                if (pageNum == 1) {
                                    mAdapter = getAdapter();
                                    rv.setAdapter(mAdapter);
                                }
                                // The server's folded-review count decides whether the banner
                                // shows; any count above 0 is written into its text.
                                int foldCount = response.body().getData().getFoldEvaluateNum();
                                if (foldCount > 0) {
                                    foldContainer.setVisibility(View.VISIBLE);
                                    foldDescView.setText("已折叠" + foldCount + "条对您帮助不大的评价");
                                } else {
                                    foldContainer.setVisibility(View.GONE);
                                }
                                // On the last page, for example pages 3 and pageNum 3: with folded
                                // reviews load more is switched off, so no end footer appears;
                                // with none, load more stays on and ends, which shows the end
                                // footer.
                                if (pageNum >= maxPage) {
                                    if (response.body().getData().getFoldEvaluateNum() > 0) {
                                        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
                                    } else {
                                        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                        mAdapter.getLoadMoreModule().loadMoreEnd();
                                    }
                                } else {
                                    mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                }
                                // Page 1 replaces the rows and later pages append to them.
                                if (pageNum == 1) {
                                    mAdapter.replaceData(list);
                                } else {
                                    mAdapter.addData(list);
                                }
                                // Marks this load finished so the next scroll near the end can
                                // fire another load; on the last page without folded reviews the
                                // end footer is shown instead.
                                if (pageNum < maxPage) {
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                } else if (foldCount <= 0) {
                                    mAdapter.getLoadMoreModule().loadMoreEnd();
                                }
                                // Stops the refresh header after any successful load, including
                                // load-more pages.
                                refresh.finishRefresh();
                            }
                        }
                    }
                });
    }

    /**
     * The back button closes the screen.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == com.yz.mall.R.id.iv_back) {
            finish();
        }
    }

    /**
     * Each call builds a new adapter that carries the current tag and product. A pre-load number
     * of 4 asks for the next page before the last row is reached. Load more advances pageNum only
     * while it is below maxPage: with 2 of 3 it requests page 3, and at 3 of 3 it ends the footer.
     * Picture taps open a preview at the tapped index that can be dragged closed.
     */
    private RemarkProductAdapter getAdapter() {
        RemarkProductAdapter adapter = new RemarkProductAdapter();
        adapter.setQueryCondition(queryCondition);
        adapter.setProductId(productId);
        adapter.setAnimationFirstOnly(false);
        adapter.setAnimationEnable(true);
        adapter.getLoadMoreModule().setPreLoadNumber(4);

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (pageNum < maxPage) {
                    pageNum += 1;
                    getRemarks(queryCondition);
                } else {
                    // Uses the adapter captured in this call, which is the one the listener
                    // belongs to.
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
        adapter.setOnRemarkPicListener(new RemarkProductAdapter.SeeRemarkPic() {
            @Override
            public void seePics(List<String> pics, int index) {
                ImagePreview
                        .getInstance()
                        .setContext(ProductRemarkActivity.this)
                        .setImageList(pics)
                        .setIndex(index)
                        .setEnableDragClose(true)
                        .start();

            }
        });

        return adapter;
    }

}
