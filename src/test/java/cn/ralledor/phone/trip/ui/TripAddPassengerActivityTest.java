/*
 * Fills the add-passenger form as a guest and submits it. The test checks that the new passenger
 * lands in the shared PassengerCache.oftenUses list, matched by its ID number, and that the screen
 * then finishes.
 */
package cn.ralledor.phone.trip.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.specialline.data.PassengerCache;

@RunWith(RobolectricTestRunner.class)
public class TripAddPassengerActivityTest {

    @Test
    public void aGuestsNewPassengerIsKeptAndTheScreenCloses() {
        // Status 1 stands for an app started through its logo page, so the screen opens as in a
        // normal run and not as a fresh process.
        AppState.getInstance().setStatus(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripAddPassengerActivity.class)
                .putExtra("stautename", "add");
        TripAddPassengerActivity activity = Robolectric.buildActivity(TripAddPassengerActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.ed_username)).setText("张三");
        ((EditText) activity.findViewById(R.id.ed_usercastid)).setText("11010519491231002X");
        ((EditText) activity.findViewById(R.id.ed_userphone)).setText("13800138000");
        activity.findViewById(R.id.btn_commint_passenger).performClick();
        // Runs the work the click posted to the main looper, so the cache and the finishing state
        // are settled before the assertions read them.
        ShadowLooper.idleMainLooper();
        assertTrue(PassengerCache.oftenUses.stream().anyMatch(u -> "11010519491231002X".equals(u.getIdnum())));
        assertTrue(activity.isFinishing());
    }
}
