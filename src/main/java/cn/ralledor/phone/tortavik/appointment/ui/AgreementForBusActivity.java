/*
 * Shows an agreement page. The title and HTML body arrive as the "title" and "htmlData" Intent
 * extras, and the HTML string is loaded straight into a WebView.
 */
package cn.ralledor.phone.tortavik.appointment.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;

public class AgreementForBusActivity extends BaseActivity {

	@Override
	public void setListenerAction(View v) {

	}

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.agreementforbusactivity);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		htmlData = intent.getStringExtra("htmlData");
		setTitle(title, R.drawable.title_back_bg, 0);
		wb_help_single.getSettings().setDefaultTextEncodingName("UTF-8");
		// The charset in the MIME type, together with the UTF-8 default encoding set above, makes
		// the WebView read the string as UTF-8. A null encoding means the data is not treated as
		// base64.
		wb_help_single.loadData(htmlData, "text/html; charset=UTF-8", null);

	}

	private WebView wb_help_single;
	private String title = "协议标题";
	private String htmlData = "协议内容";

}
