package cn.ralledor.phone.coach.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralledor.phone.app.util.PermissionHelper;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.coach.ticket.bean.CoachStart;
import cn.ralledor.phone.coach.ticket.ui.CoachStartActivity;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class CoachStartPickTest {

    @Before
    public void setUp() {
        Backend.start();
        // A returning user who has seen the location tip and not allowed location.
        PermissionHelper.getInstance().markPermissionTipShown("location_tip_shown");
    }

    @Test
    public void pickingACityFromTheServersListReturnsItAsTheStart() {
        Backend.answer("quicknavideparture", "{\"localcity\":{\"id\":\"C5\",\"findname\":\"Nordhafen\","
                + "\"cityname\":\"Nordhafen\",\"departtype\":\"1\"}}");
        CoachStartActivity activity = Robolectric.buildActivity(CoachStartActivity.class).setup().get();
        Backend.idleUntil(() -> CoachViews.findText(activity.getWindow().getDecorView(), "Nordhafen") != null);

        CoachViews.findText(activity.getWindow().getDecorView(), "Nordhafen").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CoachStart start = (CoachStart) shadowOf(activity).getResultIntent().getSerializableExtra("coachStart");
        assertEquals("C5", start.departid);
        assertEquals("Nordhafen", start.findname);
    }
}
