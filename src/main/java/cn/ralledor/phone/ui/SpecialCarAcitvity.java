/*
 * Screen titled "专线" with a back button; it reacts to no clicks, since setListenerAction is empty.
 */
package cn.ralledor.phone.ui;

import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;

public class SpecialCarAcitvity extends BaseActivity{
	
	@Override
	public void onCreateFinish() {
		setTitle("专线",R.drawable.imgbtn_return_selector,0);
	}

	@Override
	public void setListenerAction(View v) {
	}
}
