package com.peldetec.yuanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.peldetec.yuanzi.Activity.MallUnion.MallUnionCommodityDetailActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.mall.ActivityPositionListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A shared link opens its target from the splash; an H5 page shows its title and its share. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkAndWebJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aSharedProductLinkOpensTheProductWithItsInviterOverTheHome() {
        // Marks the agreement as accepted so the splash routes the link straight away.
        PrefTool.putString("IS_AGREE_SPECIFICATION", "1");
        Intent link = link("productId=1004&userId=10002&groupId=7");
        // The manifest's intent filter must resolve this link to GuideActivity.
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(GuideActivity.class.getName(), handler.activityInfo.name);

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, link).setup().get();
        Intent product = productOverTheHome();
        // The groupId query value arrives as a long extra, 7.
        assertEquals(7L, product.getLongExtra("groupId", 0));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theLinksSourceTypeChoosesUnionProductActivityPageOrProfile() {
        // productSourceType 2 opens the union detail with the id as a string and INTENT_MALL_TYPE
        // 2; type 4 maps to INTENT_MALL_TYPE 1.
        Intent jd = routed("productSourceType=2&productId=88");
        assertEquals(MallUnionCommodityDetailActivity.class.getName(), jd.getComponent().getClassName());
        assertEquals("88", jd.getStringExtra("INTENT_MALL_ID"));
        assertEquals(2, jd.getIntExtra("INTENT_MALL_TYPE", 0));

        Intent taobao = routed("productSourceType=4&productId=99");
        assertEquals(1, taobao.getIntExtra("INTENT_MALL_TYPE", 0));

        // Encoded so the name survives the query; the target receives it decoded.
        Intent activity = routed("productSourceType=6&groupId=31&groupName=" + Uri.encode("夏日清凉节"));
        assertEquals(ActivityPositionListActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("31", activity.getStringExtra("activityId"));
        assertEquals("夏日清凉节", activity.getStringExtra("title"));

        // productSourceType 5 ignores any ids and opens MyInfoActivity.
        assertEquals(MyInfoActivity.class.getName(), routed("productSourceType=5").getComponent().getClassName());
    }

    @Test
    public void aLinkOfAnotherActivityKindAsksTheServerAndGoesHomeWhenTheActivityIsUnknown() {
        PrefTool.putString("IS_AGREE_SPECIFICATION", "1");
        // groupActivityType links are looked up on the backend; group 41 leads to its activity
        // list.
        Robolectric.buildActivity(GuideActivity.class, link("groupActivityType=2&groupId=41&groupName=" + Uri.encode("春茶节"))).setup();
        Intent activity = askedTheServer();
        assertEquals(ActivityPositionListActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("41", activity.getStringExtra("activityId"));

        // Group 999 is not known, so routing ends on MallActivity.
        Robolectric.buildActivity(GuideActivity.class, link("groupActivityType=2&groupId=999")).setup();
        assertEquals(MallActivity.class.getName(), askedTheServer().getComponent().getClassName());
    }

    @Test
    public void aLinkOfTypeZeroIsThePlainSplashOnFirstRunToo() {
        // No agreement saved: with type=0 the dialog shows, nothing starts and the splash stays
        // open.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, link("type=0&productId=1004")).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(startedAfterTheSplash().isEmpty());
        assertFalse(guide.isFinishing());
    }

    @Test
    public void aSharedLinkOnFirstRunWaitsForTheAgreementThenOpensTheProductAsLaterLaunchesDo() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, link("productId=1004&userId=10002")).setup().get();
        assertTrue(startedAfterTheSplash().isEmpty());
        assertFalse(guide.isFinishing());

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Two taps on the same agree button; the flag reads "1" afterwards, and what they start is
        // drained below.
        tap(dialog.findViewById(R.id.tv_agree));
        tap(dialog.findViewById(R.id.tv_agree));
        assertEquals("1", PrefTool.getString("IS_AGREE_SPECIFICATION"));
        // Empties the started-intent queue so productOverTheHome sees only what the splash starts
        // next.
        for (Intent asked = shadowOf(app).getNextStartedActivity(); asked != null; asked = shadowOf(app).getNextStartedActivity()) {
            // the second tap asks for the permissions before the splash goes on
        }
        productOverTheHome();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void anAgreementPageShowsItsTitleAndItsShareSaysWhatItWouldShare() throws Exception {
        // Built with no link, so the splash shows just its agreement dialog.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The first agreement link in the dialog starts WebShareActivity, recorded on the splash's
        // shadow.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement1));
        Intent opened = shadowOf(guide).getNextStartedActivity();
        WebShareActivity page = Robolectric.buildActivity(WebShareActivity.class, opened).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        TextView share = page.findViewById(R.id.tv_right);
        assertEquals("分享", share.getText().toString());

        tap(share);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Choosing this share target yields a toast naming the page title and URL, and the sheet
        // closes.
        tap(sheet.findViewById(R.id.wechat));
        assertEquals("暂不支持分享到微信好友：用户协议 https://pages.app.example/#/useragreement2",
                ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aBannerPageWithoutTheShareFlagHasNoShareButton() {
        Intent banner = new Intent(app, WebShareActivity.class)
                .putExtra("title", "夏日清凉节").putExtra("url", "https://pages.app.example/#/summer")
                .putExtra("IS_SHARE_TITLE", false);
        WebShareActivity page = Robolectric.buildActivity(WebShareActivity.class, banner).setup().get();
        assertEquals("夏日清凉节", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        TextView right = page.findViewById(R.id.tv_right);
        assertEquals("", right.getText().toString());
    }

    private Intent link(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("com.yz.mall://open?" + query));
    }

    /** The target the link opens once the splash has waited its two seconds. */
    private Intent routed(String query) {
        // Accepts the agreement first so every routed link skips the dialog.
        PrefTool.putString("IS_AGREE_SPECIFICATION", "1");
        Robolectric.buildActivity(GuideActivity.class, link(query)).setup();
        List<Intent> started = startedAfterTheSplash();
        // The last started Intent is the target; anything before it, such as the home, is ignored.
        return started.get(started.size() - 1);
    }

    /** After the splash's home, the screen the server's answer leads to. */
    private Intent askedTheServer() {
        // Lets the splash delay pass before collecting what was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        List<Intent> started = new ArrayList<>();
        TestBackend.waitUntil(() -> {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                started.add(next);
            }
            // Two intents are the home and the screen chosen from the server's answer.
            return started.size() >= 2;
        });
        return started.get(started.size() - 1);
    }

    /** The home and then product 1004, shared by user 10002, both started after the splash. */
    private Intent productOverTheHome() {
        List<Intent> started = startedAfterTheSplash();
        // The home must come first and product 1004 last, with the inviter as the string "10002".
        assertEquals(MallActivity.class.getName(), started.get(0).getComponent().getClassName());
        Intent product = started.get(started.size() - 1);
        assertEquals(CommodityActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1004, product.getIntExtra("id", 0));
        assertEquals("10002", product.getStringExtra("inviterId"));
        return product;
    }

    private List<Intent> startedAfterTheSplash() {
        // 2100 ms covers the splash's two-second delay with a margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        List<Intent> started = new ArrayList<>();
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            started.add(next);
        }
        return started;
    }

    private static void tap(View view) throws InterruptedException {
        // Pauses 600 ms before the click, then runs the looper so its effects are visible.
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
