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

    /** The stand-in layout lacks the three inputs; the test gives the page its own. */
    private static void type(TripAddPassengerActivity activity, String field, String text) throws Exception {
        java.lang.reflect.Field f = TripAddPassengerActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        EditText e = new EditText(activity);
        e.setText(text);
        f.set(activity, e);
    }

    @Test
    public void aGuestsNewPassengerIsKeptAndTheScreenCloses() throws Exception {
        AppState.getInstance().setStatus(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripAddPassengerActivity.class)
                .putExtra("stautename", "add");
        TripAddPassengerActivity activity = Robolectric.buildActivity(TripAddPassengerActivity.class, intent).setup().get();
        type(activity, "ed_username", "张三");
        type(activity, "ed_usercastid", "11010519491231002X");
        type(activity, "ed_userphone", "13800138000");
        activity.findViewById(R.id.btn_commint_passenger).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PassengerCache.oftenUses.stream().anyMatch(u -> "11010519491231002X".equals(u.getIdnum())));
        assertTrue(activity.isFinishing());
    }
}
