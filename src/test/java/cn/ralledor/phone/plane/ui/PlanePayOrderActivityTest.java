/*
 * Tests the plane pay page opened for order N1 with one pay way in the server's pay list. Once the
 * view model has selected that way, the pay button asks for pay params and opens the pay page with
 * them.
 */
package cn.ralledor.phone.plane.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class PlanePayOrderActivityTest {

    @Test
    public void payingSendsTheChosenWayAndHandsItsParamsToThePayPage() {
        Backend.start();
        AppState.getInstance().setStatus(1);
        // id 3 is the value sent as payinfoid, and paytradename 1 is the value passed on as
        // payWay.
        Backend.answer("/plane/v1/payment/paylist", "{\"code\":\"0000\",\"data\":{\"remaintime\":600,"
                + "\"payinfos\":[{\"id\":3,\"name\":\"支付宝\",\"paytradename\":1}]}}");
        Backend.answer("/plane/v1/payment/payparam", "{\"code\":\"0000\",\"data\":{\"param\":\"P\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanePayOrderActivity.class)
                .putExtra("orderno", "N1").putExtra("pageFrom", "applyOrder");
        PlanePayOrderActivity activity = Robolectric.buildActivity(PlanePayOrderActivity.class, intent).setup().get();
        // The single pay way is selected by the view model, not by a tap.
        Backend.idleUntil(() -> activity.getViewModel().getSelectedWay().getValue() != null);

        activity.findViewById(R.id.pay_btn).performClick();
        Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String form = Backend.request("payment/payparam").getBody().readUtf8();
        // The request form carries the order number and the selected way's id.
        assertTrue(form, form.contains("orderno=N1") && form.contains("payinfoid=3"));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals("P", pay.getStringExtra("payParam"));
        // payWay 1 is the way's paytradename; the default of 0 would mean the extra was missing.
        assertEquals(1, pay.getIntExtra("payWay", 0));
    }
}
