/*
 * Order fragment whose click handler and creation hook both do nothing.
 */
package cn.ralledor.phone.specialline.ticket.fragment;

import android.view.View;

import cn.ralledor.phone.app.view.BaseFragment;

public class SpecialOrderFragment extends BaseFragment {

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreateActivityFinish() {

	}

}
