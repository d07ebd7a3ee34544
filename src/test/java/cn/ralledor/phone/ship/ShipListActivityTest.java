/*
 * Drives the ship sailing list screen under Robolectric against canned replies from the test
 * backend. Each test builds ShipListActivity from the same intent, which carries line L7 and date
 * 2026-12-20, after giving the shifts endpoint a reply, and then waits on the backend until the
 * screen reaches the state it checks. The tests cover the query sent for the day's sailings, the
 * row a sailing produces, the order form opened for a chosen berth grade, the view for a day with
 * no sailings, and the sequence of requests the two sort buttons send.
 */
package cn.ralledor.phone.ship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.ship.ui.ShipListActivity;
import cn.ralledor.phone.ship.ui.ShipOrderFillActivity;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class ShipListActivityTest {

    /**
     * One sailing, plan P9, with two berth grades. B2 with T2 at 120 is listed second, so in the
     * grade list it is the child at index 1.
     */
    private static final String SHIFTS = "{\"code\":\"0000\",\"data\":{\"ysdate\":[{\"date\":\"2026-12-20\",\"week\":\"周日\"}],"
            + "\"shifts\":[{\"planid\":\"P9\",\"boatname\":\"海鸥号\",\"sailtime\":\"08:30:00\",\"totime\":\"10:05:00\","
            + "\"minprice\":\"120\",\"startportname\":\"北港\",\"stopportname\":\"南岛\",\"berthgrades\":["
            + "{\"berthgradeid\":\"B1\",\"pricetypeid\":\"T1\",\"pricename\":\"一等\",\"price\":\"200\",\"leftseat\":3},"
            + "{\"berthgradeid\":\"B2\",\"pricetypeid\":\"T2\",\"pricename\":\"二等\",\"price\":\"120\",\"leftseat\":9}]}]}}";

    private Intent intent;

    @Before
    public void setUp() {
        Backend.start();
        // lineid and departdate are the values the first test reads back from the shifts query.
        intent = new Intent(RuntimeEnvironment.getApplication(), ShipListActivity.class)
                .putExtra("lineid", "L7").putExtra("departdate", "2026-12-20");
    }

    @Test
    public void listsTheSailingsOfTheDayAndOpensTheOrderFormForTheChosenGrade() {
        Backend.answer("ship/interface/shifts", SHIFTS);
        // The reply is registered before setup() because the request for the day's sailings goes
        // out while the activity starts.
        Activity activity = Robolectric.buildActivity(ShipListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_shiplist);
        // Rows appear only after the reply is handled, so the test waits until exactly one row,
        // the single sailing in SHIFTS, is laid out.
        Backend.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("L7", Backend.request("shifts").getRequestUrl().queryParameter("lineid"));
        assertEquals("2026-12-20", Backend.request("shifts").getRequestUrl().queryParameter("departdate"));
        View row = list.getChildAt(0);
        assertEquals("海鸥号", ((TextView) row.findViewById(R.id.tv_shipname)).getText().toString());
        // The sailtime 08:30:00 is shown without its seconds.
        assertEquals("08:30", ((TextView) row.findViewById(R.id.tv_departtime)).getText().toString());

        RecyclerView grades = row.findViewById(R.id.tickettype_list);
        // Index 1 picks the second grade, B2 with T2, so the extras checked below cannot be
        // mistaken for the first grade's B1 and T1.
        grades.getChildAt(1).findViewById(R.id.li_ticketcount).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShipOrderFillActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P9", next.getStringExtra("planid"));
        assertEquals("B2", next.getStringExtra("berthgradeid"));
        assertEquals("T2", next.getStringExtra("pricetypeid"));
    }

    @Test
    public void aDayWithoutSailingsShowsTheNoTicketView() {
        // Empty shifts and date arrays describe a day with nothing sailing.
        Backend.answer("ship/interface/shifts", "{\"code\":\"0000\",\"data\":{\"ysdate\":[],\"shifts\":[]}}");
        Activity activity = Robolectric.buildActivity(ShipListActivity.class, intent).setup().get();
        Backend.idleUntil(() -> activity.findViewById(R.id.li_noticket).getVisibility() == View.VISIBLE);
        // While the no-ticket view shows, the list's scroll container is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.scroll).getVisibility());
        assertNotNull(Backend.request("shifts"));
    }

    @Test
    public void sortButtonsCycleAscendingDescendingAndResetEachOther() throws Exception {
        Backend.answer("ship/interface/shifts", SHIFTS);
        Activity activity = Robolectric.buildActivity(ShipListActivity.class, intent).setup().get();
        TextView time = activity.findViewById(R.id.ship_timesort);
        TextView price = activity.findViewById(R.id.ship_pricesort);
        // The first tap on the time button sorts early to late and the second reverses it. A tap
        // on price then sorts low to high and puts the time label back to plain 时间.
        tap(activity, R.id.li_timesort);
        assertEquals("出发 早-晚", time.getText().toString());
        tap(activity, R.id.li_timesort);
        assertEquals("出发 晚-早", time.getText().toString());
        tap(activity, R.id.li_pricesort);
        assertEquals("价格 低-高", price.getText().toString());
        assertEquals("时间", time.getText().toString());
        // Four requests are expected. Index 0 is the load at start, and indexes 1, 2 and 3 come
        // one per tap: time ascending, time descending, then price.
        Backend.idleUntil(() -> Backend.requests().size() == 4);
        assertEquals("time", Backend.requests().get(1).getRequestUrl().queryParameter("orderby"));
        assertEquals("asc", Backend.requests().get(1).getRequestUrl().queryParameter("sorttype"));
        assertEquals("desc", Backend.requests().get(2).getRequestUrl().queryParameter("sorttype"));
        assertEquals("price", Backend.requests().get(3).getRequestUrl().queryParameter("orderby"));
    }

    private static void tap(Activity activity, int id) throws InterruptedException {
        Thread.sleep(200); // the screen drops taps within 150 ms of the last one
        activity.findViewById(id).performClick();
        // Lets the work started by the click run before the caller reads the screen or the request
        // list.
        Backend.idleUntil(() -> true);
    }
}
