/*
 * Exercises the mall's cart tab against the stub backend. Each test logs in user 10001 and opens
 * MallActivity on its cart page. It waits for rows to render, taps their controls, and then checks
 * both the screen and the store's cart lines. The checks cover quantity steps, duplicate rows
 * after overlapping reloads, deleting ticked lines, refusing a checkout that mixes shops, and the
 * empty cart's button. The helpers locate rows by title text in recycler_cart and tap with a
 * pause.
 */
package com.peldetec.yuanzi.module.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Store;

/** The cart tab: quantity, delete, goods of two shops refused together, checkout, the empty cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CartJobsTest {
    /**
     * Names are matched with contains against each row's tv_title, so each must be a substring of
     * the seeded product title.
     */
    private static final String PHONE = "星河X5 智能手机";      // own shop, line 4001, 1 of 50
    private static final String CHARGER = "65W 氮化镓快充充电器"; // shop 501, line 4002, 2 of 200
    private static final String TEA = "明前龙井 250g";           // shop 502, line 4003

    /**
     * Same store the backend serves from; tests edit its cart directly and read it back to see
     * what reached the server.
     */
    private Store store;
    private MallActivity activity;

    @Before
    public void setUp() throws Exception {
        store = TestBackend.start().store();
        TestBackend.login(10001);
    }

    private void openCart() {
        // The "page" extra 2 selects the cart tab; CategoryJobsTest passes 1 to reach the category
        // tab.
        activity = Robolectric.buildActivity(MallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MallActivity.class).putExtra("page", 2)).setup().get();
    }

    @Test
    public void plusAndMinusChangeTheLineInTheCartButNotBelowOne() throws Exception {
        openCart();
        TestBackend.waitUntil(() -> row(CHARGER) != null && row(PHONE) != null);
        tap(row(CHARGER).findViewById(R.id.add));
        // Waits on the store first, to prove the new quantity reached the backend, then on the
        // row's field; the charger starts at 2, so one plus gives 3.
        TestBackend.waitUntil(() -> line(4002).productNum == 3);
        TestBackend.waitUntil(() -> "3".equals(number(CHARGER)));

        tap(row(PHONE).findViewById(R.id.sub));
        // No change is expected, so there is nothing to wait on; a fixed 500 ms of looper time
        // lets any stray request finish before the phone is checked still at 1.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(1, line(4001).productNum);
        assertEquals("1", number(PHONE));
    }

    @Test
    public void twoLoadsAtOnceShowEachLineOnce() throws Exception {
        openCart();
        TestBackend.waitUntil(() -> row(CHARGER) != null && row(PHONE) != null);
        // Changes the phone line behind the screen, then posts two REFRESH events so two loads
        // overlap; the counts at 158 and 159 fail if the second load appends to the first.
        line(4001).productNum = 2;
        org.greenrobot.eventbus.EventBus.getDefault().post("REFRESH");
        org.greenrobot.eventbus.EventBus.getDefault().post("REFRESH");
        // Seeing "2" proves a reload has landed, since only the store held the new quantity.
        TestBackend.waitUntil(() -> row(PHONE) != null && "2".equals(number(PHONE)));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(1, rows(PHONE));
        assertEquals(1, rows(CHARGER));
    }

    @Test
    public void manageDeletesTheTickedLinesAfterTheConfirmation() throws Exception {
        openCart();
        TestBackend.waitUntil(() -> row(TEA) != null);
        // tv_right switches to manage mode, where bt_settle deletes; with nothing ticked, no
        // confirmation dialog may appear.
        tap(activity.findViewById(R.id.tv_right));
        tap(activity.findViewById(R.id.bt_settle));
        assertNull(ShadowDialog.getLatestDialog());

        tap(row(TEA).findViewById(R.id.cb_item));
        tap(activity.findViewById(R.id.bt_settle));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation text names the number of ticked lines, here one.
        assertTrue(text(confirm.getWindow().getDecorView(), "确认将这1个宝贝删除吗？") != null);
        tap(text(confirm.getWindow().getDecorView(), "删除"));
        // The line must go from the store first; only then is the row's disappearance checked.
        TestBackend.waitUntil(() -> store.cart.stream().noneMatch(l -> l.shoppingCartId == 4003));
        TestBackend.waitUntil(() -> row(TEA) == null);
        assertTrue(row(CHARGER) != null);
    }

    @Test
    public void goodsOfTwoShopsAreNotCheckedOutTogether() throws Exception {
        openCart();
        TestBackend.waitUntil(() -> row(TEA) != null && row(CHARGER) != null);
        tap(row(TEA).findViewById(R.id.cb_item));
        tap(row(CHARGER).findViewById(R.id.cb_item));
        tap(activity.findViewById(R.id.bt_settle));
        // Ticks lines from shops 502 and 501 together; checkout must start no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The user's cart still holds all four seeded lines, so the refused checkout removed none.
        assertEquals(4, store.cart.stream().filter(l -> l.userId == 10001).count());
    }

    @Test
    public void theEmptyCartGoesShoppingOnTheHomeTab() throws Exception {
        // Empties the cart before the screen opens, so its very first load returns no lines.
        store.cart.removeIf(l -> l.userId == 10001);
        openCart();
        View goShopping = activity.findViewById(R.id.btn_empty_go_shopping);
        TestBackend.waitUntil(() -> goShopping.getVisibility() == View.VISIBLE);
        tap(goShopping);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Takes the first fragment that is not hidden as the shown tab.
        androidx.fragment.app.Fragment shown = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> !f.isHidden()).findFirst().orElseThrow();
        assertEquals(com.peldetec.yuanzi.module.mall.fragment.MallHomeFragment.class, shown.getClass());
    }

    /**
     * orElseThrow fails the test outright when the line is gone from the store.
     */
    private Store.CartLine line(long id) {
        return store.cart.stream().filter(l -> l.shoppingCartId == id).findFirst().orElseThrow();
    }

    private String number(String name) {
        return ((TextView) row(name).findViewById(R.id.et)).getText().toString();
    }

    /**
     * Counts every matching child instead of stopping at the first, so a line shown twice gives 2.
     */
    private int rows(String name) {
        RecyclerView list = activity.findViewById(R.id.recycler_cart);
        int count = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && title.getText().toString().contains(name)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Searches only the children currently laid out and returns null when none matches, which the
     * waits above use to test for presence and absence.
     */
    private View row(String name) {
        RecyclerView list = activity.findViewById(R.id.recycler_cart);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && title.getText().toString().contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given one; returns the first
     * hit or null.
     */
    private static View text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tap(View view) throws InterruptedException {
        // Waits 600 ms of real time before every click, so taps are never back to back in
        // wall-clock time.
        Thread.sleep(600);
        view.performClick();
        // Runs the work the click posted, so callers can check its effects straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
