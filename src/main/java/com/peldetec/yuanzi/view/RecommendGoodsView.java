/*
 * Shows a two-column staggered grid of recommended goods for one product, loaded page by page from
 * the API. The caller sets the product id and page number, then calls getData. A successful page
 * replaces the list when it is page 1 and is appended otherwise. When the page equals the server's
 * page count, loading stops and a footer is added. Item clicks, finished pages and failures all go
 * to one OnRecommendGoodsListener, which may be null and is checked each time it is used.
 */
package com.peldetec.yuanzi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.peldetec.yuanzi.Adapter.RecommendGoodsAdapter;
import com.peldetec.yuanzi.Bean.RecommendGoodsResData;
import com.peldetec.yuanzi.Bean.RecommendGoodsResponse;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 文件描述：详情页底部 推荐商品
 */
public class RecommendGoodsView extends LinearLayout {

    private View view;
    private RecommendGoodsAdapter mAdapter;
    private MaxRecyclerView recyclerView;

    private Context context;
    /**
     * Only setPageNum writes this field, so the caller must advance it before each getData call;
     * the default is 0, and 0 is not treated as the first page.
     */
    private int pageNum;


    /**
     * Page count from the last successful response; it stays 0 until one succeeds, so an early
     * onError reports 0.
     */
    private int maxPage;
    private View topView;

    /**
     * Kept so that getData's success path can reapply the caller's choice after the section was
     * hidden by a failure.
     */
    private boolean isShowTopView = true;

    /**
     * Sent as productId in every request; it defaults to 0 until setProductId is called.
     */
    private int productId;

    private ImageView recommendTitleView;


    public RecommendGoodsView(Context context) {
        super(context);
        initView(context);
    }

    public RecommendGoodsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecommendGoodsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors run this, so the grid and adapter exist whatever way the view is
     * created.
     */
    private void initView(Context context) {
        this.context = context;

        view = LayoutInflater.from(context).inflate(R.layout.recommend_goods_view, this);

        topView = view.findViewById(R.id.top_view);
        recommendTitleView = view.findViewById(R.id.recommend_title_view);

        recyclerView = view.findViewById(R.id.recyclerView);


        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);



        mAdapter = new RecommendGoodsAdapter();

        mAdapter.setAnimationFirstOnly(false);
        mAdapter.setAnimationEnable(true);

        mAdapter.getLoadMoreModule().setPreLoadNumber(4);

        // The null check runs at click time, so the outer listener can be set after construction.
        mAdapter.setOnRecommendGoodsListener(() -> {
            if (listener != null) {
                listener.onItemClick();
            }
        });
        recyclerView.setAdapter(mAdapter);


    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void showTopView(boolean isShowTopView) {
        this.isShowTopView = isShowTopView;

        if (isShowTopView) {
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public interface OnRecommendGoodsListener {
        void onItemClick();

        void onFinishLoadMore(int pageNum, int maxPage);

        void onError(int pageNum, int maxPage);
    }

    /**
     * Builds a JSON body with the product id, current page, a fixed page size of 20 and the two
     * sort values, and sends it with the stored token.
     */
    public void getData(int sortColumn, int sortId) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("pageNum", pageNum);
        map.put("pageSize", 20);
        map.put("sortColumn", sortColumn);
        map.put("sortId",sortId);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());


        RetrofitClient.INSTANCE.getApiService().getRecommendGoods(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(new MyObserver<RecommendGoodsResponse>(getContext()) {
                    @Override
                    public void onSuccess(RecommendGoodsResponse response) {
                        // A null response or a null, missing or empty list returns early, leaving
                        // the views and load-more state as they were, and no listener callback
                        // runs.
                        if (response == null || response.getRes() == null) {
                            return;
                        }
                        if (response.getRes() == null || response.getRes().getList() == null || response.getRes().getList().size() == 0) {
                            return;
                        }
                        // The section may have been hidden by an earlier first-page failure, so a
                        // successful page makes it visible again.
                        if (isShowTopView) {
                            topView.setVisibility(View.VISIBLE);
                        } else {
                            topView.setVisibility(View.GONE);
                        }
                        recommendTitleView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);

                        RecommendGoodsResData responseData = response.getRes();
                        maxPage = responseData.getPages();
                        // Page 1 swaps out the whole list, so a fresh sort or product starts
                        // clean; any other page is added after the items already shown.
                        if (pageNum == 1) {
                            mAdapter.replaceData(responseData.getList());
                        } else {
                            mAdapter.addData(responseData.getList());
                        }

                        // For example, with pages = 3, only the call made with pageNum 3 ends
                        // loading and adds the footer. Pages 1 and 2 leave load-more open.
                        if (pageNum == maxPage) {
                            mAdapter.getLoadMoreModule().loadMoreComplete();
                            mAdapter.getLoadMoreModule().loadMoreEnd();

                            // Inflated with no parent because the adapter attaches it as its
                            // footer.
                            @SuppressLint("InflateParams")
                            View view = LayoutInflater.from(RecommendGoodsView.this.context).inflate(R.layout.no_nore_date_view, null, false);
                            mAdapter.setFooterView(view);
                        }

                        if (listener != null) {
                            listener.onFinishLoadMore(pageNum, maxPage);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Any failure closes load-more, so the list does not keep asking for pages
                        // after an error.
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                        mAdapter.getLoadMoreModule().loadMoreEnd();

                        // Only a first-page failure hides the section, because then nothing was
                        // loaded. Later failures keep the items already shown.
                        if (pageNum == 1) {
                            topView.setVisibility(View.GONE);
                            recommendTitleView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        }

                        if (listener != null) {
                            listener.onError(pageNum, maxPage);
                        }
                    }
                });
    }

    private OnRecommendGoodsListener listener;

    public void setOnRecommendGoodsListener(OnRecommendGoodsListener listener) {
        this.listener = listener;
    }

    /**
     * Passes through the adapter's map unchanged; this view adds nothing to it.
     */
    public HashMap<Integer,Map<String,Object>> getDisplaysMap(){
       return mAdapter.getDisplaysMap();
    }

    /**
     * Gives the two grid columns a gap of one qb_px_12 spacing, split by adapter position parity.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {

        private Context context;

        public MyItemDecoration(Context context) {
            this.context = context;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // This is RecyclerView.NO_POSITION (-1) when the view has no adapter position, and -1
            // % 2 is -1 in Java, so it falls to the zero-offset default.
            int position = parent.getChildAdapterPosition(view);
            //获取空距
            int space = context.getResources().getDimensionPixelOffset(R.dimen.qb_px_12);

            // Even positions get space on the right and odd ones on the left. For example,
            // position 4 gives (0,0,space,0) and position 5 gives (space,0,0,0). This holds only
            // while the staggered grid keeps placing evens left and odds right.
            switch (position % 2){
                case 0:
                    outRect.set(0, 0, space, 0);
                    break;
                case 1:
                    outRect.set(space, 0, 0, 0);
                    break;
                default:
                    outRect.set(0,0,0,0);
                    break;
            }

        }
    }
}
