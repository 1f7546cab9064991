/*
 * Drives a product search screen with two states: a typing panel with stored history and server
 * suggestions, and a two-column result grid with a sort bar. Every search goes through
 * searchProduct. It builds a JSON body from the keyword, page, sort and filter fields, and numbers
 * each request so that late answers are ignored. New keywords, sort changes and filter changes all
 * restart at page 1, while load-more advances pageNo up to the server's page count. History lives
 * in RecordsDao, whose change callback reloads the history tags.
 */
package com.peldetec.yuanzi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.peldetec.yuanzi.Activity.MallUnion.MallUnionCommodityDetailActivity;
import com.peldetec.yuanzi.Activity.MallUnion.MallUnionSearchActivity;
import com.peldetec.yuanzi.Adapter.SearchCommodityAdapterNew;
import com.peldetec.yuanzi.Bean.ProductSearchNew;
import com.peldetec.yuanzi.Bean.SearchFilterBean;
import com.peldetec.yuanzi.Bean.SearchRecommendBean;
import com.peldetec.yuanzi.Dialog.ProductSearchFilterDialog;
import com.peldetec.yuanzi.db.RecordsDao;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.SpaceItemDecoration;
import com.peldetec.yuanzi.net.RetrofitClient;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 商品搜索: search history and suggested words while typing, then a paged grid of results with
 * composite / price sorting and a price and mall filter. The "content" extra is the home page's
 * current hot word, searched when the box is left empty; "mallType" limits the search to one mall.
 */
@Route(path = "/mall/search")
public class SearchProductActivity extends BaseActivity {

    /**
     * Views used by this screen. ivToTop, btnSearch, clFilter, flRecommend, popup_guideline and
     * the two sort arrows are null-checked before use, so they may be absent from the layout. The
     * rest are used as if always present.
     */
    TagFlowLayout tagFlowLayout;
    TagFlowLayout flRecommend;
    EditText searchBar;
    ImageView clearAllRecords;
    TextView moreArrow;
    LinearLayout ll_clean_all;
    TextView tv_clean_all;
    TextView tv_complete;
    RecyclerView rv_search_result;
    Group gpNotFound;
    ConstraintLayout clSearch;
    ConstraintLayout clFilter;
    View popup_guideline;
    TextView tv_composite;
    TextView tv_price;
    LinearLayout ll_price_sort;
    ImageView iv_price_sort_asc;
    ImageView iv_price_sort_desc;
    TextView tv_filtrate;
    ImageView iv_filtrate;
    View btnSearch;
    ImageView ivToTop;

    /**
     * History shows 10 words by default. moreArrow switches between this and 50, and it takes a
     * list of exactly this size to mean the collapsed state.
     */
    private static final int DEFAULT_RECORD_NUMBER = 10;
    private final int pageSize = 20;

    private SearchCommodityAdapterNew productAdapter;
    private RecordsDao mRecordsDao;
    private List<String> recordList = new ArrayList<>();
    private TagAdapter<String> mRecordsAdapter;
    private List<String> recommendList = new ArrayList<>();
    private TagAdapter<String> mRecommendAdapter;
    private BasePopupView mPopupView;
    private ArrayList<SearchFilterBean> mSearchFilterList;

    /**
     * The last searched word, set only by searchAction. Paging, sorting and filtering all reuse
     * it, so they search the word last submitted rather than whatever is now typed in the box.
     */
    private String mKeyword;
    private String hotWord;
    /**
     * Starts from the mallType extra. The filter dialog later replaces it whole with its checked
     * keys. It is sent only when non-empty.
     */
    private List<String> mallTypeList = new ArrayList<>();
    /**
     * The page being requested. It resets to 1 on every new search, sort or filter, and only
     * load-more raises it.
     */
    private int pageNo = 1;
    /**
     * Taken from the last response's page count. It is 0 before any response, so an early
     * load-more ends at once.
     */
    private int maxPage;
    // 0 综合, 1 价格从低到高, 2 价格从高到低
    private int priceOrder = 0;
    /**
     * Counts search requests. Each response compares the number it was sent with against this, so
     * only the newest request updates the grid.
     */
    private int searchSeq;
    /**
     * priceStart and priceEnd come from the filter dialog as strings and are sent as given, only
     * when non-empty.
     */
    private String priceStart;
    private String priceEnd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_product;
    }

    @Override
    protected void initView() {
        // The hot word is shown as the hint and is searched when the box is left empty.
        hotWord = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(hotWord)) {
            searchBar.setHint(hotWord);
        }
        String mallType = getIntent().getStringExtra("mallType");
        if (!TextUtils.isEmpty(mallType)) {
            mallTypeList.add(mallType);
        }

        productAdapter = new SearchCommodityAdapterNew();
        productAdapter.setAnimationEnable(true);
        productAdapter.setAnimationFirstOnly(false);
        productAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Load-more is triggered while 8 items are still left to scroll, so the next page is asked
        // for before the end is reached.
        productAdapter.getLoadMoreModule().setPreLoadNumber(8);
        productAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Example: with maxPage 3, the first two triggers load pages 2 and 3. The third sees
            // pageNo 3, not below 3, and ends loading.
            if (pageNo < maxPage) {
                pageNo++;
                searchProduct();
            } else {
                productAdapter.getLoadMoreModule().loadMoreEnd();
            }
        });
        // The cast means the adapter's data must be ListBean items.
        productAdapter.setOnItemClickListener((adapter, view, position) ->
                openProduct((ProductSearchNew.SearchInfoBean.ListBean) adapter.getData().get(position)));
        rv_search_result.setLayoutManager(new GridLayoutManager(this, 2));
        rv_search_result.addItemDecoration(new SpaceItemDecoration(24));
        rv_search_result.setAdapter(productAdapter);
        if (ivToTop != null) {
            ivToTop.setOnClickListener(v -> rv_search_result.scrollToPosition(0));
            rv_search_result.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                    // The back-to-top button appears once the first visible item is position 10 or
                    // later. With two columns, that is five rows down.
                    ivToTop.setVisibility(manager.findFirstVisibleItemPosition() < 10 ? View.GONE : View.VISIBLE);
                }
            });
        }

        // Starts in the typing panel with focus. Refocusing the box after a search brings the
        // panel back.
        showSearchPanel(true);
        searchBar.requestFocus();
        searchBar.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showSearchPanel(true);
            }
        });
        // Only the keyboard's search action is consumed. Other actions fall through to default
        // handling.
        searchBar.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchAction();
                return true;
            }
            return false;
        });
        if (btnSearch != null) {
            btnSearch.setOnClickListener(v -> searchAction());
        }
    }

    @Override
    protected void initData() {
        // The keys 21, 22, 23 and 11 are the values placed in mallTypeList when checked. All start
        // unchecked, and this list is handed to the filter dialog.
        mSearchFilterList = new ArrayList<>();
        mSearchFilterList.add(new SearchFilterBean("21", "拼多多", false));
        mSearchFilterList.add(new SearchFilterBean("22", "京东", false));
        mSearchFilterList.add(new SearchFilterBean("23", "淘宝", false));
        mSearchFilterList.add(new SearchFilterBean("11", "精品", false));
        // History is loaded from the DAO right away. Suggestions show only when the recommend
        // request succeeds.
        setHistory();
        getRecommend();
    }

    /**
     * Search panel (history and suggestions) while typing, results grid and sort bar otherwise.
     */
    private void showSearchPanel(boolean show) {
        clSearch.setVisibility(show ? View.VISIBLE : View.GONE);
        rv_search_result.setVisibility(show ? View.GONE : View.VISIBLE);
        if (clFilter != null) {
            clFilter.setVisibility(show ? View.GONE : View.VISIBLE);
        }
        // Hiding the panel never shows the not-found group. Only a first-page response decides
        // that.
        if (show) {
            gpNotFound.setVisibility(View.GONE);
        }
    }

    /**
     * An empty box searches the hot word it shows as hint; with neither there is nothing to search.
     */
    private void searchAction() {
        String text = searchBar.getText().toString().trim();
        // Example: box empty and hint showing a hot word. The word is put into the box with the
        // cursor at its end, then searched and saved like a typed word.
        if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(hotWord)) {
            text = hotWord;
            searchBar.setText(text);
            searchBar.setSelection(text.length());
        }
        if (TextUtils.isEmpty(text)) {
            toast("请输入要搜索的关键词");
            return;
        }
        // Each search is saved to history, drops the keyboard and focus, switches to results, and
        // restarts from page 1 with the current sort and filter.
        mKeyword = text;
        mRecordsDao.addRecords(text);
        MallUnionSearchActivity.HideKeyboard(searchBar);
        searchBar.clearFocus();
        showSearchPanel(false);
        pageNo = 1;
        searchProduct();
    }

    private void searchProduct() {
        Map<String, Object> params = new HashMap<>();
        params.put("productName", mKeyword);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("priceOrder", priceOrder);
        if (mallTypeList.size() > 0) {
            params.put("mallTypeList", mallTypeList);
        }
        if (!TextUtils.isEmpty(priceStart)) {
            params.put("minPrice", priceStart);
        }
        if (!TextUtils.isEmpty(priceEnd)) {
            params.put("maxPrice", priceEnd);
        }
        // The parameters go as a JSON body, and the mall type list is written as a JSON array.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new JSONObject(params).toString());
        // Incremented before the request goes out. A response that returns after a newer search
        // has started no longer matches and is dropped.
        final int seq = ++searchSeq;
        RetrofitClient.INSTANCE.getApiService().getSearchAllproduct(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<ProductSearchNew>(this) {
                    @Override
                    public void onSuccess(ProductSearchNew result) {
                        if (seq != searchSeq) {
                            return;
                        }
                        ProductSearchNew.SearchInfoBean info = result.getSearchInfo();
                        List<ProductSearchNew.SearchInfoBean.ListBean> list = info == null ? null : info.getList();
                        // maxPage keeps its previous value when the response has no searchInfo.
                        if (info != null) {
                            maxPage = info.getPages();
                        }
                        // Page 1 replaces the grid, shows the not-found group when the list is
                        // null or empty, and scrolls to the top. It also re-enables load-more,
                        // which a previous loadMoreEnd may have closed. Later pages only append
                        // non-null lists.
                        if (pageNo == 1) {
                            boolean empty = list == null || list.isEmpty();
                            gpNotFound.setVisibility(empty ? View.VISIBLE : View.GONE);
                            rv_search_result.setVisibility(empty ? View.GONE : View.VISIBLE);
                            productAdapter.replaceData(list == null ? new ArrayList<>() : list);
                            productAdapter.getLoadMoreModule().setEnableLoadMore(true);
                            rv_search_result.scrollToPosition(0);
                        } else if (list != null) {
                            productAdapter.addData(list);
                        }
                        // Runs for every accepted response, including page 1, so the load-more
                        // footer leaves its loading state.
                        productAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                });
    }

    /**
     * 自营 products (mall types 11, 12) open the product page; 拼多多 21, 京东 22 and 淘宝 23 open the union
     * product page with that mall's type.
     */
    private void openProduct(ProductSearchNew.SearchInfoBean.ListBean item) {
        // A null mall type becomes empty, because a switch on a null String throws
        // NullPointerException. Types that match no case open nothing.
        String mallType = item.getMallType() == null ? "" : item.getMallType();
        switch (mallType) {
            case "11":
            case "12": {
                Bundle bundle = new Bundle();
                bundle.putInt("id", item.getProductId());
                startActivity(new Intent(this, CommodityActivity.class).putExtras(bundle));
                break;
            }
            case "21":
            case "22":
            case "23": {
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_MALL_ID", String.valueOf(item.getOriginItemId()));
                // 21 maps to 3, 22 to 2, and the remaining case, 23, to 1.
                bundle.putInt("INTENT_MALL_TYPE", "21".equals(mallType) ? 3 : "22".equals(mallType) ? 2 : 1);
                startActivity(new Intent(this, MallUnionCommodityDetailActivity.class).putExtras(bundle));
                break;
            }
        }
    }

    /**
     * Dispatches by view id from the mall module's R class. Ids not listed here are ignored.
     */
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == com.yz.mall.R.id.iv_back) {
            // Back while the panel is open after a search returns to the results instead of
            // leaving. Otherwise the screen closes.
            if (clSearch.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mKeyword)) {
                MallUnionSearchActivity.HideKeyboard(searchBar);
                searchBar.clearFocus();
                showSearchPanel(false);
            } else {
                finish();
            }
        } else if (id == com.yz.mall.R.id.tv_composite) {
            priceOrder = 0;
            updateSortViews();
            pageNo = 1;
            searchProduct();
        } else if (id == com.yz.mall.R.id.tv_price || id == com.yz.mall.R.id.ll_price_sort) {
            // Each tap cycles 0, 1, 2 and back: composite, price low to high, price high to low.
            // Example: from 2, (2 + 1) % 3 = 0, so a third tap returns to composite.
            priceOrder = (priceOrder + 1) % 3;
            updateSortViews();
            pageNo = 1;
            searchProduct();
        } else if (id == com.yz.mall.R.id.tv_filtrate || id == com.yz.mall.R.id.iv_filtrate) {
            // The popup is built on the first tap and kept, so later taps show the same dialog
            // object.
            if (mPopupView == null) {
                mPopupView = new XPopup.Builder(this)
                        .moveUpToKeyboard(false)
                        .atView(popup_guideline == null ? clFilter : popup_guideline)
                        .asCustom(new ProductSearchFilterDialog(this, mSearchFilterList, (startPrice, endPrice, list) -> {
                            // A new list replaces mallTypeList, so the filter overrides the
                            // mallType extra, and leaving every mall unchecked removes the mall
                            // limit.
                            mallTypeList = new ArrayList<>();
                            for (SearchFilterBean bean : list) {
                                if (bean.isChecked()) {
                                    mallTypeList.add(bean.getKey());
                                }
                            }
                            priceStart = startPrice;
                            priceEnd = endPrice;
                            // The filter label is highlighted while any mall or either price bound
                            // is set.
                            boolean filtered = mallTypeList.size() > 0 || !TextUtils.isEmpty(priceStart) || !TextUtils.isEmpty(priceEnd);
                            tv_filtrate.setTextColor(obtainColor(filtered ? R.color.color_D22E1B : R.color.color_333333));
                            pageNo = 1;
                            searchProduct();
                            mPopupView.dismiss();
                        }));
            }
            if (!mPopupView.isShow()) {
                mPopupView.show();
            }
        }
    }

    private void updateSortViews() {
        // Composite is highlighted only at 0 and price otherwise. The ascending arrow hides at 2
        // and the descending arrow at 1, so both show at 0.
        tv_composite.setTextColor(obtainColor(priceOrder == 0 ? R.color.color_D22E1B : R.color.color_333333));
        tv_price.setTextColor(obtainColor(priceOrder == 0 ? R.color.color_333333 : R.color.color_D22E1B));
        if (iv_price_sort_asc != null && iv_price_sort_desc != null) {
            iv_price_sort_asc.setVisibility(priceOrder == 2 ? View.GONE : View.VISIBLE);
            iv_price_sort_desc.setVisibility(priceOrder == 1 ? View.GONE : View.VISIBLE);
        }
    }

    private void getRecommend() {
        RetrofitClient.INSTANCE.getApiService().getSearchRecommend()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<SearchRecommendBean>(this) {
                    @Override
                    public void onSuccess(SearchRecommendBean result) {
                        // recommendList is replaced by the response's list, and the tag click
                        // reads it by position.
                        recommendList = result.getKeywords();
                        if (flRecommend != null) {
                            mRecommendAdapter = new TagAdapter<String>(recommendList) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    return tagView(flRecommend, s, false);
                                }
                            };
                            flRecommend.setAdapter(mRecommendAdapter);
                            flRecommend.setOnTagClickListener((view, position, parent) -> {
                                searchBar.setText(recommendList.get(position));
                                searchAction();
                            });
                        }
                    }
                });
    }

    /**
     * A history or suggestion tag: child 0 the word, child 1 the delete mark.
     */
    private View tagView(TagFlowLayout parent, String word, boolean showDelete) {
        // Inflated without attaching, because the flow layout adds the returned view itself. Child
        // order matters: the word is read at index 0 and the delete mark at index 1.
        LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.item_linear_layout_history, parent, false);
        ((TextView) itemLayout.getChildAt(0)).setText(word);
        itemLayout.getChildAt(1).setVisibility(showDelete ? View.VISIBLE : View.GONE);
        return itemLayout;
    }

    private void setHistory() {
        // The DAO is opened with mall_search, and getHistory fills recordList before the adapter
        // exists.
        mRecordsDao = new RecordsDao(this, "mall_search");
        getHistory();
        mRecordsAdapter = new TagAdapter<String>(recordList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // The delete mark shows on every tag while the flow layout is in clean-all mode.
                return tagView(tagFlowLayout, s, parent.isCleanAllMode);
            }
        };
        tagFlowLayout.setAdapter(mRecordsAdapter);
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // The tag's view wraps the inflated item in a FrameLayout. A visible delete mark turns
            // the tap into a delete; otherwise the word is searched.
            LinearLayout itemLayout = (LinearLayout) ((FrameLayout) view).getChildAt(0);
            if (itemLayout.getChildAt(1).getVisibility() == View.VISIBLE) {
                mRecordsDao.deleteRecord(recordList.get(position));
            } else {
                searchBar.setText(recordList.get(position));
                searchAction();
            }
        });
        tagFlowLayout.setOnCleanAllModeListener((view, position) -> mRecordsDao.deleteRecord(recordList.get(position)));
        moreArrow.setOnClickListener(v -> {
            // Example: with 10 words shown, a tap loads up to 50 and shows 收起. With any other
            // count, a tap reloads 10. If history holds fewer than 10 words, the list is never of
            // size 10, so every tap takes the else branch.
            if (recordList.size() == DEFAULT_RECORD_NUMBER) {
                moreArrow.setText("收起");
                recordList = mRecordsDao.getRecordsByNumber(50);
            } else {
                moreArrow.setText("更多搜索历史");
                recordList = mRecordsDao.getRecordsByNumber(DEFAULT_RECORD_NUMBER);
            }
            mRecordsAdapter.setData(recordList);
            mRecordsAdapter.notifyDataChanged();
        });
        // Clean-all mode shows the delete marks and swaps the trash icon for the clear-all and
        // done controls. Done reverses this.
        clearAllRecords.setOnClickListener(v -> {
            tagFlowLayout.setCleanAllMode(true);
            mRecordsAdapter.notifyDataChanged();
            clearAllRecords.setVisibility(View.GONE);
            ll_clean_all.setVisibility(View.VISIBLE);
        });
        // The shown list refreshes through the DAO's change callback, not here.
        tv_clean_all.setOnClickListener(v -> mRecordsDao.deleteAllRecords());
        tv_complete.setOnClickListener(v -> {
            tagFlowLayout.setCleanAllMode(false);
            mRecordsAdapter.notifyDataChanged();
            clearAllRecords.setVisibility(View.VISIBLE);
            ll_clean_all.setVisibility(View.GONE);
        });
        // After any DAO change, getHistory reloads the default 10 words, so an expanded list falls
        // back to 10.
        mRecordsDao.setNotifyDataChanged(this::getHistory);
    }

    private void getHistory() {
        recordList = mRecordsDao.getRecordsByNumber(DEFAULT_RECORD_NUMBER);
        // Null on the first call from setHistory, which runs before the adapter is created.
        if (mRecordsAdapter != null) {
            mRecordsAdapter.setData(recordList);
            mRecordsAdapter.notifyDataChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database and drops the change callback, so the DAO no longer calls back into
        // this finished screen.
        if (mRecordsDao != null) {
            mRecordsDao.closeDatabase();
            mRecordsDao.removeNotifyDataChanged();
        }
    }
}
