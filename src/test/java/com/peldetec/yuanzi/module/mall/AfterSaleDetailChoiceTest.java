/*
 * Seeds ten after-sale cases for user 10001, with verifyStatus 0 through 9, and logs in as that
 * user by storing a token. It then opens the refund and after-sale list and taps each row's detail
 * button in turn. For each tap it checks which detail activity was started, or that none was, and
 * that the case's returnApplyId travelled as a string extra.
 */
package com.peldetec.yuanzi.module.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.TestBackend;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.returngoods.DetailBuyerReturnActivity;
import com.peldetec.yuanzi.module.returngoods.DetailClosedActivity;
import com.peldetec.yuanzi.module.returngoods.DetailExchangeFinishActivity;
import com.peldetec.yuanzi.module.returngoods.DetailRefuseActivity;
import com.peldetec.yuanzi.module.returngoods.DetailReviewPassActivity;
import com.peldetec.yuanzi.module.returngoods.DetailReviewingActivity;
import com.peldetec.yuanzi.module.returngoods.DetailSellerReceivedActivity;
import com.peldetec.yuanzi.module.returngoods.DetailSellerSendActivity;
import com.peldetec.yuanzi.module.returngoods.RefundAndAfterSaleOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;
import stubs.backend.Store;

/** The after-sale list opens the detail screen of each case's verifyStatus; other statuses open none. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h6000dp")
public class AfterSaleDetailChoiceTest {

    @Test
    public void eachVerifyStatusOpensItsDetailScreen() throws Exception {
        BackendServer backend = TestBackend.start();
        List<Store.AfterSale> cases = new ArrayList<>();
        // Clearing first keeps the list to exactly these ten cases, so row positions can line up
        // with statuses.
        backend.store().afterSales.clear();
        for (int status = 0; status <= 9; status++) {
            Store.AfterSale a = new Store.AfterSale();
            // Ids 9000 to 9009 let the check at 77 derive the expected extra from the status;
            // status 3 expects "9003".
            a.returnApplyId = 9000 + status;
            a.userId = 10001;
            a.orderId = 7007;
            a.newOrderItemId = 7107;
            a.returnServiceType = 2;
            a.verifyStatus = status;
            // The day digit is 9 minus the status, so status 0 carries the newest time and status
            // 9 the oldest; the taps below read child i as status i.
            a.cTime = "2024-05-0" + (9 - status) + " 10:00:00";
            cases.add(a);
        }
        backend.store().afterSales.addAll(cases);
        // Stores a token that the store minted for user 10001 under the "token" key, so the list
        // is fetched as that user.
        PrefTool.putString("token", backend.store().newToken(backend.store().user(10001)));
        RefundAndAfterSaleOrderActivity activity =
                Robolectric.buildActivity(RefundAndAfterSaleOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        // A RecyclerView only has laid-out rows as children, so the very tall screen qualifier is
        // what lets all ten appear here at once.
        TestBackend.waitUntil(() -> list.getChildCount() >= cases.size());

        // Indexed by verifyStatus; null means that status must start no screen.
        Class<?>[] screens = {null, DetailReviewingActivity.class, DetailReviewPassActivity.class,
                DetailBuyerReturnActivity.class, DetailSellerSendActivity.class, DetailRefuseActivity.class,
                DetailClosedActivity.class, DetailExchangeFinishActivity.class, DetailSellerReceivedActivity.class, null};
        for (int status = 0; status <= 9; status++) {
            list.getChildAt(status).findViewById(R.id.btn_return_detail).performClick();
            // Runs the click's posted work so any startActivity call is recorded before it is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // intent from its own tap.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (screens[status] == null) {
                assertNull("verifyStatus " + status, next);
            } else {
                assertEquals("verifyStatus " + status, screens[status].getName(), next.getComponent().getClassName());
                assertEquals(String.valueOf(9000 + status), next.getStringExtra("returnApplyId"));
            }
        }
    }
}
