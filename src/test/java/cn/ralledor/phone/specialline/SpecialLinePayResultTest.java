package cn.ralledor.phone.specialline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.specialline.order.pay.BuyTicketsSuccessActivity;
import cn.ralledor.phone.specialline.order.pay.SpecialLinepaySelectedActivity;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class SpecialLinePayResultTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    /** Opened as the pay selection page opens it (no userpay extra), the result page gets the order's total. */
    @Test
    public void theResultPageGetsTheTotalPriceOfThePaySelection() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyTicketsSuccessActivity.class)
                .putExtra("orderno", "Z7").putExtra("totalprice", "90").putExtra("reachcityname", "天津");
        Activity page = Robolectric.buildActivity(BuyTicketsSuccessActivity.class, intent).setup().get();
        String loaded = shadowOf((WebView) ReflectionHelpers.getField(page, "mWebView")).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("orderno=Z7&totalprice=90&"));
    }

    /** Paid on the pay selection page and issued (sellstatus 2): the result page shows the success page. */
    @Test
    public void aPaidAndIssuedOrderOpensTheSuccessPage() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        Backend.answer("zx_querypaysellstatus", "{\"status\":\"0000\",\"sellstatus\":2,\"reachcityname\":\"天津\"}");
        CoachAppState.payResult = "success"; // as the pay client leaves it on return
        Activity pay = Robolectric.buildActivity(SpecialLinepaySelectedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecialLinepaySelectedActivity.class)
                        .putExtra("orderno", "Z7").putExtra("totalprice", "90")).setup().get();
        Backend.idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Activity page = Robolectric.buildActivity(BuyTicketsSuccessActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        String loaded = shadowOf((WebView) ReflectionHelpers.getField(page, "mWebView")).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("specialline-paysuccess4.html"));
    }
}
