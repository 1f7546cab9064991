/*
 * Drives the account-recall flow in Robolectric against the test backend, whose Store records
 * issued codes and users. ARecall chooses a route, ARecallFirst proves the old number by an e-mail
 * code or by ID card, and ARecallSecond takes a new number, its SMS code and the password twice.
 * Robolectric only records the activities a screen starts, so each step's Intent is caught with
 * nextStarted and built into the next screen by hand. Codes are read from store.codes once the
 * backend has issued them, and every outcome is checked back in the Store.
 */
package com.peldetec.yuanzi.Activity.recall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.TestBackend;
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.Store;

/** An account whose phone is lost moves to a new number, proven by its e-mail or its ID card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class RecallJobsTest {
    /**
     * Store of the backend started in setUp; tests seed users in it and read issued codes and
     * saved accounts from it.
     */
    private Store store;
    private Application app;
    private ARecall recall;

    @Before
    public void setUp() throws Exception {
        store = TestBackend.start().store();
        app = RuntimeEnvironment.getApplication();
        // Entry screen built fresh for each test; the full e-mail flow expects it to finish
        // together with the later screens.
        recall = Robolectric.buildActivity(ARecall.class, new Intent(app, ARecall.class)).setup().get();
    }

    @Test
    public void theEmailAndItsCodeLetTheAccountMoveToANewNumberAndPassword() throws Exception {
        // After the e-mail proof, the first screen passes type "1" and the old number as "content"
        // to ARecallSecond.
        ARecallFirst first = proveByEmail("lin@example.com");
        Intent next = nextStarted();
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("13800000001", next.getStringExtra("content"));

        ARecallSecond second = Robolectric.buildActivity(ARecallSecond.class, next).setup().get();
        type(second, R.id.et_recall_new_phone, "13500000005");
        tap(second.findViewById(R.id.bt_recall_sms2));
        // The SMS code is issued asynchronously, so the test polls until the store holds a code
        // for the new number before typing it.
        TestBackend.waitUntil(() -> store.codes.containsKey("13500000005"));
        type(second, R.id.et_recall_sms2, store.codes.get("13500000005"));
        type(second, R.id.et_recall_password, "abc12345");
        // Confirmation differs from the password in its last character, so finishing must be
        // refused and the screen must stay open.
        type(second, R.id.et_recall_password_again, "abc12346");
        tap(second.findViewById(R.id.bt_recall_finish));
        assertFalse(second.isFinishing());

        type(second, R.id.et_recall_password_again, "abc12345");
        tap(second.findViewById(R.id.bt_recall_finish));
        TestBackend.waitUntil(second::isFinishing);
        // Completing the second screen closes the whole chain, including the first and entry
        // screens.
        assertTrue(first.isFinishing() && recall.isFinishing());
        Store.User user = store.user(10001);
        assertEquals("13500000005", user.userMobile);
        // The store holds SecurityUtils.getCString of the plain password, not the plain text.
        assertEquals(SecurityUtils.getCString("abc12345"), user.password);
        // The account has moved, so the old number no longer finds any account.
        assertNull(store.userByAccount("13800000001"));
    }

    /** A keyboard's autocompletion often leaves a space after the address; the e-mail route still proves the account. */
    @Test
    public void anEmailWithATrailingSpaceStillProvesTheAccount() throws Exception {
        // proveByEmail still waits on the key without the space, so the code must be stored under
        // the trimmed address.
        proveByEmail("lin@example.com ");
        Intent next = nextStarted();
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("13800000001", next.getStringExtra("content"));
    }

    /** The e-mail route: the typed address gets its code, which with the old number proves the account. */
    private ARecallFirst proveByEmail(String typed) throws Exception {
        // The e-mail route switch starts ARecallFirst; its Intent is taken and built into the
        // activity.
        tap(recall.findViewById(R.id.sb_recall_email));
        ARecallFirst first = Robolectric.buildActivity(ARecallFirst.class, nextStarted()).setup().get();
        type(first, R.id.et_recall_email, typed);
        tap(first.findViewById(R.id.bt_recall_sms1));
        // Waits on the bare address whatever was typed, which is what lets the trailing-space test
        // check trimming.
        TestBackend.waitUntil(() -> store.codes.containsKey("lin@example.com"));
        type(first, R.id.et_recall_email_old_phone, "13800000001");
        type(first, R.id.et_recall_sms1, store.codes.get("lin@example.com"));
        // Returns without waiting; callers collect the started screen themselves with nextStarted.
        tap(first.findViewById(R.id.bt_recall_email_finish));
        return first;
    }

    @Test
    public void theIdCardRouteAsksForTheAccountsOwnIdCard() throws Exception {
        // Seeds the account's ID card, whose last character is an uppercase X.
        store.user(10001).idCard = "11010519900307123X";
        tap(recall.findViewById(R.id.sb_recall_idCard));
        ARecallFirst first = Robolectric.buildActivity(ARecallFirst.class, nextStarted()).setup().get();
        // The ID-card route hides the e-mail field, leaving old number and ID card as the inputs.
        assertEquals(View.GONE, first.findViewById(R.id.et_recall_email).getVisibility());
        type(first, R.id.et_recall_email_old_phone, "13800000001");
        // Differs from the stored card in its last character, so after settle no next screen may
        // have started.
        type(first, R.id.et_recall_id_card, "110105199003071234");
        tap(first.findViewById(R.id.bt_recall_email_finish));
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Matches the stored card except for the case of the final letter and is accepted,
        // starting ARecallSecond with type "2".
        type(first, R.id.et_recall_id_card, "11010519900307123x");
        tap(first.findViewById(R.id.bt_recall_email_finish));
        assertEquals("2", nextStarted().getStringExtra("type"));
    }

    @Test
    public void anEmailThatIsNotTheAccountsOrANumberInUseIsRefused() throws Exception {
        tap(recall.findViewById(R.id.sb_recall_email));
        ARecallFirst first = Robolectric.buildActivity(ARecallFirst.class, nextStarted()).setup().get();
        type(first, R.id.et_recall_email, "mei@example.com");
        tap(first.findViewById(R.id.bt_recall_sms1));
        TestBackend.waitUntil(() -> store.codes.containsKey("mei@example.com"));
        type(first, R.id.et_recall_email_old_phone, "13800000001");
        type(first, R.id.et_recall_sms1, store.codes.get("mei@example.com"));
        tap(first.findViewById(R.id.bt_recall_email_finish));
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Marks the old number in recallChecked so ARecallSecond can be opened directly with type
        // "1", without passing through the first screen.
        store.recallChecked.add("13800000001");
        ARecallSecond second = Robolectric.buildActivity(ARecallSecond.class, new Intent(app, ARecallSecond.class)
                .putExtra("type", "1").putExtra("content", "13800000001")).setup().get();
        type(second, R.id.et_recall_new_phone, "13900000002");
        tap(second.findViewById(R.id.bt_recall_sms2));
        TestBackend.waitUntil(() -> store.codes.containsKey("13900000002"));
        type(second, R.id.et_recall_sms2, store.codes.get("13900000002"));
        type(second, R.id.et_recall_password, "abc12345");
        type(second, R.id.et_recall_password_again, "abc12345");
        tap(second.findViewById(R.id.bt_recall_finish));
        settle();
        // The move to 13900000002 is refused: the screen stays open and the account keeps its old
        // number.
        assertFalse(second.isFinishing());
        assertEquals("13800000001", store.user(10001).userMobile);
    }

    private Intent nextStarted() {
        // A one-element array lets the lambda keep the Intent, because getNextStartedActivity
        // removes each Intent it returns.
        Intent[] next = new Intent[1];
        TestBackend.waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void settle() throws InterruptedException {
        // Thirty rounds of main-looper idle plus a 50 ms sleep, about 1.5 s, let background
        // replies post and run before a "nothing happened" assertion.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Sets the text directly; no key events or focus changes are produced.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void tap(View view) throws InterruptedException {
        // Pauses 600 ms before every click, then runs whatever the click posted to the main
        // looper.
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
