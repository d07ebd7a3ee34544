/*
 * Checks that the coupon screen loads its web page for a signed-in user, and that it hands off to
 * the login screen when there is no session. setUp resets the app status and the stored user
 * before each test. The first test then saves a user before building the activity, so the screen
 * sees that session when it is created. findWebView walks the window's view tree to reach the
 * WebView, whose last loaded URL Robolectric's shadow records.
 */
package cn.ralledor.phone.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.user.bean.VipUser;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class MyCouponTest {

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the app was started through its logo page
        // A user saved by an earlier test could otherwise still be in the store that getInstance
        // hands back. The second test relies on there being no session.
        SessionStore.getInstance().saveVipUser(null);
    }

    @Test
    public void couponsPageOpensForTheLoggedInUser() {
        VipUser user = new VipUser();
        user.setUserid("u1");
        user.setClienttoken("tok1");
        SessionStore.getInstance().saveVipUser(user);
        MyCouponActivity screen = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        WebView web = findWebView(screen.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the part up to token= is matched, so the token value and anything after it may
        // vary. The URL is also the assertion message, so a failure shows what was loaded.
        assertTrue(url, url.contains("/public/www/mycoupon4.html?fromto=android&suserid=u1&token="));
    }

    @Test
    public void withoutASessionTheLoginScreenOpensInstead() {
        MyCouponActivity screen = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // With no session the activity finishes itself. The application shadow then records the
        // login screen as the next started activity.
        assertTrue(screen.isFinishing());
        assertEquals(UserLoginAcitivty.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search: returns the view itself if it is a WebView, otherwise the first WebView
     * found among its children in index order, or null when there is none.
     */
    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
