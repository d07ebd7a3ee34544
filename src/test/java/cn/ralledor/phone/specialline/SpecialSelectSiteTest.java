/*
 * Types two searches into the pick-up site page, with the first answered by one station and the
 * second by an empty list. After the empty answer it checks that the empty view shows and that the
 * earlier station is gone or hidden. The page's opening point query gets an empty list, and each
 * search word gets its own reply.
 */
package cn.ralledor.phone.specialline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.specialline.ticket.ui.SpecialSelectUpSiteActivity;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class SpecialSelectSiteTest {

    /** Job: a pick-up point search that finds nothing, after one that found points, shows none of them to tap. */
    @Test
    public void aSearchThatFindsNothingShowsNoEarlierPoint() {
        Backend.start();
        Backend.answer("zx_querypickuppoint", "{\"status\":\"0000\",\"stationlist\":[]}");
        // The key ends in "&token=", so as a piece of the request it matches only the word
        // "Nordhafen" and not "Nordhafenx", whose text continues with "x".
        Backend.answer("&word=Nordhafen&token=", "{\"status\":\"0000\",\"stationlist\":["
                + "{\"stationname\":\"Nordhafen Kai\",\"address\":\"Kaistrasse 1\",\"inscope\":\"1\",\"origin\":\"32.05,118.78\"}]}");
        Backend.answer("&word=Nordhafenx&token=", "{\"status\":\"0000\",\"stationlist\":[]}");
        Activity activity = Robolectric.buildActivity(SpecialSelectUpSiteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecialSelectUpSiteActivity.class)).setup().get();
        TextView search = activity.findViewById(R.id.et_search);
        View found = activity.findViewById(R.id.rv_search);
        search.setText("Nordhafen");
        // Idles the main looper for a second, so any delayed search set off by the text change
        // gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waits until the first result row shows, so the second search really replaces a list that
        // is not empty.
        Backend.idleUntil(() -> CoachViews.findText(found, "Nordhafen Kai") != null);

        search.setText("Nordhafenx");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.idleUntil(() -> activity.findViewById(R.id.tv_empty).isShown());
        View stale = CoachViews.findText(found, "Nordhafen Kai");
        // The check passes if no view holds the old name, or if one is kept, for example a reused
        // row, but not shown.
        assertTrue(stale == null || !stale.isShown());
    }
}
