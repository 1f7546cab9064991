/*
 * Drives the login screen, the code-verification step, the register page, the WeChat entry and the
 * forgotten-password screen under Robolectric against a stub backend. Each outcome is checked both
 * on screen and in the backend's Store (tokens, users, codes) and PrefTool. Every test gets a
 * fresh backend from setUp, builds activities with Robolectric, fills fields with type and presses
 * views with tap. It then takes the intent the app started with nextStarted and feeds it into the
 * next activity it builds. Results that arrive asynchronously are awaited with
 * TestBackend.waitUntil, or with settle when the screen shows nothing to wait on.
 */
package com.peldetec.yuanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.peldetec.meta.wxapi.WXEntryActivity;
import com.peldetec.yuanzi.Activity.Appeal.AppealStartListAcitvity;
import com.peldetec.yuanzi.Fragment.LoginFragment;
import com.peldetec.yuanzi.Fragment.RegisterFragment;
import com.peldetec.yuanzi.module.common.ui.CommonVerificationCodeNewActivity;
import com.peldetec.yuanzi.module.common.ui.WebActivity;
import com.peldetec.yuanzi.module.common.utils.HistoryUserUtils;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import stubs.backend.Store;

/** Log in (with the code step), register, WeChat first login, forgotten password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp", shadows = TextToastShadow.class)
public class LoginJobsTest {
    /**
     * Intent action the app uses to open the home; assertOpensTheHome checks both this action and
     * that it resolves to MallActivity.
     */
    private static final String MAIN_ACTION = "com.yz.mall.app.main";
    /**
     * Replaced in setUp before every test. store is the backend's in-memory state, which tests
     * both seed and inspect; store.tokens maps an issued token to its user id.
     */
    private BackendServer server;
    private Store store;
    private Application app;

    /**
     * Starts a new backend and grants external storage read and write, so code that checks those
     * permissions finds them granted.
     */
    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        store = server.store();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    // Login

    @Test
    public void loginOnATrustedDeviceStoresTheTokenRemembersTheAccountAndOpensTheHome() throws Exception {
        // The tests treat 13800000001 / 123456 as user 10001 on a device the backend already
        // trusts, so the login goes straight to the home with no code step.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, "13800000001");
        type(login, R.id.etPassword, "123456");
        // Ticking the remember-password box is what the test relies on for the account to be
        // written to the history file checked below.
        tap(login.findViewById(R.id.ckUserPwd));
        tap(login.findViewById(R.id.btn_login));

        assertOpensTheHome(nextStarted());
        // The token saved in PrefTool must be a key in the backend's token map pointing at 10001,
        // so the app kept exactly the token the server issued.
        assertEquals(10001L, (long) store.tokens.get(PrefTool.getString("token")));
        assertEquals("10001", PrefTool.getString("userid"));
        // Canonical paths are compared so that a symlink cannot make a file outside the app's data
        // directory pass the prefix check.
        java.io.File remembered = new java.io.File(HistoryUserUtils.INSTANCE.getPath());
        assertTrue("the password is kept in the app's own storage", remembered.exists()
                && remembered.getCanonicalPath().startsWith(app.getDataDir().getCanonicalPath()));

        // A second LoginActivity stands in for a later launch; expanding the account list and
        // picking the remembered number must fill the password from history.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(again.findViewById(R.id.iv_expand_user));
        LoginFragment fragment = fragment(again, LoginFragment.class);
        tap(find(fragment.getPopupWindow().getContentView(), "13800000001"));
        assertEquals("123456", text(again, R.id.etPassword));
    }

    @Test
    public void anUnknownDeviceLogsInWithTheCodeSentToTheBoundEmailAndIsTrustedAfterwards() throws Exception {
        // 13900000002 is user 10002, whose device is not trusted, so the password login stops at
        // the verification screen and no token is saved yet.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, "13900000002");
        type(login, R.id.etPassword, "abc12345");
        tap(login.findViewById(R.id.btn_login));
        Intent codeStep = nextStarted();
        assertEquals(CommonVerificationCodeNewActivity.class.getName(), codeStep.getComponent().getClassName());
        assertEquals("", PrefTool.getString("token"));

        CommonVerificationCodeNewActivity verify = Robolectric.buildActivity(CommonVerificationCodeNewActivity.class, codeStep).setup().get();
        tap(verify.findViewById(R.id.bt_get_sms));
        TestBackend.waitUntil(() -> store.codes.containsKey("mei@example.com"));
        // A five-digit code is tried first, then a wrong six-digit one; neither may log in.
        type(verify, R.id.et_code, "12345");
        tap(verify.findViewById(R.id.tv_next));
        String code = store.codes.get("mei@example.com");
        // Whichever of 000000 and 111111 differs from the real code is typed, so the wrong attempt
        // can never match by chance.
        type(verify, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        tap(verify.findViewById(R.id.tv_next));
        // The refusal shows nothing the test could wait on, so settle gives it 1.5 s before
        // checking that no token was stored.
        settle();
        assertEquals("", PrefTool.getString("token"));

        // With the real code the home opens, the token maps to 10002, and the device id
        // "robolectric" is added to the user's trusted devices for later logins.
        type(verify, R.id.et_code, code);
        tap(verify.findViewById(R.id.tv_next));
        assertOpensTheHome(nextStarted());
        assertEquals(10002L, (long) store.tokens.get(PrefTool.getString("token")));
        assertTrue(store.user(10002).trustDevices.contains("robolectric"));
    }

    @Test
    public void aBannedAccountIsOfferedTheAppealOnBothLoginPaths() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, "13900000002");
        type(login, R.id.etPassword, "abc12345");
        tap(login.findViewById(R.id.btn_login));
        CommonVerificationCodeNewActivity verify = Robolectric.buildActivity(CommonVerificationCodeNewActivity.class, nextStarted()).setup().get();
        tap(verify.findViewById(R.id.bt_get_sms));
        TestBackend.waitUntil(() -> store.codes.containsKey("mei@example.com"));
        // The ban reason is set after the code was sent but before it is checked, so it is the
        // verification step that reports the ban; a non-null isDelete text marks the account
        // banned.
        store.user(10002).isDelete = "发布违规信息";
        type(verify, R.id.et_code, store.codes.get("mei@example.com"));
        tap(verify.findViewById(R.id.tv_next));
        // The code screen finishes, and the latest dialog contains a view whose text starts with
        // the ban-notice title.
        TestBackend.waitUntil(verify::isFinishing);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "封号提示"));

        // The login screen is still open, so logging in again now meets the ban at the password
        // step. The test waits for a dialog other than the first one, then taps its appeal button.
        Dialog first = ShadowDialog.getLatestDialog();
        tap(login.findViewById(R.id.btn_login));
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != first);
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去申诉"));
        // The appeal screen gets mobile and password inside a Bundle stored under the key
        // "bundle", and still no token is saved.
        Intent appeal = nextStarted();
        assertEquals(AppealStartListAcitvity.class.getName(), appeal.getComponent().getClassName());
        Bundle bundle = appeal.getBundleExtra("bundle");
        assertEquals("13900000002", bundle.getString("user_mobile"));
        assertEquals("abc12345", bundle.getString("user_password"));
        assertEquals("", PrefTool.getString("token"));
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldLogsNobodyIn() throws Exception {
        // The first tap has an empty password, the second a wrong one. After settle, neither
        // started an activity and the backend issued no token at all.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, "13800000001");
        tap(login.findViewById(R.id.btn_login));
        type(login, R.id.etPassword, "654321");
        tap(login.findViewById(R.id.btn_login));
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", PrefTool.getString("token"));
        assertTrue(store.tokens.isEmpty());
    }

    // Register

    @Test
    public void registeringWithTheSmsCodeAndAnInviteCodeMakesTheAccountAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((ViewPager) login.findViewById(R.id.vp)).setCurrentItem(1);
        // Page 1 of the ViewPager is the register tab; its fields are reached through the
        // RegisterFragment's own view, not the activity.
        View page = fragment(login, RegisterFragment.class).requireView();
        type(page, com.yz.mall.R.id.et_phone, "13700000003");
        tap(page.findViewById(R.id.bt_get_sms));
        TestBackend.waitUntil(() -> store.codes.containsKey("13700000003"));
        type(page, R.id.et_sms, store.codes.get("13700000003"));
        type(page, R.id.et_password, "abc12345");
        type(page, R.id.et_password_again, "abc12345");
        type(page, R.id.et_invite, "LIN001");
        // This first register tap comes before the agreement checkbox cb_read is ticked, so no
        // user may exist yet.
        tap(page.findViewById(R.id.bt_register));
        assertNull(store.userByAccount("13700000003"));

        tap(page.findViewById(R.id.cb_read));
        tap(page.findViewById(R.id.bt_register));
        assertOpensTheHome(nextStarted());
        Store.User user = store.userByAccount("13700000003");
        // The stored password is SecurityUtils.getCString of the plain one. Invite code LIN001
        // links the new user to inviter 10001, and the saved userid and token both point at the
        // new user.
        assertEquals(SecurityUtils.getCString("abc12345"), user.password);
        assertEquals(Long.valueOf(10001), user.inviterId);
        assertEquals(String.valueOf(user.userId), PrefTool.getString("userid"));
        assertEquals(user.userId, (long) store.tokens.get(PrefTool.getString("token")));
    }

    @Test
    public void aRegisteredNumberGoesToTheLoginTabAndTheLinksAndTheScannerFillTheirParts() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((ViewPager) login.findViewById(R.id.vp)).setCurrentItem(1);
        RegisterFragment register = fragment(login, RegisterFragment.class);
        View page = register.requireView();

        // The scanner's answer is delivered as an activity result whose codedContent extra carries
        // the scanned link.
        tap(page.findViewById(R.id.iv_scan_code));
        Intent scan = nextStarted();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(login).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("codedContent", "https://app.example/invite/000000010002"));
        // The link must resolve to invite code MEI002 in the invite field, and the field is then
        // disabled so it cannot be edited.
        TestBackend.waitUntil(() -> text(page, R.id.et_invite).equals("MEI002") && !page.findViewById(R.id.et_invite).isEnabled());

        // Of the agreement text's clickable spans, only the one ending at the very end of the text
        // is clicked. It must open WebActivity with the privacy-policy URL.
        TextView read = page.findViewById(R.id.tv_read);
        Spanned links = (Spanned) read.getText();
        for (ClickableSpan link : links.getSpans(0, links.length(), ClickableSpan.class)) {
            if (links.getSpanEnd(link) == links.length()) {
                link.onClick(read);
            }
        }
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(login.getString(R.string.net_private_policy), web.getStringExtra("url"));

        // For an already registered number, asking for a code sends none. Instead the pager
        // switches to the login tab with the number copied into etPhone.
        type(page, com.yz.mall.R.id.et_phone, "13800000001");
        tap(page.findViewById(R.id.bt_get_sms));
        TestBackend.waitUntil(() -> ((ViewPager) login.findViewById(R.id.vp)).getCurrentItem() == 0);
        assertEquals("13800000001", text(login, R.id.etPhone));
        assertFalse(store.codes.containsKey("13800000001"));
    }

    // WeChat first login

    @Test
    public void aNewWechatUserBindsANewNumberSetsAPasswordAndIsLoggedIn() throws Exception {
        // The stub backend keys the new user's wechatOpenId by the WeChat code, as the check below
        // shows. An unknown open id makes the app start the bind_mobile action, which must resolve
        // to BindMobileActivity.
        Intent bind = wechatAnswers("wx-first-login", BaseResp.ErrCode.ERR_OK);
        assertEquals("com.yz.mall.app.bind_mobile", bind.getAction());
        assertEquals(BindMobileActivity.class.getName(),
                app.getPackageManager().resolveActivity(bind, 0).activityInfo.name);

        BindMobileActivity mobile = Robolectric.buildActivity(BindMobileActivity.class, bind).setup().get();
        type(mobile, com.yz.mall.R.id.et_phone, "13600000006");
        tap(mobile.findViewById(R.id.bt_get_sms));
        TestBackend.waitUntil(() -> store.codes.containsKey("13600000006"));
        type(mobile, R.id.et_sms, store.codes.get("13600000006"));
        tap(mobile.findViewById(R.id.btn_next));
        Intent password = nextStarted();
        assertEquals(BindWechatPsdActivity.class.getName(), password.getComponent().getClassName());

        BindWechatPsdActivity psd = Robolectric.buildActivity(BindWechatPsdActivity.class, password).setup().get();
        // A four-character password is refused without starting anything. Six characters pass, and
        // MallActivity is then started by component rather than by MAIN_ACTION.
        type(psd, R.id.et_psd, "abc1");
        tap(psd.findViewById(R.id.btn_ok));
        assertNull(shadowOf(app).getNextStartedActivity());
        type(psd, R.id.et_psd, "abc123");
        tap(psd.findViewById(R.id.btn_ok));
        assertEquals(MallActivity.class.getName(), nextStarted().getComponent().getClassName());
        Store.User user = store.userByAccount("13600000006");
        // The new account holds both the open id and the hashed password, and the saved token
        // belongs to it.
        assertEquals("wx-first-login", user.wechatOpenId);
        assertEquals(SecurityUtils.getCString("abc123"), user.password);
        assertEquals(user.userId, (long) store.tokens.get(PrefTool.getString("token")));
    }

    @Test
    public void aWechatUserBindingAnExistingNumberWithAWrongCodeIsRefusedThenLoggedInToThatAccount() throws Exception {
        // wx-lin is bound to the existing number 13800000001. A wrong SMS code leaves user 10001
        // without an open id, while the right one binds it and logs that user in.
        BindMobileActivity mobile = Robolectric.buildActivity(BindMobileActivity.class,
                wechatAnswers("wx-lin", BaseResp.ErrCode.ERR_OK)).setup().get();
        type(mobile, com.yz.mall.R.id.et_phone, "13800000001");
        tap(mobile.findViewById(R.id.bt_get_sms));
        TestBackend.waitUntil(() -> store.codes.containsKey("13800000001"));
        String code = store.codes.get("13800000001");
        // Same collision-free wrong code as in the email test: whichever of 000000 and 111111
        // differs from the real one.
        type(mobile, R.id.et_sms, code.equals("000000") ? "111111" : "000000");
        tap(mobile.findViewById(R.id.btn_next));
        settle();
        assertNull(store.user(10001).wechatOpenId);

        type(mobile, R.id.et_sms, code);
        tap(mobile.findViewById(R.id.btn_next));
        assertEquals(MallActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("wx-lin", store.user(10001).wechatOpenId);
        assertEquals(10001L, (long) store.tokens.get(PrefTool.getString("token")));
    }

    @Test
    public void aBoundWechatUserOnAnUnknownDeviceGivesTheCodeTheServerSentAndTheLoginScreenOpensTheHome() throws Exception {
        // User 10002 is pre-bound to wx-mei but its device is untrusted, so the WeChat login ends
        // at the verification screen, marked with BUNDLE_VERIFY_FROM "5".
        store.user(10002).wechatOpenId = "wx-mei";
        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent codeStep = wechatAnswers("wx-mei", BaseResp.ErrCode.ERR_OK);
        assertEquals("5", codeStep.getStringExtra(CommonVerificationCodeNewActivity.BUNDLE_VERIFY_FROM));
        CommonVerificationCodeNewActivity verify = Robolectric.buildActivity(CommonVerificationCodeNewActivity.class, codeStep).setup().get();
        // No get-code tap is made: the backend already put the code under the bound email during
        // the WeChat login itself.
        type(verify, R.id.et_code, store.codes.get("mei@example.com"));
        tap(verify.findViewById(R.id.tv_next));
        assertEquals(MallActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(verify.isFinishing());
        assertEquals(10002L, (long) store.tokens.get(PrefTool.getString("token")));
        assertTrue(store.user(10002).trustDevices.contains("robolectric"));
    }

    @Test
    public void cancellingTheWechatLoginGoesBackToTheLoginScreen() throws Exception {
        // A cancelled auth carries an empty code, and WXEntryActivity sends the user back to
        // LoginActivity with no token saved.
        Intent back = wechatAnswers("", BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("", PrefTool.getString("token"));
    }

    // Forgotten password

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToTheBoundEmail() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // On this screen tv_agreement is the control that opens ForgetActivity.
        tap(login.findViewById(R.id.tv_agreement));
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, nextStarted()).setup().get();
        type(forget, com.yz.mall.R.id.et_phone, "13900000002");
        tap(forget.findViewById(R.id.bt_get_sms));
        // For an account with a bound email, the code request answers with a dialog saying the
        // code went to the email, and the code is stored under that address.
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "验证码已发送到您的邮箱"));
        type(forget, R.id.et_sms, store.codes.get("mei@example.com"));
        type(forget, R.id.et_password, "newpass1");
        // Mismatched passwords keep the screen open. Only once they match does the reset finish
        // the screen and store the hash of newpass1.
        type(forget, R.id.et_password_again, "newpass2");
        tap(forget.findViewById(R.id.bt_finish));
        assertFalse(forget.isFinishing());

        type(forget, R.id.et_password_again, "newpass1");
        tap(forget.findViewById(R.id.bt_finish));
        TestBackend.waitUntil(forget::isFinishing);
        assertEquals(SecurityUtils.getCString("newpass1"), store.user(10002).password);
    }

    @Test
    public void aWrongCodeLeavesTheForgottenPasswordAsItWas() throws Exception {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forget, com.yz.mall.R.id.et_phone, "13800000001");
        tap(forget.findViewById(R.id.bt_get_sms));
        TestBackend.waitUntil(() -> store.codes.containsKey("lin@example.com"));
        String code = store.codes.get("lin@example.com");
        type(forget, R.id.et_sms, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.et_password, "newpass1");
        type(forget, R.id.et_password_again, "newpass1");
        tap(forget.findViewById(R.id.bt_finish));
        settle();
        assertFalse(forget.isFinishing());
        assertEquals(SecurityUtils.getCString("123456"), store.user(10001).password);
    }

    /** WeChat's answer to the login request, delivered as the WeChat app delivers it; returns what the app opens. */
    private Intent wechatAnswers(String code, int errCode) throws Exception {
        // Serialises a SendAuth.Resp into a Bundle and sends it with MMessageActV2.send, which
        // starts an activity in this app's package. The started intent is then run as a
        // WXEntryActivity, and the next intent it starts is returned.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        args.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        MMessageActV2.send(app, args);
        // getNextStartedActivity also removes the delivered intent from the queue, so the
        // nextStarted at the end returns what WXEntryActivity started, not this delivery.
        Intent delivered = shadowOf(app).getNextStartedActivity();
        // The intent resolves to a manifest alias: its targetActivity, not its name, is
        // WXEntryActivity.
        assertEquals(WXEntryActivity.class.getName(),
                app.getPackageManager().resolveActivity(delivered, 0).activityInfo.targetActivity);
        Robolectric.buildActivity(WXEntryActivity.class, delivered).setup();
        return nextStarted();
    }

    private void assertOpensTheHome(Intent intent) {
        assertEquals(MAIN_ACTION, intent.getAction());
        assertEquals(MallActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    /** Lets an answer the screen shows nothing for arrive (1.5 s). */
    private static void settle() throws InterruptedException {
        // 30 rounds of idling the main looper, then sleeping 50 ms, give 30 × 50 = 1500 ms for a
        // backend reply and the main-thread work it posts.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private Intent nextStarted() {
        // A lambda cannot assign a local, so a one-element array carries the intent out. Since
        // getNextStartedActivity removes what it returns, each started intent is handed out once.
        Intent[] next = new Intent[1];
        TestBackend.waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(LoginActivity activity, Class<T> type) {
        // Returns the first attached fragment of the given type, and fails the test rather than
        // returning null when none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search returning the first TextView whose text starts with the prefix, or null.
     * Prefix matching lets dialog checks name only a title or a button's opening words.
     */
    private static View find(View root, String startOfText) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(startOfText)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), startOfText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tap(View view) throws InterruptedException {
        // The real-time pause spaces taps apart, and idling afterwards runs whatever the click
        // posted to the main looper before the caller asserts.
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Login: the screen's own check

    @Test
    public void anEmptyPasswordIsToldInACentredToast() throws Exception {
        // The empty password is caught by the screen itself before any request, and no activity is
        // started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, "13800000001");
        tap(login.findViewById(R.id.btn_login));
        TestBackend.waitUntil(() -> "请输入密码".equals(ShadowToast.getTextOfLatestToast()));
        Toast toast = ShadowToast.getLatestToast();
        // The toast must be centred, with a #313131 ColorDrawable background and white message
        // text.
        assertEquals(Gravity.CENTER, toast.getGravity());
        assertEquals(Color.parseColor("#313131"), ((ColorDrawable) toast.getView().getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) toast.getView().findViewById(android.R.id.message)).getCurrentTextColor());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
