/*
 * Checks that the train passenger picker keeps a passenger already chosen on the order form and
 * adds one ticked in the list. The test logs in a user with a token, has the backend serve two
 * passengers, and opens the picker with "p1" preselected. It ticks the second row and confirms. It
 * then reads the selection the activity returns as its result.
 */
package cn.ralledor.phone.train;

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

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.databinding.ActivityTrainPassengerListBinding;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.train.train2021.bean.TrainPassenger;
import cn.ralledor.phone.train.train2021.ui.TrainPassengerListActivity;
import cn.ralledor.phone.transfer.ui.TransferPassengerListActivityTest;
import cn.ralledor.phone.user.bean.VipUser;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class TrainPassengerListTest {

    @Test
    public void theTickedPassengerGoesBackWithTheOnePickedOnTheForm() {
        Backend.start();
        // Status 1 lets the activity start as if the launch page had already run.
        AppState.getInstance().setStatus(1);
        VipUser user = new VipUser();
        user.setClienttoken("token-1");
        SessionStore.getInstance().saveVipUser(user);
        // Reuses the transfer test's payload, which holds two passengers with ids p1 and p2,
        // served at this picker's own path.
        Backend.answer("account/passengerList", TransferPassengerListActivityTest.PASSENGERS);
        // selectPassengerIds uses a comma-terminated id list, so "p1," marks the first passenger
        // as already picked on the form, and maxCount 5 leaves room to add more.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainPassengerListActivity.class)
                .putExtra("maxCount", 5).putExtra("pageForOrder", true).putExtra("selectPassengerIds", "p1,")
                .putExtra("buyWayType", TrainPassenger.BuyWayType.WAY_12306);
        TrainPassengerListActivity activity = Robolectric.buildActivity(TrainPassengerListActivity.class, intent).setup().get();
        // The list is reached through the activity's getBinding method by reflection, because the
        // test reads the RecyclerView from the binding.
        RecyclerView list = org.robolectric.util.ReflectionHelpers.<ActivityTrainPassengerListBinding>callInstanceMethod(activity, "getBinding").rvPassenger;
        // Waits until both passenger rows are laid out as children, since the list loads from the
        // backend asynchronously.
        Backend.idleUntil(() -> list.getChildCount() > 1);

        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_item_userPassenger)).isChecked());
        list.getChildAt(1).findViewById(R.id.cb_item_userPassenger).performClick();
        Backend.idleUntil(() -> ((CheckBox) list.getChildAt(1).findViewById(R.id.cb_item_userPassenger)).isChecked());
        activity.findViewById(R.id.bt_ensure).performClick();
        // Worked result: "p1," from the form plus the newly ticked p2 gives "p1,p2,", in list
        // order and with the trailing comma kept.
        assertEquals("p1,p2,", shadowOf(activity).getResultIntent().getStringExtra("selectPassengerIds"));
    }
}
