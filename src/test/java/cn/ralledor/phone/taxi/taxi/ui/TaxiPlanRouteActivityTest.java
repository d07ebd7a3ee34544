/*
 * Drives the taxi route page with a signed-in user. One test calls a taxi, follows the started
 * waiting page and cancels there. The other picks a later day in the time picker, turns it back to
 * 现在, and checks that the call goes out with no appointment date. setUp starts the fake backend,
 * sets app status 1 and saves a user with a token and phone; tearDown resets both. place builds
 * the start and reach points, and pickDay imitates a slow drag on the picker's day wheel.
 */
package cn.ralledor.phone.taxi.taxi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.taxi.bean.AppointTime;
import cn.ralledor.phone.taxi.bean.PoiList;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.user.bean.VipUser;
import okhttp3.HttpUrl;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class TaxiPlanRouteActivityTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
        // Saving null removes the signed-in user, so later tests start signed out.
        SessionStore.getInstance().saveVipUser(null);
    }

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run, as LogoActivity marks it
        VipUser user = new VipUser();
        user.setClienttoken("tok1");
        user.setPhonenum("13800138000");
        SessionStore.getInstance().saveVipUser(user);
    }

    /**
     * Builds a point whose location is "lat,lng" text, for example "39.914,116.4112", with the
     * city fixed to 北京.
     */
    private static PoiList place(String name, String location) {
        PoiList p = new PoiList();
        p.name = name;
        p.location = location;
        p.cityname = "北京";
        return p;
    }

    /** Job: a signed-in person calls a taxi, waits on the waiting page and cancels the call. */
    @Test
    public void callsTaxiThenCancelsWhileWaiting() {
        // Call, state and wait are all answered for order W1 at status 0; the wait answer also
        // carries second "300" and both coordinates.
        Backend.answer("/calltaxi", "{\"status\":\"0000\",\"orderInfo\":{\"orderno\":\"W1\",\"status\":\"0\"}}");
        Backend.answer("/callcarstate", "{\"status\":\"0000\",\"orderInfo\":{\"orderno\":\"W1\",\"status\":\"0\"}}");
        Backend.answer("/waitcar", "{\"status\":\"0000\",\"second\":\"300\",\"orderInfo\":{\"orderno\":\"W1\",\"status\":\"0\","
                + "\"departstationcoordinate\":\"39.914,116.4112\",\"reachstationcoordinate\":\"39.9087,116.3975\"}}");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TaxiPlanRouteActivity.class)
                .putExtra("startPlace", place("王府井", "39.914,116.4112")).putExtra("reachPlace", place("天安门", "39.9087,116.3975"));
        TaxiPlanRouteActivity route = Robolectric.buildActivity(TaxiPlanRouteActivity.class, in).setup().get();
        // The call tap sends /calltaxi; the wait below ends once the page has started its next
        // activity.
        route.findViewById(R.id.v_bottom_call).performClick();
        Backend.idleUntil(() -> shadowOf(route).peekNextStartedActivity() != null);
        HttpUrl call = Backend.request("/calltaxi").getRequestUrl();
        // The departure name comes from the start place, and destination is the reach place's
        // coordinate text.
        assertEquals("王府井", call.queryParameter("departstationname"));
        assertEquals("39.9087,116.3975", call.queryParameter("destination"));
        Intent waiting = shadowOf(route).getNextStartedActivity();
        assertEquals(TaxiWaitResponseActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals("W1", waiting.getStringExtra("orderno"));

        // The waiting page is built from the exact intent the route page started, so it carries
        // orderno W1.
        TaxiWaitResponseActivity wait = Robolectric.buildActivity(TaxiWaitResponseActivity.class, waiting).setup().get();
        View cancelled = wait.findViewById(R.id.ll_cancel_ui);
        Backend.idleUntil(() -> cancelled.getVisibility() == View.GONE); // waiting for a driver
        // New answers go in before the cancel tap: orderstatus succeeds, and the state query now
        // returns status 9 in place of 0.
        Backend.answer("/orderstatus", "{\"status\":\"0000\"}");
        Backend.answer("/callcarstate", "{\"status\":\"0000\",\"orderInfo\":{\"orderno\":\"W1\",\"status\":\"9\"}}");
        wait.findViewById(R.id.ll_cancelorder).performClick();
        Backend.idleUntil(() -> cancelled.getVisibility() == View.VISIBLE);
        // The cancel request must name the same order, W1, that the call created.
        assertEquals("W1", Backend.request("/orderstatus").getRequestUrl().queryParameter("orderno"));
        assertTrue(wait.findViewById(R.id.ll_wait).getVisibility() != View.VISIBLE);
    }

    /** A person's slow drag of the picker's day wheel by rows (up is positive: a later day), then OK. */
    private static void pickDay(View timeBar, int rows) {
        timeBar.performClick();
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        View days = picker.findViewById(R.id.wheelstartdays);
        // Each row is a fifth of the wheel's height, and up is negative y. For example, with a 500
        // px wheel, rows 1 gives dy -100, a drag from y 250 to 150.
        float x = days.getWidth() / 2f, y = days.getHeight() / 2f, dy = -rows * days.getHeight() / 5f;
        long t0 = SystemClock.uptimeMillis();
        days.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 400 ms apart spread the drag over four seconds, keeping it slow.
        for (int i = 1; i <= 10; i++) {
            days.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + i * 400, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        // The release is at the last move's point, two seconds later, so the drag ends with almost
        // no speed.
        days.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 6000, MotionEvent.ACTION_UP, x, y + dy, 0));
        // A condition already true, passed only to give queued work a chance to run before OK is
        // tapped.
        Backend.idleUntil(() -> true);
        picker.findViewById(R.id.tv_isOk).performClick();
        Backend.idleUntil(() -> !picker.isShowing());
        try {
            Thread.sleep(200); // the next tap comes later than the page's 150 ms double-tap guard
        } catch (InterruptedException e) {
            // Puts back the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }

    /** Rule: a booked time taken back to 现在 calls the taxi now, without the booked date. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the wheels' rows take their height from the text
    public void nowAfterABookedTimeCallsWithoutTheDate() {
        Backend.answer("/calltaxi", "{\"status\":\"0000\",\"orderInfo\":{\"orderno\":\"W2\",\"status\":\"0\"}}");
        // The appointTime extra the page is opened with, holding minute 30, day 2 and interval 10.
        AppointTime times = new AppointTime();
        times.minute = "30";
        times.day = "2";
        times.interval = "10";
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TaxiPlanRouteActivity.class).putExtra("appointTime", times)
                .putExtra("startPlace", place("王府井", "39.914,116.4112")).putExtra("reachPlace", place("天安门", "39.9087,116.3975"));
        TaxiPlanRouteActivity route = Robolectric.buildActivity(TaxiPlanRouteActivity.class, in).setup().get();
        View timeBar = route.findViewById(R.id.v_bottom_time);
        TextView time = route.findViewById(R.id.tv_bottom_time);
        // One row up gives a booked day; one row down then brings the label back to 现在.
        pickDay(timeBar, 1);
        assertNotEquals("现在", time.getText().toString()); // a booked day
        pickDay(timeBar, -1);
        assertEquals("现在", time.getText().toString());
        route.findViewById(R.id.v_bottom_call).performClick();
        Backend.idleUntil(() -> Backend.request("/calltaxi") != null);
        String date = Backend.request("/calltaxi").getRequestUrl().queryParameter("appointDate");
        // Passes when appointDate is missing or empty, since either way no booked date is sent.
        assertTrue("appointDate=" + date, date == null || date.isEmpty());
    }
}
