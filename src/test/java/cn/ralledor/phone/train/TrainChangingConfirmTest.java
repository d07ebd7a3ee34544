/*
 * Opens the change-confirm page with a train, a seat class and pre-change data parsed by Gson,
 * taps confirm, and checks that the change/ticket request sent to the fake backend carries the
 * order number.
 */
package cn.ralledor.phone.train;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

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
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean;
import cn.ralledor.phone.train.train2021.ui.TrainChangingConfirmActivity;

@RunWith(RobolectricTestRunner.class)
public class TrainChangingConfirmTest {

    @Before
    public void setUp() {
        // The backend has to run before the page is built, so that its requests are recorded.
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
    }

    @Test
    public void confirmingTheChangeSendsItForTheOrder() {
        // What the class page sends once the server has checked the change.
        TrainScheduleAndDetailBean.ScheduleData.Traindata train = new Gson().fromJson("{\"trainNo\":\"G103\",\"trainId\":\"t3\","
                + "\"departStation\":\"北京南\",\"arriveStation\":\"上海虹桥\",\"departTime\":\"08:00\",\"departdate\":\"2027-01-25\","
                + "\"seatClazzPriceStocks\":[{\"seatClazz\":\"二等座\",\"price\":\"553\"}]}", TrainScheduleAndDetailBean.ScheduleData.Traindata.class);
        // The pre-change record names order T100 and one passenger whose ticket k1 matches the
        // oldticketid extra.
        ChangingPre pre = new Gson().fromJson("{\"orderNo\":\"T100\",\"passengerList\":[{\"ticketId\":\"k1\",\"passengerName\":\"张三\"}]}", ChangingPre.class);
        // The seat class extra is the first entry of the train's own price list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainChangingConfirmActivity.class)
                .putExtra("orderno", "T100").putExtra("oldticketid", "k1").putExtra("traindata", train)
                .putExtra("seatclazz", train.seatClazzPriceStocks.get(0)).putExtra("changingpre", pre);
        TrainChangingConfirmActivity page = Robolectric.buildActivity(TrainChangingConfirmActivity.class, intent).setup().get();

        // A plain click on the confirm button, unlike TrainChangingTest, which calls the page's
        // click handler directly.
        page.findViewById(R.id.btn_ok).performClick();
        Backend.idleUntil(() -> Backend.request("change/ticket") != null);
        // The body is URL-encoded form data, so it is decoded before the order number is searched
        // for.
        String body = URLDecoder.decode(Backend.request("change/ticket").getBody().readUtf8(), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("T100"));
    }
}
