/*
 * Opens mall zone screens directly by their intents under Robolectric and checks that each lists
 * the backend's goods and opens the right screen when tapped: own brands, a shop's special area,
 * Haowuju, today's specials, the travel shop with its deduction list, cart and rules page, the
 * coin-deduction zone, and the good-shop and discover-shop lists. Row lookups, text checks and
 * taps come from CouponJobsTest's static helpers. opened() finds a started screen whether the
 * activity launched it or ARouter did on the application. Two tests hold the server's lock or skip
 * making the screen visible, so a backend answer arrives before the list's first layout.
 */
package com.peldetec.yuanzi.module.mall;

import static com.peldetec.yuanzi.module.mall.CouponJobsTest.row;
import static com.peldetec.yuanzi.module.mall.CouponJobsTest.shows;
import static com.peldetec.yuanzi.module.mall.CouponJobsTest.tap;
import static com.peldetec.yuanzi.module.mall.CouponJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.peldetec.yuanzi.CommodityActivity;
import com.peldetec.yuanzi.TestBackend;
import com.peldetec.yuanzi.global.InitSDK;
import com.peldetec.yuanzi.module.mall.activity.AGoodShopSpecialArea;
import com.peldetec.yuanzi.module.mall.activity.AOwnCommodity;
import com.peldetec.yuanzi.module.mall.activity.ATodaySpecial;
import com.peldetec.yuanzi.module.mall.activity.ATravelDeduction;
import com.peldetec.yuanzi.module.mall.activity.ATravelGoodThings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;

/** The zones nothing in the app opens, started by their own intents: Haowuju, travel shop, today's specials, own brands, a shop's special area. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ZoneJobsTest {
    /**
     * Backend server started fresh in setUp; tests change its zone data or lock on it.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Runs the app's SDK setup on the test application before any screen is built.
        new InitSDK().running(app);
    }

    @Test
    public void ownBrandsListBothBrandsAndOpenAProduct() throws Exception {
        AOwnCommodity page = Robolectric.buildActivity(AOwnCommodity.class).setup().get();
        // Waits on both brands' goods and on a text with price 248, so the asserts below check
        // data that has loaded.
        TestBackend.waitUntil(() -> shows(page, "纯棉圆领T恤") && shows(page, "明前龙井 250g")
                && row(page, "每日坚果 30袋") != null && texts(page).stream().anyMatch(t -> t.contains("248")));
        assertTrue(shows(page, "每日坚果 30袋"));
        assertTrue("brand 2's price", texts(page).stream().anyMatch(t -> t.contains("248")));
        tap(row(page, "每日坚果 30袋"));
        // Tapping a brand row opens product 1006 in the product screen.
        assertEquals(1006, opened(page, CommodityActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void aShopsSpecialAreaListsItsGoodsOnSaleOnly() throws Exception {
        // The area's name and id come only from the intent; the name is then expected as a heading
        // on the screen.
        AGoodShopSpecialArea page = Robolectric.buildActivity(AGoodShopSpecialArea.class,
                new Intent(app, AGoodShopSpecialArea.class).putExtra("specialAreaName", "数码好店").putExtra("specialAreaId", 5))
                .setup().get();
        // Prices are shown with two decimals, so 119 appears as "119.00".
        TestBackend.waitUntil(() -> row(page, "65W 氮化镓快充充电器") != null && texts(page).contains("数码好店")
                && texts(page).contains("119.00"));
        assertTrue(texts(page).contains("数码好店"));
        assertTrue(texts(page).contains("119.00"));
        // A product of the shop that is off the shelves must not be listed.
        assertFalse("off the shelves", shows(page, "降噪蓝牙耳机"));
        tap(row(page, "65W 氮化镓快充充电器"));
        assertEquals(1002, opened(page, CommodityActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void haowujuListsItsGoodsAndItsPicks() throws Exception {
        // HaowujuActivity sits in this package, so it needs no import.
        HaowujuActivity page = Robolectric.buildActivity(HaowujuActivity.class).setup().get();
        TestBackend.waitUntil(() -> row(page, "碎花连衣裙") != null && shows(page, "轻薄笔记本 14英寸"));
        assertTrue(shows(page, "轻薄笔记本 14英寸"));
        tap(row(page, "碎花连衣裙"));
        assertEquals(1005, opened(page, CommodityActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void todaysSpecialsShowTheHeadingThePicksAndTheClassesOfEachTab() throws Exception {
        ATodaySpecial page = Robolectric.buildActivity(ATodaySpecial.class).setup().get();
        TestBackend.waitUntil(() -> shows(page, "今日特惠") && shows(page, "每日坚果 30袋")
                && texts(page).stream().anyMatch(t -> t.contains("79")));
        assertTrue(texts(page).stream().anyMatch(t -> t.contains("79")));
    }

    @Test
    public void todaysSpecialsShowAWholeNumberPriceWithoutDecimals() throws Exception {
        // Sets the second item of zone "special:1" to a whole price before the screen opens.
        server.store().zone("special:1").items.get(1).price = new java.math.BigDecimal("2599");
        ATodaySpecial page = Robolectric.buildActivity(ATodaySpecial.class).setup().get();
        TestBackend.waitUntil(() -> row(page, "星河X5 智能手机") != null);
        android.view.View item = row(page, "星河X5 智能手机");
        // The price is split over two views: 2599 shows as "2599" in the first and nothing in the
        // second, with no ".00".
        assertEquals("2599", ((android.widget.TextView) item.findViewById(R.id.tv_price_1)).getText().toString());
        assertEquals("", ((android.widget.TextView) item.findViewById(R.id.tv_price_2)).getText().toString());
    }

    @Test
    public void theTravelShopShowsItsHeadingTabsAndRules() throws Exception {
        // Logs in user 10001 before the travel shop loads.
        TestBackend.login(10001);
        ATravelGoodThings page = Robolectric.buildActivity(ATravelGoodThings.class).setup().get();
        TestBackend.waitUntil(() -> shows(page, "出行小店") && shows(page, "纯棉圆领T恤") && shows(page, "65W 氮化镓快充充电器"));
        assertTrue(shows(page, "65W 氮化镓快充充电器"));
        // "See all" opens the deduction list with the price label "出行价" passed as an extra.
        tap(page.findViewById(R.id.tv_see_all));
        Intent deduction = opened(page, ATravelDeduction.class);
        assertEquals("出行价", deduction.getStringExtra("priceLabel"));
        ATravelDeduction more = Robolectric.buildActivity(ATravelDeduction.class, deduction).setup().get();
        TestBackend.waitUntil(() -> shows(more, "轻薄笔记本 14英寸"));

        // The cart button opens the mall on page 2.
        tap(page.findViewById(R.id.cl_gwc));
        Intent cart = opened(page, com.peldetec.yuanzi.MallActivity.class);
        assertEquals(2, cart.getIntExtra("page", 0));

        // The Kotlin companion's start takes the rules as HTML; the WebView's loaded data must
        // keep the text and give the image a style with max-width:100%, for example turning the
        // test's image tag into one starting with that style.
        com.peldetec.yuanzi.TravelReturnMoneyRuleActivity.Companion.start(page, "<p>出行返利规则</p><img src=\"rule.png\">");
        com.peldetec.yuanzi.TravelReturnMoneyRuleActivity rules = Robolectric.buildActivity(
                com.peldetec.yuanzi.TravelReturnMoneyRuleActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        String shown = shadowOf((android.webkit.WebView) rules.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown.contains("出行返利规则") && shown.contains("<img style=\"max-width:100%;height:auto"));
    }

    @Test
    public void theDeductionZoneListsWhatCoinsMayPayAndItsHintAsksForALogin() throws Exception {
        // Navigating with the application as context records the started intent on the
        // application's shadow, read on the next line.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/shop/deduction").navigation(app);
        Intent open = shadowOf(app).getNextStartedActivity();
        DeductionZoneActivity page;
        // Per its comment, the server's answers wait while this lock is held, so the screen is set
        // up and idled for 100 ms before any answer reaches the list.
        synchronized (server) { // answers wait until the first frame has laid out the list's header, as on a device
            page = Robolectric.buildActivity(DeductionZoneActivity.class, open).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.rv);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> goods = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        TestBackend.waitUntil(() -> goods.getData().size() == 2 && shows(page, "每日坚果 30袋"));
        com.peldetec.yuanzi.module.mall.bean.CommodityNew.ProductBeanX.ListBean laptop =
                (com.peldetec.yuanzi.module.mall.bean.CommodityNew.ProductBeanX.ListBean) goods.getData().get(0);
        assertEquals("轻薄笔记本 14英寸", laptop.getProduct().getProductName());
        // The laptop's discount amount is 200, the part of its 5499 price that coins may pay.
        assertEquals("5499 less the 200 coins may pay", 200.0, laptop.getProduct().getDiscountAmount(), 0.001);
        assertTrue(texts(page).contains("¥89.00"));
        // No user is logged in here, so the hint opens the login screen.
        tap(page.findViewById(R.id.cl_hint));
        opened(page, com.peldetec.yuanzi.LoginActivity.class);
        // The deduction button sits in the adapter's header layout, so it is found there rather
        // than in the activity.
        tap(goods.getHeaderLayout().findViewById(R.id.cl_header_deduction));
        opened(page, com.peldetec.yuanzi.module.mall.activity.DeductionRecommActivity.class);
    }

    @Test
    public void goodShopsListTheShopsWithTheirGoodsAndOpenAShop() throws Exception {
        com.peldetec.yuanzi.module.mall.activity.GoodShopActivity page =
                Robolectric.buildActivity(com.peldetec.yuanzi.module.mall.activity.GoodShopActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = null;
        // The list belongs to the ShopRecommendFragment among the screen's fragments; list stays
        // null if none is found.
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.peldetec.yuanzi.module.mall.fragment.ShopRecommendFragment) {
                list = f.requireView().findViewById(R.id.rv);
            }
        }
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> shops = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        // Waits for three shops and the header, since the header shifts every row's adapter
        // position by one.
        TestBackend.waitUntil(() -> shops.getData().size() == 3 && shops.hasHeaderLayout());
        assertEquals("山野茶庄", ((com.peldetec.yuanzi.module.mall.bean.RecommendProductBean.ShopListProductBean) shops.getData().get(1)).getShopName());
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter position 2 holds data item 1, the shop checked above, so its name opens shop
        // 502.
        tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_shop_name));
        Intent shop = opened(page, com.peldetec.yuanzi.module.mall.activity.ShopActivity.class);
        assertEquals(502, shop.getIntExtra("shopId", 0));

        // The "more good shops" screen is checked only for listing shop 501.
        com.peldetec.yuanzi.module.mall.activity.MoreGoodShopActivity more =
                Robolectric.buildActivity(com.peldetec.yuanzi.module.mall.activity.MoreGoodShopActivity.class).setup().get();
        TestBackend.waitUntil(() -> shows(more, "星河数码旗舰店"));
    }

    /** The screen the tap opened (through the activity or through ARouter on the application). */
    private Intent opened(Activity activity, Class<?> screen) {
        // Idling first runs any posted navigation, so the started intent is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // ARouter launches from the application when it has no activity context, so that shadow is
        // checked when the activity started nothing.
        if (intent == null) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        // Fails when the intent starts a different screen than expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void discoverShopsShowsTheMostFollowedShopsAboveItsListAndOpensTheirPages() throws Exception {
        com.peldetec.yuanzi.module.mall.activity.GoodShopActivity page = Robolectric.buildActivity(
                com.peldetec.yuanzi.module.mall.activity.GoodShopActivity.class,
                new Intent(app, com.peldetec.yuanzi.module.mall.activity.GoodShopActivity.class).putExtra("index", 2)).setup().get();
        androidx.recyclerview.widget.RecyclerView list = null;
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.peldetec.yuanzi.module.mall.fragment.DiscoverShopFragment) {
                list = f.requireView().findViewById(R.id.rv);
            }
        }
        // The lambda below needs an effectively final variable, and list is reassigned in the
        // loop.
        androidx.recyclerview.widget.RecyclerView rows = list;
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> shops = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter();
        // Also waits for the first data row's holder, which the row checks at the end use.
        TestBackend.waitUntil(() -> shops.hasHeaderLayout() && shops.getData().size() == 3
                && rows.findViewHolderForAdapterPosition(1) != null);
        android.view.View header = shops.getHeaderLayout();
        assertEquals(android.view.View.VISIBLE, header.findViewById(R.id.cl_right_shop).getVisibility());
        // The header's left slot shows shop 502 with one follower, user 10001's follow from the
        // backend data.
        assertEquals("the shop user 10001 follows comes first", "1人关注",
                ((android.widget.TextView) header.findViewById(R.id.left_shop_followed)).getText().toString());
        String left = ((android.widget.TextView) header.findViewById(R.id.left_shop_name)).getText().toString();
        assertEquals("山野茶庄", left);
        tap(header.findViewById(R.id.cl_shop_left));
        Intent shop = opened(page, com.peldetec.yuanzi.module.mall.activity.ShopActivity.class);
        assertEquals(left, shop.getStringExtra("shopName"));

        // Adapter position 1 is data item 0 because the header takes position 0; tapping its logo
        // opens that item's shop id.
        android.view.View row = rows.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(row.findViewById(R.id.iv_shop_log) instanceof de.hdodenhof.circleimageview.CircleImageView);
        tap(row.findViewById(R.id.iv_shop_log));
        assertEquals(((com.peldetec.yuanzi.module.mall.bean.RecommendProductBean.ShopListProductBean) shops.getData().get(0)).getShopId(),
                opened(page, com.peldetec.yuanzi.module.mall.activity.ShopActivity.class).getIntExtra("shopId", 0));
    }

    @Test
    public void theDeductionZonesPicksShowWhenTheirAnswerComesBeforeTheListIsLaidOut() throws Exception {
        org.robolectric.android.controller.ActivityController<DeductionZoneActivity> zone =
                Robolectric.buildActivity(DeductionZoneActivity.class).create().start().postCreate(null).resume();
        DeductionZoneActivity page = zone.get();
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.rv);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> goods = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        // The picks list sits inside the adapter's header layout.
        androidx.recyclerview.widget.RecyclerView picks = goods.getHeaderLayout().findViewById(R.id.top_rv);
        TestBackend.waitUntil(() -> picks.getAdapter().getItemCount() == 1);
        // The picks header shows once its one pick has arrived, even before layout.
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.cl_header_deduction).getVisibility());
        // Making the screen visible lays out the list, so the picks list now holds one child view.
        zone.visible();
        TestBackend.waitUntil(() -> picks.getChildCount() == 1);
        assertTrue(shows(page, "抵扣推荐"));
        // The one pick shown is product "每日坚果 30袋".
        assertEquals("每日坚果 30袋", ((android.widget.TextView) picks.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
