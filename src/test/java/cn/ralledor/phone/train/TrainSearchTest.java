/*
 * Covers the train schedule list for a route and date. The activity searches the backend with the
 * route and date from its intent and lists the returned trains. Tapping a train runs a sale check,
 * then opens the class detail page with that train parcelled in. Further tests check the order of
 * trains when one is sold out, and check that a train with no seat classes, loaded after a date
 * change, shows no seat row.
 */
package cn.ralledor.phone.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean;
import cn.ralledor.phone.train.train2021.ui.TrainClassDetailActivity;
import cn.ralledor.phone.train.train2021.ui.TrainListActivity;

@RunWith(RobolectricTestRunner.class)
public class TrainSearchTest {

    /**
     * A JSON fragment giving the departure date and one bookable seat class. It is spliced into
     * each train object so every train carries seats.
     */
    private static final String SEATS = "\"departdate\":\"2027-01-20\",\"accessIdCard\":false,\"seatClazzPriceStocks\":["
            + "{\"seatClazz\":\"二等座\",\"price\":\"553\",\"stock\":\"有票\",\"ticketleft\":\"20\",\"bookable\":true}]";

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
    }

    @Test
    public void listShowsTheServersTrainsForTheRouteAndDate() {
        // Two trains on the route, both buyable, each with the shared seat fragment.
        Backend.answer("train/5.0/search/schedule", "{\"status\":\"0000\",\"message\":\"\",\"data\":{\"trainList\":["
                + "{\"trainNo\":\"G101\",\"departStation\":\"北京南\",\"arriveStation\":\"上海虹桥\",\"departTime\":\"06:30\","
                + "\"arriveTime\":\"12:10\",\"costTime\":\"5时40分\",\"minPrice\":\"553\",\"stockCanBuy\":true,\"trainType\":\"G\"," + SEATS + "},"
                + "{\"trainNo\":\"D5\",\"departStation\":\"北京\",\"arriveStation\":\"上海\",\"departTime\":\"19:00\","
                + "\"arriveTime\":\"07:00\",\"costTime\":\"12时\",\"minPrice\":\"300\",\"stockCanBuy\":true,\"trainType\":\"D\"," + SEATS + "}]}}");
        // The route is given both as city codes (departcity, reachcity) and as display names,
        // together with the departure date.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainListActivity.class)
                .putExtra("departcity", "北京").putExtra("reachcity", "上海")
                .putExtra("departname", "北京").putExtra("reachname", "上海").putExtra("departdate", "2027-01-20");
        TrainListActivity activity = Robolectric.buildActivity(TrainListActivity.class, intent).setup().get();

        // Waits for the search request itself, so its form body can be checked before any rows are
        // drawn.
        Backend.idleUntil(() -> Backend.request("search/schedule") != null);
        String body = java.net.URLDecoder.decode(Backend.request("search/schedule").getBody().readUtf8(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(body, body.contains("2027-01-20") && body.contains("北京"));
        RecyclerView list = activity.findViewById(R.id.rv_schedulelist);
        // Two trains give more than two items, so the adapter holds one item ahead of the trains.
        // That is why the trains sit at children 1 and 2.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        // Robolectric does not lay out the list by itself. Measuring it 1080 wide and 5000 tall
        // creates child views for every item.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        View row = list.getChildAt(1);
        assertEquals("G101", ((TextView) row.findViewById(R.id.tv_train_no)).getText().toString());
        assertEquals("D5", ((TextView) list.getChildAt(2).findViewById(R.id.tv_train_no)).getText().toString());

        // Choosing a train checks it may still be sold, then opens its class and seat page.
        Backend.answer("search/scheduleCheck", "{\"status\":\"0000\",\"message\":\"\"}");
        // The row's "parent" view is the click target for choosing a train.
        row.findViewById(R.id.parent).performClick();
        // The detail page starts only after the scheduleCheck response, so the test waits for the
        // started intent.
        Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The chosen train reaches the detail page as a Parcelable under "traindata".
        TrainScheduleAndDetailBean.ScheduleData.Traindata chosen = detail.getParcelableExtra("traindata");
        assertEquals("G101", chosen.trainNo);
    }

    @Test
    public void listShowsTheBuyableTrainsEarliestFirstWhenOneIsSoldOut() {
        // G3 leaves at 10:00, G1 at 08:00 but is not buyable, and G2 at 09:00.
        Backend.answer("train/5.0/search/schedule", "{\"status\":\"0000\",\"message\":\"\",\"data\":{\"trainList\":["
                + "{\"trainNo\":\"G3\",\"departStation\":\"北京南\",\"arriveStation\":\"上海虹桥\",\"departTime\":\"10:00\","
                + "\"arriveTime\":\"15:00\",\"costTime\":\"5时\",\"minPrice\":\"553\",\"stockCanBuy\":true,\"trainType\":\"G\"," + SEATS + "},"
                + "{\"trainNo\":\"G1\",\"departStation\":\"北京南\",\"arriveStation\":\"上海虹桥\",\"departTime\":\"08:00\","
                + "\"arriveTime\":\"13:00\",\"costTime\":\"5时\",\"minPrice\":\"553\",\"stockCanBuy\":false,\"trainType\":\"G\"," + SEATS + "},"
                + "{\"trainNo\":\"G2\",\"departStation\":\"北京南\",\"arriveStation\":\"上海虹桥\",\"departTime\":\"09:00\","
                + "\"arriveTime\":\"14:00\",\"costTime\":\"5时\",\"minPrice\":\"553\",\"stockCanBuy\":true,\"trainType\":\"G\"," + SEATS + "}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainListActivity.class)
                .putExtra("departcity", "北京").putExtra("reachcity", "上海")
                .putExtra("departname", "北京").putExtra("reachname", "上海").putExtra("departdate", "2027-01-20");
        TrainListActivity activity = Robolectric.buildActivity(TrainListActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_schedulelist);
        // Three trains plus the leading item give four items.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // The list opens sorted by departure time, early to late.
        assertEquals("G2", ((TextView) list.getChildAt(1).findViewById(R.id.tv_train_no)).getText().toString());
        assertEquals("G3", ((TextView) list.getChildAt(2).findViewById(R.id.tv_train_no)).getText().toString());
    }

    @Test
    public void aTrainWithoutSeatClassesDoesNotKeepTheSeatsOfTheTrainShownBefore() {
        // Template whose first %s is the train number and whose second %s is the date and seat
        // fragment.
        String train = "{\"trainNo\":\"%s\",\"departStation\":\"北京南\",\"arriveStation\":\"上海虹桥\",\"departTime\":\"06:30\","
                + "\"arriveTime\":\"12:10\",\"costTime\":\"5时40分\",\"minPrice\":\"553\",\"stockCanBuy\":true,\"trainType\":\"G\",%s}";
        Backend.answer("train/5.0/search/schedule", "{\"status\":\"0000\",\"message\":\"\",\"data\":{\"trainList\":["
                + String.format(train, "G101", SEATS) + "]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainListActivity.class)
                .putExtra("departcity", "北京").putExtra("reachcity", "上海")
                .putExtra("departname", "北京").putExtra("reachname", "上海").putExtra("departdate", "2027-01-20");
        TrainListActivity activity = Robolectric.buildActivity(TrainListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_schedulelist);
        // The first day's single train with seats must be shown before the date changes, so its
        // rows exist to be reused.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

        // The next day the same train runs with no seat class on sale.
        Backend.answer("train/5.0/search/schedule", "{\"status\":\"0000\",\"message\":\"\",\"data\":{\"trainList\":["
                + String.format(train, "G103", "\"departdate\":\"2027-01-21\",\"accessIdCard\":false,\"seatClazzPriceStocks\":[]") + "]}}");
        // Changing the date triggers a fresh schedule search against the replaced answer.
        activity.onDateUpdated("2027-01-21");
        // Layout runs inside the wait because the new rows become children only after the list is
        // measured and laid out again.
        Backend.idleUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);
            return CoachViews.findText(list, "G103") != null;
        });
        // Starts at the view's parent and climbs until it reaches the ancestor that holds the seat
        // class container, that is, the train's row.
        View row = (View) CoachViews.findText(list, "G103").getParent();
        while (row.findViewById(R.id.ll_class_type1) == null) row = (View) row.getParent();
        // With no seat classes, the container must not stay visible with the previous train's
        // seats.
        assertTrue(row.findViewById(R.id.ll_class_type1).getVisibility() != View.VISIBLE);
    }
}
