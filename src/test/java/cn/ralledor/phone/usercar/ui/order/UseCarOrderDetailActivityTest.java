/*
 * Loads the order detail screen for order N1 against a backend answer with a failure status, and
 * checks that the title's right-hand button is not made visible. Waiting for the failure toast
 * ensures the answer has been handled before the button is checked. tearDown resets AppState to -1
 * for later tests.
 */
package cn.ralledor.phone.usercar.ui.order;

import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class UseCarOrderDetailActivityTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    /** Rule: while the order is not loaded, no cancel button is offered (it needs the order). */
    @Test
    public void failedLoadOffersNoCancel() {
        Backend.start();
        AppState.getInstance().setStatus(1);
        Backend.answer("specialcar/seachorderdetail", "{\"status\":\"9999\",\"message\":\"订单查询失败\"}");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), UseCarOrderDetailActivity.class).putExtra("orderno", "N1");
        Activity activity = Robolectric.buildActivity(UseCarOrderDetailActivity.class, in).setup().get();
        Backend.idleUntil(() -> "订单查询失败".equals(ShadowToast.getTextOfLatestToast()));
        // Not equal to VISIBLE accepts both GONE and INVISIBLE.
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.title_right).getVisibility());
    }
}
