/*
 * Tests the transfer seat page. With journey data passed in, submitting sends the chosen seat of
 * each leg to fillorder. It then opens the order form, and the form shows the returned journey
 * labels. Without journey data, submitting reloads the transfer's details from the backend
 * instead.
 */
package cn.ralledor.phone.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.transfer.bean.TransferMoreSeatBean;
import cn.ralledor.phone.user.bean.VipUser;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class TransferMoreSeatActivityTest {

    /**
     * Builds one leg at the given layer with a single bookable seat whose code is "S" plus the
     * layer number, chosen by default at index 0.
     */
    private static String leg(int layer, String type, String from, String to) {
        return "{\"layernum\":" + layer + ",\"traffictype\":\"" + type + "\",\"departurestationname\":\"" + from
                + "\",\"arrivalstationname\":\"" + to + "\",\"defaultchoseseatindex\":0,"
                + "\"seatinfolist\":[{\"seatcode\":\"S" + layer + "\",\"seatname\":\"二等座\",\"price\":\"100\",\"bookable\":\"true\"}]}";
    }

    @After
    public void tearDown() {
        // Clears the saved user so the token set here does not leak into later tests.
        SessionStore.getInstance().saveVipUser(null);
    }

    @Test
    public void chosenSeatsFillTheOrderAndItsFormGetsTheTransfer() throws Exception {
        Backend.start();
        AppState.getInstance().setStatus(1);
        VipUser user = new VipUser();
        user.setClienttoken("T1");
        SessionStore.getInstance().saveVipUser(user);
        SessionStore.getInstance().setAccountFor12306("acc");
        // Two legs: layer 1 with traffic type "1" and layer 2 with traffic type "2", giving seat
        // codes S1 and S2.
        TransferMoreSeatBean bean = JsonUtils.fromJson("{\"infostr\":\"I9\",\"journeylist\":["
                + leg(1, "1", "北京南", "济南西") + "," + leg(2, "2", "济南站", "青岛站") + "]}", TransferMoreSeatBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferMoreSeatActivity.class)
                .putExtra("infostr", "I9").putExtra("mTransferInfo", bean);
        TransferMoreSeatActivity activity = Robolectric.buildActivity(TransferMoreSeatActivity.class, intent).setup().get();
        // The fillorder answer is registered before the submit tap, since the tap sends that
        // request.
        Backend.answer("order/fillorder", "{\"code\":\"0000\",\"data\":{\"ordertype\":\"13\",\"maxpeoplenum\":5,"
                + "\"journeyinfo\":[{\"traffictype\":\"3\",\"seatpriceinfo\":{\"seatname\":\"二等座\",\"price\":\"100\"}},"
                + "{\"traffictype\":\"2\",\"seatpriceinfo\":{\"seatname\":\"普通座\",\"price\":\"50\"}}]}}");
        activity.findViewById(R.id.tv_submit).performClick();

        // The order form is started through the application, so the application shadow is watched
        // rather than the activity's.
        Backend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        String body = URLDecoder.decode(Backend.request("order/fillorder").getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("infostr=I9"));
        // Worked entry: leg(1, "1", ...) yields layernum "1" as a string, traffictype "1" and
        // seatcode S1 as the first element of seatinfo.
        assertTrue(body, body.contains("seatinfo=[{\"layernum\":\"1\",\"traffictype\":\"1\",\"seatcode\":\"S1\"}"));
        // Picks up the started intent for the order form so it can be launched and checked.
        Intent order = CoachViews.started(TransferApplyOrderActivity.class);
        assertEquals("I9", order.getStringExtra("infostr"));
        TransferApplyOrderActivity form = Robolectric.buildActivity(TransferApplyOrderActivity.class, order).setup().get();
        // The second journey's traffic type "2" is shown as a label followed by its seat name,
        // which proves the form bound the fillorder journeys.
        Backend.idleUntil(() -> CoachViews.findText(form.getWindow().getDecorView(), "汽车 普通座") != null);
    }

    @Test
    public void submitWithoutSeatsLoadsTheTransfersSeatsAgain() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        // Only the journey code and date are passed, with no seat bean, so the page has no seats
        // to submit.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferMoreSeatActivity.class)
                .putExtra("infostr", "I1").putExtra("departuredate", "2030-05-01");
        TransferMoreSeatActivity activity = Robolectric.buildActivity(TransferMoreSeatActivity.class, intent).setup().get();
        // Submitting with no seats makes the page fetch the transfer's details by infostr instead
        // of filling an order.
        activity.findViewById(R.id.tv_submit).performClick();
        Backend.idleUntil(() -> Backend.request("search/detail") != null);
        assertTrue(Backend.request("search/detail").getBody().readUtf8().contains("infostr=I1"));
    }
}
