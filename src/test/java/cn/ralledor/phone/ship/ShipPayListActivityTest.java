/*
 * Checks the ship payment page for order S100 opened from the order form. The test gives replies
 * for the order detail, the pay ways and the pay call. It waits until the pay ways have been
 * fetched and the total is shown, then taps pay and parses the form the page sent. It ends by
 * checking that the page stays open and sends no status query while the order is unpaid.
 */
package cn.ralledor.phone.ship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import okhttp3.HttpUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.ship.ui.ShipPayListActivity;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class ShipPayListActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        // A status of 1 means the logo page has run.
        AppState.getInstance().setStatus(1); // the app was started through its logo page
    }

    @Test
    public void payingAsksForTheOrdersPayParamsAndAnUnpaidOrderStaysOnThePage() throws Exception {
        // The detail reply carries order S100 with total 241.0, which the page shows in
        // tv_allprice.
        Backend.answer("ship/interface/orderdetail", "{\"code\":\"0000\",\"data\":{\"shift\":{\"boatname\":\"海鸥号\","
                + "\"sailtime\":\"08:30:00\"},\"orderinfo\":{\"orderno\":\"S100\",\"totprice\":\"241.0\",\"lefttime\":900000000}}}");
        // One pay way with id 1; that id comes back as payid in the pay form.
        Backend.answer("ship/interface/payways", "{\"code\":\"0000\",\"data\":[{\"id\":1,\"paytradename\":1,\"name\":\"支付宝\"}]}");
        Backend.answer("ship/interface/pay", "{\"code\":\"0000\",\"data\":\"app_id%3D1%26biz_content%3D%7B%7D\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipPayListActivity.class)
                .putExtra("orderno", "S100").putExtra("classFrom", "orderFill");
        Activity activity = Robolectric.buildActivity(ShipPayListActivity.class, intent).setup().get();
        // The pay tap is only meaningful once both the pay ways have arrived and the total is on
        // screen, so the wait covers both.
        Backend.idleUntil(() -> Backend.request("ship/interface/payways") != null
                && "241.0".equals(((TextView) activity.findViewById(R.id.tv_allprice)).getText().toString()));
        assertEquals("S100", Backend.request("orderdetail").getRequestUrl().queryParameter("orderno"));
        Thread.sleep(200); // the screen drops taps within 150 ms of the last one
        Backend.idleUntil(() -> true);

        activity.findViewById(R.id.btn_pay).performClick();
        Backend.idleUntil(() -> Backend.requests().stream().anyMatch(r -> r.getRequestUrl().encodedPath().endsWith("ship/interface/pay")));
        // The pay body is form-encoded. Placing it after a placeholder URL and ? lets HttpUrl read
        // its fields as query parameters.
        HttpUrl form = HttpUrl.parse("http://x/?" + Backend.requests().stream()
                .filter(r -> r.getRequestUrl().encodedPath().endsWith("ship/interface/pay")).findFirst().get().getBody().readUtf8());
        assertEquals("S100", form.queryParameter("orderno"));
        assertEquals("1", form.queryParameter("payid"));
        assertEquals("241.0", form.queryParameter("totprice"));
        Backend.idleUntil(() -> true);
        // With no paid result, the page stays open and sends no paystatus request.
        assertFalse(activity.isFinishing());
        assertNull(Backend.request("paystatus"));
    }
}
