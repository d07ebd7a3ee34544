/*
 * Robolectric test that a CityPickerPresenter, attached to the inflated route popup, asks the test
 * Backend whether the located city is open and sends the current location as latitude then
 * longitude. setUp starts the Backend, scripts an opened answer and puts a fixed location in the
 * shared GlobalState. tearDown clears that location so later tests do not see it.
 */
package app.city;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import com.amap.api.location.AMapLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.stationshow.StationShow;
import cn.ralledor.phone.testing.Backend;
import session.GlobalState;

@RunWith(RobolectricTestRunner.class)
public class CityPickerPresenterTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.answer("/validatecityopened", "{\"status\":\"0000\",\"isOpened\":true}");
        GlobalState.location = new AMapLocation("gps");
        GlobalState.location.setLatitude(39.914);
        // These two values must match the expected query text "39.914,116.4112" below.
        GlobalState.location.setLongitude(116.4112);
    }

    @After
    public void tearDown() {
        GlobalState.location = null;
    }

    /** Rule: the route picker asks whether the located city is open with the location as "lat,lng". */
    @Test
    public void checksTheLocatedCityWithLatitudeCommaLongitude() {
        // the intercity route popup of the 打车 page, as NetCarIndexActivity builds it
        StationShow picker = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(2131493505, null)
                .findViewById(R.id.sh_stationshow);
        picker.setPresent(new CityPickerPresenter(city -> { }));
        // Waits for the request to reach the Backend before its query is read.
        Backend.idleUntil(() -> Backend.request("/validatecityopened") != null);
        assertEquals("39.914,116.4112", Backend.request("/validatecityopened").getRequestUrl().queryParameter("location"));
    }
}
