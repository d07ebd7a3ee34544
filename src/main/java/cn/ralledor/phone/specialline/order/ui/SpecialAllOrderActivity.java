/*
 * Hosts a single SpecialOrderFragment in special_fragment_layout under the title "巴士订单".
 */
package cn.ralledor.phone.specialline.order.ui;

import androidx.fragment.app.FragmentManager;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.BaseFragment;
import cn.ralledor.phone.specialline.ticket.fragment.SpecialOrderFragment;

/**
 * 巴士订单
 * 
 */
public class SpecialAllOrderActivity extends BaseActivity {
	private BaseFragment fragment;
	private FragmentManager manager;

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.specialallorderactivity);
		setTitle("巴士订单", R.drawable.ico_return, 0);
		initFragment();
	}

	private void initFragment() {
		manager = getSupportFragmentManager();
		// Reuses a fragment already in the container, such as one restored after recreation, so a
		// new one is only added when none is found.
		fragment = (BaseFragment) manager.findFragmentById(R.id.special_fragment_layout);
		if (fragment == null) {
			fragment = new SpecialOrderFragment();
			manager.beginTransaction().add(R.id.special_fragment_layout, fragment).commit();
		}
	}

	@Override
	public void setListenerAction(View v) {

	}

	
}
