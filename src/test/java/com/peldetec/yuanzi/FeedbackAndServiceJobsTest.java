/*
 * Robolectric tests drive the problem-feedback screen in its feedback and complaint forms, the
 * feedback history, the purchasing department screen, the service-centre questions and the
 * settle-in web form, against a backend started and logged in as 10001 in setUp. A successful
 * submit is detected by the store's advices list growing from two entries to three, with the new
 * entry at index 2. Other outcomes are read from toasts, the latest dialog, started intents and
 * the web view's last loaded URL. Helpers walk the view tree recursively to find views by exact
 * text or by type. choosePicture hands a picture straight to the shown form fragment's
 * onActivityResult, skipping any picker.
 */
package com.peldetec.yuanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.Activity.OnlineService.OnLineServiceCenterDetailActivity;
import com.peldetec.yuanzi.Activity.OnlineService.OnLineServiceCenterListActivity;
import com.peldetec.yuanzi.module.common.Interface.JsInterface;
import com.peldetec.yuanzi.module.mall.activity.SettleInActivity;
import com.vondear.rxtool.RxPhotoTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;
import stubs.backend.Store;

/** Feedback and complaints, the customer-service questions, the purchasing department and the settle-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class FeedbackAndServiceJobsTest {
    /**
     * Backend kept per test for its store and its base URL, which prefixes uploaded and downloaded
     * files.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        TestBackend.login(10001);
    }

    @Test
    public void feedbackWithAPictureIsSentAndItsHistoryShowsTheRepliesWhichClearTheDot() throws Exception {
        ProblemFeedbackActivity feedback = Robolectric.buildActivity(ProblemFeedbackActivity.class,
                new Intent(app, ProblemFeedbackActivity.class)).setup().get();
        // The dot is visible on open while a reply is still unread; the end of this test expects
        // it gone once the reply has been viewed in the history.
        TestBackend.waitUntil(() -> feedback.findViewById(R.id.iv_dot).getVisibility() == View.VISIBLE);

        // Picks the first problem type, stored as problemType 1; the no-type test shows a form
        // without one is not sent.
        tap(feedback.findViewById(R.id.tv_hint1));
        ((TextView) feedback.findViewById(R.id.et_detail)).setText("购物车结算按钮点了没反应");
        ((TextView) feedback.findViewById(R.id.et_phone)).setText("13800000001");
        choosePicture(feedback);
        tap(feedback.findViewById(R.id.btn_submit));
        // Advices start at two, so a third means this submit reached the store; the wait also
        // needs the confirmation dialog.
        TestBackend.waitUntil(() -> backend.store().advices.size() == 3 && dialogWith("好的") != null);
        Store.Advice sent = backend.store().advices.get(2);
        assertEquals(10001, sent.userId);
        assertEquals(1, sent.type);
        assertEquals(1, sent.problemType);
        assertEquals("购物车结算按钮点了没反应", sent.content);
        assertEquals(1, sent.images.size());
        // The uploaded picture is stored under the backend's img/feedback- path prefix.
        assertTrue(sent.images.get(0).startsWith("img/feedback-"));
        tap(dialogWith("好的"));
        // Confirming the dialog closes the form.
        assertTrue(feedback.isFinishing());

        ProblemFeedbackHistoryActivity history = Robolectric.buildActivity(ProblemFeedbackHistoryActivity.class,
                new Intent(app, ProblemFeedbackHistoryActivity.class)).setup().get();
        // The history list is found by type because no id is used for it here.
        RecyclerView rows = find(history.getWindow().getDecorView(), RecyclerView.class);
        TestBackend.waitUntil(() -> texts(rows).contains("已处理"));
        // Rows show the unprocessed feedback first and the processed one second.
        assertTrue(texts(rows.getChildAt(0)).contains("未处理"));
        assertTrue(texts(rows.getChildAt(1)).contains("已处理"));
        // The progress icon of the processed row opens a dialog that holds the reply texts.
        tap(rows.getChildAt(1).findViewById(R.id.iv_progress));
        TestBackend.waitUntil(() -> dialogWith("新版本已发布，请更新后再试。") != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您好，问题已定位，将在下个版本修复。"));

        ProblemFeedbackActivity again = Robolectric.buildActivity(ProblemFeedbackActivity.class,
                new Intent(app, ProblemFeedbackActivity.class)).setup().get();
        // A fresh form reads the reply as seen and hides the dot.
        TestBackend.waitUntil(() -> again.findViewById(R.id.iv_dot).getVisibility() == View.GONE);
    }

    @Test
    public void theSpinnerSwitchesToTheComplaintFormWhichNamesItsTarget() throws Exception {
        ProblemFeedbackActivity feedback = Robolectric.buildActivity(ProblemFeedbackActivity.class,
                new Intent(app, ProblemFeedbackActivity.class)).setup().get();
        // ns_type opens a popup list; item position 1 selects the complaint form, and idling lets
        // the form swap run before form() is read.
        tap(feedback.findViewById(R.id.ns_type));
        ListView list = shadowOf(app).getLatestListPopupWindow().getListView();
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form(feedback) instanceof ProblemComplaintFragment);

        ((TextView) feedback.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) feedback.findViewById(R.id.et_object)).setText("星河数码旗舰店");
        ((TextView) feedback.findViewById(R.id.et_complaint)).setText("客服态度差");
        tap(feedback.findViewById(R.id.btn_submit));
        TestBackend.waitUntil(() -> backend.store().advices.size() == 3);
        Store.Advice sent = backend.store().advices.get(2);
        // Type 2 marks a complaint, against type 1 for the feedback sent by the first test; the
        // et_object text becomes complaintPersonnel.
        assertEquals(2, sent.type);
        assertEquals("星河数码旗舰店", sent.complaintPersonnel);
        assertEquals("客服态度差", sent.content);
    }

    @Test
    @Config(shadows = TextToastShadow.class)
    public void aComplaintRefusedAfterItsPictureWentUpIsSentOnceCorrected() throws Exception {
        ProblemFeedbackActivity feedback = Robolectric.buildActivity(ProblemFeedbackActivity.class,
                new Intent(app, ProblemFeedbackActivity.class)).setup().get();
        tap(feedback.findViewById(R.id.ns_type));
        shadowOf(app).getLatestListPopupWindow().getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) feedback.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) feedback.findViewById(R.id.et_complaint)).setText("太慢 ");
        choosePicture(feedback);
        tap(feedback.findViewById(R.id.btn_submit));
        // The complaint text typed above is three characters counting its trailing space, yet it
        // is refused with the 3-500 character toast, so the space does not count toward the
        // minimum.
        TestBackend.waitUntil(() -> "内容须填写3-500字".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) feedback.findViewById(R.id.et_complaint)).setText("发货太慢");
        tap(feedback.findViewById(R.id.btn_submit));
        TestBackend.waitUntil(() -> backend.store().advices.size() == 3);
        Store.Advice sent = backend.store().advices.get(2);
        assertEquals("发货太慢", sent.content);
        // The second submit still carries the picture chosen before the refusal; it was not chosen
        // again.
        assertEquals(1, sent.images.size());
    }

    @Test
    public void aFormWithoutAProblemTypeOrWithAShortPhoneNumberIsNotSent() throws Exception {
        ProblemFeedbackActivity feedback = Robolectric.buildActivity(ProblemFeedbackActivity.class,
                new Intent(app, ProblemFeedbackActivity.class)).setup().get();
        ((TextView) feedback.findViewById(R.id.et_detail)).setText("页面打不开");
        ((TextView) feedback.findViewById(R.id.et_phone)).setText("13800000001");
        // First submit has no problem type chosen; the second has one but a ten-digit phone
        // number.
        tap(feedback.findViewById(R.id.btn_submit));
        tap(feedback.findViewById(R.id.tv_other));
        ((TextView) feedback.findViewById(R.id.et_phone)).setText("1380000000");
        tap(feedback.findViewById(R.id.btn_submit));
        // Real-time sleep then idle gives any send a chance to land before the store is checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Still the two seeded advices, and the form stays open.
        assertEquals(2, backend.store().advices.size());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void thePurchasingQrCodeIsSavedAndTheServiceCentreAnswersAQuestion() throws Exception {
        BuyDepartmentActivity department = Robolectric.buildActivity(BuyDepartmentActivity.class,
                new Intent(app, BuyDepartmentActivity.class)).setup().get();
        // bitmap is set on the activity once the code image has loaded; saving needs it.
        TestBackend.waitUntil(() -> department.bitmap != null);
        tap(department.findViewById(R.id.save_pic_view));
        // The latest broadcast is the media scan for the saved file under DCIM/Camera.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(scan.getData().getPath().endsWith("DCIM/Camera/caigou.jpg"));

        tap(department.findViewById(R.id.toolbar_iv_right));
        Intent centre = shadowOf(department).getNextStartedActivity();
        assertEquals(OnLineServiceCenterListActivity.class.getName(), centre.getComponent().getClassName());
        OnLineServiceCenterListActivity list = Robolectric.buildActivity(OnLineServiceCenterListActivity.class, centre).setup().get();
        RecyclerView questions = list.findViewById(R.id.recycler);
        // The backend serves two common questions.
        TestBackend.waitUntil(() -> questions.getChildCount() == 2);
        assertEquals("如何申请退款？", ((TextView) questions.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

        // Tapping the second question starts the detail screen with its intent, which is built as
        // is.
        tap(questions.getChildAt(1));
        Intent opened = shadowOf(list).getNextStartedActivity();
        OnLineServiceCenterDetailActivity answer = Robolectric.buildActivity(OnLineServiceCenterDetailActivity.class, opened).setup().get();
        TestBackend.waitUntil(() -> "多久可以发货？".equals(((TextView) answer.findViewById(R.id.tv_qa_q)).getText().toString()));
        assertTrue(((TextView) answer.findViewById(R.id.tv_qa_a)).getText().toString().startsWith("自营商品一般在付款后48小时内发货"));
        // The contact button only shows a toast here.
        tap(answer.findViewById(R.id.btn_contact_us));
        assertEquals("在线客服暂不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settleInUploadsALicencePhotoAndHandsItsAddressToTheForm() throws Exception {
        SettleInActivity settle = openSettleIn();
        android.webkit.WebView page = webPage(settle);
        // The page exposes its bridge under the JavaScript name android; getUserId returns the
        // logged-in user as a string.
        JsInterface form = (JsInterface) shadowOf(page).getJavascriptInterface("android");
        assertEquals("10001", form.getUserId());

        // showImgDialog shows a chooser; its tv_file entry starts a pick for result, whose result
        // is delivered below.
        form.showImgDialog();
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_file));
        Intent pick = shadowOf(settle).getNextStartedActivityForResult().intent;
        // A small temp file stands for the chosen licence photo.
        File licence = File.createTempFile("licence", ".png", app.getCacheDir());
        Files.write(licence.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});
        shadowOf(settle).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(licence)));
        // After the upload the app passes the stored file's URL back into the page through a
        // getfile call, prefixed with the backend's img/settle- path.
        String handedOver = "javascript:getfile('" + backend.url() + "img/settle-";
        TestBackend.waitUntil(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith(handedOver));
    }

    @Test
    public void aLinkOnTheSettleInSiteStaysInTheFormAndALinkElsewhereGoesToTheBrowser() throws Exception {
        SettleInActivity settle = openSettleIn();
        android.webkit.WebView page = webPage(settle);
        android.webkit.WebViewClient client = shadowOf(page).getWebViewClient();
        // A link on the settle-in host is loaded in the page itself.
        client.shouldOverrideUrlLoading(page, "https://mall.shop.example/step2");
        assertEquals("https://mall.shop.example/step2", shadowOf(page).getLastLoadedUrl());
        // A link to another host leaves the last loaded URL unchanged and starts an ACTION_VIEW
        // intent instead.
        client.shouldOverrideUrlLoading(page, "https://elsewhere.example/page");
        assertEquals("https://mall.shop.example/step2", shadowOf(page).getLastLoadedUrl());
        assertEquals(Intent.ACTION_VIEW, shadowOf(settle).getNextStartedActivity().getAction());
    }

    @Test
    public void theFormRetitlesTheTopRightLinkAndKeepsItsColourWhenItCannotReadTheNewOne() throws Exception {
        SettleInActivity settle = openSettleIn();
        JsInterface form = (JsInterface) shadowOf(webPage(settle)).getJavascriptInterface("android");
        form.changeTitleDesc("申请进度", "#1E90FF");
        shadowOf(Looper.getMainLooper()).idle();
        // A parsed #1E90FF gives the opaque colour 0xFF1E90FF, alpha added as FF.
        assertEquals(0xFF1E90FF, settle.getTvTitleRight().getCurrentTextColor());
        // rgb(255,0,0) cannot be parsed as a colour: the title text still changes, but the earlier
        // colour 0xFF1E90FF stays.
        form.changeTitleDesc("入驻须知", "rgb(255,0,0)");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("入驻须知", settle.getTvTitleRight().getText().toString());
        assertEquals(0xFF1E90FF, settle.getTvTitleRight().getCurrentTextColor());
    }

    @Test
    public void anUnknownQuestionSaysThereIsNoAnswer() {
        // Question id 99 has no answer in the backend, so a toast shows and the answer text stays
        // empty.
        OnLineServiceCenterDetailActivity answer = Robolectric.buildActivity(OnLineServiceCenterDetailActivity.class,
                new Intent(app, OnLineServiceCenterDetailActivity.class).putExtra("commonQuestionId", "99")).setup().get();
        TestBackend.waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) answer.findViewById(R.id.tv_qa_a)).getText().toString());
    }

    /** The settle-in form, as the purchasing department opens it. */
    private SettleInActivity openSettleIn() throws InterruptedException {
        // Reaches the settle-in screen through its button, so the form gets the intent and extras
        // the department screen builds.
        BuyDepartmentActivity department = Robolectric.buildActivity(BuyDepartmentActivity.class,
                new Intent(app, BuyDepartmentActivity.class)).setup().get();
        tap(department.findViewById(R.id.btn_settle_in));
        return Robolectric.buildActivity(SettleInActivity.class, shadowOf(department).getNextStartedActivity()).setup().get();
    }

    private static android.webkit.WebView webPage(SettleInActivity settle) {
        // The layout holds a web view wrapper; getView returns the platform WebView that
        // Robolectric shadows.
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) settle.findViewById(R.id.web)).getView();
    }

    /** The form gets a small picture as if chosen from the gallery. */
    private void choosePicture(ProblemFeedbackActivity feedback) throws Exception {
        File picture = File.createTempFile("shot", ".png", app.getCacheDir());
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Calls the shown form's onActivityResult with the gallery request code, as the picker
        // result would.
        form(feedback).onActivityResult(RxPhotoTool.GET_IMAGE_FROM_PHONE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private static Fragment form(ProblemFeedbackActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The primary navigation fragment of the host's child manager is the form shown now,
        // feedback or complaint.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static View dialogWith(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null until the latest dialog is showing, so waits retry instead of failing.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return textView(dialog.getWindow().getDecorView(), text);
    }

    private static TextView textView(View root, String text) {
        // Exact text match, depth first; the first match in tree order wins.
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
     * Every TextView text in the tree, in pre-order, the root included.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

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

    /**
     * First view of the type in depth-first order, the root itself checked first.
     */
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

    private static void tap(View view) throws InterruptedException {
        // 600 ms in real time clears the app's 500 ms repeat-tap window; idle then runs the main
        // looper tasks already due.
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aChosenPictureShowsBesideTheAddTileUntilDeleted() throws Exception {
        ProblemFeedbackActivity feedback = Robolectric.buildActivity(ProblemFeedbackActivity.class,
                new Intent(app, ProblemFeedbackActivity.class)).setup().get();
        choosePicture(feedback);
        // The picture tiles are the RecyclerView inside the ps view.
        RecyclerView tiles = find(feedback.findViewById(R.id.ps), RecyclerView.class);
        TestBackend.waitUntil(() -> tiles.getChildCount() == 2);
        // Index 0 is the add tile and index 1 the chosen picture, which must lie to its right and
        // within the list's width.
        View add = tiles.getChildAt(0);
        View chosen = tiles.getChildAt(1);
        assertTrue(chosen.getLeft() >= add.getRight() && chosen.getRight() <= tiles.getWidth());
        // The add tile shows no delete icon.
        assertFalse(add.findViewById(R.id.iv_del).isShown());
        tap(chosen.findViewById(R.id.iv_del));
        // Deleting needs a confirmation, after which only the add tile remains.
        tap(dialogWith("确认"));
        TestBackend.waitUntil(() -> tiles.getChildCount() == 1);
    }

    @Test
    public void theSettleInAgreementIsDownloadedIntoThePictures() throws Exception {
        JsInterface form = (JsInterface) shadowOf(webPage(openSettleIn())).getJavascriptInterface("android");
        // A device creates the providers of the manifest as the process starts; Robolectric leaves that to the test.
        android.content.pm.ProviderInfo declared = app.getPackageManager().resolveContentProvider(app.getPackageName() + ".com.liulishuo.okdownload", 0);
        Robolectric.buildContentProvider(Class.forName(declared.name).asSubclass(android.content.ContentProvider.class)).create(declared);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // 1000 blocks each for total, free and available space on the pictures directory.
        org.robolectric.shadows.ShadowStatFs.registerStats(pictures, 1000, 1000, 1000); // room for the download
        form.getDownLoadParams(backend.url() + "img/settle-agreement.png");
        // The toast names the file saved in the pictures directory, whose name is checked below.
        TestBackend.waitUntil(() -> "下载完成，文件地址为相册目录下 三方商城协议.pdf".equals(ShadowToast.getTextOfLatestToast()));
        File agreement = new File(pictures, "三方商城协议.pdf");
        assertTrue(agreement.length() > 0);
    }
}
