/*
 * Checks several self-contained helpers under Robolectric: per-tag search history kept by
 * RecordsDao, the address data that ParseJsonUtils parses and reports through a listener, the
 * pay-password rules of VerifyUtils.checkSimple, the DecimalInputTextWatcher amount filter driven
 * through a real EditText, and ARouter navigation once InitSDK has run. Each test builds what it
 * needs from the Robolectric application. The address test waits through TestBackend.waitUntil,
 * which runs the main looper until the listener has delivered the parsed list.
 */
package com.peldetec.yuanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peldetec.yuanzi.Utils.VerifyUtils;
import com.peldetec.yuanzi.db.RecordsDao;
import com.peldetec.yuanzi.global.InitSDK;
import com.peldetec.yuanzi.module.common.utils.DecimalInputTextWatcher;
import com.peldetec.yuanzi.view.AddressPicker.AddressList;
import com.peldetec.yuanzi.view.AddressPicker.ParseJsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The support packages: search history, the address data, the pin and amount rules, ARouter's start. */
@RunWith(RobolectricTestRunner.class)
public class SupportRulesTest {

    @Test
    public void searchHistoryKeepsEachKeywordOnceNewestFirstPerTagAndClears() {
        Application app = RuntimeEnvironment.getApplication();
        // Two daos on the same application with different tags; the assertions at the end show
        // that each tag keeps its own history and that clearing one leaves the other untouched.
        RecordsDao search = new RecordsDao(app, "search");
        RecordsDao union = new RecordsDao(app, "mall_union");
        AtomicInteger changes = new AtomicInteger();
        // Only search has a listener: its four adds below yield three notifications, so one of the
        // empty keyword and the repeated keyword does not notify, and the add on union is not
        // counted.
        search.setNotifyDataChanged(changes::incrementAndGet);

        search.addRecords("茶叶");
        search.addRecords("大米");
        // The empty keyword is not stored, since the list asserted below holds only two entries.
        search.addRecords("");
        // Adding an existing keyword again moves it to the front instead of storing a second copy:
        // the history reads 茶叶 then 大米, not 大米, 茶叶 and 茶叶.
        search.addRecords("茶叶");
        union.addRecords("手机");
        assertEquals(Arrays.asList("茶叶", "大米"), search.getRecordsByNumber(10));
        // getRecordsByNumber caps the list at its argument, taking the newest entries first.
        assertEquals(Arrays.asList("茶叶"), search.getRecordsByNumber(1));
        assertEquals(3, changes.get());

        search.deleteAllRecords();
        assertTrue(search.getRecordsByNumber(10).isEmpty());
        assertEquals(Arrays.asList("手机"), union.getRecordsByNumber(10));
        search.closeDatabase();
        union.closeDatabase();
    }

    @Test
    public void addressDataParsesIntoProvincesCitiesAndAreasWithNumericCodes() {
        AtomicReference<List<AddressList>> parsed = new AtomicReference<>();
        ParseJsonUtils.parseJson(RuntimeEnvironment.getApplication(), new ParseJsonUtils.ParseListener() {
            @Override
            public void parseSuccess(List<AddressList> addressList) {
                parsed.set(addressList);
            }

            @Override
            public void parseFailed(String error) {
                throw new AssertionError(error);
            }
        });
        // The result arrives through the listener, so the main looper is run until parseSuccess
        // has stored the list; parseFailed turns any parse error into a test failure.
        TestBackend.waitUntil(() -> parsed.get() != null);

        List<AddressList> provinces = parsed.get();
        assertEquals(31, provinces.size());
        assertEquals("北京市", provinces.get(0).getLabel());
        for (AddressList province : provinces) {
            // Long.parseLong throws NumberFormatException on a code that is not numeric, so the
            // call itself is the assertion that each province code is a number.
            Long.parseLong(province.getValue());
            assertFalse(province.getLabel(), province.getChildren().isEmpty());
            for (AddressList.CityBean city : province.getChildren()) {
                // Codes nest by prefix: every city code begins with its province code and every
                // area code begins with its city code.
                assertTrue(city.getValue().startsWith(province.getValue()));
                for (AddressList.CityBean.AreaBean area : city.getChildren()) {
                    assertTrue(area.getValue().startsWith(city.getValue()));
                    Long.parseLong(area.getValue());
                }
            }
        }
        assertEquals("东城区", provinces.get(0).getChildren().get(0).getChildren().get(0).getLabel());
    }

    @Test
    public void payPasswordMustBeSixDigitsNeitherAllSameNorInARow() {
        // checkSimple returns a message rather than a boolean; one message covers both a short pin
        // and one holding a non-digit, and only a pin passing every rule returns OK.
        assertEquals("请输入6位数字密码", VerifyUtils.checkSimple("12345"));
        assertEquals("请输入6位数字密码", VerifyUtils.checkSimple("12a456"));
        assertEquals("密码不能是相同的数字", VerifyUtils.checkSimple("888888"));
        // Runs are caught in both directions: ascending 345678 and descending 987654 get the same
        // message.
        assertEquals("密码不能是连续的数字", VerifyUtils.checkSimple("345678"));
        assertEquals("密码不能是连续的数字", VerifyUtils.checkSimple("987654"));
        assertEquals("OK", VerifyUtils.checkSimple("135792"));
    }

    @Test
    public void amountFieldsKeepTwoDecimalsOrWholeNumbersWithoutLeadingZeros() {
        // Two decimals are allowed, so the third digit is dropped: 12.345 becomes 12.34.
        assertEquals("12.34", typed(DecimalInputTextWatcher.Type.decimal, "12.345"));
        // A leading point gets a zero put in front of it.
        assertEquals("0.5", typed(DecimalInputTextWatcher.Type.decimal, ".5"));
        // Leading zeros of the whole part are removed, 007 to 7, while the single zero before a
        // point stays, as 0.07 shows.
        assertEquals("7", typed(DecimalInputTextWatcher.Type.decimal, "007"));
        assertEquals("0.07", typed(DecimalInputTextWatcher.Type.decimal, "0.07"));
        // The integer type removes the point instead of rounding, so 1.5 becomes 15.
        assertEquals("15", typed(DecimalInputTextWatcher.Type.integer, "1.5"));
    }

    @Test
    public void afterInitSdkARouterPathsOpenTheirActivities() {
        Application app = RuntimeEnvironment.getApplication();
        // InitSDK.running sets ARouter up on this test's application; the build and navigation
        // below depend on it having run first.
        new InitSDK().running(app);

        ARouter.getInstance().build("/mall/commodity").withString("id", "42").navigation(app);
        // navigation(app) starts the screen from the application context, so the intent is
        // recorded on the application's shadow, not on an activity's.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CommodityActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("id"));
    }

    /**
     * Runs the watcher inside a real EditText: setText fires it, it rewrites the text, and the
     * returned string is the filtered value; the 2 is the number of decimals allowed.
     */
    private static String typed(DecimalInputTextWatcher.Type type, String text) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new DecimalInputTextWatcher(type, 2));
        field.setText(text);
        return field.getText().toString();
    }
}
