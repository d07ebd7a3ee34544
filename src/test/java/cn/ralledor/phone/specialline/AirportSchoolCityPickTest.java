/*
 * Checks the airport city picker's letter bar after a search has been typed and then cleared. The
 * full list holds thirty B cities ahead of two S cities. A search narrows the list to 上海, and
 * clearing the text returns to a list where 沈阳 is not yet shown. A press on the letter bar must
 * then bring 沈阳 into view.
 */
package cn.ralledor.phone.specialline;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.specialline.ticket.ui.AirportAndSchoolSelectCityActivity;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class AirportSchoolCityPickTest {

    /** Job: the airport city picker after a search and its text cleared; the letter S shows the S cities. */
    @Test
    public void theLetterBarReachesEveryCityAfterASearch() {
        Backend.start();
        StringBuilder b = new StringBuilder();
        // Thirty B cities, B1 to B30, push the S cities far down the list. A comma goes before
        // every entry except the first, so i = 1 gives {"cityname":"B1"} alone.
        for (int i = 1; i <= 30; i++) {
            b.append(i > 1 ? "," : "").append("{\"cityname\":\"B").append(i).append("\"}");
        }
        Backend.answer("zx_searchcity", "{\"status\":\"0000\",\"data\":{\"letters\":{\"B\":[" + b
                + "],\"S\":[{\"cityname\":\"上海\"},{\"cityname\":\"沈阳\"}]}}}");
        Activity activity = Robolectric.buildActivity(AirportAndSchoolSelectCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AirportAndSchoolSelectCityActivity.class)
                        .putExtra("businesstype", "1")).setup().get();
        View list = activity.findViewById(R.id.all_city_listview);
        Backend.idleUntil(() -> CoachViews.findText(list, "B1") != null);

        // The search reply holds only 上海, so 沈阳 can only come back through the full list.
        Backend.answer("zx_searchcity", "{\"status\":\"0000\",\"data\":{\"letters\":{\"S\":[{\"cityname\":\"上海\"}]}}}");
        EditText search = activity.findViewById(R.id.et_station);
        search.setText("上");
        Backend.idleUntil(() -> CoachViews.findText(activity.findViewById(R.id.li_serach), "上海") != null);
        // After clearing, 沈阳 must not be among the rows the list shows. This proves the later hit
        // comes from the letter bar.
        search.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CoachViews.findText(list, "沈阳"));

        View letters = activity.findViewById(R.id.citys_bladeview);
        // A press at three quarters of the bar's height. The test expects it to bring the S
        // cities, 沈阳 among them, into the list.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, letters.getHeight() * 3 / 4f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(CoachViews.findText(list, "沈阳"));
    }
}
