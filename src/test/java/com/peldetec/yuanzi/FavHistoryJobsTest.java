/*
 * Robolectric tests drive the favourites screen, the browsing-history screen and the me tab of the
 * mall home against a backend started in setUp and logged in as user 10001. They check the
 * rendered rows and the backend store's favourite, union-collect and history lists. setUp adds one
 * union favourite to the store before any screen opens, so the favourites list mixes an own
 * product with a union one. Screens built through open are recorded so closeScreens can tear them
 * down. Rows are found by their text after row forces a layout pass, and taps go through tap,
 * which waits in real time, clicks, then advances the main looper.
 */
package com.peldetec.yuanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Store;

/** Favourites (own and union products) and the browsing history by date, user 10001's seeded rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class FavHistoryJobsTest {
    /**
     * Backend store, read after each action to check what the screens changed or left alone.
     */
    private Store store;
    /**
     * Controllers of the screens built by open, in opening order; closeScreens walks this list
     * backwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        store = TestBackend.start().store();
        TestBackend.login(10001);
        // A union favourite for the logged-in user, added after an earlier own favourite; the
        // favourites tests expect it first and count it as the second of two items.
        Store.UnionCollect nuts = new Store.UnionCollect();
        nuts.userId = 10001;
        nuts.productId = "620002";
        nuts.site = 2;
        nuts.addTime = "2024-05-02 10:00:00";
        store.unionCollects.add(nuts);
    }

    @After
    public void closeScreens() {
        // Newest screen first, so each screen is torn down before the one that opened before it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            // Each controller has its own try, so one failed teardown does not stop the rest from
            // closing.
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
    }

    @Test
    public void favouritesMergeOwnAndUnionNewestFirstAndManageAsksForASelection() throws Exception {
        Activity fav = open(FavActivity.class);
        // Both the own T-shirt and the seeded union nuts must be laid out before their order can
        // be compared.
        TestBackend.waitUntil(() -> row(fav, "纯棉圆领T恤") != null && row(fav, "每日坚果 混合装 750g") != null);
        RecyclerView list = fav.findViewById(R.id.rv);
        // A smaller child index means higher on screen: the union item added 2024-05-02 must sit
        // above the older own item.
        assertTrue(list.indexOfChild(row(fav, "每日坚果 混合装 750g")) < list.indexOfChild(row(fav, "纯棉圆领T恤")));

        tap(fav.findViewById(R.id.tv_edit));
        assertEquals("取消", ((TextView) fav.findViewById(R.id.tv_edit)).getText().toString());
        assertEquals(View.VISIBLE, fav.findViewById(R.id.btm_bar).getVisibility());
        // Delete with nothing selected must only show the prompt; both store lists keep their
        // single entry.
        tap(fav.findViewById(R.id.btn_del));
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.favorites.size());
        assertEquals(1, store.unionCollects.size());
    }

    @Test
    public void historyIsGroupedByDayNewestFirstAndADeleteWithoutSelectionIsRefused() throws Exception {
        Activity history = open(MallHistoryActivity.class);
        TestBackend.waitUntil(() -> row(history, "纯棉圆领T恤") != null);
        RecyclerView list = history.findViewById(R.id.rv);
        // Five adapter items: two date headers plus the user's three history entries, the same
        // three counted at the end of this test.
        assertEquals(5, list.getAdapter().getItemCount());
        // The chain below fixes the layout: header 2024-05-03, its two products, header
        // 2024-05-01, then its product.
        assertTrue(list.indexOfChild(row(history, "2024-05-03")) < list.indexOfChild(row(history, "星河X5")));
        assertTrue(list.indexOfChild(row(history, "星河X5")) < list.indexOfChild(row(history, "明前龙井")));
        assertTrue(list.indexOfChild(row(history, "明前龙井")) < list.indexOfChild(row(history, "2024-05-01")));
        assertTrue(list.indexOfChild(row(history, "2024-05-01")) < list.indexOfChild(row(history, "纯棉圆领T恤")));

        tap(history.findViewById(R.id.tv_edit));
        assertEquals("取消", ((TextView) history.findViewById(R.id.tv_edit)).getText().toString());
        tap(history.findViewById(R.id.btn_del));
        // Unlike the favourites test, the toast is awaited rather than read straight after the
        // tap.
        TestBackend.waitUntil(() -> "请选择要删除的商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, store.histories.stream().filter(h -> h.userId == 10001).count());
    }

    @Test
    public void selectAllThenDeleteEmptiesTheHistory() throws Exception {
        Activity history = open(MallHistoryActivity.class);
        TestBackend.waitUntil(() -> row(history, "纯棉圆领T恤") != null);
        RecyclerView list = history.findViewById(R.id.rv);
        tap(history.findViewById(R.id.tv_edit));
        // Select-all before delete; the test then waits for an empty adapter and requires every
        // history row of user 10001 gone from the store.
        tap(history.findViewById(R.id.cbx_all));
        tap(history.findViewById(R.id.btn_del));
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, store.histories.stream().filter(h -> h.userId == 10001).count());
    }

    /**
     * The controller is recorded before setup runs, so teardown still sees it if setup throws part
     * way.
     */
    private Activity open(Class<? extends Activity> screen) {
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
        opened.add(controller);
        return controller.setup().get();
    }

    /** The row showing the text, after a layout pass as the next frame would run it. */
    private static View row(Activity activity, String text) {
        // Measuring and laying out at the list's current size turns adapter changes since the last
        // frame into child views; without it a freshly loaded list could still show no children.
        RecyclerView list = activity.findViewById(R.id.rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // A child matches on either text id, and contains allows a partial match such as a
            // date inside a longer header text.
            for (int id : new int[]{R.id.tv_title, R.id.tv_name}) {
                TextView title = child.findViewById(id);
                if (title != null && title.getText().toString().contains(text)) {
                    return child;
                }
            }
        }
        // Null when no laid-out child holds the text; the waits read that as not loaded yet.
        return null;
    }

    private static void tap(View view) throws InterruptedException {
        // Real time, not looper time: 600 ms clears the 500 ms window in which the app ignores a
        // repeat tap (see GuideActivityTest.tap).
        Thread.sleep(600);
        view.performClick();
        // Advancing the looper clock by 100 ms also runs tasks posted with delays up to that long,
        // not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** From the launcher's home: the me tab loads the user's counts and red-packet total, then opens the favourites. */
    @Test
    public void theMeTabLoadsItsCountsAndOpensTheFavourites() throws Exception {
        MallActivity home = Robolectric.buildActivity(MallActivity.class).setup().get();
        // Bottom item at index 3 is the me tab.
        tap(((com.peldetec.yuanzi.module.common.widget.bottombar.BottomBarLayout) home.findViewById(R.id.bottom_bar)).getBottomItem(3));
        com.peldetec.yuanzi.Fragment.MallMeFragment me = (com.peldetec.yuanzi.Fragment.MallMeFragment) home
                .getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.peldetec.yuanzi.Fragment.MallMeFragment).findFirst().orElseThrow();
        // The private field rechargeUrl is read by reflection as the red-packet total the test
        // waits on.
        java.lang.reflect.Field redPackets = me.getClass().getDeclaredField("rechargeUrl");
        redPackets.setAccessible(true);
        TestBackend.waitUntil(() -> {
            try {
                // A count of 2 is the own favourite plus the union favourite seeded in setUp.
                return "2".equals(((TextView) me.requireView().findViewById(R.id.tv_fav)).getText().toString())
                        && "0".equals(redPackets.get(me));
            } catch (IllegalAccessException e) {
                // setAccessible was already called, but the checked exception still has to be
                // handled inside the lambda.
                throw new AssertionError(e);
            }
        });
        tap(me.requireView().findViewById(R.id.lb_fav));
        // Tapping the favourites label starts FavActivity from the home activity.
        assertEquals(FavActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** An own and a union favourite selected together are both deleted, each by its own call. */
    @Test
    public void anOwnAndAUnionFavouriteAreDeletedTogether() throws Exception {
        Activity fav = open(FavActivity.class);
        RecyclerView list = fav.findViewById(R.id.rv);
        // Two items: the own favourite and the seeded union one.
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        tap(fav.findViewById(R.id.tv_edit));
        tap(fav.findViewById(R.id.cbx_all));
        // Waits until select-all has also checked the union row, so the delete below covers both
        // kinds.
        TestBackend.waitUntil(() -> row(fav, "每日坚果 混合装 750g") != null
                && ((android.widget.CompoundButton) row(fav, "每日坚果 混合装 750g").findViewById(R.id.cb_item)).isChecked());
        tap(fav.findViewById(R.id.btn_del));
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        // Both lists emptied shows that each kind of favourite was deleted by its own call.
        assertEquals(0, store.favorites.size());
        assertEquals(0, store.unionCollects.size());
    }
}
