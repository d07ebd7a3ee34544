package cn.ralledor.phone.user.ui;

import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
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
        String shown = texts(screen.findViewById(R.id.recyclerView));
        assertTrue(shown, shown.contains("推送通道已关闭"));
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }
}
