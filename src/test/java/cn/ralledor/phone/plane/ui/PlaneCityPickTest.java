/*
 * Tests the plane city pickers against canned default and search replies. The first test taps a
 * hot city in the departure picker and reads the bean returned in the result intent. The second
 * types into the arrival picker's search box and clears it. The third types a city name and taps
 * one of that city's airports. Each test waits until the expected name is drawn before it touches
 * the page.
 */
package cn.ralledor.phone.plane.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.plane.bean.PlaneCitiesInfoBean;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class PlaneCityPickTest {

    @Test
    public void firstDeparturePickShowsTheServersCitiesAndReturnsTheTappedOne() {
        Backend.start();
        AppState.getInstance().setStatus(1);
        // The reply has one hot city, Shanghai, and one letter group B with Beijing.
        Backend.answer("/plane/v1/depart/default", "{\"code\":\"0000\",\"data\":{"
                + "\"hotcities\":[{\"type\":\"1\",\"name\":\"上海\",\"code\":\"SHA\"}],"
                + "\"lettercities\":[{\"letter\":\"B\",\"cities\":[{\"type\":\"1\",\"name\":\"北京\",\"code\":\"BJS\"}]}]}}");
        // The plane home sends no "lastselectcity" before the first choice.
        Activity picker = Robolectric.buildActivity(PlaneDepartCityActivity.class).setup().get();
        View root = picker.getWindow().getDecorView();
        // The cities come from an asynchronous reply, so the test waits until the hot city's name
        // is drawn.
        Backend.idleUntil(() -> CoachViews.findText(root, "上海") != null);

        View city = CoachViews.findText(root, "上海");
        View row = city;
        // Climbs from the name's text view to the row that sits directly in an AdapterView, since
        // item clicks go through the AdapterView and not through the text view.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) row.getParent();
        // The position comes from the adapter view itself, and the id passed is 0.
        grid.performItemClick(row, grid.getPositionForView(row), 0);
        // The tapped city comes back in the result intent as the serializable extra "departinfo".
        PlaneCitiesInfoBean chosen = (PlaneCitiesInfoBean) shadowOf(picker).getResultIntent().getSerializableExtra("departinfo");
        assertEquals("SHA", chosen.code);
    }

    @Test
    public void arrivalPickOpenedWithoutADepartureListsCitiesAndClearsItsSearch() {
        Backend.start();
        AppState.getInstance().setStatus(1);
        // The arrival default reply lists one hot city and no letter groups.
        Backend.answer("/plane/v1/arrive/default", "{\"code\":\"0000\",\"data\":{"
                + "\"hotcities\":[{\"type\":\"1\",\"name\":\"广州\",\"code\":\"CAN\"}],\"lettercities\":[]}}");
        // The test menu opens the picker with no departure code.
        Activity picker = Robolectric.buildActivity(PlaneReachCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlaneReachCityActivity.class).putExtra("lastselectcity", "北京"))
                .setup().get();
        Backend.idleUntil(() -> CoachViews.findText(picker.getWindow().getDecorView(), "广州") != null);

        EditText input = picker.findViewById(R.id.searchInput);
        // Typing a single character is enough to show the clear button.
        input.setText("广");
        View clear = picker.findViewById(R.id.clearImage);
        assertTrue(clear.isShown());
        clear.performClick();
        // Clearing empties the input.
        assertEquals("", input.getText().toString());
        // After the clear the search box stays visible.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.searchContainer).getVisibility());
    }

    @Test
    public void aTypedCityListsItsAirportsAndATappedAirportIsReturned() {
        Backend.start();
        AppState.getInstance().setStatus(1);
        // Empty default lists leave the search reply as the only source of names on the page.
        Backend.answer("/plane/v1/depart/default", "{\"code\":\"0000\",\"data\":{\"hotcities\":[],\"lettercities\":[]}}");
        // The search reply nests one airport of type "2" under the city of type "1".
        Backend.answer("/plane/v1/depart?", "{\"code\":\"0000\",\"data\":{\"citys\":[{\"type\":\"1\",\"name\":\"上海\",\"code\":\"SHA\","
                + "\"airports\":[{\"type\":\"2\",\"name\":\"虹桥国际机场\",\"code\":\"SHA\"}]}]}}");
        Activity picker = Robolectric.buildActivity(PlaneDepartCityActivity.class).setup().get();
        ((EditText) picker.findViewById(R.id.searchInput)).setText("上海");
        View root = picker.getWindow().getDecorView();
        Backend.idleUntil(() -> CoachViews.findText(root, "虹桥国际机场") != null);

        View row = CoachViews.findText(root, "虹桥国际机场");
        // Climbs from the airport name to the nearest ancestor with a click listener, the row that
        // handles the tap.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        PlaneCitiesInfoBean chosen = (PlaneCitiesInfoBean) shadowOf(picker).getResultIntent().getSerializableExtra("departinfo");
        assertEquals("虹桥国际机场", chosen.name);
        // Type "2" proves that the airport itself was returned, not the city that holds it.
        assertEquals("2", chosen.type);
    }
}
