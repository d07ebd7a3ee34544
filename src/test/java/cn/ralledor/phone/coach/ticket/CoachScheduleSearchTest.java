/*
 * Tests of the schedule list, CoachSchedulerActivity. Most tests go through search, which queues a
 * schedulesearch answer and launches the activity with a fixed route from D1 to Westmark, keeping
 * it in the activity field. The tests check the query that is sent, that only sellable rows react
 * to a pick, the empty-day message and the retry panel, and the day marked in the date bar. The
 * last test instead points ApiEndpoints at a server built from a data file and checks that only
 * schedules leaving the chosen start station are listed.
 */
package cn.ralledor.phone.coach.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.ApiEndpoints;
import backend.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.coach.ticket.ui.CoachSchedulerActivity;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import java.io.File;
import java.util.Calendar;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // a tall screen, so that both schedule rows are laid out
public class CoachScheduleSearchTest {

    /**
     * Set by search, or directly by a test, and read by row, so it must always be the activity
     * currently on screen.
     */
    private CoachSchedulerActivity activity;

    @Before
    public void setUp() {
        Backend.start();
    }

    private void search(String answer) {
        // Defaults the departure date to 2030-05-06, the value the first test expects as the
        // departdate query parameter.
        search(answer, "2030-05-06");
    }

    private void search(String answer, String departdate) {
        // The answer is queued before the activity is built, because the tests do nothing between
        // setup and waiting for rows to appear.
        Backend.answer("schedulesearch", answer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachSchedulerActivity.class)
                .putExtra("departid", "D1").putExtra("departtype", "1").putExtra("departname", "Nordhafen")
                .putExtra("destination", "Westmark").putExtra("destinationid", "W2")
                .putExtra("departcity", "Nordhafen").putExtra("reachcity", "Westmark")
                .putExtra("departdate", departdate);
        activity = Robolectric.buildActivity(CoachSchedulerActivity.class, intent).setup().get();
    }

    @Test
    public void searchFromStartToDestinationListsTheServersSchedules() {
        search("{\"departid\":\"D1\",\"schedules\":[{\"id\":\"S9\",\"iscansell\":\"1\",\"businesscode\":\"bus\","
                + "\"stationname\":\"Nordhafen Busbahnhof\",\"reachcity\":\"Westmark\",\"departtime\":\"08:30\"}]}");
        // Waits for the single schedule's station name, then checks the three query parameters the
        // activity built from its extras.
        Backend.idleUntil(() -> CoachViews.findText(activity.getWindow().getDecorView(), "Nordhafen Busbahnhof") != null);
        HttpUrl url = Backend.request("schedulesearch").getRequestUrl();
        assertEquals("D1", url.queryParameter("departid"));
        assertEquals("Westmark", url.queryParameter("destination"));
        assertEquals("2030-05-06", url.queryParameter("departdate"));
    }

    @Test
    public void pickingASchedulePassesOnlySellableOnesOnAndAsksAGuestToSignIn() {
        // S1 has iscansell "0" with a tip and S2 has iscansell "1"; no VipUser is saved in this
        // class, and the sellable pick is expected to lead to login.
        search("{\"schedules\":[{\"id\":\"S1\",\"iscansell\":\"0\",\"iscanselltips\":\"Sold out\",\"businesscode\":\"bus\","
                + "\"stationname\":\"Full Station\"},{\"id\":\"S2\",\"iscansell\":\"1\",\"businesscode\":\"bus\","
                + "\"stationname\":\"Open Station\"}]}");
        Backend.idleUntil(() -> CoachViews.findText(activity.getWindow().getDecorView(), "Open Station") != null);
        // Drains every start recorded so far, so that the null check after the first click sees
        // only starts that click caused.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // earlier starts (the app's logo page) are not this job's
        }
        row("Full Station").performClick();
        // Idles the main looper so that any start posted by the click is recorded before the test
        // asserts that none happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        row("Open Station").performClick();
        // The sellable row must start UserLoginAcitivty; the check is done by CoachViews.started.
        CoachViews.started(UserLoginAcitivty.class);
    }

    @Test
    public void anEmptyDayShowsTheServersMessageAndAFailureTheRetryPanel() {
        // An empty schedules list with altercode and altermessage; the message text itself must
        // appear on screen.
        search("{\"schedules\":[],\"altercode\":\"A002\",\"altermessage\":\"No buses on this day\"}");
        Backend.idleUntil(() -> CoachViews.findText(activity.getWindow().getDecorView(), "No buses on this day") != null);

        // Backend.start is called again with no answer queued, and the same intent relaunches the
        // activity. The wait checks for null first because findViewById returns null while
        // ll_netfail is not in the tree, and then requires the panel to be visible.
        Backend.start();
        activity = Robolectric.buildActivity(CoachSchedulerActivity.class, activity.getIntent()).setup().get();
        Backend.idleUntil(() -> activity.findViewById(R.id.ll_netfail) != null
                && activity.findViewById(R.id.ll_netfail).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theDateBarMarksTheDayTheListShows() {
        // The same day goes out as the departdate extra through DateUtils.formatDate, and,
        // formatted as MM/dd, is the text looked up in the date bar.
        Calendar day = DateUtils.addDays(Calendar.getInstance(), 2);
        search("{\"schedules\":[]}", DateUtils.formatDate(day));
        shadowOf(Looper.getMainLooper()).idle();
        TextView marked = CoachViews.findText(activity.findViewById(R.id.rv_data_select), DateUtils.format(day.getTime(), "MM/dd"));
        // The marked day's text colour must equal the blue colour resource.
        assertEquals(ColorUtil.getColorSafe(activity, R.color.blue), marked.getCurrentTextColor());
    }

    @Test
    public void aStartStationListsOnlyTheSchedulesLeavingIt() throws Exception {
        // Sets the API base URL to a server started from stubs/backend/data.json, so the schedules
        // here come from that file rather than from Backend answers.
        ApiEndpoints.setBaseUrl(StandInServer.start(new File("stubs/backend/data.json")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachSchedulerActivity.class)
                .putExtra("departid", "S12").putExtra("departtype", "2").putExtra("departname", "北京四惠长途客运站")
                .putExtra("destination", "天津").putExtra("destinationid", "120100").putExtra("destinationtype", "1")
                .putExtra("departcity", "北京").putExtra("reachcity", "天津").putExtra("departdate", "2030-05-06");
        activity = Robolectric.buildActivity(CoachSchedulerActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // 09:30 must be listed, while 07:00 and 13:00 must not be found anywhere in the view tree.
        Backend.idleUntil(() -> CoachViews.findText(root, "09:30") != null);
        assertNull(CoachViews.findText(root, "07:00"));
        assertNull(CoachViews.findText(root, "13:00"));
    }

    /**
     * Returns the row holding the given text by climbing to the view whose parent is the
     * RecyclerView; with no such text, findText's result is dereferenced and the call throws.
     */
    private View row(String text) {
        View v = CoachViews.findText(activity.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
