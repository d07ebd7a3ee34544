/*
 * Opens a trip note page in the shared web view and titles the screen with the goods name, both
 * taken from intent extras. Query parameters are added before loading: fromto=android unless the
 * URL already mentions fromto. The session token is added only when the URL has no "token" text
 * and its host matches BASE_URL's host. After loading, a bottom bar is appended whose button
 * closes the activity.
 */
package cn.ralledor.phone.trip.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.TokenUtil;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.config.AppConfig;

public class TripDetailNoteActivity extends BaseWebBrowseActivity {

	/**
	 * The BASE_URL start value is replaced in onCreateFinish by the "url" extra.
	 */
	private String urlString = AppConfig.BASE_URL;

	private String goodsname;

	@Override
	public void onCreateFinish(Bundle savedInstanceState) {
		super.onCreateFinish(savedInstanceState);
		urlString = getIntent().getStringExtra("url");
		goodsname = getIntent().getStringExtra("goodsname");
		setTitle(goodsname, R.drawable.back, 0);
		loadUrlWithParams(urlString);
		addCloseButton();
	}

	@Override
	protected void loadUrlWithParams(String reqParams) {
		StringBuilder builder = new StringBuilder();
		builder.append(reqParams);

		if (!reqParams.contains("?"))
			builder.append("?");
		if (!reqParams.contains("fromto")) {
			builder.append("&");
			builder.append("fromto=");
			builder.append("android");
		}
		// Restricting the token to the base host means other hosts never receive it from this
		// screen.
		if (!reqParams.contains("token") && isBaseHost(reqParams)) {
			builder.append("&");
			builder.append("token=");
			builder.append(TokenUtil.getToken());
		}
		

		String url = builder.toString();
		if (mWebView != null)
			mWebView.loadUrl(url);
	}

	private boolean isBaseHost(String url) {
		String host = Uri.parse(url).getHost();
		String baseHost = Uri.parse(AppConfig.BASE_URL).getHost();
		// Hosts compare without case; a URL with no parsable host gives null and so false.
		return host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
	}
	
	private void addCloseButton(){
		if (ll_parent==null||baseContentView==null) return;
		// Weight 1 lets the web container fill the remaining height so the appended bar sits
		// beneath it; the cast requires ll_parent to be inside a LinearLayout.
		LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams)ll_parent.getLayoutParams();
		layout.weight = 1;
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.trip_note_bottom, null);
		View btn_ok = view.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		baseContentView.addView(view);
	}
}
