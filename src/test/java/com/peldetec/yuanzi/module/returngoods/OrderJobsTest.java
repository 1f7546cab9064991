/*
 * UI tests for the order lists, order details, address change, seller reminders and parcel
 * tracking of user 10001, run on Robolectric against the same in-process backend. Each test opens
 * a screen, polls with TestBackend.waitUntil until the asynchronous load shows, clicks through
 * tap, and checks the Store or the next started intent. The static helpers row, text, button, tap
 * and tapDialogText find views by their text and click them; AfterSaleJobsTest imports them too,
 * so changing them changes both classes. The tall screen configuration lays out more list rows,
 * and row sees only rows that are laid out.
 */
package com.peldetec.yuanzi.module.returngoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.Activity.order.OrderDetailNotPayActivity;
import com.peldetec.yuanzi.Activity.order.OrderDetailNotReceiveActivity;
import com.peldetec.yuanzi.Activity.order.OrderDetailPayedActivity;
import com.peldetec.yuanzi.Activity.order.OrderUpdateAddressActivity;
import com.peldetec.yuanzi.ExpressActivity;
import com.peldetec.yuanzi.ExpressSelectActivity;
import com.peldetec.yuanzi.Fragment.LogisticsFragment;
import com.peldetec.yuanzi.Fragment.OrderAllFragment;
import com.peldetec.yuanzi.Fragment.OrderNotPayFragment;
import com.peldetec.yuanzi.Fragment.OrderNotReceiveFragment;
import com.peldetec.yuanzi.Fragment.OrderNotSendFragment;
import com.peldetec.yuanzi.Fragment.OrderPartSendFragment;
import com.peldetec.yuanzi.PayCenterActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.OrderApi;
import stubs.backend.Store;

/** The order lists and details, the change of address, the parcels. User 10001's seeded orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class OrderJobsTest {
    /**
     * The backend's Store, set before each test and read by the assertions.
     */
    private Store store;

    /**
     * Starts the backend and logs in user 10001 before every test.
     */
    @Before
    public void setUp() throws Exception {
        store = TestBackend.start().store();
        TestBackend.login(10001);
    }

    /** The unpaid tab lists order 7005; cancelling it closes it in the stand-in and empties the tab. */
    @Test
    public void cancelAnUnpaidOrderFromItsTab() {
        // Opened with index 1; the unpaid tab's fragment is then looked up by its class.
        OrderAllActivity activity = open(OrderAllActivity.class, new Intent().putExtra("index", 1));
        Fragment tab = fragment(activity, OrderNotPayFragment.class);
        RecyclerView list = tab.requireView().findViewById(R.id.recycler);
        TestBackend.waitUntil(() -> row(list, "纯棉圆领T恤") != null);
        // The stock is read before cancelling so the returned units can be checked: cancelling
        // order 7005 gives 2 units back to SKU 2005.
        int stock = store.product(1004).sku(2005).skuStock;

        tap(row(list, "纯棉圆领T恤").findViewById(R.id.btn_left));
        tapDialogText("确定");
        // Once the only unpaid order is cancelled, the tab shows its empty view.
        TestBackend.waitUntil(() -> tab.requireView().findViewById(R.id.tv_none).getVisibility() == View.VISIBLE);
        assertEquals(3, order(7005).orderStatus);
        assertEquals(stock + 2, store.product(1004).sku(2005).skuStock);
    }

    /** The shipped order's line is received through the confirm dialog; the order is then to review. */
    @Test
    public void confirmReceiptOfAShippedLineInTheDetail() {
        OrderDetailNotReceiveActivity detail = open(OrderDetailNotReceiveActivity.class, new Intent().putExtra("orderId", "7007"));
        RecyclerView goods = detail.findViewById(R.id.recycler);
        TestBackend.waitUntil(() -> goods.getChildCount() == 1);
        // In the shipped order's line row, the right button confirms receipt.
        TextView receive = goods.getChildAt(0).findViewById(R.id.btn_right);
        assertEquals("确认收货", receive.getText().toString());

        tap(receive);
        tapDialogText("确定");
        // Confirming sets the order to status 8 and the line's evaluateStatus to 8.
        TestBackend.waitUntil(() -> order(7007).orderStatus == 8);
        assertEquals(8, order(7007).item(7107).evaluateStatus);
    }

    /** A paid order may be reminded once a day; the stand-in refuses a second reminder. */
    @Test
    public void remindTheSellerOnceADay() {
        OrderDetailPayedActivity detail = open(OrderDetailPayedActivity.class, new Intent().putExtra("orderId", "7006"));
        TextView remind = detail.findViewById(R.id.btn_remind_send);
        // The button is filled only after the order loads, so both visibility and text are
        // awaited.
        TestBackend.waitUntil(() -> remind.getVisibility() == View.VISIBLE && remind.getText().length() > 0);
        assertEquals("提醒发货", remind.getText().toString());

        tap(remind);
        // After a reminder the button's text changes and the order records the reminder day.
        TestBackend.waitUntil(() -> "今日已提醒".contentEquals(remind.getText()));
        assertNotNull(order(7006).remindDay);
        ShadowDialog.getLatestDialog().dismiss();

        // A fresh detail screen loads the remembered reminder, shows the reminded text and is not
        // selected.
        OrderDetailPayedActivity again = open(OrderDetailPayedActivity.class, new Intent().putExtra("orderId", "7006"));
        TextView remindAgain = again.findViewById(R.id.btn_remind_send);
        TestBackend.waitUntil(() -> "今日已提醒".contentEquals(remindAgain.getText()));
        assertFalse(remindAgain.isSelected());
        tap(remindAgain);
        // The second tap only shows a dialog; button finds its message by exact text.
        assertNotNull(button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "今日已提醒卖家发货，请耐心等待"));
    }

    /** The paid order goes to another saved address, once; a second change is refused (510, its dialog). */
    @Test
    public void changeTheAddressOfAPaidOrderOnce() {
        OrderDetailPayedActivity detail = open(OrderDetailPayedActivity.class, new Intent().putExtra("orderId", "7006"));
        View change = detail.findViewById(R.id.btn_update_address);
        TextView remind = detail.findViewById(R.id.btn_remind_send);
        // Waiting for the reminder text as well ensures the detail has loaded before the change
        // button is tapped.
        TestBackend.waitUntil(() -> "提醒发货".contentEquals(remind.getText()) && change.getVisibility() == View.VISIBLE);
        tap(change);
        // The change button starts the address screen with the consignee's name among its extras.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals("林小明", next.getStringExtra("addressUserName"));

        // The address screen is built from the started intent, so it gets the order's extras.
        OrderUpdateAddressActivity update = Robolectric.buildActivity(OrderUpdateAddressActivity.class, next).setup().get();
        RecyclerView addresses = update.findViewById(R.id.recycler);
        TestBackend.waitUntil(() -> row(addresses, "世纪大道") != null);
        // A row is chosen through its select_view, then the change is sent with update_btn.
        tap(row(addresses, "世纪大道").findViewById(R.id.select_view));
        tap(update.findViewById(R.id.update_btn));
        TestBackend.waitUntil(update::isFinishing);
        // The order takes the city and the id of the chosen saved address.
        assertEquals("上海市", order(7006).consignee.city);
        assertEquals(3002, order(7006).consigneeId);

        // A second address screen built from the same intent tries another address; the refusal
        // shows a dialog and the screen stays.
        OrderUpdateAddressActivity twice = Robolectric.buildActivity(OrderUpdateAddressActivity.class, next).setup().get();
        RecyclerView again = twice.findViewById(R.id.recycler);
        TestBackend.waitUntil(() -> row(again, "文一西路") != null);
        tap(row(again, "文一西路").findViewById(R.id.select_view));
        tap(twice.findViewById(R.id.update_btn));
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(twice.isFinishing());
        assertEquals("上海市", order(7006).consignee.city);
    }

    /** Once the seller ships order 7006, the all-orders list shows its parcel and the parcel its trace. */
    @Test
    public void followTheParcelTheSellerSent() {
        // OrderApi.ship sends order 7006 with the given courier and number and sets it to status
        // 7.
        OrderApi.ship(store, order(7006), "顺丰速运", "SF2000000000001");
        assertEquals(7, order(7006).orderStatus);

        // Index 0 opens the all-orders list.
        OrderAllActivity activity = open(OrderAllActivity.class, new Intent().putExtra("index", 0));
        RecyclerView list = fragment(activity, OrderAllFragment.class).requireView().findViewById(R.id.recycler);
        TestBackend.waitUntil(() -> row(list, "65W 氮化镓快充充电器") != null);
        View charger = row(list, "65W 氮化镓快充充电器");
        // The row shows its parcel's state, and its logistics container opens the parcel screen.
        assertEquals("已揽件", ((TextView) charger.findViewById(R.id.logistics_status_view)).getText().toString());
        tap(charger.findViewById(R.id.logistics_container));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExpressActivity.class.getName(), next.getComponent().getClassName());

        // The parcel screen shows the product name and, once its trace loads, the tracking number.
        ExpressActivity express = Robolectric.buildActivity(ExpressActivity.class, next).setup().get();
        TestBackend.waitUntil(() -> "65W 氮化镓快充充电器".contentEquals(((TextView) express.findViewById(R.id.tv_name)).getText()));
        TestBackend.waitUntil(() -> text(express.getWindow().getDecorView(), "SF2000000000001") != null);
    }

    /** A parcel the seller has just sent has one trace step, and its page shows it. */
    @Test
    public void aJustSentParcelShowsItsOnlyTraceStep() {
        OrderApi.ship(store, order(7006), "顺丰速运", "SF2000000000002");
        // The line id goes as a string extra, as the screens pass it.
        String line = String.valueOf(order(7006).items.get(0).newOrderItemId);
        ExpressActivity express = open(ExpressActivity.class, new Intent().putExtra("orderItemId", line));
        // The trace fragment is added only after loading, and fragment throws if it is absent, so
        // its arrival is awaited first.
        TestBackend.waitUntil(() -> express.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LogisticsFragment));
        RecyclerView trace = fragment(express, LogisticsFragment.class).requireView().findViewById(R.id.rv);
        // A parcel sent a moment ago has exactly one trace step.
        TestBackend.waitUntil(() -> trace.getChildCount() == 1);
        assertNotNull(text(trace, "顺丰速运 已揽收"));
    }

    /** An order of several lines first lists them; each opens its own parcels. */
    @Test
    public void severalLinesAreChosenBeforeTheirParcels() {
        // Order 7010 has two lines, so its parcels start from a list of lines.
        ExpressSelectActivity select = open(ExpressSelectActivity.class, new Intent().putExtra("orderId", "7010"));
        RecyclerView lines = select.findViewById(R.id.rv);
        TestBackend.waitUntil(() -> lines.getChildCount() == 2);
        assertNotNull(row(lines, "每日坚果 30袋"));
    }

    private Store.Order order(long id) {
        // orElseThrow fails the test at once when the id is missing.
        return store.orders.stream().filter(o -> o.orderId == id).findFirst().orElseThrow();
    }

    /**
     * Builds the launch intent with the extras and takes the screen through setup to resumed and
     * visible.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Looks only at the activity's top-level support fragments and fails the test with the missing
     * type's name.
     */
    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Checks only children the RecyclerView has laid out, in order, and returns the first row
     * holding the text anywhere inside it.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Matches any part of a TextView's text, depth first, the root included; the first match wins.
     */
    static TextView text(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the dialog's button of exactly this text (the message may contain the same word). */
    static void tapDialogText(String text) {
        // The latest dialog is the one created last, which is not necessarily still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(button(dialog.getWindow().getDecorView(), text));
    }

    /**
     * Unlike text, needs the whole text to be equal, so a message that merely contains the word is
     * not picked.
     */
    public static TextView button(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tap(View view) {
        try {
            // Every click waits 600 ms of real time first, so successive taps are at least that
            // far apart.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so the interruption is not lost.
            Thread.currentThread().interrupt();
        }
        // performClick runs the listener at once on the test thread.
        view.performClick();
        // Running what the click posted to the main looper makes its dialogs, started screens and
        // requests visible when tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The unpaid order's pay button says what it does and opens the pay centre for the order's sum. */
    @Test
    public void theUnpaidOrdersPayButtonOpensThePayCentre() {
        OrderDetailNotPayActivity detail = open(OrderDetailNotPayActivity.class, new Intent().putExtra("orderId", "7005"));
        TextView pay = detail.findViewById(R.id.btm_bar).findViewById(R.id.btn_right); // the lines' rows have a btn_right too
        // The pay button gets its listener only once the order is loaded, so it is polled before
        // reading the text.
        TestBackend.waitUntil(pay::hasOnClickListeners);
        assertEquals("去付款", pay.getText().toString());
        tap(pay);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayCenterActivity.class.getName(), next.getComponent().getClassName());
        // The pay centre receives the order's sum as a string extra.
        assertEquals("118.00", next.getStringExtra("money"));
    }

    /** The unpaid order's detail, closed before it came to the front (before it asked for its order), closes. */
    @Test
    public void closeTheUnpaidOrdersDetailBeforeItAskedForItsOrder() {
        // The screen is created and started but never resumed, then stopped and destroyed; the
        // test passes if this ends destroyed without an error.
        ActivityController<OrderDetailNotPayActivity> detail = Robolectric.buildActivity(OrderDetailNotPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailNotPayActivity.class).putExtra("orderId", "7005"))
                .create().start();
        detail.stop().destroy();
        assertTrue(detail.get().isDestroyed());
    }

    /** A touch on a line's name opens its parcel, whose trace lists both steps. */
    @Test
    public void aTouchOnALinesNameOpensItsParcelsTrace() {
        // Order 7007's lines are listed; the shipped line's parcel has two trace steps.
        ExpressSelectActivity select = open(ExpressSelectActivity.class, new Intent().putExtra("orderId", "7007"));
        RecyclerView lines = select.findViewById(R.id.rv);
        TestBackend.waitUntil(() -> row(lines, "星河X5 智能手机") != null);
        // A real touch on the name text, not performClick, so the click comes through the views'
        // touch handling.
        touch(text(row(lines, "星河X5 智能手机"), "星河X5 智能手机"));
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(ExpressActivity.class.getName(), next.getComponent().getClassName());

        ExpressActivity express = Robolectric.buildActivity(ExpressActivity.class, next).setup().get();
        TestBackend.waitUntil(() -> express.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LogisticsFragment));
        RecyclerView trace = fragment(express, LogisticsFragment.class).requireView().findViewById(R.id.rv);
        TestBackend.waitUntil(() -> trace.getChildCount() == 2);
        assertNotNull(text(trace, "[杭州市] 快件已到达 杭州西湖集散中心"));
    }

    /** A finger's touch at the middle of the view, as the screen receives it. */
    private static void touch(View view) {
        // Finds the view's window position and aims at its centre; a view at (20, 100) of 200 by
        // 40 is touched at (120, 120).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // The events go to the root view because the coordinates are window coordinates; the up
        // event follows the down by 50 ms.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the touch posted, such as starting the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The guess-you-like page lists goods on sale the user has not ordered; a row opens its product. */
    @Test
    public void theGuessYouLikePageListsGoodsNotYetOrderedAndOpensOne() {
        com.peldetec.yuanzi.Activity.order.GuessLikeActivity page = open(com.peldetec.yuanzi.Activity.order.GuessLikeActivity.class, new Intent());
        RecyclerView list = page.findViewById(R.id.recycler);
        TestBackend.waitUntil(() -> row(list, "碎花连衣裙") != null);
        // Only one product qualifies, so the adapter holds a single item.
        assertEquals(1, list.getAdapter().getItemCount());
        tap(row(list, "碎花连衣裙").findViewById(R.id.item_container));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(com.peldetec.yuanzi.CommodityActivity.class.getName(), next.getComponent().getClassName());
        // The row opens the product screen with the product id 1005 as an int extra.
        assertEquals(1005, next.getIntExtra("id", 0));
    }

    /** The to-send and part-sent tabs' rows show no buttons that do nothing; the to-receive tab's right one says 确认收货 and does it. */
    @Test
    public void eachTabsRowButtonsSayWhatTheyDo() {
        // Opened with index 3; the to-send, part-sent and to-receive fragments are each fetched
        // and must all have views.
        OrderAllActivity activity = open(OrderAllActivity.class, new Intent().putExtra("index", 3));
        RecyclerView toSend = fragment(activity, OrderNotSendFragment.class).requireView().findViewById(R.id.recycler);
        RecyclerView partSent = fragment(activity, OrderPartSendFragment.class).requireView().findViewById(R.id.recycler);
        RecyclerView toReceive = fragment(activity, OrderNotReceiveFragment.class).requireView().findViewById(R.id.recycler);
        // Each tab loads on its own, so all three lists are awaited before checking.
        TestBackend.waitUntil(() -> row(toSend, "65W 氮化镓快充充电器") != null && row(partSent, "部分发货") != null
                && row(toReceive, "星河X5 智能手机") != null);
        for (View row : new View[] {row(toSend, "65W 氮化镓快充充电器"), row(partSent, "部分发货")}) {
            // Neither button may be shown on the to-send or part-sent rows.
            assertFalse(row.findViewById(R.id.btn_left).isShown() || row.findViewById(R.id.btn_right).isShown());
        }
        TextView receive = row(toReceive, "星河X5 智能手机").findViewById(R.id.btn_right);
        assertEquals("确认收货", receive.getText().toString());
        tap(receive);
        tapDialogText("确定");
        // Confirming from the to-receive tab sets order 7007 to status 8, as in the detail screen.
        TestBackend.waitUntil(() -> order(7007).orderStatus == 8);
    }
}
