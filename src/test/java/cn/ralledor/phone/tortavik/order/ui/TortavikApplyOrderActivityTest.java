/*
 * Checks that the intercity order form, when already open and given a new route through
 * onNewIntent, shows the new departure city. route builds the launch intent from a departure city
 * name, an arrival city name and a fixed date. The test sets up the form with one route, delivers
 * a second route through the same controller and reads the departure-city view.
 */
package cn.ralledor.phone.tortavik.order.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class TortavikApplyOrderActivityTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    /**
     * Both intents carry the same date, so the two routes differ only in their cities.
     */
    private static Intent route(String from, String to) {
        return new Intent(RuntimeEnvironment.getApplication(), TortavikApplyOrderActivity.class)
                .putExtra("departcityname", from).putExtra("reachcityname", to).putExtra("departdate", "2030-01-02");
    }

    /** The form already open, given a new route (onNewIntent), shows the new route and not the first one. */
    @Test
    public void newIntentShowsTheNewRoute() {
        Backend.start();
        AppState.getInstance().setStatus(1);
        ActivityController<TortavikApplyOrderActivity> form =
                Robolectric.buildActivity(TortavikApplyOrderActivity.class, route("北京", "天津")).setup();
        form.newIntent(route("石家庄", "大连"));
        // Finding the second route's departure city shows the view was refreshed from the new
        // intent and not left on the first route.
        assertEquals("石家庄", ((TextView) form.get().findViewById(R.id.tv_departCity)).getText().toString());
    }
}
