/*
 * Exercises the mall's cart tab against the stub backend, covering selection and totals. setUp
 * adds a nuts line to user 10001's cart, stores a login token, opens the mall with page 2 and
 * waits for the cart rows. Each test then taps check boxes and compares the total text and box
 * states. Rows are found by title only among the RecyclerView's current children, so the rows a
 * test needs must be laid out, for which the tall screen qualifier gives room. Totals are price
 * times quantity over ticked goods: phone 2799 plus nuts 99 × 3 = 297 gives 3096.
 */
package com.peldetec.yuanzi.module.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.TestBackend;
import com.peldetec.yuanzi.module.common.utils.PrefTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.Store;

/** The cart tab of the mall (user 10001's seeded cart plus one line added here): selection and totals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MallCartTest {
    private static final String PHONE = "星河X5 智能手机";      // own shop, 2799 × 1
    private static final String NUTS = "每日坚果 30袋";          // own shop, 99 × 3 (added here)
    private static final String CHARGER = "65W 氮化镓快充充电器"; // shop 501, 129 × 2
    private static final String TEA = "明前龙井 250g";           // shop 502, 268 × 1
    private static final String EARPHONES = "降噪蓝牙耳机";       // shop 501, off the shelves

    private MallActivity activity;

    @Before
    public void setUp() throws Exception {
        Store store = TestBackend.start().store();
        // A second line for the own shop, so the phone's shop group holds two goods and its shop
        // box can be tested against partial ticks.
        Store.CartLine nuts = new Store.CartLine();
        nuts.shoppingCartId = 4005;
        nuts.userId = 10001;
        nuts.productId = 1006;
        nuts.skuId = 2009;
        nuts.productNum = 3;
        nuts.addTime = "2024-05-01 08:00:00";
        store.cart.add(nuts);
        // Stores a token the store issues for user 10001, so the app loads that user's cart
        // without going through a login screen.
        PrefTool.putString("token", store.newToken(store.user(10001)));
        activity = Robolectric.buildActivity(MallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MallActivity.class).putExtra("page", 2)).setup().get();
        // Waits for TEA and EARPHONES, the first and last rows in the order the first test checks,
        // before any test runs.
        TestBackend.waitUntil(() -> row(TEA) != null && row(EARPHONES) != null);
    }

    @Test
    public void groupsAreNewestShopFirstWithTheOffShelfGoodsLastAndUnselectable() {
        RecyclerView list = activity.findViewById(R.id.recycler_cart);
        // Order by child index: shop 502 (TEA), then shop 501 (CHARGER), then the own shop
        // (PHONE), with off-shelf EARPHONES last even though its shop is 501.
        assertTrue(list.indexOfChild(row(TEA)) < list.indexOfChild(row(CHARGER)));
        assertTrue(list.indexOfChild(row(CHARGER)) < list.indexOfChild(row(PHONE)));
        assertTrue(list.indexOfChild(row(PHONE)) < list.indexOfChild(row(EARPHONES)));
        assertEquals(View.VISIBLE, row(EARPHONES).findViewById(R.id.tv_invalid).getVisibility());
        // Off-shelf goods have their check box gone, so they can never be ticked into the total.
        assertEquals(View.GONE, box(EARPHONES).getVisibility());
        assertEquals(View.VISIBLE, box(TEA).getVisibility());
        assertEquals("¥0.00", total());
    }

    @Test
    public void tickingGoodsSumsPriceTimesQuantityAndTheShopFollowsItsGoods() {
        tap(box(PHONE));
        assertEquals("¥2799.00", total());
        // The own shop's box stays off while only one of its two goods is ticked.
        assertFalse(shopBox(PHONE).isChecked());
        tap(box(NUTS));
        assertEquals("¥3096.00", total());
        // Ticking NUTS adds 297 to 2799 for 3096 and completes the own shop, so its box turns on.
        assertTrue(shopBox(PHONE).isChecked());
        tap(box(PHONE));
        assertEquals("¥297.00", total());
        assertFalse(shopBox(NUTS).isChecked());

        // The shop box ticks both its goods at once, giving 2799 + 297 = 3096; tapping it again
        // clears both, giving 0.00.
        tap(shopBox(NUTS));
        assertTrue(box(PHONE).isChecked() && box(NUTS).isChecked());
        assertEquals("¥3096.00", total());
        tap(shopBox(NUTS));
        assertEquals("¥0.00", total());
    }

    @Test
    public void selectAllTicksEveryShopAndUntickingClearsTheTotal() {
        CheckBox all = activity.findViewById(R.id.cb_all);
        tap(all);
        assertTrue(box(TEA).isChecked() && box(CHARGER).isChecked() && box(PHONE).isChecked() && box(NUTS).isChecked());
        assertTrue(all.isChecked() && shopBox(TEA).isChecked() && shopBox(CHARGER).isChecked());
        tap(box(TEA));
        // Unticking one good drops select all; the two taps after it first tick everything, then
        // clear everything, leaving 0.00.
        assertFalse(all.isChecked());
        tap(all);
        tap(all);
        assertFalse(box(PHONE).isChecked());
        assertEquals("¥0.00", total());
    }

    @Test
    public void deleteModeKeepsItsOwnTicksAndLeavesTheTotalAlone() {
        tap(box(PHONE));
        // The title bar's right view toggles delete mode, in which the settle button reads 删除.
        tap(activity.findViewById(R.id.tv_right));
        assertEquals("删除", ((TextView) activity.findViewById(R.id.bt_settle)).getText().toString());
        // Delete mode starts with no ticks, and its own ticks leave the total at 2799.00; leaving
        // it restores the earlier ticks.
        assertFalse(box(PHONE).isChecked());
        tap(box(TEA));
        assertEquals("¥2799.00", total());
        tap(activity.findViewById(R.id.tv_right));
        assertTrue(box(PHONE).isChecked());
        assertFalse(box(TEA).isChecked());
        assertEquals("¥2799.00", total());
    }

    private String total() {
        return ((TextView) activity.findViewById(R.id.tv_total_price)).getText().toString();
    }

    private CheckBox box(String name) {
        return row(name).findViewById(R.id.cb_item);
    }

    /** The shop header above the goods row. */
    private CheckBox shopBox(String name) {
        RecyclerView list = activity.findViewById(R.id.recycler_cart);
        // Walks from the goods row toward index 0; the first child holding check_shop is the
        // header of that row's shop. If the row is missing, indexOfChild gives -1, the loop is
        // skipped and the error is thrown.
        for (int i = list.indexOfChild(row(name)); i >= 0; i--) {
            CheckBox shop = list.getChildAt(i).findViewById(R.id.check_shop);
            if (shop != null) {
                return shop;
            }
        }
        throw new AssertionError("no shop above " + name);
    }

    /**
     * Returns the first current child whose tv_title contains the name, or null while none is laid
     * out, which setUp's wait relies on.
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

    private static void tap(View view) {
        // Clicks at once with no pause before it, then idles the main looper so the click's posted
        // work runs.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
