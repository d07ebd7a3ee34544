/*
 * Tests the coach payment page against createGetways replies. open builds the page for an order
 * number with isbook 0, and the page then asks createGetways for the total, remaining pay time,
 * schedule summary and gateways. The tests check four things: the total shows as ¥88.50; paying
 * sends createPhoneParam with the order and the default gateway id; a reply without remaintime
 * still lists the gateways; and a null order number closes the page before any request.
 */
package cn.ralledor.phone.coach.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.coach.order.ui.CoachOrderPayListActivity;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class CoachPayTest {

    private CoachOrderPayListActivity activity;

    @Before
    public void setUp() {
        Backend.start();
    }

    private void open(String orderno) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachOrderPayListActivity.class)
                .putExtra("orderno", orderno).putExtra("isbook", "0");
        activity = Robolectric.buildActivity(CoachOrderPayListActivity.class, intent).setup().get();
    }

    @Test
    public void payPageShowsTheAmountAndRequestsPaymentWithTheChosenGateway() {
        // The only gateway, Card with id 7, is marked defaultpay, so tapping pay without choosing
        // is expected to use it.
        Backend.answer("createGetways", "{\"totalPrice\":\"88.50\",\"remaintime\":\"600\",\"svo\":{\"departdate\":\"2030-05-06\","
                + "\"departname\":\"Nordhafen Busbahnhof\"},\"getways\":[{\"id\":7,\"name\":\"Card\",\"defaultpay\":1}]}");
        open("CO-77");
        // The total is shown with a ¥ sign in front of the server's 88.50.
        Backend.idleUntil(() -> CoachViews.findText(activity.getWindow().getDecorView(), "¥88.50") != null);
        assertEquals("CO-77", Backend.request("createGetways").getRequestUrl().queryParameter("orderno"));

        activity.findViewById(R.id.btn_orderpay).performClick();
        Backend.idleUntil(() -> Backend.request("ticket/createPhoneParam") != null);
        String body = Backend.request("ticket/createPhoneParam").getBody().readUtf8();
        // The body is checked as raw form text; orderno and gatewayid hold plain ASCII, so no
        // decoding is needed.
        assertTrue(body, body.contains("orderno=CO-77") && body.contains("gatewayid=7"));
    }

    @Test
    public void anOrderGivenWithoutARemainingTimeStillOffersItsGateways() {
        // Same reply as above, but without remaintime.
        Backend.answer("createGetways", "{\"totalPrice\":\"88.50\",\"svo\":{\"departdate\":\"2030-05-06\","
                + "\"departname\":\"Nordhafen Busbahnhof\"},\"getways\":[{\"id\":7,\"name\":\"Card\",\"defaultpay\":1}]}");
        open("CO-77");
        Backend.idleUntil(() -> CoachViews.findText(activity.getWindow().getDecorView(), "Card") != null);
    }

    @Test
    public void withoutAnOrderNumberThePageClosesUnasked() {
        open(null);
        assertTrue(activity.isFinishing());
        // No request matching createGetways was recorded, so the page closed before loading
        // anything.
        assertNull(Backend.request("createGetways"));
    }
}
