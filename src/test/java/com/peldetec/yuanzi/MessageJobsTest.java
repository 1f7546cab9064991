/*
 * Checks the message screen's system and personal tabs for user 10001 against the stub backend:
 * the order of notices, reading one message, marking all read and deleting one by long press.
 * setUp logs in and opens MyMessageActivity. Each test finds a tab's RecyclerView through its
 * fragment, drives it with tap and reads results back from the backend's news list via news(id),
 * where isRead 1 is unread and 2 is read.
 */
package com.peldetec.yuanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.Fragment.FragmentMsgSystem;
import com.peldetec.yuanzi.Fragment.MsgPersonalFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;
import stubs.backend.Store;

/** System notices and personal messages — read one, read all, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MessageJobsTest {
    private BackendServer backend;
    private MyMessageActivity messages;

    /**
     * The login comes before the activity is built, so the screen's first loads are made as user
     * 10001.
     */
    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.login(10001);
        messages = Robolectric.buildActivity(MyMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class)).setup().get();
    }

    @Test
    public void noticesAreNewestFirstAndTappingAPersonalMessageReadsItAndALongPressDeletesOne() throws Exception {
        RecyclerView notices = list(FragmentMsgSystem.class);
        // At least two notices must be laid out; the top row's title shows the newest notice is
        // first.
        TestBackend.waitUntil(() -> notices.getChildCount() >= 2);
        assertEquals("系统升级通知", title(notices.getChildAt(0)));

        tap(messages.findViewById(R.id.tv_person));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) messages.findViewById(R.id.vp)).getCurrentItem());
        RecyclerView mine = list(MsgPersonalFragment.class);
        // The personal tab shows the user's two messages, and the tab's unread dot is visible.
        TestBackend.waitUntil(() -> mine.getChildCount() == 2
                && messages.findViewById(R.id.v_has_new_message).getVisibility() == View.VISIBLE);
        assertEquals("订单已发货", title(mine.getChildAt(0)));
        assertEquals(View.VISIBLE, mine.getChildAt(0).findViewById(R.id.v_new).getVisibility());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.v_has_new_message).getVisibility());

        // Tapping the first row marks news 6001 read on the backend (isRead 2) and hides both the
        // row's new marker and the tab's dot.
        tap(mine.getChildAt(0));
        TestBackend.waitUntil(() -> messages.findViewById(R.id.v_has_new_message).getVisibility() == View.GONE
                && news(6001).isRead == 2 && mine.getChildAt(0).findViewById(R.id.v_new).getVisibility() == View.GONE);
        assertEquals(2, news(6001).isRead);
        assertEquals(View.GONE, mine.getChildAt(0).findViewById(R.id.v_new).getVisibility());

        // The long press reveals the row's delete control. Deleting removes 6002, leaving two news
        // items in the store, one of them 6003, which belongs to another user.
        mine.getChildAt(1).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(mine.getChildAt(1).findViewById(R.id.tv_delete));
        TestBackend.waitUntil(() -> mine.getAdapter().getItemCount() == 1);
        assertEquals(null, news(6002));
        assertEquals(2, backend.store().news.size());
    }

    @Test
    public void readAllMarksOnlyTheCallersMessagesAndIsNotSentAgainWhenAllAreRead() throws Exception {
        tap(messages.findViewById(R.id.tv_person));
        RecyclerView mine = list(MsgPersonalFragment.class);
        TestBackend.waitUntil(() -> mine.getChildCount() == 2);
        // Read-all sets 6001 to 2 but leaves 6003, another user's message, at 1.
        tap(messages.findViewById(R.id.v_clear_all));
        TestBackend.waitUntil(() -> messages.findViewById(R.id.v_has_new_message).getVisibility() == View.GONE);
        assertEquals(2, news(6001).isRead);
        assertEquals(1, news(6003).isRead);
        // 6001 is reset to unread only on the backend. The screen still shows everything read, so
        // a second read-all must send no request and 6001 stays 1.
        news(6001).isRead = 1;
        tap(messages.findViewById(R.id.v_clear_all));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("nothing left unread on the screen: no request", 1, news(6001).isRead);
    }

    /**
     * Finds a news item by id in the backend store; it returns null once the item has been
     * deleted.
     */
    private Store.News news(long id) {
        return backend.store().news.stream().filter(n -> n.newsId == id).findFirst().orElse(null);
    }

    private RecyclerView list(Class<? extends Fragment> page) {
        for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.requireView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    private static void tap(View view) throws InterruptedException {
        // The pause before each click is longer here than in the other suites, 900 ms; idling
        // afterwards runs what the click posted.
        Thread.sleep(900);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
