/*
 * Checks which web page the coach order detail activity loads. open builds the activity with a
 * fixed order number and contact phone plus an optional isunderlineorder flag, then finds its
 * WebView and returns the URL last loaded into it. Without the flag the orderdetail6 page is
 * expected, with the order and passenger phone in the query. The value 2 leads to the orderdetail4
 * page, which carries the flag on.
 */
package cn.ralledor.phone.coach.order;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.coach.order.ui.CoachOrderDetailActivity;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class CoachOrderDetailTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    private String open(String isunderlineorder) {
        // A null flag is stored as a null string, so getStringExtra on the page reads null just as
        // if it were absent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachOrderDetailActivity.class)
                .putExtra("orderno", "CO-77").putExtra("contactphone", "13800000000")
                .putExtra("isunderlineorder", isunderlineorder);
        CoachOrderDetailActivity activity = Robolectric.buildActivity(CoachOrderDetailActivity.class, intent).setup().get();
        // The URL is read right after setup, so only loads started while the activity was created
        // are seen.
        return shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl();
    }

    @Test
    public void orderDetailOpensTheOrdersPage() {
        String url = open(null);
        // fromto=android comes first, and the trailing & shows that more parameters follow
        // orderno.
        assertTrue(url, url.contains("/coach-orderdetail6.html?fromto=android&orderno=CO-77&"));
        assertTrue(url, url.contains("passengerphone=13800000000"));
    }

    @Test
    public void anOfflineOrderOpensTheOlderPage() {
        String url = open("2");
        assertTrue(url, url.contains("/coach-orderdetail4.html?") && url.contains("isunderlineorder=2"));
    }

    /**
     * Depth-first search of the view tree for the first WebView, returning null if the tree holds
     * none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
