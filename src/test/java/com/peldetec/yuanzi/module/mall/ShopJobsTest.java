/*
 * Drives the mall's shop screens under Robolectric against the test backend: a shop page reached
 * from a product, its sort tabs and follow button, the same page after the system recreates it,
 * the detail screen with its captcha-guarded licence, and the list of followed shops. Robolectric
 * does not launch started activities, so each test builds the next screen itself from the intent
 * the previous one recorded on its shadow. Asynchronous backend answers are polled with
 * TestBackend.waitUntil or await. Checks read adapter data where order matters and the shared
 * store where the app should have written a follow record.
 */
package com.peldetec.yuanzi.module.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.peldetec.yuanzi.CommodityActivity;
import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.TestBackend;
import com.peldetec.yuanzi.module.common.utils.CodeUtils;
import com.peldetec.yuanzi.module.mall.activity.FollowShopActivity;
import com.peldetec.yuanzi.module.mall.activity.ShopActivity;
import com.peldetec.yuanzi.module.mall.activity.ShopDetailActivity;
import com.peldetec.yuanzi.module.mall.activity.ShopLicenseActivity;
import com.peldetec.yuanzi.module.mall.activity.ShopLicenseVerifActivity;
import com.peldetec.yuanzi.module.mall.adapter.ShopPagerAdapter;
import com.peldetec.yuanzi.module.mall.bean.ShopAttentionListBean;
import com.peldetec.yuanzi.module.mall.bean.ShopProductBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubs.backend.Store;

/** A shop's page, sort tabs, follow, details and licence; the shops the user follows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ShopJobsTest {
    /**
     * Backend store of the server started in setUp; tests seed it before screens load and read
     * follow records from it afterwards.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = TestBackend.start().store();
        // Adds a second product to shop 501 before any screen loads, so the shop's lists are
        // expected to hold exactly two goods.
        Store.Product powerBank = new Store.Product();
        powerBank.productId = 1009;
        powerBank.shopId = 501;
        powerBank.productName = "磁吸充电宝";
        powerBank.productPrice = new BigDecimal("199");
        powerBank.saleNum = 300;
        powerBank.sort = 9;
        powerBank.productImgs.add("img/p1009-1.png");
        store.products.add(powerBank);
        // Logs in user 10001; the follow assertions and attention() filter on this id.
        TestBackend.login(10001);
    }

    @Test
    public void theShopFromAProductSortsItsGoodsAndCanBeFollowed() throws Exception {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        // Product 1002 is opened through ARouter from the mall screen, so its intent is recorded
        // on the mall activity's shadow.
        ARouter.getInstance().build("/mall/commodity").withInt("id", 1002).navigation(mall);
        CommodityActivity product = Robolectric.buildActivity(CommodityActivity.class,
                shadowOf(mall).getNextStartedActivity()).setup().get();
        // Waits for the product's shop name to load so the shop button has its shop before it is
        // tapped.
        TestBackend.waitUntil(() -> "星河数码旗舰店".equals(text(product, R.id.tv_mall_name)));
        tap(product.findViewById(R.id.tv_dianpu));
        Intent next = shadowOf(product).getNextStartedActivity();
        assertEquals(501, next.getIntExtra("shopId", 0));

        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, next).setup().get();
        // The first sort tab loads asynchronously; on timeout, await reports the titles it had.
        await(() -> titles(shop, 0).size() == 2, () -> titles(shop, 0).toString());
        assertEquals(List.of("65W 氮化镓快充充电器", "磁吸充电宝"), titles(shop, 0));
        assertEquals("0人关注", text(shop, R.id.tv_follow_num));

        // Tapping sort tab 3 twice reverses its order: after one tap the seeded product is first,
        // after the second the other product is.
        tapTab(shop, 3);
        await(() -> titles(shop, 3).size() == 2, () -> titles(shop, 3).toString());
        assertEquals("磁吸充电宝", titles(shop, 3).get(0));
        tapTab(shop, 3);
        await(() -> "65W 氮化镓快充充电器".equals(titles(shop, 3).get(0)), () -> titles(shop, 3).toString());

        tap(shop.findViewById(R.id.tv_follow_shop));
        // The condition also checks the product screen still behind the shop, so the wait covers
        // the follow state reaching that earlier screen too.
        TestBackend.waitUntil(() -> "已关注".equals(text(shop, R.id.tv_follow_shop)) && "1人关注".equals(text(shop, R.id.tv_follow_num))
                && "已关注".equals(text(product, R.id.follow_view)));
        assertEquals("1人关注", text(shop, R.id.tv_follow_num));
        assertTrue(store.attentions.stream().anyMatch(a -> a.userId == 10001 && a.shopId == 501));
        assertEquals("已关注", text(product, R.id.follow_view));
    }

    @Test
    public void aShopPageTheSystemRecreatesListsTheShopsGoodsAgain() throws Exception {
        // Opens shop 501 by its own intent, with no product screen before it.
        org.robolectric.android.controller.ActivityController<ShopActivity> controller = Robolectric.buildActivity(
                ShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)
                        .putExtra("shopId", 501).putExtra("shopName", "星河数码旗舰店")).setup();
        // recreate() destroys the activity and builds a new one as the system does; get()
        // afterwards returns the new instance.
        controller.recreate();
        ShopActivity shop = controller.get();
        TestBackend.waitUntil(() -> {
            // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so the
            // restored first page is looked up in the fragment manager by that tag.
            androidx.fragment.app.Fragment first = shop.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vp + ":0");
            // While polling, the fragment or its view may not exist yet, so a missing one just
            // counts as not ready.
            RecyclerView list = first == null || first.getView() == null ? null : first.getView().findViewById(R.id.rv);
            return list != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2;
        });
    }

    @Test
    public void theShopDetailsShowTheCompanyAndTheLicenceOnlyBehindTheRightCaptcha() throws Exception {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShopActivity.class).putExtra("shopId", 502).putExtra("shopName", "山野茶庄")).setup().get();
        tap(shop.findViewById(R.id.cl_shop));
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        TestBackend.waitUntil(() -> "杭州山野茶业有限公司".equals(text(detail, R.id.tv_company_name)));
        assertEquals("2022-07-01", text(detail, R.id.tv_company_time));
        // The backend data already has user 10001 following shop 502, so the detail screen starts
        // as followed; the last step unfollows it.
        assertEquals("已关注", text(detail, R.id.tv_follow_shop));
        assertEquals("4.0", text(detail, R.id.deliverySpeed_view));

        tap(detail.findViewById(R.id.iv_company_license));
        ShopLicenseVerifActivity verify = Robolectric.buildActivity(ShopLicenseVerifActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        EditText input = verify.findViewById(R.id.et_input);
        // A wrong code must not start the licence screen.
        input.setText("0000");
        tap(verify.findViewById(R.id.tv_commit));
        assertNull(shadowOf(verify).getNextStartedActivity());
        // The right code comes from the same CodeUtils singleton that produced the captcha shown.
        input.setText(CodeUtils.getInstance().getCode());
        tap(verify.findViewById(R.id.tv_commit));
        Intent licence = shadowOf(verify).getNextStartedActivity();
        assertEquals(ShopLicenseActivity.class.getName(), licence.getComponent().getClassName());
        assertEquals(502, licence.getIntExtra("shopId", 0));
        // Builds the licence screen from that intent only to check it sets up without failing.
        Robolectric.buildActivity(ShopLicenseActivity.class, licence).setup();

        tap(detail.findViewById(R.id.tv_follow_shop));
        TestBackend.waitUntil(() -> "关注".equals(text(detail, R.id.tv_follow_shop)));
        assertFalse(store.attentions.stream().anyMatch(a -> a.shopId == 502));
    }

    @Test
    public void followedShopsArePinnedUnpinnedUnfollowedAndOpenedFromTheMeTab() throws Exception {
        // Seeds a follow of shop 501, so with shop 502 from the backend data the user follows two
        // shops.
        Store.Attention charger = new Store.Attention();
        charger.userId = 10001;
        charger.shopId = 501;
        charger.addTime = "2024-05-06 10:00:00";
        store.attentions.add(charger);
        // Extra page 3 opens the mall on its "me" tab, whose follow count should read 2.
        MallActivity me = Robolectric.buildActivity(MallActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MallActivity.class).putExtra("page", 3)).setup().get();
        await(() -> "2".equals(text(me, R.id.tv_follow)), () -> text(me, R.id.tv_follow));
        tap(me.findViewById(R.id.tv_follow));
        Activity follow = Robolectric.buildActivity(FollowShopActivity.class,
                shadowOf(me).getNextStartedActivity()).setup().get();
        RecyclerView list = follow.findViewById(R.id.rv);
        await(() -> shops(list).size() == 2, () -> shops(list).toString());
        assertEquals(List.of("星河数码旗舰店", "山野茶庄"), shops(list));

        // Pinning shop 502 moves it to the top of the list and sets its stored weight to 1.
        tap(row(list, "山野茶庄").findViewById(R.id.btn_cancel_top));
        await(() -> shops(list).equals(List.of("山野茶庄", "星河数码旗舰店")), () -> shops(list).toString());
        assertEquals(1, attention(502).attentionWeight);
        // Real time passes before the same button is tapped again; the unpin is then checked only
        // in the store, not in the list order.
        Thread.sleep(600);
        tap(row(list, "山野茶庄").findViewById(R.id.btn_cancel_top));
        TestBackend.waitUntil(() -> attention(502).attentionWeight == 0);

        // A second screen from a copy of the same intent loads the list afresh after the unpin.
        Activity again = Robolectric.buildActivity(FollowShopActivity.class, new Intent(follow.getIntent())).setup().get();
        RecyclerView list2 = again.findViewById(R.id.rv);
        await(() -> shops(list2).size() == 2, () -> shops(list2).toString());
        // Unfollowing shop 501 drops its row and deletes its follow record, so attention(501)
        // returns null.
        tap(row(list2, "星河数码旗舰店").findViewById(R.id.btn_cancel_follow));
        await(() -> shops(list2).equals(List.of("山野茶庄")), () -> shops(list2).toString());
        assertNull(attention(501));

        // Tapping a row's title opens that shop's page with its id.
        tap(row(list2, "山野茶庄").findViewById(R.id.ll_title));
        Intent shop = shadowOf(again).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(502, shop.getIntExtra("shopId", 0));
    }

    /**
     * Returns null when user 10001 has no follow record for the shop, which the tests use to check
     * an unfollow.
     */
    private Store.Attention attention(int shopId) {
        return store.attentions.stream().filter(a -> a.userId == 10001 && a.shopId == shopId).findFirst().orElse(null);
    }

    /** The followed shops the list holds, in its order. */
    private static List<String> shops(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Every adapter item is cast to ShopAttentionListBean.ListBean, so the list must hold only
        // that type.
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((ShopAttentionListBean.ListBean) item).getShopName());
        }
        return names;
    }

    /** A shop's row, scrolled into view. */
    private static View row(RecyclerView list, String shopName) {
        // The shop must be in the list, or the index is -1 and no holder is found.
        int position = shops(list).indexOf(shopName);
        list.scrollToPosition(position);
        // Idling runs the layout pass after scrolling; findViewHolderForAdapterPosition only finds
        // holders that are laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The products one sort tab's list holds, in its order. */
    private static List<String> titles(ShopActivity shop, int tab) {
        ViewPager pager = shop.findViewById(R.id.vp);
        // The pager page's fragment has no view until it is created, so an empty list comes back
        // and the caller's await keeps polling.
        View page = ((ShopPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        List<String> titles = new ArrayList<>();
        RecyclerView list = page == null ? null : page.findViewById(R.id.rv);
        if (list != null && list.getAdapter() instanceof BaseQuickAdapter) {
            for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                titles.add(((ShopProductBean.ProductMapListBean) item).getProductName());
            }
        }
        return titles;
    }

    private static void tapTab(ShopActivity shop, int index) {
        CommonTabLayout tabs = shop.findViewById(R.id.tab);
        // CommonTabLayout's first child holds the tab views, so index picks the tab within it.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
    }

    /** Waits for the app, telling what the screen showed when it gave up. */
    private static void await(BooleanSupplier condition, Supplier<String> shown) {
        try {
            // An AssertionError from waitUntil is rethrown with the caller's description of the
            // screen, keeping the original as its cause.
            TestBackend.waitUntil(condition);
        } catch (AssertionError e) {
            throw new AssertionError("the screen showed: " + shown.get(), e);
        }
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view finds the id anywhere in the window, including views
        // outside the content layout.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        // performClick runs the listener at once; idling the main looper then runs work it posted,
        // so checks right after a tap see its effects.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
