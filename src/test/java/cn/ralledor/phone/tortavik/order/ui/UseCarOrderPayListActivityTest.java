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
import org.robolectric.shadows.ShadowDialog;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class UseCarOrderPayListActivityTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    /** Rule: leaving the pay page ("是") when its pay ways did not load still opens the order's detail page. */
    @Test
    public void leavingBeforeThePayWaysLoadOpensTheOrderDetail() throws Exception {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        Activity page = Robolectric.buildActivity(UseCarOrderPayListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UseCarOrderPayListActivity.class).putExtra("orderno", "C7"))
                .setup().get();
        Backend.idleUntil(() -> Backend.request("cjyc_gateways") != null); // the server has no answer for it
        Thread.sleep(200); // the title bar drops taps within 150 ms (wall clock) of the last
        page.findViewById(R.id.base_btn_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick(); // "是"
        assertEquals("C7", CoachViews.started(UseCarOrderDetailActivity.class).getStringExtra("orderno"));
    }
}
