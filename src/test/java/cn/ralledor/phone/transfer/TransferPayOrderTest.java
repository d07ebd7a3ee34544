/*
 * Checks the transfer payment page. The backend serves one pay way and the order summary. The test
 * waits for the route title, presses pay, and checks that the pay parameter request names the
 * order and the chosen gateway.
 */
package cn.ralledor.phone.transfer;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.transfer.ui.TransferPayOrderActivity;

@RunWith(RobolectricTestRunner.class)
public class TransferPayOrderTest {

    @Test
    public void payButtonAsksForThePayParametersOfTheChosenWay() {
        Backend.start();
        AppState.getInstance().setStatus(1);
        // This endpoint answers with lowercase paywaylist and a numeric paytimecountdown, unlike
        // the train page's GateWayList shape.
        Backend.answer("order/payWayList", "{\"status\":\"0000\",\"data\":{\"paywaylist\":[{\"id\":7,\"name\":\"支付宝\","
                + "\"paytradename\":2,\"paywaytype\":\"1\"}],\"departname\":\"Nordhafen\",\"reachname\":\"Westmark\","
                + "\"orderpayamount\":\"120\",\"paytimecountdown\":600000}}");
        TransferPayOrderActivity activity = Robolectric.buildActivity(TransferPayOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransferPayOrderActivity.class).putExtra("orderno", "TR9"))
                .setup().get();
        // The title joins departname and reachname with " - ". Finding it means the pay ways and
        // summary have been bound.
        Backend.idleUntil(() -> CoachViews.findText(activity.getWindow().getDecorView(), "Nordhafen - Westmark") != null);

        activity.findViewById(R.id.btn_orderpay).performClick();
        Backend.idleUntil(() -> Backend.request("order/createPayParams") != null);
        String body = URLDecoder.decode(Backend.request("order/createPayParams").getBody().readUtf8(), StandardCharsets.UTF_8);
        // The form uses lowercase keys orderno and gatewayid, with the gateway id 7 from the
        // single listed pay way.
        assertTrue(body, body.contains("orderno=TR9") && body.contains("gatewayid=7"));
    }
}
