/*
 * Checks that the order detail page, opened with an order number, loads that order's detail and
 * starts the page that matches its state. The backend answers the detail call with a post-paid
 * charter order in status 2. The test waits for the detail request, lets the answer be handled,
 * and then reads the order number from the intent that started PostPaidOrderActivity.
 */
package cn.ralledor.phone.tortavik.order.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.tortavik.usecar.order.PostPaidOrderActivity;

@RunWith(RobolectricTestRunner.class)
public class UseCarOrderDetailActivityTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    /** Job: a charter order from the order list loads its detail and opens the page for its state. */
    @Test
    public void postPaidOrderOpensItsPage() {
        Backend.start();
        AppState.getInstance().setStatus(1);
        // ispostpaid 1 is the field that should route this order to PostPaidOrderActivity rather
        // than another page.
        Backend.answer("specialcar/seachorderdetail",
                "{\"orderdetail\":{\"orderno\":\"C1\",\"ispostpaid\":\"1\",\"orderstatus\":\"2\",\"businesscode\":\"cjyc\"}}");
        Robolectric.buildActivity(UseCarOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UseCarOrderDetailActivity.class).putExtra("orderno", "C1"))
                .setup();
        Backend.idleUntil(() -> Backend.request("specialcar/seachorderdetail") != null);
        Backend.idleUntil(() -> true);
        // The started page must receive the same order number that the detail page was opened
        // with.
        assertEquals("C1", CoachViews.started(PostPaidOrderActivity.class).getStringExtra("orderno"));
    }
}
