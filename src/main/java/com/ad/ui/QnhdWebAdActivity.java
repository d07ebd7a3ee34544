/*
 * Loads a fixed ad list page in a WebView inside a translucent activity and shows an error overlay
 * when loading fails. onCreateFinish inflates the layout, looks up the WebView and error views,
 * then calls loadURL. loadURL turns on JavaScript and DOM storage, attaches a chrome client and a
 * view client, and sends the request with extra HTTP headers describing the ad slot and the
 * device. Title and error callbacks lead to loadError, which shows the overlay and routes its
 * close button to setListenerAction. Back presses step through the WebView history before the
 * activity finishes, and onDestroy destroys the WebView.
 */
package com.ad.ui;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;

import com.ad.util.MobileInfoUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class QnhdWebAdActivity extends BaseTranslucentActivity {
    private WebView mWebView;
    private View v_web_error;
    private View vCloseError;
    /**
     * Starts empty as the first title-bar text. It is replaced by the page's own title once one
     * arrives, but only while the title bar is visible.
     */
    private String title = "";
    /**
     * Address that onCreateFinish loads. loadURL's parameter of the same name hides this field
     * inside that method.
     */
    private String url = "http://ads.example/list.html";

    /**
     * Handles only the overlay's close button, which loadError registers. Clicks from any other
     * view id are ignored.
     */
    @Override public void setListenerAction(View v){
        if(v.getId() == R.id.iv_close_error){
            finish();
        }
    }

    @Override public void onCreateFinish(Bundle saveBundle){
        setTitle(title, R.drawable.ic_web_close, 0);
        setContentView(R.layout.layout_qlwebad);
        mWebView = (WebView) findViewById(R.id.webview_ad);
        v_web_error = findViewById(R.id.v_web_error);
        vCloseError = findViewById(R.id.iv_close_error);
        // The views must be found before this call, because loadURL and its callbacks use mWebView
        // and the error views.
        loadURL(url);
    }

    /**
     * Both the title callback and the error callback call this, so it can run several times for
     * one page. Each call shows the overlay again and registers the same listener again.
     */
    protected void loadError(){
        if(v_web_error != null) {
            v_web_error.setVisibility(View.VISIBLE);
            vCloseError.setOnClickListener(this);
        }
    }

    protected void loadURL(String url){
        // Remote debugging of the page is on only when the app's debuggable flag bit is set, so
        // release builds have it off.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mWebView.getSettings().setJavaScriptEnabled(true);//允许JS执行
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);

        // Page scripts reach this object as window.java_obj, and the script injected in
        // onPageFinished depends on that exact name.
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override public void onReceivedTitle(WebView view, String title){
                super.onReceivedTitle(view, title);
                // A page title replaces the bar text only while the title bar is shown.
                if(baseTitleView.getVisibility() == View.VISIBLE)
                    setTitle(title);
                // Checks the title for a literal status code, for "error" in any case, or for the
                // Chinese "page cannot be opened" text. For example, a server 404 page titled
                // "404" shows the overlay over the loaded page.
                if("404".equals(title) || "500".equals(title) || "504".equals(title) || "error".equalsIgnoreCase(title)
                        || "网页无法打开".equalsIgnoreCase(title)) {
                    loadError();
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override public void onPageFinished(WebView view, String url){
                // 把页面 HTML 交给 java_obj.getSource
                view.loadUrl("javascript:window.java_obj.getSource('<head>'+" + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");

                super.onPageFinished(view, url);
            }

            @Override public void onPageStarted(WebView view, String url, Bitmap favicon){
                super.onPageStarted(view, url, favicon);
            }

            @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error){
                super.onReceivedError(view, request, error);
            }

            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request){
                return false;
            }

            @Override public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse){
                super.onReceivedHttpError(view, request, errorResponse);
            }

            // Cancelling stops any page with a certificate error from loading. This path does not
            // show the error overlay.
            @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
                handler.cancel();
            }

            /**
             * 网页加载错误时调用
             */
            @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
                // A failed load in this legacy callback shows the overlay after the default
                // handling.
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadError();
            }

            // Returning null lets every request go to the network unchanged.
            @Override @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request){

                return null;
            }
        });
        // These headers go only with this loadUrl call. Navigations the page makes later do not
        // carry them.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        // Each call to loadURL creates a new random request id.
        extraHeaders.put("id", UUID.randomUUID().toString());
        extraHeaders.put("imp", "[{\"id\":\"YOUR_AD_SLOT_ID\"}]");
        extraHeaders.put("mediaId", "YOUR_MEDIA_ID");
        extraHeaders.put("deviceId", MobileInfoUtil.getDeviceId(mContext));
        extraHeaders.put("ip", MobileInfoUtil.getPublicIp());
        extraHeaders.put("channelId", "52");
        extraHeaders.put("os", "0"); // android-0
        extraHeaders.put("carrier", "0");//设备运营商固定值0
        extraHeaders.put("connectionType", "0");//网络类型固定值0
        // The user agent is read from the WebView's current settings, so the header matches what
        // the WebView sends.
        extraHeaders.put("ua", mWebView.getSettings().getUserAgentString());
        mWebView.loadUrl(url, extraHeaders);

    }

    final class InJavaScriptLocalObj {
        @JavascriptInterface public void getSource(String html){
        }
    }

    @Override protected void titleLeftonClick(TextView tv){
        onBackPressed();
    }

    @Override protected void titleSecondLeftonClick(TextView tv){finish();}

    /**
     * When there is history, going back also shows the second-left title button so the user can
     * close at once through titleSecondLeftonClick. With no history, the activity finishes.
     */
    @Override public void onBackPressed(){
        if(mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            if(base_btn_secondLeft != null) base_btn_secondLeft.setVisibility(View.VISIBLE);
        } else finish();
    }

    /**
     * The WebView is destroyed before the superclass teardown and set to null, so onBackPressed's
     * null check still works afterwards.
     */
    @Override protected void onDestroy(){
        if(mWebView != null){
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
