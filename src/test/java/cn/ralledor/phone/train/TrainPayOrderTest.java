/*
 * Drives the train payment page against canned backend answers. The page first loads the pay ways
 * and order summary, then asks the server for pay parameters and hands them to the shared pay
 * activity. One test checks that request and that hand-off. One test checks the order detail
 * page's web URL. The last test returns a pay result whose status the server never confirms, then
 * checks that polling gives up and opens the web result page.
 */
package cn.ralledor.phone.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.common.ui.AppPayActivity;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.train.train2021.ui.TrainOrderDetailActivity;
import cn.ralledor.phone.train.train2021.ui.TrainPayOrderActivity;
import cn.ralledor.phone.train.train2021.ui.TrainWebOrderResultActivity;

@RunWith(RobolectricTestRunner.class)
public class TrainPayOrderTest {

    @Before
    public void setUp() {
        // Every test here needs the fake backend and a started app state, so both are set up
        // before each test.
        Backend.start();
        AppState.getInstance().setStatus(1);
    }

    @Test
    public void payingSendsTheChosenWayAndHandsItsParametersToThePayPage() {
        // A single gateway with id 7, pay trade name 2 and the default flag, so pressing pay needs
        // no choice from the user.
        Backend.answer("order/payWayList", "{\"status\":\"0000\",\"data\":{\"GateWayList\":[{\"id\":7,\"name\":\"支付宝\","
                + "\"paytradename\":2,\"defaultpay\":1}],\"orderInfo\":{\"orderno\":\"T100\",\"trainno\":\"G101\","
                + "\"totalorderprice\":\"553\",\"payTime\":\"600000\",\"fromstation\":\"北京南\",\"tostation\":\"上海虹桥\"}}}");
        Backend.answer("order/createPayParams", "{\"status\":\"0000\",\"data\":\"pay-param-1\"}");
        TrainPayOrderActivity activity = Robolectric.buildActivity(TrainPayOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainPayOrderActivity.class).putExtra("orderno", "T100"))
                .setup().get();
        TextView trainNo = activity.findViewById(R.id.tvTrainNo);
        // The train number appears only once the order info from payWayList is bound, so this wait
        // means the page has loaded.
        Backend.idleUntil(() -> "G101".equals(trainNo.getText().toString()));

        activity.findViewById(R.id.btn_pay).performClick();
        // Pressing pay first calls createPayParams, so the pay activity only starts after that
        // response arrives.
        Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("pay-param-1", pay.getStringExtra("payParam"));
        // The pay activity receives the gateway's paytradename (2) as payWay, not its id.
        assertEquals(2, pay.getIntExtra("payWay", 0));
        String body = URLDecoder.decode(Backend.request("order/createPayParams").getBody().readUtf8(), StandardCharsets.UTF_8);
        // This page sends camel-case keys orderNo and gateWayId. The transfer payment page sends
        // lowercase keys for the same data.
        assertTrue(body, body.contains("orderNo=T100") && body.contains("gateWayId=7"));
    }

    @Test
    public void orderDetailLoadsTheOrdersPage() {
        // No backend answer is needed, because the detail page only loads a web URL built from the
        // order number.
        TrainOrderDetailActivity activity = Robolectric.buildActivity(TrainOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainOrderDetailActivity.class).putExtra("orderno", "T100"))
                .setup().get();
        // The WebView is read from the private mWebView field, and the shadow reports the last URL
        // it was asked to load.
        String url = shadowOf((android.webkit.WebView) org.robolectric.util.ReflectionHelpers.getField(activity, "mWebView")).getLastLoadedUrl();
        assertTrue(url, url.contains("/train/order/orderdetail7.html?fromto=android&orderno=T100"));
    }

    @Test
    public void aPaymentTheServerNeverConfirmsEndsOnTheResultPageWhenPollingRunsOut() {
        // intervalTime 1 and totalTime 2 keep the status polling window short, so the test ends
        // quickly when no confirmation comes.
        Backend.answer("order/payWayList", "{\"status\":\"0000\",\"data\":{\"GateWayList\":[{\"id\":7,\"name\":\"支付宝\","
                + "\"paytradename\":2,\"defaultpay\":1}],\"orderInfo\":{\"orderno\":\"T100\",\"trainno\":\"G101\","
                + "\"payTime\":\"600000\",\"intervalTime\":\"1\",\"totalTime\":\"2\"}}}");
        Backend.answer("order/createPayParams", "{\"status\":\"0000\",\"data\":\"pay-param-1\"}");
        // Status data "0" is an answer that never confirms the payment, so every poll finds the
        // order unpaid.
        Backend.answer("order/payStatus", "{\"status\":\"0000\",\"data\":\"0\"}");
        TrainPayOrderActivity activity = Robolectric.buildActivity(TrainPayOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainPayOrderActivity.class).putExtra("orderno", "T100"))
                .setup().get();
        TextView trainNo = activity.findViewById(R.id.tvTrainNo);
        Backend.idleUntil(() -> "G101".equals(trainNo.getText().toString()));
        activity.findViewById(R.id.btn_pay).performClick();
        Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // Simulates the pay activity returning success, which starts the page's status polling.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putExtra("payResult", "success"));
        // The page finishes itself once polling runs out, and only then is the result page
        // started.
        Backend.idleUntil(activity::isFinishing);
        assertEquals(TrainWebOrderResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
