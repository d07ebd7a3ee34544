/*
 * Drives the coach order form end to end. open signs in a user, serves a saved-passenger list with
 * 张三 (p1) and optionally more, hands the form a CoachOrderReady parsed from JSON, and waits until
 * the passenger shows. Each test picks or preselects passengers, taps Submit and reads the
 * URL-decoded body of the createorder request to check what was ordered. The second test also
 * checks checkorder_V2, which must carry the same contact phone. The third seeds the stored
 * last-order passengers through the app config and expects only p12 to be ordered.
 */
package cn.ralledor.phone.coach.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.coach.order.ui.CoachOrderPayListActivity;
import cn.ralledor.phone.coach.order.ui.OrderActivity;
import cn.ralledor.phone.coach.ticket.bean.CoachOrderReady;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.user.bean.VipUser;
import session.CarRiderConstants;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class CoachOrderFormTest {

    @Test
    public void aSavedPassengerTappedOnTheFormIsOrderedAndThePayPageOpens() {
        OrderActivity form = open();
        View root = form.getWindow().getDecorView();
        ((View) CoachViews.findText(root, "张三").getParent()).performClick();
        // Submit is found by its visible text, so a hidden button with the same text would not
        // match.
        CoachViews.findText(root, "Submit").performClick();
        Backend.idleUntil(() -> Backend.request("order/createorder") != null);
        // The body is form-encoded, so it is URL-decoded before looking for the passenger's JSON
        // id fragment.
        String body = URLDecoder.decode(Backend.request("order/createorder").getBody().readUtf8(), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("\"id\":\"p1\""));
        // Creating the order closes the form and opens the pay page with CO-5, the order number in
        // the createorder reply.
        Backend.idleUntil(() -> form.isFinishing());
        assertEquals("CO-5", CoachViews.started(CoachOrderPayListActivity.class).getStringExtra("orderno"));
    }

    @Test
    public void theContactPhoneTypedOnTheFormIsTheOneOrdered() {
        OrderActivity form = open();
        View root = form.getWindow().getDecorView();
        EditText phone = form.findViewById(R.id.edt_passengerphone);
        // Prefilled from contactmobile in the order summary, not from the passenger's own phone
        // 13700137000.
        assertEquals("13800138000", phone.getText().toString());
        phone.setText("13900139000");
        ((View) CoachViews.findText(root, "张三").getParent()).performClick();
        CoachViews.findText(root, "Submit").performClick();
        Backend.idleUntil(() -> Backend.request("order/createorder") != null);
        // Both the check and the create request must carry the edited phone, and the trailing &
        // keeps a longer number from matching.
        for (String path : new String[] {"order/checkorder_V2", "order/createorder"}) {
            String body = URLDecoder.decode(Backend.request(path).getBody().readUtf8(), StandardCharsets.UTF_8);
            assertTrue(body, body.contains("order.passengerphone=13900139000&"));
        }
    }

    @Test
    public void onlyThePassengerOfTheLastOrderIsSelectedAgain() {
        // As the form saved it on leaving after the last order, for passenger p12.
        MyApplication.getConfig().setString(CarRiderConstants.carRiderTag, "[p12]");
        // 李四 (p12) is served after p1, so the list holds two passengers and only the stored one
        // should be chosen.
        OrderActivity form = open(",{\"id\":\"p12\",\"name\":\"李四\",\"idnum\":\"110101199001015676\",\"cardtype\":\"1\","
                + "\"tickettype\":\"1\",\"phonenum\":\"13700137001\"}");
        // No passenger is tapped: the selection comes only from the stored tag.
        CoachViews.findText(form.getWindow().getDecorView(), "Submit").performClick();
        Backend.idleUntil(() -> Backend.request("order/createorder") != null);
        String body = URLDecoder.decode(Backend.request("order/createorder").getBody().readUtf8(), StandardCharsets.UTF_8);
        // p1 must be absent, so a saved passenger that was not stored from the last order is not
        // added.
        assertTrue(body, body.contains("\"id\":\"p12\"") && !body.contains("\"id\":\"p1\""));
    }

    private OrderActivity open() {
        // No extra passengers: the list holds only p1.
        return open("");
    }

    /** The form as the schedule page opens it for a signed-in user with one saved passenger, and more if given. */
    private OrderActivity open(String morePassengers) {
        // Each call starts the backend itself, so the replies below are registered anew for every
        // test.
        Backend.start();
        AppState.getInstance().setStatus(1);
        VipUser user = new VipUser();
        user.setUserid("u1");
        user.setClienttoken("tok1");
        // A signed-in session, u1 with token tok1, is stored before the form is built.
        SessionStore.getInstance().saveVipUser(user);
        Backend.answer("passenger/v3.1/getList", "{\"code\":\"0000\",\"data\":[{\"id\":\"p1\",\"name\":\"张三\","
                + "\"idnum\":\"110101199001011234\",\"cardtype\":\"1\",\"tickettype\":\"1\",\"phonenum\":\"13700137000\"}" + morePassengers + "]}");
        // The order check passes, with success true and an empty message.
        Backend.answer("order/checkorder_V2", "{\"success\":true,\"message\":\"\"}");
        Backend.answer("order/createorder", "{\"order\":{\"orderno\":\"CO-5\"}}");
        // As the schedule page hands it on: the server's order summary for the chosen schedule.
        CoachOrderReady ready = JsonUtils.fromJson("{\"schedule\":{\"id\":\"S9\",\"departdate\":\"2030-05-06\",\"departtime\":\"08:30\","
                + "\"fullprice\":\"45\",\"departdateval\":\"2030-05-06\",\"departtimeval\":\"08:30\",\"discountpriceval\":\"45\"},"
                + "\"businfo\":{\"id\":\"B1\",\"childticket\":1,\"specialcertsupport\":\"1\"},\"lotteryflag\":{\"cxk_open\":\"0\"},\"maxpassener\":5,"
                + "\"contactmobile\":\"13800138000\"}", CoachOrderReady.class);
        // The summary travels as the mCoachOrderReady extra, with isbook set to 0.
        OrderActivity form = Robolectric.buildActivity(OrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderActivity.class).putExtra("mCoachOrderReady", ready).putExtra("isbook", "0")).setup().get();
        // Returns only once 张三 is on screen, so callers can tap the row right away.
        Backend.idleUntil(() -> CoachViews.findText(form.getWindow().getDecorView(), "张三") != null);
        return form;
    }
}
