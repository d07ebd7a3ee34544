package cn.ralledor.phone.tortavik.order.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class UseCarOrderAuditingActivityTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    /** Rule: back before the order detail has arrived still opens the order's detail page. */
    @Test
    public void backBeforeTheDetailArrivesOpensTheOrderDetail() throws Exception {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        Activity page = Robolectric.buildActivity(UseCarOrderAuditingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UseCarOrderAuditingActivity.class).putExtra("ORDERNO", "C9"))
                .setup().get();
        Backend.idleUntil(() -> Backend.request("seachorderdetail") != null); // the server has no answer for it
        Thread.sleep(200); // the title bar drops taps within 150 ms (wall clock) of the last
        page.findViewById(R.id.base_btn_left).performClick();
        assertEquals("C9", CoachViews.started(UseCarOrderDetailActivity.class).getStringExtra("orderno"));
    }
}
