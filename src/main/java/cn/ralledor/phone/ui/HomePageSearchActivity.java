package cn.ralledor.phone.ui;

import android.os.Bundle;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.net.TokenUtil;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.config.ServerConfig;

public class HomePageSearchActivity extends BaseWebBrowseActivity {

	//服务器下一层路径地址
	private final String urlString = ServerConfig.webUrl + "public/www/bus365vue/nearby1/index.html#/";

	private String locationCity = "";
	private String latitude,longitude;

	/**
	 * 加载网页
	 */
	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);

		setTitle(null);

		//判断是否定位了，拿定位的话
		if (com.amap.a_2.a()) {
			locationCity = com.amap.a_2.b();
			latitude = com.amap.a_2.e();
			longitude = com.amap.a_2.f();
		}

		loadWebPage(urlString);
	}

	@Override
	protected void loadWebPage(String url) {
		// Null location values become empty parameters. The base url ends in "#/", so these
		// parameters sit in the fragment and are read by the page, not sent to the server.
		String mUrlString = url + "?fromto=android&toppadding=20&findname=" + StringUtils.nullToEmpty(locationCity) + "&latitude=" + StringUtils.nullToEmpty(latitude) + "&longitude=" + StringUtils.nullToEmpty(longitude) + "&token=" + TokenUtil.getToken();//加上各种条件的url

		if (mWebView != null) {
			mWebView.loadUrl(mUrlString);
		}

	}
}
