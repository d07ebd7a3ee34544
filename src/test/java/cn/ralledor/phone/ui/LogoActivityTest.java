/*
 * Covers the logo page's first-start flow against the stubbed backend. The tests cover the privacy
 * terms panel, quitting, and accepting into the image guide and on to the home page. They also
 * cover accepting leading to an RSA key fetch that a guest's coach station search relies on. setUp
 * starts the backend before each test, and tearDown resets AppState. The FIRST_START flag in
 * MyApplication's config still reads true after quitting and reads false once the guide has been
 * opened.
 */
package cn.ralledor.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.ticket.ui.CoachStartActivity;
import cn.ralledor.phone.testing.Backend;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The logo page marks the process as started; later tests start as a fresh process.
        AppState.getInstance().setStatus(-1);
    }

    @Test
    public void firstStartShowsTheTermsAndQuitLeavesWithoutStarting() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // With no earlier acceptance, the terms panel is visible as soon as the page is set up.
        assertEquals(View.VISIBLE, logo.findViewById(R.id.v_privacy_all).getVisibility());
        logo.findViewById(R.id.btn_quit).performClick();
        assertTrue(logo.isFinishing());
        // Quitting starts no other page, so the application's queue of started intents is empty.
        assertNull(shadowOf(app).getNextStartedActivity());
        // True is also the default when the key is absent, so this passes whether quitting kept
        // the flag true or never wrote it.
        assertTrue(MyApplication.getConfig().getBoolean(LogoActivity.FIRST_START, true));
    }

    @Test
    public void acceptingTheTermsOpensTheGuideWhichLeadsHome() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        logo.findViewById(R.id.btn_ok).performClick();
        assertTrue(logo.isFinishing());
        // Accepting finishes the logo page and starts the guide; this very intent is then used to
        // build the guide, so its extras reach it.
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroduceForImageActivity.class.getName(), guide.getComponent().getClassName());

        IntroduceForImageActivity intro = Robolectric.buildActivity(IntroduceForImageActivity.class, guide).setup().get();
        // By the time the guide is built the flag reads false, so the terms are not offered on a
        // later start.
        assertFalse(MyApplication.getConfig().getBoolean(LogoActivity.FIRST_START, true));
        intro.findViewById(R.id.tv_skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acceptingTheTermsFetchesTheKeySoAGuestsStationSearchLists() throws Exception {
        // A real 1024-bit RSA public key is generated so the stubbed getrsadata reply carries a
        // usable modulus and exponent, written as hex under the reply's own field names.
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(1024);
        RSAPublicKey key = (RSAPublicKey) keys.generateKeyPair().getPublic();
        Backend.answer("getrsadata", "{\"data\":{\"module\":\"" + key.getModulus().toString(16)
                + "\",\"empoent\":\"" + key.getPublicExponent().toString(16) + "\"}}");
        Backend.answer("graddeparture", "[{\"id\":\"S5\",\"findname\":\"Nordhafen Busbahnhof\",\"cityname\":\"Nordhafen\",\"departtype\":\"2\"}]");
        // Clearing the stored key makes the wait below depend on the fetch that accepting
        // triggers, not on a key left by an earlier test.
        SessionStore.getInstance().setRsaKey(null); // a first start holds no key
        Robolectric.buildActivity(LogoActivity.class).setup().get().findViewById(R.id.btn_ok).performClick();
        // Waits until a fetched key with a modulus is stored, which shows that accepting sent the
        // request.
        Backend.idleUntil(() -> SessionStore.getInstance().getRsaKey().module != null);

        CoachStartActivity picker = Robolectric.buildActivity(CoachStartActivity.class).setup().get();
        ((TextView) picker.findViewById(R.id.et_station)).setText("Nord");
        // Moves the main looper clock on by a second so that any delayed search on the typed text
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView found = picker.findViewById(R.id.rv_city_search);
        Backend.idleUntil(() -> found.getAdapter().getItemCount() > 0);
        // The search result list must be shown with its first row really on screen, and the full
        // city list must be hidden, so the result is what a user would see.
        assertTrue(found.isShown() && found.getChildAt(0).getGlobalVisibleRect(new Rect()) && !picker.findViewById(R.id.rv_city_all).isShown());
    }
}
