/*
 * Drives the order list page under Robolectric with a member whose client token is saved in the
 * session store, and with the test backend's canned order replies. One test picks a filter and
 * then a sort option from their dialogs and checks what the next list request carries. The other
 * shows one unpaid order and taps its pay button. The saved member is cleared after each test, so
 * state set here does not reach later tests.
 */
package cn.ralledor.phone.order.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.specialline.order.ui.SpeciallinePayListActivity;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.user.bean.VipUser;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /**
     * Runs after every test, including failing ones, so a member saved here never leaves a later
     * test logged in.
     */
    @After
    public void tearDown() {
        SessionStore.getInstance().saveVipUser(null);
    }

    @Test
    public void filterAndSortDialogsAskForValidOrdersOfTheChosenPeriod() throws Exception {
        Backend.start();
        // Status 1 is the value these tests set once the app counts as started; each test sets it
        // before any page opens.
        AppState.getInstance().setStatus(1);
        VipUser user = new VipUser();
        user.setClienttoken("T1");
        SessionStore.getInstance().saveVipUser(user);
        // An empty order list is enough here, since this test only inspects the requests and never
        // the rows.
        Backend.answer("orderList", "{\"orderinfos\":[]}");
        // The mine tab's "all orders" entry opens the list on its first tab.
        Activity list = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("filtertype", 0))
                .setup().get();
        // Waiting for the first list request lets the clear below drop it, so the requests awaited
        // later can only come from the dialog choices.
        Backend.idleUntil(() -> Backend.request("orderList") != null);

        list.findViewById(R.id.ll_filtrate).performClick();
        // The clear comes after the filter dialog opens and before the choice, so the request read
        // next was sent by the tap on the valid-orders entry.
        Backend.requests().clear();
        CoachViews.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "有效订单").performClick();
        Backend.idleUntil(() -> Backend.request("orderList") != null);
        // Choosing valid orders must send usefulOrder=1.
        assertEquals("1", Backend.request("orderList").getRequestUrl().queryParameter("usefulOrder"));

        Thread.sleep(200); // the page drops a tap that follows the last within 150 ms
        list.findViewById(R.id.ll_sort).performClick();
        Backend.requests().clear();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sort_threeMonh_sooner).performClick();
        Backend.idleUntil(() -> Backend.request("orderList") != null);
        HttpUrl url = Backend.request("orderList").getRequestUrl();
        // The sort dialog's three-month sooner entry must send sort=1.
        assertEquals("1", url.queryParameter("sort"));
        // Checking usefulOrder again proves that the sort request keeps the filter chosen earlier
        // instead of resetting it.
        assertEquals("1", url.queryParameter("usefulOrder"));
    }

    @Test
    public void payingAnUnpaidAirportLineOrderOpensItsPayPage() {
        Backend.start();
        AppState.getInstance().setStatus(1);
        VipUser user = new VipUser();
        user.setClienttoken("T1");
        SessionStore.getInstance().saveVipUser(user);
        // The single order has business "jdbs" and clientorderstate 0. The test name calls this an
        // unpaid airport-line order, and the test expects it to show a pay button.
        Backend.answer("orderList", "{\"orderinfos\":[{\"orderno\":\"J1\",\"business\":\"jdbs\",\"clientorderstate\":0}]}");
        Activity list = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("filtertype", 0))
                .setup().get();
        // The rows are bound only after the backend reply arrives, so the test polls until the pay
        // button exists and is on screen before it taps it.
        Backend.idleUntil(() -> list.findViewById(R.id.tv_go_pay) != null && list.findViewById(R.id.tv_go_pay).isShown());

        list.findViewById(R.id.tv_go_pay).performClick();
        // The intent that started the special-line pay page must carry the order number J1 taken
        // from the reply.
        assertEquals("J1", CoachViews.started(SpeciallinePayListActivity.class).getStringExtra("orderno"));
    }
}
