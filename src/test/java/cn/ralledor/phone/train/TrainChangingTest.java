/*
 * Covers the two ends of a ticket change against a fake backend. The home page loads the allowed
 * route from change/init and passes it to the train list. The confirm page posts the chosen train
 * as JSON. The second test reuses the train fixture from TrainClassDetailTest.
 */
package cn.ralledor.phone.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;

import java.net.URLDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.train.train2021.bean.ChangingPre;
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean.ScheduleData.Traindata;
import cn.ralledor.phone.train.train2021.ui.TrainChangingConfirmActivity;
import cn.ralledor.phone.train.train2021.ui.TrainChangingHomeActivity;
import cn.ralledor.phone.train.train2021.ui.TrainListActivity;

@RunWith(RobolectricTestRunner.class)
public class TrainChangingTest {

    @Before
    public void setUp() {
        // Each test registers its own answers after this, before it builds its page.
        Backend.start();
        AppState.getInstance().setStatus(1);
    }

    @Test
    public void rebookingSearchesTrainsOnTheServersRouteForTheOldTicket() {
        // Only the departure station is marked unchangeable; the three default values are what the
        // list intent must carry.
        Backend.answer("change/init", "{\"status\":\"0000\",\"data\":{\"deptDate\":{\"allowChange\":true,\"defVal\":\"2027-01-25\"},"
                + "\"fromStation\":{\"allowChange\":false,\"defVal\":\"北京南\"},\"toStation\":{\"allowChange\":true,\"defVal\":\"上海虹桥\"}}}");
        TrainChangingHomeActivity activity = Robolectric.buildActivity(TrainChangingHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainChangingHomeActivity.class)
                        .putExtra("orderno", "T100").putExtra("changeticketid", "k1")).setup().get();
        // The from-station text takes the server's default only once the init answer has been
        // applied, so this wait marks the end of loading.
        Backend.idleUntil(() -> "北京南".equals(activity.getViewModel().getFromStationText().get()));
        // The order number from the intent goes out as the query parameter orderNo.
        assertEquals("T100", Backend.request("change/init").getRequestUrl().queryParameter("orderNo"));

        activity.findViewById(R.id.btn_next).performClick();
        // The next button starts the list directly, so the intent is already queued after the
        // click and no wait is needed.
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainListActivity.class.getName(), list.getComponent().getClassName());
        // The old ticket id goes on to the list.
        assertEquals("k1", list.getStringExtra("changeticketid"));
        assertEquals("北京南", list.getStringExtra("departcityname"));
        assertEquals("上海虹桥", list.getStringExtra("reachcityname"));
        assertEquals("2027-01-25", list.getStringExtra("departdate"));
    }

    @Test
    public void confirmingTheChangeSendsTheNewTrainAsJson() throws Exception {
        // The fixture's train G101; seat index 0 is its bookable class.
        Traindata train = new Gson().fromJson(TrainClassDetailTest.TRAIN, Traindata.class);
        ChangingPre pre = new Gson().fromJson("{\"orderNo\":\"T100\",\"passengerList\":"
                + "[{\"passengerName\":\"张三\",\"passengerType\":\"1\",\"ticketId\":\"k1\"}]}", ChangingPre.class);
        // No orderno extra is given here, so the orderNo=T100 checked below can only come from the
        // pre-change record.
        TrainChangingConfirmActivity activity = Robolectric.buildActivity(TrainChangingConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainChangingConfirmActivity.class)
                        .putExtra("traindata", train).putExtra("seatclazz", train.seatClazzPriceStocks.get(0))
                        .putExtra("changingpre", pre).putExtra("oldticketid", "k1")).setup().get();
        // The confirm button's tap, through the page's own click handler.
        activity.setListenerAction(activity.findViewById(R.id.btn_ok));

        // The request is sent after the click, so the test waits until the backend has recorded
        // it.
        Backend.idleUntil(() -> Backend.request("change/ticket") != null);
        String body = URLDecoder.decode(Backend.request("change/ticket").getBody().readUtf8(), "UTF-8");
        // orderNo is a plain form field, while the new train and the old ticket id appear as JSON
        // inside the decoded body.
        assertTrue(body, body.contains("orderNo=T100"));
        assertTrue(body, body.contains("\"trainNo\":\"G101\"") && body.contains("\"oldTicketId\":\"k1\""));
    }
}
