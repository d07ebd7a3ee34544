/*
 * Tests of the departure picker, CoachStartActivity. setUp resets Backend and marks the location
 * tip as already shown. tearDown clears the two stubs.location properties and
 * GlobalState.location, so that a located run does not affect the next test. Each test queues a
 * quicknavideparture answer, launches the picker and waits for the answer on screen. It then
 * checks either the CoachStart returned under "coachStart" or the query that was sent.
 */
package cn.ralledor.phone.coach.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;

import cn.ralledor.phone.app.util.PermissionHelper;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.coach.ticket.bean.CoachStart;
import cn.ralledor.phone.coach.ticket.ui.CoachStartActivity;
import cn.ralledor.phone.testing.Backend;
import session.GlobalState;

@RunWith(RobolectricTestRunner.class)
public class CoachStartPickTest {

    @Before
    public void setUp() {
        Backend.start();
        // A returning user who has seen the location tip and not allowed location.
        PermissionHelper.getInstance().markPermissionTipShown("location_tip_shown");
    }

    @After
    public void tearDown() {
        // Only the located test sets these properties, but clearing them after every test keeps
        // the result independent of test order.
        System.clearProperty("stubs.location");
        System.clearProperty("stubs.location.city");
        // GlobalState.location is static, so without this a location from one test would remain in
        // place for the next.
        GlobalState.location = null;
    }

    @Test
    public void pickingACityFromTheServersListReturnsItAsTheStart() {
        // The answer holds only a localcity with id C5, whose findname is the text that gets
        // clicked.
        Backend.answer("quicknavideparture", "{\"localcity\":{\"id\":\"C5\",\"findname\":\"Nordhafen\","
                + "\"cityname\":\"Nordhafen\",\"departtype\":\"1\"}}");
        CoachStartActivity activity = Robolectric.buildActivity(CoachStartActivity.class).setup().get();
        Backend.idleUntil(() -> CoachViews.findText(activity.getWindow().getDecorView(), "Nordhafen") != null);

        // The local city takes the click on its own text view, unlike the letter-group rows in the
        // next test.
        CoachViews.findText(activity.getWindow().getDecorView(), "Nordhafen").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CoachStart start = (CoachStart) shadowOf(activity).getResultIntent().getSerializableExtra("coachStart");
        assertEquals("C5", start.departid);
        assertEquals("Nordhafen", start.findname);
    }

    @Test
    public void pickingAStationFromALetterGroupReturnsIt() {
        // Letter group "N" holds one station with id S5 and departtype 2.
        Backend.answer("quicknavideparture", "{\"cityinfo\":[{\"key\":\"N\",\"max\":1,\"departures\":[{\"id\":\"S5\","
                + "\"findname\":\"Nordhafen Busbahnhof\",\"cityname\":\"Nordhafen\",\"departtype\":\"2\",\"tag\":\"Kai 1\"}]}]}");
        CoachStartActivity activity = Robolectric.buildActivity(CoachStartActivity.class).setup().get();
        Backend.idleUntil(() -> CoachViews.findText(activity.getWindow().getDecorView(), "Nordhafen Busbahnhof") != null);

        ((View) CoachViews.findText(activity.getWindow().getDecorView(), "Nordhafen Busbahnhof").getParent()).performClick();
        CoachStart start = (CoachStart) shadowOf(activity).getResultIntent().getSerializableExtra("coachStart");
        // Both the station's id and its departtype "2" must come through unchanged in the result.
        assertEquals("S5", start.departid);
        assertEquals("2", start.departtype);
    }

    @Test
    public void locatedCityIsSentAndShown() {
        // The property gives latitude first, 32.05,118.78, while the query below must carry
        // longitude first, 118.78,32.05.
        System.setProperty("stubs.location", "32.05,118.78");
        System.setProperty("stubs.location.city", "Nordhafen");
        // Grants both location permissions so that the picker can read the location set in the
        // properties.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        Backend.answer("quicknavideparture", "{\"localcity\":{\"id\":\"C5\",\"findname\":\"Nordhafen\","
                + "\"cityname\":\"Nordhafen\",\"departtype\":\"1\"}}");
        CoachStartActivity activity = Robolectric.buildActivity(CoachStartActivity.class).setup().get();
        Backend.idleUntil(() -> CoachViews.findText(activity.getWindow().getDecorView(), "Nordhafen") != null);
        HttpUrl sent = Backend.request("quicknavideparture").getRequestUrl();
        // The located city name is sent as the cityname query parameter.
        assertEquals("Nordhafen", sent.queryParameter("cityname"));
        assertEquals("118.78,32.05", sent.queryParameter("location"));
    }
}
