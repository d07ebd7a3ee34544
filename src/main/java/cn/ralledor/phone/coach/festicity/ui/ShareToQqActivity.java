/*
 * Runs a QQ or Qzone share as soon as it opens, with no user step. initData2 reads the ShareBean
 * from "shareactivity" and the target from "sharetype", and fills title, summary, url and image,
 * falling back to the site url and the logo. It makes sure the shared Tencent instance exists and
 * then calls shareToQzone or shareToQq. The SDK reports back through iUiListener, whose every
 * callback finishes the activity, and onActivityResult feeds returned results to that listener.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;

import com.ta.TaInject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.config.ApiEndpoints;

import java.util.ArrayList;

/**
 * 分享到qq
 */
public class ShareToQqActivity extends BaseTranslucentActivity {
	private static final String QQAPPID = "YOUR_QQ_APP_ID";

	private String title = null;
	private String summary = null;
	private String targetUrl = ApiEndpoints.siteUrl;
	private String imageUrl = null;

	@TaInject
	private Button button_toshare;
	/**
	 * Static, so it is created once on the first launch and reused by later instances of this
	 * activity.
	 */
	public static Tencent mTencent;
	private ShareBean shareBean;
	private String shareType;
	@Override
	public void initData2(Bundle savedInstanceState) {
		setContentView(R.layout.activity_qq_share);
		//获取数据	
		Intent getintent= getIntent();
		shareBean = (ShareBean) getintent.getSerializableExtra("shareactivity");
		shareType = getintent.getStringExtra("sharetype");
		if(shareBean == null){
			shareBean = new ShareBean();
		}
		title = shareBean.getTitle();
		summary = shareBean.getContent();
		// A missing or empty share url keeps targetUrl at the site url.
		if(!StringUtils.isEmpty(shareBean.getShareurl())){
			targetUrl = shareBean.getShareurl();
		}
		imageUrl = shareBean.imageurl;
		
		if(StringUtils.isEmpty(imageUrl)){
			imageUrl = ApiEndpoints.baseUrl + ApiEndpoints.logoPath;
		}

		if (mTencent == null) {
			mTencent = Tencent.createInstance(QQAPPID, this);
		}

		// This is only a notice; the share below is still started.
		if (mTencent.isSessionValid()&&mTencent.getOpenId()==null) {
		    MyApplication.reportEvent("您还未安装QQ");
		}
		
		// Only the exact string "Qzone" selects Qzone; a missing or different value shares to a QQ
		// friend.
		if("Qzone".equals(shareType)){//分享到空间
			shareToQzone();
		}else{//分享到qq好友
			shareToQq(false);
		}
	}
	
	/**
	 * 实现QQ空间分享
	 */
	private void shareToQzone(){
		Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        // Qzone takes a list of image urls, which here holds just the one image.
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(imageUrl); 
        params.putStringArrayList("imageUrl", imageList); 
        mTencent.shareToQzone(this, params, iUiListener);
	}
	
	/**
	 * 实现QQ分享
	 */
	private void shareToQq(boolean nouseDialog){
		if (mTencent.isSessionValid()&&mTencent.getOpenId()==null) {
		    MyApplication.reportEvent("您还未安装QQ");
		}
		Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("imageUrl", imageUrl);
        params.putString("targetUrl", targetUrl);
        // The only caller in this class passes false, so cflag is not added.
        if(nouseDialog){
            params.putInt("cflag", 1);
        }
        mTencent.shareToQQ(this, params, iUiListener);
	}
    /**
     * Error, success and cancel each log, report a notice and close the activity.
     */
    private IUiListener iUiListener = new IUiListener() {
		
		@Override
		public void onError(UiError arg0) {
			LogUtils.logDebug("ShareToQqActivity", "iUiListener"+arg0.errorMessage);
			MyApplication.reportEvent("分享失败");
			ShareToQqActivity.this.finish();
		}
		
		@Override
		public void onComplete(Object arg0) {
			LogUtils.logDebug("ShareToQqActivity", "iUiListener分享成功");
			MyApplication.reportEvent("分享成功");
			ShareToQqActivity.this.finish();
		}
		
		@Override
		public void onCancel() {
			LogUtils.logDebug("ShareToQqActivity", "iUiListener分享取消");
			MyApplication.reportEvent("分享被取消");
			ShareToQqActivity.this.finish();
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result is handed to the static Tencent handler and stops there. A cancel finishes
		// the activity but is still passed on to mTencent.
		if (resultCode == RESULT_OK) {
			Tencent.handleResultData(data, iUiListener);
			return;
		}
		if (resultCode == RESULT_CANCELED) {
			finish();
		}
		mTencent.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The button sends the Qzone share again with the same fields.
	 */
	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.button_toshare:
			//分享到qzone
			shareToQzone();
			break;

		default:
			break;
		}
	}
}
