/*
 * Shares a title, text, logo image and link to Weibo for the activity passed in as a ShareBean
 * extra, and reports successful shares through LotteryServer. initData reads the bean, shows a
 * progress dialog and sets up the share API. When both of the API's a() and b() checks pass, it
 * sends a request whose shape depends on the c() value. The result comes back as a new intent:
 * onNewIntent sets ishaveresult and hands the intent to the API, which then calls a(d) on this
 * activity. onResume uses isfirst and ishaveresult to close the screen when the user returns
 * without a result.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.coach.festicity.server.LotteryServer;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.a.d;
import com.sina.weibo.sdk.api.a.f;
import com.sina.weibo.sdk.api.a.g;
import com.sina.weibo.sdk.api.a.h;
import com.sina.weibo.sdk.api.a.j;
import com.sina.weibo.sdk.api.a.n;
import com.ta.annotation.TAInject;

/**
 * 微博分享
 * 
 */

public class ShareToWeiboActivity extends BaseTranslucentActivity implements
		f.a_2 {
	@TAInject
	private Button share_toweibo;
	private g weiboShareAPI;
	/**
	 * Starts as ApiConfig.shareUrl and is replaced in initData only when the incoming bean carries
	 * a non-null share URL.
	 */
	private String shareUrl = ApiConfig.shareUrl;
	private Bitmap shareImg;
	private String title;
	private String content;
	private int isfirst = 0;
	/**
	 * Set only in onNewIntent; once true, onResume no longer finishes the activity.
	 */
	private boolean ishaveresult = false;
	private ShareBean shareBean;
	private ProgressDialog progressDialog;
	private LotteryServer lotteryServer;// 统计分享数量

	@Override
	public void initData(Bundle savedInstanceState) {
	    setContentView(R.layout.sharetoweibo);
	    lotteryServer =  new LotteryServer();
        progressDialog = new ProgressDialog(this,lotteryServer);
        // Stays visible until shareMultiMessage or shareWebpage dismisses it just before the
        // request is sent.
        progressDialog.show();
        
		// If the "shareactivity" extra is absent, an empty ShareBean takes its place so the
		// getters below still have an object to read.
		shareBean = (ShareBean) getIntent().getSerializableExtra("shareactivity");
		if (shareBean == null) {
			shareBean = new ShareBean();
		}
		title = shareBean.getTitle();
		
		content = shareBean.getContent();
		if (shareBean.getShareurl() != null) {
			shareUrl = shareBean.getShareurl();
		}
		// This single decoded logo bitmap is used by both createImageObject and
		// createWebpageObject.
		shareImg = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);

		// 初始化微博的分享SDK接口
		weiboShareAPI = n.a(this, "YOUR_WEIBO_APP_KEY");
		weiboShareAPI.d();
        								
		try {
			// Sharing goes ahead only when both a() and b() return true; otherwise the install
			// prompt is shown and the screen closes, and any exception thrown here also closes it.
			if (weiboShareAPI.a() && weiboShareAPI.b()) {
					shareToWeibo();
			} else {
				MyApplication.showToast("请先安装最新的新浪微博客户端");
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}

	}

	@Override
	public void setListenerAction(View v) {
		// A click on share_toweibo only shows the install prompt, and only when either API check
		// fails.
		int id = v.getId();
		switch (id) {
		case (R.id.share_toweibo):
			if (!weiboShareAPI.a() || !weiboShareAPI.b() ) {
				MyApplication.showToast("请先安装最新的新浪微博客户端");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 当 Activity 已被实例化时调用，也就是该Activity 没有被销毁，只是被唤醒。
	 **/
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.ishaveresult = true;
		// 标记已收到分享结果，否则 onResume() 会直接 finish() 掉 activity，接收不到回调的数据
		weiboShareAPI.a(intent, this);
	}

	/**
	 * Called by the share API from the a(intent, this) call in onNewIntent, and every branch
	 * finishes the activity. On code 0, the share is counted with the bean's activity code only
	 * when its statistics flag equals "1".
	 */
	@Override
	public void a(d baseResp) {
		switch (baseResp.b) {
		case 0:// 成功
			MyApplication.showToast("分享成功");
			if (shareBean!=null&&"1".equals(shareBean.getStatistics())) {
			    lotteryServer.countShare(shareBean.getActivecode());
            }
			finish();
			break;
		case 1:// 取消
			MyApplication.showToast("分享被取消");
			finish();
			break;
		case 2:// 失败
			MyApplication.showToast("分享失败");
			finish();
			break;
		default:
			finish();
		}
	}

	/**
	 * 根据微博客户端支持的 API 版本选择分享方式
	 */
	private void shareToWeibo() {
		// For example, a value of 10351 or more sends text, image and webpage together, while
		// 10350 or below sends only the webpage object.
		int currentVersion = weiboShareAPI.c();
		if (currentVersion >= 10351) {
			shareMultiMessage();
		} else {
			shareWebpage();
		}
	}

	/**
	 * 分享文字、图片和网页到微博
	 */
	private void shareMultiMessage() {
		// 1. 初始化微博的分享消息
		com.sina.weibo.sdk.api.b weiboMessage = new com.sina.weibo.sdk.api.b();
		weiboMessage.a = createTextObject();
		weiboMessage.b = createImageObject();
		weiboMessage.c = createWebpageObject();

		// 2. 初始化从第三方到微博的消息请求
		j request = new j();
		request.a = String.valueOf(System.currentTimeMillis());
		request.b = weiboMessage;
		// 3. 发送请求消息到微博，唤起微博分享页
		// 应答结果在 onNewIntent(intent) 中返回
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		weiboShareAPI.a(request);
	}

	/**
	 * 通过web页面分享内容到微博
	 */
	private void shareWebpage() {
		com.sina.weibo.sdk.api.a_2 webpage = new com.sina.weibo.sdk.api.a_2();
		webpage.a = createWebpageObject();

		h request = new h();
		request.a = String.valueOf(System.currentTimeMillis());
		request.b = webpage;

		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		weiboShareAPI.a(request);
	}

	private WebpageObject createWebpageObject() {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.c = com.sina.weibo.sdk.d.f.a();
		mediaObject.d = "";
		mediaObject.e = "";
		mediaObject.a(shareImg);
		//web 网页地址
		mediaObject.a = shareUrl;
		mediaObject.g = "";
		return mediaObject;
	}

	private TextObject createTextObject() {
		TextObject textObject = new TextObject();
		// The title and content are joined with one space, so title "A" and content "B" give the
		// text "A B".
		textObject.g = title+" "+content;
		return textObject;
	}

	private ImageObject createImageObject() {
		ImageObject imageObject = new ImageObject();
		imageObject.b(shareImg);
		return imageObject;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Example: on launch, isfirst is 0 and the screen stays open, then isfirst becomes 1. If
		// the user comes back from Weibo without onNewIntent having run, the next resume sees 1
		// and no result, so the activity finishes. If onNewIntent ran first, the result flag keeps
		// it open for the callback.
		if (isfirst > 0&&!ishaveresult) {
			finish();
		}
		isfirst++;
	}
}
