/*
 * Tests the scenic-spot search. setUp queues an empty province list. typeCity builds the screen,
 * waits for its opening scenic query, types a city, and waits for a query carrying that cityname.
 * Both the opening and the typed searches get answers, so typeCity then idles a further 300 ms of
 * wall-clock time before the test checks anything. The tests cover a result list whose tap opens
 * the product list, a failure that shows the nothing hint, and a later success that replaces the
 * hint.
 */
package cn.ralledor.phone.ztc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralledor.phone.R;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.ztc.ticket.ui.ZtcProductListActivity;
import cn.ralledor.phone.ztc.ticket.ui.ZtcScenicSearchActivity;

@RunWith(RobolectricTestRunner.class)
public class ZtcScenicSearchActivityTest {

    private Activity activity;

    @Before
    public void setUp() {
        Backend.start();
        Backend.answer("ztc/interface/provincescenics", "{\"code\":\"0000\",\"data\":{\"provincelist\":[]}}");
    }

    private void typeCity(String city) {
        activity = Robolectric.buildActivity(ZtcScenicSearchActivity.class).setup().get();
        // The screen sends a scenics query when it opens. Waiting for that request first keeps it
        // from overlapping the typed search.
        Backend.idleUntil(() -> Backend.request("ztc/interface/scenics") != null);
        ((EditText) activity.findViewById(R.id.et_input_city)).setText(city);
        // getPath includes the query string. Matching the decoded cityname as well keeps any other
        // scenics request from being taken for the typed search.
        Backend.idleUntil(() -> Backend.requests().stream().anyMatch(r -> r.getPath().contains("scenics?")
                && city.equals(r.getRequestUrl().queryParameter("cityname"))));
        // The deadline uses the real clock, so idleUntil keeps running queued work until that much
        // actual time has passed.
        long settled = System.currentTimeMillis() + 300; // the opening and typed searches' answers land
        Backend.idleUntil(() -> System.currentTimeMillis() > settled);
    }

    @Test
    public void typedCityListsItsScenicSpotsAndOpensTheChosenSpotsProducts() {
        Backend.answer("ztc/interface/scenics", "{\"code\":\"0000\",\"data\":{\"sceniclist\":[{\"scenicid\":\"S1\","
                + "\"scenicname\":\"云台山\",\"province\":\"河南\",\"cityname\":\"焦作\"}]}}");
        typeCity("焦作");
        RecyclerView results = activity.findViewById(R.id.recycler_searchscenic);
        Backend.idleUntil(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 1);
        assertEquals("云台山", ((TextView) results.getChildAt(0).findViewById(R.id.tv_scenic)).getText().toString());

        // The click is sent to the li_scenic view inside the row rather than to the row's root
        // view.
        results.getChildAt(0).findViewById(R.id.li_scenic).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZtcProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("云台山", next.getStringExtra("scenicname"));
    }

    @Test
    public void aFailedSearchShowsTheNothingHint() {
        Backend.answer("ztc/interface/scenics", "{\"code\":\"9999\",\"message\":\"无\"}");
        typeCity("无此城");
        Backend.idleUntil(() -> activity.findViewById(R.id.li_nothing).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_searchscenic).getVisibility());
    }

    @Test
    public void aLaterSearchWithSpotsShowsOnlyTheResults() {
        Backend.answer("ztc/interface/scenics", "{\"code\":\"9999\",\"message\":\"无\"}");
        typeCity("无此城");
        Backend.idleUntil(() -> activity.findViewById(R.id.li_nothing).getVisibility() == View.VISIBLE);
        // Queued only after the nothing hint shows, so the search for the second city is the one
        // that gets the spot list.
        Backend.answer("ztc/interface/scenics", "{\"code\":\"0000\",\"data\":{\"sceniclist\":[{\"scenicid\":\"S1\","
                + "\"scenicname\":\"云台山\"}]}}");
        ((EditText) activity.findViewById(R.id.et_input_city)).setText("焦作");
        RecyclerView results = activity.findViewById(R.id.recycler_searchscenic);
        Backend.idleUntil(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 1);
        // A successful search must hide both the nothing hint and the province list, leaving only
        // the results visible.
        assertEquals(View.GONE, activity.findViewById(R.id.li_nothing).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_province).getVisibility());
    }
}
