/*
 * Opens the grab order form directly with a sold-out seat class (btnType 2) and the WAY_SW buy
 * way. It checks that the form queries grab/queryTrain with the train number and shows the
 * stations, train number and seat class.
 */
package cn.ralledor.phone.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.train.train2021.bean.TrainPassenger;
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean;
import cn.ralledor.phone.train.train2021.ui.TrainGrabApplyOrderActivity;
import cn.ralledor.phone.user.bean.VipUser;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class TrainGrabApplyOrderTest {

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        // A logged-in session with a client token is set before the form is built.
        VipUser user = new VipUser();
        user.setClienttoken("token-1");
        SessionStore.getInstance().saveVipUser(user);
    }

    @Test
    public void grabbingASoldOutSeatOpensTheGrabOrderFormForThatTrain() {
        // What the class page sends for a grab seat (btnType 2).
        TrainScheduleAndDetailBean.ScheduleData.Traindata train = new Gson().fromJson("{\"trainNo\":\"G101\",\"trainId\":\"t1\","
                + "\"departStation\":\"北京南\",\"arriveStation\":\"上海虹桥\",\"departTime\":\"06:30\",\"arriveTime\":\"12:10\",\"departdate\":\"2027-01-20\","
                + "\"seatClazzPriceStocks\":[{\"seatClazz\":\"二等座\",\"seatCode\":\"O\",\"price\":\"553\",\"stock\":\"无票\",\"btnType\":\"2\"}]}",
                TrainScheduleAndDetailBean.ScheduleData.Traindata.class);
        // The seat class extra is the first entry of the train's own price list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainGrabApplyOrderActivity.class)
                .putExtra("traindata", train).putExtra("seatclazz", train.seatClazzPriceStocks.get(0))
                .putExtra("buywaytype", TrainPassenger.BuyWayType.WAY_SW);
        // Building the form sends the grab/queryTrain request; the test waits for it to be
        // recorded.
        TrainGrabApplyOrderActivity form = Robolectric.buildActivity(TrainGrabApplyOrderActivity.class, intent).setup().get();
        Backend.idleUntil(() -> Backend.request("grab/queryTrain") != null);

        // The train number goes out as the trainNo query parameter.
        assertEquals("G101", Backend.request("grab/queryTrain").getRequestUrl().queryParameter("trainNo"));
        StringBuilder shown = new StringBuilder();
        // CoachViews.texts collects the window's texts into the builder. The checks look for each
        // value followed by "|", so they match the end of a text rather than any substring.
        CoachViews.texts(form.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.indexOf("北京南|") >= 0 && shown.indexOf("上海虹桥|") >= 0
                && shown.indexOf("G101|") >= 0 && shown.indexOf("二等座|") >= 0);
    }
}
