/*
 * Drives the appeal screens of a user whose record carries a delete reason, under Robolectric,
 * against a fresh backend from TestBackend, then checks what that backend's Store holds. setUp
 * marks user 10002 with REASON and opens AppealStartListAcitvity with the mobile and password.
 * Each test moves from screen to screen the same way: tap a view, take the next Intent the
 * application started, and build that activity by hand. submit is the shared path. It fills the
 * form, picks one file through the dialog and a delivered result, and returns the result screen's
 * title, so a test can submit twice and compare the titles.
 */
package com.peldetec.yuanzi.Activity.Appeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubs.backend.Store;

/** A banned account appeals with a picture, then follows its appeal. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class AppealJobsTest {
    /**
     * Written into the user's isDelete field in setUp and expected back unchanged in the detail
     * screen's tv_reason, so both uses must stay the same string.
     */
    private static final String REASON = "发布违规信息";
    /**
     * Backend state shared with the screens. Tests read what the screens wrote here and also
     * change it in place, as with appeal.status.
     */
    private Store store;
    private Application app;
    /**
     * Built anew in setUp for each test; every flow begins from its sb_fill or sb_appeal_info
     * entry.
     */
    private AppealStartListAcitvity start;

    @Before
    public void setUp() throws Exception {
        // A fresh backend for each test, so store.appeals starts empty and index 0 is the first
        // appeal this test submits.
        store = TestBackend.start().store();
        store.user(10002).isDelete = REASON;
        app = RuntimeEnvironment.getApplication();
        // The credentials travel as a Bundle nested under the "bundle" extra, not as flat extras.
        // The mobile given here is the one the fill screen later shows as the account.
        Bundle bundle = new Bundle();
        bundle.putString("user_mobile", "13900000002");
        bundle.putString("user_password", "abc12345");
        start = Robolectric.buildActivity(AppealStartListAcitvity.class,
                new Intent(app, AppealStartListAcitvity.class).putExtra("bundle", bundle)).setup().get();
    }

    @Test
    public void anAppealWithAPictureIsSubmittedThenListedAndShownWithItsOutcome() throws Exception {
        // After one submit the result title must read 已提交. The Store's first appeal must then have
        // status "1", the banned user's id and a single image.
        assertEquals("已提交", submit("账号被盗后被人发了广告，请解封"));
        Store.Appeal appeal = store.appeals.get(0);
        assertEquals("1", appeal.status);
        assertEquals(10002, appeal.userId);
        assertEquals(1, appeal.images.size());
        // Ties the picture step to the record: the appeal's image entry must also be among the
        // files the backend received as uploads.
        assertTrue(store.appealUploads.contains(appeal.images.get(0)));

        // The tap goes to the inner R.id.parent view of the entry, not to the entry view itself.
        tap(start.findViewById(R.id.sb_appeal_info).findViewById(R.id.parent));
        AppealStatusListActivity list = Robolectric.buildActivity(AppealStatusListActivity.class, nextStarted()).setup().get();
        RecyclerView rows = list.findViewById(com.yz.mall.R.id.recycler);
        // The list fills in after its request returns, so the row count is polled before it is
        // read. Status "1" shows as the trailing 待处理 label.
        TestBackend.waitUntil(() -> rows.getChildCount() == 1);
        assertTrue(((TextView) rows.getChildAt(0).findViewById(android.R.id.text1)).getText().toString().endsWith("待处理"));

        // The Store's appeal is changed after the list was drawn but before the detail opens. The
        // detail must therefore show the new data: status "3" reads 拒绝, together with the refusal
        // text.
        appeal.status = "3";
        appeal.refuseContent = "图片不清晰";
        tap(rows.getChildAt(0));
        AppealStatusDetailActivity detail = Robolectric.buildActivity(AppealStatusDetailActivity.class, nextStarted()).setup().get();
        TestBackend.waitUntil(() -> text(detail, R.id.tv_describe).equals("账号被盗后被人发了广告，请解封"));
        assertEquals("拒绝", text(detail, R.id.tv_check_status));
        assertEquals(REASON, text(detail, R.id.tv_reason));
        assertEquals("图片不清晰", text(detail, R.id.tv_denial_reason));
        RecyclerView pictures = detail.findViewById(R.id.rv);
        // Waits until the one picture row is laid out with a non-zero height, not merely bound.
        TestBackend.waitUntil(() -> pictures.getChildCount() == 1 && pictures.getChildAt(0).getHeight() > 0);
    }

    @Test
    public void aSecondAppealWhileTheFirstWaitsIsTooFrequent() throws Exception {
        // The first appeal is still at status "1", so the second submit must reach the failure
        // title and leave only one appeal in the Store.
        submit("账号被盗后被人发了广告，请解封");
        assertEquals("提交失败", submit("再次申请解封"));
        assertEquals(1, store.appeals.size());
    }

    @Test
    public void aShortDescriptionOrNoPictureSendsNothing() throws Exception {
        // First a two-character description is submitted, then a long one with no picture chosen.
        // Neither may start a screen or reach the backend.
        tap(start.findViewById(R.id.sb_fill).findViewById(R.id.parent));
        AppealFillInformationActivity fill = Robolectric.buildActivity(AppealFillInformationActivity.class, nextStarted()).setup().get();
        assertEquals("账号： 13900000002", text(fill, R.id.tv_account));
        type(fill, R.id.et_fill, "解封");
        tap(fill.findViewById(R.id.btn_submit));
        type(fill, R.id.et_fill, "账号被盗后被人发了广告，请解封");
        tap(fill.findViewById(R.id.btn_submit));
        // With no condition to wait on, settle gives any late request or launch time to appear
        // before the test asserts that none happened.
        settle();
        // The fill screen's own Intent was already taken by nextStarted, so any Intent still
        // queued here would come from the two submits.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(store.appeals.isEmpty() && store.appealUploads.isEmpty());
    }

    /** Fills in the appeal with one picture from the gallery and submits it; returns the result screen's title. */
    private String submit(String description) throws Exception {
        tap(start.findViewById(R.id.sb_fill).findViewById(R.id.parent));
        AppealFillInformationActivity fill = Robolectric.buildActivity(AppealFillInformationActivity.class, nextStarted()).setup().get();
        type(fill, R.id.et_fill, description);
        RecyclerView pictures = fill.findViewById(R.id.pic_Select).findViewById(com.yz.mall.R.id.rv);
        // Tapping the first cell of the picture grid shows a dialog; its tv_file entry starts the
        // pick Intent taken next.
        tap(pictures.getChildAt(0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_file));
        Intent pick = nextStarted();
        // The picked file is a small file in the app's cache directory. It is handed back as a
        // file Uri with RESULT_OK.
        File png = File.createTempFile("appeal", ".png", app.getCacheDir());
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // receiveResult matches the result to the started pick Intent, which is why that Intent is
        // taken before the file is made.
        shadowOf(fill).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        tap(fill.findViewById(R.id.btn_submit));
        Intent result = nextStarted();
        AppealFillInformationResultActivity shown = Robolectric.buildActivity(AppealFillInformationResultActivity.class, result).setup().get();
        return text(shown, R.id.tv_result_title);
    }

    /**
     * Returns the next Intent the application started, polling until one appears. The one-element
     * array lets the lambda keep the value it found. Each call takes one Intent off the queue, so
     * calls must match launches one for one.
     */
    private Intent nextStarted() {
        Intent[] next = new Intent[1];
        TestBackend.waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Idles the main looper 30 times with a 50 ms sleep after each, about 1.5 s in all. Work that
     * posts back to the main thread gets time to land.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Pauses 600 ms, clicks, then runs the tasks the click queued on the main looper. A started
     * Intent or a shown dialog is therefore in place when tap returns.
     */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
