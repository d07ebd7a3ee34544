/*
 * Opens the taxi web page through its createIntent factory and calls its chrome client's
 * geolocation prompt twice. The first call uses the origin built from GaodeApiConfig.baseUrl's
 * host, the second uses another site, and each answer is recorded. The expected list, in call
 * order, has the taxi origin allowed and the other site refused.
 */
package cn.ralledor.phone.taxi.gaode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebChromeClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class GaodeDcWebActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        // Status 1 marks the logo page as run, which the page expects before it opens.
        AppState.getInstance().setStatus(1); // the logo page has run, as LogoActivity marks it
    }

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    /** Rule: the taxi page's own site gets the location; a page it links to elsewhere does not. */
    @Test
    public void onlyTheTaxiSiteGetsTheLocation() {
        Intent intent = GaodeDcWebActivity.createIntent(RuntimeEnvironment.getApplication(), "https://dache.amap.com/kmszyl", "打车");
        GaodeDcWebActivity page = Robolectric.buildActivity(GaodeDcWebActivity.class, intent).setup().get();
        WebChromeClient chrome = shadowOf(page.mWebView).getWebChromeClient();
        List<String> granted = new ArrayList<>();
        // The origin is the scheme plus the host only, with no path, which is the form a WebView
        // passes to the prompt.
        String taxi = "https://" + android.net.Uri.parse(GaodeApiConfig.baseUrl).getHost();
        // Each callback records "origin allow"; the retain flag is not checked.
        chrome.onGeolocationPermissionsShowPrompt(taxi, (origin, allow, retain) -> granted.add(origin + " " + allow));
        chrome.onGeolocationPermissionsShowPrompt("https://www.example.com", (origin, allow, retain) -> granted.add(origin + " " + allow));
        assertEquals("[" + taxi + " true, https://www.example.com false]", granted.toString());
    }
}
