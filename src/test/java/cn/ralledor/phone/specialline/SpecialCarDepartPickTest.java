/*
 * Tests the special car departure picker in three situations. With a stubbed position and both
 * location permissions granted, it must ask for nearby stops with that city and those coordinates.
 * With no permission and no history, it must lay out every city from the departure list, the first
 * one included. When a search that found 北京 is followed by one that finds nothing, the earlier hit
 * must be gone. tearDown clears the location stubs, the global location and the app status, so
 * these settings do not leak between tests.
 */
package cn.ralledor.phone.specialline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.app.util.PermissionHelper;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.specialline.ticket.ui.SpecialCarDepartNameActivity;
import cn.ralledor.phone.testing.Backend;
import session.GlobalState;

@RunWith(RobolectricTestRunner.class)
public class SpecialCarDepartPickTest {

    @After
    public void tearDown() {
        // The stub properties and the global location set by one test are cleared so that the next
        // test starts with no position.
        System.clearProperty("stubs.location");
        System.clearProperty("stubs.location.city");
        GlobalState.location = null;
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    /** Job: the departure picker locates the person and asks for the stops near them. */
    @Test
    public void locatedCityAndCoordinatesAskForNearbyStops() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        // These properties give a fixed position, latitude first, and a fixed city.
        System.setProperty("stubs.location", "32.05,118.78");
        System.setProperty("stubs.location.city", "Nordhafen");
        // The location tip is already marked as shown, so the granted permissions alone decide
        // whether location is used.
        PermissionHelper.getInstance().markPermissionTipShown("location_tip_shown");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        Robolectric.buildActivity(SpecialCarDepartNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecialCarDepartNameActivity.class).putExtra("selecttab", 0))
                .setup();
        // The nearby-stops query must carry the stubbed city and the coordinates exactly as given.
        Backend.idleUntil(() -> Backend.request("zx_getLocation") != null);
        HttpUrl sent = Backend.request("zx_getLocation").getRequestUrl();
        assertEquals("Nordhafen", sent.queryParameter("cityname"));
        assertEquals("32.05,118.78", sent.queryParameter("location"));
    }

    /** Job: with location declined and no history, the departure picker lists every city, the first one too. */
    @Test
    @Config(qualifiers = "h3000dp") // a tall screen, so that the list is laid out to its end
    public void declinedLocationListsEveryCity() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        // Without permission, the picker falls back to the full departure list.
        PermissionHelper.getInstance().markPermissionTipShown("location_tip_shown"); // no permission granted
        // Two initials: 北京 under B comes first and Neuwerk under N comes last.
        Backend.answer("zx_querydeparture", "{\"status\":\"0000\",\"data\":[{\"initial\":\"B\",\"stationlist\":[{\"showname\":\"北京\"}]},"
                + "{\"initial\":\"N\",\"stationlist\":[{\"showname\":\"Nordhafen\"},{\"showname\":\"Neuwerk\"}]}]}");
        Activity activity = Robolectric.buildActivity(SpecialCarDepartNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecialCarDepartNameActivity.class).putExtra("selecttab", 0))
                .setup().get();
        View screen = activity.getWindow().getDecorView();
        // Waiting for Neuwerk, the last row, means the list has been laid out to its end, so 北京
        // can be checked right after.
        Backend.idleUntil(() -> CoachViews.findText(screen, "Neuwerk") != null);
        assertNotNull(CoachViews.findText(screen, "北京"));
    }

    /** Job: a search that finds nothing, after one that found 北京, leaves no 北京 row to tap. */
    @Test
    public void aSearchThatFindsNothingLeavesNoEarlierHit() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        PermissionHelper.getInstance().markPermissionTipShown("location_tip_shown"); // no permission granted
        Backend.answer("zx_querydeparture", "{\"status\":\"0000\",\"data\":[{\"initial\":\"N\",\"stationlist\":[{\"showname\":\"Nordhafen\"}]}]}");
        // Each search reply is matched by its word and token part of the query, so 北 and 北海道 get
        // different answers.
        Backend.answer("&word=%E5%8C%97&token=", // 北
                "{\"status\":\"0000\",\"data\":[{\"showname\":\"北京\",\"cityname\":\"北京\",\"fathername\":\"北京市\"}]}");
        Backend.answer("&word=%E5%8C%97%E6%B5%B7%E9%81%93&token=", "{\"status\":\"0000\",\"data\":[]}"); // 北海道
        Activity activity = Robolectric.buildActivity(SpecialCarDepartNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecialCarDepartNameActivity.class).putExtra("selecttab", 0))
                .setup().get();
        View hits = activity.findViewById(R.id.list_search_cityinfo);
        ((TextView) activity.findViewById(R.id.et_station)).setText("北");
        // One second of looper time lets the delayed search for the typed word go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.idleUntil(() -> CoachViews.findText(hits, "北京") != null);

        ((TextView) activity.findViewById(R.id.et_station)).setText("北海道");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The empty reply brings up search_cityinfo_bg. The extra second after it gives the hit
        // list time to update before 北京 is checked.
        Backend.idleUntil(() -> activity.findViewById(R.id.search_cityinfo_bg).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(CoachViews.findText(hits, "北京"));
    }
}
