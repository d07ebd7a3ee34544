/*
 * Runs a WeChat login, a share (to a chat, the timeline, or as a mini-program card) or a
 * mini-program launch, and receives WeChat's result in the same translucent, tap-to-close
 * activity. The entry point reads the requested flow from the launching intent and sends the
 * matching SDK request. It saves the flow type in app config so that onResp, which arrives through
 * a later intent, can tell which result it is handling. Shares first download a thumbnail on a
 * background executor and pass the bytes back through a main-thread Handler. onResume closes the
 * page when the user returns without a result.
 */
package cn.ralledor.phone.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.BackgroundExecutor;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.festicity.bean.WxShareBean;
import cn.ralledor.phone.wxapi.bean.WXLoginCallBack;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config.ApiEndpoints;

import app.share.UrlDownloader;
import app.share.WxShareUtils;

public class WXEntryActivity extends BaseTranslucentActivity implements
        IWXAPIEventHandler {
    /**
     * This API instance is static, so it is created and registered once and then reused by every
     * later instance of this activity. That includes the one that receives WeChat's callback
     * intent in onNewIntent.
     */
    private static IWXAPI wxapi;
    /**
     * This counts onResume calls since initData2 reset it. The first resume is the initial display
     * and later ones mean the user came back.
     */
    private int showCount;

    public static final int WX_NONE = 0;
    public static final int WX_LOGIN = 1;
    public static final int WX_SHARE = 2;
    public static final int WX_PAY = 3;
    /**
     * This holds the flow type, either from the launching intent or, in onResp, read back from
     * config.
     */
    private int wxIntent = 0;

    public static final String KEY_WX_INTENT = "wxIntent";
    private static final int DO_SHARE = 188;
    public static final String KEY_WX_SHARE = "wxShare";
    /**
     * 微信 分享的类别 0分享朋友 1分享朋友圈 2微信小程序
     */
    private int weixinShare;

    /**
     * The callback is static so that a callback set before launch reaches whichever instance
     * receives the response. Each login and mini-program result is delivered through it.
     */
    private static WXLoginCallBack loginCallBack;

    private WxShareBean wxShareBean;

    /**
     * This is the WeChat scene chosen for a webpage share, set just before shareWebpage is called.
     */
    private int sso = -1;

    // 0分享朋友 1分享朋友圈 2微信小程序
    public static final int WX_SHARE_TO_FRIEND = 0, WX_SHARE_TO_QUAN = 1,
            WX_SHARE_TO_FRIEND_MINI = 2;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case DO_SHARE:
                    byte[] resultPicture = (byte[]) msg.obj;
                    if (weixinShare == WX_SHARE_TO_FRIEND) {
                        sso = SendMessageToWX.Req.WXSceneSession;
                        shareWebpage(resultPicture, sso);
                    } else if (WXEntryActivity.WX_SHARE_TO_QUAN == weixinShare) {
                        sso = SendMessageToWX.Req.WXSceneTimeline;
                        shareWebpage(resultPicture, sso);
                    } else if (WXEntryActivity.WX_SHARE_TO_FRIEND_MINI == weixinShare) {
                        shareMiniProgram(resultPicture);
                    }

                    break;
            }
        }
        ;
    };

    /**
     * Without thumbnail bytes the mini-program share is abandoned and the page closes. A card is
     * always sent to the chat scene, whatever weixinShare says.
     */
    private void shareMiniProgram(byte[] resultPicture) {


        if (resultPicture == null) {
            MyApplication.reportEvent("分享失败：获取图片失败");
            finish();
            return;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();

        miniProgram.miniprogramType = wxShareBean.miniprogramType;// 正式版:0，测试版:1，体验版:2
        if (wxShareBean != null) {
            miniProgram.userName = wxShareBean.miniusername;// 小程序原始id
            miniProgram.path = wxShareBean.minipath;// 小程序页面路径
            // 添加web页面路径
            miniProgram.webpageUrl = wxShareBean.getShareurl();
        }
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        if (wxShareBean != null) {
            msg.title = StringUtils.isEmpty(wxShareBean.getTitle()) ? wxShareBean.getContent()
                    : wxShareBean.getTitle();// 小程序消息title
            msg.description = wxShareBean.getContent();// 小程序消息desc
        }

        msg.thumbData = resultPicture;// 小程序消息封面图片
        LogUtils.logDebug("miniProgramShare", "图片流大小：" + msg.thumbData.length);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;// 会话
        try {
            boolean success = wxapi.sendReq(req);
            LogUtils.logDebug("miniProgramShare", "分享结果：" + success);
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.reportEvent("分享出现异常");
            finish();
        }
    }


    public static void setLoginCallBack(WXLoginCallBack wxLoginCallBack) {
        loginCallBack = wxLoginCallBack;
    }

    /**
     * This is set as soon as onResp runs, and onResume checks it to decide whether to close the
     * page.
     */
    private boolean isHaveResult = false;

    @Override
    public void initData2(Bundle bundle) {
        showCount = 0;
        setContentView(R.layout.common_bg_layout);
        setTitle(null);
        setBackgroundColorRes(R.color.lucency);
        // Tapping anywhere on the transparent background closes the activity.
        baseContentView.setOnClickListener(this::finishOnClick);

        Intent intent = getIntent();
        wxIntent = intent.getIntExtra(KEY_WX_INTENT, WX_NONE);
        switch2(intent, wxIntent);

    }

    /**
     * Each active flow checks that WeChat is installed, closing the page if it is not. It then
     * writes the flow type to config before sending the request, because onResp reads the type
     * from config and not from this field.
     */
    private void switch2(Intent intent, int wxIntent) {
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
            wxapi.registerApp("YOUR_WX_APP_ID");
        }

        switch (wxIntent) {
            case WX_LOGIN:
                if (!WxShareUtils.isWxInstalled(mContext, true)) {
                    finish();
                    return;
                }

                MyApplication.getConfig().setInt(WXEntryActivity.KEY_WX_INTENT,
                        wxIntent);
                LogUtils.logDebug("debug", "微信登录执行了");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo";
                wxapi.sendReq(req);
                break;
            case WX_SHARE:

                if (!WxShareUtils.isWxInstalled(mContext, true)) {
                    finish();
                    return;
                }
                MyApplication.getConfig().setInt(WXEntryActivity.KEY_WX_INTENT,
                        wxIntent);

                weixinShare = intent.getIntExtra(KEY_WX_SHARE, WX_SHARE_TO_FRIEND);
                // 下载图片并分享
                loadThumbAndShare();
                break;
            case WX_PAY: //微信小程序
                if (!WxShareUtils.isWxInstalled(mContext, true)) {
                    finish();
                    return;
                }
                MyApplication.getConfig().setInt(WXEntryActivity.KEY_WX_INTENT,
                        wxIntent);
                WXLaunchMiniProgram.Req req1 = new WXLaunchMiniProgram.Req();
                req1.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                // The mini-program page path comes from the extra keyed "3", the string form of
                // WX_PAY.
                req1.path = intent.getStringExtra(String.valueOf(WX_PAY)); // 拉起小程序页面的可带参路径
                req1.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                wxapi.sendReq(req1);
                break;

            // A launch without a flow extra is treated as WeChat delivering a result. handleIntent
            // dispatches it to onReq or onResp.
            case WX_NONE:
            default:
                setIntent(intent);
                wxapi.handleIntent(intent, this);
                break;
        }
    }

    /**
     * Share content comes from the "shareactivity" extra, and an empty bean replaces it if it is
     * missing or unreadable. The logo URL is the default image unless the bean has a non-empty
     * imageurl. An empty URL posts DO_SHARE with null at once. Otherwise the bytes are downloaded
     * off the main thread.
     */
    private void loadThumbAndShare() {
        // 读取分享内容
        try {
            wxShareBean = (WxShareBean) getIntent().getSerializableExtra("shareactivity");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (wxShareBean == null) {
            wxShareBean = new WxShareBean();
        }
        String imgUrl = ApiEndpoints.baseUrl + ApiEndpoints.logoPath;

        if (StringUtils.isNotEmpty(wxShareBean.imageurl)) {
            imgUrl = StringUtils.normalize(wxShareBean.imageurl);
        }

        if (TextUtils.isEmpty(imgUrl)) {
            Message msg = Message.obtain();
            msg.obj = null;
            msg.what = DO_SHARE;
            handler.sendMessage(msg);
            return;
        }

        // 开启线程下载网络图片
        final String finalUrl = imgUrl;
        BackgroundExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                byte[] result = null;
                try {
                    result = UrlDownloader.downloadBytes(finalUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 通知前台下载完毕
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = DO_SHARE;
                // The message is posted even when the download threw, so the handler always runs
                // and decides what to do with a null thumbnail.
                handler.sendMessage(msg);
            }
        });
    }

    private void finishOnClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxapi.handleIntent(intent, this);

    }

    @Override
    public void onReq(BaseReq req) {
        LogUtils.logDebug("WXEntryActivity", "onReq:" + req.transaction);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp == null) {
            MyApplication.reportEvent("微信授权异常请重试");
            finish();
            return;
        }

        // The flow type is recovered from config. This instance may not have been started with the
        // flow extra, so the field cannot be relied on here.
        wxIntent = MyApplication.getConfig().getInt(WXEntryActivity.KEY_WX_INTENT, WX_NONE);
        LogUtils.logDebug("WXEntryActivity", "onResp:" + resp.errCode);
        isHaveResult = true;
        switch (wxIntent) {
            case WX_LOGIN:
                LogUtils.logDebug("debug", "微信登录onResp");
                String code = null;
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:// 登录失败
                        MyApplication.reportEvent("登录失败");
                        if (loginCallBack != null) {
                            loginCallBack.loginFail();
                        }
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:// 取消登录
                        MyApplication.reportEvent("取消登录");
                        if (loginCallBack != null) {
                            loginCallBack.loginCancel();
                        }
                        finish();
                        break;
                    // If the response is not a SendAuth.Resp, code stays null and loginSuccess
                    // still receives that null.
                    case BaseResp.ErrCode.ERR_OK:// 成功
                        try {
                            code = ((SendAuth.Resp) resp).code;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (loginCallBack != null) {
                            loginCallBack.loginSuccess(code);
                        }
                        finish();
                        break;
                    default:
                        MyApplication.reportEvent("登录失败!"); // 未知结果也属于登录失败
                        if (loginCallBack != null) {
                            loginCallBack.loginFail();
                        }
                        finish();
                        break;
                }
                break;
            case WX_SHARE:
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        MyApplication.reportEvent("分享被取消");
                        finish();
                        break;
                    default:
                        MyApplication.reportEvent("分享失败");
                        finish();
                        break;
                }
                break;
            case WX_PAY:
                // The stored WX_PAY flow means the response is taken to be a mini-program launch
                // result, and its extMsg is passed to loginSuccess on success.
                WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
                String extraData = launchMiniProResp.extMsg; // 小程序返回的数据
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        if (loginCallBack != null) {
                            loginCallBack.loginSuccess(extraData);
                        }
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        finish();
                        break;

                    default:
                        finish();
                        break;
                }
                break;
            case WX_NONE:
            default:
                finish();
                break;
        }

    }

    /**
     * The delayed close from onResume may fire after onResp has already finished the page, so it
     * finishes only if the page is still alive.
     */
    private void finishIfAlive() {
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    /**
     * A null tag sends the share without a thumbnail, and a null bean leaves the URL, title and
     * description unset. The sso value picks the scene, such as chat or timeline. The transaction
     * id is the current time in milliseconds.
     */
    public void shareWebpage(byte[] tag, int sso) {
        WXWebpageObject webpage = new WXWebpageObject();
        if (wxShareBean != null) {
            webpage.webpageUrl = wxShareBean.getShareurl();
        }
        WXMediaMessage mediaMessage = new WXMediaMessage(webpage);
        if (wxShareBean != null) {
            mediaMessage.title = wxShareBean.getTitle();
            mediaMessage.description = wxShareBean.getContent();
        }

        if (tag != null) {
            mediaMessage.thumbData = tag;
        }
        SendMessageToWX.Req r = new SendMessageToWX.Req();
        r.transaction = System.currentTimeMillis() + "";
        r.message = mediaMessage;
        r.scene = sso;
        wxapi.sendReq(r);
    }

    @Override
    public void setListenerAction(View root) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        ++showCount;
        if (!isHaveResult && showCount >= 2) {
            // 再次回到前台仍未收到微信结果，延迟关闭页面
            new Handler(Looper.myLooper()).postDelayed(this::finishIfAlive, 200);
        }

    }
}
