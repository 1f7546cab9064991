/*
 * Hosts the mall's four bottom-tab screens (home, category, cart, mine) in one content frame. It
 * creates each tab's fragment the first time the tab is needed, then switches tabs by hiding every
 * other tracked fragment and showing the chosen one. Tab taps reach selectFragment through the
 * bottom bar's listener, and taps on cart or mine go back to home when no user is logged in.
 * String events on EventBus switch the home tab's label and icon and refresh the cart badge from
 * two summed cart requests. Fragment references survive recreation through saved-state keys, and
 * onStop reports the visit's start time and collected actions.
 */
package com.peldetec.yuanzi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.analytics.MobclickAgent;
import com.peldetec.yuanzi.Fragment.MallMeFragment;
import com.peldetec.yuanzi.Utils.CheckLogin;
import com.peldetec.yuanzi.global.InitSDK;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.base.BaseApplication;
import com.peldetec.yuanzi.module.common.base.BaseFragment;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.ShopAppConfig;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil;
import com.peldetec.yuanzi.module.common.widget.bottombar.BottomBarLayout;
import com.peldetec.yuanzi.module.mall.MallFragmentNew;
import com.peldetec.yuanzi.module.mall.fragment.FClassification;
import com.peldetec.yuanzi.module.mall.fragment.MallHomeFragment;
import com.peldetec.yuanzi.module.mall.mallcart.MallCartFragment;
import com.peldetec.yuanzi.module.mall.mallcart.databean.ShopCartBeanKt;
import com.peldetec.yuanzi.module.mall.net.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Registers the activity under the router path /mall/home, so other code can start it by path
 * instead of by class.
 */
@Route(path = "/mall/home")
public class MallActivity extends BaseActivity {

    /**
     * Each key is written in onSaveInstanceState and read back in onCreate, so the two places must
     * use the same key for each fragment.
     */
    private static final String MALL_FRAGMENT_KEY = "mMallFragment";
    private static final String MALL_CLASSIFYFRAGMENT_KEY = "mMallClassifyFragment";
    private static final String CART_FRAGMENT_KEY = "mCartFragment";
    private static final String MALL_ME_FRAGMENT_KEY = "mMallMeFragment";

    /**
     * Tab positions, which are passed straight to the bottom bar (getBottomItem, setMsg,
     * setCurrentItem), so they must match the order of the bar's items.
     */
    private static final int MALL_INDEX_HOME = 0;
    private static final int MALL_INDEX_CATEGORY = 1;
    private static final int MALL_INDEX_CART = 2;
    private static final int MALL_INDEX_MINE = 3;

    /**
     * Each tab fragment is null until its tab is first selected or it is restored from saved
     * state.
     */
    private MallHomeFragment mMallFragment;
    private FClassification mMallClassifyFragment;
    private MallCartFragment mCartFragment;
    private MallMeFragment mMallMeFragment;
    private boolean isFromTravelShop;   //是否由 travel_shop 入口打开，此时隐藏底部导航
    @BindView(R.id.bottom_bar)
    BottomBarLayout navigationBar;
    @BindView(com.yz.mall.R.id.content)
    FrameLayout content;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast, since the current millis minus 0 is over 2000.
     */
    private long exitTime = 0;

    private int mPreviousPosition = -1;

    private int mCurrPageIndex = MALL_INDEX_HOME;

    /**
     * Every fragment placed in the container, in order of first add; showFragment hides all
     * entries but one, and onBackPressed searches it for the visible one.
     */
    private List<Fragment> fragments = new ArrayList<>(4);

    /*获取埋点数据*/
    private long startTime = 0;
    private long endTime = 0;
    private long duration = 0;
    /**
     * Created together with the home fragment; its getMShouldTop value tells whether the home tab
     * currently shows the scroll-to-top look.
     */
    private ShouldTopListener mShouldTopListener;

    /**
     * Forwards the home fragment's scroll-state callback to changeMainNaviBarState, so the home
     * tab's text and icon follow the list position.
     */
    class ShouldTopListener extends MallFragmentNew.Companion.ShouldTopStateListener {

        @Override
        public void stateChange(boolean shouldTop) {
            changeMainNaviBarState(shouldTop);
        }
    }

    /**
     * Carries the previous page id and type under the statistics keys, so the caller's page can be
     * recorded as the entry point.
     */
    public static Intent getIntent(Context context, String lastPadgeId, String lastPageType) {
        Intent intent = new Intent(context, MallActivity.class);
        intent.putExtra(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), lastPadgeId);
        intent.putExtra(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(), lastPageType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = StatisticsUtil.getTimeInfo();
        new InitSDK().running(BaseApplication.getApplication());
        // Registration must come before any event is posted to this activity; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        // The "page" extra chooses the starting tab, defaulting to home; a value outside 0..3
        // falls to the default case in selectFragment, so no fragment is shown.
        mCurrPageIndex = getIntent().getIntExtra("page", MALL_INDEX_HOME);
        isFromTravelShop = getIntent().getBooleanExtra("travel_shop", false);
        if (isFromTravelShop) {
            navigationBar.setVisibility(View.GONE);
        }
        //初始化首页组件
        if (savedInstanceState != null) {
            // After recreation the fragment manager has already re-attached the old fragments, so
            // they are looked up by key instead of being created again, which would add duplicates
            // to the container.
            mMallFragment = (MallHomeFragment) getSupportFragmentManager().getFragment(savedInstanceState, MALL_FRAGMENT_KEY);
            if (mMallFragment != null) {
                mShouldTopListener = new ShouldTopListener();
            }
            mMallClassifyFragment = (FClassification) getSupportFragmentManager().getFragment(savedInstanceState, MALL_CLASSIFYFRAGMENT_KEY);
            mCartFragment = (MallCartFragment) getSupportFragmentManager().getFragment(savedInstanceState, CART_FRAGMENT_KEY);
            mMallMeFragment = (MallMeFragment) getSupportFragmentManager().getFragment(savedInstanceState, MALL_ME_FRAGMENT_KEY);
            // Rebuilds the tracking list so that showFragment and onBackPressed see the restored
            // fragments; tabs that were never opened stay null and are skipped.
            addToList(mMallFragment);
            addToList(mMallClassifyFragment);
            addToList(mCartFragment);
            addToList(mMallMeFragment);
        } else {
            // On a fresh start only the starting tab's fragment is created and shown.
            selectFragment(mCurrPageIndex);
        }
        navigationBar.refreshDrawableState();
        navigationBar.setCurrentItem(mCurrPageIndex);
        navigationBar.setOnItemSelectedListener((bottomBarItem, previousPosition, currentPosition) -> {
            mCurrPageIndex = currentPosition;
            // A tap on the already selected tab: on home in the scroll-to-top state it only resets
            // the label and icon and returns; otherwise it shows that fragment again.
            if (previousPosition == mCurrPageIndex) {
                //重复点击同一个tab
                if (mCurrPageIndex == MALL_INDEX_HOME && mShouldTopListener != null && mShouldTopListener.getMShouldTop()) {
                    changeMainNaviBarState(false);
                    return;
                }
                selectFragment(mCurrPageIndex);
            } else {
                // Cart and mine need a login. Moving the bar back to home is delayed by 10 ms, and
                // no fragment is switched. For example, tapping cart (2) while logged out leaves
                // the shown fragment unchanged and the highlight returns to 0.
                if ((mCurrPageIndex == MALL_INDEX_CART || mCurrPageIndex == MALL_INDEX_MINE)
                        && !CheckLogin.isLogined(MallActivity.this)) {
                    content.postDelayed(() -> {
                        mCurrPageIndex = MALL_INDEX_HOME;
                        navigationBar.refreshDrawableState();
                        navigationBar.setCurrentItem(mCurrPageIndex);
                    }, 10);
                    return;
                }

                // Sets mCurrPageIndex back to MALL_INDEX_HOME 10 ms later, after selectFragment
                // below has already used the tapped index.
                content.postDelayed(() -> {
                    mCurrPageIndex = MALL_INDEX_HOME;
                    navigationBar.refreshDrawableState();
                }, 10);
                selectFragment(mCurrPageIndex);
                // Going back to home restores whatever scroll-to-top state the listener last
                // recorded; every other tab shows the plain home label.
                if (mCurrPageIndex == MALL_INDEX_HOME) {
                    if (mShouldTopListener != null) {
                        changeMainNaviBarState(mShouldTopListener.getMShouldTop());
                    }
                } else {
                    changeMainNaviBarState(false);
                }
            }
        });
    }

    /**
     * Swaps both the text and the selected icon of the home tab between the scroll-to-top form and
     * the normal home form.
     */
    void changeMainNaviBarState(boolean scrollToTop) {
        navigationBar.getBottomItem(MALL_INDEX_HOME).setTextView(getString(scrollToTop ? R.string.scroll_top : R.string.home));
        navigationBar.getBottomItem(MALL_INDEX_HOME).setSelectedIcon(scrollToTop ? R.mipmap.icon_mall_go_top : R.drawable.tab_icon_home_selected);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall;
    }


    @Override
    protected void onResume() {
        super.onResume();
        //加入购物车刷新购物车数量
        EventBus.getDefault().post("ADD2CART");
        if (mPreviousPosition != -1) {
            navigationBar.updateTabState(mPreviousPosition);
            navigationBar.setCurrentItem(mCurrPageIndex);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    /**
     * The isAdded check keeps a fragment from being added to the container twice, and from being
     * listed twice, on repeat visits to a tab.
     */
    private void addAndShowFragment(Fragment fragment) {
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(com.yz.mall.R.id.content, fragment).commit();
            fragments.add(fragment);
        }
        showFragment(fragment);
    }

    /**
     * Each hide and show is its own transaction, and commit() runs it later on the main thread
     * rather than at once.
     */
    private void showFragment(Fragment fragment) {
        for (Fragment f : fragments) {
            if (f != fragment) {
                getSupportFragmentManager().beginTransaction().hide(f).commit();
            }
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    /**
     * First of two chained cart requests. It posts {"mall":1} with the stored token and puts the
     * size of shoppingCartList into cartCount. If that list is null, the chain stops and the badge
     * is left as it was.
     */
    private void getCart() {
        Map<String, Object> obj = new HashMap<>(1);
        obj.put("mall", 1);
        JSONObject jsonObject = new JSONObject(obj);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().getCartSelf(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<ShopCartBeanKt>(this) {

                    @Override
                    public void onSuccess(ShopCartBeanKt shopCartBean) {
                        if (shopCartBean.getShoppingCartList() != null) {
                            cartCount = shopCartBean.getShoppingCartList().size();
                            getCartThird();
                        }
                    }
                });
    }

    /**
     * Running cart total shared by getCart and getCartThird.
     */
    private int cartCount;

    private void getCartThird() {
        Map<String, Object> obj = new HashMap<>(1);
        obj.put("mall", 1);
        // Maps the "mall" domain name to the shop base URL before the call, so requests tagged
        // with that domain go to it.
        RetrofitUrlManager.getInstance().putDomain("mall", new ShopAppConfig().getBaseUrl());
        JSONObject jsonObject = new JSONObject(obj);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        // Captured so the second count adds to the first. For example, first list 3,
        // shoppingCartList0 groups of 2 and 1, shoppingCartList1 of 4 gives 3+2+1+4 = 10 on the
        // badge.
        final int baseCount = cartCount;
        RetrofitClient.INSTANCE.getApiService().getCartThird(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<ShopCartBeanKt>(this) {

                    @Override
                    public void onSuccess(ShopCartBeanKt shopCartBean) {
                        int total = baseCount;
                        if (shopCartBean.getShoppingCartList0() != null) {
                            for (List<ShopCartBeanKt.ShoppingCart> list : shopCartBean.getShoppingCartList0()) {
                                total += list.size();
                            }
                        }
                        if (shopCartBean.getShoppingCartList1() != null) {
                            total += shopCartBean.getShoppingCartList1().size();
                        }
                        cartCount = total;
                        // A total of zero hides the badge instead of showing "0".
                        if (cartCount > 0) {
                            try {
                                navigationBar.setMsg(MALL_INDEX_CART, String.valueOf(cartCount));
                            } catch (Exception e) {
                            }

                        } else

                            navigationBar.hideMsg(MALL_INDEX_CART);
                    }
                });
    }

    /**
     * Delivered on the main thread because every branch touches views or starts requests whose
     * results update them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        switch (message) {
            case "GOTOP":
                changeMainNaviBarState(true);
                break;
            case "ADD2CART":
                // The cart count is refreshed only for a logged-in user; in travel-shop mode the
                // refresh is also passed on as a "TRAVEL_SHOP" event.
                if (CheckLogin.isLogined()) {
                    getCart();
                    if (isFromTravelShop) {
                        EventBus.getDefault().post("TRAVEL_SHOP");
                    }
                }
                break;
            case "SCROLL_TOP":
                break;
            case "MALL_MAIN":
                changeMainNaviBarState(false);
                break;
            // Moves the highlight and the current index back to the home tab.
            case "GO_SHOPPING_HOME":
                mCurrPageIndex = MALL_INDEX_HOME;
                navigationBar.refreshDrawableState();
                navigationBar.setCurrentItem(mCurrPageIndex);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The last non-hidden fragment in the list wins. It is cast to BaseFragment, so every
        // fragment put in the list must extend it.
        BaseFragment fragment = null;
        for (Fragment f : fragments) {
            if (!f.isHidden()) {
                fragment = (BaseFragment) f;
            }
        }
        // The visible fragment gets the back press first. If it does not use it, a double press is
        // needed: the first press shows a toast and records the time, and a second press within
        // 2000 ms closes the activity.
        if (fragment == null || !fragment.onKeyBackPressed()) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                toast("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u5e94\u7528");
                exitTime = System.currentTimeMillis();
                return;
            } else {
                super.onBackPressed();
            }
        }
        /*获取埋点时间数据*/
        endTime = System.currentTimeMillis();
        duration = endTime - startTime;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only fragments that exist are saved; onCreate treats a missing key as a tab that was
        // never opened.
        if (mMallFragment != null) {
            getSupportFragmentManager().putFragment(outState, MALL_FRAGMENT_KEY, mMallFragment);
        }
        if (mMallClassifyFragment != null) {
            getSupportFragmentManager().putFragment(outState, MALL_CLASSIFYFRAGMENT_KEY, mMallClassifyFragment);
        }
        if (mCartFragment != null) {
            getSupportFragmentManager().putFragment(outState, CART_FRAGMENT_KEY, mCartFragment);
        }
        if (mMallMeFragment != null) {
            getSupportFragmentManager().putFragment(outState, MALL_ME_FRAGMENT_KEY, mMallMeFragment);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Skips null, since restored tabs that were never opened come back as null.
     */
    private void addToList(Fragment fragment) {
        if (fragment != null) {
            fragments.add(fragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Statistics action entries added on category, cart and mine selections, reported in onStop
     * and cleared in onRestart.
     */
    List<Map<String, Object>> actions = new ArrayList<>();

    /**
     * 选择对应的商城Fragment
     *
     * @param tab 底部导航的位置
     */
    private void selectFragment(int tab) {
        // Each case builds its fragment on first use and reuses it afterward, so the fragment's
        // state is kept across tab switches.
        switch (tab) {
            case MALL_INDEX_HOME:
                if (mMallFragment == null) {
                    mMallFragment = new MallHomeFragment();
                }
                if (mShouldTopListener == null) {
                    mShouldTopListener = new ShouldTopListener();
                }
                addAndShowFragment(mMallFragment);

                break;
            case MALL_INDEX_CATEGORY:
                if (mMallClassifyFragment == null) {
                    mMallClassifyFragment = new FClassification();
                }
                addAndShowFragment(mMallClassifyFragment);
                // Records a category-tap analytics event in addition to the action entry below.
                MobclickAgent.onEvent(MallActivity.this, "mall_classify_click", "\u70b9\u51fb\u5546\u57ce\u5206\u7c7b");
                actions.add(StatisticsUtil.getActionItemInfo("\u5e95\u90e8\u5206\u7c7b\u56fe\u6807"));
                break;
            case MALL_INDEX_CART:
                if (mCartFragment == null) {
                    mCartFragment = new MallCartFragment();
                }
                addAndShowFragment(mCartFragment);
                actions.add(StatisticsUtil.getActionItemInfo("\u5e95\u90e8\u8d2d\u7269\u8f66\u56fe\u6807"));
                break;
            case MALL_INDEX_MINE:
                if (mMallMeFragment == null) {
                    mMallMeFragment = new MallMeFragment();
                }
                addAndShowFragment(mMallMeFragment);
                actions.add(StatisticsUtil.getActionItemInfo("\u5e95\u90e8\u6211\u7684\u56fe\u6807"));
                break;
            default:
                break;
        }
    }


    @Override
    protected void onRestart() {
        // Starts a new timing window and empties the actions, so each visible period is reported
        // on its own in the next onStop.
        startTime = StatisticsUtil.getTimeInfo();
        actions.clear();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        // Reports this page with the actions collected and the start time of the current visible
        // period.
        StatisticsUtil.savePageInfo("\u539f\u5b50\u4e16\u754c\u9996\u9875", "\u539f\u5b50\u4e16\u754c\u9996\u9875Icon", "\u5546\u57ce", "", actions, null, startTime);

        super.onStop();
    }
}
