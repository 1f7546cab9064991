/*
 * Runs a product search screen for one mall type chosen by the launching intent, switching between
 * a search-history panel and a two-column result grid. Focus on the search bar decides which of
 * the two is shown: gaining focus shows the history, and losing it hides the keyboard and shows
 * the grid. Searches can start from the keyboard, a history tag, the back button or an EventBus
 * message, and all of them go through searchProduct. searchProduct posts the query to one of four
 * mall endpoints and hands the answer to showSearchResult, with page, maxPage and searchSeq shared
 * so that paging and late responses stay consistent. History tags come from a RecordsDao whose
 * change callback reloads them, and initData uses the adapter built in initView, so initView has
 * to have run first.
 */
package com.peldetec.yuanzi.Activity.MallUnion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.peldetec.yuanzi.Adapter.MallUnionCommodityAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.MallUnionProductBasic;
import com.peldetec.yuanzi.CommodityActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.Utils.CheckLogin;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.db.RecordsDao;
import com.peldetec.yuanzi.module.common.ExchangeRate;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MallUnionSearchActivity extends BaseActivity {

    @BindView(com.yz.mall.R.id.rv)
    RecyclerView recycle;
    @BindView(com.yz.mall.R.id.gp_not)
    Group gpNotFound;
    @BindView(R.id.cl_search)
    ConstraintLayout clSearch;
    @BindView(R.id.iv_switch_layout)
    ImageView ivSwithLayout;
    @BindView(com.yz.mall.R.id.search_bar)
    EditText searchBar;
    @BindView(com.yz.mall.R.id.fl_search_records)
    TagFlowLayout tagFlowLayout;
    @BindView(com.yz.mall.R.id.clear_all_records)
    ImageView clearAllRecords;
    @BindView(com.yz.mall.R.id.tv_arrow)
    TextView moreArrow;
    @BindView(com.yz.mall.R.id.ll_clean_all)
    LinearLayout ll_clean_all;
    @BindView(com.yz.mall.R.id.tv_clean_all)
    TextView tv_clean_all;
    @BindView(com.yz.mall.R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.cl_content)
    ConstraintLayout cl_content;


    /**
     * 1-based page of the current search; reset to 1 before each new search, advanced by load-more
     * and moved back by a failed load-more.
     */
    private int page = 1;
    /**
     * Bumped whenever a page-1 search starts; responses of an older search are ignored.
     */
    private int searchSeq;
    /**
     * Holds only the latest page of results, not the whole grid; the adapter keeps the accumulated
     * data.
     */
    private List<MallUnionProductBasic.ReturnListBean> showList;
    private MallUnionCommodityAdapter adapterNew;
    /**
     * Total page count taken from the latest non-empty response; load-more stops asking once page
     * reaches it.
     */
    private int maxPage;
    /**
     * Mall type from the INTENT_MALL_TYPE extra, defaulting to 0; searchProduct picks its endpoint
     * by this value.
     */
    private int mallType;
    private GridLayoutManager gridLayoutManager;

    private TagAdapter<String> mRecordsAdapter;
    /**
     * Number of records requested from the DAO each time the history tags are loaded.
     */
    private final int DEFAULT_RECORD_NUMBER = 10;
    /**
     * Replaced, not just refilled, by getHistory; the tag listeners read this field by position,
     * so it must stay the same list the tag adapter shows.
     */
    private List<String> recordList = new ArrayList<>();
    private RecordsDao mRecordsDao;
    private View currentLongClickView;
    /**
     * Delete icon revealed by the last long press, kept so it can be hidden when another tag is
     * long-pressed.
     */
    private View saveOldLongClickView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_unio_search;
    }

    @Override
    protected void initView() {
        // Start in history mode, with the grid hidden and the history panel shown, to match the
        // focus requested on the search bar below.
        recycle.setVisibility(View.GONE);
        clSearch.setVisibility(View.VISIBLE);
        showList = new ArrayList<>();
        gridLayoutManager = new GridLayoutManager(this, 2);
        recycle.setLayoutManager(gridLayoutManager);
        recycle.addItemDecoration(new SpaceItemDecoration(30));
        adapterNew = new MallUnionCommodityAdapter(R.layout.item_commodity_all);
        adapterNew.getLoadMoreModule().setEnableLoadMore(true);
        adapterNew.setAnimationEnable(true);
        adapterNew.setAnimationFirstOnly(false);
        adapterNew.getLoadMoreModule().setPreLoadNumber(4);
        adapterNew.setOnItemClickListener((adapter, view, position) -> {
            // The click is dropped when CheckLogin reports no logged-in user.
            if (!CheckLogin.isLogined(MallUnionSearchActivity.this)) return;
            Intent intent = new Intent(MallUnionSearchActivity.this, MallUnionCommodityDetailActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putString("INTENT_MALL_ID", ((MallUnionProductBasic.ReturnListBean) adapter.getData().get(position)).getProductId());
            // The WEI_PIN_HUI type is passed on as 5; every other mall type is passed unchanged.
            bundle1.putInt("INTENT_MALL_TYPE", mallType == BaseMallUnionActivity.MALL_TYPE_WEI_PIN_HUI ? 5 : mallType);
            intent.putExtras(bundle1);
            startActivity(intent);
        });
        recycle.setAdapter(adapterNew);
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // With no attached child, as in an empty grid, there is no position to report.
                if (recyclerView.getChildAt(0) == null) return;
                int posi = ((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                // A first visible item before position 10 posts MALL_MAIN, otherwise GOTOP; e.g.
                // scrolled to item 12 posts GOTOP. This activity also receives these strings but
                // ignores them.
                if (posi < 10) {
                    EventBus.getDefault().post("MALL_MAIN");
                } else {
                    EventBus.getDefault().post("GOTOP");
                }
            }
        });

        searchBar.setFocusable(true);
        searchBar.requestFocus();
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){

                    // Only a non-empty query is saved to history, trimmed. An empty query still
                    // searches, with an empty productName, after the not-found group is hidden.
                    if(!searchBar.getText().toString().equals("")){
                        showList.clear();
                        page = 1;
                        mRecordsDao.addRecords(searchBar.getText().toString().trim());
                        searchProduct();
                    } else {
                        gpNotFound.setVisibility(View.GONE);
                        showList.clear();
                        page = 1;
                        searchProduct();

                    }
                    // Dropping focus triggers the focus listener, which hides the keyboard and
                    // swaps the history panel for the grid.
                    searchBar.clearFocus();
                    return true;
                }
                return false;
            }
        });
        searchBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focus alone toggles the two modes, so any code that clears focus on the search
                // bar also switches to the grid.
                if (!hasFocus) {
                    HideKeyboard(searchBar);
                    recycle.setVisibility(View.VISIBLE);
                    ivSwithLayout.setVisibility(View.VISIBLE);
                    clSearch.setVisibility(View.GONE);
                } else {
                    ivSwithLayout.setVisibility(View.GONE);
                    recycle.setVisibility(View.GONE);
                    clSearch.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Hides the soft keyboard through the view's application window token. It does nothing for a
     * null view or context, or when the input method manager reports no active input.
     */
    public static void HideKeyboard(View v) {
        if (v == null || v.getContext() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }


    @Override
    protected void initData() {
        // Read before any search can run, since searchProduct selects the endpoint by it.
        mallType = this.getIntent().getIntExtra("INTENT_MALL_TYPE", 0);
        ExchangeRate.setRate(this);
        setHistory();
        adapterNew.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads the next page while below maxPage; e.g. with maxPage 3 and page 3,
                // load-more is ended instead of requesting page 4.
                if (page < maxPage) {
                    page++;
                    searchProduct();
                } else {
                    adapterNew.getLoadMoreModule().loadMoreEnd();
                }

            }
        });
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void setHistory() {
        // Created before getHistory, which reads from it, and opened with the name mall_union.
        mRecordsDao  = new RecordsDao(this, "mall_union");
        // The tag adapter does not exist yet, so this call only fills recordList.
        getHistory();
        mRecordsAdapter = new TagAdapter<String>(recordList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(MallUnionSearchActivity.this)
                        .inflate(R.layout.item_linear_layout_history, tagFlowLayout, false);
                ((TextView)itemLayout.getChildAt(0)).setText(s);
                // Clean-all mode shows the delete icon (second child) on every tag. Otherwise the
                // icon is hidden on each rebind, which also drops any icon a long press revealed.
                if (parent.isCleanAllMode) {
                    itemLayout.getChildAt(1).setVisibility(View.VISIBLE);
                } else {
                    itemLayout.getChildAt(1).setVisibility(View.GONE);
                }
                return itemLayout;
            }
        };
        tagFlowLayout.setAdapter(mRecordsAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent) {
                // Each tag arrives wrapped in a FrameLayout, so child 0 is the inflated row and
                // its child 1 is the delete icon.
                LinearLayout itemLayout = (LinearLayout) ((FrameLayout)view).getChildAt(0);
                // A visible delete icon makes the click a delete, after which the DAO callback
                // reloads the tags. Otherwise the tag text is searched as a new page-1 query
                // without being added to history again.
                if (itemLayout.getChildAt(1).getVisibility() == View.VISIBLE) {
                    mRecordsDao.deleteRecord(recordList.get(position));
                } else {
                    searchBar.setText(recordList.get(position));
                    searchBar.clearFocus();
                    page = 1;
                    searchProduct();
                }
            }
        });
        tagFlowLayout.setOnLongClickListener(new TagFlowLayout.OnLongClickListener() {
            @Override
            public void onLongClick(View view, int position) {
                LinearLayout itemLayout = (LinearLayout) ((FrameLayout)view).getChildAt(0);
                currentLongClickView = itemLayout.getChildAt(1);
                // Long-pressing the tag whose icon is already shown does nothing; pressing another
                // tag moves the icon to it.
                if (currentLongClickView != null && currentLongClickView != saveOldLongClickView) {
                    currentLongClickView.setVisibility(View.VISIBLE);
                    if (saveOldLongClickView != null) {
                        saveOldLongClickView.setVisibility(View.GONE);
                    }
                    saveOldLongClickView = currentLongClickView;
                }
            }
        });
        tagFlowLayout.setOnCleanAllModeListener(new TagFlowLayout.OnCleanAllModeListener() {
            @Override
            public void onClickAndLongClick(View view, int position) {
                // In clean-all mode a click or a long click deletes the tag's record.
                mRecordsDao.deleteRecord(recordList.get(position));
            }
        });
        tagFlowLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Runs after every layout pass. The arrow shows only while the layout is
                        // limited and its tags overflow, so after the arrow lifts the limit, the
                        // next layout hides it.
                        boolean isOverFlow = tagFlowLayout.isOverFlow();
                        if (tagFlowLayout.isLimit() && isOverFlow) {
                            moreArrow.setVisibility(View.VISIBLE);
                            moreArrow.setText("更多搜索历史");
                        } else {
                            moreArrow.setVisibility(View.GONE);
                            moreArrow.setText("收起");
                        }
                    }
                });

        moreArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tagFlowLayout.setLimit(false);
                mRecordsAdapter.notifyDataChanged();
            }
        });
        clearAllRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tagFlowLayout.setCleanAllMode(true);
                mRecordsAdapter.notifyDataChanged();
                // The clear icon is swapped for the clean-all and complete bar until complete is
                // pressed.
                clearAllRecords.setVisibility(View.GONE);
                ll_clean_all.setVisibility(View.VISIBLE);
            }
        });
        tv_clean_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The emptied list is reloaded through the DAO callback, not here.
                mRecordsDao.deleteAllRecords();
            }
        });
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tagFlowLayout.setCleanAllMode(false);
                mRecordsAdapter.notifyDataChanged();
                clearAllRecords.setVisibility(View.VISIBLE);
                ll_clean_all.setVisibility(View.GONE);
            }
        });
        // Each change the DAO reports reloads the tags through getHistory.
        mRecordsDao.setNotifyDataChanged(new RecordsDao.NotifyDataChanged() {
            @Override
            public void notifyDataChanged() {
                getHistory();
            }
        });
    }

    private void getHistory() {
        recordList.clear();
        // The DAO returns a new list, so the adapter is given it with setData rather than relying
        // on the old reference.
        recordList = mRecordsDao.getRecordsByNumber(DEFAULT_RECORD_NUMBER);
        if (mRecordsAdapter != null) {
            mRecordsAdapter.setData(recordList);
            mRecordsAdapter.notifyDataChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the long-press views, closes the DAO database and detaches both its callback and
        // the EventBus subscription made in initData.
        super.onDestroy();
        saveOldLongClickView = null;
        currentLongClickView = null;
        mRecordsDao.closeDatabase();
        mRecordsDao.removeNotifyDataChanged();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Receives every String posted on the default EventBus, on the main thread. BY_CLASSIFY
     * repeats the search at the current page, SCROLL_TOP jumps the grid to the first item, and any
     * other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String str) {
        switch (str) {
            case "BY_CLASSIFY":
                searchProduct();
                break;
            case "SCROLL_TOP":
                recycle.scrollToPosition(0);
                break;
        }
    }

    @OnClick(com.yz.mall.R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == com.yz.mall.R.id.iv_back) {
            // Back works in steps. First it leaves the history panel by dropping focus, then it
            // clears a non-empty query and reloads the unfiltered page 1, and only then does it
            // close the screen.
            if (searchBar.hasFocus()) {
                searchBar.clearFocus();
                cl_content.setFocusableInTouchMode(true);
            } else {
                if (!"".equals(searchBar.getText().toString().trim())) {
                    searchBar.setText("");
                    searchBar.clearFocus();
                    gpNotFound.setVisibility(View.GONE);
                    showList.clear();
                    page = 1;
                    clSearch.setVisibility(View.GONE);
                    recycle.setVisibility(View.VISIBLE);
                    searchProduct();
                } else finish();
            }


        }
    }

    /**
     * Called with page 1 for a new query or with page above 1 for load-more. The JSON body carries
     * pageNo, pageSize 20, an empty materialId and the trimmed search text as productName.
     */
    private void searchProduct() {
        showList.clear();
        if (page == 1) {
            searchSeq++;
        }
        // Example: a first search sets searchSeq to 1. If its page-2 load is still pending when a
        // new query starts, searchSeq becomes 2, and the late page-2 response, which carries seq
        // 1, is dropped.
        final int seq = searchSeq;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", page);
        map.put("pageSize", 20);
        map.put("materialId", "");
        map.put("productName", searchBar.getText().toString().trim());
        JSONObject json = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString());
        // A mallType matching none of the four cases sends no request.
        switch (mallType) {
            case BaseMallUnionActivity.MALL_TYPE_TAO_BAO:
                // Every mall type uses the same body and token and routes the result through
                // showSearchResult; a failed load-more rolls its page back.
                RetrofitClient.INSTANCE.getApiService().getTaoBaoMaterialList(PrefTool.getString("token"), body)
                        .enqueue(new DataCallBack<BaseBean<MallUnionProductBasic>>(MallUnionSearchActivity.this) {
                    @Override
                    protected void succeed(Response<BaseBean<MallUnionProductBasic>> response) {
                        if (seq == searchSeq) showSearchResult(response);
                    }

                    @Override
                    public void onFailure(Call<BaseBean<MallUnionProductBasic>> call, Throwable t) {
                        Log.i("cs", "search falure" + t.getMessage());
                        searchFailed(seq);
                    }
                });
                break;
            case BaseMallUnionActivity.MALL_TYPE_JING_DONG:
                RetrofitClient.INSTANCE.getApiService().getJDGoodsList(PrefTool.getString("token"), body)
                        .enqueue(new DataCallBack<BaseBean<MallUnionProductBasic>>(MallUnionSearchActivity.this) {
                    @Override
                    protected void succeed(Response<BaseBean<MallUnionProductBasic>> response) {
                        if (seq == searchSeq) showSearchResult(response);
                    }

                    @Override
                    public void onFailure(Call<BaseBean<MallUnionProductBasic>> call, Throwable t) {
                        Log.i("cs", "search falure" + t.getMessage());
                        searchFailed(seq);
                    }
                });
                break;
            case BaseMallUnionActivity.MALL_TYPE_PIN_DUO_DUO:
                RetrofitClient.INSTANCE.getApiService().getPddGoodsList(PrefTool.getString("token"), body)
                        .enqueue(new DataCallBack<BaseBean<MallUnionProductBasic>>(MallUnionSearchActivity.this) {
                    @Override
                    protected void succeed(Response<BaseBean<MallUnionProductBasic>> response) {
                        if (seq == searchSeq) showSearchResult(response);
                    }

                    @Override
                    public void onFailure(Call<BaseBean<MallUnionProductBasic>> call, Throwable t) {
                        Log.i("cs", "search falure" + t.getMessage());
                        searchFailed(seq);
                    }
                });
                break;
            case BaseMallUnionActivity.MALL_TYPE_WEI_PIN_HUI:
                RetrofitClient.INSTANCE.getApiService().getWphGoodsList(PrefTool.getString("token"), body)
                        .enqueue(new DataCallBack<BaseBean<MallUnionProductBasic>>(MallUnionSearchActivity.this) {
                    @Override
                    protected void succeed(Response<BaseBean<MallUnionProductBasic>> response) {
                        if (seq == searchSeq) showSearchResult(response);
                    }

                    @Override
                    public void onFailure(Call<BaseBean<MallUnionProductBasic>> call, Throwable t) {
                        Log.i("cs", "search falure" + t.getMessage());
                        searchFailed(seq);
                    }
                });
                break;
        }
    }

    /**
     * A failed load-more of the current search rolls its page back; older searches are ignored.
     */
    private void searchFailed(int seq) {
        if (seq == searchSeq && page > 1) {
            page--;
            adapterNew.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * A non-empty list replaces the grid on page 1 and appends on later pages. An empty first page
     * shows the not-found group and hides the grid; an empty later page ends load-more.
     */
    private void showSearchResult(Response<BaseBean<MallUnionProductBasic>> response) {
        List<MallUnionProductBasic.ReturnListBean> list = response.body().getData().getReturnList();
        if (list != null && list.size() > 0) {
            clSearch.setVisibility(View.GONE);
            gpNotFound.setVisibility(View.GONE);
            showList = list;
            // maxPage is refreshed from every non-empty page, so load-more always compares against
            // the latest total.
            maxPage = response.body().getData().getTotalPage();
            if (page == 1) {
                adapterNew.replaceData(showList);
            } else {
                adapterNew.addData(showList);
            }
            adapterNew.getLoadMoreModule().loadMoreComplete();
            recycle.setVisibility(View.VISIBLE);
        } else if (page > 1) {
            adapterNew.getLoadMoreModule().loadMoreEnd();
        } else {
            clSearch.setVisibility(View.GONE);
            gpNotFound.setVisibility(View.VISIBLE);
            recycle.setVisibility(View.GONE);
        }
    }


}
