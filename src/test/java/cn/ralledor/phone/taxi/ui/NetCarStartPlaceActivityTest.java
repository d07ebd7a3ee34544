/*
 * Tests the start-place picker. The page is opened with a city name and a location, lists places
 * from /searchpoi, and returns the tapped place as its "startplace" result. The tests cover the
 * nearby list, the stored history list and keyword search. They also check that after another city
 * is picked, the emptied keyword lists that city without the first city's location. Every
 * /searchpoi call gets the same one-place answer, so each list holds one row.
 */
package cn.ralledor.phone.taxi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.taxi.bean.PoiList;
import cn.ralledor.phone.taxi.tortavik.bean.CityVO;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class NetCarStartPlaceActivityTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run, as LogoActivity marks it
        Backend.answer("/searchpoi", "{\"status\":\"0000\",\"pois\":[{\"name\":\"天安门\","
                + "\"location\":\"116.39,39.90\",\"address\":\"东长安街\"}]}");
    }

    /**
     * Each call opens a fresh page with the same extras; the history test relies on a place stored
     * by one page still being there for the next.
     */
    private Activity open() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), NetCarStartPlaceActivity.class)
                .putExtra("cityname", "北京").putExtra("location", "116.40,39.90");
        return Robolectric.buildActivity(NetCarStartPlaceActivity.class, in).setup().get();
    }

    private static PoiList pick(Activity a, int listId) {
        ListView list = a.findViewById(listId);
        // The /searchpoi answer has one place, so a count of 1 means the list has been filled.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result intent carries the chosen place under "startplace".
        return shadowOf(a).getResultIntent().getParcelableExtra("startplace");
    }

    /** Job: the nearby places of the city are listed; a tap returns the chosen start point. */
    @Test
    public void choosesNearbyStartPoint() {
        PoiList chosen = pick(open(), R.id.listview_start_city);
        assertEquals("天安门", chosen.name);
        // The search answer has no cityname, so this value comes from the page's cityname extra.
        assertEquals("北京", chosen.cityname);
        assertEquals("北京", Backend.request("/searchpoi").getRequestUrl().queryParameter("cityName"));
        assertEquals("116.40,39.90", Backend.request("/searchpoi").getRequestUrl().queryParameter("location"));
    }

    /** Jobs: a chosen place is kept (Room) and offered as history next time; keyword search. */
    @Test
    public void chosenPlaceComesBackAsHistoryAndKeywordSearches() {
        pick(open(), R.id.listview_start_city);
        // The second page's history list holds the place the first page stored; its address comes
        // from the search answer.
        assertEquals("东长安街", pick(open(), R.id.listview_history).address);

        Activity search = open();
        // Backend returns its recorded list itself, so clearing it makes request("/searchpoi")
        // below find the keyword search, not the page's earlier nearby listing.
        Backend.requests().clear();
        ((EditText) search.findViewById(R.id.tv_word)).setText("天安");
        assertEquals("天安门", pick(search, R.id.listview_search).name);
        assertEquals("天安", Backend.request("/searchpoi").getRequestUrl().queryParameter("keywords"));
    }

    /** Rule: after another city is picked, the emptied keyword lists that city's places without the first city's location. */
    @Test
    public void otherCityListsWithoutTheFirstCitysLocation() {
        Activity page = open();
        page.findViewById(R.id.tv_startcity).performClick();
        Intent cities = shadowOf(page).getNextStartedActivity();
        assertEquals(NetCarStartCityActivity.class.getName(), cities.getComponent().getClassName());
        CityVO tianjin = new CityVO();
        tianjin.cityname = "天津";
        tianjin.citycode = "120100";
        shadowOf(page).receiveResult(cities, Activity.RESULT_OK, new Intent().putExtra("startcity", tianjin));
        EditText word = page.findViewById(R.id.tv_word);
        // Typing and then emptying the keyword, with the record cleared in between, leaves only
        // the requests made after the field was emptied.
        word.setText("天");
        Backend.requests().clear();
        word.setText("");
        Backend.idleUntil(() -> Backend.request("/searchpoi") != null);
        HttpUrl nearby = null;
        // Keeps the last /searchpoi request seen, the one made after the field was emptied.
        for (RecordedRequest r : Backend.requests()) {
            if (r.getPath().contains("/searchpoi")) {
                nearby = r.getRequestUrl();
            }
        }
        assertEquals("天津", nearby.queryParameter("cityName"));
        String location = nearby.queryParameter("location");
        assertTrue("location=" + location, location == null || location.isEmpty());
    }
}
