/*
 * Drives WebBrowseActivity under Robolectric and reads the WebView's shadow to see what the
 * activity handed to it. The first test checks the URL that is loaded and the JavaScript bridge
 * that is registered. The second checks that a tel link tapped by a guest is taken by the app.
 */
package cn.ralledor.phone.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.config.ApiEndpoints;
import cn.ralledor.phone.app.tool.JsCallWindowTool;
import cn.ralledor.phone.coach.order.ui.CoachOrderDetailActivity;
import cn.ralledor.phone.testing.Backend;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class WebBrowseActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void pageLoadsWithTokenAndItsBridgeCallOpensTheOrderDetail() {
        Application app = RuntimeEnvironment.getApplication();
        // A relative url: the loaded URL is expected to be baseUrl +
        // "/public/www/order.html?id=7&fromto=android", followed by a token; the & is used because
        // the url already carries a query.
        Intent intent = new Intent(app, WebBrowseActivity.class).putExtra("url", "public/www/order.html?id=7");
        WebBrowseActivity web = Robolectric.buildActivity(WebBrowseActivity.class, intent).setup().get();
        String loaded = shadowOf(web.mWebView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(ApiEndpoints.baseUrl + "/public/www/order.html?id=7&fromto=android"));
        assertTrue(loaded, loaded.contains("token="));

        // The bridge is fetched under the name it was added with, and it is called as the page's
        // script would call it.
        JsCallWindowTool bridge = (JsCallWindowTool) shadowOf(web.mWebView)
                .getJavascriptInterface(JsCallWindowTool.JsCallNativeTag);
        bridge.goCoachOrderDetail("N100", "13800000000");
        // The main looper is idled so that any work the bridge posted runs before the started
        // intent is read.
        ShadowLooper.idleMainLooper();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(CoachOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("N100", detail.getStringExtra("orderno"));
        assertEquals("13800000000", detail.getStringExtra("contactphone"));
    }

    @Test
    public void aGuestTappingThePagesPhoneLinkIsTakenWithoutACrash() {
        // Saving a null VIP user leaves no one logged in, so the page runs as it would for a
        // guest.
        SessionStore.getInstance().saveVipUser(null);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WebBrowseActivity.class).putExtra("url", "public/www/help.html");
        WebBrowseActivity web = Robolectric.buildActivity(WebBrowseActivity.class, intent).setup().get();
        // The page's link reaches the app as the WebView hands it over; the app takes it.
        assertTrue(shadowOf(web.mWebView).getWebViewClient().shouldOverrideUrlLoading(web.mWebView, "tel:4001234567"));
    }
}
