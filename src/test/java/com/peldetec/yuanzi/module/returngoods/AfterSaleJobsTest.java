/*
 * Robolectric tests that drive the after-sale screens of user 10001 against an in-process backend
 * whose Store each test both seeds and checks. Each test opens a screen with extras, or follows
 * the intent the previous screen started through next, then waits with TestBackend.waitUntil for
 * the asynchronous loads before tapping. The click, row and text helpers come from OrderJobsTest,
 * so both classes find views and click the same way. Counts such as afterSales.size() going from 2
 * to 3 rely on every test starting from the two seeded requests.
 */
package com.peldetec.yuanzi.module.returngoods;

import static com.peldetec.yuanzi.module.returngoods.OrderJobsTest.row;
import static com.peldetec.yuanzi.module.returngoods.OrderJobsTest.tap;
import static com.peldetec.yuanzi.module.returngoods.OrderJobsTest.tapDialogText;
import static com.peldetec.yuanzi.module.returngoods.OrderJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.Activity.order.OrderDetailNotReceiveActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.TestBackend;
import com.peldetec.yuanzi.Widget.PictureSelector;
import com.peldetec.yuanzi.module.common.widget.SettingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;

import stubs.backend.AfterSaleApi;
import stubs.backend.Store;

/**
 * After-sale on user 10001's orders. Seeded: 7301, a return of the phone (line 7102) the seller agreed to;
 * 7302, an exchange of the tea (line 7104) whose new goods the seller sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class AfterSaleJobsTest {
    /**
     * The backend's Store, set anew before each test; tests add requests to it directly and read
     * back what the screens sent.
     */
    private Store store;

    /**
     * Runs before every test, so each one starts with the backend up and user 10001 logged in.
     */
    @Before
    public void setUp() throws Exception {
        store = TestBackend.start().store();
        TestBackend.login(10001);
    }

    /** From the shipped order's line, a return and refund of at most the line's sum, with a reason. */
    @Test
    public void applyForAReturnFromTheOrderDetail() {
        // Order 7007 is shipped and has a single line, so its goods list has exactly one row.
        OrderDetailNotReceiveActivity detail = open(OrderDetailNotReceiveActivity.class, new Intent().putExtra("orderId", "7007"));
        RecyclerView goods = detail.findViewById(R.id.recycler);
        // The rows appear only once the backend has answered, so the child count is polled rather
        // than read at once.
        TestBackend.waitUntil(() -> goods.getChildCount() == 1);
        TextView left = goods.getChildAt(0).findViewById(R.id.btn_left);
        assertEquals("退换", left.getText().toString());
        assertEquals(View.VISIBLE, left.getVisibility());
        tap(left);
        // next checks that the tapped button started this screen and builds it from that very
        // intent, so the order and line extras arrive as the app sent them.
        SelectServiceActivity select = next(detail, SelectServiceActivity.class);
        RecyclerView services = select.findViewById(R.id.rv);
        // Three services are offered for this line; the chosen row is then found by its text, not
        // by position.
        TestBackend.waitUntil(() -> services.getChildCount() == 3);

        tap(row(services, "我要退货退款"));
        ApplyReturnRefundActivity apply = next(select, ApplyReturnRefundActivity.class);
        chooseReason(apply, "商品质量问题");
        SettingBar money = apply.findViewById(R.id.sb_money);
        // Waiting for the refund amount ensures the line's sum has loaded before submit, since the
        // request carries that amount.
        TestBackend.waitUntil(() -> "¥2799.00".equals(money.getValue()));
        ((EditText) apply.findViewById(R.id.et_describe)).setText("屏幕有划痕");
        tap(apply.findViewById(R.id.btn_submit));

        // With the two seeded requests at indexes 0 and 1, the new request is the third, at index
        // 2.
        TestBackend.waitUntil(() -> store.afterSales.size() == 3);
        Store.AfterSale made = store.afterSales.get(2);
        assertEquals(7107, made.newOrderItemId);
        // The return-and-refund row produces service type 2; the refund-only extra 1 gives type 1
        // in the last test.
        assertEquals(2, made.returnServiceType);
        // compareTo ignores scale, while BigDecimal.equals would treat 2799.00 and 2799.0 as
        // different.
        assertEquals(0, new BigDecimal("2799.00").compareTo(made.returnAmount));
        assertEquals("商品质量问题", made.returnReason);
        // Applying marks the line with returnStatus 1; revoking resets it to 0 and a finished
        // refund or exchange sets 2.
        assertEquals(1, order(7007).item(7107).returnStatus);
        // After a successful submit the service selection screen finishes too, which happens
        // asynchronously.
        TestBackend.waitUntil(select::isFinishing);
    }

    /** No description, no request; and a line asked about three times offers no service. */
    @Test
    public void aMissingDescriptionAndTooManyRequestsAreRefused() {
        Intent extras = new Intent().putExtra("orderItemId", "7107").putExtra("orderId", "7007")
                .putExtra("serviceType", 1).putExtra("orderStatus", 3);
        ApplyReturnRefundActivity apply = open(ApplyReturnRefundActivity.class, extras);
        chooseReason(apply, "未收到货");
        // No description was entered, so the request is held back on the screen: nothing reaches
        // the store and the screen stays open.
        tap(apply.findViewById(R.id.btn_submit));
        assertEquals(2, store.afterSales.size());
        assertFalse(apply.isFinishing());

        for (int i = 0; i < 3; i++) {
            Store.AfterSale revoked = new Store.AfterSale();
            // Ids 9100 to 9102 keep clear of the seeded requests and of 9200 used by
            // waitingRefund.
            revoked.returnApplyId = 9100 + i;
            revoked.userId = 10001;
            revoked.orderId = 7007;
            revoked.newOrderItemId = 7107;
            revoked.verifyStatus = 6;
            store.afterSales.add(revoked);
        }
        SelectServiceActivity select = open(SelectServiceActivity.class, new Intent().putExtra("orderItemId", "7107"));
        TextView hint = select.findViewById(R.id.tv_hint);
        // The hint is shown and filled only after the backend answers, so both its visibility and
        // non-empty text are awaited.
        TestBackend.waitUntil(() -> hint.getVisibility() == View.VISIBLE && hint.getText().length() > 0);
        assertEquals("亲爱的，您已经申请售后超过3次，不能申请售后了", hint.getText().toString());
    }

    /** The upload dialog stays until the application is answered; a refused one closes it. */
    @Test
    public void theUploadDialogStaysUntilTheAnswerAndARefusalClosesIt() throws Exception {
        Intent extras = new Intent().putExtra("orderItemId", "7106").putExtra("orderId", "7006")
                .putExtra("serviceType", 1).putExtra("orderStatus", 2);
        ApplyReturnRefundActivity apply = open(ApplyReturnRefundActivity.class, extras);
        chooseReason(apply, "不想要了");
        SettingBar money = apply.findViewById(R.id.sb_money);
        TestBackend.waitUntil(() -> "¥129.00".equals(money.getValue()));
        ((EditText) apply.findViewById(R.id.et_describe)).setText("拍多了");
        // The click is made directly rather than through tap because tap idles the main looper
        // afterwards, which could run the upload to its end and close the dialog before it is
        // checked; the 600 ms pause matches the one tap makes before clicking.
        Thread.sleep(600);
        apply.findViewById(R.id.btn_submit).performClick();
        android.app.Dialog upload = ShadowDialog.getLatestDialog();
        assertTrue(upload instanceof android.app.ProgressDialog && upload.isShowing());
        // Polling lets the queued work run; the accepted application finishes the screen and adds
        // a third request.
        TestBackend.waitUntil(apply::isFinishing);
        assertEquals(3, store.afterSales.size());

        // The same line is applied for again with the same extras; this time the backend refuses
        // it.
        ApplyReturnRefundActivity again = open(ApplyReturnRefundActivity.class, extras);
        chooseReason(again, "不想要了");
        TestBackend.waitUntil(() -> "¥129.00".equals(((SettingBar) again.findViewById(R.id.sb_money)).getValue()));
        ((EditText) again.findViewById(R.id.et_describe)).setText("拍多了");
        tap(again.findViewById(R.id.btn_submit));
        // The latest dialog is the upload dialog of the second submit; after the refusal it must
        // close while the screen stays open.
        android.app.Dialog refused = ShadowDialog.getLatestDialog();
        TestBackend.waitUntil(() -> !refused.isShowing());
        assertFalse(again.isFinishing());
        assertEquals(3, store.afterSales.size());
    }

    /** The agreed return gets its courier; once the seller has the goods, the money is back. */
    @Test
    public void sendTheReturnBackAndGetTheRefund() {
        // The list shows every after-sale request of the user; request 7301 appears under the
        // phone's name.
        RefundAndAfterSaleOrderActivity list = open(RefundAndAfterSaleOrderActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.rv);
        TestBackend.waitUntil(() -> row(rows, "星河X5 智能手机") != null);
        tap(row(rows, "星河X5 智能手机").findViewById(R.id.btn_return_detail));
        // An agreed return opens its pass detail screen, which shows the seller's contact once
        // loaded.
        DetailReviewPassActivity pass = next(list, DetailReviewPassActivity.class);
        TestBackend.waitUntil(() -> "400-800-1234".contentEquals(((TextView) pass.findViewById(R.id.tv_phone)).getText()));

        tap(pass.findViewById(R.id.btn_fill_express));
        FillExpressActivity fill = next(pass, FillExpressActivity.class);
        // The click listener of a SettingBar sits on its inner parent view, so the tap goes there.
        tap(((SettingBar) fill.findViewById(R.id.sb_express_company)).findViewById(R.id.parent));
        ExpressCompanyListActivity companies = next(fill, ExpressCompanyListActivity.class);
        RecyclerView couriers = companies.findViewById(R.id.rv);
        TestBackend.waitUntil(() -> row(couriers, "顺丰速运") != null);
        tap(row(couriers, "顺丰速运"));
        // Results do not flow between separately built activities, so the chosen courier's result
        // intent is handed to fill by hand, matched to the request fill started for the list
        // screen.
        shadowOf(fill).receiveResult(new Intent(fill, ExpressCompanyListActivity.class), Activity.RESULT_OK,
                shadowOf(companies).getResultIntent());
        ((EditText) fill.findViewById(R.id.et_no)).setText("SF3000000000001");
        ((EditText) fill.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) fill.findViewById(R.id.et_describe)).setText("已寄回");
        tap(fill.findViewById(R.id.btn_submit));

        // Sending the courier form moves request 7301 to verifyStatus 3 and stores the courier and
        // number.
        TestBackend.waitUntil(() -> apply(7301).verifyStatus == 3);
        assertEquals("顺丰速运", apply(7301).expressCompany);
        assertEquals("SF3000000000001", apply(7301).expressNumber);
        // The list screen, still alive, updates the row's status text without being reopened.
        TestBackend.waitUntil(() -> text(row(rows, "星河X5 智能手机"), "退货中") != null);

        BigDecimal before = store.user(10001).balance;
        // receiveBack acts as the seller receiving the goods, which pays the refund into the
        // user's balance.
        AfterSaleApi.receiveBack(store, apply(7301));
        // compareTo is used so that the scale of the stored balance does not matter.
        assertEquals(0, before.add(new BigDecimal("3199.00")).compareTo(store.user(10001).balance));
        assertEquals(2, order(7002).item(7102).returnStatus);
    }

    /** A courier form refused after its photo went up is sent, photo and all, once corrected. */
    @Test
    public void aRefusedCourierFormIsSentWithItsPhotoOnceCorrected() throws Exception {
        // The courier form is opened directly for request 7301, a return (service type 2).
        FillExpressActivity fill = open(FillExpressActivity.class, new Intent().putExtra("serviceType", 2).putExtra("applyId", "7301"));
        tap(((SettingBar) fill.findViewById(R.id.sb_express_company)).findViewById(R.id.parent));
        // The result only needs a companyName extra for the form to take the courier.
        shadowOf(fill).receiveResult(new Intent(fill, ExpressCompanyListActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("companyName", "顺丰速运"));
        ((EditText) fill.findViewById(R.id.et_no)).setText(" ");
        ((EditText) fill.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) fill.findViewById(R.id.et_describe)).setText("已寄回");
        // The picture is a real file in the activity's cache directory so the selector and the
        // upload can read it.
        File photo = File.createTempFile("parcel", ".png", fill.getCacheDir());
        // A few bytes are written so the upload has non-empty content.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        ((PictureSelector) fill.findViewById(R.id.ps)).selectPicture(photo.getPath());
        tap(fill.findViewById(R.id.btn_submit));
        android.app.Dialog upload = ShadowDialog.getLatestDialog();
        // The refusal closes the upload dialog; the form stays open with its photo still selected.
        TestBackend.waitUntil(() -> !upload.isShowing());

        ((EditText) fill.findViewById(R.id.et_no)).setText("SF3000000000001");
        // The photo is not chosen again, yet the accepted request holds exactly one image, the one
        // selected before the refusal.
        tap(fill.findViewById(R.id.btn_submit));
        TestBackend.waitUntil(() -> apply(7301).verifyStatus == 3);
        assertEquals("SF3000000000001", apply(7301).expressNumber);
        assertEquals(1, apply(7301).expressImages.size());
    }

    /** An exchange SKU that names fewer values than there are rows leaves the others to choose. */
    @Test
    public void anExchangeSkuWithoutEveryValueLeavesTheOthersToChoose() {
        // Two SKUs are added to product 1001: one names both rows' values, the other names only
        // the colour.
        for (String value : new String[]{"颜色:冰川蓝;内存:8G+128G", "颜色:冰川蓝"}) {
            Store.Sku sku = new Store.Sku();
            // Ids count up from 2012 by the current number of SKUs, so each added one is distinct:
            // with n SKUs the first gets 2012+n and the second 2013+n.
            sku.skuId = 2012 + store.product(1001).skus.size();
            sku.skuValue = value;
            sku.skuStock = 5;
            sku.skuPrice = new BigDecimal("2799.00");
            store.product(1001).skus.add(sku);
        }
        ApplyExchangeActivity apply = open(ApplyExchangeActivity.class, new Intent().putExtra("orderItemId", "7107")
                .putExtra("orderId", "7007").putExtra("serviceType", 3).putExtra("maxExchangeNum", 1));
        // The product bar is tapped again on each poll until the latest dialog is the SKU chooser,
        // since an early tap may come before the product has loaded.
        TestBackend.waitUntil(() -> {
            tap(((SettingBar) apply.findViewById(R.id.sb_product)).findViewById(R.id.parent));
            android.app.Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && shown.findViewById(R.id.scroll_sku_list) != null;
        });
        // The values are tapped memory first; the summary below still lists the colour first.
        tapDialogText("8G+128G");
        tapDialogText("冰川蓝");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The chosen values appear quoted in the order of their rows, separated by a full-width
        // space.
        assertEquals("已选：\"冰川蓝\"　\"8G+128G\"", ((TextView) dialog.findViewById(R.id.tv_sku_info)).getText().toString());
    }

    /** The exchanged goods arrived; the list hears of it and shows the exchange done. */
    @Test
    public void confirmTheExchangedGoods() {
        // Seeded request 7302, the exchange whose new goods were sent, shows under the tea's name
        // and opens the seller-sent detail.
        RefundAndAfterSaleOrderActivity list = open(RefundAndAfterSaleOrderActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.rv);
        TestBackend.waitUntil(() -> row(rows, "明前龙井") != null);
        tap(row(rows, "明前龙井").findViewById(R.id.btn_return_detail));
        DetailSellerSendActivity sent = next(list, DetailSellerSendActivity.class);

        tap(sent.findViewById(R.id.btn_receive));
        // Receipt is confirmed through the dialog's button with this exact text.
        tapDialogText("确认");
        // Confirming sets verifyStatus 7 and the line's returnStatus to 2; the list row then shows
        // the exchange as done.
        TestBackend.waitUntil(() -> apply(7302).verifyStatus == 7);
        assertEquals(2, order(7004).item(7104).returnStatus);
        TestBackend.waitUntil(() -> text(row(rows, "明前龙井"), "换货完成") != null);
    }

    /** A request still waiting for the seller is revoked; the line may be asked about again. */
    @Test
    public void revokeARequestWaitingForTheSeller() {
        // Request 9200 waits for the seller; it is seeded before the detail screen loads it.
        Store.AfterSale waiting = waitingRefund();
        DetailReviewingActivity reviewing = open(DetailReviewingActivity.class, new Intent().putExtra("returnApplyId", "9200")
                .putExtra("serviceType", 1).putExtra("orderId", "7007").putExtra("orderItemId", "7107"));
        tap(reviewing.findViewById(R.id.btn_revoke));
        tapDialogText("撤销");
        // Revoking sets verifyStatus 6, frees the line (returnStatus 0) and closes the screen.
        TestBackend.waitUntil(() -> waiting.verifyStatus == 6);
        assertEquals(0, order(7007).item(7107).returnStatus);
        TestBackend.waitUntil(reviewing::isFinishing);
    }

    /** While the seller decides, the screen says which text follows the seller's yes and which the seller's no. */
    @Test
    public void aRequestWaitingForTheSellerSaysWhatFollowsAYesAndANo() {
        waitingRefund();
        DetailReviewingActivity reviewing = open(DetailReviewingActivity.class, new Intent().putExtra("returnApplyId", "9200")
                .putExtra("serviceType", 1).putExtra("orderId", "7007").putExtra("orderItemId", "7107"));
        TextView yes = reviewing.findViewById(R.id.lb_reviewing2);
        TextView no = reviewing.findViewById(R.id.lb_reviewing4);
        TestBackend.waitUntil(() -> yes.isShown() && no.isShown());
        // Each outcome's label and its text are separate TextViews under one parent, so the two
        // are joined before comparing.
        assertEquals("商家同意：系统将自动退款给您。", text((View) yes.getParent(), "商家同意：").getText() + yes.getText().toString());
        assertEquals("商家拒绝：退款申请关闭，您可以联系平台协商处理。", text((View) no.getParent(), "商家拒绝：").getText() + no.getText().toString());
    }

    /** The negotiation history lists every step of the exchange, newest first, below its header. */
    @Test
    public void theNegotiationHistory() {
        // The history of request 7302 is loaded by its id.
        NegotiateHistoryActivity history = open(NegotiateHistoryActivity.class, new Intent().putExtra("applyId", "7302"));
        // The screen's only list is found by type, as its id is not used here.
        RecyclerView steps = find(history.getWindow().getDecorView(), RecyclerView.class);
        // Six rows: the header at index 0, then five steps with the newest at index 1 and the
        // oldest at index 5.
        TestBackend.waitUntil(() -> steps.getChildCount() == 6);
        assertTrue(text(steps.getChildAt(1), "商家发货") != null);
        assertTrue(text(steps.getChildAt(5), "等待处理") != null);
        assertEquals(View.VISIBLE, steps.getChildAt(4).findViewById(R.id.time_line_view).getVisibility());
        // Only the oldest step hides its time line; the one above it shows it.
        assertEquals(View.GONE, steps.getChildAt(5).findViewById(R.id.time_line_view).getVisibility());
        // The newest step is drawn in this colour, in full ARGB.
        assertEquals(0xFFFF7800, text(steps.getChildAt(1), "商家发货").getCurrentTextColor());
    }

    /**
     * Opens the reason dialog, picks the reason by its text, confirms with tv_ok and waits until
     * the bar shows the choice.
     */
    private static void chooseReason(Activity apply, String reason) {
        SettingBar bar = apply.findViewById(R.id.sb_reason);
        // The dialog holds the reasons the screen had when it opened: opened before they came, it is shut and opened again.
        TestBackend.waitUntil(() -> {
            android.app.Dialog shown = ShadowDialog.getLatestDialog();
            // Only a dialog that is showing counts; its first RecyclerView is the reason list.
            RecyclerView list = shown != null && shown.isShowing() ? find(shown.getWindow().getDecorView(), RecyclerView.class) : null;
            if (list != null) {
                if (row(list, reason) != null) {
                    return true;
                }
                // A list without the reason is stale, so it is shut before the bar is tapped
                // again.
                shown.dismiss();
            }
            // Each round that did not find the reason taps the bar once more and keeps polling.
            tap(bar.findViewById(R.id.parent));
            return false;
        });
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView reasons = find(popup, RecyclerView.class);
        tap(row(reasons, reason));
        // The choice counts only once tv_ok is tapped; the row tap alone does not fill the bar.
        tap(popup.findViewById(R.id.tv_ok));
        TestBackend.waitUntil(() -> reason.equals(bar.getValue()));
    }

    /** Request 9200: a refund of the shipped phone (line 7107) the seller has not decided yet. */
    private Store.AfterSale waitingRefund() {
        Store.AfterSale waiting = new Store.AfterSale();
        waiting.returnApplyId = 9200;
        waiting.userId = 10001;
        waiting.orderId = 7007;
        waiting.newOrderItemId = 7107;
        waiting.returnServiceType = 1;
        waiting.returnAmount = new BigDecimal("2799.00");
        // Creation and change times are set to the same moment.
        waiting.cTime = waiting.mTime = Store.now();
        store.afterSales.add(waiting);
        // The line is marked as under application, as a real submit marks it.
        order(7007).item(7107).returnStatus = 1;
        return waiting;
    }

    private Store.Order order(long id) {
        // orElseThrow fails the test at once when the id is missing from the store.
        return store.orders.stream().filter(o -> o.orderId == id).findFirst().orElseThrow();
    }

    private Store.AfterSale apply(long id) {
        return store.afterSales.stream().filter(a -> a.returnApplyId == id).findFirst().orElseThrow();
    }

    /**
     * Builds the launch intent for the screen with the given extras and runs it through setup,
     * which takes it through create, start and resume and makes it visible.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Each call takes the next started intent off the queue, so the same start cannot be
        // followed twice.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Searches depth first, the root included, and returns the first view of the type, or null.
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

    /** Refund only, the goods status is asked for only once the order was shipped (order status 3). */
    @Test
    public void aRefundOfAPaidOrderIsSentWithoutGoodsStatusWhichAShippedOrderRequires() {
        // Order 7006 is only paid (status 2), so the goods status bar stays hidden.
        ApplyReturnRefundActivity paid = open(ApplyReturnRefundActivity.class, new Intent().putExtra("orderItemId", "7106")
                .putExtra("orderId", "7006").putExtra("serviceType", 1).putExtra("orderStatus", 2));
        assertFalse(paid.findViewById(R.id.sb_good_status).isShown());
        chooseReason(paid, "不想要了");
        SettingBar money = paid.findViewById(R.id.sb_money);
        TestBackend.waitUntil(() -> "¥129.00".equals(money.getValue()));
        ((EditText) paid.findViewById(R.id.et_describe)).setText("拍多了");
        tap(paid.findViewById(R.id.btn_submit));
        TestBackend.waitUntil(() -> store.afterSales.size() == 3);
        assertEquals(7106, store.afterSales.get(2).newOrderItemId);
        assertEquals(1, store.afterSales.get(2).returnServiceType);

        ApplyReturnRefundActivity shipped = open(ApplyReturnRefundActivity.class, new Intent().putExtra("orderItemId", "7107")
                .putExtra("orderId", "7007").putExtra("serviceType", 1).putExtra("orderStatus", 3));
        SettingBar status = shipped.findViewById(R.id.sb_good_status);
        assertTrue(status.isShown());
        assertEquals("货物状态", ((TextView) status.findViewById(R.id.tv_title)).getText().toString());
        chooseReason(shipped, "未收到货");
        ((EditText) shipped.findViewById(R.id.et_describe)).setText("一直没到");
        tap(shipped.findViewById(R.id.btn_submit));
        // On the shipped order no goods status was chosen, so the submit starts no upload and adds
        // no request.
        assertFalse("no upload started", ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        assertEquals(3, store.afterSales.size());
    }
}
