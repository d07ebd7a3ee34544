/*
 * One scenario walks the coach search form on the mixed home page. It opens MixHomeActivity on its
 * first pager page and clicks each control in turn, using receiveResult to deliver picker results
 * as if those activities had returned. The order matters: the departure delivered first supplies
 * the departid that the destination picker and the schedule list are started with. The
 * destination's name later becomes the list's destination extra. A notice answer queued at the
 * start is checked last, once the notice bar has become visible.
 */
package cn.ralledor.phone.coach.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.coach.ticket.bean.CoachEnd;
import cn.ralledor.phone.coach.ticket.bean.CoachStart;
import cn.ralledor.phone.coach.ticket.ui.CoachEndActivity;
import cn.ralledor.phone.coach.ticket.ui.CoachSchedulerActivity;
import cn.ralledor.phone.coach.ticket.ui.CoachStartActivity;
import cn.ralledor.phone.common.ui.MixCalendarActivity;
import cn.ralledor.phone.common.ui.MixHomeActivity;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class CoachHomeSearchFormTest {

    @Test
    public void eachControlOfTheSearchFormReachesItsCase() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        // Queues one notice for getnoticeinformation; its bar, detail dialog and close icon are
        // checked at the end of the test.
        Backend.answer("getnoticeinformation", "{\"data\":[{\"title\":\"春运加班车\",\"content\":\"c\",\"isnotforceeject\":0}]}");
        // The home page's coach entry opens the mixed home on its coach tab, the pager's first page.
        ActivityController<MixHomeActivity> host = Robolectric.buildActivity(MixHomeActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), MixHomeActivity.class).putExtra(MixHomeActivity.KEY_HOME_INDEX, 0)).setup();
        // "f0" is the tag of the pager's first fragment; v is that fragment's root view, and every
        // later lookup and click goes through it.
        View v = host.get().getSupportFragmentManager().findFragmentByTag("f0").getView();

        v.findViewById(R.id.rl_search_departure_arrive).performClick();
        // Builds the CoachStart the departure picker would return, with findname and cityname set
        // to one shared string.
        CoachStart start = new CoachStart();
        start.findname = start.cityname = "Nordhafen";
        start.departid = "C5";
        start.departtype = "1";
        // CoachViews.started is given the picker class, and its intent is the request that
        // receiveResult answers with RESULT_OK and the "coachStart" extra.
        shadowOf(host.get()).receiveResult(CoachViews.started(CoachStartActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("coachStart", start));
        // The label is read only after the host has been paused and resumed following the
        // delivered result.
        host.pause().resume();
        assertEquals("Nordhafen", ((TextView) v.findViewById(R.id.tv_search_depart_arrive)).getText().toString());

        v.findViewById(R.id.rl_search_destination_arrive).performClick();
        Intent reach = CoachViews.started(CoachEndActivity.class);
        // The destination picker must be started with the departid C5 taken from the departure
        // delivered above.
        assertEquals("C5", reach.getStringExtra("departid"));
        CoachEnd end = new CoachEnd("Südhafen");
        end.cityid = "E7";
        shadowOf(host.get()).receiveResult(reach, Activity.RESULT_OK, new Intent().putExtra("coachEnd", end));
        host.pause().resume();
        assertEquals("Südhafen", ((TextView) v.findViewById(R.id.tv_search_reach_arrive)).getText().toString());

        v.findViewById(R.id.rl_search_time_arrive).performClick();
        // The date control must open the shared calendar with business_code "bus".
        assertEquals("bus", CoachViews.started(MixCalendarActivity.class).getStringExtra("business_code"));

        v.findViewById(R.id.rl_search_coach_arrive).performClick();
        // The swap control is checked only by its request to shedule/exchange reaching Backend.
        Backend.idleUntil(() -> Backend.request("shedule/exchange") != null);

        v.findViewById(R.id.btn_search).performClick();
        Intent list = CoachViews.started(CoachSchedulerActivity.class);
        // The search button passes the chosen departure id and the destination's name on to the
        // schedule list.
        assertEquals("C5", list.getStringExtra("departid"));
        assertEquals("Südhafen", list.getStringExtra("destination"));

        // The notice bar appears with the server's notice: its detail opens, its close hides the bar.
        Backend.idleUntil(() -> v.findViewById(R.id.v_home_notice).getVisibility() == View.VISIBLE);
        // The detail icon must show a dialog, and the hide icon must then set the notice bar to
        // GONE.
        v.findViewById(R.id.ic_notice_detail).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        v.findViewById(R.id.ic_notice_hide).performClick();
        assertEquals(View.GONE, v.findViewById(R.id.v_home_notice).getVisibility());
    }
}
