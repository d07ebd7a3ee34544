/*
 * Checks that the driver map page keeps polling for the vehicle while no route has come back. The
 * test starts the page for order Z9 and waits for the first GPS request. It then moves the main
 * looper's clock just past the 30 s interval and waits for a second request.
 */
package cn.ralledor.phone.specialline;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.specialline.order.ui.DriverGPSActivity;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class DriverGpsPollTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    /** While the vehicle has no route yet, the map page asks for it again every 30 s. */
    @Test
    public void withoutARouteTheVehicleIsAskedForAgain() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        // The reply names a vehicle but has no route.
        Backend.answer("zx_queryvehiclegps", "{\"status\":\"0000\",\"vehicleno\":\"京A1234\"}");
        Robolectric.buildActivity(DriverGPSActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriverGPSActivity.class).putExtra("orderno", "Z9")).setup();
        Backend.idleUntil(() -> asked() == 1);
        // Idles for one more wall-clock second after the first request, so its reply can be
        // handled before the looper clock is moved.
        long answered = System.currentTimeMillis() + 1000;
        Backend.idleUntil(() -> System.currentTimeMillis() > answered);

        // 31 s of looper time passes the 30 s interval once, so exactly one more request is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Backend.idleUntil(() -> asked() == 2);
    }

    private static long asked() {
        // Counts every request whose path names the vehicle GPS endpoint.
        return Backend.requests().stream().filter(r -> r.getPath().contains("zx_queryvehiclegps")).count();
    }
}
