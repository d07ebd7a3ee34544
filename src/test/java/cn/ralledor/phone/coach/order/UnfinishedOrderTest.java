/*
 * Tests the unfinished-order page. open registers an optional reply for queryunfinishorder0,
 * builds the page and waits until that request was made. With the ORDER reply, the order details
 * show and the empty panel is gone. Cancelling asks in a dialog and, once confirmed, posts
 * cancelorder0 for CO-77. With no reply, the empty panel shows and the details stay invisible.
 */
package cn.ralledor.phone.coach.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.coach.order.ui.UnfinishedOrderActivity;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class UnfinishedOrderTest {

    /**
     * One unpaid order, CO-77, with paytimeleft 900000, and the tests wait for its departure name
     * on screen.
     */
    private static final String ORDER = "{\"orderno\":\"CO-77\",\"departdate\":\"2030-05-06\","
            + "\"departname\":\"Nordhafen Busbahnhof\",\"reachname\":\"Westmark\",\"paytimeleft\":\"900000\"}";

    private UnfinishedOrderActivity activity;

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the app was started through its logo page
    }

    private void open(String answer) {
        // A null answer registers nothing for the query path.
        if (answer != null) {
            Backend.answer("order/queryunfinishorder0", answer);
        }
        activity = Robolectric.buildActivity(UnfinishedOrderActivity.class).setup().get();
        // Waits only for the query to be sent, not for its reply, so callers still wait for their
        // own view state.
        Backend.idleUntil(() -> Backend.request("queryunfinishorder0") != null);
    }

    @Test
    public void showsTheLatestUnpaidOrder() {
        open(ORDER);
        Backend.idleUntil(() -> CoachViews.findText(activity.getWindow().getDecorView(), "Nordhafen Busbahnhof") != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sl_orderdetails).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_noresult).getVisibility());
    }

    @Test
    public void cancelAsksForConfirmationThenCancelsTheOrder() {
        open(ORDER);
        Backend.idleUntil(() -> CoachViews.findText(activity.getWindow().getDecorView(), "Nordhafen Busbahnhof") != null);
        activity.findViewById(R.id.noorderpaymoney).performClick();
        // The latest dialog is the cancel confirmation opened by the tap.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());

        // 确认 is the confirm button's text in that dialog.
        CoachViews.findText(confirm.getWindow().getDecorView(), "确认").performClick();
        Backend.idleUntil(() -> Backend.request("order/cancelorder0") != null);
        // The cancel body must name the order shown, CO-77.
        assertTrue(Backend.request("order/cancelorder0").getBody().readUtf8().contains("orderno=CO-77"));
    }

    @Test
    public void serverFailureShowsTheEmptyPanel() {
        open(null);
        Backend.idleUntil(() -> activity.findViewById(R.id.rv_noresult).getVisibility() == View.VISIBLE);
        // INVISIBLE rather than GONE: the details keep their space while hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.sl_orderdetails).getVisibility());
    }
}
