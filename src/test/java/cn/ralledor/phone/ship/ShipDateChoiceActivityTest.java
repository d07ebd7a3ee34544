package cn.ralledor.phone.ship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.ship.ui.ShipDateChoiceActivity;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class ShipDateChoiceActivityTest {

    @Test
    public void aBlankCellOrADayNotOnSaleIsNotTakenAsTheDate() throws Exception {
        Backend.start();
        AppState.getInstance().setStatus(1); // the app was started through its logo page
        StringBuilder days = new StringBuilder();
        for (int i = 1; i <= 9; i++) { // April 2099 starts on a Wednesday: three blank cells lead; the 1st is not on sale
            days.append(i > 1 ? "," : "").append("{\"festivaldate\":\"2099-04-0").append(i).append("\",\"yday\":\"").append(i)
                    .append("\",\"nday\":\"0").append(i).append("\",\"isweek\":\"4\",\"datestate\":\"").append(i == 1 ? 0 : 1).append("\"}");
        }
        Backend.answer("ship/interface/calendar", "{\"code\":\"0000\",\"data\":[{\"yymm\":\"2099-04\",\"days\":[" + days + "]}]}");
        Activity calendar = Robolectric.buildActivity(ShipDateChoiceActivity.class).setup().visible().get();
        Backend.idleUntil(() -> calendar.findViewById(R.id.calendar_month_recyclerview) != null
                && ((RecyclerView) calendar.findViewById(R.id.calendar_month_recyclerview)).getChildCount() == 12);

        cell(calendar, 0).performClick(); // a blank cell before the 1st
        assertFalse(calendar.isFinishing());
        cell(calendar, 3).performClick(); // the 1st, not on sale
        assertFalse(calendar.isFinishing());

        cell(calendar, 7).performClick(); // the 5th
        assertEquals("2099-04-05", shadowOf(calendar).getResultIntent().getStringExtra("date"));
    }

    /** The tap target of the calendar's cell at position. */
    private static View cell(Activity calendar, int position) {
        RecyclerView cells = calendar.findViewById(R.id.calendar_month_recyclerview);
        return cells.getLayoutManager().findViewByPosition(position).findViewById(R.id.li_month);
    }
}
