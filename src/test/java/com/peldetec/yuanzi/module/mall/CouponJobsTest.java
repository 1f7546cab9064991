/*
 * Drives the coupon screens in Robolectric against a stub backend that setUp starts before each
 * test. Tests log in user 10001 or write held coupons straight into the backend's store, then
 * build an activity. Often they build it from the Intent the previous screen started, so its
 * extras carry over. Each test waits for the loaded texts, taps views and checks the started
 * Intent, the shown texts and the store's records. The static helpers find a RecyclerView row by a
 * text it contains, collect shown texts, open a home slot by title and tap with a pause longer
 * than the app's tap window. They are package-visible so other tests can reuse them.
 */
package com.peldetec.yuanzi.module.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peldetec.yuanzi.CommodityActivity;
import com.peldetec.yuanzi.LoginActivity;
import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.ProductJobsTest;
import com.peldetec.yuanzi.SubmitOrderActivityNew;
import com.peldetec.yuanzi.TestBackend;
import com.peldetec.yuanzi.module.mall.activity.ACouponCenter;
import com.peldetec.yuanzi.module.mall.activity.ACouponHistory;
import com.peldetec.yuanzi.module.mall.activity.ACouponList;
import com.peldetec.yuanzi.module.mall.activity.ACouponSpecial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;
import stubs.backend.Store;

/** The coupon centre (claim, a coupon's products) and my coupons with their history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CouponJobsTest {
    /**
     * Set anew by setUp before each test; tests read its store() to check what a claim saved and
     * write to it to seed held coupons.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @Test
    public void theHomeSlotOpensTheCentreWhereAClaimIsStoredAndTheCouponListsItsZonesGoods() throws Exception {
        // Logging in first matters: without it the same slot leads to the login screen, as the
        // second test shows.
        TestBackend.login(10001);
        Intent centre = openFromHomeSlot("领券中心");
        assertEquals(ACouponCenter.class.getName(), centre.getComponent().getClassName());
        // Built from the Intent the slot started, so the page runs with whatever extras the home
        // put on it.
        ACouponCenter page = Robolectric.buildActivity(ACouponCenter.class, centre).setup().get();
        // The list fills from the backend after setup returns, so all three texts must be present
        // before any assertion runs.
        TestBackend.waitUntil(() -> shows(page, "轻薄笔记本 14英寸") && row(page, "数码专区满减券") != null
                && shows(page, "每日坚果 30袋"));
        assertTrue(shows(page, "每日坚果 30袋"));
        assertFalse("not started: its zone is not listed", shows(page, "纯棉圆领T恤"));

        View row = row(page, "数码专区满减券");
        // An unclaimed coupon that has started shows its claim button; tapping it sends the claim.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_get_coupon).getVisibility());
        tap(row.findViewById(R.id.tv_get_coupon));
        // Both the claimed mark and the button text must change after the claim returns; the row
        // is looked up anew on each poll rather than kept from before the tap.
        TestBackend.waitUntil(() -> row(page, "数码专区满减券").findViewById(R.id.iv_got).getVisibility() == View.VISIBLE
                && "去使用".equals(((TextView) row(page, "数码专区满减券").findViewById(R.id.tv_btn)).getText().toString()));
        // Matches on user, coupon and status together, so only a record for user 10001 holding
        // coupon 301 with status 1 satisfies it.
        assertTrue(server.store().userCoupons.stream().anyMatch(u -> u.userId == 10001 && u.couponId == 301 && u.status == 1));
        assertEquals("去使用", ((TextView) row(page, "数码专区满减券").findViewById(R.id.tv_btn)).getText().toString());

        // Tapping the row itself, not its button, opens the coupon's zone; the zone arrives as the
        // int extra zoneId, where the default 0 would mean it is absent.
        tap(row(page, "数码专区满减券"));
        Intent special = shadowOf(page).getNextStartedActivity();
        assertEquals(31, special.getIntExtra("zoneId", 0));
        ACouponSpecial area = Robolectric.buildActivity(ACouponSpecial.class, special).setup().get();
        // Worked price: the phone's 2799.00 list price shows beside 2599.00, that is 2799 − 200
        // for coupon 301.
        TestBackend.waitUntil(() -> shows(area, "星河X5 智能手机") && texts(area).contains("2599.00") && texts(area).contains("¥2799.00"));
        assertTrue("2799 less the coupon's 200", texts(area).contains("2599.00") && texts(area).contains("¥2799.00"));
        // Goods from other zones must not appear in this zone's list.
        assertFalse(shows(area, "每日坚果"));
    }

    @Test
    public void theCentreAsksForALoginAndRefusesASecondClaim() throws Exception {
        // Not logged in yet, so the slot's Intent targets LoginActivity instead of the centre.
        Intent next = openFromHomeSlot("领券中心");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        TestBackend.login(10001);
        // Built without an Intent, right after logging in, so it loads as the logged-in user.
        ACouponCenter page = Robolectric.buildActivity(ACouponCenter.class).setup().get();
        TestBackend.waitUntil(() -> row(page, "零食专区券") != null && row(page, "服饰换季券") != null);
        // Per the seeded data, user 10001 already holds this coupon, so its claimed mark shows;
        // the other coupon has not started and shows no claim button.
        assertEquals(View.VISIBLE, row(page, "零食专区券").findViewById(R.id.iv_got).getVisibility());
        assertTrue(row(page, "服饰换季券").findViewById(R.id.tv_get_coupon).getVisibility() != View.VISIBLE);
        // The count is taken before a tap on the already-claimed coupon; after 500 ms of looper
        // time lets any posted response run, it must not have grown.
        int before = server.store().userCoupons.size();
        tap(row(page, "零食专区券").findViewById(R.id.tv_get_coupon));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(before, server.store().userCoupons.size());
    }

    @Test
    public void aCouponThatStartedAndIsHeldShowsItsTimeLeftAfterAPullNotTheCountdownItHad() throws Exception {
        TestBackend.login(10001);
        ACouponCenter page = Robolectric.buildActivity(ACouponCenter.class).setup().get();
        TestBackend.waitUntil(() -> row(page, "服饰换季券") != null);
        // Moving coupon 303's start into the past and adding a held record changes only backend
        // data; the page learns of both only through the pull-down refresh below.
        server.store().coupon(303).startTime = "2024-01-01 00:00:00";
        Store.UserCoupon held = new Store.UserCoupon();
        held.userCouponId = server.store().newId();
        held.userId = 10001;
        held.couponId = 303;
        held.getTime = Store.now();
        server.store().userCoupons.add(held);
        // Reuses the drag gesture from the home tests on this page's list to make the page load
        // again.
        MallHomeJobsTest.pullDown(page.findViewById(R.id.rv));
        TestBackend.waitUntil(() -> row(page, "服饰换季券").findViewById(R.id.iv_got).getVisibility() == View.VISIBLE);
        TextView left = row(page, "服饰换季券").findViewById(R.id.tv_countdown);
        // The text is read, one second of looper time is run, and it must be unchanged; a
        // countdown still ticking from before the refresh would change it.
        String shown = left.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(shown, left.getText().toString());
    }

    @Test
    public void myCouponsListTheUnusedOnesAndTheHistoryTheUsedAndExpired() throws Exception {
        // Seeds coupon 301 as held and unused without going through the claim flow.
        holdTheDigitalCoupon();
        ACouponList list = Robolectric.buildActivity(ACouponList.class).setup().get();
        TestBackend.waitUntil(() -> shows(list, "数码专区") && row(list, "优惠券") != null);
        // A coupon the user does not hold unused must not be in this list; it turns up on the
        // history's second page below.
        assertFalse(shows(list, "春茶节"));

        tap(row(list, "优惠券").findViewById(R.id.tv_go_use));
        // The user's integral starts below the 100 the assertion message names, so tapping use
        // starts nothing.
        assertNull("spending below 100: not usable yet", shadowOf(list).getNextStartedActivity());
        server.store().user(10001).integral = 150;
        // A new list page is built so the raised integral of 150 is loaded; the first page is left
        // as it was.
        Activity again = Robolectric.buildActivity(ACouponList.class).setup().get();
        TestBackend.waitUntil(() -> row(again, "优惠券") != null);
        tap(row(again, "优惠券").findViewById(R.id.tv_go_use));
        // Now the tap starts the zone page with zoneId 31, the same zone the centre's row opened.
        Intent use = shadowOf(again).getNextStartedActivity();
        assertEquals(ACouponSpecial.class.getName(), use.getComponent().getClassName());
        assertEquals(31, use.getIntExtra("zoneId", 0));

        // The title bar's right view opens the history.
        tap(again.findViewById(R.id.tv_right));
        Intent history = shadowOf(again).getNextStartedActivity();
        assertEquals(ACouponHistory.class.getName(), history.getComponent().getClassName());
        ACouponHistory past = Robolectric.buildActivity(ACouponHistory.class, history).setup().get();
        TestBackend.waitUntil(() -> shows(past, "零食专区"));
        // Page 0 shows 零食专区; switching the ViewPager to page 1 must show 春茶节, the coupon absent
        // from the unused list.
        past.<androidx.viewpager.widget.ViewPager>findViewById(R.id.vp_coupon_history).setCurrentItem(1);
        TestBackend.waitUntil(() -> shows(past, "春茶节"));
    }

    /** Opens the home and taps the activity slot with that title; returns the screen it starts. */
    static Intent openFromHomeSlot(String title) throws Exception {
        // A new home is built from an explicit Intent, and its slot row fills only once the
        // backend answers, hence the wait before the tap.
        MallActivity home = Robolectric.buildActivity(MallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MallActivity.class)).setup().get();
        TestBackend.waitUntil(() -> slot(home, title) != null);
        tap(slot(home, title));
        // getNextStartedActivity removes the Intent it returns from the recorded queue, so a later
        // call will not return it again.
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Returns null while the slot list or its adapter is missing, while no item has the title, or
     * while the matching item has no laid-out holder, so waitUntil can poll again.
     */
    private static View slot(MallActivity home, String title) {
        androidx.recyclerview.widget.RecyclerView slots = home.findViewById(R.id.rv_header);
        if (slots == null || slots.getAdapter() == null) {
            return null;
        }
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter =
                (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) slots.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Each adapter item is cast to BannerListBean, and titles must match exactly, not by
            // contains.
            if (title.equals(((com.peldetec.yuanzi.module.mall.bean.BannerList.BannerListBean) adapter.getData().get(i)).getTitle())) {
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = slots.findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView child) holding a text that contains the given one. */
    static View row(Activity activity, String text) {
        // Searches from the activity's decor view, so views in dialogs, which have their own
        // windows, are not reached.
        return row(activity.getWindow().getDecorView(), text, null);
    }

    /**
     * Depth-first search that carries the current list item: on stepping down from a RecyclerView,
     * that child becomes rowSoFar. A shown TextView containing the text returns rowSoFar, so a
     * match outside any RecyclerView gives null. With nested lists, the innermost list's item
     * wins. Example: RecyclerView > item layout > TextView 数码专区满减券 returns the item layout, where
     * findViewById then reaches its buttons.
     */
    private static View row(View view, String text, View rowSoFar) {
        // Only shown views count, so hidden copies of a text are skipped; matching is by contains,
        // so 优惠券 matches the first shown row whose text includes it.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return rowSoFar;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                View found = row(child, text, group instanceof androidx.recyclerview.widget.RecyclerView ? child : rowSoFar);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The app ignores a tap within 500 ms of the previous one (real time). */
    static void tap(View view) throws InterruptedException {
        // Sleeps 600 ms of wall-clock time, more than the 500 ms window, so no tap here is
        // dropped; idling the main looper afterwards runs the work the click posted.
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True if any shown TextView's text contains the given one, so 每日坚果 matches 每日坚果 30袋.
     */
    static boolean shows(Activity activity, String text) {
        return texts(activity).stream().anyMatch(t -> t.contains(text));
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Walks depth-first in child order and keeps only shown TextViews, so texts of hidden views
     * never count.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A good of the held coupon's list opens with the coupon off its price and takes it to the order. */
    @Test
    public void aGoodOfTheCouponsListTakesTheHeldCouponToTheOrder() throws Exception {
        holdTheDigitalCoupon();
        // Opens the product screen through its ARouter path; the resulting Intent is read from the
        // application's started queue, not an activity's.
        ARouter.getInstance().build("/mall/commodity").withInt("id", 1003).withInt("channel", 9).navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommodityActivity page = Robolectric.buildActivity(CommodityActivity.class, open).setup().get();
        TextView price = page.findViewById(R.id.tv_coupon_price);
        TestBackend.waitUntil(() -> price.isShown() && "券后¥5299.00".contentEquals(price.getText()));

        // Tapping the coupon area opens a dialog, which ProductJobsTest.dialog() returns; its
        // submit button then starts the order screen.
        tap(page.findViewById(R.id.cl_coupon));
        View dialog = ProductJobsTest.dialog();
        Thread.sleep(850);
        tap(dialog.findViewById(R.id.btn_submit));
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(SubmitOrderActivityNew.class.getName(), order.getComponent().getClassName());
        // The order receives the held coupon's id and its 200 off as extras; the double is
        // compared with zero tolerance.
        assertEquals(301, order.getIntExtra("couponId", 0));
        assertEquals(200, order.getDoubleExtra("couponAmount", 0), 0);
    }

    @Test
    public void tappingAnUnusedCouponShowsItsDescriptionAndValidityUntilClosed() throws Exception {
        holdTheDigitalCoupon();
        ACouponList list = Robolectric.buildActivity(ACouponList.class).setup().get();
        TestBackend.waitUntil(() -> row(list, "数码专区") != null);
        tap(row(list, "数码专区").findViewById(R.id.cl_coupon));
        // getLatestDialog returns the dialog shown most recently, here the coupon's rule dialog.
        android.app.Dialog rule = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(rule.isShowing());
        assertEquals("数码专区商品下单立减200元", ((TextView) rule.findViewById(R.id.tv_coupon_decription)).getText().toString());
        assertEquals("开始时间：2024-01-01 00:00:00", ((TextView) rule.findViewById(R.id.tv_coupon_st)).getText().toString());
        assertEquals("结束时间：2099-12-31 23:59:59", ((TextView) rule.findViewById(R.id.tv_coupon_dt)).getText().toString());
        // Closing through iv_close must dismiss the whole dialog.
        tap(rule.findViewById(R.id.iv_close));
        assertFalse(rule.isShowing());
    }

    /** User 10001, logged in, holds an unused coupon 301 (数码专区, ¥200 off). */
    private void holdTheDigitalCoupon() {
        // Logs in, then writes the held coupon straight into the store with a fixed userCouponId;
        // every field not set here keeps its default value.
        TestBackend.login(10001);
        Store.UserCoupon claimed = new Store.UserCoupon();
        claimed.userCouponId = 3103;
        claimed.userId = 10001;
        claimed.couponId = 301;
        server.store().userCoupons.add(claimed);
    }
}
