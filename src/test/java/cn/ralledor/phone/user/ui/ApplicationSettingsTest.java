package cn.ralledor.phone.user.ui;

import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.CoachViews;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class ApplicationSettingsTest {

    /** The push choice made earlier shows on the settings row when the page opens again. */
    @Test
    public void storedPushChoiceShowsOnOpen() {
        AppState.getInstance().setStatus(1); // the app was started through its logo page
        SessionStore.getInstance().put("umengNotice", 2);
        ApplicationSettingsActivity screen = Robolectric.buildActivity(ApplicationSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(CoachViews.findText(screen.findViewById(R.id.recyclerView), "推送通道已关闭"));
    }

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }
}
