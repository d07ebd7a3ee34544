/*
 * Checks, under Robolectric, that confirming the custom date picker of CharterCarDialogPresent
 * writes the chosen day into the birthday field of the host activity. The presenter gets a
 * callback that ignores the date and is bound to the host with setContent. showtime is called
 * before pvCustomDate is shown, and the field's text is the only place the result is read.
 */
package cn.ralledor.phone.chartercar.ui;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.ralledor.phone.R;
import cn.ralledor.phone.chartercar.present.impl.CharterCarDialogPresent;
import cn.ralledor.phone.train.ticket.ui.AddTrainChildActivity;

@RunWith(RobolectricTestRunner.class)
public class CharterCarDialogPresentTest {

    /** The day confirmed in the date picker reaches the page that opened it. */
    @Test
    public void aConfirmedDayReachesTheHostPage() {
        AddTrainChildActivity host = Robolectric.buildActivity(AddTrainChildActivity.class).setup().get();
        TextView day = host.findViewById(R.id.tv_addchildbirthday);
        // Emptied first, so the pattern match below can only pass on text the picker wrote.
        day.setText("");
        CharterCarDialogPresent present = new CharterCarDialogPresent(date -> { });
        present.setContent(host);
        present.showtime();
        present.pvCustomDate.show();

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        // Expects a year, month, day form such as 2030年05月06日, with a two-digit month and day.
        assertTrue(day.getText().toString().matches("\\d{4}年\\d{2}月\\d{2}日"));
    }
}
