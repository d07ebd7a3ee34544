package cn.ralledor.phone.train;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.train.train2021.ui.TrainChangingHomeActivity;
import cn.ralledor.phone.train.train2021.ui.TrainListActivity;

@RunWith(RobolectricTestRunner.class)
public class TrainChangingTest {

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1);
    }

    @Test
    public void rebookingSearchesTrainsOnTheServersRouteForTheOldTicket() {
        Backend.answer("change/init", "{\"status\":\"0000\",\"data\":{\"deptDate\":{\"allowChange\":true,\"defVal\":\"2027-01-25\"},"
                + "\"fromStation\":{\"allowChange\":false,\"defVal\":\"北京南\"},\"toStation\":{\"allowChange\":true,\"defVal\":\"上海虹桥\"}}}");
        TrainChangingHomeActivity activity = Robolectric.buildActivity(TrainChangingHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainChangingHomeActivity.class)
                        .putExtra("orderno", "T100").putExtra("changeticketid", "k1")).setup().get();
        Backend.idleUntil(() -> Backend.request("change/init") != null);
        Backend.idleUntil(() -> true);
        assertEquals("T100", Backend.request("change/init").getRequestUrl().queryParameter("orderNo"));

        activity.findViewById(R.id.btn_next).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("k1", list.getStringExtra("changeticketid"));
        assertEquals("北京南", list.getStringExtra("departcityname"));
        assertEquals("上海虹桥", list.getStringExtra("reachcityname"));
        assertEquals("2027-01-25", list.getStringExtra("departdate"));
    }
}
