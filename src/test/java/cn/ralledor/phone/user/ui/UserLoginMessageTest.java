/*
 * Checks that tapping get-code with the phone field left empty shows the missing-phone message.
 * The toast carries its own view, so the text is read from the first child of that ViewGroup and
 * matched only at its end. tearDown puts AppState back to -1 so the status set here does not carry
 * over.
 */
package cn.ralledor.phone.user.ui;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class UserLoginMessageTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    /** The app's checks reach the person through the tracker's message on the screen. */
    @Test
    public void emptyPhoneShowsItsMessage() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        UserLoginAcitivty login = Robolectric.buildActivity(UserLoginAcitivty.class).setup().get();
        login.findViewById(R.id.btn_getcode).performClick();
        // The toast may come only after queued main-thread work, so the test idles until any toast
        // exists rather than checking at once.
        Backend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        ViewGroup shown = (ViewGroup) ShadowToast.getLatestToast().getView();
        String text = ((TextView) shown.getChildAt(0)).getText().toString();
        assertTrue(text, text.endsWith("请输入手机号码"));
    }
}
