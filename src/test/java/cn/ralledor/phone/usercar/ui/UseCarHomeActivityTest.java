/*
 * Checks that opening the car-use home screen looks up the located start address with business
 * code yyyc. The parameter is searched in the request body and URL query joined together, so the
 * check passes wherever the screen puts it.
 */
package cn.ralledor.phone.usercar.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralledor.phone.testing.Backend;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class UseCarHomeActivityTest {

    @Test
    public void theLocatedStartIsLookedUpWithThePreBookingCode() {
        Backend.start();
        Robolectric.buildActivity(UseCarHomeActivity.class).setup(); // opens on the pre-booking tab
        Backend.idleUntil(() -> Backend.request("address/bylocation") != null);
        RecordedRequest r = Backend.request("address/bylocation");
        String body = r.getBody().readUtf8() + "&" + r.getRequestUrl().query();
        assertTrue(body, body.contains("businesscode=yyyc"));
    }
}
