/*
 * Caches one fragment per radio button id in a static map for the life of the process, so later
 * calls with the same id return the same instance.
 */
package cn.ralledor.phone.ui.fragments;

import androidx.fragment.app.Fragment;

import cn.ralledor.phone.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页底部单选按钮对应的页面：汽车票、出行规划、用车。每个页面只创建一次。
 */
public class FragmentFactory {

    /**
     * Static and never cleared in this class, so the fragments outlive any activity that shows
     * them.
     */
    private static final Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

    public static Fragment createFragment(int checkedId) {
        Fragment fragment = fragments.get(checkedId);
        if (fragment == null) {
            if (checkedId == R.id.rb_trips) {
                fragment = new TripPlanningFragment();
            } else if (checkedId == R.id.rb_usecar) {
                fragment = new UseCarFragment();
            } else {
                // Any other id gets a NewBusFragment cached under that id, so two different
                // unknown ids give two separate instances.
                fragment = new NewBusFragment();
            }
            fragments.put(checkedId, fragment);
        }
        return fragment;
    }
}
