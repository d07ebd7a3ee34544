/*
 * Order exception notice page: the close view finishes it, and the title bar's right button dials
 * the service phone number held in CoachAppState.
 */
package cn.ralledor.phone.tortavik.order.pay;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.config.CoachAppState;

public class OrderExceptionActivtiy extends BaseActivity {

	@Override
	public void onCreateFinish() {
		setRightButtonText("客服");
		setTitle("订单异常", R.drawable.drawable_old_0081, 0);
	}

	@Override
	public void setListenerAction(View ob) {
		switch (ob.getId()) {
		case R.id.orderexception_close:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * title栏右边按钮：拨打客服电话
	 * 
	 * @param btn_right
	 *            title右边按钮
	 */
	@Override
	protected void titleRightonClick(TextView btn_right) {
		// ACTION_CALL places the call directly instead of opening the dialer, and it requires the
		// CALL_PHONE permission.
		Intent callIntent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + CoachAppState.servicePhone));
		startActivity(callIntent);
	}
}
