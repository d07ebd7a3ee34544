/*
 * Screen that sets the campaign description layout and its titled bar, with a back icon; it reacts
 * to no clicks.
 */
package cn.ralledor.phone.coach.festicity.ui;

import cn.ralledor.phone.R;

import android.view.View;
import android.webkit.WebView;

import cn.ralledor.phone.app.ui.BaseActivity;

//活动说明
public class CampaignActivity extends BaseActivity{
	
	private WebView webview;
	@Override
	public void initTitleBar() {
		setContentView(R.layout.campaignactivity);
		setTitleBar("活动说明", R.drawable.drawable_old_0038, 0);
	}

	@Override
	public void setListenerAction(View v) {
	}

}
