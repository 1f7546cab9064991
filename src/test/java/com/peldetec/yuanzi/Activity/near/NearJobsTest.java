/*
 * Tests the nearby-people screens under Robolectric against a fresh backend for each test: home
 * list, profile, inbox, message board, settings and the VIP renewal dialogs. Each test checks both
 * the views and what the Store's nearMessages and near users hold. The near id kept in PrefTool
 * under "nearid" is the state the screens share. setUp empties it, the home screen fills it, and
 * tests of the other screens set it before building them. messageToMe puts messages for n10001
 * straight into the Store before a screen loads them.
 */
package com.peldetec.yuanzi.Activity.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.TestBackend;
import com.peldetec.yuanzi.module.common.utils.PrefTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;
import stubs.backend.Store;

/** Nearby people — the near login, the list, a profile, a message, an exchange, the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class NearJobsTest {
    /**
     * Fresh for each test. Its Store's nearMessages begins with one entry: the sizes checked after
     * a send (2) and after a request (3) follow from that.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // Emptied so no test starts with a near id. The home-screen tests check it gets filled in;
        // the other tests set n10001 themselves.
        PrefTool.putString("nearid", "");
    }

    @Test
    public void theNearHomeLogsInListsPeopleNearestFirstAndAProfileTakesAMessageAndAnExchangeRequest() throws Exception {
        TestBackend.login(10001);
        ANearHome home = Robolectric.buildActivity(ANearHome.class,
                new Intent(RuntimeEnvironment.getApplication(), ANearHome.class)).setup().get();
        RecyclerView people = home.findViewById(R.id.rv_near);
        // Two people are listed, nearest first: 850m above 2.3km.
        TestBackend.waitUntil(() -> people.getChildCount() == 2);
        assertEquals("n10001", PrefTool.getString("nearid"));
        assertEquals("山间客", text(people.getChildAt(0), R.id.tv_near_name));
        assertEquals("850m", text(people.getChildAt(0), R.id.tv_near_desc));
        assertEquals("2.3km", text(people.getChildAt(1), R.id.tv_near_desc));
        // The unread banner and its count of 1 come from a separate load, so both are polled
        // together.
        TestBackend.waitUntil(() -> home.findViewById(R.id.ll_near_msg_new).getVisibility() == View.VISIBLE
                && "1".equals(text(home.getWindow().getDecorView(), R.id.tv_near_msg_count)));
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.tv_near_msg_count));

        tap(people.getChildAt(0));
        Intent opened = shadowOf(home).getNextStartedActivity();
        ANearInfo profile = Robolectric.buildActivity(ANearInfo.class, opened).setup().get();
        assertEquals("山间客", text(profile.getWindow().getDecorView(), R.id.tv_near_info_name));
        // The phone line stays empty before an exchange is accepted; the accept test below shows
        // it filled.
        assertEquals("", text(profile.getWindow().getDecorView(), R.id.tv_near_info_phone2));

        // The notice button opens a write dialog. Sending adds nearMessages index 1, with uid the
        // sender's near id and fid the profile's.
        tap(profile.findViewById(R.id.btn_near_info_notice));
        Dialog write = ShadowDialog.getLatestDialog();
        ((TextView) write.findViewById(R.id.et_near_message)).setText("周末一起爬山吗？");
        tap(write.findViewById(R.id.tv_near_send));
        TestBackend.waitUntil(() -> backend.store().nearMessages.size() == 2);
        Store.NearMsg sent = backend.store().nearMessages.get(1);
        assertEquals("n10001", sent.uid);
        assertEquals("n20001", sent.fid);
        assertEquals("周末一起爬山吗？", sent.content);

        // The change button sends an exchange request, checked as msgType 2 with status 0.
        // Elsewhere status 1 follows an accept, and a status of 2 shows as 已拒绝.
        tap(profile.findViewById(R.id.btn_near_info_change));
        TestBackend.waitUntil(() -> backend.store().nearMessages.size() == 3);
        assertEquals(2, backend.store().nearMessages.get(2).msgType);
        assertEquals(0, backend.store().nearMessages.get(2).status);
    }

    @Test
    public void acceptingAnExchangeRequestOpensTheAskersContactDetails() throws Exception {
        TestBackend.login(10001);
        PrefTool.putString("nearid", "n10001");
        // A request from n20001 to this user. msgType is set afterwards because messageToMe does
        // not set it.
        Store.NearMsg ask = messageToMe("7002", "n20001", "山间客 请求与您交换联系方式", "2024-05-06 10:00:00");
        ask.msgType = 2;

        ANearMsgList inbox = Robolectric.buildActivity(ANearMsgList.class,
                new Intent(RuntimeEnvironment.getApplication(), ANearMsgList.class)).setup().get();
        RecyclerView rows = inbox.findViewById(R.id.rv_near_msg);
        // The inbox holds the existing message and this request. The request comes second and is
        // labelled 系统消息.
        TestBackend.waitUntil(() -> rows.getChildCount() == 2);
        View request = rows.getChildAt(1);
        assertEquals("系统消息", text(request, R.id.tv_near_msg_name));
        tap(request.findViewById(R.id.tv_near_msg_accept));
        // Accepting must update the same Store object, so its status is polled directly.
        TestBackend.waitUntil(() -> ask.status == 1);

        // n20001's profile opened after the accept must show that user's phone, which is empty
        // before an exchange.
        ANearInfo profile = Robolectric.buildActivity(ANearInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), ANearInfo.class).putExtra("id", "n20001")).setup().get();
        TestBackend.waitUntil(() -> "13700000003".equals(text(profile.getWindow().getDecorView(), R.id.tv_near_info_phone2)));
    }

    @Test
    public void aBoardShowsItsMessagesAndTakesANewOneButAClosedBoardTakesNone() throws Exception {
        TestBackend.login(10001);
        PrefTool.putString("nearid", "n10001");
        ANearBoardList board = Robolectric.buildActivity(ANearBoardList.class,
                new Intent(RuntimeEnvironment.getApplication(), ANearBoardList.class).putExtra("id", "n10001")).setup().get();
        RecyclerView rows = board.findViewById(R.id.rv_near_board_list);
        // The whole list is searched, so the match holds whichever row carries the message.
        TestBackend.waitUntil(() -> texts(rows).contains("你好，茶叶哪里买的？"));
        ((TextView) board.findViewById(R.id.et_near_board_list_msg)).setText("西湖边的茶庄买的");
        tap(board.findViewById(R.id.tv_near_board_list_send));
        TestBackend.waitUntil(() -> texts(rows).contains("西湖边的茶庄买的"));
        // The new message is index 1, with fid and uid both n10001: the owner writing on their own
        // board.
        Store.NearMsg written = backend.store().nearMessages.get(1);
        assertEquals("n10001", written.fid);
        assertEquals("n10001", written.uid);

        // The test expects n20002's board to take no message. With no condition to wait on, it
        // sleeps and idles, then checks nearMessages still holds two entries.
        ANearBoardList closed = Robolectric.buildActivity(ANearBoardList.class,
                new Intent(RuntimeEnvironment.getApplication(), ANearBoardList.class).putExtra("id", "n20002")).setup().get();
        ((TextView) closed.findViewById(R.id.et_near_board_list_msg)).setText("你好");
        tap(closed.findViewById(R.id.tv_near_board_list_send));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, backend.store().nearMessages.size());
    }

    @Test
    public void settingsSaveTheProfileButRefuseAShortPhoneNumber() throws Exception {
        TestBackend.login(10001);
        PrefTool.putString("nearid", "n10001");
        ANearSetting settings = Robolectric.buildActivity(ANearSetting.class,
                new Intent(RuntimeEnvironment.getApplication(), ANearSetting.class)).setup().get();
        // Waits for the stored introduce text to fill the form, so the edits below are not
        // replaced by a late load.
        TestBackend.waitUntil(() -> "爱喝茶".equals(text(settings.getWindow().getDecorView(), R.id.et_near_setting_info)));
        shadowOf(Looper.getMainLooper()).idle();
        // The Store's object for n10001; it is read after each save to see which fields were
        // written.
        Store.NearUser me = backend.store().nearUser("n10001");

        ((TextView) settings.findViewById(R.id.et_near_setting_phone)).setText("1380000000");
        tap(settings.findViewById(R.id.btn_near_setting_save));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("爱喝茶", me.introduce);
        assertFalse(settings.isFinishing());

        ((TextView) settings.findViewById(R.id.et_near_setting_phone)).setText("13800000009");
        ((TextView) settings.findViewById(R.id.et_near_setting_info)).setText("爱喝茶，也爱跑步");
        tap(settings.findViewById(R.id.btn_near_setting_save));
        TestBackend.waitUntil(settings::isFinishing);
        assertEquals("爱喝茶，也爱跑步", me.introduce);
        assertEquals("13800000009", me.mobile);
    }

    @Test
    public void anAccountWithoutVipGetsItsNearIdButIsAskedToRenewInsteadOfTheList() throws Exception {
        // User 10002 still gets a near id, n10002, but is shown a renewal dialog instead of the
        // list.
        TestBackend.login(10002);
        Robolectric.buildActivity(ANearHome.class, new Intent(RuntimeEnvironment.getApplication(), ANearHome.class)).setup();
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("n10002", PrefTool.getString("nearid"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("VIP权限已过期，是否续费"));
    }

    /** A message to the user n10001, held by the stand-in. */
    private Store.NearMsg messageToMe(String id, String from, String content, String addTime) {
        // Returns the same object it added to the Store. A test can therefore set msgType, status
        // or mid afterwards, and a screen built later sees the change.
        Store.NearMsg message = new Store.NearMsg();
        message.id = id;
        message.uid = from;
        message.fid = "n10001";
        message.content = content;
        message.addTime = addTime;
        backend.store().nearMessages.add(message);
        return message;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Gathers every TextView's text depth-first, hidden ones included, so the checks do not depend
     * on visibility.
     */
    private static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Pauses 600 ms, clicks, then runs what the click queued on the main looper.
     */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "去续费" shows the renewal's QR code and price; closing it asks for the result, and the member stays unpaid. */
    @Test
    public void aLapsedVipRenewsByThePayCodeAndStaysUnpaidHere() throws Exception {
        TestBackend.login(10002);
        Robolectric.buildActivity(ANearHome.class, new Intent(RuntimeEnvironment.getApplication(), ANearHome.class)).setup();
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        // 去续费 is found by its text in the renewal dialog's tree. The next dialog must be a
        // different, showing one with the price ¥30.00.
        tap(com.peldetec.yuanzi.module.returngoods.OrderJobsTest.button(ask.getWindow().getDecorView(), "去续费"));
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(texts(pay.getWindow().getDecorView()).contains("¥30.00"));
        // The first child of the pay dialog's custom area is an image, polled until it is laid out
        // and has a drawable.
        android.widget.ImageView qr = (android.widget.ImageView) ((ViewGroup) pay.findViewById(android.R.id.custom)).getChildAt(0);
        TestBackend.waitUntil(() -> qr.getHeight() > 0 && qr.getDrawable() != null);

        // Dismissing the pay dialog must send a getPayResult request, which is seen in the HttpLog
        // log tag. The user's endTime must then still be at or before the Store's now, since
        // nothing was paid.
        pay.dismiss();
        TestBackend.waitUntil(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("HttpLog").stream()
                .anyMatch(l -> l.msg.contains("gpsUser/getPayResult")));
        assertTrue(backend.store().nearUser("n10002").endTime.compareTo(Store.now()) <= 0);
    }

    @Test
    public void aBoardShowsAMessagesRepliesHereAndInItsDetailAndARequestOnlyItsResult() throws Exception {
        TestBackend.login(10001);
        PrefTool.putString("nearid", "n10001");
        // mid links reply 7003 to message 7001. The request from n20001 is set to msgType 2 with
        // status 2, a refused request.
        messageToMe("7003", "n10001", "西湖边的茶庄买的", "2024-05-05 11:00:00").mid = "7001";
        Store.NearMsg refused = messageToMe("7004", "n20001", "山间客 请求与您交换联系方式", "2024-05-06 10:00:00");
        refused.msgType = 2;
        refused.status = 2;

        ANearBoardList board = Robolectric.buildActivity(ANearBoardList.class,
                new Intent(RuntimeEnvironment.getApplication(), ANearBoardList.class).putExtra("id", "n10001")).setup().get();
        RecyclerView rows = board.findViewById(R.id.rv_near_board_list);
        // Two top-level rows, the request first. The reply is nested in the message row's
        // rv_near_board1 rather than shown as a row of its own.
        TestBackend.waitUntil(() -> rows.getChildCount() == 2);
        View request = rows.getChildAt(0);
        View message = rows.getChildAt(1);
        // A settled request shows its result text 已拒绝 and no accept button; a plain message shows
        // neither.
        assertTrue(request.findViewById(R.id.tv_near_board_operate).isShown());
        assertEquals("已拒绝", text(request, R.id.tv_near_board_operate));
        assertFalse(request.findViewById(R.id.tv_near_board_accept).isShown());
        assertFalse(message.findViewById(R.id.tv_near_board_operate).isShown());
        assertFalse(message.findViewById(R.id.tv_near_board_accept).isShown());
        RecyclerView replies = message.findViewById(R.id.rv_near_board1);
        TestBackend.waitUntil(() -> replies.getChildCount() == 1);
        assertTrue(texts(replies.getChildAt(0)).contains("西湖边的茶庄买的"));

        // Tapping the message opens its detail, which must list the same reply and also show no
        // accept button.
        tap(message);
        ANearBoardDetail detail = Robolectric.buildActivity(ANearBoardDetail.class, shadowOf(board).getNextStartedActivity()).setup().get();
        RecyclerView detailReplies = detail.findViewById(R.id.rv_near_board1);
        TestBackend.waitUntil(() -> detailReplies.getChildCount() == 1);
        assertTrue(texts(detailReplies.getChildAt(0)).contains("西湖边的茶庄买的"));
        assertFalse(detail.findViewById(R.id.tv_near_board_accept).isShown());
    }

    @Test
    public void aMessagesRepliesShowNewestFirstEachTimeItsRowIsBound() throws Exception {
        TestBackend.login(10001);
        PrefTool.putString("nearid", "n10001");
        // Two replies to 7001, the second with the later addTime; that one, 谢谢！, must be the first
        // child.
        messageToMe("7003", "n10001", "西湖边的茶庄买的", "2024-05-05 11:00:00").mid = "7001";
        messageToMe("7005", "n20001", "谢谢！", "2024-05-05 12:00:00").mid = "7001";
        ANearBoardList board = Robolectric.buildActivity(ANearBoardList.class,
                new Intent(RuntimeEnvironment.getApplication(), ANearBoardList.class).putExtra("id", "n10001")).setup().get();
        RecyclerView rows = board.findViewById(R.id.rv_near_board_list);
        TestBackend.waitUntil(() -> rows.getChildCount() == 1
                && ((RecyclerView) rows.getChildAt(0).findViewById(R.id.rv_near_board1)).getChildCount() == 2);
        assertTrue(texts(((RecyclerView) rows.getChildAt(0).findViewById(R.id.rv_near_board1)).getChildAt(0)).contains("谢谢！"));

        // Rebinds row 0 and checks again: the newest reply must still come first after a second
        // bind, not only after the first.
        rows.getAdapter().notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.waitUntil(() -> rows.getChildCount() == 1
                && ((RecyclerView) rows.getChildAt(0).findViewById(R.id.rv_near_board1)).getChildCount() == 2);
        assertTrue(texts(((RecyclerView) rows.getChildAt(0).findViewById(R.id.rv_near_board1)).getChildAt(0)).contains("谢谢！"));
    }

    @Test
    public void theHomeMenuNamesItsEntriesAndItsBoardEntryOpensTheOwnBoard() throws Exception {
        TestBackend.login(10001);
        ANearHome home = Robolectric.buildActivity(ANearHome.class,
                new Intent(RuntimeEnvironment.getApplication(), ANearHome.class)).setup().get();
        RecyclerView people = home.findViewById(R.id.rv_near);
        TestBackend.waitUntil(() -> people.getChildCount() == 2);
        // tv_right opens a menu found as the application's latest PopupWindow. Its board entry
        // starts ANearBoardList with the user's own near id as "id".
        tap(home.findViewById(R.id.tv_right));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        View entries = menu.getContentView();
        assertEquals("消息", text(entries, R.id.tv_near_setting_msg));
        assertEquals("留言板", text(entries, R.id.tv_near_setting_board));
        assertEquals("设置", text(entries, R.id.tv_near_setting_setting));
        tap(entries.findViewById(R.id.tv_near_setting_board));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ANearBoardList.class.getName(), opened.getComponent().getClassName());
        assertEquals("n10001", opened.getStringExtra("id"));
    }
}
