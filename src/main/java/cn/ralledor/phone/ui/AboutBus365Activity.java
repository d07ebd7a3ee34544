/*
 * Fills the about screen with the installed app version and a detail text built from the
 * configured base URL.
 */
package cn.ralledor.phone.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.config.AppConfig;

public class AboutBus365Activity extends BaseActivity {
	private TextView more_aboutbus365_version;
	private TextView more_aboutbus365_detail;
	private ScrollView sclv;

	@Override
	public void onCreateFinish() {
		setTitle("关于我们", R.drawable.icon_btn_back, 0);
		sclv.setOverScrollMode(View.OVER_SCROLL_NEVER);

		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					this.getPackageName(), 0);
			String versionName = "V" + packageInfo.versionName;
			// A versionCode of 9999 or higher shows "Beta" in place of "V" followed by the version
			// name.
			if (packageInfo.versionCode >= 9999) {
				versionName = "Beta";
			}
			more_aboutbus365_version.setText("中国公路客票网" + "\n\n" + "版本:"
					+ versionName);
			String amp = AppConfig.baseUrl.replace(
					"http://", "");
			String p = amp.replace("/", "");
			more_aboutbus365_detail.setText(formatValue(
					R.string.more_aboutbus365_detail2, p));
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setListenerAction(View v) {

	}

}
