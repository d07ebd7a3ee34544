/*
 * Drives the charter-car departure-city picker against a local backend. setUp serves a city list
 * holding one city under the letter S. The test types a search text, waits for the search results
 * and taps the only match. It checks the search request and the result handed back to the caller:
 * RESULT_OK with the city name and code as extras. tearDown resets the status that setUp raised,
 * so the flag shared through AppState does not carry into other test classes.
 */
package cn.ralledor.phone.chartercar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChartercarLocationDepartCityActivityTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run, as LogoActivity marks it
        // One city, 苏州 with code 320500, is the only entry, and the later asserts read these same
        // values back from the list row and the result intent.
        Backend.answer("chartercar/cities", "{\"status\":\"0000\",\"letters\":{\"S\":["
                + "{\"citycode\":\"320500\",\"cityname\":\"苏州\",\"initial\":\"S\"}]}}");
    }

    /** Job: a typed name lists the matching charter cities; a tap on one returns it to the charter form. */
    @Test
    public void searchListsCitiesAndReturnsTheTappedOne() {
        Activity activity = Robolectric.buildActivity(ChartercarLocationDepartCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChartercarLocationDepartCityActivity.class)).setup().get();
        ListView all = activity.findViewById(R.id.all_city_listview);
        Backend.idleUntil(() -> all.getAdapter() != null); // the full list is in before the user types
        ((EditText) activity.findViewById(R.id.et_station)).setText("su");
        RecyclerView found = activity.findViewById(R.id.searchList);
        // Exactly one row must appear for the text su.
        Backend.idleUntil(() -> found.getChildCount() == 1);
        // The typed text reaches the server unchanged as the keyword query parameter.
        assertEquals("su", Backend.request("keyword=su").getRequestUrl().queryParameter("keyword"));
        assertTrue(found.isShown());
        assertEquals("苏州", ((TextView) found.getChildAt(0).findViewById(R.id.tv_stop)).getText().toString());

        // The tap lands on the row's cityView, not on the row itself, and it is expected to close
        // the page with a result.
        found.getChildAt(0).findViewById(R.id.cityView).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("苏州", shadowOf(activity).getResultIntent().getStringExtra("city"));
        assertEquals("320500", shadowOf(activity).getResultIntent().getStringExtra("citycode"));
    }
}
