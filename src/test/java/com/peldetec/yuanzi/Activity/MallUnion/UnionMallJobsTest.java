/*
 * Exercises the union-mall screens under Robolectric against a fresh backend: platform pages with
 * category tabs, their search, a good's page and the rebate-order screens. Screens are opened
 * through ARouter routes, as the app opens them, and then built from the started Intent. Views
 * inside ViewPager pages are reached by asking the FragmentPagerAdapter for the fragment and its
 * view (page). Row texts are then read through names, orders or texts. The platform numbers used
 * here line up with the texts checked: 2 with 京东, 3 with 淘宝 and 1 with 拼多多.
 */
package com.peldetec.yuanzi.Activity.MallUnion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peldetec.yuanzi.LoginActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.TestBackend;
import com.peldetec.yuanzi.db.RecordsDao;
import com.peldetec.yuanzi.global.InitSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/** The union malls and their search, the union good's page, the rebate orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class UnionMallJobsTest {
    /**
     * Fresh for each test. Tests edit its Store (unionItems, unionCollects) to set up a case and
     * read it back to check what the screens wrote.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // InitSDK runs on the application before any test navigates through ARouter.
        new InitSDK().running(app);
    }

    @Test
    public void aPlatformPageListsItsCategoriesGoodsAndItsSearchOpensTheGood() throws Exception {
        // Logged in as 10001; the buy link checked in a later test carries uid=10001 for the same
        // login.
        TestBackend.login(10001);
        MallUnionJDActivity jd = open("/mall/union/jingdong", null, 0);
        ViewPager pager = jd.findViewById(R.id.mall_union_view_pager);
        // The adapter and the first tab's goods both arrive later, so they are polled together.
        // Two pages are expected, one for each tab name checked next.
        TestBackend.waitUntil(() -> pager.getAdapter() != null && names(list(jd, 0)).size() == 1);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(texts(jd.findViewById(R.id.mall_union_tab)).containsAll(List.of("手机数码", "食品")));
        assertEquals(List.of("京东星河X5 智能手机 8G+128G"), names(list(jd, 0)));
        // Page 1's goods are polled only after the pager switches to it.
        pager.setCurrentItem(1);
        TestBackend.waitUntil(() -> names(list(jd, 1)).size() == 1);
        assertEquals(List.of("京东每日坚果 混合装 750g"), names(list(jd, 1)));

        tap(jd.findViewById(R.id.cl_search));
        // The search screen learns the platform from INTENT_MALL_TYPE: 2 from the JD page. The
        // Intent for the hit carries the same 2 on to the good's page.
        Intent searchIntent = shadowOf(jd).getNextStartedActivity();
        assertEquals(2, searchIntent.getIntExtra("INTENT_MALL_TYPE", 0));
        MallUnionSearchActivity search = Robolectric.buildActivity(MallUnionSearchActivity.class, searchIntent).setup().get();
        search("坚果", search);
        RecyclerView results = search.findViewById(R.id.rv);
        TestBackend.waitUntil(() -> names(results).size() == 1);
        // The search term is also saved in RecordsDao under "mall_union"; reading up to 10 records
        // returns just this term.
        assertEquals(List.of("坚果"), new RecordsDao(app, "mall_union").getRecordsByNumber(10));
        tap(results.getChildAt(0));
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(MallUnionCommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("620002", detail.getStringExtra("INTENT_MALL_ID"));
        assertEquals(2, detail.getIntExtra("INTENT_MALL_TYPE", 0));

        // A term with no hits must make gp_not visible.
        search("没有这种东西", search);
        TestBackend.waitUntil(() -> search.findViewById(R.id.gp_not).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aCategoryThatCameBackEmptyShowsItsGoodsWhenPulledDownOnceTheyAreThere() throws Exception {
        TestBackend.login(10001);
        // Copied first because removeIf and clear change the Store's list in place. Taking out
        // every site-2 good leaves the first JD tab empty, so tv_no_data shows.
        List<stubs.backend.Store.UnionItem> goods = new ArrayList<>(backend.store().unionItems);
        backend.store().unionItems.removeIf(i -> i.site == 2);
        MallUnionJDActivity jd = open("/mall/union/jingdong", null, 0);
        ViewPager pager = jd.findViewById(R.id.mall_union_view_pager);
        TestBackend.waitUntil(() -> pager.getAdapter() != null
                && page(jd, 0).findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        // The goods are put back into the same list object the backend serves from. Only the
        // pull-down refresh below can bring them onto the page.
        backend.store().unionItems.clear();
        backend.store().unionItems.addAll(goods);
        // pullDown from MallHomeJobsTest is applied to the list's parent view. The refreshed list
        // must then show the good and hide the empty label.
        com.peldetec.yuanzi.module.mall.MallHomeJobsTest.pullDown((View) list(jd, 0).getParent());
        TestBackend.waitUntil(() -> names(list(jd, 0)).equals(List.of("京东星河X5 智能手机 8G+128G")));
        assertEquals(View.GONE, page(jd, 0).findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void theVipshopPageIsOpenedByItsRouteAndItsSearchOpensTheGoodAsVipshops() throws Exception {
        TestBackend.login(10001);
        // The weipinhui route opens the Vipshop page; its search and good's page follow the same
        // path as the JD test.
        MallUnionWeiPinHuiActivity wph = open("/mall/union/weipinhui", null, 0);
        ViewPager pager = wph.findViewById(R.id.mall_union_view_pager);
        TestBackend.waitUntil(() -> pager.getAdapter() != null && names(list(wph, 0)).size() == 1);
        assertEquals(List.of("唯品会哑光丝绒口红"), names(list(wph, 0)));
        tap(wph.findViewById(R.id.cl_search));
        MallUnionSearchActivity search = Robolectric.buildActivity(MallUnionSearchActivity.class,
                shadowOf(wph).getNextStartedActivity()).setup().get();
        search("运动鞋", search);
        RecyclerView results = search.findViewById(R.id.rv);
        TestBackend.waitUntil(() -> names(results).size() == 1);
        tap(results.getChildAt(0));
        Intent detail = shadowOf(search).getNextStartedActivity();
        // The search hit's id; the good's page built from this Intent must show that good's title
        // and its 399.00 price.
        assertEquals("650002", detail.getStringExtra("INTENT_MALL_ID"));
        MallUnionCommodityDetailActivity good = Robolectric.buildActivity(MallUnionCommodityDetailActivity.class, detail).setup().get();
        TestBackend.waitUntil(() -> ((TextView) good.findViewById(R.id.tv_title)).getText().toString().endsWith("轻便透气运动鞋"));
        assertEquals("399.00", ((TextView) good.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void theGoodsPageShowsItsCouponCollectsAndBuysThroughThePlatformsPage() throws Exception {
        TestBackend.login(10001);
        // With an id given, open passes it as INTENT_MALL_ID together with platform 2.
        MallUnionCommodityDetailActivity good = open("/mall/union/detail", "620001", 2);
        TestBackend.waitUntil(() -> ((TextView) good.findViewById(R.id.tv_title)).getText().toString().endsWith("星河X5 智能手机 8G+128G"));
        assertEquals("2799.00", ((TextView) good.findViewById(R.id.tv_price)).getText().toString());
        // tv_original_price joins a platform label to the list price. The numbers fit the 2899.00
        // list price less the 100.00 coupon, which gives the 2799.00 in tv_price.
        assertEquals("京东价 ¥2899.00", ((TextView) good.findViewById(R.id.tv_original_price)).getText().toString());
        assertEquals("100.00", ((TextView) good.findViewById(R.id.tv_ticket_money)).getText().toString());
        assertEquals(View.VISIBLE, good.findViewById(R.id.cl_coupon).getVisibility());

        TextView like = good.findViewById(R.id.tv_like);
        // Collecting writes one unionCollects entry for 620001. A second page on the same good
        // must then load as collected, and a second tap on the first page's button removes the
        // entry.
        tap(like);
        TestBackend.waitUntil(() -> like.getText().toString().equals("已收藏"));
        assertEquals(1, backend.store().unionCollects.size());
        assertEquals("620001", backend.store().unionCollects.get(0).productId);
        MallUnionCommodityDetailActivity again = open("/mall/union/detail", "620001", 2);
        TestBackend.waitUntil(() -> ((TextView) again.findViewById(R.id.tv_like)).getText().toString().equals("已收藏"));
        tap(like);
        TestBackend.waitUntil(() -> like.getText().toString().equals("收藏"));
        assertTrue(backend.store().unionCollects.isEmpty());

        tap(good.findViewById(R.id.bt_buy));
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("正在跳转京东", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_jump_mall_name)).getText().toString());
        // The jump dialog shows first. The platform page starts only after the main-looper clock
        // is moved on by 600 ms, so idleFor is used rather than a plain idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent page = shadowOf(good).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The buy step ends in an ACTION_VIEW Intent whose URL carries the good's id and the
        // logged-in user's id.
        assertEquals("https://jd.example/item/620001.html?uid=10001", page.getDataString());
    }

    @Test
    public void aGoneGoodShowsOffTheShelvesAndTapsWithoutLoginAskForIt() throws Exception {
        // No login in this test. Good 699999 on platform 3 must show the off-the-shelf label
        // tv_xiajia and a disabled collect button.
        MallUnionCommodityDetailActivity gone = open("/mall/union/detail", "699999", 3);
        TestBackend.waitUntil(() -> gone.findViewById(R.id.tv_xiajia).getVisibility() == View.VISIBLE
                && !gone.findViewById(R.id.tv_like).isEnabled());
        assertFalse(gone.findViewById(R.id.tv_like).isEnabled());

        MallUnionCommodityDetailActivity good = open("/mall/union/detail", "630002", 3);
        TestBackend.waitUntil(() -> ((TextView) good.findViewById(R.id.tv_title)).getText().toString().endsWith("抽纸 30包整箱"));
        assertEquals("+2", ((TextView) good.findViewById(R.id.tv_duoduo_money)).getText().toString());
        // Without a login, tapping collect starts LoginActivity and adds nothing to unionCollects.
        tap(good.findViewById(R.id.tv_like));
        assertEquals(LoginActivity.class.getName(), shadowOf(good).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.store().unionCollects.isEmpty());
    }

    @Test
    public void rebateOrdersAreTheUsersOwnByStateWithThePlatformsRule() throws Exception {
        TestBackend.login(10001);
        // The rebate route takes the platform as a "channel" int. Channel 2 titles the screen 京东
        // and gives 5 tabs; channel 3, built below, gives 4.
        ARouter.getInstance().build("/mall/union/retuan").withInt("channel", 2).navigation(app);
        MallUnionReturnMoneyAllActivity jd = Robolectric.buildActivity(MallUnionReturnMoneyAllActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("京东", ((TextView) jd.findViewById(R.id.tv_title)).getText().toString());
        ViewPager pager = jd.findViewById(R.id.order_content);
        assertEquals(5, pager.getAdapter().getCount());
        // Tab 0 lists both of the user's JD orders; tab 1 holds only the one in 待审核 state; tab 2
        // has none and shows tv_none. Each tab loads on its own, so each is polled.
        TestBackend.waitUntil(() -> orders(jd, 0).size() == 2);
        assertEquals(List.of("订单号：JD240502001", "订单号：JD240301002"), orders(jd, 0));
        TestBackend.waitUntil(() -> orders(jd, 1).size() == 1);
        assertEquals(List.of("订单号：JD240502001"), orders(jd, 1));
        assertTrue(texts(page(jd, 1)).contains("待审核"));
        TestBackend.waitUntil(() -> page(jd, 2).findViewById(R.id.tv_none).getVisibility() == View.VISIBLE);

        // The right toolbar icon opens the rule dialog, and its iv_close must hide it again.
        tap(jd.findViewById(R.id.toolbar_iv_right));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Built directly with the "channel" extra instead of the route; the route in the test
        // above fills the same extra.
        MallUnionReturnMoneyAllActivity taobao = Robolectric.buildActivity(MallUnionReturnMoneyAllActivity.class,
                new Intent(app, MallUnionReturnMoneyAllActivity.class).putExtra("channel", 3)).setup().get();
        ViewPager tabs = taobao.findViewById(R.id.order_content);
        assertEquals(4, tabs.getAdapter().getCount());
        // Tabs 1 and 3 load separately, so both counts are polled together before either is read.
        TestBackend.waitUntil(() -> orders(taobao, 1).size() == 1 && orders(taobao, 3).size() == 1);
        assertEquals(List.of("订单号：TB240505001"), orders(taobao, 1));
        assertTrue(texts(page(taobao, 1)).contains("订单付款"));
        assertEquals(List.of("订单号：TB240401003"), orders(taobao, 3));
    }

    /** Opens a route as the app does (the union good's route takes its id and platform). */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(String path, String id, int mallType) {
        com.alibaba.android.arouter.facade.Postcard card = ARouter.getInstance().build(path);
        if (id != null) {
            card.withString("INTENT_MALL_ID", id).withInt("INTENT_MALL_TYPE", mallType);
        }
        card.navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class becomes an AssertionError, so open needs no throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * Focuses the bar, sets the text and fires IME_ACTION_SEARCH through onEditorAction, as a
     * keyboard's search key does. It then idles so the search action runs.
     */
    private static void search(String text, MallUnionSearchActivity search) {
        EditText bar = search.findViewById(R.id.search_bar);
        bar.requestFocus();
        bar.setText(text);
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first, then takes the fragment at index from the adapter and returns its view.
     * requireView throws if that fragment has no view yet. Rebate screens use the order_content
     * pager and platform pages use mall_union_view_pager.
     */
    private static View page(Activity activity, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(activity instanceof MallUnionReturnMoneyAllActivity
                ? R.id.order_content : R.id.mall_union_view_pager);
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).requireView();
    }

    private static RecyclerView list(Activity activity, int index) {
        return page(activity, index).findViewById(R.id.recycler_mall);
    }

    /**
     * Reads tv_order_sn from each bound row in child order, so only rows that are laid out are
     * counted.
     */
    private static List<String> orders(Activity activity, int index) {
        RecyclerView rv = page(activity, index).findViewById(R.id.recycler);
        List<String> sns = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            sns.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_order_sn)).getText().toString());
        }
        return sns;
    }

    /**
     * Returns an empty list while the recycler is not VISIBLE, so a hidden list on an empty page
     * reads as having no goods. Rows without tv_name are skipped.
     */
    private static List<String> names(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; rv.getVisibility() == View.VISIBLE && i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Gathers the texts of visible TextViews in depth-first order, starting at view.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * Visibility is checked only before a TextView is added. The children of every ViewGroup are
     * walked whether it is visible or not.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Pauses 600 ms, clicks, then runs what the click queued on the main looper.
     */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachPlatformsRebateRuleNamesItsPlatformAndItsOrdersStates() throws Exception {
        TestBackend.login(10001);
        MallUnionReturnMoneyAllActivity taobao = Robolectric.buildActivity(MallUnionReturnMoneyAllActivity.class,
                new Intent(app, MallUnionReturnMoneyAllActivity.class).putExtra("channel", 3)).setup().get();
        tap(taobao.findViewById(R.id.toolbar_iv_right));
        // Walks the dialog window's whole view tree, so the title and rule lines are found
        // wherever they sit.
        List<String> rule = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(rule.contains("返利规则"));
        assertTrue(rule.contains("下单后请在淘宝中完成付款，返利将在确认收货后结算。"));
        assertTrue(rule.contains("返利订单分为待审核、已结算、已失效。"));

        MallUnionReturnMoneyAllActivity pdd = Robolectric.buildActivity(MallUnionReturnMoneyAllActivity.class,
                new Intent(app, MallUnionReturnMoneyAllActivity.class).putExtra("channel", 1)).setup().get();
        tap(pdd.findViewById(R.id.toolbar_iv_right));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("下单后请在拼多多中完成付款，返利将在确认收货后结算。"));
    }
}
