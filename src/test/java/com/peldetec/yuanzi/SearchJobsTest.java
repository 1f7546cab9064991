/*
 * Drives the mall search screens end to end under Robolectric against a stub backend started fresh
 * in setUp, checking what each screen shows and what reaches the backend store and the local
 * history tables. Each test builds an activity, acts through the small view helpers at the bottom,
 * and then either reads views or waits through TestBackend.waitUntil until the asynchronous search
 * results arrive. tap idles the main looper after every click, and names idles it again before
 * reading rows, so posted UI work always runs before an assertion. Started screens are caught from
 * the shadow's started-intent queue and then built from that same intent, which passes their
 * extras along.
 */
package com.peldetec.yuanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peldetec.yuanzi.Activity.MallUnion.MallUnionCommodityDetailActivity;
import com.peldetec.yuanzi.db.RecordsDao;
import com.peldetec.yuanzi.global.InitSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/** The keyword search, the price comparison search and the wish search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class SearchJobsTest {
    /**
     * The backend answers the search word with these three goods; the two longer ones begin with
     * PHONE, so row matching by suffix picks PHONE's own row and never one of the longer names.
     */
    private static final String PHONE = "星河X5 智能手机";
    private static final String PHONE_JD = "星河X5 智能手机 8G+128G";
    private static final String PHONE_PDD = "星河X5 智能手机 全网通";

    /**
     * Reassigned in every setUp, so search counts and goods start from the backend's fixture state
     * in each test.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Runs before any screen is built so that the ARouter path used in the price comparison
        // test resolves to its activity.
        routeIntoThisTest();
    }

    @Test
    public void keywordSearchFromTheHomeFindsEveryMallsGoodsKeepsHistoryAndOpensAResult() throws Exception {
        MallActivity home = Robolectric.buildActivity(MallActivity.class).setup().get();
        // Lets the home finish the work it posted during setup before the search entry is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(home.findViewById(R.id.tv_search));
        // The tap starts the search screen from the application context, so the intent is taken
        // from the application's shadow and not the activity's.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchProductActivity.class.getName(), opened.getComponent().getClassName());
        SearchProductActivity search = Robolectric.buildActivity(SearchProductActivity.class, opened).setup().get();
        // Waits for the suggested words because they come from the backend asynchronously; the
        // four shown are the order the fixture gives when no word has been searched yet in this
        // test.
        TestBackend.waitUntil(() -> texts(search.findViewById(R.id.fl_search_recommend)).size() == 4);
        assertEquals(List.of("星河X5", "坚果", "连衣裙", "龙井"), texts(search.findViewById(R.id.fl_search_recommend)));

        type(search.findViewById(R.id.search_bar), "星河X5");
        tap(search.findViewById(R.id.btn_search));
        RecyclerView results = search.findViewById(R.id.rv_search_result);
        TestBackend.waitUntil(() -> names(results).size() == 3);
        assertEquals(List.of(PHONE, PHONE_JD, PHONE_PDD), names(results));
        // One typed search sends exactly one search request, so the store's counter for the word
        // is 1.
        assertEquals(1, (int) backend.store().searchCounts.get("星河X5"));
        // The word is also written to the local history table named mall_search, which is read
        // back with a limit of 10.
        assertEquals(List.of("星河X5"), new RecordsDao(app, "mall_search").getRecordsByNumber(10));

        tap(search.findViewById(R.id.tv_price));
        // Tapping the price header re-sorts the same three rows; the wait is on the first row
        // changing because the reorder may land after the tap's idle.
        TestBackend.waitUntil(() -> names(results).get(0).equals(PHONE_PDD));
        assertEquals(List.of(PHONE_PDD, PHONE, PHONE_JD), names(results));

        // A good from another mall opens the union detail screen with that mall's goods id and
        // mall type 2, while the mall's own good opens the commodity screen with its numeric id
        // 1001.
        tap(row(results, PHONE_JD));
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(MallUnionCommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("620001", detail.getStringExtra("INTENT_MALL_ID"));
        assertEquals(2, detail.getIntExtra("INTENT_MALL_TYPE", 0));
        tap(row(results, PHONE));
        Intent own = shadowOf(search).getNextStartedActivity();
        assertEquals(CommodityActivity.class.getName(), own.getComponent().getClassName());
        assertEquals(1001, own.getIntExtra("id", 0));
    }

    @Test
    public void anEmptyBoxSearchesTheHotWordOrNothingAndTheMostSearchedWordIsSuggestedFirst() throws Exception {
        // Built without a content extra, so the box has no hot word to fall back on.
        SearchProductActivity plain = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        tap(plain.findViewById(R.id.btn_search));
        shadowOf(Looper.getMainLooper()).idle();
        // With an empty box and no hot word the search button sends nothing and the history
        // section stays visible.
        assertTrue(backend.store().searchCounts.isEmpty());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.search_history).getVisibility());

        // The content extra supplies a hot word; pressing search with the box still empty searches
        // it and writes it into the box.
        SearchProductActivity hot = Robolectric.buildActivity(SearchProductActivity.class,
                new Intent(app, SearchProductActivity.class).putExtra("content", "坚果")).setup().get();
        tap(hot.findViewById(R.id.btn_search));
        TestBackend.waitUntil(() -> names(hot.findViewById(R.id.rv_search_result)).size() == 2);
        assertEquals("坚果", ((EditText) hot.findViewById(R.id.search_bar)).getText().toString());
        tap(hot.findViewById(R.id.btn_search));
        // The second press searches the same word again, so its counter goes from 1 to 2.
        TestBackend.waitUntil(() -> Integer.valueOf(2).equals(backend.store().searchCounts.get("坚果")));
        type(hot.findViewById(R.id.search_bar), "没有这种东西");
        tap(hot.findViewById(R.id.btn_search));
        // A word with no matching goods shows the gp_not group instead of results.
        TestBackend.waitUntil(() -> hot.findViewById(R.id.gp_not).getVisibility() == View.VISIBLE);

        SearchProductActivity again = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        TestBackend.waitUntil(() -> !texts(again.findViewById(R.id.fl_search_recommend)).isEmpty());
        List<String> words = texts(again.findViewById(R.id.fl_search_recommend));
        // Suggestions are ordered by search count: the hot word searched twice comes first, the
        // unmatched word searched once second, then the remaining fixed words.
        assertEquals(List.of("坚果", "没有这种东西", "星河X5", "连衣裙", "龙井"), words);
        // History lists the newest search first and keeps the hot word once even though it was
        // searched twice.
        assertEquals(List.of("没有这种东西", "坚果"), texts(again.findViewById(R.id.fl_search_records)));
    }

    @Test
    public void clearingTheHistoryEmptiesIt() throws Exception {
        RecordsDao dao = new RecordsDao(app, "mall_search");
        // Two records written straight to the table; the screen lists them newest first, so the
        // second added word leads.
        dao.addRecords("坚果");
        dao.addRecords("绿茶");
        SearchProductActivity search = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        assertEquals(List.of("绿茶", "坚果"), texts(search.findViewById(R.id.fl_search_records)));
        tap(search.findViewById(R.id.clear_all_records));
        // The clear-all link only shows the confirm bar; the history is cleared on the second tap.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_clean_all).getVisibility());
        tap(search.findViewById(R.id.tv_clean_all));
        assertTrue(texts(search.findViewById(R.id.fl_search_records)).isEmpty());
        assertTrue(dao.getRecordsByNumber(10).isEmpty());
    }

    @Test
    public void priceComparisonSearchesThePlatformsTabByTabAndOpensTheUnionGood() throws Exception {
        // Opens the comparison search through its ARouter path rather than a class, and catches
        // the started intent from the application.
        ARouter.getInstance().build("/bijia/search").navigation(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        UnitProductSearchActivity search = Robolectric.buildActivity(UnitProductSearchActivity.class, opened).setup().get();

        // An empty box here writes no record into the separate history table named search and
        // sends no search.
        tap(search.findViewById(R.id.btn_search));
        assertTrue(new RecordsDao(app, "search").getRecordsByNumber(10).isEmpty());
        assertTrue(backend.store().searchCounts.isEmpty());

        type(search.findViewById(R.id.search_bar), "星河X5");
        tap(search.findViewById(R.id.btn_search));
        ViewPager pager = search.findViewById(R.id.vp_search_product);
        // Tab 0 lists the goods of both other malls for the word; the page helper finds each tab's
        // list through the pager adapter.
        TestBackend.waitUntil(() -> names(page(search, 0)).size() == 2);
        assertEquals(List.of(PHONE_JD, PHONE_PDD), names(page(search, 0)));
        // Once results show, the history chips and their arrow are hidden and the pager sits
        // directly under the tab bar.
        assertTrue(!search.findViewById(R.id.fl_search_records).isShown() && !search.findViewById(R.id.tv_arrow).isShown());
        assertEquals(search.findViewById(R.id.tab_search).getBottom(), pager.getTop());
        assertEquals(List.of("星河X5"), new RecordsDao(app, "search").getRecordsByNumber(10));

        // Switching to tab 1 loads that tab's own search, which returns only one mall's copy.
        pager.setCurrentItem(1);
        TestBackend.waitUntil(() -> names(page(search, 1)).size() == 1);
        assertEquals(List.of(PHONE_PDD), names(page(search, 1)));
        tap(row(page(search, 1), PHONE_PDD));
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(MallUnionCommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("630001", detail.getStringExtra("INTENT_MALL_ID"));
        assertEquals(3, detail.getIntExtra("INTENT_MALL_TYPE", 0));
        // Each tab sent its own search request, so the counter stands at 2 after the two tabs
        // loaded.
        assertEquals(2, (int) backend.store().searchCounts.get("星河X5"));
    }

    @Test
    public void wishSearchFromTheMeTabFindsOnlyWishGoods() throws Exception {
        // The wish entry on the me tab is exercised with a logged-in user; page 3 in the extra
        // opens that tab.
        TestBackend.login(10001);
        MallActivity home = Robolectric.buildActivity(MallActivity.class,
                new Intent(app, MallActivity.class).putExtra("page", 3)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(home.findViewById(R.id.ll_dream_search));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(FeaturedProductActivity.class.getName(), opened.getComponent().getClassName());
        FeaturedProductActivity wish = Robolectric.buildActivity(FeaturedProductActivity.class, opened).setup().get();

        type(wish.findViewById(R.id.search_bar), "坚果");
        tap(wish.findViewById(R.id.btn_search));
        RecyclerView results = wish.findViewById(R.id.rv_search_result);
        TestBackend.waitUntil(() -> names(results).size() == 2);
        assertEquals(List.of("每日坚果 30袋", "每日坚果 混合装 750g"), names(results));
        // A wish good opens the union detail screen with its mall id and mall type 2.
        tap(row(results, "每日坚果 混合装 750g"));
        Intent detail = shadowOf(wish).getNextStartedActivity();
        assertEquals("620002", detail.getStringExtra("INTENT_MALL_ID"));
        assertEquals(2, detail.getIntExtra("INTENT_MALL_TYPE", 0));

        type(wish.findViewById(R.id.search_bar), "星河X5");
        tap(wish.findViewById(R.id.btn_search));
        TestBackend.waitUntil(() -> wish.findViewById(R.id.gp_not).getVisibility() == View.VISIBLE);
        // The phone word finds no wish goods, so the list is GONE and gp_not shows, although the
        // store's product 1001 has status 1.
        assertEquals(View.GONE, results.getVisibility());
        assertTrue(backend.store().product(1001).status == 1);

        // Searching with an empty box closes the wish screen instead of searching.
        type(wish.findViewById(R.id.search_bar), "");
        tap(wish.findViewById(R.id.btn_search));
        assertTrue(wish.isFinishing());
    }

    /** The results list of the price comparison's tab. */
    private static RecyclerView page(UnitProductSearchActivity search, int tab) {
        // Idles first so the pager has attached the fragment views before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            ViewPager pager = search.findViewById(R.id.vp_search_product);
            // Matches by identity against the fragment the pager adapter returns for the tab
            // position, and skips fragments that have no view yet.
            if (f.getView() != null && f == ((com.peldetec.yuanzi.Adapter.MyPagerAdapter) pager.getAdapter()).getItem(tab)) {
                return f.getView().findViewById(R.id.recycler);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /**
     * Reads the tv_name text of each attached row in child order; a list that is not VISIBLE
     * yields an empty list, and rows without tv_name are skipped.
     */
    static List<String> names(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; rv.getVisibility() == View.VISIBLE && i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    static View row(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView shown = rv.getChildAt(i).findViewById(R.id.tv_name);
            // Compares by suffix so a caller can pass the end of a longer shown name; the first
            // attached row that matches wins.
            if (shown != null && shown.getText().toString().endsWith(name)) {
                return rv.getChildAt(i);
            }
        }
        // The failure message lists the rows that were shown, to make a missing row easy to
        // diagnose.
        throw new AssertionError("no row " + name + " in " + names(rv));
    }

    /**
     * Collects the text of every VISIBLE TextView under the view, depth first in child order,
     * including the view itself.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only the TextView's own visibility is checked, so a visible text inside a hidden parent
        // group is still collected.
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
     * Focuses the field before setting its text, as a user would when typing into it.
     */
    static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    static void tap(View view) throws InterruptedException {
        // Waits 600 ms before each click, so two taps in a row are always at least that far apart.
        Thread.sleep(600);
        view.performClick();
        // Runs everything the click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home starts ARouter (InitSDK) before these screens route. */
    private static void routeIntoThisTest() {
        new InitSDK().running(RuntimeEnvironment.getApplication());
    }
}
