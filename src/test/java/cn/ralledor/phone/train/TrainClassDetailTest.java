/*
 * Checks what tapping a seat class's buy button on the train class page starts, under a fixed
 * phone-sized screen. setUp builds a session with a client token and a 12306 account, which is the
 * state in which booking goes through. bookSeat opens the page for the shared train fixture, taps
 * one row and returns the intent started, or null. The second test removes the requirements one by
 * one and watches where the tap leads.
 */
package cn.ralledor.phone.train;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.train.train2021.bean.TrainPassenger;
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean;
import cn.ralledor.phone.train.train2021.ui.TrainApplyOrderActivity;
import cn.ralledor.phone.train.train2021.ui.TrainClassDetailActivity;
import cn.ralledor.phone.train.train2021.ui.TrainLoginActivity;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen; the seat rows are tapped as the page lays them out
public class TrainClassDetailTest {

    /**
     * Shared with TrainChangingTest. Seat index 0 has tickets and is bookable; index 1 has none
     * left and is not bookable. One buy way is listed.
     */
    static final String TRAIN = "{\"trainNo\":\"G101\",\"trainId\":\"t1\",\"departStation\":\"北京南\",\"arriveStation\":\"上海虹桥\","
            + "\"departTime\":\"06:30\",\"arriveTime\":\"12:10\",\"costTime\":\"5时40分\",\"departdate\":\"2027-01-20\","
            + "\"minPrice\":\"553\",\"stockCanBuy\":true,\"accessIdCard\":false,\"buyWayList\":[{\"code\":\"1\",\"name\":\"12306\",\"ticketWay\":\"12306\"}],"
            + "\"seatClazzPriceStocks\":[{\"seatClazz\":\"二等座\",\"seatCode\":\"O\",\"price\":\"553\",\"stock\":\"有票\","
            + "\"ticketleft\":\"20\",\"bookable\":true},{\"seatClazz\":\"一等座\",\"seatCode\":\"M\",\"price\":\"933\","
            + "\"stock\":\"无票\",\"ticketleft\":\"0\",\"bookable\":false}]}";

    @Before
    public void setUp() {
        // Robolectric builds a fresh application for each test, but the session singleton may keep
        // its values, so each test sets its state here.
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        VipUser user = new VipUser();
        user.setClienttoken("token-1");
        SessionStore.getInstance().saveVipUser(user);
        SessionStore.getInstance().setAccountFor12306("zhang12306");
    }

    /**
     * Returns the intent the tap started, or null if the tap started nothing.
     */
    private Intent bookSeat(int position) {
        TrainScheduleAndDetailBean.ScheduleData.Traindata train =
                new Gson().fromJson(TRAIN, TrainScheduleAndDetailBean.ScheduleData.Traindata.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainClassDetailActivity.class)
                .putExtra("traindata", train);
        TrainClassDetailActivity activity = Robolectric.buildActivity(TrainClassDetailActivity.class, intent).setup().get();
        RecyclerView seats = activity.findViewById(R.id.rv_detaillist);
        // Both seat classes are expected as rows.
        assertEquals(2, seats.getAdapter().getItemCount());
        // getChildAt counts laid-out children, not adapter positions. The two match here only
        // because both rows fit at the top of the fixed screen.
        seats.getChildAt(position).findViewById(R.id.btn_buy).performClick();
        Backend.idleUntil(() -> true);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void bookingASeatClassOpensTheOrderFormForThatSeat() {
        // Row 0 is the bookable seat class.
        Intent order = bookSeat(0);
        assertEquals(TrainApplyOrderActivity.class.getName(), order.getComponent().getClassName());
        TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks seat = order.getParcelableExtra("seatclazz");
        assertEquals("二等座", seat.seatClazz);
        // The buy way type matches the fixture's single 12306 buy way.
        assertEquals(TrainPassenger.BuyWayType.WAY_12306, order.getSerializableExtra("buywaytype"));
    }

    @Test
    public void bookingNeedsASeatLeftAnAppLoginAndA12306Account() {
        // The sold-out row starts nothing.
        assertEquals(null, bookSeat(1));

        // With a user but no 12306 account, the tap leads to the train login.
        SessionStore.getInstance().setAccountFor12306(null);
        assertEquals(TrainLoginActivity.class.getName(), bookSeat(0).getComponent().getClassName());

        // After clear() there is no 12306 account, and the user has no token either, yet the app
        // login opens. So the app login is checked before the 12306 account.
        SessionStore.getInstance().clear();
        SessionStore.getInstance().saveVipUser(new VipUser());
        assertEquals(UserLoginAcitivty.class.getName(), bookSeat(0).getComponent().getClassName());
    }
}
