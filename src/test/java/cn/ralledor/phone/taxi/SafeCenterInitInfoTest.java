/*
 * Has each of the three safety-centre presenters (ride-hailing, taxi and city car) call
 * isHaveContact. Each test checks that the location query sent to that presenter's endpoint is
 * "latitude,longitude" taken from GlobalState.location. setUp answers all three endpoints with a
 * refusal status, sets a fixed location, and builds a bare Activity for the presenters. tearDown
 * clears the shared location.
 */
package cn.ralledor.phone.taxi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.amap.api.location.AMapLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralledor.phone.taxi.present.SafeCenterPresent;
import cn.ralledor.phone.taxi.taxi.present.TaxiCenterPresent;
import cn.ralledor.phone.testing.Backend;
import session.GlobalState;

@RunWith(RobolectricTestRunner.class)
public class SafeCenterInitInfoTest {

    /**
     * A bare Activity, passed to each presenter as its page.
     */
    private Activity activity;

    @Before
    public void setUp() {
        Backend.start();
        Backend.answer("/initinfo", "{\"status\":\"1001\",\"message\":\"请先登录\"}");
        Backend.answer("/initlogininfo", "{\"status\":\"1001\",\"message\":\"请先登录\"}");
        Backend.answer("/logininfo", "{\"status\":\"1001\",\"message\":\"请先登录\"}");
        // "gps" is only the provider label. Latitude 39.914 and longitude 116.4112 are expected
        // back as "39.914,116.4112", latitude first.
        GlobalState.location = new AMapLocation("gps");
        GlobalState.location.setLatitude(39.914);
        GlobalState.location.setLongitude(116.4112);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // GlobalState.location is static, so it is nulled to keep this fixed point from reaching
        // later tests.
        GlobalState.location = null;
    }

    /** Rule: the safety centre of the ride-hailing trip asks the server with the location as "lat,lng". */
    @Test
    public void netCarInitInfoSendsLatitudeCommaLongitude() {
        new SafeCenterPresent(activity).isHaveContact();
        Backend.idleUntil(() -> Backend.request("/initinfo") != null);
        assertEquals("39.914,116.4112", Backend.request("/initinfo").getRequestUrl().queryParameter("location"));
    }

    /** Rule: the taxi trip's safety centre does the same. */
    @Test
    public void taxiInitLoginInfoSendsLatitudeCommaLongitude() {
        new TaxiCenterPresent(activity).isHaveContact();
        Backend.idleUntil(() -> Backend.request("/initlogininfo") != null);
        assertEquals("39.914,116.4112", Backend.request("/initlogininfo").getRequestUrl().queryParameter("location"));
    }

    /** Rule: the city car trip's safety centre does the same. */
    @Test
    public void cityCarLoginInfoSendsLatitudeCommaLongitude() {
        // Fully qualified, because another class named SafeCenterPresent is already imported.
        new cn.ralledor.phone.taxi.tortavik.present.impl.SafeCenterPresent(activity).isHaveContact();
        Backend.idleUntil(() -> Backend.request("/logininfo") != null);
        assertEquals("39.914,116.4112", Backend.request("/logininfo").getRequestUrl().queryParameter("location"));
    }
}
