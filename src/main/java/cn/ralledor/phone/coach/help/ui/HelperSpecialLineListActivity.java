/*
 * Help screen for bus questions: on creation it sets the layout and title bar, and tapping the
 * common-question row opens WebBrowseActivity with a title and a URL built from
 * ServerConfig.baseUrl plus a fixed help page path.
 */
package cn.ralledor.phone.coach.help.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.config.ServerConfig;

import com.ta.annotation.TAInject;

/**
 * 巴士问题
 */
public class HelperSpecialLineListActivity extends BaseTranslucentActivity{
	@TAInject
	private LinearLayout ll_common_question;
	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.helperspeciallinelist);
		setTitleBar("巴士问题", R.drawable.back, 0);
	}
	@Override
	public void setListenerAction(View v) {
		// Only the common-question row is handled; clicks from any other view id fall through the
		// switch and do nothing.
		switch (v.getId()) {
		case R.id.ll_common_question:
			Intent intent = new Intent();
			intent.setClass(HelperSpecialLineListActivity.this,
					WebBrowseActivity.class);
			intent.putExtra("title", "常见问题");
			intent.putExtra("url", ServerConfig.baseUrl
					+ "public/www/speciallinehelp.html");
			startActivity(intent);
			break;
		}
	}
}
