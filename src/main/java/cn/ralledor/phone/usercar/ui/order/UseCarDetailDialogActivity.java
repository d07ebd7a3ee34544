/*
 * Activity whose BaseActivity hooks have empty bodies, so it sets no layout and reacts to no
 * clicks.
 */
package cn.ralledor.phone.usercar.ui.order;

import android.view.View;

import cn.ralledor.phone.app.ui.BaseActivity;

public class UseCarDetailDialogActivity extends BaseActivity  {

	
	
	@Override
	public void onCreateFinish() {
		
	}

	@Override
	public void setListenerAction(View v) {
	}
	


}
