/*
 * Shows the taxi H5 site in a WebView and bridges page script to native code. initData2 builds the
 * WebView first. loadInitialPage then either loads a URL passed in the intent straight away, or
 * picks the site host for the current backend and loads the default page. That default path first
 * ensures a login and then waits for auth data. Page script reaches the methods exposed under
 * JsCallWindowTool.JsCallNativeTag; some of them act only while the shown page is on the site
 * host, and replies go back as javascript: URLs built by callJs. onActivityResult finishes the
 * login, reload, data handoff, payment and file-picking flows started here.
 */
package cn.ralledor.phone.taxi.gaode;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.tool.JsCallWindowTool;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.ad.util.MobileInfoUtil;

import app.config.ApiEndpoints;

import java.util.Map;

import alipay.AliPayHelper;
import alipay.PayResult;

import app.misc.ActivityStackManager;
import app.misc.UrlSkipTool;

import org.json.JSONException;
import org.json.JSONObject;

import session.SessionStore;

/**
 * 高德快车UI, 这里直接用跳转链接的方式去使用js代码，需要暴露方法给js使用js通信问题
 */
public class GaodeDcWebActivity extends BaseTranslucentActivity {
    /**
     * Tag for every LogUtils.logError call in this class, including JS callback names and
     * payloads.
     */
    public static final String LOG_TAG = "gaodelog";
    // 传递参数, 例如显示标题等, 这里不校验参数内容
    public static final String FLAG_WEBTITLE_STYLE = "titlestyle";
    // 跳转后是否重新reload界面，即onActivityResult中是否执行mWebView.reload();
    public static final int MSG_SKIP_RESULT_RELOAD = 0x1F5;
    //	h5进入该界面选择一个对象，然后返回到h5，这里在返回时调用
//	setContentObject(obj)方法传给h5
    public static final int MSG_SKIP_RESULT_SETDATA = 0x1F6;
    /**
     * Extra key read from a MSG_SKIP_RESULT_SETDATA result; its value is wrapped in single quotes
     * and passed to the page's setContentObject.
     */
    public static final String FLAG_RESULT_SETDATA = "setjsdata";
    protected FrameLayout ll_parent;
    /**
     * Created in code by initWebView, not inflated; onDestroy destroys it and sets it to null,
     * which is why most methods check for null.
     */
    protected WebView mWebView;
    protected String webTitleStyle;
    /**
     * Page to load; when the intent gives none, loadInitialPage sets it to the site base plus the
     * default path, and loadAuthData loads it once auth data arrives.
     */
    String urlString;
    String title;
    protected boolean hasLoadedErr;
    /**
     * How many activities goBackOrFinish closes through ActivityStackManager; 0 means only this
     * one finishes.
     */
    public int backStackCount = 0;
    private ProgressBar index_progressBar;
    private View vCloseError;
    private View v_web_error;
    /**
     * Callback name from the latest getAuthData call; the posted lambda reads this field when it
     * runs, not when the call arrived.
     */
    private String getAuthDataCallBack = null;
    /**
     * Auth data from AuthDataRequest; null until loadAuthData succeeds, and getAuthData sends
     * whatever it holds at that moment.
     */
    private String mAuthData;
    /**
     * Callback name from tradePay that mPayHandler replies to; null until tradePay is called.
     */
    String tradePayCb = null;
    /**
     * The one pending file chooser callback; onShowFileChooser answers any earlier one with null
     * before replacing it.
     */
    private ValueCallback mUploadMessage;
    private final static int FILECHOOSER_RESULTCODE = 10000;
    /**
     * Request code whose result forwards the payResult extra, or the fixed cancel string, to the
     * page's appPayResult.
     */
    public static final int SKIP_APP_PAY = 0x259;

    /**
     * Builds an intent for a new instance of this screen; urlString and title are the extras
     * loadInitialPage reads back, and openWindow uses it for pushWindow.
     */
    public static Intent createIntent(Context context, String url, String title){
        Intent intent = new Intent(context, GaodeDcWebActivity.class);
        intent.putExtra("urlString", url);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * Blocks schemes that UrlSkipTool rejects and hands other non-http schemes to the system.
     * http(s) links load in the WebView. HTTP auth requests and TLS errors are cancelled.
     */
    public class GaodeWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            // An error with an empty failing URL, or one containing sendIntent, is ignored; any
            // other error goes to onPageLoadError.
            if (StringUtils.isNotEmpty(s1) && !s1.contains("sendIntent")) {
                onPageLoadError();
            }
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String s, String s1) {
            super.onReceivedHttpAuthRequest(webView, httpAuthHandler, s, s1);
            // Cancelling refuses the credential request, so a page behind HTTP authentication does
            // not load.
            httpAuthHandler.cancel();
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            //证书错误时不继续加载
            sslErrorHandler.cancel();
        }

        /**
         * Request-based overload; returning true means the WebView does not load the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            Uri uri = webResourceRequest.getUrl();
            // A request without a URL is consumed rather than loaded.
            if (uri == null) {
                return true;
            }
            String scheme = uri.getScheme();
            if (!UrlSkipTool.isSchemeSupported(scheme)) {
                return true;
            }
            // Any scheme not starting with http goes to the system as ACTION_VIEW. If no app can
            // handle it, only a stack trace is printed, and the URL is still consumed. An https
            // link starts with http, so it stays in the WebView.
            if (!StringUtils.nullToEmpty(scheme).startsWith("http")) {
                // 打开其他密院，比如拨打电话，短信
                try {
                    Intent callIntent = new Intent();
                    callIntent.setAction(Intent.ACTION_VIEW);
                    callIntent.setData(uri);
                    startActivity(callIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                // h5地址跳转
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        }

        /**
         * String overload; it logs and parses the URL itself, then applies the same checks as the
         * request overload.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtils.logError(LOG_TAG, "href:" + url);
            // An empty URL is consumed without loading anything.
            if (StringUtils.isEmpty(url)) {
                return true;
            }

            Uri uri = Uri.parse(url);
            if (uri == null) {
                return true;
            }
            String scheme = uri.getScheme();
            if (!UrlSkipTool.isSchemeSupported(scheme)) {
                return true;
            }
            if (!StringUtils.nullToEmpty(scheme).startsWith("http")) {
                // 打开其他密院，比如拨打电话，短信
                try {
                    Intent callIntent = new Intent();
                    callIntent.setAction(Intent.ACTION_VIEW);
                    callIntent.setData(uri);
                    startActivity(callIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                // h5地址跳转
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }
    }

    /**
     * Fetches auth data. On success it stores the data and loads urlString, so urlString must
     * already be set. On failure it reports an event and closes the screen without a transition
     * animation.
     */
    private void loadAuthData(){
        new AuthDataRequest().requestAuthData(new ResultHandler<String>() {
            @Override
            protected void handleFailMessage(String json) {
                super.handleFailMessage(json);
                MyApplication.reportEvent("获取授权信息失败");
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            protected void handleSuccessMessage(String json) {
                mAuthData = json;
                loadUrl(urlString);
            }
        });
    }

    /**
     * An intent URL loads at once with no login or auth step; an empty one switches to the default
     * site page, which needs both first.
     */
    private void loadInitialPage() {
        // Runs first so that the default URL below and isTaxiSite use the host for the current
        // backend.
        configureBaseUrl();

        hasLoadedErr = false;
        webTitleStyle = getIntent().getStringExtra(FLAG_WEBTITLE_STYLE);
        urlString = getIntent().getStringExtra("urlString");
        title = StringUtils.nullToEmpty(getIntent().getStringExtra("title"));
        // Goes to this class's String setTitle overload, so the title is applied through
        // runOnUiThread, and a title of exactly undefined is skipped.
        setTitle(title);
        if (StringUtils.isEmpty(urlString)) {
            urlString = GaodeApiConfig.baseUrl + "/kmszyl";
            // The default title applies only when the intent gave none; a null title was already
            // turned into an empty string above.
            if (StringUtils.isEmpty(title)) {
                setTitle("打车");
            }
            checkLoginAndLoad();
        } else {
            loadUrl(urlString);
        }
    }

    /**
     * Maps the app backend to a site host. The four listed development backends get the field's
     * initial host, staging gets a second host, and any other backend gets a third. The field is
     * static, so every instance shares the choice.
     */
    private void configureBaseUrl() {
        if ("https://dev1.ticketapp.example".equals(ApiEndpoints.baseUrl) ||
                "https://dev2.ticketapp.example".equals(ApiEndpoints.baseUrl) ||
                "https://dev3.ticketapp.example".equals(ApiEndpoints.baseUrl) ||
                "https://dev4.ticketapp.example".equals(ApiEndpoints.baseUrl)) {
            GaodeApiConfig.baseUrl = "https://pre-hailing.amap.com";
        } else if ("https://staging.ticketapp.example".equals(ApiEndpoints.baseUrl)) {
            GaodeApiConfig.baseUrl = "https://pre-dache.amap.com";
        } else {
            GaodeApiConfig.baseUrl = "https://dache.amap.com";
        }
    }

    /**
     * Sets the layout and adds a code-built WebView to ll_parent. It then configures the settings,
     * the JS bridge and both clients. It must run before loadInitialPage, because loadUrl finishes
     * the activity when mWebView is null.
     */
    private void initWebView() {
        setContentView(R.layout.layout_web);
        ll_parent = findViewById(R.id.ll_parent);
        index_progressBar = findViewById(R.id.progress_H5_loading);
        //错误界面
        v_web_error = findViewById(R.id.rl_web_error);
        vCloseError = findViewById(R.id.btn_web_close);
        mWebView = new WebView(mContext);
        ll_parent.addView(mWebView);

        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // The cast holds because ll_parent is a FrameLayout, so addView gave the WebView
        // FrameLayout params; another parent type would throw ClassCastException here.
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) mWebView
                .getLayoutParams();
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mWebView.setLayoutParams(linearParams);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setLayerType(View.LAYER_TYPE_NONE,null);
        mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        mWebView.requestFocus();
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        // The geolocation database path only has an effect up to API 23; later versions ignore it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            String dir = getApplicationContext().getDir("database",
                    Context.MODE_PRIVATE).getPath();
            mWebView.getSettings().setGeolocationDatabasePath(dir);
        }
        mWebView.getSettings().setGeolocationEnabled(true);
        // 不使用缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // viewport 屏幕适配
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // 解决https加载http图片失败的问题
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Exposes this activity's @JavascriptInterface methods to page script under
        // JsCallNativeTag. WebView calls them on a background thread, so each one hops to the UI
        // thread before touching views.
        mWebView.addJavascriptInterface(GaodeDcWebActivity.this, JsCallWindowTool.JsCallNativeTag);
        mWebView.setWebViewClient(new GaodeWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Grants location only to origins that isTaxiSite accepts; the final false means the
            // grant isn't retained, so each request is decided again.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // 仅高德打车页面可取定位
                callback.invoke(origin, isTaxiSite(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // Shows alert() as a dialog that only OK can close; confirming the JsResult lets the
            // page script continue.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b2 = new AlertDialog.Builder(
                        GaodeDcWebActivity.this);
                b2.setTitle("提示");
                b2.setMessage(message);
                b2.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                b2.setCancelable(false);
                b2.create().show();
                return true;
            }

            // OK confirms and Cancel cancels, which makes the page's confirm() return true or
            // false.
            @Override
            public boolean onJsConfirm(final WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(GaodeDcWebActivity.this)
                        .setTitle("确认")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.cancel();
                                    }
                                }).create().show();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                index_progressBar.setProgress(newProgress);
                //进度为0时回调加载开始
                if (newProgress <= 0){
                    onPageLoadStart();
                }
                //加载完成隐藏进度条
                if (newProgress >= 100) {
                    index_progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            // The page title replaces the bar title only while the bar is visible and its text is
            // empty. Titles that look like errors (404, 500, 504, error, or the can't-open text)
            // count as a load failure.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                try {
                    String oldTitle = base_tv_title.getText().toString();
                    if (baseTitleView.getVisibility() == View.VISIBLE && StringUtils.isEmpty(oldTitle)
                            && StringUtils.isEmpty(oldTitle)) {
                        setTitle(title);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if ("404".equals(title) || "500".equals(title) || "504".equals(title) ||
                        "error".equalsIgnoreCase(title) || "网页无法打开".equalsIgnoreCase(title)) {
                    onPageLoadError();
                }
            }

            @Override
            @SuppressLint("NewApi")
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null &&
                        fileChooserParams.getAcceptTypes().length > 0 &&
                        !"".equals(fileChooserParams.getAcceptTypes()[0])) {
                    i.setType(fileChooserParams.getAcceptTypes()[0]);
                } else {
                    i.setType("*/*");
                }
                // The picked file comes back in onActivityResult under FILECHOOSER_RESULTCODE.
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                return true;
            }
        });
    }

    /**
     * Runs a javascript: URL via loadUrl; once onDestroy has cleared mWebView, the call is
     * skipped.
     */
    private void runJavascript(String js) {
        LogUtils.logError(LOG_TAG, js);
        if (mWebView != null) {
            mWebView.loadUrl(js);
        }
    }

    private void runJavascriptQuoted(String js) {
        LogUtils.logError(LOG_TAG, js);
        mWebView.loadUrl(js);
    }

    // 需在UI线程调用
    private boolean isTrustedPage() {
        // True only when the shown page is on the site host; WebView.getUrl must be read on the UI
        // thread, hence the rule above.
        return mWebView != null && isTaxiSite(mWebView.getUrl());
    }

    // https 且与高德打车站点同一主机
    private static boolean isTaxiSite(String url) {
        // A null URL becomes an empty Uri with no scheme or host, so it fails. For example, an
        // https page whose host differs from the base only in letter case passes, and the same
        // host over plain http fails.
        Uri page = Uri.parse(StringUtils.nullToEmpty(url));
        Uri base = Uri.parse(GaodeApiConfig.baseUrl);
        return "https".equals(page.getScheme()) && page.getHost() != null
                && page.getHost().equalsIgnoreCase(base.getHost());
    }

    // 在UI线程上，仅当当前页面可信时执行
    private void runOnUiThreadIfTrusted(Runnable action) {
        // The host check runs inside the UI-thread task, so it tests the page shown when the
        // action runs. A call from another host is dropped, and the page gets no reply.
        runOnUiThread(() -> {
            if (isTrustedPage()) {
                action.run();
            }
        });
    }

    /**
     * Entry point called by the base activity; the WebView must exist before loadInitialPage loads
     * into it.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    @SuppressLint({"SdCardPath", "SetJavaScriptEnabled"})
    @Override
    public void initData2(Bundle savedInstanceState) {
        initWebView();
        loadInitialPage();
    }

    /**
     * Builds javascript:method(para) with para inserted as raw script, so callers pass JSON or
     * other valid JS; an empty para gives method(). For example, cb with {"a":1} gives
     * javascript:cb({"a":1}). Posting to the WebView lets this be called from any thread.
     */
    public void callJs(String method, String para) {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:").append(method).append("(");
        if (StringUtils.isNotEmpty(para)) {
            sb.append(para);
        }
        sb.append(")");
        if (mWebView != null) {
            final String js = sb.toString();
            mWebView.post(() -> runJavascript(js));
        }
    }

    /**
     * Like callJs but puts para inside single quotes as a string literal; for example,
     * appPayResult with cancle gives javascript:appPayResult('cancle').
     */
    public void callJsQuoted(String method, String para) {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:").append(method).append("(");
        if (StringUtils.isNotEmpty(para)) {
            sb.append("'").append(para).append("'");
        }
        sb.append(")");
        if (mWebView != null) {
            final String js = sb.toString();
            mWebView.post(() -> runJavascriptQuoted(js));
        }
    }

    /**
     * Subclass hook: returning true makes handleBack do nothing; here it always returns false.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    protected boolean isBackHandled(){
        return false;
    }

    /**
     * Both the back key and the left title button end up here. It goes back in WebView history
     * when it can and shows the second left button, which leaves directly; otherwise it leaves the
     * screen.
     */
    protected void handleBack() {
        if (!isBackHandled()) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                if (base_btn_secondLeft != null) {
                    base_btn_secondLeft.setVisibility(View.VISIBLE);
                }
            } else {
                goBackOrFinish();
            }
        }
    }

    /**
     * Opens login with request code 99 when there is no client token; onActivityResult then
     * fetches auth data on RESULT_OK or finishes on any other result.
     */
    protected void checkLoginAndLoad() {
        // 没有登录，先跳转登录
        if (SessionStore.getInstance().hasClientToken()) {
            loadAuthData();
        } else {
            Intent intent = new Intent();
            intent.setClass(mContext, UserLoginAcitivty.class);
            startIntentForResult(intent, 99);
        }
    }

    /**
     * With no WebView there is nothing to show, so the screen closes.
     */
    protected void loadUrl(String url) {
        if (mWebView != null) {
            LogUtils.logError(LOG_TAG, "loadURL:" + url);
            mWebView.loadUrl(url);
        } else {
            finish();
        }
    }

    /**
     * A count of 2, for example, asks ActivityStackManager to finish the top two activities in one
     * step.
     */
    public void goBackOrFinish() {
        if (backStackCount > 0) {
            ActivityStackManager.getInstance().finishTopActivities(backStackCount);
        } else {
            finish();
        }
    }

    /**
     * Empty hook called from onProgressChanged when progress is 0 or less; subclasses may override
     * it.
     */
    protected void onPageLoadStart(){

    }

    /**
     * Replies with a JSON object holding authData to the named JS callback, but only while the
     * page is on the site host.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getAuthData(String jsCallBack) {
        LogUtils.logError(LOG_TAG, jsCallBack);
        getAuthDataCallBack = jsCallBack;
        try {
            JSONObject para = new JSONObject();
            // If loadAuthData hasn't succeeded yet, mAuthData is null; JSONObject.put then leaves
            // the key out, so the page receives {}.
            para.put("authData", mAuthData);
            String jsPara = para.toString();
            runOnUiThreadIfTrusted(() -> callJs(getAuthDataCallBack, jsPara));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gathers device id, app version, OS version and model on the bridge thread, then replies to
     * the callback as JSON only while the page is on the site host.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getSystemInfo(String jsCallBack) {
        LogUtils.logError(LOG_TAG, jsCallBack);
        try {
            JSONObject para = new JSONObject();
            para.put("deviceId", MobileInfoUtil.getDeviceId(mContext));
            para.put("appVersion", RequestParams.getAppVersion());
            para.put("systemVersion", MobileInfoUtil.getSystemVersion());
            para.put("model", MobileInfoUtil.getSystemModel());
            final String jsPara = para.toString();
            runOnUiThreadIfTrusted(() -> callJs(jsCallBack, jsPara));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the URL in a new instance of this screen, which loads it directly without the login or
     * auth step. The call is ignored unless the current page is on the site host.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void pushWindow(String url, String title){
        LogUtils.logError(LOG_TAG, "title:" + title);
        LogUtils.logError(LOG_TAG, url);
        runOnUiThreadIfTrusted(() -> openWindow(url, title));
    }

    /**
     * Finishes this screen from page script, on the UI thread.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void popWindow(){
        LogUtils.logError(LOG_TAG, "popWindow");
        runOnUiThread(this::closeWindow);
    }

    /**
     * Called both by page script and by native code in this class; the literal string undefined is
     * skipped.
     */
    @JavascriptInterface
    public void setTitle(String title){
        if ("undefined".equals(title)) {
            return;
        }

        LogUtils.logError(LOG_TAG, title);
        runOnUiThread(() -> setTitleInternal(title));
    }

    /**
     * Calls the superclass setTitle; calling this class's String overload here would post itself
     * again without end.
     */
    private void setTitleInternal(String title){
        super.setTitle(title);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void setWindowTitle(final String title){
        runOnUiThread(() -> setWindowTitleInternal(title));
    }

    /**
     * Goes back through setTitle, so the title is posted to the UI thread once more and undefined
     * is filtered there.
     */
    private void setWindowTitleInternal(String title){
        setTitle(title);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void setClipboard(String text){
        LogUtils.logError(LOG_TAG, text);
        runOnUiThread(() -> copyToClipboard(text));
    }

    /**
     * Saves the callback for mPayHandler and starts payment on the UI thread; the outcome arrives
     * later as a message to mPayHandler.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void tradePay(String tradeCode, String callback){
        LogUtils.logError(LOG_TAG, callback + "[" + tradeCode + "]");
        tradePayCb = callback;
        runOnUiThread(() -> startPay(tradeCode));
    }

    private void closeWindow(){
        finish();
    }

    private void openWindow(String url, String title){
        mContext.startIntent(createIntent(mContext, url, title));
    }

    private void copyToClipboard(String text){
        StringUtils.copyText(mContext, text);
    }

    /**
     * Passes the trade code to AliPayHelper with mPayHandler for the result; any exception is only
     * printed, and the page then gets no payment callback.
     */
    @SuppressWarnings("deprecation")
    private void startPay(String tradeCode){
        try {
            new AliPayHelper().pay(mContext, tradeCode ,mPayHandler , 12);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendAppPayResult(String payresult){
        callJsQuoted("appPayResult", payresult);
    }

    /**
     * Each request code is checked by its own if; only the file chooser branch can return early,
     * which skips the super call.
     */
    @SuppressWarnings("all")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 99 is the login request started by checkLoginAndLoad.
        if (99 == requestCode) {
            // 登录成功标识
            if (RESULT_OK == resultCode) {
                loadAuthData();
            } else {
                MyApplication.reportEvent("登录取消");
                finish();
                overridePendingTransition(0, 0);
            }
        }
        if (MSG_SKIP_RESULT_RELOAD == requestCode) {
            if (mWebView != null)
                mWebView.reload();
        }
        if (MSG_SKIP_RESULT_SETDATA == requestCode) {
            if (RESULT_OK == resultCode && mWebView != null && data != null) {
                String setFlagVal = data.getStringExtra(FLAG_RESULT_SETDATA);
                // A null extra is concatenated as the text null, so the page receives the string
                // null.
                String runJS = "javascript:setContentObject('" + setFlagVal + "')";
                mWebView.loadUrl(runJS);
            }
        }

        if (SKIP_APP_PAY == requestCode) {
            if (RESULT_OK == resultCode && data != null) {
                sendAppPayResult(data.getStringExtra("payResult"));
            }else{
                // A non-OK result or missing data is reported as the fixed string cancle.
                sendAppPayResult("cancle");
            }
        }
        if(requestCode==FILECHOOSER_RESULTCODE){
            if (null == mUploadMessage)
                return;
            // A cancelled pick or missing data gives null, and the callback is still answered. The
            // field is then cleared, so the next chooser starts fresh.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if(result == null){
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }
            mUploadMessage.onReceiveValue(new Uri[]{result});
            mUploadMessage=null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onDestroy() {
        // Removes the WebView from the layout, blanks it and destroys it before the base
        // onDestroy. The field is then set to null, so later null-checked calls skip it.
        if (ll_parent != null) {
            ll_parent.removeAllViews();
        }
        if (mWebView != null) {
            mWebView.loadUrl("about:blank");
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onLeftButtonClick(TextView mLeftButton) {
        handleBack();
    }

    @Override
    protected void onRightButtonClick(TextView mRightButton) {
        // Calls the page's rightButtonClick function.
        mWebView.loadUrl("javascript:rightButtonClick()");
    }

    @Override
    protected void onSecondLeftButtonClick(TextView mLeftButton) {
        // Leaves the screen directly, skipping WebView history.
        goBackOrFinish();
    }

    /**
     * Empty hook reached from onReceivedError and from error-like titles; subclasses may override
     * it.
     */
    protected void onPageLoadError() {

    }

    @Override
    public void setListenerAction(View v) {
        // Tapping the error view hides it and reloads the page.
        if (v.getId() == R.id.rl_web_error) {
            v_web_error.setVisibility(View.GONE);
            if (mWebView != null)
                mWebView.reload();
        }
    }

    /**
     * Bound to the looper of the thread that constructs the activity. It expects msg.obj to be a
     * result map. The status, memo and result go as JSON to the callback saved by tradePay.
     */
    @SuppressLint("HandlerLeak")
    private Handler mPayHandler = new Handler (Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            LogUtils.logError(LOG_TAG, "payResult:" + payResult.toString());
            JSONObject out = new JSONObject();
            try{
                out.put("resultCode", payResult.getResultStatus()) ;
                out.put("errorMessage", payResult.getMemo()) ;
                out.put("resultInfo", payResult.getResult()) ;
            } catch (JSONException e){
                // A JSON error only leaves fields out; whatever was put is still sent.
                e.printStackTrace();
            }

            LogUtils.logError(LOG_TAG, tradePayCb + "[" + out.toString() + "]");
            callJs(tradePayCb, out.toString());
        }
    };
}
