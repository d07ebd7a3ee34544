/*
 * Tests the train home search form, hosted by a bare activity that adds the train home fragment
 * the way a home tab would. After the delayed location sets the departure, the tests press each
 * control and check the picker intents it starts. They feed results back through ShadowActivity,
 * swap the two ends, and read the extras of the train list intent the query starts. The second
 * test keeps the activity controller so that a calendar result can be delivered between pause and
 * resume.
 */
package cn.ralledor.phone.train;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.common.ui.MixCalendarActivity;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.train.train2021.ui.TrainHomeFragmnt;
import cn.ralledor.phone.train.train2021.ui.TrainListActivity;
import cn.ralledor.phone.train.train2021.ui.TrainStationSearchActivity;

@RunWith(RobolectricTestRunner.class)
public class TrainHomeFormTest {

    /** No screen of this version adds the train home, so it sits in a bare screen as a home tab would. */
    public static class Host extends BaseTranslucentActivity {
        /**
         * commitNow adds the fragment synchronously, so its views can be found as soon as setup()
         * returns.
         */
        @Override
        public void initData2(Bundle savedInstanceState) {
            FrameLayout content = new FrameLayout(this);
            content.setId(android.R.id.custom);
            setContentView(content);
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new TrainHomeFragmnt()).commitNow();
        }

        /**
         * Left empty; the form's clicks are handled by the fragment.
         */
        @Override
        public void setListenerAction(View view) {
        }
    }

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void eachControlOfTheSearchFormReachesItsCase() {
        // The departure city depends on the environment's location, so it is read after the wait
        // and only compared, never fixed.
        Host home = Robolectric.buildActivity(Host.class).setup().get();
        ShadowActivity screen = shadowOf(home);
        // One second is more than the 500 ms delay, so the located departure is in place before it
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the departure is located after 500 ms
        String located = text(home, R.id.tv_departcity);

        // The destination picker gets cityindex "1" and the departure picker "0"; the result gives
        // both a station name and a city name.
        home.findViewById(R.id.tv_reach_train).performClick();
        Intent reach = screen.getNextStartedActivityForResult().intent;
        assertEquals(TrainStationSearchActivity.class.getName(), reach.getComponent().getClassName());
        assertEquals("1", reach.getStringExtra("cityindex"));
        // The result goes to the host activity and from there reaches the fragment, which shows
        // the chosen station.
        screen.receiveResult(reach, Activity.RESULT_OK, new Intent().putExtra("stationname", "上海虹桥").putExtra("cityname", "上海"));
        assertEquals("上海虹桥", text(home, R.id.tv_reachcity));

        home.findViewById(R.id.tv_depart_train).performClick();
        Intent depart = screen.getNextStartedActivityForResult().intent;
        assertEquals(TrainStationSearchActivity.class.getName(), depart.getComponent().getClassName());
        assertEquals("0", depart.getStringExtra("cityindex"));

        // The calendar is opened with the business code "train".
        home.findViewById(R.id.tv_gotrain_data).performClick();
        Intent date = screen.getNextStartedActivityForResult().intent;
        assertEquals(MixCalendarActivity.class.getName(), date.getComponent().getClassName());
        assertEquals("train", date.getStringExtra("business_code"));

        // The swap moves the chosen station to the departure and the located city to the
        // destination.
        home.findViewById(R.id.bt_top).performClick();
        assertEquals("上海虹桥", text(home, R.id.tv_departcity));
        assertEquals(located, text(home, R.id.tv_reachcity));

        // The list intent carries the swapped names, and departcity holds the city name the picker
        // returned.
        home.findViewById(R.id.sp_query).performClick();
        Intent list = screen.getNextStartedActivity();
        assertEquals(TrainListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("上海虹桥", list.getStringExtra("departname"));
        assertEquals("上海", list.getStringExtra("departcity"));
        assertEquals(located, list.getStringExtra("reachname"));
    }

    @Test
    public void aLaterDateChosenInTheCalendarIsKeptWhenThePageComesBack() {
        // The controller is kept so the page can be paused and resumed around the calendar result.
        ActivityController<Host> run = Robolectric.buildActivity(Host.class).setup();
        Host home = run.get();
        ShadowActivity screen = shadowOf(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(R.id.tv_reach_train).performClick();
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("stationname", "上海虹桥").putExtra("cityname", "上海"));
        home.findViewById(R.id.tv_gotrain_data).performClick();
        Intent calendar = screen.getNextStartedActivityForResult().intent;
        // Three days ahead, so the chosen date differs from the form's default day.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        String later = DateUtils.formatCalendar(day);
        // The result is delivered while the page is paused, as when returning from the calendar;
        // the date must survive the resume that follows.
        run.pause();
        screen.receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("choicedate", later));
        run.resume();

        home.findViewById(R.id.sp_query).performClick();
        // The query must send the later date, not a date reset on resume.
        assertEquals(later, screen.getNextStartedActivity().getStringExtra("departdate"));
    }
}
