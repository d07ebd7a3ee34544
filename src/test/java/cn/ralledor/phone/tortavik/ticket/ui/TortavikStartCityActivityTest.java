/*
 * Checks that the intercity departure-city picker asks the server for the opened departure cities
 * and lists them. The backend answers with one city grouped under the initial T. The test waits
 * until that city's short name appears anywhere in the page's view tree, then checks which route
 * type the request carried.
 */
package cn.ralledor.phone.tortavik.ticket.ui;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class TortavikStartCityActivityTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    /** Job: the intercity car's departure picker lists the cities the server has opened. */
    @Test
    public void listsTheOpenedStartCities() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        // The answer groups cities by initial letter, and showname is the text expected on screen.
        Backend.answer("/app/v3.0/cjyc_openeddepartcity", "{\"status\":\"0000\",\"response\":{\"T\":"
                + "[{\"id\":1,\"showname\":\"天津\",\"cityname\":\"天津市\",\"initial\":\"T\",\"isopen\":\"Y\"}]}}");
        TortavikStartCityActivity page = Robolectric.buildActivity(TortavikStartCityActivity.class).setup().get();
        Backend.idleUntil(() -> CoachViews.findText(page.getWindow().getDecorView(), "天津") != null);
        // The picker asks for cities of every route type, sent as routetype=all.
        assertEquals("all", Backend.request("cjyc_openeddepartcity").getRequestUrl().queryParameter("routetype"));
    }
}
