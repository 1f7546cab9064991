/*
 * Exercises order submission from the cart and from buy-now, the pay centre's methods, balance
 * payment with trade password and SMS code, and an outside payment left unfinished, all as user
 * 10001 against the stub backend. Screens are opened with start, which records each
 * ActivityController so that closeScreens can tear them down after the test. Intents a screen
 * starts are pulled from its shadow and fed into the next screen. Outcomes are checked both in
 * on-screen text and in the backend's orders, cart, stock and user balance.
 */
package com.peldetec.yuanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peldetec.yuanzi.Bean.Product;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils;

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

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.Store;

/** Submitting an order from the cart and from buy-now, and paying it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class OrderPayJobsTest {
    private Store store;
    /**
     * Controllers in the order their screens were started; closeScreens walks this list backwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Besides the login, accountId in PrefTool is set to user 10001's number, 13800000001.
     */
    @Before
    public void setUp() throws Exception {
        store = TestBackend.start().store();
        TestBackend.login(10001);
        PrefTool.putString("accountId", "13800000001");
    }

    @After
    public void closeScreens() {
        // Reverse order destroys the most recently opened screen first. A controller whose
        // activity the app already finished throws on these calls, and that is ignored.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
    }

    /** Starts the screen as the system does for the intent; it is closed after the test. */
    private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // Registering before setup means the screen is closed after the test even if setup throws.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup();
    }

    @Test
    public void theCartsCheckoutCreatesTheOrderAndOpensThePayCentre() throws Exception {
        // seeded counts the orders the store starts with, so the order a test creates is the one
        // at index seeded.
        int seeded = store.orders.size();
        Intent checkout = checkoutFromCart("星河X5 智能手机");
        Activity submit = start(SubmitOrderFromCartActivity.class, checkout).get();
        TextView total = submit.findViewById(R.id.tv_total);
        // The total, the default address name and the free-shipping freight text can fill in at
        // different times, so all three are awaited together.
        TestBackend.waitUntil(() -> "¥2799.00".equals(total.getText().toString())
                && ((TextView) submit.findViewById(R.id.tv_name)).getText().toString().contains("林小明")
                && "包邮".equals(((TextView) submit.findViewById(R.id.tv_freight)).getText().toString()));
        assertTrue(((TextView) submit.findViewById(R.id.tv_name)).getText().toString().contains("林小明"));
        assertEquals("包邮", ((TextView) submit.findViewById(R.id.tv_freight)).getText().toString());

        ((EditText) submit.findViewById(R.id.et_remarks)).setText("工作日送货");
        tap(submit.findViewById(R.id.bt_submit));
        TestBackend.waitUntil(() -> store.orders.size() == seeded + 1);
        Store.Order order = store.orders.get(seeded);
        assertEquals(0, new BigDecimal("2799").compareTo(order.orderAmount));
        assertEquals("工作日送货", order.remarks);
        assertEquals(1, order.orderStatus);
        assertTrue(store.cart.stream().noneMatch(l -> l.shoppingCartId == 4001));
        assertEquals(49, store.product(1001).sku(2001).skuStock);
        // The pay centre is started with the new order's id as a String extra.
        TestBackend.waitUntil(() -> shadowOf(submit).peekNextStartedActivity() != null);
        Intent pay = shadowOf(submit).getNextStartedActivity();
        assertEquals(PayCenterActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(String.valueOf(order.orderId), pay.getStringExtra("orderId"));
    }

    @Test
    public void buyNowOffersTheAddOnAndALargeOrderWaitsForTheReminder() throws Exception {
        int seeded = store.orders.size();
        // Two of SKU 2001 at 2799 each give ¥5598.00 (2 × 2799), and the add-on block
        // easy_container appears.
        Activity submit = buyNow(1001, 2001, 2);
        TextView total = submit.findViewById(R.id.tv_total);
        TestBackend.waitUntil(() -> "¥5598.00".equals(total.getText().toString())
                && submit.findViewById(R.id.easy_container).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, submit.findViewById(R.id.easy_container).getVisibility());

        // For this amount, submitting first shows a reminder dialog quoting it. No order exists
        // until its confirm button is clicked, after which the order has two of the item.
        tap(submit.findViewById(R.id.bt_submit));
        Dialog remind = waitForDialog();
        assertNotNull(text(remind.getWindow().getDecorView(), "本单商品金额¥5598.00，请理性消费，按需购买。"));
        assertEquals(seeded, store.orders.size());
        remind.findViewById(R.id.tv_confirm).performClick();
        TestBackend.waitUntil(() -> store.orders.size() == seeded + 1);
        assertEquals(2, store.orders.get(seeded).items.get(0).productNum);
    }

    @Test
    public void droppingTheAddOnAsksFirst() throws Exception {
        Activity submit = buyNow(1001, 2001, 1);
        View easy = submit.findViewById(R.id.easy_container);
        TestBackend.waitUntil(() -> easy.getVisibility() == View.VISIBLE);
        TextView buy = easy.findViewById(R.id.ease_buy_view);
        // After two taps on the add-on's buy control, a confirmation dialog appears. Confirming
        // sets the control's label back to 买.
        tap(buy);
        tap(buy);
        Dialog ask = waitForDialog();
        assertNotNull(text(ask.getWindow().getDecorView(), "确定不买加购的商品了吗？"));
        tap(ask.findViewById(R.id.tv_confirm));
        TestBackend.waitUntil(() -> "买".contentEquals(buy.getText()));
    }

    @Test
    public void payAppsThatAreMissingSayWhatTheirDownloadIsFor() throws Exception {
        // Robolectric's package manager has no payment apps installed. The Alipay row therefore
        // leads to DialogAlipay offering a download, and the enterprise-app row leads to a
        // download dialog.
        Activity pay = payCentre("7005", "118.00");
        TestBackend.waitUntil(() -> text(pay.getWindow().getDecorView(), "支付宝支付") != null);
        androidx.recyclerview.widget.RecyclerView methods = pay.findViewById(R.id.rv);
        tap(rowWith(methods, "支付宝支付"));
        tap(pay.findViewById(R.id.btn_pay));
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.peldetec.yuanzi.Dialog.DialogAlipay);
        Dialog alipay = ShadowDialog.getLatestDialog();
        assertNotNull(text(alipay.getWindow().getDecorView(), "您还未安装支付宝，是否立即下载？"));
        alipay.dismiss();

        tap(rowWith(methods, "企业版App支付"));
        tap(pay.findViewById(R.id.btn_pay));
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_launch) != null);
        Dialog download = ShadowDialog.getLatestDialog();
        assertNotNull(text(download.getWindow().getDecorView(), "您还未安装好物聚，下载安装后即可支付"));
        // The download dialog's progress bar stays hidden until btn_launch is tapped.
        assertEquals(View.GONE, download.findViewById(R.id.number_progress_bar).getVisibility());
        tap(download.findViewById(R.id.btn_launch));
        assertEquals(View.VISIBLE, download.findViewById(R.id.number_progress_bar).getVisibility());
    }

    @Test
    public void aLimitedProductAlreadyBoughtCannotBeSubmitted() throws Exception {
        // buyNum 1 on limited product 1006 means the user already bought it, so the screen shows
        // the limit text and disables submit.
        store.product(1006).buyNum = 1;
        Activity submit = buyNow(1006, 2009, 1);
        TextView limit = submit.findViewById(R.id.tv_limit);
        TestBackend.waitUntil(() -> limit.getText().length() > 0);
        assertEquals("限购商品，您已购买，感谢您对示例商店的支持！", limit.getText().toString());
        assertTrue(!submit.findViewById(R.id.bt_submit).isEnabled());
    }

    @Test
    public void withoutAnAddressNothingIsSubmittedAndTheAddressRowAddsOne() throws Exception {
        // With all of user 10001's addresses removed, the write-address prompt appears. After one
        // second of looper time, submitting has created no order, and tapping the address row
        // opens AddAddressActivity.
        store.addresses.removeIf(a -> a.userId == 10001);
        int seeded = store.orders.size();
        Activity submit = buyNow(1004, 2005, 1);
        TestBackend.waitUntil(() -> submit.findViewById(R.id.write).getVisibility() == View.VISIBLE);
        tap(submit.findViewById(R.id.bt_submit));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(seeded, store.orders.size());
        tap(submit.findViewById(R.id.address));
        assertEquals(AddAddressActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBalancePaysWithTheTradePasswordAndTheSmsCode() throws Exception {
        Store.User user = store.user(10001);
        user.balance = new BigDecimal("500.00");
        user.tradePassword = SecurityUtils.getCString("135790");
        store.codes.put("13800000001", "246810");
        Activity pay = payCentre("7005", "118.00");
        TestBackend.waitUntil(() -> text(pay.getWindow().getDecorView(), "微信支付") != null);

        // btn_pay is pressed without choosing a row, so the pre-selected method pays, and it asks
        // for the six-digit trade password.
        tap(pay.findViewById(R.id.btn_pay));
        Dialog pin = waitForDialog();
        Thread.sleep(1000);
        // Each digit key is found in the dialog by its exact text and clicked in turn.
        for (char digit : "135790".toCharArray()) {
            text(pin.getWindow().getDecorView(), String.valueOf(digit)).performClick();
        }
        TestBackend.waitUntil(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        // The SMS step is started for result, and Robolectric records it in the plain started
        // queue too. That copy is drained so the later peek sees only the pay-result screen.
        Intent sms = shadowOf(pay).getNextStartedActivityForResult().intent;
        shadowOf(pay).getNextStartedActivity();
        assertEquals(TradeSmsActivity.class.getName(), sms.getComponent().getClassName());
        Activity code = start(TradeSmsActivity.class, sms).get();
        // Pressing go with an empty code keeps the screen open. With the right code it sets
        // RESULT_OK, and that result is handed back to the pay screen via receiveResult.
        tap(code.findViewById(R.id.btn_go));
        assertTrue(!code.isFinishing());
        ((TextView) code.findViewById(R.id.et_code)).setText("246810");
        tap(code.findViewById(R.id.btn_go));
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        shadowOf(pay).receiveResult(sms, Activity.RESULT_OK, shadowOf(code).getResultIntent());

        // Order 7005 moves from status 1 to 2, the balance drops to 382.00, and PayResultActivity
        // shows ¥118.00.
        TestBackend.waitUntil(() -> store.orders.stream().anyMatch(o -> o.orderId == 7005 && o.orderStatus == 2));
        assertEquals(0, new BigDecimal("382.00").compareTo(user.balance));
        TestBackend.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        Activity done = start(PayResultActivity.class, result).get();
        assertEquals("¥118.00", ((TextView) done.findViewById(R.id.tv_pay_money)).getText().toString());
    }

    @Test
    public void aWrongTradePasswordPaysNothing() throws Exception {
        Store.User user = store.user(10001);
        user.balance = new BigDecimal("500.00");
        user.tradePassword = SecurityUtils.getCString("135790");
        Activity pay = payCentre("7005", "118.00");
        TestBackend.waitUntil(() -> text(pay.getWindow().getDecorView(), "微信支付") != null);
        tap(pay.findViewById(R.id.btn_pay));
        Dialog pin = waitForDialog();
        Thread.sleep(1000);
        // 111111 does not match the trade password 135790. The result is an error toast and a
        // visible forget link, with no SMS step, order 7005 still at status 1 and the balance
        // unchanged at 500.00.
        for (char digit : "111111".toCharArray()) {
            text(pin.getWindow().getDecorView(), String.valueOf(digit)).performClick();
        }
        TestBackend.waitUntil(() -> "密码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
                && pin.findViewById(R.id.tv_forget).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(pay).getNextStartedActivityForResult());
        assertEquals(1, store.orders.stream().filter(o -> o.orderId == 7005).findFirst().get().orderStatus);
        assertEquals(0, new BigDecimal("500.00").compareTo(user.balance));
    }

    @Test
    public void anOutsidePaymentLeavesTheOrderUnpaidAndThePollSaysSo() throws Exception {
        // An activity answering VIEW for the alipays scheme is registered, so the pay centre has
        // an app to hand the payment to.
        android.content.ComponentName alipayApp = new android.content.ComponentName("com.eg.android.AlipayGphone", "Entry");
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipayApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipayApp, filter);
        org.robolectric.android.controller.ActivityController<PayCenterActivity> controller =
                start(PayCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                        PayCenterActivity.class).putExtra("orderId", "7005").putExtra("money", "118.00"));
        Activity pay = controller.get();
        TestBackend.waitUntil(() -> text(pay.getWindow().getDecorView(), "支付宝支付") != null);
        androidx.recyclerview.widget.RecyclerView methods = pay.findViewById(R.id.rv);
        tap(rowWith(methods, "支付宝支付"));
        tap(pay.findViewById(R.id.btn_pay));
        TestBackend.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent alipay = shadowOf(pay).getNextStartedActivity();
        assertTrue(alipay.getDataString().startsWith("alipays://platformapi/startapp"));

        Dialog before = ShadowDialog.getLatestDialog();
        // Pausing and resuming stands in for returning from that app. The screen then checks the
        // order, and the stub never marks it paid.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A new dialog must have come and been dismissed, with nothing started and the screen
        // still open; order 7005 stays at status 1.
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertTrue(!pay.isFinishing());
        assertEquals(1, store.orders.stream().filter(o -> o.orderId == 7005).findFirst().get().orderStatus);
    }

    /** The cart tab's checkout with one line ticked: the intent it starts. */
    private Intent checkoutFromCart(String name) throws Exception {
        // Extra page 2 opens MallActivity on the cart tab. The row found by name is ticked, settle
        // is pressed, and the intent the app started is returned.
        MallActivity mall = start(MallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MallActivity.class).putExtra("page", 2)).get();
        androidx.recyclerview.widget.RecyclerView list = mall.findViewById(R.id.recycler_cart);
        TestBackend.waitUntil(() -> rowWith(list, name) != null);
        tap(rowWith(list, name).findViewById(R.id.cb_item));
        tap(mall.findViewById(R.id.bt_settle));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View rowWith(androidx.recyclerview.widget.RecyclerView list, String name) {
        // Only rows currently laid out as children are searched. A row matches if any TextView in
        // it equals the name exactly or its tv_title contains it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = text(list.getChildAt(i), name);
            if (title != null || titleContains(list.getChildAt(i), name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean titleContains(View row, String name) {
        TextView title = row.findViewById(R.id.tv_title);
        return title != null && title.getText().toString().contains(name);
    }

    /** The product screen's "立即购买": the product (without its SKU lists) and the chosen SKU. */
    private Activity buyNow(int productId, int skuId, int number) {
        // The extras are built by parsing hand-written JSON into the app's Product and
        // SkuListBean, copying name, price, stock, spec value and buyNum from the store so that
        // screen and backend agree. customNumber carries the quantity.
        Gson gson = new Gson();
        Store.Product p = store.product(productId);
        Store.Sku s = p.sku(skuId);
        Product product = gson.fromJson("{\"product\":{\"productId\":" + productId + ",\"productName\":\""
                + p.productName + "\",\"productPrice\":" + p.productPrice + ",\"customNumber\":" + number
                + ",\"buyNum\":" + p.buyNum + ",\"mall\":1},\"productImgs\":[{\"productImg\":\"img/x.png\"}]}", Product.class);
        Product.SkuListBean sku = gson.fromJson("{\"sku\":{\"skuId\":" + skuId + ",\"productId\":" + productId
                + ",\"skuPrice\":\"" + s.skuPrice + "\",\"skuStock\":" + s.skuStock + ",\"isDiscount\":\"0\"},"
                + "\"attr_valueMapList\":[{\"attr\":{\"attrName\":\"规格\"},\"value\":{\"attrValueName\":\""
                + s.skuValue + "\"}}]}", Product.SkuListBean.class);
        return start(SubmitOrderActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivityNew.class)
                        .putExtra("productToBuy", product).putExtra("selectSku", sku)).get();
    }

    private Activity payCentre(String orderId, String money) {
        return start(PayCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PayCenterActivity.class).putExtra("orderId", orderId).putExtra("money", money)).get();
    }

    private static Dialog waitForDialog() {
        // The latest dialog must both exist and be showing, so one that was already dismissed is
        // not returned.
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Unlike the prefix search in the login suite, this one matches the whole text exactly; it
     * returns the first match depth-first, or null.
     */
    private static View text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tap(View view) throws InterruptedException {
        // Pauses 600 ms in real time, clicks, then idles the main looper so the click's posted
        // work runs before the caller checks.
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
