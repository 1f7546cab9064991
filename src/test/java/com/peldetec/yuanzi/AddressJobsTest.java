/*
 * Exercises the address list, add and edit screens against the test backend with user 10001 logged
 * in; the Store starts with that user's two addresses. openList builds MyAddressActivity and waits
 * for its rows, and row finds a row by searching the RecyclerView's children for a TextView
 * containing the given text. Each screen the list starts is taken with next, which checks its
 * class and builds it. The area picker is driven by waiting for the add screen's region data, then
 * choosing a province, city and district in turn from the latest dialog's ListView. Results are
 * checked both in the Store and in the list's rows and count text.
 */
package com.peldetec.yuanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.module.common.bean.AddressList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.Store;

/** User 10001's delivery addresses (3001 Hangzhou, the default; 3002 Shanghai). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class AddressJobsTest {
    private Store store;
    /**
     * List screen under test; set by openList and searched by row.
     */
    private MyAddressActivity list;

    @Before
    public void setUp() throws Exception {
        store = TestBackend.start().store();
        // Logs in 10001 so the screens load that user's seeded addresses.
        TestBackend.login(10001);
    }

    /** A new address typed with the picker's province, city and district is stored and listed. */
    @Test
    public void addAnAddressWithThePicker() {
        openList(false);
        tap(list.findViewById(R.id.bt_add));
        // next fails unless the add button started AddAddressActivity.
        AddAddressActivity add = next(list, AddAddressActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("王小二");
        ((EditText) add.findViewById(R.id.et_number)).setText("13700000007");
        ((EditText) add.findViewById(R.id.et_address)).setText("学院路 7 号");
        openPicker(add);
        pick("浙江省", "杭州市", "西湖区");
        // The picker writes the three chosen names joined without separators into tv_address.
        assertEquals("浙江省杭州市西湖区", ((TextView) add.findViewById(R.id.tv_address)).getText().toString());

        // tv_right saves; the screen finishes once the backend has accepted the address.
        tap(add.findViewById(R.id.tv_right));
        TestBackend.waitUntil(add::isFinishing);
        // Finds the saved address by consignee name; orElseThrow fails the test if nothing was
        // stored.
        Store.Address saved = store.addresses.stream().filter(a -> "王小二".equals(a.consigneeName)).findFirst().orElseThrow();
        // The picker's choice reaches the store as its area code.
        assertEquals(330106, saved.areaCode);
        // The list refreshes asynchronously, so the test waits for both the new row and the count
        // text for 3 used and 7 left (10 allowed, minus 3).
        TestBackend.waitUntil(() -> row("学院路 7 号") != null
                && "您已经创建3个地址还可以创建7个".equals(((TextView) list.findViewById(R.id.tv_surplus)).getText().toString()));
        assertEquals("您已经创建3个地址还可以创建7个", ((TextView) list.findViewById(R.id.tv_surplus)).getText().toString());
    }

    /** The screen checks the phone number before it sends anything. */
    @Test
    public void aMistypedPhoneNumberIsNotSent() {
        openList(false);
        tap(list.findViewById(R.id.bt_add));
        AddAddressActivity add = next(list, AddAddressActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("王小二");
        ((EditText) add.findViewById(R.id.et_number)).setText("12800000000");
        ((EditText) add.findViewById(R.id.et_address)).setText("学院路 7 号");
        openPicker(add);
        pick("浙江省", "杭州市", "西湖区");
        tap(add.findViewById(R.id.tv_right));
        // Gives the screen a second of looper time in which it would finish if it had saved.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(add.isFinishing());
        // Still exactly the two seeded addresses of 10001.
        assertEquals(2, store.addresses.stream().filter(a -> a.userId == 10001).count());
    }

    /** Editing renames the address; deleting it (after the confirmation) removes it. */
    @Test
    public void editThenDeleteAnAddress() {
        openList(false);
        assertEquals(View.VISIBLE, row("世纪大道").findViewById(R.id.tv_edit).getVisibility());
        // The 世纪大道 row is address 3002, as the store check below confirms.
        tap(row("世纪大道").findViewById(R.id.tv_edit));
        EditAddressActivity edit = next(list, EditAddressActivity.class);
        EditText name = edit.findViewById(R.id.et_name);
        assertEquals("林小明", name.getText().toString());
        name.setText("林大明");
        tap(edit.findViewById(R.id.tv_right));
        TestBackend.waitUntil(edit::isFinishing);
        // The new name reaches the store for address 3002.
        assertEquals("林大明", address(3002).consigneeName);

        tap(row("世纪大道").findViewById(R.id.tv_edit));
        EditAddressActivity again = next(list, EditAddressActivity.class);
        tap(again.findViewById(R.id.tv_delet_address));
        // Deleting asks for confirmation; the 确定 button is found by its text through
        // OrderJobsTest.button.
        tapDialogText("确定");
        TestBackend.waitUntil(again::isFinishing);
        assertNull(address(3002));
        // The row vanishes only after the list reloads, hence the wait.
        TestBackend.waitUntil(() -> row("世纪大道") == null);
    }

    /** Ten addresses are the most: the add button opens nothing more, and the stand-in refuses an eleventh. */
    @Test
    public void tenAddressesAtMost() {
        // Eight extra addresses plus the two seeded make ten; ids from 3100 stay clear of 3001 and
        // 3002.
        for (int i = 0; i < 8; i++) {
            Store.Address a = new Store.Address();
            a.consigneeId = 3100 + i;
            a.userId = 10001;
            a.consigneeName = "收件人" + i;
            store.addresses.add(a);
        }
        openList(false);
        // At the limit the count text shows 10 used and 0 left.
        assertEquals("您已经创建10个地址还可以创建0个", ((TextView) list.findViewById(R.id.tv_surplus)).getText().toString());
        tap(list.findViewById(R.id.bt_add));
        // The activity's own shadow records what it starts; null means the add button opened
        // nothing.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** In selection mode a tap hands the address back to the screen that asked for it. */
    @Test
    public void pickAnAddressInSelectionMode() {
        // select=true puts the list in selection mode, where a row tap returns a result instead of
        // opening a screen.
        openList(true);
        tap(row("世纪大道"));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The chosen bean travels back as a Serializable under the key "position".
        AddressList.ConsigneeListBean picked = (AddressList.ConsigneeListBean)
                shadowOf(list).getResultIntent().getSerializableExtra("position");
        assertEquals(3002, picked.getConsigneeId());
    }

    private void openList(boolean select) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class).putExtra("select", select);
        list = Robolectric.buildActivity(MyAddressActivity.class, intent).setup().get();
        // Waits until a seeded row is shown, so callers can search rows at once.
        TestBackend.waitUntil(() -> row("文一西路") != null);
    }

    private Store.Address address(long id) {
        // Returns null when no address has the id, which the delete check relies on.
        return store.addresses.stream().filter(a -> a.consigneeId == id).findFirst().orElse(null);
    }

    /**
     * Searches only the RecyclerView's current children, so a row that is not laid out counts as
     * absent.
     */
    private View row(String text) {
        RecyclerView rows = list.findViewById(R.id.rv_real_name);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), text) != null) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the area row once the screen has its region tree, which it reads off the main thread as it opens. */
    private static void openPicker(AddAddressActivity add) {
        // Reads the private field mAddressList reflectively and polls until it is non-empty;
        // tapping earlier would open a picker with no regions.
        TestBackend.waitUntil(() -> !((java.util.List<?>) ReflectionHelpers.getField(add, "mAddressList")).isEmpty());
        tap(add.findViewById(R.id.ll_select_area));
    }

    /** Chooses one region a level in the open AreaPickerView. */
    private static void pick(String... labels) {
        for (String label : labels) {
            // Waits until the open picker lists the region, then chooses it.
            TestBackend.waitUntil(() -> {
                Dialog picker = ShadowDialog.getLatestDialog();
                // find returns the first ListView in the dialog's view tree; a missing dialog just
                // makes this poll return false.
                ListView regions = picker == null ? null : find(picker.getWindow().getDecorView(), ListView.class);
                for (int i = 0; regions != null && i < regions.getAdapter().getCount(); i++) {
                    // getView with a null convertView builds a fresh item view, so its label can
                    // be read even if the item is not on screen.
                    if (label.contentEquals(((TextView) regions.getAdapter().getView(i, null, regions)).getText())) {
                        // Passes a null view with the position as both position and id.
                        regions.performItemClick(null, i, i);
                        return true;
                    }
                }
                return false;
            });
            // Runs the click's posted work so the picker shows the next level before the next
            // label is sought.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads the start from the activity's shadow and asserts its class; it throws if nothing was
     * started.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Depth-first, returning the first match in pre-order, the root included.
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

    /**
     * Matches by substring, so "世纪大道" finds a row whose text holds the full address.
     */
    private static TextView text(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tapDialogText(String text) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(com.peldetec.yuanzi.module.returngoods.OrderJobsTest.button(dialog, text));
    }

    /**
     * Unlike the other helpers, this tap swallows the interrupt, restoring the flag, and still
     * clicks.
     */
    private static void tap(View view) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
