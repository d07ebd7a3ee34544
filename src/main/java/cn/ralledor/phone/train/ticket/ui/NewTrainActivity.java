/*
 * Hosts the train-ticket home screen: it sets a custom title layout, the title and the content
 * view, then places a new TrainFragment into the content container.
 */
package cn.ralledor.phone.train.ticket.ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.ui.fragments.TrainFragment;

/** 火车票主页面 */
public class NewTrainActivity extends BaseActivity {
	private FragmentManager mFragmentManager;

	@Override
	public void onCreateFinish() {
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_train_title);
		setTitle("火车票", R.drawable.drawable_old_005e, 0);
		setContentView(R.layout.activity_new_train);
		showTrainFragment();
	}

	@Override
	public void setListenerAction(View v) {
		// Only a default case exists, so no click is handled here.
		switch (v.getId()) {
		
		default:
			break;
		}
	}

	private void showTrainFragment() {
		mFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		TrainFragment fragment = new TrainFragment();
		transaction.replace(R.id.fl_newtrainactivity_content, fragment);
		// Commits even after state has been saved, where commit would throw, at the cost of losing
		// the change if the state is restored.
		transaction.commitAllowingStateLoss();
	}

}
