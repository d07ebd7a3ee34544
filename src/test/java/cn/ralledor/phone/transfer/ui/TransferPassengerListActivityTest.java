/*
 * Checks the transfer passenger picker. A passenger chosen on the order form stays ticked and a
 * newly ticked one is added. Both return as a comma-terminated id list when the check button is
 * pressed.
 */
package cn.ralledor.phone.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.databinding.ActivityTransferPassengerListBinding;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.transfer.bean.TransferApplyOrderBean;
import cn.ralledor.phone.user.bean.VipUser;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // a tall screen, so that both passenger rows are laid out
public class TransferPassengerListActivityTest {

    /**
     * Shared with the train picker test, where the same two passengers, p1 and p2, are served.
     */
    public static final String PASSENGERS = "{\"status\":\"0000\",\"code\":\"0000\",\"data\":["
            + "{\"id\":\"p1\",\"name\":\"周明\",\"identy\":\"110101199001011234\",\"personType\":1,\"checkStatus\":0},"
            + "{\"id\":\"p2\",\"name\":\"李娜\",\"identy\":\"120101199202025678\",\"personType\":1,\"checkStatus\":0}]}";

    @Test
    public void theTickedPassengerGoesBackWithTheOnePickedOnTheForm() {
        Backend.start();
        AppState.getInstance().setStatus(1);
        VipUser user = new VipUser();
        user.setClienttoken("T1");
        SessionStore.getInstance().saveVipUser(user);
        // The transfer picker loads from the lowercase passengerlist path.
        Backend.answer("account/passengerlist", PASSENGERS);
        // Alongside the preselected "p1,", the picker also receives an apply-order bean and the
        // trip's total time.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferPassengerListActivity.class)
                .putExtra("maxCount", 5).putExtra("applyOrderBean", new TransferApplyOrderBean())
                .putExtra("totaltime", "5小时").putExtra("pageForOrder", true).putExtra("selectPassengerIds", "p1,");
        TransferPassengerListActivity activity = Robolectric.buildActivity(TransferPassengerListActivity.class, intent).setup().get();
        // The RecyclerView is reached through the binding returned by the activity's getBinding
        // method, called by reflection.
        RecyclerView list = org.robolectric.util.ReflectionHelpers.<ActivityTransferPassengerListBinding>callInstanceMethod(activity, "getBinding").recyclerView;
        Backend.idleUntil(() -> list.getChildCount() > 1);

        // The first row is p1, ticked because its id was in selectPassengerIds.
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_item_userPassenger)).isChecked());
        list.getChildAt(1).findViewById(R.id.cb_item_userPassenger).performClick();
        Backend.idleUntil(() -> ((CheckBox) list.getChildAt(1).findViewById(R.id.cb_item_userPassenger)).isChecked());
        activity.findViewById(R.id.check_btn).performClick();
        // p1 from the form and the ticked p2 return as "p1,p2,", each id followed by a comma.
        assertEquals("p1,p2,", shadowOf(activity).getResultIntent().getStringExtra("selectPassengerIds"));
    }
}
