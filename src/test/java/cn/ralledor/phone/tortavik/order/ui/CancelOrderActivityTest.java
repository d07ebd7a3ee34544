/*
 * Drives the cancel-order screen against a scripted backend. setUp answers the reason-list call
 * with two reasons, opens the screen for one intercity order and waits until the list shows both.
 * The helpers tap the title bar's confirm button, optionally after choosing the second reason, and
 * accept the tip dialog. Each test scripts the cancel call's answer, then checks the form that was
 * sent and whether the screen closed. confirm sleeps first because the title bar ignores taps that
 * come too close together in wall-clock time.
 */
package cn.ralledor.phone.tortavik.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class CancelOrderActivityTest {

    private CancelOrderActivity activity;
    /**
     * The reason list; chooseSecondReasonAndConfirm lays it out so that its rows exist as child
     * views.
     */
    private ListView reasons;

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run, as LogoActivity marks it
        Backend.answer("qtrip_getcancelorderreason", "{\"status\":\"0000\",\"cancelorderreasonlist\":["
                + "{\"reasoncode\":\"R1\",\"reasonname\":\"行程有变\"},{\"reasoncode\":\"R2\",\"reasonname\":\"等太久\"}]}");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CancelOrderActivity.class)
                .putExtra("orderno", "CJ001").putExtra("orgcode", "ORG1").putExtra("businesscode", "cjyc");
        activity = Robolectric.buildActivity(CancelOrderActivity.class, in).setup().get();
        reasons = activity.findViewById(R.id.list_cancelorder);
        // Waits until the adapter exists and holds both answered reasons; the null check comes
        // first so getCount is never called before the list is filled.
        Backend.idleUntil(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 2);
        // The reason request must carry the business code passed in the intent, cjyc here.
        assertEquals("cjyc", Backend.request("qtrip_getcancelorderreason").getRequestUrl().queryParameter("businesscode"));
    }

    private void confirm() throws InterruptedException {
        Thread.sleep(200); // the title bar drops taps within 150 ms (wall clock) of the last
        activity.findViewById(R.id.base_btn_right).performClick();
    }

    private void chooseSecondReasonAndConfirm() throws InterruptedException {
        // Without measure and layout the list has no child views, and getChildAt(1) would return
        // null.
        reasons.measure(1000, 2000); // the list draws its rows, as on screen
        reasons.layout(0, 0, 1000, 2000);
        View row = reasons.getChildAt(1);
        // Position 1 is the second reason, R2, which the success test expects to find in the
        // cancel form.
        reasons.performItemClick(row, 1, 1);
        // Runs the queued main-looper messages so that the chosen code reaches the screen before
        // confirm is tapped.
        shadowOf(Looper.getMainLooper()).idle(); // the row hands its reason code over by message
        confirm();
        Dialog tip = ShadowDialog.getLatestDialog();
        // btn_right on the tip dialog accepts the cancel, which sends specialcar/cancelorder.
        tip.findViewById(R.id.btn_right).performClick();
    }

    /** Job: cancel an intercity order with a chosen reason; the screen closes on success. */
    @Test
    public void cancelsOrderWithChosenReason() throws Exception {
        Backend.answer("specialcar/cancelorder", "{\"status\":\"0000\",\"message\":\"ok\"}");
        chooseSecondReasonAndConfirm();
        Backend.idleUntil(() -> activity.isFinishing());
        // The form body is read as UTF-8 and must hold both the order number from the intent and
        // the chosen code R2.
        String form = Backend.request("specialcar/cancelorder").getBody().readUtf8();
        assertTrue(form, form.contains("orderno=CJ001") && form.contains("reasoncode=R2"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    /** Rules: no reason chosen refuses to cancel; a refused cancel keeps the screen open. */
    @Test
    public void refusesWithoutReasonAndStaysOpenWhenServerRefuses() throws Exception {
        // Confirming with no reason chosen only shows a toast; no tip dialog opens, so no cancel
        // request is sent.
        confirm();
        Backend.idleUntil(() -> "请选择取消理由".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());

        // A status other than 0000 is a refusal, and its message is the text the toast shows.
        Backend.answer("specialcar/cancelorder", "{\"status\":\"0001\",\"message\":\"司机已出发\"}");
        chooseSecondReasonAndConfirm();
        Backend.idleUntil(() -> "司机已出发".equals(ShadowToast.getTextOfLatestToast()));
        // The screen is not finishing, because only a successful cancel closes it.
        assertFalse(activity.isFinishing());
    }
}
