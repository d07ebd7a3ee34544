/*
 * Shows the red-packet page and closes it with a result code picked by which view was tapped,
 * handing the starting intent back to the caller.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;

public class MyKickBackActivity extends BaseActivity {
	@com.ta.a.b
	private Button btn_kickback;
	@com.ta.a.b
	private TextView tv_mykickback;
	/**
	 * Replaced by the launching intent in onCreateFinish, and setResult later returns it as the
	 * result data.
	 */
	private Intent intent = new Intent();

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.mykickbackactivity);
		setTitle("我的红包", 0, 0);
		// Paint.setFlags replaces every paint flag, so this text keeps only underlining.
		tv_mykickback.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		intent = getIntent();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallows the back key, so the page closes only through setListenerAction.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void setListenerAction(View v) {
		// Any other view id still finishes, with result code 0.
		int data = 0;
		switch (v.getId()) {
		case R.id.tv_mykickback:
			data = 101;
			break;
		case R.id.btn_kickback:
			data = 100;
			break;
		default:
			break;
		}
		
		setResult(data, intent);
		finish();
	}

}
