/*
 * Robolectric tests that drive the product page against a test backend and check both the screen
 * and the backend's Store. Each test starts the backend, logs in user 10001 and builds
 * MallActivity in setUp, and the tests then open a product through open(). The tests tap views,
 * wait for texts to change and then assert on views, started intents, toasts, logs and Store rows.
 * The helpers walk view trees depth-first (all, find, texts), read texts by id and wrap waits.
 * Because every tap idles the main looper, posted work has run before the next assertion.
 */
package com.peldetec.yuanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.peldetec.yuanzi.Bean.Product;
import com.peldetec.yuanzi.module.common.ui.WebActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.widget.bottombar.BottomBarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.Store;

/** The product page with its SKU dialog, favourite, follow, share, video, and its reviews. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ProductJobsTest {
    /**
     * Backend data shared with the app: the tests read it to see what a tap stored, and may change
     * it, as adding a SKU before a page opens.
     */
    private Store store;
    /**
     * Source of every ARouter navigation in open() and owner of the bottom bar that badge() reads.
     */
    private MallActivity mall;

    @Before
    public void setUp() throws Exception {
        // The store must come from this backend start so that assertions see the rows the app
        // writes during the test.
        store = TestBackend.start().store();
        TestBackend.login(10001);
        mall = Robolectric.buildActivity(MallActivity.class).setup().get();
    }

    @Test
    public void addingAChosenSkuToTheCartStoresItAndRaisesTheBadge() throws Exception {
        // The badge reads 4 before the add; the test later waits for 5, so exactly one new line is
        // counted.
        TestBackend.waitUntil(() -> "4".equals(badge()));
        CommodityActivity page = open(1005, "碎花连衣裙");
        TestBackend.waitUntil(() -> "衣尚女装".equals(text(page, R.id.tv_mall_name)));

        // bt_add opens the SKU dialog in cart mode, which shows btn_add_cart; buy mode hides it,
        // as the next test checks.
        tap(page.findViewById(R.id.bt_add));
        View dialog = dialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_add_cart).getVisibility());
        // Choosing size M selects a single SKU, so the dialog can show that SKU's stock.
        tap(find(dialog, "M"));
        TestBackend.waitUntil(() -> text(dialog, R.id.tv_sku_quantity).equals("库存25件"));
        // Quantity goes from 1 to 2, which the stored cart line's productNum confirms below.
        tap(dialog.findViewById(R.id.add));
        Thread.sleep(850);
        tap(dialog.findViewById(R.id.btn_add_cart));

        // line() is null until the app has written the cart row, so the wait polls until it
        // appears.
        TestBackend.waitUntil(() -> line(10001, 2008) != null);
        assertEquals(2, line(10001, 2008).productNum);
        TestBackend.waitUntil(() -> "5".equals(badge()));
        // After the add the page shows the chosen values under the "已选：" label.
        assertEquals("已选：", text(page, R.id.lb_guige));
        assertEquals("M", text(page, R.id.tv_guige));
    }

    @Test
    public void buyNowOpensTheOrderScreenWithTheChosenSkuAndQuantity() throws Exception {
        // Before any SKU is chosen, the page shows the product's base price of 2799.00.
        CommodityActivity page = open(1001, "星河X5 智能手机");
        assertEquals("¥2799.00", page.tvPrice.getText().toString());

        tap(page.findViewById(R.id.bt_buy));
        View dialog = dialog();
        // Buy mode hides btn_add_cart; only btn_submit remains.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_add_cart).getVisibility());
        tap(find(dialog, "冰川蓝"));
        tap(find(dialog, "8G+256G"));
        // Once both values are chosen, the price is the matching SKU's 3199.00 and no longer the
        // base 2799.00.
        assertEquals("¥3199.00", text(dialog, R.id.tv_sku_selling_price));
        Thread.sleep(850);
        tap(dialog.findViewById(R.id.btn_submit));

        // The order screen is only recorded as a started intent, so its extras are read without
        // building it.
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(SubmitOrderActivityNew.class.getName(), order.getComponent().getClassName());
        assertEquals(2002, ((Product.SkuListBean) order.getParcelableExtra("selectSku")).getSku().getSkuId());
        Product bought = order.getParcelableExtra("productToBuy");
        assertEquals(1001, bought.getProduct().getProductId());
        // Quantity was not raised, so the product carries the default count of 1.
        assertEquals(1, bought.getProduct().getCustomNumber());
        // The page joins the chosen values with "、" in the order they were tapped.
        assertEquals("冰川蓝、8G+256G", text(page, R.id.tv_guige));
    }

    @Test
    public void favouriteAndFollowToggleOnThePageAndInTheStore() throws Exception {
        CommodityActivity page = open(1005, "碎花连衣裙");
        // The shop starts with 0 followers, so the later count of 1 comes from this user's follow.
        TestBackend.waitUntil(() -> "0人关注".equals(text(page, R.id.tv_follow_num)));

        tap(page.findViewById(R.id.tv_like));
        TestBackend.waitUntil(() -> "已收藏".equals(text(page, R.id.tv_like)));
        // Liking writes a favourite row for this user and product; the second tap removes it
        // again.
        assertTrue(store.favorites.stream().anyMatch(f -> f.userId == 10001 && f.productId == 1005));
        tap(page.findViewById(R.id.tv_like));
        TestBackend.waitUntil(() -> "收藏".equals(text(page, R.id.tv_like)));
        assertFalse(store.favorites.stream().anyMatch(f -> f.productId == 1005));

        // Following adds an attention row for shop 503 and raises the shown count from 0 to 1.
        tap(page.findViewById(R.id.follow_view));
        TestBackend.waitUntil(() -> "已关注".equals(text(page, R.id.follow_view)) && "1人关注".equals(text(page, R.id.tv_follow_num)));
        assertEquals("1人关注", text(page, R.id.tv_follow_num));
        assertTrue(store.attentions.stream().anyMatch(a -> a.userId == 10001 && a.shopId == 503));
        tap(page.findViewById(R.id.follow_view));
        TestBackend.waitUntil(() -> "关注".equals(text(page, R.id.follow_view)));
        assertFalse(store.attentions.stream().anyMatch(a -> a.shopId == 503));

        // A freshly opened page shows "收藏", so the favourite state comes from the backend and not
        // from the first page.
        CommodityActivity again = open(1005, "碎花连衣裙");
        assertEquals("收藏", text(again, R.id.tv_like));
    }

    @Test
    public void reviewsShowOnThePageThenFilterAndFoldOnTheirOwnScreens() throws Exception {
        CommodityActivity page = open(1001, "星河X5 智能手机");
        // The page's count is 3, while the review screen lists 2 and folds 1, so the count
        // includes the folded review.
        TestBackend.waitUntil(() -> "商品评价(3)".equals(text(page, R.id.tv_remark_num)));
        assertEquals("阿梅", text(page, R.id.tv_remark_name));

        tap(page.findViewById(R.id.cl_remark));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(1001, next.getIntExtra("id", 0));
        // The review screen is built from the intent the page started, so it receives id 1001.
        ProductRemarkActivity remarks = Robolectric.buildActivity(ProductRemarkActivity.class, next).setup().get();
        RecyclerView list = remarks.findViewById(R.id.rv);
        // When the wait fails, the error message carries every text the screen showed.
        await(() -> reviews(list).size() == 2, () -> texts(remarks.getWindow().getDecorView()));
        assertEquals(List.of("屏幕很清晰，续航一天没问题，拍照也不错。", "颜色好看，发货很快。"), reviews(list));
        assertTrue(texts(list).contains("阿梅"));
        // The second review is anonymous, and the adapter holds its author's name already masked.
        assertEquals("小***", ((com.peldetec.yuanzi.Adapter.RemarkProductAdapter) list.getAdapter()).getData().get(1).getUserName());
        assertEquals("有图(1)", text(remarks, R.id.rb_have_pictures));
        assertEquals("追评(1)", text(remarks, R.id.rb_append_remark));
        assertEquals("已折叠1条对您帮助不大的评价", text(remarks, R.id.fold_desc_view));

        // Sorting by newest reverses the default order of the two reviews.
        tap(remarks.findViewById(R.id.rb_new));
        await(() -> reviews(list).equals(List.of("颜色好看，发货很快。", "屏幕很清晰，续航一天没问题，拍照也不错。")), () -> reviews(list).toString());
        tap(remarks.findViewById(R.id.rb_append_remark));
        // The follow-up filter keeps only the review that has an addition, whose text also shows
        // in the list.
        await(() -> reviews(list).equals(List.of("屏幕很清晰，续航一天没问题，拍照也不错。")), () -> reviews(list).toString());
        assertTrue(texts(list).contains("用了一个月，依然流畅。"));
        // With that filter the fold bar is hidden, since no folded review belongs to it.
        await(() -> remarks.findViewById(R.id.fold_container).getVisibility() == View.GONE, () -> text(remarks, R.id.fold_desc_view));

        tap(remarks.findViewById(R.id.rb_all));
        await(() -> reviews(list).size() == 2, () -> reviews(list).toString());
        // The fold bar opens the folded screen, which shows only the folded review and none of the
        // visible ones.
        tap(remarks.findViewById(R.id.fold_container));
        Activity folded = Robolectric.buildActivity(ProductRemarkFoldActivity.class,
                shadowOf(remarks).getNextStartedActivity()).setup().get();
        TestBackend.waitUntil(() -> texts(folded.getWindow().getDecorView()).contains("一般"));
        assertFalse(texts(folded.getWindow().getDecorView()).contains("颜色好看，发货很快。"));

        CommodityActivity none = open(1003, "轻薄笔记本 14英寸");
        TestBackend.waitUntil(() -> "商品评价(0)".equals(text(none, R.id.tv_remark_num)));
        // With no reviews the review bar takes no taps.
        assertFalse(none.findViewById(R.id.cl_remark).isClickable());
    }

    @Test
    public void openingAnotherProductLeavesTheFirstProductsScreenUntouched() throws Exception {
        CommodityActivity phone = open(1001, "星河X5 智能手机");
        open(1004, "纯棉圆领T恤");
        // The first page still shows its own title after the second page opens.
        assertTrue(phone.tvTitle.getText().toString().contains("星河X5 智能手机"));
        // EventBus logs "Could not dispatch" when an event finds no handler; the test checks that
        // no such line was logged.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("EventBus").stream()
                .noneMatch(log -> log.msg.contains("Could not dispatch")));
    }

    @Test
    public void theSkuDialogRefusesAnIncompleteChoiceAndASoldOutSizeAndShowsThePurchaseLimit() throws Exception {
        CommodityActivity shirt = open(1004, "纯棉圆领T恤");
        tap(shirt.findViewById(R.id.bt_add));
        View dialog = dialog();
        // Cart size before the attempts; both refused adds must leave it unchanged.
        int before = store.cart.size();
        Thread.sleep(850);
        // No size is chosen yet, so this add is refused.
        tap(dialog.findViewById(R.id.btn_add_cart));
        // Size L has a stock of 0, so the add after it is refused as well.
        tap(find(dialog, "L"));
        Thread.sleep(850);
        tap(dialog.findViewById(R.id.btn_add_cart));
        assertEquals("库存0件", text(dialog, R.id.tv_sku_quantity));
        assertEquals(before, store.cart.size());
        // After the refusals the dialog is still showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        CommodityActivity nuts = open(1006, "每日坚果 30袋");
        // The purchase limit shows on the page and again in the dialog.
        assertEquals("限购5件", text(nuts, R.id.tv_limit_num));
        tap(nuts.findViewById(R.id.bt_add));
        assertEquals("限购5件", text(dialog(), R.id.tv_limit_num));
    }

    @Test
    public void aSkuWithoutEveryValueLeavesTheOthersToChoose() throws Exception {
        // A SKU named only by its colour, "颜色:冰川蓝", with its own price of 2999.00.
        Store.Sku blue = new Store.Sku();
        blue.skuId = 2012;
        blue.skuValue = "颜色:冰川蓝";
        blue.skuStock = 5;
        blue.skuPrice = new BigDecimal("2999.00");
        // The SKU is added to the Store before the page opens, so the page loads it with the
        // product.
        store.product(1001).skus.add(blue);
        CommodityActivity page = open(1001, "星河X5 智能手机");
        tap(page.findViewById(R.id.bt_buy));
        View dialog = dialog();
        tap(find(dialog, "8G+256G"));
        tap(find(dialog, "冰川蓝"));
        // With both values chosen, the price stays at the full SKU's 3199.00 instead of the
        // colour-only SKU's 2999.00.
        assertEquals("¥3199.00", text(dialog, R.id.tv_sku_selling_price));
    }

    @Test
    public void goodsOffTheShelvesTheMallsOwnGoodsAndAGuestAreRefusedPolitely() throws Exception {
        // Product 1008 is off the shelves: the sold-out button reads "已下架" and the add button is
        // hidden.
        CommodityActivity off = open(1008, "降噪蓝牙耳机");
        assertEquals("已下架", text(off, R.id.btn_sell_out));
        assertEquals(View.GONE, off.findViewById(R.id.bt_add).getVisibility());
        tap(off.findViewById(R.id.tv_like));
        // A tap on like stores no favourite for this product.
        assertFalse(store.favorites.stream().anyMatch(f -> f.productId == 1008));

        CommodityActivity own = open(1001, "星河X5 智能手机");
        // For the mall's own product the shop button starts nothing.
        tap(own.findViewById(R.id.tv_dianpu));
        assertNull(shadowOf(own).getNextStartedActivity());
        tap(own.findViewById(R.id.tv_kefu));
        assertEquals("在线客服暂不可用", ShadowToast.getTextOfLatestToast());

        // With the stored token emptied the user counts as a guest, and adding leads to the login
        // screen.
        PrefTool.putString("token", "");
        tap(own.findViewById(R.id.bt_add));
        assertEquals(LoginActivity.class.getName(), shadowOf(own).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareVideoAndAQrCodeInTheDescriptionLeadToTheirPages() throws Exception {
        CommodityActivity page = open(1001, "星河X5 智能手机");
        tap(page.findViewById(R.id.iv_share));
        // Sharing starts its chooser only after a delay, so the test waits with peek before it
        // takes the intent.
        TestBackend.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        // The chooser wraps the real share intent in EXTRA_INTENT, and the shared text lies inside
        // that intent.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("productId=1001") && shared.contains("LIN001"));

        RecyclerView gallery = page.findViewById(R.id.banner);
        // Position 0 of the gallery is the video, and a tap on it opens the player with the
        // product's video url.
        gallery.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        tap(gallery.findViewHolderForAdapterPosition(0).itemView);
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("url").endsWith("/video/p1001.mp4"));
        View player = Robolectric.buildActivity(VideoPlayActivity.class, video).setup().get().getWindow().getDecorView();
        tap(find(player, "流畅"));
        // find() throws if no view shows "480P", so this line asserts that picking "流畅" lists that
        // quality.
        find(player, "480P");

        RecyclerView detail = page.findViewById(R.id.rv_commodity_detail);
        // The third row of the description is used as the picture that holds the code.
        TestBackend.waitUntil(() -> detail.getChildCount() >= 3);
        View picture = detail.getChildAt(2);
        // Encodes the url as a 200×200 QR matrix, then paints set modules black and the rest white
        // into a bitmap.
        BitMatrix code = new QRCodeWriter().encode("https://example.com/qr", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, code.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        ((ImageView) picture.findViewById(R.id.iv_commodity_detail)).setImageDrawable(new BitmapDrawable(page.getResources(), bitmap));
        // A long press reads the code in the picture and opens the web screen with the encoded
        // url.
        picture.performLongClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/qr", web.getStringExtra("url"));
    }

    /** The pictures are at the top of the page, under the 视频 / 图片 switch and above the price. */
    @Test
    public void thePicturesAreAtTheTopUnderTheVideoAndPictureSwitch() {
        CommodityActivity page = open(1001, "星河X5 智能手机");
        RecyclerView gallery = page.findViewById(R.id.banner);
        View pictures = page.findViewById(R.id.btn_pic);
        // The wait lasts until the picture switch is shown and the gallery has items, so the
        // positions below are laid out.
        TestBackend.waitUntil(() -> pictures.isShown() && gallery.getChildCount() > 0);
        int[] at = new int[2], button = new int[2], price = new int[2];
        gallery.getLocationInWindow(at);
        pictures.getLocationInWindow(button);
        page.findViewById(R.id.tv_price).getLocationInWindow(price);
        // The switch's top lies inside the gallery's vertical span, and the gallery ends at or
        // above the price's top.
        assertTrue(at[1] <= button[1] && button[1] < at[1] + gallery.getHeight());
        assertTrue(at[1] + gallery.getHeight() <= price[1]);
    }

    /** Opens the product page by its route, as the product tiles do. */
    private CommodityActivity open(int productId, String name) {
        // Navigation is only recorded on the mall's shadow, and the page is then built from that
        // intent.
        ARouter.getInstance().build("/mall/commodity").withInt("id", productId).navigation(mall);
        Intent intent = shadowOf(mall).getNextStartedActivity();
        CommodityActivity page = Robolectric.buildActivity(CommodityActivity.class, intent).setup().get();
        // The page counts as loaded once its title contains the expected name.
        TestBackend.waitUntil(() -> page.tvTitle.getText().toString().contains(name));
        return page;
    }

    /** Waits for the app, telling what the screen showed when it gave up. */
    private static void await(java.util.function.BooleanSupplier condition, java.util.function.Supplier<String> shown) {
        // The failure is rethrown with the screen's text and keeps the original error as its
        // cause.
        try {
            TestBackend.waitUntil(condition);
        } catch (AssertionError e) {
            throw new AssertionError("the screen showed: " + shown.get(), e);
        }
    }

    /** The reviews the list holds, in its order. */
    private static List<String> reviews(RecyclerView list) {
        // Returns an empty list while the adapter is not a RemarkProductAdapter, so waits keep
        // polling instead of failing.
        List<String> shown = new ArrayList<>();
        if (list.getAdapter() instanceof com.peldetec.yuanzi.Adapter.RemarkProductAdapter) {
            ((com.peldetec.yuanzi.Adapter.RemarkProductAdapter) list.getAdapter()).getData().forEach(r -> shown.add(r.getEvaluate()));
        }
        return shown;
    }

    /**
     * The user's cart line for the SKU, or null when no line exists yet.
     */
    private Store.CartLine line(long userId, int skuId) {
        return store.cart.stream().filter(l -> l.userId == userId && l.skuId == skuId).findFirst().orElse(null);
    }

    /**
     * The badge is the first visible all-digit text in bottom item 2. It is null when no such text
     * exists, as when the badge is hidden.
     */
    private String badge() {
        BottomBarLayout bar = mall.findViewById(R.id.bottom_bar);
        for (View v : all(bar.getBottomItem(2))) {
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().toString().matches("\\d+")) {
                return ((TextView) v).getText().toString();
            }
        }
        return null;
    }

    /**
     * Idling the main looper first lets a pending dialog show before the latest one is read.
     */
    public static View dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Exact text match, first in depth-first order from root; it throws when no view matches.
     */
    private static View find(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Every TextView's text in tree order, each followed by a newline, for failure messages and
     * contains checks.
     */
    private static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        for (View v : all(root)) {
            if (v instanceof TextView) {
                sb.append(((TextView) v).getText()).append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * Pre-order list of root and all its descendants.
     */
    private static List<View> all(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }

    /** A finger's tap: a disabled view takes none. */
    private static void tap(View view) {
        // A disabled view is not clicked, but the looper still idles.
        if (view.isEnabled()) {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "客服" of a shop with its own service opens the outside chat for the shop's app user, unavailable here. */
    @Test
    public void theServiceOfAShopWithItsOwnChatIsAskedForTheShopsUser() throws Exception {
        CommodityActivity page = open(1005, "碎花连衣裙");
        TestBackend.waitUntil(() -> "衣尚女装".equals(text(page, R.id.tv_mall_name)));
        // This shop has its own service, so the chat is requested for the shop's user 90503; it is
        // not available here, which the toast reports.
        tap(page.findViewById(R.id.tv_kefu));
        assertEquals("在线客服暂不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("KfStartHelper").stream()
                .anyMatch(l -> l.msg.startsWith("chat for user 90503 ")));
    }

    /** The goods under the shop bar are the product's shop's own, also when the product's reply comes before the shop's. */
    @Test
    public void theGoodsUnderTheShopBarAreThatShopsOwn() throws Exception {
        // The calls run one at a time in the order they are sent: the product's is answered before its shop's.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.single());
        // The single scheduler makes the product's call answer before the shop's, which is the
        // order the test name covers.
        try {
            CommodityActivity page = open(1005, "碎花连衣裙");
            android.widget.GridView grid = page.findViewById(R.id.recommend_grid_view);
            // The wait lasts until the recommendation grid has an adapter with items.
            TestBackend.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                Object goods = grid.getAdapter().getItem(i);
                int productId = ((com.peldetec.yuanzi.module.mall.bean.ShopProductBean.ProductMapListBean) goods).getProductId();
                // Each recommended item must belong to shop 503, the shop of product 1005.
                assertEquals(503, store.product(productId).shopId);
            }
        } finally {
            // Restores the default io scheduler so that later tests are unaffected.
            io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }
}
