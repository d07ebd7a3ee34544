/*
 * Shows the account registration screen from a static layout, with a title set and no click
 * handling.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.os.Bundle;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;

public class UserRegisterTrainActivity extends BaseTranslucentActivity {

	@Override
	public void initContent(Bundle savedInstanceState) {
		setTitle("注册12306");
		setContentView(R.layout.userregistertrain);
	}

	@Override
	public void setListenerAction(View view) {

	}

}
