/*
 * One test covers the developer host choice. Picking the second host in the tool's dialog must
 * save it under CurrentMainHost in the app config and start SplashActivity. After app.onCreate
 * simulates a fresh start, the same host must become ApiEndpoints.baseUrl.
 */
package cn.ralledor.phone.common.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.config.ApiEndpoints;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.ui.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class DeveloperToolListActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void chosenHostIsKeptAndUsedOnTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        DeveloperToolListActivity tool = Robolectric.buildActivity(DeveloperToolListActivity.class).setup().get();
        ListView list = tool.findViewById(R.id.lv_ui);
        // Clicks the first list item, which opens the host choice dialog; item 1 of that dialog is
        // the host checked below.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();

        String host = "https://wwwt.transit-app.example";
        assertEquals(host, MyApplication.getConfig().getString("CurrentMainHost", ""));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The process is killed; on the next start the app reads the saved host.
        Backend.start();
        app.onCreate();
        assertEquals(host, ApiEndpoints.baseUrl);
        Backend.start();
    }
}
