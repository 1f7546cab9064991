/*
 * Robolectric tests of writing, appending to, changing and deleting reviews, checked on screen and
 * against the backend Store. setUp starts the backend and logs in user 10001. Screens are built
 * straight from intents with open(), or from the intent the previous screen started with next().
 * openReviews() builds the review centre, stores it in centre and returns the list of written
 * reviews, so tests call it before next(centre, …). tap() waits, clicks and idles the main looper,
 * and rows are found by any text they contain.
 */
package com.peldetec.yuanzi;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.Activity.order.OrderDetailFinishActivity;
import com.peldetec.yuanzi.Fragment.RemarkedFragment;
import com.willy.ratingbar.ScaleRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Store;

/**
 * The review centre of user 10001. Order 7008 (nuts) was received and waits for its review; reviews 6002
 * (the phone, 4 stars) and 6004 (the tea, 5 stars) were written before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ReviewJobsTest {
    /**
     * Backend data read directly to confirm what the screens stored.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = TestBackend.start().store();
        TestBackend.login(10001);
    }

    /** From the finished order's line: stars, text and anonymity make a review; the order counts as reviewed. */
    @Test
    public void writeAReviewFromTheOrder() {
        OrderDetailFinishActivity detail = open(OrderDetailFinishActivity.class, new Intent().putExtra("orderId", "7008"));
        RecyclerView goods = detail.findViewById(R.id.recycler);
        TestBackend.waitUntil(() -> goods.getChildCount() == 1);
        // The line's own btn_right opens the write screen for that line.
        tap(goods.getChildAt(0).findViewById(R.id.btn_right));
        RemarkWriteActivity write = next(detail, RemarkWriteActivity.class);

        ((ScaleRatingBar) write.findViewById(R.id.rtb_all)).setRating(4);
        ((EditText) write.findViewById(R.id.et_remark)).setText("好");
        // A submit with the text "好" is refused, and the screen stays open.
        tap(write.findViewById(R.id.tv_right));
        assertFalse(write.isFinishing());

        ((EditText) write.findViewById(R.id.et_remark)).setText("坚果很新鲜，分量足");
        ((CheckBox) write.findViewById(R.id.cb_anonymous)).setChecked(true);
        tap(write.findViewById(R.id.tv_right));
        // The second submit closes the screen once the review is saved.
        TestBackend.waitUntil(write::isFinishing);
        // The new review is found by its order item 7108 and fails if no such review was stored.
        Store.Review review = store.reviews.stream().filter(r -> r.newOrderItemId == 7108).findFirst().orElseThrow();
        assertEquals(4, review.integral);
        assertEquals(1, review.anonymity);
        assertEquals("坚果很新鲜，分量足", review.evaluate);
        // Status 9 is what the order must hold after its only line is reviewed.
        assertEquals(9, order(7008).orderStatus);
    }

    /** The finished order's own review button ("去评价") opens the review of its only line. */
    @Test
    public void theFinishedOrdersReviewButtonOpensTheReview() {
        OrderDetailFinishActivity detail = open(OrderDetailFinishActivity.class, new Intent().putExtra("orderId", "7008"));
        TextView review = detail.findViewById(R.id.btm_bar).findViewById(R.id.btn_right); // the lines' rows have a btn_right too
        // getText() returns a CharSequence, hence contentEquals rather than equals.
        TestBackend.waitUntil(() -> "去评价".contentEquals(review.getText()));
        assertEquals(View.VISIBLE, review.getVisibility());
        tap(review);
        RemarkWriteActivity write = next(detail, RemarkWriteActivity.class);
        assertFalse(write.isFinishing());
    }

    /** In the review centre an own review gets one addition. */
    @Test
    public void appendToAReview() {
        RecyclerView reviews = openReviews();
        tap(row(reviews, "颜色好看").findViewById(R.id.btn_append_remark));
        // centre is set by openReviews(), and next() reads the screen it started.
        RemarkWriteActivity write = next(centre, RemarkWriteActivity.class);
        ((EditText) write.findViewById(R.id.et_remark)).setText("用了两周，续航很好");
        tap(write.findViewById(R.id.tv_right));
        TestBackend.waitUntil(write::isFinishing);
        assertEquals("用了两周，续航很好", review(6002).addEvaluate);
        // The reviewed order line's status becomes 10 after the addition.
        assertEquals(10, order(7002).item(7102).evaluateStatus);
        TestBackend.waitUntil(() -> row(reviews, "用了两周") != null);
        // The addition row carries a label of the form "购买N天后追评".
        assertTrue(text(row(reviews, "用了两周"), "天后追评").getText().toString().matches("购买\\d+天后追评"));
    }

    /** A four-star review may be changed once; a five-star one offers no change, only deletion. */
    @Test
    public void changeAReviewOnceThenDeleteAnother() {
        RecyclerView reviews = openReviews();
        // cl_dian opens the row's popup, where tv_remark is the change option.
        tap(row(reviews, "颜色好看").findViewById(R.id.cl_dian));
        View change = popup().findViewById(R.id.tv_remark);
        assertEquals(View.VISIBLE, change.getVisibility());
        tap(change);
        RemarkModifyActivityNew modify = next(centre, RemarkModifyActivityNew.class);
        ((EditText) modify.findViewById(R.id.et_remark)).setText("颜色好看，发货很快，客服耐心");
        tap(modify.findViewById(R.id.tv_confirm_remark));
        TestBackend.waitUntil(modify::isFinishing);
        assertEquals("颜色好看，发货很快，客服耐心", review(6002).evaluate);
        TestBackend.waitUntil(() -> row(reviews, "客服耐心") != null);
        tap(row(reviews, "客服耐心").findViewById(R.id.cl_dian));
        // After one change the same review no longer offers a change.
        assertEquals(View.GONE, popup().findViewById(R.id.tv_remark).getVisibility());

        tap(row(reviews, "回甘明显").findViewById(R.id.cl_dian));
        tap(popup().findViewById(R.id.tv_delete));
        // The delete asks for confirmation in a dialog, whose "确定" button confirms it.
        tap(com.peldetec.yuanzi.module.returngoods.OrderJobsTest.button(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        TestBackend.waitUntil(() -> review(6004) == null);
        // Deleting sets the order line's status to 11, and the row then leaves the list.
        assertEquals(11, order(7004).item(7104).evaluateStatus);
        TestBackend.waitUntil(() -> row(reviews, "回甘明显") == null);
    }

    /** User 10002's seeded reviews show the price their order lines were bought at. */
    @Test
    public void reviewsShowThePriceOfTheirOrderLine() {
        // Logging in again switches the backend user before the centre is built.
        TestBackend.login(10002);
        RecyclerView reviews = openReviews("屏幕很清晰");
        assertEquals("¥2799.00", ((TextView) row(reviews, "屏幕很清晰").findViewById(R.id.tv_price)).getText().toString());
    }

    /**
     * Set by openReviews(); next() takes started intents from it.
     */
    private Activity centre;

    private RecyclerView openReviews() {
        return openReviews("颜色好看");
    }

    private RecyclerView openReviews(String first) {
        centre = open(RemarkCenterActivity.class, new Intent().putExtra("notRemarkCount", 1));
        // orElseThrow fails the test if the centre holds no RemarkedFragment.
        Fragment remarked = ((RemarkCenterActivity) centre).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RemarkedFragment).findFirst().orElseThrow();
        // The first RecyclerView in the fragment's view, searched depth-first.
        RecyclerView reviews = find(remarked.requireView(), RecyclerView.class);
        // The wait lasts until a row containing the given text is attached.
        TestBackend.waitUntil(() -> row(reviews, first) != null);
        return reviews;
    }

    private static View popup() {
        // The latest popup on the application, which must still be showing.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    /**
     * Throws if the order is missing, while review() returns null so that a deletion can be
     * awaited.
     */
    private Store.Order order(long id) {
        return store.orders.stream().filter(o -> o.orderId == id).findFirst().orElseThrow();
    }

    private Store.Review review(long id) {
        return store.reviews.stream().filter(r -> r.evaluateId == id).findFirst().orElse(null);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        // An explicit intent to the screen that carries the given extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails unless the started intent targets the expected screen, then builds that screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Only attached children are searched, so a row scrolled out of view returns null.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Substring match, first in depth-first order; null when nothing matches.
     */
    private static TextView text(View root, String text) {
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

    private static void tap(View view) {
        try {
            // Waits 600 ms before each tap and keeps the interrupt flag if interrupted; unlike the
            // other file's tap(), it clicks without checking whether the view is enabled.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
