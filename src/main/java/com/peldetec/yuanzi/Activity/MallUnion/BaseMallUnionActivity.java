/*
 * Shared screen for a category-tabbed commodity list of one mall type. A subclass supplies the
 * type through getMallType and loads the categories through requestSortList. This class picks the
 * header image, builds one list fragment per category in initFragments, and keeps the tab strip
 * and ViewPager in step. The classify icon opens an anchored popup listing the same categories,
 * and choosing one scrolls both the tab strip and the pager to it. The collapsible header is wired
 * through coordinator behaviors, and a "MALL_LIST_TO_TOP" string posted on EventBus reopens it;
 * registration happens in initView and unregistration in onDestroy.
 */
package com.peldetec.yuanzi.Activity.MallUnion;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.xj.behavior.ContentBehavior;
import com.xj.behavior.HeaderBehavior;
import com.peldetec.yuanzi.Bean.MallUnionMaterialSort;
import com.peldetec.yuanzi.Dialog.MallUnionClassifyDialog;
import com.peldetec.yuanzi.Fragment.MallUnionCommodityListFragment;
import com.peldetec.yuanzi.GlobalLication;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMallUnionActivity extends BaseActivity {
    private static final String TAG = "MallUnionTaoBaoActivity";
    public static final int MALL_TYPE_TAO_BAO = 1;//淘宝
    public static final int MALL_TYPE_JING_DONG = 2;//京东
    public static final int MALL_TYPE_PIN_DUO_DUO = 3;//拼多多
    public static final int MALL_TYPE_WEI_PIN_HUI = 4;//唯品会
    /**
     * Cached from getMallType in initView and reused as the search screen's extra.
     */
    protected int mallType;


    public long startTime;
    public String lastPageId = "";
    public String lastTypeName = "";
    protected SlidingTabLayout mTableLayout;
    protected ViewPager mViewPager;
    /**
     * Anchor view that the classify popup is positioned against.
     */
    @BindView(com.yz.mall.R.id.popup_guideline)
    View popup_guideline;
    @BindView(R.id.iv_mall_union_header_pager)
    ImageView ivHeaderBg;
    private HeaderBehavior mHeaderBehavior;
    private ContentBehavior mContentBehavior;

    protected String[] mTitles;
    /**
     * Created on the first classify tap and reused afterwards.
     */
    protected BasePopupView mPopupView;

    protected List<MallUnionCommodityListFragment> mFragments;
    /**
     * Index i here matches fragment i built by initFragments, and scrollTab uses the same index
     * for tab and page, so a popup position selects the matching page.
     */
    protected List<MallUnionMaterialSort.MaterialSortListBean> sortList;


    @Override
    protected void setStatusBar() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_mall_union_list;
    }

    @Override
    protected void initView() {
        mallType = getMallType();
        initBehavior();
        // A type outside 1 to 4 matches no case and leaves the header image as the layout defines
        // it.
        switch (mallType) {
            case MALL_TYPE_TAO_BAO:
                ivHeaderBg.setImageResource(R.mipmap.bg_mall_union_taobao);
                break;
            case MALL_TYPE_JING_DONG:
                ivHeaderBg.setImageResource(R.mipmap.bg_mall_union_jingdong);
                break;
            case MALL_TYPE_PIN_DUO_DUO:
                ivHeaderBg.setImageResource(R.mipmap.bg_mall_union_pinduoduo);
                break;
            case MALL_TYPE_WEI_PIN_HUI:
                ivHeaderBg.setImageResource(R.mipmap.bg_mall_union_wph);
                break;

        }
        EventBus.getDefault().register(this);
    }

    protected void initFragments(int mallType) {
        mFragments = new ArrayList<>();
        // sortList must be set before this runs. Each material id is parsed with Integer.parseInt,
        // e.g. "12" becomes 12, and a non-numeric id throws NumberFormatException.
        for (int i = 0; i < sortList.size(); i++) {
            mFragments.add(MallUnionCommodityListFragment
                    .newInstance(Integer.parseInt(sortList.get(i).getMaterialId()), mallType));
        }
    }

    protected void initListener() {
        findViewById(com.yz.mall.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.iv_mall_classify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the existing popup and only shows it when it is hidden; the first tap
                // builds it from the current sortList.
                if (mPopupView != null) {
                    if (!mPopupView.isShow()) {
                        mPopupView.show();
                    }
                } else {
                    mPopupView = getDialog(sortList);
                    mPopupView.show();
                }
            }
        });
    }

    @Override
    protected void initData() {
        startTime = StatisticsUtil.getTimeInfo();
        // requestSortList is called before mViewPager and mTableLayout are looked up below, so a
        // subclass must not use them synchronously inside that call.
        requestSortList(getMallType());
        mViewPager = findViewById(R.id.mall_union_view_pager);
        mTableLayout = findViewById(R.id.mall_union_tab);
        mTableLayout.setIndicatorWidth(10);
        mTableLayout.setIndicatorCornerRadius(1.5f);
        mTableLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps drive the pager; onPageSelected below does the reverse, so swipes also
                // move the tab.
                mTableLayout.setCurrentTab(position);
                mViewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mTableLayout != null) {
                    mTableLayout.setCurrentTab(position);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initBehavior() {
        Resources resources = GlobalLication.getContext().getResources();

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)
                findViewById(R.id.mall_union_header_pager).getLayoutParams();
        mHeaderBehavior = (HeaderBehavior) params.getBehavior();
        if (mHeaderBehavior != null) {
            // A negative range lets the header scroll up by its full height, e.g. a header_height
            // of 300 px gives an offset range of -300.
            mHeaderBehavior.setHeaderOffsetRange(-resources.getDimensionPixelOffset(R.dimen.header_height));
            mHeaderBehavior.setCouldScroollOpen(true);
        }

        CoordinatorLayout.LayoutParams params2 = (CoordinatorLayout.LayoutParams)
                findViewById(R.id.behavior_content).getLayoutParams();
        mContentBehavior = (ContentBehavior) params2.getBehavior();
        if (mContentBehavior != null) {
            // The content tracks the header view, and its final Y position is the title bar height
            // taken from resources.
            mContentBehavior.setDependsLayoutId(R.id.mall_union_header_pager);
            mContentBehavior.setFinalY(
                    resources.getDimensionPixelOffset(R.dimen.header_title_height));
        }
    }

    /**
     * Moves the tab strip and pager together; used when a category is chosen in the popup.
     */
    private void scrollTab(int i) {
        mTableLayout.setCurrentTab(i);
        mViewPager.setCurrentItem(i, true);
    }

    protected abstract void requestSortList(int mallType);

    public abstract int getMallType();

    @OnClick({R.id.cl_search})
    public void onViewClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.cl_search:
                intent = new Intent(BaseMallUnionActivity.this, MallUnionSearchActivity.class);
                intent.putExtra("INTENT_MALL_TYPE", mallType);
                startActivity(intent);
                break;

        }
    }

    /**
     * The item callback dismisses through mPopupView, so the returned popup must be stored in that
     * field before any item is clicked, as the classify listener does.
     */
    protected BasePopupView getDialog(List dataList) {
        return new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .atView(popup_guideline)
                .asCustom(new MallUnionClassifyDialog(BaseMallUnionActivity.this, new MallUnionClassifyDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        scrollTab(position);
                        mPopupView.dismiss();
                    }
                }, dataList));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        // Only "MALL_LIST_TO_TOP" is handled, and any other string posted on the bus is ignored.
        // It runs on the main thread because it touches views.
        switch (message) {
            case "MALL_LIST_TO_TOP":
                mHeaderBehavior.openPager();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
