/*
 * Drives the intercity car order page under Robolectric against the Backend mock server. setUp
 * signs a user in, sets the static start and reach cities, and registers answers for the time
 * list, order prepare and order calls. Each test builds the page from an order-prepare object
 * parsed from the same JSON the server answers. The first test walks through seats, time and call
 * to the pay page and checks the sent form. The second checks that switching mode asks the time
 * list with that mode's flag, and tearDown clears the static state for the next test.
 */
package cn.ralledor.phone.taxi.tortavik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.taxi.tortavik.bean.CityVO;
import cn.ralledor.phone.taxi.tortavik.bean.CreateOrderPrepare;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.user.bean.VipUser;
import session.SessionStore;
import tortavik.TortaVikGlobals;

@RunWith(RobolectricTestRunner.class)
public class TortaVikCallOutActivityTest {

    /**
     * One vehicle with initprice 45; the first test expects totalprice to be that times the seats,
     * 45 × 2 = 90.
     */
    private static final String CAR = "{\"vehicletypename\":\"五座轿车\",\"vehicletypeid\":\"V1\",\"orgcode\":\"110100\","
            + "\"seatnum\":4,\"scheduleflag\":3,\"scheduleflagname\":\"拼车\",\"initprice\":45,\"appendprice\":0}";
    /**
     * The order-prepare answer has one entry in datelist, seat counts 1 to 4, and one mode whose
     * scheduleList holds CAR; its text ends in "]}]}", which the second test replaces to append a
     * mode.
     */
    private static final String PREPARE = "{\"status\":\"0000\",\"success\":true,\"departName\":\"王府井\","
            + "\"reachName\":\"天津之眼\",\"departcoordinate\":\"39.914,116.4112\",\"reachcoordinate\":\"39.153,117.188\","
            + "\"startCityName\":\"北京\",\"reachCityName\":\"天津\",\"startRouteName\":\"北京\",\"endRouteName\":\"天津\","
            + "\"operationroutecode\":\"110100-120100\",\"orgcode\":\"110100\",\"allOrgCodeList\":[\"110100\"],\"timeIsUseful\":\"1\","
            + "\"datelist\":[{\"date\":\"2030-01-02\",\"dateval\":\"01-02 周三\"}],\"useVehicleNumList\":[1,2,3,4],"
            + "\"fusionScheduleFlagList\":[{\"scheduleflag\":\"3\",\"scheduleflagname\":\"拼车\",\"scheduleList\":[" + CAR + "]}]}";

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
        // The signed-in user and the chosen cities are static, so each is emptied here or it would
        // carry into the next test.
        SessionStore.getInstance().saveVipUser(null);
        TortaVikGlobals.startCity = null;
        TortaVikGlobals.reachCity = null;
    }

    @Before
    public void setUp() {
        // Backend.start clears earlier answers, so it must run before the answer calls below.
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run, as LogoActivity marks it
        VipUser user = new VipUser();
        user.setClienttoken("tok1");
        user.setPhonenum("13800138000");
        user.setRealname("周明");
        SessionStore.getInstance().saveVipUser(user);
        TortaVikGlobals.startCity = new CityVO("北京", "110100"); // the line the index page chose
        TortaVikGlobals.startCity.routeName = "北京";
        TortaVikGlobals.reachCity = new CityVO("天津", "120100");
        TortaVikGlobals.reachCity.routeName = "天津";
        // A single time, 09:30, so the time dialog shows one row.
        Backend.answer("/timelist", "{\"status\":\"0000\",\"timeList\":[{\"startDate\":\"09:30\",\"price\":\"45\",\"serviceRange\":\"1\"}]}");
        Backend.answer("/createorderprepare", PREPARE);
        Backend.answer("/createorder", "{\"status\":\"0000\",\"orderno\":\"CJ1\"}");
    }

    /** Job: on the intercity car's order page a person picks seats and a time and calls: the order goes to its pay page. */
    @Test
    public void ordersSeatsAtATimeAndOpensThePayPage() throws InterruptedException {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TortaVikCallOutActivity.class)
                .putExtra("orderPrepare", new Gson().fromJson(PREPARE, CreateOrderPrepare.class));
        TortaVikCallOutActivity page = Robolectric.buildActivity(TortaVikCallOutActivity.class, in).setup().get();
        // Robolectric's paused main looper runs delayed work only when its clock moves, so
        // advancing one second lets the half-second seat prompt fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the seat count is asked half a second in
        Backend.idleUntil(() -> Backend.request("/timelist") != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.use_num_list) != null);
        Dialog seats = ShadowDialog.getLatestDialog();
        // Position 1 of useVehicleNumList [1,2,3,4] is 2 seats, which the form later shows as
        // passengernum=2.
        ListView counts = seats.findViewById(R.id.use_num_list);
        counts.performItemClick(null, 1, 1);
        seats.findViewById(R.id.btn_ok).performClick();
        page.findViewById(R.id.v_time).performClick();
        RecyclerView times = ShadowDialog.getLatestDialog().findViewById(R.id.rcTimeList);
        // The dialog's list gets no layout pass on its own here; measuring and laying it out binds
        // its rows, so child 0, the 09:30 time, exists to be tapped.
        times.measure(0, 0);
        times.layout(0, 0, 320, 400);
        times.getChildAt(0).findViewById(R.id.ll_item).performClick();
        // Choosing the time sends a fresh order prepare; the call is tapped only after that
        // request has been seen.
        Backend.idleUntil(() -> Backend.request("/createorderprepare") != null);
        Thread.sleep(200); // a person's next tap: the page drops taps within 150 ms of the last
        page.findViewById(R.id.tv_callcar).performClick();
        Backend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        // The form is URL-encoded: %20 and %3A are the space and colon between the datelist date
        // and the chosen 09:30.
        String form = Backend.requests().stream().filter(r -> r.getPath().endsWith("/createorder")).findFirst().get().getBody().readUtf8();
        assertTrue(form, form.contains("passengernum=2") && form.contains("totalprice=90") && form.contains("departtime=2030-01-02%2009%3A30"));
        // The order number CJ1 comes from the /createorder answer and must reach the pay page as
        // its extra.
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(TortaVikWaitPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("CJ1", pay.getStringExtra("orderno"));
    }

    /** The second mode's button asks the time list for that mode's times, not the first mode's. */
    @Test
    public void otherModeAsksTheTimesOfThatMode() throws InterruptedException {
        // Replacing the closing "]}]}", which occurs once in PREPARE, appends a second mode with
        // scheduleflag 1 holding the same car.
        String twoModes = PREPARE.replace("]}]}", "]},{\"scheduleflag\":\"1\",\"scheduleflagname\":\"包车\",\"scheduleList\":[" + CAR + "]}]}");
        // The server answer is swapped as well, so a refetched prepare still carries both modes.
        Backend.answer("/createorderprepare", twoModes);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TortaVikCallOutActivity.class)
                .putExtra("orderPrepare", new Gson().fromJson(twoModes, CreateOrderPrepare.class));
        TortaVikCallOutActivity page = Robolectric.buildActivity(TortaVikCallOutActivity.class, in).setup().get();
        // The first time-list request is the one the page sends for the first mode when it opens.
        Backend.idleUntil(() -> Backend.request("/timelist") != null);
        Thread.sleep(200); // a person's next tap: the page drops taps within 150 ms of the last
        page.findViewById(R.id.tv_scheduleFlag_2).performClick();
        // A count of two means the tap sent its own request; skip(1) below reads that second one.
        Backend.idleUntil(() -> Backend.requests().stream().filter(r -> r.getPath().contains("/timelist")).count() == 2);
        String asked = Backend.requests().stream().filter(r -> r.getPath().contains("/timelist")).skip(1).findFirst().get().getPath();
        assertTrue(asked, asked.contains("scheduleFlag=1"));
    }
}
