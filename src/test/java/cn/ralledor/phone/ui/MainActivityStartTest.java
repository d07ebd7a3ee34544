/*
 * Follows a returning user's cold start from the launcher intent through the splash and logo pages
 * to MainActivity. It then checks that the tab named by the mainhome_witchtab extra is the one
 * shown, both at creation and on a later new intent. nextStarted pops the latest started intent
 * from the application's queue and asserts its target class. The calls must therefore follow the
 * order in which the pages start.
 */
package cn.ralledor.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.ui.fragments.HomeBusFragement;
import cn.ralledor.phone.ui.fragments.HomeSelfFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void launcherReachesMainActivityWhichShowsTheNamedTab() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // A fresh process (the state that the logo page sets is unset) of a returning user: the
        // privacy terms were accepted on an earlier start.
        AppState.getInstance().setStatus(-1);
        // Marks the terms as accepted, so the logo page goes on to the home page instead of the
        // terms flow tested elsewhere.
        MyApplication.getConfig().setBoolean(LogoActivity.FIRST_START, false);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // The splash page opens the home page and, as the app state is unset, the logo page;
        // Robolectric hands back the latest start first.
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent logo = nextStarted(app, LogoActivity.class);
        // This first MainActivity start, from the splash page, is popped and dropped; only the one
        // the logo page starts later is used.
        nextStarted(app, MainActivity.class);
        Robolectric.buildActivity(LogoActivity.class, logo).setup();
        // Ten seconds of looper time lets any delay in the logo page pass before it opens the home
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent home = nextStarted(app, MainActivity.class);

        // Tab 3 is asked for, and the checks below show that only its fragment is added at first,
        // since tab0 is absent.
        home.putExtra("mainhome_witchtab", 3);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = main.get().getSupportFragmentManager();
        assertTrue(fragments.findFragmentByTag("tab3") instanceof HomeSelfFragment);
        assertNull(fragments.findFragmentByTag("tab0"));
        assertTrue(main.get().findViewById(R.id.tab_tv_self).isSelected());

        // newIntent delivers a second request to the same activity, switching to tab 0. The home
        // fragment must then be added and shown, while tab 3 stays in the manager but hidden.
        main.newIntent(new Intent(app, MainActivity.class).putExtra("mainhome_witchtab", 0));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment homeTab = fragments.findFragmentByTag("tab0");
        assertTrue(homeTab instanceof HomeBusFragement);
        assertFalse(homeTab.isHidden());
        assertTrue(fragments.findFragmentByTag("tab3").isHidden());
    }

    /**
     * Pops the most recently started intent and fails unless it targets expected; an empty queue
     * fails with a NullPointerException, not an assertion message.
     */
    private static Intent nextStarted(Application app, Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
