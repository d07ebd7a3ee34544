/*
 * Shows a payment error screen with the customer service phone number taken from
 * CoachConfig.servicePhone.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.coach.config.CoachConfig;

/**
 * 支付异常
 */
public class PayExceptionActivity extends BaseTranslucentActivity {
	@Override
	public void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.payexception);
		setTitle("支付异常", R.drawable.back, 0);
		// The number is read once at creation; a later change to servicePhone shows only when the
		// screen is opened again.
		tv_servicephone.setText(CoachConfig.servicePhone);
	}
	private TextView tv_servicephone;
	@Override
	public void setListenerAction(View view) {
	}

}
