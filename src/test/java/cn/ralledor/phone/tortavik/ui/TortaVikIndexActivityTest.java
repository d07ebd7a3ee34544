package cn.ralledor.phone.tortavik.ui;

import android.Manifest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.tortavik.data.TortaVikSession;

@RunWith(RobolectricTestRunner.class)
public class TortaVikIndexActivityTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
        TortaVikSession.startCity = null;
        TortaVikSession.lastCity = null;
    }

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run, as LogoActivity marks it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Backend.answer("cjyc_validatecityopened", "{\"status\":\"0000\",\"isOpened\":true,\"inFence\":true,"
                + "\"city\":{\"cityname\":\"北京\",\"citycode\":\"110100\"}}");
    }

    /** Rule: the first location fix asks the city check for the fix's "lat,lng", as the map's moves do. */
    @Test
    public void locationFixAsksTheCityCheckForItsCoordinates() {
        Robolectric.buildActivity(TortaVikIndexActivity.class).setup();
        // the stand-in location of stubs/com/amap (the system property stubs.location unset)
        Backend.idleUntil(() -> Backend.requests().stream().anyMatch(r -> r.getPath().contains("cjyc_validatecityopened")
                && "39.904172,116.407417".equals(r.getRequestUrl().queryParameter("location"))));
    }
}
