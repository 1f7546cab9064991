/*
 * Checks the mall home in Robolectric against a stub backend. Tests open MallActivity with a plain
 * Intent and wait for the backend's data to reach the views. They then tap views and check the
 * Intent started on the application, the texts shown or the latest dialog. Views are found by
 * view-tree searches over texts, exact labels or view types. The feed and category tabs are found
 * by walking the top fragments' child fragment managers. setUp starts a fresh backend and clears
 * the pop-up helper's map; pullDown is public and reused by the coupon tests.
 */
package com.peldetec.yuanzi.module.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.CommodityActivity;
import com.peldetec.yuanzi.Fragment.MallMeFragment;
import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.TestBackend;
import com.peldetec.yuanzi.module.common.helper.InterstitialsHelper;
import com.peldetec.yuanzi.module.common.widget.bottombar.BottomBarLayout;
import com.peldetec.yuanzi.module.mall.activity.ACouponCenter;
import com.peldetec.yuanzi.module.mall.fragment.MallFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;
import stubs.backend.Store;

/** The mall home (tabs, banner, slots, feed, cart badge) and its pop-ups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MallHomeJobsTest {
    private static final String PHONE = "星河X5 智能手机";
    private static final String SHIRT = "纯棉圆领T恤";
    private static final String DRESS = "碎花连衣裙";

    /**
     * Tests read and edit its store to seed pop-ups, rename products and compare the home against
     * the category list.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // Clears the map the pop-up helper keeps, so no earlier test's entries carry into this
        // one.
        InterstitialsHelper.INSTANCE.getIntersShowCcMap().clear();
    }

    @Test
    public void theHomeShowsTabsFeedAndCartBadgeAndACategoryTabShowsOnlyItsGoods() throws Exception {
        TestBackend.login(10001);
        MallActivity home = openHome();
        // Waits until the phone and every category's front name are among the texts, hidden views
        // included, so the feed and the tab strip have both loaded.
        TestBackend.waitUntil(() -> texts(home.getWindow().getDecorView()).contains(PHONE)
                && backend.store().categories.stream().allMatch(c -> texts(home.getWindow().getDecorView()).contains(c.frontName)));
        List<String> shown = texts(home.getWindow().getDecorView());
        for (Store.Category category : backend.store().categories) {
            assertTrue(category.frontName, shown.contains(category.frontName));
        }
        // An off-shelf product must not appear anywhere on the home.
        assertFalse("off the shelves", shown.contains("降噪蓝牙耳机"));
        // user 10001's cart: one own line, two shops' lines on sale and one off the shelves
        TestBackend.waitUntil(() -> "4".equals(badge(home).getText().toString()));
        assertEquals(View.VISIBLE, badge(home).getVisibility());

        TestBackend.waitUntil(() -> texts(feed(home)).contains(SHIRT));
        // The feed row opens product 1004, passed as the int extra id.
        tap(row(feed(home), SHIRT));
        Intent product = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommodityActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1004, product.getIntExtra("id", 0));

        // Taps the parent of the 服饰 label, the view that stands for that tab.
        tap((View) textView(home.findViewById(R.id.tab), "服饰").getParent());
        // clothes() stays null until a tab fragment with class id 2 has a view, so the wait covers
        // both the tab appearing and its list loading.
        TestBackend.waitUntil(() -> clothes(home) != null && texts(clothes(home).requireView()).contains(DRESS));
        List<String> clothes = texts(clothes(home).requireView());
        assertTrue(clothes.contains(SHIRT));
        // The category tab lists only its own goods, so the phone is absent.
        assertFalse(clothes.contains(PHONE));
    }

    @Test
    public void bannerAndSlotsOpenTheirTargetsBySkipTypeAndTheCouponSlotAsksForALogin() throws Exception {
        // No login here, so the coupon slot tapped last must lead to the login screen.
        MallActivity home = openHome();
        TestBackend.waitUntil(() -> home.findViewById(R.id.banner2) != null);
        View header = home.findViewById(R.id.banner2);
        // Needs a banner page and at least two slots, because children 0 and 1 are tapped below.
        TestBackend.waitUntil(() -> pages(header) != null && pages(header).getChildCount() > 0
                && ((RecyclerView) home.findViewById(R.id.rv_header)).getChildCount() >= 2);

        tap(pages(header).getChildAt(0));
        Intent banner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommodityActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(1001, banner.getIntExtra("id", 0));

        RecyclerView slots = home.findViewById(R.id.rv_header);
        // Slot 1 opens product 1006; slot 0, tapped next, is the coupon centre slot.
        tap(slots.getChildAt(1));
        Intent nuts = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1006, nuts.getIntExtra("id", 0));

        tap(slots.getChildAt(0));
        Intent coupons = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Without a login the coupon slot does not open the centre but a class whose name ends in
        // LoginActivity.
        assertFalse(ACouponCenter.class.getName().equals(coupons.getComponent().getClassName()));
        assertTrue(coupons.getComponent().getClassName().endsWith("LoginActivity"));
    }

    /** The home's header starts with the banner the backend feeds; the main banner, fed by nothing, takes no room. */
    @Test
    public void theHeaderStartsWithTheFedBanner() {
        MallActivity home = openHome();
        TestBackend.waitUntil(() -> home.findViewById(R.id.banner2) != null);
        View fed = home.findViewById(R.id.banner2);
        TestBackend.waitUntil(() -> pages(fed) != null && pages(fed).getChildCount() > 0);
        // A top of 0 means nothing above the fed banner takes height within its parent.
        assertEquals(0, fed.getTop());
        // The main banner sits in the same parent and must not be shown.
        assertFalse(((View) fed.getParent()).findViewById(R.id.banner).isShown());
    }

    @Test
    public void aPopUpTheBackendServesShowsOncePerRunAndItsPictureOpensTheProduct() throws Exception {
        // Added to the store before the home opens, so the home's pop-up request can return it.
        Store.Interstitial nuts = new Store.Interstitial();
        nuts.interstitialId = 3;
        nuts.interstitialType = 1;
        nuts.title = "每日坚果 第二件半价";
        nuts.interstitialImg = "img/pop-nuts-2.png";
        nuts.skipType = 3;
        nuts.skipId = 1006;
        nuts.productSourceType = 1;
        nuts.outSeting = 1;
        backend.store().interstitials.add(nuts);
        TestBackend.login(10001);
        openHome();
        // A pop-up shows only for a logged-in user, which the next test checks from the other
        // side.
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popUp = ShadowDialog.getLatestDialog();
        // The dialog's banner fills after it shows: waits for its first child, then a RecyclerView
        // inside that with at least one page.
        TestBackend.waitUntil(() -> ((ViewGroup) popUp.findViewById(R.id.intersBanner)).getChildCount() > 0
                && find((ViewGroup) ((ViewGroup) popUp.findViewById(R.id.intersBanner)).getChildAt(0), RecyclerView.class) != null
                && find((ViewGroup) ((ViewGroup) popUp.findViewById(R.id.intersBanner)).getChildAt(0), RecyclerView.class).getChildCount() > 0);
        ViewGroup pictures = (ViewGroup) ((ViewGroup) popUp.findViewById(R.id.intersBanner)).getChildAt(0);
        RecyclerView pages = find(pictures, RecyclerView.class);
        // of the home's three pop-ups only the one with status 0 is on
        assertEquals(1, pages.getAdapter().getItemCount());
        // Tapping the picture must both dismiss the dialog and open product 1006, the pop-up's
        // skipId.
        tap(pages.getChildAt(0));
        assertFalse(popUp.isShowing());
        Intent product = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommodityActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1006, product.getIntExtra("id", 0));

        // reset forgets earlier dialogs, so a null latest dialog after reopening means no pop-up
        // showed again; the helper's map is not cleared in between.
        ShadowDialog.reset();
        MallActivity again = openHome();
        TestBackend.waitUntil(() -> texts(again.getWindow().getDecorView()).contains(PHONE));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noPopUpIsAskedForWithoutALogin() throws Exception {
        MallActivity home = openHome();
        TestBackend.waitUntil(() -> texts(home.getWindow().getDecorView()).contains(PHONE));
        assertNull(ShadowDialog.getLatestDialog());
        // Without a login the cart badge stays gone.
        assertEquals(View.GONE, badge(home).getVisibility());
    }

    /** Back on the home tab, after a look at the me tab, asks for a second press before it leaves. */
    @Test
    public void backOnTheHomeTabAfterTheMeTabAsksForASecondPress() throws Exception {
        TestBackend.login(10001);
        MallActivity home = openHome();
        BottomBarLayout bar = home.findViewById(R.id.bottom_bar);
        // Bottom item 3 opens the me tab and item 0 returns home; each wait checks the me
        // fragment's visibility, not just the tap.
        tap(bar.getBottomItem(3));
        TestBackend.waitUntil(() -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MallMeFragment && f.isVisible()));
        tap(bar.getBottomItem(0));
        TestBackend.waitUntil(() -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MallMeFragment && f.isHidden()));
        // On the home tab, after the me tab has been visited, the first back press does not finish
        // the activity; the second does.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** As GuideActivity opens it. */
    private static MallActivity openHome() {
        // setup() takes the activity through create, start and resume, so its loads begin at once.
        return Robolectric.buildActivity(MallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MallActivity.class)).setup().get();
    }

    private static TextView badge(MallActivity home) {
        BottomBarLayout bar = home.findViewById(R.id.bottom_bar);
        // Depends on the bottom bar's item layout: item 2, its first child group, whose second
        // child is the badge's TextView.
        return (TextView) ((ViewGroup) ((ViewGroup) bar.getBottomItem(2)).getChildAt(0)).getChildAt(1);
    }

    /** The all tab's feed, or null while the home has not made it yet. */
    private static RecyclerView feed(MallActivity home) {
        // Tabs are child fragments of the top fragments, so both managers are walked; only a
        // MallFragmentNew that already has a view counts.
        for (Fragment top : home.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : top.getChildFragmentManager().getFragments()) {
                if (tab instanceof MallFragmentNew && tab.getView() != null) {
                    return tab.getView().findViewById(R.id.rv);
                }
            }
        }
        return null;
    }

    private static MallFragment clothes(MallActivity home) {
        for (Fragment top : home.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : top.getChildFragmentManager().getFragments()) {
                // Class id 2 picks the tab that the 服饰 tap opens in the first test; a tab without
                // a view yet is skipped.
                if (tab instanceof MallFragment && ((MallFragment) tab).getMProductClassId() == 2 && tab.getView() != null) {
                    return (MallFragment) tab;
                }
            }
        }
        return null;
    }

    private static RecyclerView pages(View banner) {
        return find((ViewGroup) banner, RecyclerView.class);
    }

    /**
     * Matches a child one of whose texts equals the name exactly, unlike the contains match
     * elsewhere, and fails the test if no laid-out row has it.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Depth-first search for a TextView whose text equals the given one exactly, starting with
     * root itself; null if none.
     */
    private static TextView textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search that tests each child before going into it; the root itself is never
     * returned.
     */
    private static <T extends View> T find(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * Takes every TextView whether shown or not, so texts in hidden fragments and pages count too;
     * the coupon tests' version keeps only shown ones.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The app ignores a tap within 500 ms of the previous one (real time). */
    private static void tap(View view) throws InterruptedException {
        // 600 ms of wall-clock sleep is more than the 500 ms window, so taps in a row are never
        // dropped; idling then runs what the click posted.
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullingTheAllTabDownLoadsItsFeedAgain() throws Exception {
        MallActivity home = openHome();
        TestBackend.waitUntil(() -> texts(feed(home)).contains(PHONE));
        RecyclerView feed = feed(home);
        // Renames product 1001 in the store only; the feed shows the new name only once it loads
        // again.
        backend.store().products.stream().filter(p -> p.productId == 1001).findFirst().get().productName = "星河X6 智能手机";
        // The drag starts on the feed's parent, near its top.
        pullDown((View) feed.getParent());
        TestBackend.waitUntil(() -> texts(feed).contains("星河X6 智能手机"));
    }

    /** A finger pulling the view down from its top by half the screen, as the screen receives it. */
    public static void pullDown(View view) {
        // Starts 10 px below the view's top at its horizontal centre, in window coordinates. Ten
        // moves 20 ms apart each go 40 px further, ending 400 px down, and the UP comes at 240 ms
        // at that point. The events go to the root view, so they pass down through the hierarchy
        // as a real touch would.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + 10;
        long now = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * 20,
                    android.view.MotionEvent.ACTION_MOVE, x, y + step * 40, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 240, android.view.MotionEvent.ACTION_UP, x, y + 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
