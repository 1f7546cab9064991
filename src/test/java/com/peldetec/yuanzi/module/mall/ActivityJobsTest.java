/*
 * Drives the mall's activity screens end to end under Robolectric against the test backend:
 * activity product lists and their share word, the tabbed activity page, flash sales, the festival
 * page, the H5 mall's JavaScript bridge, and group buying with its list, detail, orders and rules.
 * setUp restarts the backend with fresh data and runs InitSDK so ARouter paths open; tests that
 * need a user call TestBackend.login first, and they seed or check the backend side through
 * server.store(). Each screen is built with buildActivity from the intent a tap started,
 * TestBackend.waitUntil runs the main looper until the backend's answers are rendered, and next()
 * collects the intent the next tap started. The view helpers shows, texts, row, tap and
 * openFromHomeSlot are shared with CouponJobsTest.
 */
package com.peldetec.yuanzi.module.mall;

import static com.peldetec.yuanzi.module.mall.CouponJobsTest.openFromHomeSlot;
import static com.peldetec.yuanzi.module.mall.CouponJobsTest.row;
import static com.peldetec.yuanzi.module.mall.CouponJobsTest.shows;
import static com.peldetec.yuanzi.module.mall.CouponJobsTest.tap;
import static com.peldetec.yuanzi.module.mall.CouponJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.peldetec.yuanzi.CommodityActivity;
import com.peldetec.yuanzi.LoginActivity;
import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.MyAddressActivity;
import com.peldetec.yuanzi.TestBackend;
import com.peldetec.yuanzi.UnitProductSearchActivity;
import com.peldetec.yuanzi.global.InitSDK;
import com.peldetec.yuanzi.module.common.bean.AddressList;
import com.peldetec.yuanzi.module.mall.activity.AFestival;
import com.peldetec.yuanzi.module.mall.activity.AMakeGroup;
import com.peldetec.yuanzi.module.mall.activity.AMakeGroupDetail;
import com.peldetec.yuanzi.module.mall.activity.ASelfBuiltMallWeb;
import com.peldetec.yuanzi.module.mall.activity.FlashSaleGoodsActivity;
import com.peldetec.yuanzi.module.mall.fragment.FMakeGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import stubs.backend.BackendServer;
import stubs.backend.Store;

/** Activity product pages with share, flash sale, the festival page, the H5 mall's bridge, group buying. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ActivityJobsTest {
    /**
     * The backend returned by setUp; tests add to its store or read counters from it.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Must run before any ARouter path below is navigated, whether by a tap or by the H5
        // bridge.
        new InitSDK().running(app);
    }

    @Test
    public void anActivitySlotListsItsGoodsAndSharingHandsOutAShareWord() throws Exception {
        // Logged in, so the share action hands out a word instead of opening the login screen, as
        // the next test shows for the logged-out case.
        TestBackend.login(10001);
        // Taps the home slot with that title and returns the intent it started; Robolectric does
        // not build started screens, so the intent is used to build the page below.
        Intent open = openFromHomeSlot("春茶节");
        assertEquals(ActivityPositionListActivity.class.getName(), open.getComponent().getClassName());
        ActivityPositionListActivity page = Robolectric.buildActivity(ActivityPositionListActivity.class, open).setup().get();
        // Waits until the product and both prices are rendered: the activity price and, marked
        // with ¥, the list price.
        TestBackend.waitUntil(() -> shows(page, "明前龙井 250g") && texts(page).contains("238.00") && texts(page).contains("¥ 268.00"));
        assertTrue("the activity's price under the list price", texts(page).contains("238.00") && texts(page).contains("¥ 268.00"));

        // tv_right is the share action; with a user logged in it opens a dialog whose copy option
        // puts a share word on the clipboard.
        tap(page.findViewById(R.id.tv_right));
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rb_copy_pw));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        TestBackend.waitUntil(clipboard::hasPrimaryClip);
        String word = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied word begins with one of the keys the backend stored, and the value it
        // recorded for that key is 1:41.
        assertTrue(server.store().shareWords.entrySet().stream()
                .anyMatch(e -> word.startsWith(e.getKey()) && e.getValue().equals("1:41")));

        tap(row(page, "明前龙井 250g"));
        // A row tap opens the product screen with the product id as an int extra.
        Intent product = next(page);
        assertEquals(CommodityActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1007, product.getIntExtra("id", 0));
    }

    @Test
    public void sharingAnActivityAsksForALoginAndAnUnknownActivityShowsNoGoods() throws Exception {
        // No login in this test, and activity 41 is opened directly through its id extra.
        ActivityPositionListActivity page = Robolectric.buildActivity(ActivityPositionListActivity.class,
                new Intent(app, ActivityPositionListActivity.class).putExtra("activityId", "41")).setup().get();
        TestBackend.waitUntil(() -> shows(page, "每日坚果"));
        // Without a login the share action opens the login screen and no dialog is shown.
        tap(page.findViewById(R.id.tv_right));
        assertEquals(LoginActivity.class.getName(), next(page).getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());

        ActivityPositionListActivity gone = Robolectric.buildActivity(ActivityPositionListActivity.class,
                new Intent(app, ActivityPositionListActivity.class).putExtra("activityId", "999")).setup().get();
        // An unknown activity gives the page nothing to wait for, so the looper runs a fixed
        // second before checking that no price marker appears.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(shows(gone, "¥"));
    }

    @Test
    public void theTabbedActivityPageShowsTheActivitysGoodsOfEachCategory() throws Exception {
        ActivityPositionPageActivity page = Robolectric.buildActivity(ActivityPositionPageActivity.class,
                new Intent(app, ActivityPositionPageActivity.class).putExtra("activityId", "51").putExtra("title", "数码好物节"))
                .setup().get();
        TestBackend.waitUntil(() -> shows(page, "服饰") && shows(page, "星河X5 智能手机"));
        // The activity's product that is off the shelves is not listed, while products of other
        // categories are.
        assertFalse("off the shelves", shows(page, "降噪蓝牙耳机"));
    }

    @Test
    public void theFlashSaleBannerListsTheSalePricesAndOpensAProduct() throws Exception {
        Intent open = openFromCapsuleBanner("限时秒杀");
        assertEquals(FlashSaleGoodsActivity.class.getName(), open.getComponent().getClassName());
        FlashSaleGoodsActivity page = Robolectric.buildActivity(FlashSaleGoodsActivity.class, open).setup().get();
        // Waits until the title, a sale price and the row to tap are all rendered; row returns
        // null until that item has been laid out.
        TestBackend.waitUntil(() -> shows(page, "星河X5 智能手机") && texts(page).contains("限时秒杀")
                && texts(page).stream().anyMatch(t -> t.contains("2599")) && row(page, "纯棉圆领T恤") != null);
        assertTrue(texts(page).contains("限时秒杀"));
        assertTrue(texts(page).stream().anyMatch(t -> t.contains("2599")));
        tap(row(page, "纯棉圆领T恤"));
        Intent product = next(page);
        assertEquals(1004, product.getIntExtra("id", 0));
    }

    @Test
    public void aFlashSaleWhoseGoodsAreGoneRefreshesToAnEmptyList() throws Exception {
        FlashSaleGoodsActivity page = Robolectric.buildActivity(FlashSaleGoodsActivity.class, new Intent(app, FlashSaleGoodsActivity.class)
                .putExtra("activityId", "61").putExtra("title", "限时秒杀")).setup().get();
        RecyclerView list = page.findViewById(R.id.rv);
        TestBackend.waitUntil(() -> list.getChildCount() > 0);
        // Empties the activity's goods on the backend; the refresh that follows must leave an
        // empty list that is still visible rather than hidden.
        server.store().activity(61).items.clear();
        // The pull gesture goes to the list's parent, the view that handles refresh.
        MallHomeJobsTest.pullDown((View) list.getParent());
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 0 && list.getChildCount() == 0);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void theFestivalSlotShowsItsBlocksCountsATapAndOpensTheActivityAndTheSearch() throws Exception {
        Intent open = openFromHomeSlot("节日购");
        assertEquals(AFestival.class.getName(), open.getComponent().getClassName());
        AFestival page = Robolectric.buildActivity(AFestival.class, open).setup().get();
        RecyclerView top = page.findViewById(R.id.rv_festival_top);
        RecyclerView goods = page.findViewById(R.id.rv_festival_tag3);
        // Eight entries are expected at the top, more than the activities behind them, as the
        // padding entry tapped below shows.
        TestBackend.waitUntil(() -> top.getAdapter().getItemCount() == 8 && goods.getAdapter().getItemCount() >= 3);
        TestBackend.waitUntil(() -> top.getChildCount() == 8 && texts(page).contains("精品每日坚果 30袋"));
        assertTrue(texts(page).contains("精品每日坚果 30袋"));

        tap(top.getChildAt(0));
        Intent activity = next(page);
        assertEquals(ActivityPositionListActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("51", activity.getStringExtra("activityId"));
        // The tap on the first entry is counted by the backend against festival entry 9001; the
        // count may arrive after the screen has started, hence the wait.
        TestBackend.waitUntil(() -> entry(9001).clicks == 1);

        TestBackend.waitUntil(() -> top.getChildCount() == 8);
        // Index 5 is a padding entry: it starts no screen and leaves entry 9002's count at zero.
        tap(top.getChildAt(5));
        assertNull("a padding entry opens nothing", next(page));
        assertEquals(0, entry(9002).clicks);

        tap(page.findViewById(R.id.tv_festival_search));
        assertEquals(UnitProductSearchActivity.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void theH5MallsBridgeOpensTheAppsScreensAndHandsBackTheChosenAddress() throws Exception {
        TestBackend.login(10001);
        Intent open = openFromCapsuleBanner("自建商城");
        assertEquals(ASelfBuiltMallWeb.class.getName(), open.getComponent().getClassName());
        ASelfBuiltMallWeb page = Robolectric.buildActivity(ASelfBuiltMallWeb.class, open).setup().get();
        // The page's web widget wraps an android.webkit.WebView, whose shadow records the loaded
        // URLs and the JavaScript interfaces registered on it.
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.web)).getView();
        assertEquals("https://h5.example/mall/index.html", shadowOf(web).getLastLoadedUrl());
        // The object the page registers under the name android; call() invokes its methods as the
        // page's script would.
        Object bridge = shadowOf(web).getJavascriptInterface("android");

        call(bridge, "jumpIntoActivity", "41", "春茶节");
        Intent activity = next(page);
        assertEquals(ActivityPositionListActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("41", activity.getStringExtra("activityId"));
        // An id of 0 opens nothing, while a real product id opens the product screen with that id.
        call(bridge, "toProdDetail", 0);
        assertNull(next(page));
        call(bridge, "toProdDetail", 1006);
        assertEquals(1006, next(page).getIntExtra("id", 0));
        call(bridge, "changeTitle", "好物商城");
        assertTrue(texts(page).contains("好物商城"));

        // toSelectAddress starts the address list for a result in select mode; the result is sent
        // back into the page by loading a javascript: URL that calls confirmAddress with the
        // chosen address as JSON.
        call(bridge, "toSelectAddress");
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MyAddressActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("select", false));
        AddressList.ConsigneeListBean address = new Gson().fromJson(
                "{\"consigneeId\":7,\"consigneeName\":\"小林\",\"province\":\"浙江省\",\"city\":\"杭州市\"}",
                AddressList.ConsigneeListBean.class);
        // The chosen address travels in the position extra, as the address list returns it.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("position", address));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:confirmAddress({\"consigneeId\":7"));

        call(bridge, "login");
        assertEquals(LoginActivity.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void myGroupBuysListByStateAndTheDetailInvitesOrShowsMoreGroupGoods() throws Exception {
        TestBackend.login(10001);
        AMakeGroup groups = Robolectric.buildActivity(AMakeGroup.class).setup().get();
        // Tab 0 lists group buys in every state; tab 3 lists only the expired ones.
        View all = groupList(groups, 0);
        TestBackend.waitUntil(() -> rows(all) == 3 && ((RecyclerView) all).getChildCount() > 0);
        assertEquals(java.util.List.of("拼团中", "拼团成功", "拼团失效"), statuses(all));
        // Switching to the fourth tab creates its fragment, so groupList finds its list only after
        // the looper has idled.
        groups.<androidx.viewpager.widget.ViewPager>findViewById(R.id.vp_make_group).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        View failed = groupList(groups, 3);
        TestBackend.waitUntil(() -> rows(failed) == 1);
        assertEquals(java.util.List.of("拼团失效"), statuses(failed));

        // The detail button of the first row passes group buy 8001 as a long id extra.
        tap(((RecyclerView) all).getChildAt(0).findViewById(R.id.tv_make_detail));
        Intent open = shadowOf(groups).getNextStartedActivity();
        assertEquals(8001, open.getLongExtra("id", 0));
        AMakeGroupDetail detail = Robolectric.buildActivity(AMakeGroupDetail.class, open).setup().get();
        TestBackend.waitUntil(() -> texts(detail).contains("还需邀请1人参团") && shows(detail, "每日坚果 30袋"));
        assertTrue(shows(detail, "每日坚果 30袋"));
        tap(detail.findViewById(R.id.tv_pt_detail_invite));
        // The invite first fetches a share URL from the backend and then shows the share dialog,
        // so both are waited for; the URL ends with the group buy's id.
        TestBackend.waitUntil(() -> detail.getShareUrl() != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(detail.getShareUrl().endsWith("share/group/8001"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Group 8002 with order 8104 is already full: its invite button leads instead to more
        // group goods, the list of activity 81.
        AMakeGroupDetail done = Robolectric.buildActivity(AMakeGroupDetail.class,
                new Intent(app, AMakeGroupDetail.class).putExtra("id", 8002L).putExtra("pt_order_id", 8104L)).setup().get();
        TestBackend.waitUntil(() -> texts(done).contains("恭喜您拼团成功"));
        tap(done.findViewById(R.id.tv_pt_detail_invite));
        Intent[] more = new Intent[1];
        // The one-element array keeps the intent found inside the lambda, since next() takes each
        // started intent off the queue and a second call would not see it again.
        TestBackend.waitUntil(() -> (more[0] = next(done)) != null);
        assertEquals(ActivityPositionListActivity.class.getName(), more[0].getComponent().getClassName());
        assertEquals("81", more[0].getStringExtra("activityId"));
    }

    @Test
    public void tenGroupBuysStayListedWhenTheNextPageIsEmpty() throws Exception {
        TestBackend.login(10001);
        // Adds seven group buys for user 10001, each with that user as its only member, on top of
        // the three seeded ones, making ten in all.
        for (int i = 1; i <= 7; i++) {
            Store.GroupBuy g = new Store.GroupBuy();
            g.ptOrderId = 8010 + i;
            g.ptId = 81;
            g.ptName = "拼团好物";
            g.productId = 1006;
            g.skuId = 2009;
            g.needNum = 3;
            // Each group buy gets a different creation time, so the newest-first order is well
            // defined.
            g.createTime = "2024-02-0" + i + " 09:00:00";
            g.endTime = "2099-12-31 23:59:59";
            Store.GroupMember m = new Store.GroupMember();
            m.ptOrderItemId = 8110 + i;
            m.userId = 10001;
            m.partakeStatus = 1;
            m.createTime = g.createTime;
            g.members.add(m);
            server.store().groupBuys.add(g);
        }
        AMakeGroup groups = Robolectric.buildActivity(AMakeGroup.class).setup().get();
        RecyclerView all = (RecyclerView) groupList(groups, 0);
        TestBackend.waitUntil(() -> rows(all) == 10 && all.getChildCount() > 0);
        // Scrolling to the last row makes the adapter load the next page; the wait ends once
        // loading reports End or the list has been hidden.
        all.scrollToPosition(9);
        com.chad.library.adapter.base.module.BaseLoadMoreModule more =
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) all.getAdapter()).getLoadMoreModule();
        TestBackend.waitUntil(() -> more.getLoadMoreStatus() == com.chad.library.adapter.base.loadmore.LoadMoreStatus.End
                || all.getVisibility() != View.VISIBLE);
        // The empty next page must end loading without hiding the list or dropping the ten rows
        // already shown.
        assertEquals(View.VISIBLE, all.getVisibility());
        assertEquals(10, rows(all));
    }

    @Test
    public void aGroupBuyOfAnotherUserIsRefused() throws Exception {
        TestBackend.login(10001);
        AMakeGroupDetail other = Robolectric.buildActivity(AMakeGroupDetail.class,
                new Intent(app, AMakeGroupDetail.class).putExtra("id", 8001L).putExtra("pt_order_id", 8102L)).setup().get();
        // Order 8102 is another user's entry in group 8001; after a second of looper time nothing
        // of it is shown and the backend's member list still holds two members.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(shows(other, "每日坚果"));
        assertEquals(2, server.store().groupBuys.get(0).members.size());
    }

    /**
     * Looks through the entries of every icon group for that id; get() fails the test when none
     * matches.
     */
    private Store.FestivalEntry entry(long id) {
        return server.store().festivalIcons.stream().flatMap(g -> g.entries.stream())
                .filter(e -> e.festivalShoppingActivityId == id).findFirst().get();
    }

    /** The screen an activity started, itself or through ARouter on the application. */
    private Intent next(Activity activity) {
        // Screens started with the activity's own context are recorded on its shadow, those
        // started through ARouter with the application context on the application's shadow, so
        // both are tried in turn.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(app).getNextStartedActivity();
    }

    /** Opens the home and taps the capsule banner with that title; returns the screen it starts. */
    private Intent openFromCapsuleBanner(String title) throws Exception {
        MallActivity home = Robolectric.buildActivity(MallActivity.class, new Intent(app, MallActivity.class)).setup().get();
        TestBackend.waitUntil(() -> home.findViewById(R.id.banner2) != null
                && ((com.zhpan.bannerview.BannerViewPager<?, ?>) home.findViewById(R.id.banner2)).getData().size() > 0);
        com.zhpan.bannerview.BannerViewPager<?, ?> banner = home.findViewById(R.id.banner2);
        // Scans every banner item, keeping the last one with that title.
        int position = -1;
        for (int i = 0; i < banner.getData().size(); i++) {
            if (title.equals(((com.peldetec.yuanzi.module.mall.bean.BannerList.BannerListBean) banner.getData().get(i)).getTitle())) {
                position = i;
            }
        }
        ViewPager2 pager = find(banner, ViewPager2.class);
        // Moves the inner ViewPager2 to that page without animation; the page's view holder may
        // only exist once the looper has run.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager2's first child is its internal RecyclerView, whose holder at the position
        // carries the page view to tap.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // A final copy of position for the lambda below.
        int at = position;
        TestBackend.waitUntil(() -> pages.findViewHolderForAdapterPosition(at) != null);
        tap(pages.findViewHolderForAdapterPosition(at).itemView);
        return next(home);
    }

    /**
     * Depth-first search of the view tree, the root included, returning the first view of that
     * type, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list of the group-buy tab whose fragment shows that state. */
    private static View groupList(AMakeGroup groups, int type) {
        for (androidx.fragment.app.Fragment f : groups.getSupportFragmentManager().getFragments()) {
            // Only fragments whose view has been created count, so a tab not yet shown is reported
            // as missing.
            if (f instanceof FMakeGroup && ((FMakeGroup) f).getType() == type && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_make_group);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** The states of the group buys a tab lists, in its order (newest first). */
    private static java.util.List<String> statuses(View list) {
        java.util.List<String> states = new java.util.ArrayList<>();
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData()) {
            states.add(((com.peldetec.yuanzi.module.mall.bean.PtListBean.PtItem) item).getStatusMsg());
        }
        return states;
    }

    private static int rows(View list) {
        // Counts the adapter's data, not the laid-out children, which can be fewer than the rows
        // loaded.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData().size();
    }

    /** Calls the bridge as the page's script does. */
    private static void call(Object bridge, String name, Object... args) throws Exception {
        // Takes the first public method with that name and argument count, then idles the main
        // looper so the navigation or view changes the bridge method posts have run before the
        // caller checks.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.invoke(bridge, args);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    /** "查看订单" opens the member's own order as its state has it: paid in a running group, shipped in a full one. */
    @Test
    public void aGroupBuysOrderOpensAsThatOrderStands() throws Exception {
        TestBackend.login(10001);
        AMakeGroup groups = Robolectric.buildActivity(AMakeGroup.class).setup().get();
        View all = groupList(groups, 0);
        TestBackend.waitUntil(() -> rows(all) == 3 && ((RecyclerView) all).getChildCount() > 0);
        // The first row is a running group: its order opens as paid, with order id 7011 as a
        // string extra.
        tap(((RecyclerView) all).getChildAt(0).findViewById(R.id.tv_order_detail));
        Intent paid = next(groups);
        assertEquals(com.peldetec.yuanzi.Activity.order.OrderDetailPayedActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("7011", paid.getStringExtra("orderId"));

        AMakeGroupDetail done = Robolectric.buildActivity(AMakeGroupDetail.class,
                new Intent(app, AMakeGroupDetail.class).putExtra("id", 8002L).putExtra("pt_order_id", 8104L)).setup().get();
        TestBackend.waitUntil(() -> texts(done).contains("恭喜您拼团成功"));
        // In the full group 8002 the member's order opens as not yet received, order 7012.
        tap(done.findViewById(R.id.tv_pt_detail_order));
        Intent sent = next(done);
        assertEquals(com.peldetec.yuanzi.Activity.order.OrderDetailNotReceiveActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("7012", sent.getStringExtra("orderId"));
    }

    @Test
    public void theBrowseForRewardTimerShowsItsHintAndCountsDownOrTheOrderHintWithoutSeconds() throws Exception {
        // A game task with seconds shows the hint naming those seconds and a countdown that hides
        // itself once done; the looper runs inside waitUntil drive the countdown.
        ActivityPositionListActivity page = Robolectric.buildActivity(ActivityPositionListActivity.class,
                new Intent(app, ActivityPositionListActivity.class).putExtra("activityId", "41")
                        .putExtra("type", "game_task_water").putExtra("seconds", 3)).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_hint).getVisibility());
        assertEquals("当前页面浏览满3秒可获得水滴", ((TextView) page.findViewById(R.id.tv_hint)).getText().toString());
        TextView countdown = page.findViewById(R.id.tv_countdown);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        TestBackend.waitUntil(() -> countdown.getVisibility() == View.GONE);

        // Without the seconds extra the hint speaks of placing an order instead, and no countdown
        // shows.
        ActivityPositionListActivity order = Robolectric.buildActivity(ActivityPositionListActivity.class,
                new Intent(app, ActivityPositionListActivity.class).putExtra("activityId", "41")
                        .putExtra("type", "game_task_water")).setup().get();
        assertEquals("在当前页面下单可获得水滴，5分钟后可领取", ((TextView) order.findViewById(R.id.tv_hint)).getText().toString());
        assertEquals(View.GONE, order.findViewById(R.id.tv_countdown).getVisibility());
    }

    @Test
    public void theGroupBuyRulesShowTheirTitleAndRuleUntilClosed() throws Exception {
        TestBackend.login(10001);
        AMakeGroup groups = Robolectric.buildActivity(AMakeGroup.class).setup().get();
        // tv_right on the group-buy screen opens the rules dialog, which its iv_close button
        // dismisses.
        tap(groups.findViewById(R.id.tv_right));
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        // The dialog's texts are read through its window's decor view, since the dialog is not
        // part of the activity's view tree.
        java.util.List<String> shown = MallHomeJobsTest.texts(rules.getWindow().getDecorView());
        assertTrue(shown.contains("拼团规则"));
        assertTrue(shown.stream().anyMatch(t -> t.contains("凑满人数即拼团成功")));
        tap(rules.findViewById(R.id.iv_close));
        assertFalse(rules.isShowing());
    }
}
