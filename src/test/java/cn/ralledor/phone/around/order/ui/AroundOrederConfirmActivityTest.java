/*
 * Checks how AroundOrederConfirmActivity handles a second order delivered through newIntent. The
 * page should show the new order's code, and the first order's countdown should not go on running.
 * orderIntent builds the AroundCreateOrder extra from an order code and a pay time.
 */
package cn.ralledor.phone.around.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.around.order.bean.AroundCreateOrder;

@RunWith(RobolectricTestRunner.class)
public class AroundOrederConfirmActivityTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    /**
     * The order travels as the "AroundCreateOrder" extra, which the page reads when it is created
     * and again on newIntent.
     */
    private static Intent orderIntent(String orderCode, String payTime) {
        AroundCreateOrder order = new AroundCreateOrder();
        order.orderCode = orderCode;
        order.payTime = payTime;
        return new Intent(RuntimeEnvironment.getApplication(), AroundOrederConfirmActivity.class)
                .putExtra("AroundCreateOrder", order);
    }

    /** A new order brought to the open page shows that order, and only its own countdown runs. */
    @Test
    public void newIntentShowsTheNewOrderWithOneCountdown() {
        AppState.getInstance().setStatus(1); // the logo page has run, as LogoActivity marks it
        ActivityController<AroundOrederConfirmActivity> page = Robolectric
                .buildActivity(AroundOrederConfirmActivity.class, orderIntent("A1", "5000")).setup();
        // The new order, B2, has a much larger pay time than A1's "5000".
        page.newIntent(orderIntent("B2", "900000"));
        assertEquals("B2", ((TextView) page.get().findViewById(R.id.tv_orderCode)).getText().toString());

        // Ten seconds of main looper time run, and the page must still not be finishing, so no
        // countdown left over from A1 may close it.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(page.get().isFinishing());
    }
}
