/*
 * Two tests of the shared calendar in confirm mode. Each builds a nine-day getcalendar answer for
 * one month, opens the calendar for "bus" and waits for the month title. It then clicks day 5 so
 * that the cells are bound again. Next it clicks a cell that must not take a pick and confirms;
 * the result must still be day 5. The first test uses a day whose datestate is 0, the second uses
 * the month's leading blank cells.
 */
package cn.ralledor.phone.common.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class MixCalendarActivityTest {

    @Test
    public void aDayNotOnSaleTakesNoPickEvenInARecycledCell() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        StringBuilder days = new StringBuilder();
        for (int i = 1; i <= 9; i++) { // the 1st is not on sale, the others are
            // For i = 1 this appends the day 2099-03-01 with yday "1", nday "01" and datestate
            // "0"; every later day is preceded by a comma and gets datestate "1". The fixed "0"
            // prefix keeps the dates two digits wide only while i stays at or below 9.
            days.append(i > 1 ? "," : "").append("{\"festivaldate\":\"2099-03-0").append(i).append("\",\"yday\":\"").append(i)
                    .append("\",\"nday\":\"0").append(i).append("\",\"isweek\":4,\"datestate\":\"").append(i == 1 ? 0 : 1).append("\"}");
        }
        // totalday 9 matches the nine days built above, all in one month "2099-03".
        Backend.answer("getcalendar", "{\"code\":\"0000\",\"data\":{\"totalday\":9,\"result\":[{\"yymm\":\"2099-03\",\"days\":[" + days + "]}]}}");
        // visible() attaches the window so that the RecyclerView lays out its cells and day can
        // find them.
        Activity calendar = Robolectric.buildActivity(MixCalendarActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MixCalendarActivity.class).putExtra(MixCalendarActivity.INTENT_KEY_CODE, "bus")
                .putExtra(MixCalendarActivity.INTENT_KEY_NEED_CONFIRM, true)).setup().visible().get();
        // Waits until the month title shows the answered month, so the cells are bound before any
        // click.
        Backend.idleUntil(() -> ((TextView) calendar.findViewById(R.id.month)).getText().toString().equals("2099年03月"));

        day(calendar, "5").performClick(); // the days are bound again, in cells that held other days
        // Idles the looper so that the rebinding caused by the click finishes before day 1 is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        day(calendar, "1").performClick();
        // Confirms with the single-date button; choicedate must still be day 5, so the click on
        // day 1 must have been ignored.
        calendar.findViewById(R.id.btnConfirmSingle).performClick();
        assertEquals("2099-03-05", shadowOf(calendar).getResultIntent().getStringExtra("choicedate"));
    }

    @Test
    public void aBlankCellTakesNoPickEvenInARecycledCell() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        StringBuilder days = new StringBuilder();
        for (int i = 1; i <= 9; i++) { // April 2099 starts on a Wednesday: three blank cells lead
            days.append(i > 1 ? "," : "").append("{\"festivaldate\":\"2099-04-0").append(i).append("\",\"yday\":\"").append(i)
                    .append("\",\"nday\":\"0").append(i).append("\",\"isweek\":4,\"datestate\":\"1\"}");
        }
        Backend.answer("getcalendar", "{\"code\":\"0000\",\"data\":{\"totalday\":9,\"result\":[{\"yymm\":\"2099-04\",\"days\":[" + days + "]}]}}");
        Activity calendar = Robolectric.buildActivity(MixCalendarActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MixCalendarActivity.class).putExtra(MixCalendarActivity.INTENT_KEY_CODE, "bus")
                .putExtra(MixCalendarActivity.INTENT_KEY_NEED_CONFIRM, true)).setup().visible().get();
        Backend.idleUntil(() -> ((TextView) calendar.findViewById(R.id.month)).getText().toString().equals("2099年04月"));

        day(calendar, "5").performClick(); // the cells are bound again, the blank ones in cells that held days
        shadowOf(Looper.getMainLooper()).idle();
        // Positions 0 to 2 are taken to be the three blank lead cells, and each one is clicked
        // after the rebinding.
        RecyclerView cells = calendar.findViewById(R.id.month_item);
        for (int i = 0; i < 3; i++) {
            cells.getLayoutManager().findViewByPosition(i).performClick();
        }
        calendar.findViewById(R.id.btnConfirmSingle).performClick();
        assertEquals("2099-04-05", shadowOf(calendar).getResultIntent().getStringExtra("choicedate"));
    }

    /** The cell of the day whose number reads text. */
    private static View day(Activity calendar, String text) {
        // Scans only the children currently attached, so the day must be laid out; otherwise it
        // returns null, and the caller's click throws.
        RecyclerView days = calendar.findViewById(R.id.month_item);
        for (int i = 0; i < days.getChildCount(); i++) {
            View cell = days.getChildAt(i);
            if (text.equals(((TextView) cell.findViewById(R.id.tv_month_date)).getText().toString())) {
                return cell;
            }
        }
        return null;
    }
}
