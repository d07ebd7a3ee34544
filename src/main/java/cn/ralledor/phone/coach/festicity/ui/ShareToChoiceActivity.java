/*
 * Shows a translucent share sheet for the ShareBean passed in the "sharebean" extra and routes the
 * tapped target. WeChat friend or moments go through WXEntryActivity with a WxShareBean, QQ goes
 * through ShareToQqActivity, DingTalk goes through its SDK, and the copy button puts the share url
 * on the clipboard. initData2 creates the WeChat and DingTalk API objects before initViews6 wires
 * the buttons, normalises the url and decides from the bean's button string which targets appear.
 * All clicks funnel through setListenerAction, each successful route finishes the activity, and
 * finish plays an exit animation.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import cn.ralledor.phone.coach.festicity.bean.WxShareBean;
import cn.ralledor.phone.wxapi.WXEntryActivity;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

import app.share.WxShareUtils;

public class ShareToChoiceActivity extends BaseTranslucentActivity{

	private View v_empty;
	private LinearLayout ll_choiceView;
	private LinearLayout  ll_shared_weixinfriend;
	private LinearLayout  ll_shared_weixinquan;
	private LinearLayout  ll_shared_qqzone;
	private LinearLayout ll_shared_dding;
	private LinearLayout ll_shared_copy;
	private TextView shared_cancel;
	private ShareBean shareBean;
	/** 微信分享 的api接口 */
	private IWXAPI wxapi;
	/**
	 * dingtalk分享
	 */
	private IDDShareApi iddShareApi;
	
	@Override
	public void initData2(Bundle savedInstanceState) {
		setBackgroundColorRes(R.color.transparent);//透明
		setFitsSystem(false);
		setTitle(null);
		setContentView(R.layout.activity_choice_share);
		// Failures creating the SDK clients are only printed, so wxapi or iddShareApi can stay
		// null; shareToDingTalk recreates the DingTalk client when it is missing.
		try{
			wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
			wxapi.registerApp("YOUR_WX_APP_ID");
			iddShareApi = DDShareApiFactory.createDDShareApi(this, "YOUR_DINGTALK_APP_ID", false);
		}catch (Exception e){
			e.printStackTrace();
		}
		// Any exception while binding views or parsing the button string, such as a non-digit
		// character in btns reaching Integer.valueOf, is printed, and the sheet stays as far as it
		// was set up.
		try{
			initViews6();
		}catch (Exception e){
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.weredone);
		
	}
	
	@Override
	protected void onDestroy() {
		// wxapi is null when its creation failed, and then neither detach nor WxShareUtils.prepare
		// runs.
		if(null != wxapi){
			wxapi.detach();	
			WxShareUtils.prepare();
		}

		super.onDestroy();
	}
	
	private void initViews6(){
		v_empty = findViewById(R.id.v_empty);
		ll_choiceView = (LinearLayout)findViewById(R.id.ll_choiceView);
		ll_shared_weixinfriend = (LinearLayout)findViewById(R.id.ll_shared_weixinfriend);
		ll_shared_weixinquan= (LinearLayout)findViewById(R.id.ll_shared_weixinquan);
		ll_shared_qqzone= (LinearLayout)findViewById(R.id.ll_shared_qqzone);
		ll_shared_dding= (LinearLayout)findViewById(R.id.ll_shared_dding);
		ll_shared_copy= (LinearLayout)findViewById(R.id.ll_shared_copy);
		shared_cancel = (TextView)findViewById(R.id.shared_cancel);
		ll_shared_weixinfriend.setOnClickListener(this);
		ll_shared_weixinquan.setOnClickListener(this);
		ll_shared_qqzone.setOnClickListener(this);
		ll_shared_dding.setOnClickListener(this);
		ll_shared_copy.setOnClickListener(this);
		shared_cancel.setOnClickListener(this);
		v_empty.setOnClickListener(this);
		
		//判断要显示什么按钮
		Intent intent = getIntent();
		int fiveItemCount = 0;//要显示的按钮个数
		shareBean = (ShareBean) intent.getSerializableExtra("sharebean");
		
		if(shareBean == null){
			shareBean = new ShareBean();
		}else{
			String shareUrl = shareBean.getShareurl();
			
			// A url without an http prefix is treated as a page name on the site, e.g. "promo"
			// becomes siteUrl + "public/www/promo.html".
			if(shareUrl != null && !shareUrl.startsWith("http")){
				shareUrl = ApiEndpoints.siteUrl+"public/www/"+shareUrl+".html";
				shareBean.setShareurl(shareUrl);
			}
			
		}
		
		// The order matches the digits of btns: digit 0 is friend, 1 is moments, 2 is QQ and 3 is
		// DingTalk; the copy button is not in this list, so btns never hides it.
		List<View> list = new ArrayList<>();
		list.add(ll_shared_weixinfriend);
		list.add(ll_shared_weixinquan);
		list.add(ll_shared_qqzone);
		list.add(ll_shared_dding);

		String btns = shareBean.getBtns();
		if(StringUtils.isNotEmpty(btns)){
			// Each character is one digit and all digits are summed, e.g. "1101" gives {1,1,0,1}
			// and a count of 3; a fifth digit still adds to the count but controls no button.
			int[] intArray = new int[btns.length()];
			for(int i = 0; i < intArray.length;i++){
				intArray[i] = Integer.valueOf(btns.substring(i,i+1));
				fiveItemCount += intArray[i];
			}

			for(int i = 0; i < intArray.length;i++){
				if(i < list.size()){
					setButtonVisibility(list.get(i), intArray[i]);
				}
			}
		}
		
		// More than two targets use the full width, and two or fewer get 50dp side padding; an
		// empty btns leaves the count at 0 and takes the narrow branch without changing any
		// visibility.
		if(fiveItemCount > 2){
			ll_choiceView.setPadding(0, CommonUtils.dpToPxInt(mContext,15), 0, CommonUtils.dpToPxInt(mContext,15));
		}else{
			ll_choiceView.setPadding(CommonUtils.dpToPxInt(mContext,50), CommonUtils.dpToPxInt(mContext,15), CommonUtils.dpToPxInt(mContext,50), CommonUtils.dpToPxInt(mContext,15));
		}

		// With a single share target, skip the sheet. Only the button whose digit is 1 gets
		// performClick.
		if(fiveItemCount == 1){
			//只有一个分享 直接分享
			int single = btns.indexOf('1');
			// For example "0001" clicks DingTalk, while "00001" counts one target at the fifth
			// position, which has no list entry, so nothing is clicked.
			if(single >= 0 && single < list.size()){
				list.get(single).performClick();
			}
		}
	}

	/**
	 * Any status other than 1 hides the view and removes its listener, so a digit like 2 both
	 * hides a button and adds 2 to the count.
	 */
	private void setButtonVisibility(View v,int status){
		if(v == null){
			return;
		}
		if(status == 1){
			v.setVisibility(View.VISIBLE);
			v.setOnClickListener(this);
		}else{
			v.setVisibility(View.GONE);
			v.setOnClickListener(null);
		}
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.v_empty:
		case R.id.shared_cancel:
			//点击取消就直接退了
			finish();
			break;
		// When WeChat is not installed, the sheet stays open after the notice.
		case R.id.ll_shared_weixinfriend:
			//分享到微信好友
			if(wxapi.isWXAppInstalled()){//已安装
				Intent intent3 = new Intent();
				intent3.setClass(ShareToChoiceActivity.this, WXEntryActivity.class);
				intent3.putExtra("wxIntent", WXEntryActivity.WX_SHARE);//wxIntent传2表示分享
				intent3.putExtra("wxShare", WXEntryActivity.WX_SHARE_TO_FRIEND);//wxShare 0表示分享给微信好友，1表示朋友圈
				// The generic bean is converted so WXEntryActivity receives the default mini
				// program id, path and type alongside the page fields.
				intent3.putExtra("shareactivity", new WxShareBean(shareBean));
				startActivity(intent3);
				ShareToChoiceActivity.this.finish();
			}else{
				MyApplication.reportEvent("请安装微信应用");
			} 
			break;
		case R.id.ll_shared_weixinquan:
			//分享到微信朋友圈
			if(wxapi.isWXAppInstalled()){//已安装
				Intent intent4 = new Intent();
				intent4.setClass(ShareToChoiceActivity.this, WXEntryActivity.class);
				intent4.putExtra("wxIntent", WXEntryActivity.WX_SHARE);//wxIntent传2表示分享
				intent4.putExtra("wxShare", WXEntryActivity.WX_SHARE_TO_QUAN);//wxShare传1表示分享到朋友圈
				intent4.putExtra("shareactivity", new WxShareBean(shareBean));
				startActivity(intent4);
				ShareToChoiceActivity.this.finish();
			}else{
				MyApplication.reportEvent("请安装微信应用");
			}
			break;
		case R.id.ll_shared_qqzone:
			//分享到QQ
			Intent qqIntent = new Intent();
			qqIntent.setClass(ShareToChoiceActivity.this, ShareToQqActivity.class);
			qqIntent.putExtra("shareactivity", shareBean);
			startActivity(qqIntent);
			finish();
			break;
		case R.id.ll_shared_dding:
			//分享到DINGDING
			try{
				shareToDingTalk();
			}catch (Exception e){
				e.printStackTrace();
			}
			break;
		case R.id.ll_shared_copy:
			copyShareUrl();
			break;
		}
	}
	
	private void shareToDingTalk(){
		if(null == iddShareApi){
			iddShareApi = DDShareApiFactory.createDDShareApi(this,
					"YOUR_DINGTALK_APP_ID", false);
		}
		if(shareBean == null){
			finish();
			return;
		}
		boolean isDingAppInstalled = iddShareApi.isDDAppInstalled();
		boolean isDDSupportAPI = iddShareApi.isDDSupportAPI();
		if(!isDingAppInstalled){
			MyApplication.reportEvent("未安装钉钉");
			return;
		}
		if(!isDDSupportAPI){
			MyApplication.reportEvent("当前钉钉版本不支持此分享");
			return;
		}

		//初始化一个DDWebpageMessage，填写url
		DDWebpageMessage webMessage = new DDWebpageMessage();
		webMessage.mUrl = shareBean.getShareurl();

		DDMediaMessage message = new DDMediaMessage();
		message.mMediaObject = webMessage;
		message.mTitle = shareBean.getTitle();
		message.mContent = shareBean.getContent();
		message.mThumbUrl = shareBean.imageurl;

		SendMessageToDD.Req req = new SendMessageToDD.Req();
		req.mMediaMessage = message;
		//调用api接口，发送数据到钉钉
		iddShareApi.sendReq(req);
		finish();
	}
	private void copyShareUrl() {
		if(shareBean == null){
			finish();
			return;
		}
		StringUtils.copyToClipboard(this, shareBean.getShareurl());
		finish();
	}
}
