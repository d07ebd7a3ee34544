/*
 * Drives the pay page for a waiting intercity order against a scripted backend. setUp answers the
 * waiting-order call with order CJ001 for two passengers at 88 and answers the pay call with a
 * signed parameter. Each test scripts the pay-way list before open builds the page and waits for
 * the route line. One test pays with the single pay way, checks the pay form and checks that the
 * page stays open unpaid. The other gives no pay way and checks that nothing is submitted for
 * payment.
 */
package cn.ralledor.phone.tortavik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class TortaVikWaitPayActivityTest {

    private TortaVikWaitPayActivity activity;

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run, as LogoActivity marks it
        // userPay 88 is the amount the pay form must carry; orderexpiretime is given as 900.
        Backend.answer("cjyc_waitpayorder", "{\"status\":\"0000\",\"waitPayOrderInfoVo\":{\"orderno\":\"CJ001\","
                + "\"orgcode\":\"ORG1\",\"startname\":\"北京\",\"reachname\":\"天津\",\"userPay\":\"88\","
                + "\"totalPrice\":\"88\",\"passengernum\":\"2\",\"orderexpiretime\":900}}");
        Backend.answer("cjyc_payorder", "{\"status\":\"0000\",\"payparam\":\"sign%3D1\"}");
    }

    /**
     * Tests script cjyc_gateways before calling this, so the pay-way answer is ready when the page
     * asks for it.
     */
    private void open() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TortaVikWaitPayActivity.class)
                .putExtra("orderno", "CJ001").putExtra("businesscode", "cjyc");
        activity = Robolectric.buildActivity(TortaVikWaitPayActivity.class, in).setup().get();
        TextView line = activity.findViewById(R.id.tv_showline);
        // The start and reach names joined in the line text show that the waiting-order answer has
        // been displayed.
        Backend.idleUntil(() -> "北京—天津".equals(line.getText().toString()));
    }

    /** Job: pay a waiting intercity order; the payment stand-in answers unpaid, the page stays. */
    @Test
    public void paysWithFirstPayWayAndStaysUnpaid() {
        // A single pay way with id 7, which the pay form must send as gatewayid=7.
        Backend.answer("cjyc_gateways", "{\"status\":\"0000\",\"gatewayList\":[{\"id\":\"7\",\"name\":\"支付宝\","
                + "\"paytradename\":1}]}");
        open();
        ListView ways = activity.findViewById(R.id.ac_pay_lv_paylist);
        // One row means the pay-way list has loaded, so the pay button has this only way to use.
        Backend.idleUntil(() -> ways.getAdapter().getCount() == 1);
        // The waiting-order request carries the order number passed in the intent.
        assertEquals("CJ001", Backend.request("cjyc_waitpayorder").getRequestUrl().queryParameter("orderno"));
        activity.findViewById(R.id.btn_pay).performClick();
        Backend.idleUntil(() -> Backend.request("cjyc_payorder") != null);
        String form = Backend.request("cjyc_payorder").getBody().readUtf8();
        // The pay form must join the chosen way, the order and the amount: gatewayid=7,
        // orderno=CJ001 and userpay=88.
        assertTrue(form, form.contains("gatewayid=7") && form.contains("orderno=CJ001") && form.contains("userpay=88"));
        // Moves the main looper three seconds ahead in scheduler time, so that any delayed step
        // after the pay call runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // No pay-result query and no started page show that the page treated the payment as
        // unpaid.
        assertNull(Backend.request("cjyc_payresult")); // unpaid: no result query, no result page
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Rule: without a pay way the order is not submitted for payment. */
    @Test
    public void refusesToPayWithoutPayWay() {
        // An empty list leaves the page with no pay way to choose.
        Backend.answer("cjyc_gateways", "{\"status\":\"0000\",\"gatewayList\":[]}");
        open();
        activity.findViewById(R.id.btn_pay).performClick();
        // Waits for the toast that asks for a pay way to be chosen again; after it, the pay call
        // must not have been sent.
        Backend.idleUntil(() -> "请您重新选择支付方式".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Backend.request("cjyc_payorder"));
    }
}
