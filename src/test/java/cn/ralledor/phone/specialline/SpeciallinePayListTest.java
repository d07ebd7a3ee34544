package cn.ralledor.phone.specialline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.specialline.order.ui.SpeciallinePayListActivity;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SpeciallinePayListTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    /** The server refuses the order's pay ways: the page tells so and goes back to the home screen. */
    @Test
    public void aRefusedPayInfoSendsThePersonHome() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        Backend.answer("zx_gateways", "{\"status\":\"1001\",\"message\":\"订单不存在\"}");
        Activity page = Robolectric.buildActivity(SpeciallinePayListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpeciallinePayListActivity.class)
                        .putExtra("orderno", "Z7")).setup().get();
        Backend.idleUntil(page::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
