package cn.ralledor.phone.testing;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.ralledor.phone.app.ui.BaseTranslucentActivity;

/**
 * Test helper: an activity of the app's base class that shows one business home fragment, as the
 * pager of common.ui.MixHomeActivity does.
 */
public class FragmentHost extends BaseTranslucentActivity {

    @Override
    public void setListenerAction(@NonNull View view) {
    }

    /** Starts a host showing the fragment; the controller pauses and resumes it as a person's return would. */
    public static ActivityController<FragmentHost> show(Fragment fragment) {
        ActivityController<FragmentHost> host = Robolectric.buildActivity(FragmentHost.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }
}
