/*
 * Robolectric tests of the splash screen and its first-run agreement dialog, backed by a backend
 * started per test. Agreeing takes two taps: the first swaps the agreement for a permissions text,
 * the second stores IS_AGREE_SPECIFICATION as "1" and starts the mall home. Declining finishes the
 * splash and stores nothing. With the flag already set, a launch skips the dialog and starts the
 * home about two seconds later, showing the home fragment. tap and texts are package-visible
 * helpers.
 */
package com.peldetec.yuanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.mall.fragment.MallHomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;
import stubs.backend.Store;

/** The splash with the first-run agreement, then the mall home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class GuideActivityTest {
    /**
     * Backend kept for its store, whose products and categories the home must show.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @Test
    public void agreeingTwiceSavesTheAgreementAndOpensTheHomeWithTheBackendsGoods() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The agreement dialog is the latest dialog shown during setup.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView content = dialog.findViewById(R.id.tv_agree_content);

        tap(dialog.findViewById(R.id.tv_agree));
        assertTrue(content.getText().toString().startsWith("需要获取以下权限"));
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_agreement).getVisibility());
        // The first agree starts nothing yet.
        assertNull(shadowOf(guide).getNextStartedActivity());

        tap(dialog.findViewById(R.id.tv_agree));
        // Only the second agree stores the flag and starts MallActivity.
        assertEquals("1", PrefTool.getString("IS_AGREE_SPECIFICATION"));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MallActivity.class.getName(), next.getComponent().getClassName());

        MallActivity home = Robolectric.buildActivity(MallActivity.class, next).setup().get();
        Store store = backend.store();
        // The home loads from the backend: the first product name and every category name must
        // appear somewhere in its view tree.
        TestBackend.waitUntil(() -> texts(home).contains(store.products.get(0).productName)
                && store.categories.stream().allMatch(c -> texts(home).contains(c.frontName)));
        // Rechecked one by one so a failure reports the missing category's name.
        for (Store.Category category : store.categories) {
            assertTrue(category.frontName, texts(home).contains(category.frontName));
        }
    }

    @Test
    public void disagreeingClosesTheAppAndSavesNothing() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_not_agree));
        assertTrue(guide.isFinishing());
        // The unset flag reads as an empty string here.
        assertEquals("", PrefTool.getString("IS_AGREE_SPECIFICATION"));
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void aLaterLaunchFromTheLauncherGoesToTheHomeTabAfterTwoSeconds() {
        // Flag set before the launch, so no dialog shows.
        PrefTool.putString("IS_AGREE_SPECIFICATION", "1");
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent resolves to GuideActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // Nothing is started at 1900 ms; after 200 ms more (2100 ms in all) the home is started,
        // so the delay lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(guide).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertTrue(guide.isFinishing());

        MallActivity home = Robolectric.buildActivity(MallActivity.class, next).setup().get();
        // The last visible fragment in manager order is the one kept.
        Fragment shown = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown = fragment;
            }
        }
        assertTrue(shown instanceof MallHomeFragment);
    }

    /** The app ignores a tap within 500 ms of the previous one (real time). */
    static void tap(View view) throws InterruptedException {
        // 600 ms in real time clears that 500 ms window; idle then runs the main looper tasks
        // already due.
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every TextView text under the decor view, in pre-order.
     */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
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
}
