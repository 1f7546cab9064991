/*
 * Drives the security screens reached from settings (trusted devices, account deletion, privacy
 * switches, push, and the trade PIN) against a stub store, with user 10001 logged in and the
 * account pref set to MOBILE before each test. Tests change Store.User fields directly to set the
 * server state, act through the screens, then read the same fields back or wait with
 * TestBackend.waitUntil until the asynchronous requests land. Every screen is built through start,
 * which records its controller so that closeScreens can tear all of them down after the test,
 * newest first. Follow-on screens are taken from the started-intent queue by next, which checks
 * the target class before building it.
 */
package com.peldetec.yuanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.peldetec.yuanzi.module.common.ui.AccountLogoutSuccessActivity;
import com.peldetec.yuanzi.module.common.ui.CommonVerificationCodeNewActivity;
import com.peldetec.yuanzi.module.common.ui.LogoutUserAccountActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils;
import com.peldetec.yuanzi.module.common.widget.SettingBar;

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

import java.util.ArrayList;
import java.util.List;

import stubs.backend.Store;

/** From the settings screen: trusted devices, account deletion, privacy and push, the trade password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SecuritySettingsJobsTest {
    /**
     * The account the code screens send to; the same code is put into store.codes before it is
     * typed, so the backend accepts it.
     */
    private static final String MOBILE = "13800000001";
    private static final String ID_CARD = "110101199003071234";

    private Store store;
    private Store.User lin;
    private String token;

    /**
     * Controllers of every screen started by start, in start order; closeScreens walks it in
     * reverse.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                // Each screen is paused, stopped and destroyed in turn, so the lifecycle ends as
                // the system would end it.
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
    }

    /** Starts the screen as the system does for the intent; it is closed after the test. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Recorded before setup runs, so a screen whose setup throws is still in the list when the
        // test ends.
        opened.add(controller);
        return controller.setup().get();
    }

    @Before
    public void setUp() throws Exception {
        // A fresh store for each test; lin is the store's own user object, so field changes made
        // here are what the backend serves.
        store = TestBackend.start().store();
        lin = store.user(10001);
        token = TestBackend.login(10001);
        // The code and PIN screens read the account from this pref; the verify screen shows it
        // masked.
        PrefTool.putString("accountId", MOBILE);
    }

    @Test
    public void anotherTrustedDeviceIsRemovedAndTheListReloads() throws Exception {
        // Adds a second trusted device with a login time, so the list has two rows.
        lin.trustDevices.add("Pixel 8");
        lin.deviceLoginTimes.put("Pixel 8", "2024-05-02 09:30:00");
        // Maps the session token to the device name, which marks that device as the one in use.
        store.tokenDevices.put(token, "robolectric");
        DeviceManagerActivity devices = open(settings(), R.id.sb_device_manage, DeviceManagerActivity.class);
        LinearLayout list = devices.findViewById(R.id.llContainer);
        // Rows are added after an asynchronous load; the device in use is row 0 and only it shows
        // the current tag.
        TestBackend.waitUntil(() -> list.getChildCount() == 2);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_current_device).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_current_device).getVisibility());

        tap(list.getChildAt(1).findViewById(R.id.rl_device));
        // The detail is opened for a result, so the intent is read from the for-result queue.
        Intent detailIntent = shadowOf(devices).getNextStartedActivityForResult().intent;
        DeviceManageDetailActivity detail = start(DeviceManageDetailActivity.class, detailIntent);
        assertEquals("Pixel 8", text(detail, R.id.tvDeviceName));
        assertEquals("2024-05-02 09:30:00", text(detail, R.id.tvLateLoginTime));
        tap(detail.findViewById(R.id.tvDeleteDevice));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        TestBackend.waitUntil(detail::isFinishing);
        // After the delete and its confirmation only the device in use is left in the user's
        // trusted list.
        assertEquals(java.util.List.of("robolectric"), lin.trustDevices);

        // Hands the detail's result code back to the list by hand, since a separately built
        // activity does not deliver it; the list then reloads and shows one row.
        shadowOf(devices).receiveResult(detailIntent, shadowOf(detail).getResultCode(), null);
        TestBackend.waitUntil(() -> list.getChildCount() == 1);
        assertEquals("robolectric", text(list.getChildAt(0), R.id.tv_device_name));
    }

    @Test
    public void theDeviceInUseOffersNoDelete() throws Exception {
        store.tokenDevices.put(token, "robolectric");
        DeviceManagerActivity devices = open(settings(), R.id.sb_device_manage, DeviceManagerActivity.class);
        LinearLayout list = devices.findViewById(R.id.llContainer);
        TestBackend.waitUntil(() -> list.getChildCount() == 1);
        tap(list.getChildAt(0).findViewById(R.id.rl_device));
        DeviceManageDetailActivity detail = start(DeviceManageDetailActivity.class, shadowOf(devices).getNextStartedActivityForResult().intent);
        assertEquals(View.GONE, detail.findViewById(R.id.tvDeleteDevice).getVisibility());
    }

    @Test
    public void agreeingTheCodeAndTheConfirmationDeleteTheAccountAndLeaveForTheHome() throws Exception {
        // A home screen is started first, so one exists under the deletion screens.
        start(MallActivity.class, new Intent());
        SettingActivity settings = settings();
        tapBar(settings, R.id.sb_code_logout);
        TestBackend.waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        LogoutUserAccountActivity logout = next(settings, LogoutUserAccountActivity.class);
        tap(logout.findViewById(R.id.tv_confirm));
        CommonVerificationCodeNewActivity code = next(logout, CommonVerificationCodeNewActivity.class);
        // The code is stored on the backend only now, just before it is typed.
        store.codes.put(MOBILE, "606060");
        type(code, R.id.et_code, "606060");
        tap(code.findViewById(R.id.tv_next));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Deletion removes the user from the store and makes the old token resolve to no user.
        TestBackend.waitUntil(() -> store.user(10001) == null);
        assertNull(store.userByToken(token));

        TestBackend.waitUntil(() -> shadowOf(code).peekNextStartedActivity() != null);
        // The local token pref is emptied once the deletion succeeds.
        assertEquals("", PrefTool.getString("token"));
        AccountLogoutSuccessActivity done = next(code, AccountLogoutSuccessActivity.class);
        tap(done.findViewById(R.id.tv_exit));
        // Leaving the success screen starts the home from the application context with page 3.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MallActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(3, home.getIntExtra("page", 0));
    }

    @Test
    public void anAccountInItsWaitingPeriodGetsTheDateAndCannotBeDeleted() throws Exception {
        // A registration time of now puts the account inside its waiting period.
        lin.registerTime = Store.now();
        SettingActivity settings = settings();
        tapBar(settings, R.id.sb_code_logout);
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        String content = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
        // The dialog text is checked only by its fixed start and end, because the date in between
        // is computed from the registration time.
        assertTrue(content, content.startsWith("该账号注册不满6个月\n"));
        assertTrue(content, content.endsWith("后可注销"));
        assertNull(shadowOf(settings).getNextStartedActivity());

        CommonVerificationCodeNewActivity code = start(CommonVerificationCodeNewActivity.class, new Intent().putExtra(CommonVerificationCodeNewActivity.BUNDLE_VERIFY_FROM, "logout_account")
                        .putExtra(CommonVerificationCodeNewActivity.BUNDLE_ACCOUNT, MOBILE));
        // Counts dialogs before the next tap; an empty code must not raise a new one.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(code.findViewById(R.id.tv_next));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        store.codes.put(MOBILE, "606060");
        type(code, R.id.et_code, "606060");
        tap(code.findViewById(R.id.tv_next));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Waits and idles, then checks that the refused deletion left the user in place and opened
        // no follow-on screen.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(store.user(10001));
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void showingTheStoredPrivacySwitchesSendsNothingAndHidingAllSendsOneRequest() throws Exception {
        // The server's 0 means shown hidden, so the name switch is checked once loaded.
        lin.isHideName = 0;
        SettingActivity settings = settings();
        TestBackend.waitUntil(() -> sw(settings, R.id.sw_hide_name).isChecked());
        // Lets the load finish setting switches; setting them from stored values must send no
        // request.
        Thread.sleep(500);
        assertEquals(0, hideRequests());

        // Turning on hide-all sets both other fields to 0 with a single request.
        tap(sw(settings, R.id.sw_hide_all));
        TestBackend.waitUntil(() -> lin.isHideMobile == 0 && lin.isHideWechat == 0);
        assertEquals(1, hideRequests());
    }

    /**
     * Counts outgoing request lines (those starting with -->) for the changeHide path in the
     * HttpLog output recorded during the test.
     */
    private static long hideRequests() {
        shadowOf(Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowLog.getLogsForTag("HttpLog").stream()
                .filter(log -> log.msg.startsWith("-->") && log.msg.contains("api/user/changeHide")).count();
    }

    @Test
    public void privacySwitchesAreSavedAsTheServerReadsThemAndPushStaysOnTheDevice() throws Exception {
        lin.isHideName = 0;
        SettingActivity settings = settings();
        TestBackend.waitUntil(() -> sw(settings, R.id.sw_hide_name).isChecked());
        // With one hide field at 0, the master hide switch is on, but hide-all stays off because
        // the others are still 1.
        assertTrue(sw(settings, R.id.sw_hide).isChecked());
        assertFalse(sw(settings, R.id.sw_hide_all).isChecked());
        Thread.sleep(500);

        tap(sw(settings, R.id.sw_hide_phone));
        TestBackend.waitUntil(() -> lin.isHideMobile == 0);
        tap(sw(settings, R.id.sw_hide_all));
        TestBackend.waitUntil(() -> lin.isHideWechat == 0);
        assertTrue(sw(settings, R.id.sw_hide_wechat).isChecked());
        // Both name and mobile are stored as 0; their sum of 0 checks the two at once.
        assertEquals(0, lin.isHideName + lin.isHideMobile);

        // Turning the master switch off unchecks all three hide switches and hides their group.
        tap(sw(settings, R.id.sw_hide));
        assertFalse(sw(settings, R.id.sw_hide_name).isChecked() || sw(settings, R.id.sw_hide_phone).isChecked()
                || sw(settings, R.id.sw_hide_wechat).isChecked());
        assertEquals(View.GONE, settings.findViewById(R.id.group_hides).getVisibility());

        // The push switch only writes the push pref as false; a new settings screen reads that
        // pref back.
        tap(sw(settings, R.id.sw_push));
        assertFalse(PrefTool.getBoolean("push", true));
        SettingActivity again = settings();
        assertFalse(sw(again, R.id.sw_push).isChecked());
    }

    @Test
    public void aFirstTradePasswordNeedsTheCodeAndTwoEqualEntries() throws Exception {
        SetPayPsdActivity set = open(settings(), R.id.sb_pay_psd, SetPayPsdActivity.class);
        // Without a stored trade password the title asks to set one and the forget row is GONE.
        TestBackend.waitUntil(() -> "设置支付密码".equals(text(set, R.id.tv1)));
        assertEquals(View.GONE, set.findViewById(R.id.rl_forget).getVisibility());
        tap(set.findViewById(R.id.rl_change));
        VerifyCodeActivity verify = next(set, VerifyCodeActivity.class);
        // The account is masked by keeping the first three and last four digits: 13800000001 shows
        // as 138****0001.
        assertEquals("手机号：138****0001", text(verify, R.id.tv_account));

        InputPayPsdActivity input = codeThenPinScreen(verify);
        pin(input, "258036");
        assertEquals("请再次输入确认密码", text(input, R.id.lb));
        pin(input, "258036");
        TestBackend.waitUntil(input::isFinishing);
        // The store keeps the PIN transformed by SecurityUtils.getCString, so the expected value
        // goes through the same call.
        assertEquals(SecurityUtils.getCString("258036"), lin.tradePassword);
    }

    @Test
    public void changingAsksForTheIdNumberAndTheOldPinAndResettingForTheIdNumber() throws Exception {
        lin.tradePassword = SecurityUtils.getCString("258036");
        lin.idCard = ID_CARD;
        SetPayPsdActivity set = start(SetPayPsdActivity.class, new Intent());
        // Waits until the change row has a listener, since the screen attaches it only after its
        // request completes.
        TestBackend.waitUntil(() -> set.findViewById(R.id.rl_change).hasOnClickListeners());
        tap(set.findViewById(R.id.rl_change));
        // With a stored PIN, changing goes through the ID number check, then the old PIN, then the
        // code, then the new PIN.
        VerifyCardActivity card = next(set, VerifyCardActivity.class);
        assertEquals("修改支付密码", text(card, R.id.tv_title));
        type(card, R.id.et_id, ID_CARD);
        tap(card.findViewById(R.id.btn_next));
        TestBackend.waitUntil(card::isFinishing);
        VerifyOldTradePwdActivity old = next(card, VerifyOldTradePwdActivity.class);
        pin(old, "258036");
        TestBackend.waitUntil(old::isFinishing);
        InputPayPsdActivity input = codeThenPinScreen(next(old, VerifyCodeActivity.class));
        pin(input, "741963");
        pin(input, "741963");
        TestBackend.waitUntil(input::isFinishing);
        assertEquals(SecurityUtils.getCString("741963"), lin.tradePassword);

        // The forget path asks for the ID number and the code but not the old PIN.
        tap(set.findViewById(R.id.rl_forget));
        card = next(set, VerifyCardActivity.class);
        assertEquals("找回支付密码", text(card, R.id.tv_title));
        type(card, R.id.et_id, ID_CARD);
        tap(card.findViewById(R.id.btn_next));
        TestBackend.waitUntil(card::isFinishing);
        input = codeThenPinScreen(next(card, VerifyCodeActivity.class));
        pin(input, "582014");
        pin(input, "582014");
        TestBackend.waitUntil(input::isFinishing);
        assertEquals(SecurityUtils.getCString("582014"), lin.tradePassword);
    }

    @Test
    public void simpleOrUnequalPinsAWrongOldPinAndAWrongIdNumberGetNoFurther() throws Exception {
        lin.tradePassword = SecurityUtils.getCString("258036");
        lin.idCard = ID_CARD;
        // passwordFrom and verCode extras stand in for the screens that would have led here.
        InputPayPsdActivity input = start(InputPayPsdActivity.class, new Intent()
                .putExtra("passwordFrom", "0").putExtra("verCode", "123123"));
        pin(input, "111111");
        // Six equal digits and a run of consecutive digits are each rejected with a hint before
        // any confirmation step.
        assertEquals("密码不能是相同的数字", text(input, R.id.tv_hint));
        pin(input, "345678");
        assertEquals("密码不能是连续的数字", text(input, R.id.tv_hint));
        pin(input, "582014");
        // A confirmation that differs from the first entry resets the screen to its first prompt.
        pin(input, "582041");
        assertEquals("两次密码输入不一致，请重新输入", text(input, R.id.tv_hint));
        assertEquals("请设置密码", text(input, R.id.lb));

        VerifyOldTradePwdActivity old = start(VerifyOldTradePwdActivity.class, new Intent()
                .putExtra("cardId", ID_CARD).putExtra("account", MOBILE).putExtra("passwordFrom", "1"));
        // A wrong old PIN shows the error hint and keeps the screen open.
        pin(old, "258063");
        TestBackend.waitUntil(() -> "密码输入错误".equals(text(old, R.id.tv_hint)));
        assertFalse(old.isFinishing());

        VerifyCardActivity card = start(VerifyCardActivity.class, new Intent().putExtra("passwordFrom", "2"));
        // Next with an empty ID does nothing; a wrong ID gets no further, and the stored PIN is
        // unchanged.
        tap(card.findViewById(R.id.btn_next));
        type(card, R.id.et_id, "110101199003074321");
        tap(card.findViewById(R.id.btn_next));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(card.isFinishing());
        assertNull(shadowOf(card).getNextStartedActivity());
        assertEquals(SecurityUtils.getCString("258036"), lin.tradePassword);
    }

    /** The code screen of the trade password: the code last sent to the account, then the PIN screen. */
    private InputPayPsdActivity codeThenPinScreen(VerifyCodeActivity verify) {
        // Stores the code on the backend before typing it, so the commit succeeds and the screen
        // finishes.
        store.codes.put(MOBILE, "314159");
        type(verify, R.id.et_verify_code, "314159");
        tap(verify.findViewById(R.id.btn_commit));
        TestBackend.waitUntil(verify::isFinishing);
        return next(verify, InputPayPsdActivity.class);
    }

    private SettingActivity settings() {
        return start(SettingActivity.class, new Intent());
    }

    private <T extends Activity> T open(Activity from, int row, Class<T> type) {
        tapBar(from, row);
        return next(from, type);
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next intent the screen started, asserts its target class, then builds that
        // screen from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static void pin(Activity activity, String digits) {
        ViewGroup keypad = activity.findViewById(R.id.pin_lock_view);
        // Taps each key in the order of the digits; the keypad is searched by the label text of
        // its keys.
        for (char digit : digits.toCharArray()) {
            tap(key(keypad, String.valueOf(digit)));
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the label; returns null when no
     * view in the tree has that label.
     */
    private static View key(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && label.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = key((ViewGroup) child, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Switch sw(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void tapBar(Activity activity, int id) {
        // Clicks the bar's inner view with id parent rather than the bar view itself.
        tap(((SettingBar) activity.findViewById(id)).findViewById(R.id.parent));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void tap(View view) {
        // Unlike the search tests' tap there is no wait before the click; the main looper is idled
        // after it.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
