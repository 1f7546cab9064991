/*
 * Robolectric tests that drive the account screens end to end against a stub backend. Before each
 * test, user 10001 is logged in and MOBILE is saved as the account id. Each test starts screens
 * through `start`, which records their controllers in `opened`. It types into fields, taps views
 * and idles the main looper. It follows each hand-off by reading the next started intent from the
 * current screen's shadow and starting that screen in turn. Verification codes are either placed
 * in `store.codes` before they are typed or read back after the app asks the backend for one.
 * Refusals are checked by sleeping, idling, then asserting that the screen is still open and the
 * store is unchanged.
 */
package com.peldetec.yuanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldetec.meta.wxapi.WXEntryActivity;
import com.peldetec.yuanzi.module.common.ui.CommonVerificationCodeNewActivity;
import com.peldetec.yuanzi.module.common.ui.MyBindEmailActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils;
import com.peldetec.yuanzi.module.common.widget.SettingBar;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.io.FileOutputStream;

import stubs.backend.Store;

/** From the profile screen: avatar, nickname and sign-out, phone number, e-mail, login password, WeChat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AccountSecurityJobsTest {
    /**
     * The account id saved in prefs during setUp; the profile, code and confirm screens are
     * expected to show this number as the current account.
     */
    private static final String MOBILE = "13800000001";

    /**
     * Backend state that the tests seed (codes, other users) and read to see what the app sent.
     */
    private Store store;
    /**
     * User 10001; after each action its fields show what the backend accepted.
     */
    private Store.User lin;

    /**
     * Every controller started through `start`, so closeScreens can take each screen down after
     * the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Works from the most recently started screen back to the first.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
    }

    /** Starts the screen as the system does for the intent; it is closed after the test. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Recorded before setup, so a screen whose setup throws is still torn down in
        // closeScreens.
        opened.add(controller);
        return controller.setup().get();
    }

    @Before
    public void setUp() throws Exception {
        store = TestBackend.start().store();
        lin = store.user(10001);
        TestBackend.login(10001);
        PrefTool.putString("accountId", MOBILE);
    }

    @Test
    public void profileTakesAPickedAndCroppedAvatarANewNicknameAndSignsOut() throws Exception {
        MyInfoActivity info = profile();

        // Camera and storage permissions are granted before the avatar row is tapped, so the app's
        // permission checks in the picking flow find them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(info.findViewById(R.id.rl_head_image));
        // The latest dialog is the chooser opened by the avatar tap; its file option must start an
        // ACTION_PICK for result.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_file));
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The picked image is a real 8x8 PNG in the cache dir, returned as the result's data URI;
        // the app must answer by starting the crop request that is read next.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(
                write(new File(info.getCacheDir(), "picked.png")))));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // No cropper runs here, so the test writes a PNG at the output URI the app chose before
        // reporting RESULT_OK with that same URI.
        write(new File(cropped.getPath()));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // The upload runs in the background, so the test polls until the stored avatar changes and
        // then checks its file name.
        TestBackend.waitUntil(() -> lin.userHead.contains("upload-"));
        assertTrue(lin.userHead.endsWith("head.png"));

        tapBar(info, R.id.sb_nickname);
        ModifyNicknameActivity nickname = next(info, ModifyNicknameActivity.class);
        // The nickname screen opens filled with the name loaded for the profile.
        assertEquals("小林", text(nickname, R.id.et_name));
        type(nickname, R.id.et_name, "林间小路");
        tap(nickname.findViewById(R.id.tv_right));
        // The screen finishes only once the save has gone through; the profile row then refreshes
        // on its own, so it is polled as well.
        TestBackend.waitUntil(nickname::isFinishing);
        assertEquals("林间小路", lin.userName);
        TestBackend.waitUntil(() -> "林间小路".equals(bar(info, R.id.sb_nickname).getValue()));

        tap(info.findViewById(R.id.bt_exit));
        // The dialog's confirm button is found by its label in the dialog's view tree.
        tap(button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        assertEquals("", PrefTool.getString("token"));
        Intent home = shadowOf(info).getNextStartedActivity();
        assertEquals(MallActivity.class.getName(), home.getComponent().getClassName());
        // Signing out must clear the token and restart the main screen with
        // FLAG_ACTIVITY_CLEAR_TASK, which drops the signed-in screens from the task.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aNicknameShorterThanFourCharactersIsNotSent() throws Exception {
        // Started directly with the current name as the extra, without going through the profile.
        ModifyNicknameActivity nickname = start(ModifyNicknameActivity.class, new Intent().putExtra("name", "小林"));
        // This entry has three characters (String length 3), one fewer than the four the test name
        // requires.
        type(nickname, R.id.et_name, "小林a");
        tap(nickname.findViewById(R.id.tv_right));
        // The sleep gives any background request time to return before idling; afterwards the
        // screen must still be open and the name unchanged.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(nickname.isFinishing());
        assertEquals("小林", lin.userName);
    }

    @Test
    public void theCodeOfTheOldNumberAndTheNewNumbersOwnCodeMoveTheAccountToIt() throws Exception {
        MyInfoActivity info = profile();
        tapBar(info, R.id.sb_phone);
        ModifyAccountConfirmActivity confirm = next(info, ModifyAccountConfirmActivity.class);
        assertEquals(MOBILE, text(confirm, R.id.tv_account));
        tap(confirm.findViewById(R.id.tv_commit));
        CommonVerificationCodeNewActivity code = next(confirm, CommonVerificationCodeNewActivity.class);
        // The account field is disabled because the code goes to the existing number.
        assertFalse(code.findViewById(R.id.et_account).isEnabled());

        // The code for the old number is placed in the store before it is typed.
        store.codes.put(MOBILE, "246810");
        type(code, R.id.et_code, "246810");
        tap(code.findViewById(R.id.tv_next));
        // The code screen finishes and hands off through an implicit intent, which is resolved by
        // the manifest's filters.
        ModifyAccountActivity modify = nextImplicit(code, ModifyAccountActivity.class);
        type(modify, R.id.et_account, "13700000003");
        tap(modify.findViewById(R.id.bt_get_sms));
        // Requesting a code for the new number makes the backend store one, which the test reads
        // back and types.
        TestBackend.waitUntil(() -> store.codes.containsKey("13700000003"));
        type(modify, R.id.et_code, store.codes.get("13700000003"));
        tap(modify.findViewById(R.id.tv_next));
        TestBackend.waitUntil(modify::isFinishing);
        assertEquals("13700000003", lin.userMobile);

        ModifyAccountSuccessActivity success = next(modify, ModifyAccountSuccessActivity.class);
        assertEquals("您当前的账号修改为:13700000003", text(success, R.id.tv_modify_user_confirm));
        tap(success.findViewById(R.id.tv_commit));
        // Committing the success screen must refresh the profile's phone row and the accountId
        // pref with the new number.
        TestBackend.waitUntil(() -> "13700000003".equals(bar(info, R.id.sb_phone).getValue()));
        assertEquals("13700000003", PrefTool.getString("accountId"));
    }

    @Test
    public void aWrongCodeStopsAtTheCodeScreenAndANumberInUseIsRefused() throws Exception {
        // The code screen is started directly with "4" as its BUNDLE_VERIFY_FROM extra and MOBILE
        // as the account.
        CommonVerificationCodeNewActivity code = codeScreen("4");
        store.codes.put(MOBILE, "246810");
        // 111111 differs from the stored 246810, so no next screen may start and the code screen
        // stays open.
        type(code, R.id.et_code, "111111");
        tap(code.findViewById(R.id.tv_next));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(code).getNextStartedActivity());
        assertFalse(code.isFinishing());

        // The account screen is opened directly with the old code as its extra. The new number's
        // correct code is stored, yet the change must be refused, leaving MOBILE on the account.
        ModifyAccountActivity modify = start(ModifyAccountActivity.class, new Intent().putExtra("oldCode", "246810"));
        store.codes.put("13900000002", "135790");
        type(modify, R.id.et_account, "13900000002");
        type(modify, R.id.et_code, "135790");
        tap(modify.findViewById(R.id.tv_next));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(modify.isFinishing());
        assertEquals(MOBILE, lin.userMobile);
    }

    @Test
    public void aNewAddressWithItsCodeReplacesTheBoundEmail() throws Exception {
        MyInfoActivity info = profile();
        // Loading the profile must have saved the bound address under the bind_email pref.
        assertEquals("lin@example.com", PrefTool.getString("bind_email"));
        tapBar(info, R.id.sb_email);
        MyBindEmailActivity email = next(info, MyBindEmailActivity.class);
        assertEquals("当前绑定邮箱:lin@example.com", text(email, R.id.tv_bind_email));
        tap(email.findViewById(R.id.btn_change_bind_email));
        // The change button must reveal the form for a new address.
        assertEquals(View.VISIBLE, email.findViewById(R.id.ll_bind_email).getVisibility());

        type(email, R.id.et_email, "lin.new@example.com");
        tap(email.findViewById(R.id.bt_get_sms));
        TestBackend.waitUntil(() -> store.codes.containsKey("lin.new@example.com"));
        type(email, R.id.et_code, store.codes.get("lin.new@example.com"));
        tap(email.findViewById(R.id.bt_finish));
        TestBackend.waitUntil(email::isFinishing);
        assertEquals("lin.new@example.com", lin.userEmail);
        assertEquals("lin.new@example.com", PrefTool.getString("bind_email"));
    }

    @Test
    public void theSameAddressIsNotSentAndAnAddressOfAnotherAccountIsRefused() throws Exception {
        // The pref is set by hand because this screen opens without the profile loading it first.
        PrefTool.putString("bind_email", "lin@example.com");
        MyBindEmailActivity email = start(MyBindEmailActivity.class, new Intent());
        tap(email.findViewById(R.id.btn_change_bind_email));
        store.codes.put("lin@example.com", "778899");
        type(email, R.id.et_email, "lin@example.com");
        type(email, R.id.et_code, "778899");
        tap(email.findViewById(R.id.bt_finish));
        // The code is still in the store, which the test takes as proof that nothing was sent for
        // the unchanged address.
        assertEquals("778899", store.codes.get("lin@example.com"));

        store.codes.put("mei@example.com", "556677");
        type(email, R.id.et_email, "mei@example.com");
        type(email, R.id.et_code, "556677");
        tap(email.findViewById(R.id.bt_finish));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // An address held by another account is refused: the screen stays open and both the user's
        // address and the pref keep the old value.
        assertFalse(email.isFinishing());
        assertEquals("lin@example.com", lin.userEmail);
        assertEquals("lin@example.com", PrefTool.getString("bind_email"));
    }

    @Test
    public void settingsCodeAndTwoMatchingEntriesChangeTheLoginPassword() throws Exception {
        SettingActivity settings = start(SettingActivity.class, new Intent());
        tapBar(settings, R.id.sb_change_psd);
        VerifyOldLoginPwdActivity old = next(settings, VerifyOldLoginPwdActivity.class);
        // The old-password screen starts the code screen by itself, before any input, and the code
        // screen comes prefilled with MOBILE.
        CommonVerificationCodeNewActivity code = next(old, CommonVerificationCodeNewActivity.class);
        assertEquals(MOBILE, text(code, R.id.et_account));
        store.codes.put(MOBILE, "424242");
        type(code, R.id.et_code, "424242");
        tap(code.findViewById(R.id.tv_next));
        AmendPasswordActivity amend = nextImplicit(code, AmendPasswordActivity.class);

        type(amend, R.id.et_new, "newpass88");
        // Entries that differ by one character must not be sent, so the stored code stays unused.
        type(amend, R.id.et_new_again, "newpass80");
        tap(amend.findViewById(R.id.bt_finish));
        assertEquals("424242", store.codes.get(MOBILE));
        type(amend, R.id.et_new_again, "newpass88");
        tap(amend.findViewById(R.id.bt_finish));
        TestBackend.waitUntil(amend::isFinishing);
        // The stored password must equal SecurityUtils.getCString of the matching entry.
        assertEquals(SecurityUtils.getCString("newpass88"), lin.password);
    }

    @Test
    public void aCodeAndWechatsAuthorisationBindWechatAndConfirmingUnbindsIt() throws Exception {
        SettingActivity settings = start(SettingActivity.class, new Intent());
        // The settings screen loads the binding state in the background; the test waits until the
        // row shows the unbound label.
        TestBackend.waitUntil(() -> "去绑定".equals(bar(settings, R.id.sb_bind_wechat).getValue()));
        codeForWechat(settings);
        // After the code step, the login_bind_wechat pref must be "isLogin".
        assertEquals("isLogin", PrefTool.getString("login_bind_wechat"));

        wechatAnswers("wx-auth-5201");
        TestBackend.waitUntil(() -> "微信用户5201".equals(bar(settings, R.id.sb_bind_wechat).getValue()));
        assertEquals("wx-auth-5201", lin.wechatOpenId);
        // A successful binding sets the open id from the auth code, shows the derived name, and
        // leaves no code stored for MOBILE.
        assertNull(store.codes.get(MOBILE));

        Thread.sleep(600);
        tapBar(settings, R.id.sb_bind_wechat);
        // Tapping the bound row opens a confirmation; confirming it must unbind and restore the
        // unbound label.
        tap(button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        TestBackend.waitUntil(() -> "去绑定".equals(bar(settings, R.id.sb_bind_wechat).getValue()));
        assertNull(lin.wechatOpenId);
    }

    @Test
    public void aWechatBoundToAnotherAccountIsRefused() throws Exception {
        // Another user already holds this open id, so the binding must be refused.
        store.user(10002).wechatOpenId = "wx-auth-7777";
        SettingActivity settings = start(SettingActivity.class, new Intent());
        TestBackend.waitUntil(() -> "去绑定".equals(bar(settings, R.id.sb_bind_wechat).getValue()));
        codeForWechat(settings);
        wechatAnswers("wx-auth-7777");
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(lin.wechatOpenId);
        // On refusal the open id stays unset and the row keeps the unbound label after idling.
        assertEquals("去绑定", bar(settings, R.id.sb_bind_wechat).getValue());
    }

    /** The profile as the Me tab opens it, once it shows the account. */
    private MyInfoActivity profile() {
        // The test waits until the phone row shows MOBILE, so later steps see loaded account data.
        MyInfoActivity info = start(MyInfoActivity.class, new Intent());
        TestBackend.waitUntil(() -> MOBILE.equals(bar(info, R.id.sb_phone).getValue()));
        return info;
    }

    private CommonVerificationCodeNewActivity codeScreen(String from) {
        return start(CommonVerificationCodeNewActivity.class, new Intent()
                .putExtra(CommonVerificationCodeNewActivity.BUNDLE_VERIFY_FROM, from)
                .putExtra(CommonVerificationCodeNewActivity.BUNDLE_ACCOUNT, MOBILE));
    }

    /** The WeChat row of an unbound account: the code screen, whose code comes back to the settings. */
    private void codeForWechat(SettingActivity settings) {
        tapBar(settings, R.id.sb_bind_wechat);
        // The row starts the code screen for a result. The test starts that screen itself from the
        // same intent and, once it finishes, passes its result code and intent back to settings
        // through receiveResult.
        Intent codeIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        CommonVerificationCodeNewActivity code = start(CommonVerificationCodeNewActivity.class, codeIntent);
        store.codes.put(MOBILE, "909090");
        type(code, R.id.et_code, "909090");
        tap(code.findViewById(R.id.tv_next));
        // A correct code must finish the code screen with a result.
        assertTrue(code.isFinishing());
        shadowOf(settings).receiveResult(codeIntent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
    }

    /** What WeChat does after the user authorises: it starts the app's WXEntryActivity with the SendAuth answer. */
    private void wechatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // 0 is the SDK's success error code, so WXEntryActivity receives a granted authorisation.
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "";
        args.bundle = bundle;
        // send starts an activity in this app's package. That intent is taken from the application
        // shadow and given the wx_token_key extra before WXEntryActivity is built with it.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent delivered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        start(WXEntryActivity.class, delivered);
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The next started intent must name this class explicitly before that screen is started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The implicit intent the screen started, resolved through the manifest's intent filters. */
    private <T extends Activity> T nextImplicit(Activity from, Class<T> type) {
        // The screen finishes before its hand-off is checked, so the test waits for that first.
        TestBackend.waitUntil(from::isFinishing);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Resolved through the package manager, so the manifest's intent filters decide which
        // screen the implicit intent reaches.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(type.getName(), target.activityInfo.name);
        return start(type, intent);
    }

    private static File write(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 ARGB bitmap saved as PNG; the quality value has no effect on lossless PNG.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static SettingBar bar(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void tapBar(Activity activity, int id) {
        // Taps the bar's child with id parent rather than the bar view itself.
        tap(bar(activity, id).findViewById(R.id.parent));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static View button(View root, String text) {
        // A depth-first search that returns the first TextView whose text equals the label, or
        // null if none matches; contentEquals compares any CharSequence, including styled text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = button(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tap(View view) {
        view.performClick();
        // Idling runs the main-looper messages the click posted, such as dialogs and started
        // intents, before the test looks at them.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
