package cn.ralledor.phone.transfer.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class TransferMoreSeatActivityTest {

    @Test
    public void submitWithoutSeatsLoadsTheTransfersSeatsAgain() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferMoreSeatActivity.class)
                .putExtra("infostr", "I1").putExtra("departuredate", "2030-05-01");
        TransferMoreSeatActivity activity = Robolectric.buildActivity(TransferMoreSeatActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_submit).performClick();
        Backend.idleUntil(() -> Backend.request("search/detail") != null);
        assertTrue(Backend.request("search/detail").getBody().readUtf8().contains("infostr=I1"));
    }
}
