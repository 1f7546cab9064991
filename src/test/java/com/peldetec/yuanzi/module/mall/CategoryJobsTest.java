/*
 * Drives the category screens against the stub backend. These are the tree on MallActivity's
 * category page, the AClassification tree opened from the home's category icon, and the
 * AClassThird goods list with its price sort and price filter dialog. Setup starts the backend and
 * initialises routing before any screen is built. Started activities are never launched by
 * Robolectric: each test reads the recorded intent and builds the next screen from it. The helpers
 * wait until a list shows exactly an expected name order, find a row or collect texts among
 * visible TextViews, and tap with a pause.
 */
package com.peldetec.yuanzi.module.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.SearchProductActivity;
import com.peldetec.yuanzi.TestBackend;
import com.peldetec.yuanzi.global.InitSDK;
import com.peldetec.yuanzi.module.mall.activity.AClassThird;
import com.peldetec.yuanzi.module.mall.activity.AClassification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The category tab's tree, a third-level list, its price sort and price filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CategoryJobsTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // Routing has to be initialised before any activity here is built, since these screens
        // start others through it.
        routeIntoThisTest();
    }

    @Test
    public void theCategoryTabShowsTheTreeAndALeafOpensItsGoods() throws Exception {
        MallActivity home = Robolectric.buildActivity(MallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MallActivity.class).putExtra("page", 1)).setup().get();
        // Waits both for the top-level column and for the right side, which shows the first top
        // category's subcategories before any tap.
        TestBackend.waitUntil(() -> texts(home.findViewById(R.id.rv_left)).contains("食品")
                && texts(home.findViewById(R.id.rv_sub_class)).containsAll(List.of("手机通讯", "手机", "电脑办公", "笔记本")));
        assertEquals(List.of("数码", "服饰", "食品"), texts(home.findViewById(R.id.rv_left)));
        List<String> sub = texts(home.findViewById(R.id.rv_sub_class));
        assertTrue(sub.toString(), sub.containsAll(List.of("手机通讯", "手机", "电脑办公", "笔记本")));

        // Tapping the food entry must replace the right side, not add to it; the check at 316
        // confirms the phone subcategories are gone.
        tap(row(home.findViewById(R.id.rv_left), "食品"));
        List<String> right = texts(home.findViewById(R.id.rv_sub_class));
        assertTrue(right.containsAll(List.of("休闲零食", "坚果", "茶饮", "绿茶")));
        assertTrue(!right.contains("手机"));

        // A leaf opens AClassThird with its categoryId; getIntExtra falls back to 0, which the
        // assert at 321 would reject if the extra were missing.
        tap(row(home.findViewById(R.id.rv_sub_class), "绿茶"));
        Intent third = shadowOf(home).getNextStartedActivity();
        assertEquals(AClassThird.class.getName(), third.getComponent().getClassName());
        assertEquals(321, third.getIntExtra("categoryId", 0));
        // Builds the goods list from the recorded intent, so the extras it reads are exactly those
        // that were sent.
        AClassThird list = Robolectric.buildActivity(AClassThird.class, third).setup().get();
        await(list.findViewById(R.id.rv), List.of("明前龙井 250g"));
    }

    @Test
    public void theHomesCategoryIconOpensTheTreeWhoseSearchBoxOpensTheKeywordSearch() throws Exception {
        MallActivity home = Robolectric.buildActivity(MallActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(home.findViewById(R.id.tv_classify));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AClassification.class.getName(), opened.getComponent().getClassName());
        AClassification tree = Robolectric.buildActivity(AClassification.class, opened).setup().get();
        // Waits until the tree shows its three top categories and the first one's subcategories.
        TestBackend.waitUntil(() -> texts(tree.findViewById(R.id.rv_left)).size() == 3
                && texts(tree.findViewById(R.id.rv_sub_class)).contains("手机配件"));
        assertTrue(texts(tree.findViewById(R.id.rv_sub_class)).contains("手机配件"));

        tap(tree.findViewById(R.id.search_bar));
        // Read from the application's shadow rather than the activity's, because that is where
        // this start is recorded.
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchProductActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void priceSortCyclesUpDownAndBackAndTheFilterSwapsReversedBounds() throws Exception {
        // A level-1 category alone (no classId): 充电器 129, 手机 2799 (activity price), 笔记本 5499.
        AClassThird list = openTheDigitalGoods();
        RecyclerView rv = list.findViewById(R.id.rv);

        // With prices 129, 2799 and 5499, the first tap sorts ascending with the descending arrow
        // hidden, and the second tap reverses the order.
        tap(list.findViewById(R.id.tv_price));
        await(rv, List.of("65W 氮化镓快充充电器", "星河X5 智能手机", "轻薄笔记本 14英寸"));
        assertEquals(View.GONE, list.findViewById(R.id.iv_price_sort_desc).getVisibility());
        tap(list.findViewById(R.id.tv_price));
        await(rv, List.of("轻薄笔记本 14英寸", "星河X5 智能手机", "65W 氮化镓快充充电器"));

        // Opens the filter dialog; its decor view is kept and reused for the later filter rounds.
        tap(list.findViewById(R.id.tv_filtrate));
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) filter.findViewById(R.id.et_price_start)).setText("3000");
        ((EditText) filter.findViewById(R.id.et_price_end)).setText("100");
        // The bounds are entered reversed, 3000 to 100; on confirm the start field must read 100,
        // and the range 100 to 3000 keeps the phone at 2799 and the charger at 129.
        tap(filter.findViewById(R.id.tv_confirm));
        assertEquals("100", ((EditText) filter.findViewById(R.id.et_price_start)).getText().toString());
        await(rv, List.of("星河X5 智能手机", "65W 氮化镓快充充电器"));

        ((EditText) filter.findViewById(R.id.et_price_start)).setText("6000");
        ((EditText) filter.findViewById(R.id.et_price_end)).setText("9000");
        // The new bounds were typed before the dialog was reopened, so this relies on reopening
        // show the same dialog with those values intact.
        tap(list.findViewById(R.id.tv_filtrate));
        tap(filter.findViewById(R.id.tv_confirm));
        // No good costs between 6000 and 9000, so the not-found view appears and the list holds no
        // rows.
        TestBackend.waitUntil(() -> list.findViewById(R.id.tv_not_found).getVisibility() == View.VISIBLE);
        assertTrue(names(rv).isEmpty());

        // The composite tab must bring back all three goods in the order they first loaded, so it
        // drops the price range as well as the sort.
        tap(list.findViewById(R.id.tv_composite));
        await(rv, List.of("星河X5 智能手机", "65W 氮化镓快充充电器", "轻薄笔记本 14英寸"));
        assertEquals(View.GONE, list.findViewById(R.id.tv_not_found).getVisibility());
    }

    @Test
    public void aClearedMinimumNoLongerFiltersTheGoods() throws Exception {
        // 充电器 129, 手机 2799, 笔记本 5499: from 3000 leaves the laptop; then up to 3000 alone.
        AClassThird list = openTheDigitalGoods();
        RecyclerView rv = list.findViewById(R.id.rv);

        tap(list.findViewById(R.id.tv_filtrate));
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) filter.findViewById(R.id.et_price_start)).setText("3000");
        // A minimum of 3000 alone leaves only the laptop at 5499.
        tap(filter.findViewById(R.id.tv_confirm));
        await(rv, List.of("轻薄笔记本 14英寸"));

        tap(list.findViewById(R.id.tv_filtrate));
        ((EditText) filter.findViewById(R.id.et_price_start)).setText("");
        ((EditText) filter.findViewById(R.id.et_price_end)).setText("3000");
        tap(filter.findViewById(R.id.tv_confirm));
        await(rv, List.of("星河X5 智能手机", "65W 氮化镓快充充电器"));
    }

    /** A level-1 category alone (no classId), once its three goods are listed. */
    private AClassThird openTheDigitalGoods() throws Exception {
        AClassThird list = Robolectric.buildActivity(AClassThird.class,
                new Intent(RuntimeEnvironment.getApplication(), AClassThird.class).putExtra("categoryId", 1)
                        .putExtra("className", "数码")).setup().get();
        await(list.findViewById(R.id.rv), List.of("星河X5 智能手机", "65W 氮化镓快充充电器", "轻薄笔记本 14英寸"));
        return list;
    }

    /**
     * Requires the exact names in order; on timeout it rethrows with what the list showed, keeping
     * the original failure as the cause.
     */
    private static void await(RecyclerView rv, List<String> names) {
        try {
            TestBackend.waitUntil(() -> names(rv).equals(names));
        } catch (AssertionError e) {
            throw new AssertionError("shown: " + names(rv), e);
        }
    }

    /** The product names of the list's rows, without the "精品" mark before them. */
    private static List<String> names(RecyclerView rv) {
        // Idles first so pending adapter updates are laid out before the children are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                // The ^ anchor strips the mark only when it leads the name.
                names.add(name.getText().toString().replaceFirst("^精品", ""));
            }
        }
        return names;
    }

    /** The list row (the child of the innermost list) that shows the text. */
    static View row(View list, String text) {
        // Matches only a visible TextView whose whole text equals the given text, taking the first
        // found depth-first.
        View found = find(list, text);
        if (found == null) {
            throw new AssertionError("no row " + text + " in " + texts(list));
        }
        // Climbs parents and stops at the first RecyclerView it meets, so the returned view is a
        // row of the innermost list.
        while (!(found.getParent() instanceof RecyclerView)) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View view, String text) {
        // Visibility is checked on the TextView itself, not on its ancestors, so a visible view
        // inside a hidden group still matches.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the texts in depth-first order; as in find, only each view's own visibility is
     * checked.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Package-private like row and texts, so other tests in this package can share them; it pauses
     * 600 ms of real time, clicks, then idles the main looper.
     */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home starts ARouter (InitSDK) before these screens route. */
    private static void routeIntoThisTest() {
        // Runs InitSDK's setup on the test application, as the home screen does before these
        // screens route.
        new InitSDK().running(RuntimeEnvironment.getApplication());
    }
}
