/*
 * Checks that the coach schedule page's business tag bar, fed by a fake backend, switches to the
 * train page and the transfer page for the same route. setUp starts the backend and answers the
 * schedule search. open() then answers the tag request and starts the page with the route in its
 * intent extras, so every answer a test needs must be registered before open() is called. tag()
 * builds one tag object, and tapTab waits for a tab's label and clicks it. Each test taps one tab
 * and checks the request that went out and what the page shows.
 */
package cn.ralledor.phone.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.coach.ticket.ui.CoachSchedulerActivity;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.transfer.ui.TransferMoreSeatActivity;
import cn.ralledor.phone.user.bean.VipUser;
import session.SessionStore;

/** The coach list's business tabs: the server's tags lead to the train and transfer pages of the same route. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // a tall screen, so that the pages and the tab bar are laid out
public class TrainBusinessTabTest {

    /**
     * Set by open() and read by tapTab and both tests, so open() must run before either is used.
     */
    private CoachSchedulerActivity activity;

    @Before
    public void setUp() {
        // The backend has to run before any answer is registered; answers are looked up by a path
        // fragment of the request.
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        // A single sellable bus schedule, so the coach page's own search gets a result.
        Backend.answer("schedulesearch", "{\"schedules\":[{\"id\":\"S1\",\"iscansell\":\"1\",\"businesscode\":\"bus\",\"stationname\":\"Nordhafen Busbahnhof\"}]}");
    }

    private void open(String tags) {
        // The page fetches its tags while it is being set up, so this answer has to exist before
        // the activity is built below.
        Backend.answer("recommendations/v1.0/businessTags", "{\"code\":\"0000\",\"data\":[" + tags + "]}");
        // The route here (from Nordhafen, id D1, to Westmark, id W2) and the departure date are
        // what the train search body is later checked for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachSchedulerActivity.class)
                .putExtra("departid", "D1").putExtra("departtype", "1").putExtra("departname", "Nordhafen")
                .putExtra("destination", "Westmark").putExtra("destinationid", "W2")
                .putExtra("departcity", "Nordhafen").putExtra("reachcity", "Westmark").putExtra("departdate", "2030-05-06");
        // setup() takes the activity through create, start and resume, which sends the page's
        // first requests.
        activity = Robolectric.buildActivity(CoachSchedulerActivity.class, intent).setup().get();
    }

    /**
     * Only the code "bus" gets true for both mainbusiness and active; for example, tag("train",
     * "火车") yields false for both flags.
     */
    private static String tag(String code, String name) {
        return "{\"businesscode\":\"" + code + "\",\"businessname\":\"" + name + "\",\"departcityname\":\"Nordhafen\","
                + "\"reachcityname\":\"Westmark\",\"mainbusiness\":" + code.equals("bus") + ",\"active\":" + code.equals("bus") + "}";
    }

    private void tapTab(String name) {
        // Tags arrive after the page's request completes, so the label may not be in the bar yet;
        // the code waits until it is before the lookup below, which then cannot return null.
        Backend.idleUntil(() -> CoachViews.findText(activity.findViewById(R.id.businessTagView), name) != null);
        // The click goes to the view two levels above the label text, the tab item that holds the
        // text.
        View tab = CoachViews.findText(activity.findViewById(R.id.businessTagView), name);
        ((View) tab.getParent().getParent()).performClick();
    }

    @Test
    public void theTrainTabShowsTheTrainsOfTheRoute() {
        // One train, G27, with one bookable seat class; the train page is expected to list it.
        Backend.answer("train/5.0/search/schedule", "{\"status\":\"0000\",\"message\":\"\",\"data\":{\"trainList\":[{\"trainNo\":\"G27\","
                + "\"departStation\":\"Nordhafen Hbf\",\"arriveStation\":\"Westmark\",\"departTime\":\"08:05\",\"arriveTime\":\"08:38\","
                + "\"stockCanBuy\":true,\"accessIdCard\":false,\"departdate\":\"2030-05-06\",\"seatClazzPriceStocks\":[{\"seatClazz\":\"二等座\",\"price\":\"54.5\","
                + "\"stock\":\"有票\",\"bookable\":true}]}]}}");
        open(tag("bus", "汽车") + "," + tag("train", "火车"));

        // The train tag is the second in the list, so the pager is expected to move to page index
        // 1.
        tapTab("火车");
        ViewPager2 pages = activity.findViewById(R.id.vp_main);
        Backend.idleUntil(() -> pages.getCurrentItem() == 1);
        // The recorded request body must carry both city names and the date passed in open(),
        // which shows the route reached the train page.
        String body = Backend.request("train/5.0/search/schedule").getBody().readUtf8();
        assertTrue(body, body.contains("Nordhafen") && body.contains("Westmark") && body.contains("2030-05-06"));
        // ViewPager2's first child is its internal RecyclerView, and the layout manager supplies
        // the page view at position 1. Waiting for the text G27 on that page is the test's last
        // check.
        View trainPage = ((androidx.recyclerview.widget.RecyclerView) pages.getChildAt(0)).getLayoutManager().findViewByPosition(1);
        Backend.idleUntil(() -> CoachViews.findText(trainPage, "G27") != null);
    }

    @Test
    public void theTransferTabListsTheServersTransfersAndARowOpensItsSeats() {
        // The session holds a user with a client token for this test only; it is reset to null on
        // the last line.
        VipUser user = new VipUser();
        user.setClienttoken("T1");
        SessionStore.getInstance().saveVipUser(user);
        // One group holding one transfer, I7, with two legs; the second leg arrives at 13:30, and
        // that text is used to find the row.
        Backend.answer("search/grouplist", "{\"code\":\"0000\",\"data\":{\"grouplist\":[{\"transfertypename\":\"火车+汽车\",\"transfertypecode\":\"13\","
                + "\"minprice\":\"146.5\",\"transferlist\":[{\"infostr\":\"I7\",\"price\":\"146.5\",\"shiftinfolist\":["
                + "{\"traffictype\":\"1\",\"departurestationname\":\"Nordhafen Hbf\",\"arrivalstationname\":\"Mitte\",\"departuretime\":\"08:05\"},"
                + "{\"traffictype\":\"2\",\"departurestationname\":\"Mitte Busbahnhof\",\"arrivalstationname\":\"Westmark\",\"arrivaltime\":\"13:30\"}]}]}]}}");
        // The detail answer for I7 has an empty journey list.
        Backend.answer("search/detail", "{\"code\":\"0000\",\"data\":{\"flag\":\"0\",\"infostr\":\"I7\",\"journeylist\":[]}}");
        open(tag("bus", "汽车") + "," + tag("transfer", "中转推荐"));

        tapTab("中转推荐");
        // The transfer list can appear anywhere in the window, so the whole decor view is
        // searched.
        Backend.idleUntil(() -> CoachViews.findText(activity.getWindow().getDecorView(), "13:30") != null);
        View row = CoachViews.findText(activity.getWindow().getDecorView(), "13:30");
        // Drains every intent started so far, so that the check below sees only the start caused
        // by the row click.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // earlier starts (the app's logo page) are not this job's
        }
        ((View) row.getParent()).performClick();
        // peek leaves the intent queued so CoachViews.started can still read it.
        Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The seats page must receive the tapped transfer's infostr and the route's destination.
        Intent seats = CoachViews.started(TransferMoreSeatActivity.class);
        assertEquals("I7", seats.getStringExtra("infostr"));
        assertEquals("Westmark", seats.getStringExtra("destination"));
        SessionStore.getInstance().saveVipUser(null);
    }
}
