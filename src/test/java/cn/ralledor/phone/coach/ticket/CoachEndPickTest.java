/*
 * Robolectric tests of the destination picker, CoachEndActivity. Each test queues a canned JSON
 * answer for one endpoint through Backend, then launches the activity with the departure extras it
 * reads. It waits until the answer reaches the view tree, then clicks a row or types a word and
 * checks the result intent or which list is shown. Backend.start is called before each test, ahead
 * of any answer being queued.
 */
package cn.ralledor.phone.coach.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.coach.ticket.bean.CoachEnd;
import cn.ralledor.phone.coach.ticket.ui.CoachEndActivity;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class CoachEndPickTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void pickingADestinationFromTheServersListReturnsIt() {
        // The answer holds only a topcity list with one city. Its cityid W2 is what the result
        // must carry, and its name is the text the test looks for on screen.
        Backend.answer("quicknavistation", "{\"topcity\":[{\"name\":\"Westmark\",\"cityid\":\"W2\",\"cityname\":\"Westmark\"}]}");
        // departid, departtype and departname describe the start already chosen; departid is
        // checked below as a query parameter of the request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachEndActivity.class)
                .putExtra("departid", "D1").putExtra("departtype", "1").putExtra("departname", "Nordhafen");
        CoachEndActivity activity = Robolectric.buildActivity(CoachEndActivity.class, intent).setup().get();
        // The request is asynchronous, so the test drives Backend until the city's text appears in
        // the view tree instead of asserting right after setup.
        Backend.idleUntil(() -> CoachViews.findText(activity.getWindow().getDecorView(), "Westmark") != null);
        assertEquals("D1", Backend.request("quicknavistation").getRequestUrl().queryParameter("departid"));

        View v = CoachViews.findText(activity.getWindow().getDecorView(), "Westmark");
        // The city text is climbed up to the view whose parent is the RecyclerView, that is the
        // whole row, and the click goes to that row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked city comes back as a serialized CoachEnd under the key "coachEnd"; only its
        // cityid is compared.
        assertEquals("W2", ((CoachEnd) shadowOf(activity).getResultIntent().getSerializableExtra("coachEnd")).cityid);
    }

    @Test
    public void pickingAStationFromALetterGroupReturnsIt() {
        // This answer has a stationinfo letter group "W" holding one station with cityid W7, and
        // no topcity list.
        Backend.answer("quicknavistation", "{\"stationinfo\":[{\"key\":\"W\",\"max\":1,\"stationinfos\":[{\"name\":\"Westmark Nord\","
                + "\"cityid\":\"W7\",\"cityname\":\"Westmark\",\"type\":\"2\",\"tag\":\"Ring 3\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachEndActivity.class)
                .putExtra("departid", "D1").putExtra("departtype", "1").putExtra("departname", "Nordhafen");
        CoachEndActivity activity = Robolectric.buildActivity(CoachEndActivity.class, intent).setup().get();
        Backend.idleUntil(() -> CoachViews.findText(activity.getWindow().getDecorView(), "Westmark Nord") != null);

        ((View) CoachViews.findText(activity.getWindow().getDecorView(), "Westmark Nord").getParent()).performClick();
        // Station rows in a letter group take the click on the text's direct parent, one level up,
        // unlike the top-city rows above.
        assertEquals("W7", ((CoachEnd) shadowOf(activity).getResultIntent().getSerializableExtra("coachEnd")).cityid);
    }

    @Test
    public void aTypedWordShowsTheMatchingStationsOnScreen() {
        // A typed search uses a separate endpoint, stationonly, whose answer wraps the stations in
        // code and data.
        Backend.answer("stationonly", "{\"code\":\"0000\",\"data\":[{\"name\":\"Westmark Nord\",\"cityid\":\"W7\",\"cityname\":\"Westmark\",\"type\":\"2\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachEndActivity.class)
                .putExtra("departid", "D1").putExtra("departtype", "1").putExtra("departname", "Nordhafen");
        CoachEndActivity activity = Robolectric.buildActivity(CoachEndActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.et_station)).setText("West");
        // Advances the main looper clock by one second so that work queued by the text change can
        // run before the test waits on the adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView found = activity.findViewById(R.id.rv_city_search);
        Backend.idleUntil(() -> found.getAdapter().getItemCount() > 0);
        // Passes only if the search list is shown, its first row has a visible rectangle on
        // screen, and the full city list rv_city_all is hidden.
        assertTrue(found.isShown() && found.getChildAt(0).getGlobalVisibleRect(new Rect()) && !activity.findViewById(R.id.rv_city_all).isShown());
    }
}
