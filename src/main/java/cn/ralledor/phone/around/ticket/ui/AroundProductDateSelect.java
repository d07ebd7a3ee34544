/*
 * Loads a product date-selection web page. initView reads the title, URL, an optional
 * starting-price note and a token flag from the launching Intent, builds the title bar, then calls
 * loadUrl, which adds query parameters before passing the URL to the WebView. When a note is
 * present, the right title-bar button toggles a dialog that shows it.
 */
package cn.ralledor.phone.around.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.coach.order.view.TipDialog;

/**
 * 周边游产品日期选择（网页）
 * 
 */
public class AroundProductDateSelect extends BaseWebBrowseActivity{
	private String title="";
	private String url="";
	private String minPriceNote;
	private TipDialog tipDialog;
	/**
	 * Set from the "needtoken" extra, which defaults to true. When it is false, loadUrl leaves the
	 * URL unchanged.
	 */
	private boolean needToken = true;  //true-加拼接token ,false-不加

	@SuppressLint( { "SdCardPath", "SetJavaScriptEnabled" })
	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// Must run first, because the title bar and loadUrl both use the fields it fills.
		initIntentParams();
		// The right button and the dialog exist only when a note was passed. Otherwise tipDialog
		// stays null and onRightButtonClick does nothing.
		if(StringUtils.isNotEmpty(minPriceNote)){
			setTitleBar(title, "", "起价说明", R.drawable.back, 0);
			tipDialog = new TipDialog(this, "起价说明", minPriceNote, new String[] {"知道了" },new View.OnClickListener[]{
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							tipDialog.dismiss();
						}
					}});
		}else{
			setTitleBar(title, R.drawable.back, 0);
		}
		loadUrl(url);
	}
	@Override
	protected void onRightButtonClick(TextView v) {
		if(tipDialog!=null && !tipDialog.isShow()){
			tipDialog.show();
		}else if(tipDialog!=null){
			tipDialog.dismiss();
		}
	}
	/**
	 * 初始化传过来的值
	 */
	private void initIntentParams(){
		Intent par=getIntent();
		title=par.getStringExtra("title");
		url=par.getStringExtra("url");
		minPriceNote=par.getStringExtra("minPriceNote");
		needToken = par.getBooleanExtra("needtoken", true);
	}

	@Override
	protected void loadUrl(String url) {
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		if(needToken){
			if(!url.contains("?")){
				sb.append("?");
			}
			if(!url.contains("fromto")){
				sb.append("&");
				sb.append("fromto=");
				sb.append("android");
			}
			
			if(!url.contains("token")){
				sb.append("&");
				sb.append("token=");
				sb.append(UserSession.getToken());
			}
		}
		url = sb.toString();
		// Nothing is loaded if the WebView has not been created yet.
		if(mWebView != null){
			mWebView.loadUrl(url);
		}
	}
}
