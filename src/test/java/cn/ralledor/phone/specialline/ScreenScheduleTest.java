/*
 * Checks that the schedule filter screen, reopened with an earlier choice, hands that choice back.
 * It builds the filter map the screen reads, with two time sections under filtercondition2, and
 * passes index 0 as the chosen time. Confirming must return the first section's name.
 */
package cn.ralledor.phone.specialline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.specialline.ticket.bean.Queryschedule;
import cn.ralledor.phone.specialline.ticket.ui.ScreenScheduleActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreenScheduleTest {

    /** Reopened, the schedule filter keeps the time section chosen before. */
    @Test
    public void theChosenTimeSectionStaysChosen() {
        HashMap<String, List<Queryschedule.FilterCondition>> filters = new HashMap<>();
        // All three filter keys are present; two hold empty lists and only filtercondition2 holds
        // time sections.
        for (String key : new String[] {"filtercondition2", "filtercondition4", "filtercondition6"}) {
            filters.put(key, new ArrayList<>());
        }
        for (String section : new String[] {"06:00-12:00", "12:00-18:00"}) {
            Queryschedule.FilterCondition condition = new Queryschedule.FilterCondition();
            condition.filtername = section;
            // Both sections are active, so only timesel decides which one counts as chosen.
            condition.isactive = 1;
            filters.get("filtercondition2").add(condition);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenScheduleActivity.class)
                .putExtra("filtermap", filters).putExtra("timesel", new int[] {0});
        Activity activity = Robolectric.buildActivity(ScreenScheduleActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_screen).performClick();
        // Confirming returns the chosen section's name under time in the result intent.
        assertEquals("06:00-12:00", shadowOf(activity).getResultIntent().getStringExtra("time"));
    }
}
