/*
 * Tests the airport and school bus home screens. Each home screen asks for hot routes with its own
 * businesstype and lists them, and a tapped route opens the schedule list with its stations and
 * city. One test carries that intent on into the schedule list. Station picking is simulated by
 * answering each picker intent directly, which shows how the airport screen's two tabs keep and
 * send their own picks. A failed hot-route query hides the section.
 */
package cn.ralledor.phone.specialline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.specialline.ticket.bean.AirportOrCampus;
import cn.ralledor.phone.specialline.ticket.ui.AirPortBusHomeActivity;
import cn.ralledor.phone.specialline.ticket.ui.SchoolBusHomeActivity;
import cn.ralledor.phone.specialline.ticket.ui.SpecialBusScheduleListActivity;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class AirportSchoolBusHomeTest {

    /**
     * One hot route, T2航站楼 to 火车站, both in 成都.
     */
    private static final String HOT = "{\"code\":\"0000\",\"data\":{\"hotroutelist\":[{\"startstationname\":\"T2航站楼\","
            + "\"endstationname\":\"火车站\",\"departcityname\":\"成都\",\"reachcityname\":\"成都\",\"lineprice\":\"20\"}]}}";

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * Shared by the airport and school bus tests. The businesstype sent with the hot-route query,
     * 1 or 2, is what tells the two home screens apart.
     */
    private void hotRouteOpensItsSchedules(Class<? extends Activity> home, String businesstype) {
        Backend.answer("zx_queryhotroute", HOT);
        Activity activity = Robolectric.buildActivity(home).setup().get();
        RecyclerView hot = activity.findViewById(R.id.rv_hotline);
        Backend.idleUntil(() -> hot.getChildCount() == 1);
        assertEquals(businesstype, Backend.request("zx_queryhotroute").getRequestUrl().queryParameter("businesstype"));
        assertEquals("T2航站楼", ((TextView) hot.getChildAt(0).findViewById(R.id.tv_departname)).getText().toString());

        // Tapping the route opens the schedule list, with the route's stations and departure city
        // as extras.
        hot.getChildAt(0).findViewById(R.id.ll_hotline).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialBusScheduleListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T2航站楼", next.getStringExtra("departstationname"));
        assertEquals("火车站", next.getStringExtra("reachstationname"));
        assertEquals("成都", next.getStringExtra("departcityname"));
    }

    @Test
    public void airportBusHotRouteOpensItsSchedules() {
        hotRouteOpensItsSchedules(AirPortBusHomeActivity.class, "1");
    }

    @Test
    public void schoolBusHotRouteOpensItsSchedules() {
        hotRouteOpensItsSchedules(SchoolBusHomeActivity.class, "2");
    }

    @Test
    public void airportHotRouteListsTheServersSchedules() {
        Backend.answer("zx_queryhotroute", HOT);
        Backend.answer("queryschedule", "{\"schedulestatus\":\"1\",\"operationschedules\":[{\"schedulecode\":\"S1\","
                + "\"departname\":\"T2航站楼\",\"reachname\":\"火车站\",\"departtime\":\"08:30\",\"price\":\"20\"}]}");
        Activity home = Robolectric.buildActivity(AirPortBusHomeActivity.class).setup().get();
        RecyclerView hot = home.findViewById(R.id.rv_hotline);
        Backend.idleUntil(() -> hot.getChildCount() == 1);
        hot.getChildAt(0).findViewById(R.id.ll_hotline).performClick();

        // The intent the home screen started is used to build the schedule list, so the list
        // starts with the same extras a real tap would give it.
        Activity list = Robolectric.buildActivity(SpecialBusScheduleListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Backend.idleUntil(() -> CoachViews.findText(list.getWindow().getDecorView(), "08:30") != null);
        // The schedule query for this route is sent with businesscode zx.
        assertEquals("zx", Backend.request("queryschedule").getRequestUrl().queryParameter("businesscode"));
    }

    /**
     * Returns the intent the tap started, or null if it started none.
     */
    private static Intent tap(Activity home, int id) throws InterruptedException {
        Thread.sleep(200); // the screen drops taps within 150 ms of the last one
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Stands in for the two station pickers. Each tap on a field starts a picker, and that intent
     * is answered at once with RESULT_OK and a StationVO under departure or destination. Only then
     * is the search button tapped.
     */
    private static Intent pickAndSearch(Activity home, String depart, String reach) throws InterruptedException {
        AirportOrCampus.StationVO d = new AirportOrCampus.StationVO(), r = new AirportOrCampus.StationVO();
        d.stationname = depart;
        r.stationname = reach;
        shadowOf(home).receiveResult(tap(home, R.id.ll_start_school), Activity.RESULT_OK, new Intent().putExtra("departure", d));
        shadowOf(home).receiveResult(tap(home, R.id.ll_end_school), Activity.RESULT_OK, new Intent().putExtra("destination", r));
        return tap(home, R.id.btn_search_iwantarrive);
    }

    @Test
    public void eachAirportTabSearchesItsPickedStations() throws InterruptedException {
        Activity home = Robolectric.buildActivity(AirPortBusHomeActivity.class).setup().get();
        assertEquals("T2航站楼", pickAndSearch(home, "T2航站楼", "火车站").getStringExtra("departstationname"));
        // ll_end switches to the other tab. There the picks go out swapped: the picked reach 春熙路
        // is sent as departstationname and the picked departure T1航站楼 as reachstationname.
        tap(home, R.id.ll_end);
        Intent back = pickAndSearch(home, "T1航站楼", "春熙路");
        assertEquals("春熙路", back.getStringExtra("departstationname"));
        assertEquals("T1航站楼", back.getStringExtra("reachstationname"));
        // Back on the first tab, the earlier picks are still held, so the search sends 火车站 as
        // reach without picking again.
        tap(home, R.id.ll_start);
        assertEquals("火车站", tap(home, R.id.btn_search_iwantarrive).getStringExtra("reachstationname"));
    }

    @Test
    public void failedHotRoutesHideTheSection() {
        // A code other than 0000 is a failed query.
        Backend.answer("zx_queryhotroute", "{\"code\":\"9999\",\"message\":\"err\"}");
        Activity activity = Robolectric.buildActivity(AirPortBusHomeActivity.class).setup().get();
        // Both the section and its list end up gone.
        Backend.idleUntil(() -> activity.findViewById(R.id.ll_hotRecommond).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.rv_hotline).getVisibility());
    }
}
