/*
 * Order evaluation screen that only sets its title with a back icon.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.view.View;
import android.widget.Button;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;

import com.ta.a.b;

//专线车 ——评价订单
public class SpecialEvaluateActivity extends BaseActivity{
	@b
	private Button btn_evaluate;
	@Override
	public void onCreateFinish() {
		setTitle("订单评价", R.drawable.bg_open_back, 0);
		
	}
	/**
	 * Empty, so clicks, btn_evaluate included, do nothing here.
	 */
	@Override
	public void setListenerAction(View v) {
		
	}
}
