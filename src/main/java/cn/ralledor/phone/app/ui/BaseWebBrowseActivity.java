package cn.ralledor.phone.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.ralledor.phone.app.bean.WebPageTask;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.tool.JsCallWindowTool;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.WebViewUtils;
import cn.ralledor.phone.app.view.ProgressDialog;

import app.config.ApiEndpoints;
import app.misc.UrlSkipTool;

/**
 * H5 页面的基类：内容区是一个 WebView，页面通过 {@link JsCallWindowTool}（"jscallwindow"）调用原生功能。
 * The WebView is ready before the page's own set-up hook runs; the page then loads its url
 * through one of the load methods. Back goes back in the page history first.
 */
public abstract class BaseWebBrowseActivity extends BaseTranslucentActivity {

    public static final String EXTRA_END_LOAD_JS = "endLoadJs";

    protected WebView mWebView;
    /** The same WebView, under the name some pages use. */
    protected WebView webView;
    /** Holds the WebView and fills the content area. */
    protected FrameLayout ll_parent;
    protected ProgressDialog mProgressDialog;
    /** Title from the "title" extra; pages without one show the page's own title. */
    protected String baseTitle;
    /** Title bar style from the "titlestyle" extra. */
    protected String webTitleStyle;
    /**
     * Pages the back button goes back at once, as set by the page (0 is one page at a time).
     */
    public int backStackCount;
    /** Minimum milliseconds between two shakes the page hears about. */
    protected long shakeInterval;

    @Override
    public void initData2(Bundle savedInstanceState) {
        webTitleStyle = getIntent().getStringExtra("titlestyle");
        initWebView();
        super.initData2(savedInstanceState);
    }

    private void initWebView() {
        ll_parent = new FrameLayout(this);
        mWebView = new WebView(this);
        webView = mWebView;
        ll_parent.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(ll_parent);
        ll_parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mProgressDialog = new ProgressDialog(this);
        WebViewUtils.setupWebView(mWebView);
        mWebView.addJavascriptInterface(new JsCallWindowTool(this, mWebView, mProgressDialog),
                JsCallWindowTool.JsCallNativeTag);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    return false;
                }
                handleWebAction(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                onPageLoadStart();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onWebPageFinished();
                runAjaxJsIfEnabled();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    showErrorView();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's title shows only where no title was given.
                if (TextUtils.isEmpty(baseTitle) && base_tv_title != null && title != null
                        && !title.startsWith("http")) {
                    base_tv_title.setText(title);
                }
            }
        });
    }

    // Pages that set themselves up without arguments override init or initView.

    @Override
    protected void setUpContentView() {
        init();
    }

    protected void init() {
        initView();
    }

    protected void initView() {
    }

    // ////////////////////////// 加载页面 //////////////////////////

    /**
     * Loads the url as it is. Pages override one of the load methods to add their own parameters.
     */
    protected void loadPage(String url) {
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    protected void loadUrl(String url) {
        loadPage(url);
    }

    protected void loadWebUrl(String url) {
        loadPage(url);
    }

    protected void loadWebPage(String url) {
        loadPage(url);
    }

    protected void loadPayUrl(String url) {
        loadPage(url);
    }

    protected void loadPayPage(String url) {
        loadPage(url);
    }

    protected void loadUrlWithParams(String url) {
        loadPage(url);
    }

    protected void loadPageWithParams(String url) {
        loadPage(url);
    }

    /**
     * A path such as "public/www/a.html" is made absolute on the API host; full urls stay.
     */
    protected String resolveUrl(String url) {
        String u = StringUtils.trim(url);
        if (u.startsWith("http://") || u.startsWith("https://") || u.startsWith("file:") || u.isEmpty()) {
            return u;
        }
        String base = ApiEndpoints.baseUrl;
        if (base.endsWith("/") && u.startsWith("/")) {
            return base + u.substring(1);
        }
        return base + (base.endsWith("/") || u.startsWith("/") ? "" : "/") + u;
    }

    /**
     * Adds "fromto=android" and the client "token" that H5 pages expect, where missing.
     */
    public static String buildWebUrl(String url) {
        StringBuilder sb = new StringBuilder(StringUtils.nullToEmpty(url));
        if (sb.indexOf("?") < 0) {
            sb.append("?");
        } else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
            sb.append("&");
        }
        boolean needAmp = false;
        if (sb.indexOf("fromto=") < 0) {
            sb.append("fromto=android");
            needAmp = true;
        }
        if (sb.indexOf("token=") < 0) {
            if (needAmp) {
                sb.append("&");
            }
            sb.append("token=").append(StringUtils.encode(RequestParams.buildClientInfo()));
        }
        return sb.toString();
    }

    /**
     * Tells the page that opened this one that the flow is done (RESULT_OK), so it can close too.
     */
    protected void returnBack() {
        setResult(RESULT_OK);
    }

    /**
     * Asks the H5 page to show the current WeChat binding again (it may have changed on another
     * page): calls the page's refreshWxBindView() when the page defines it.
     */
    protected void refreshWxBindView() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:if(window.refreshWxBindView){window.refreshWxBindView();}");
        }
    }

    protected void refreshPage() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * Reloads and forgets the pages before the current one.
     */
    protected void resetPage() {
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.reload();
        }
    }

    // ////////////////////////// 页面事件 //////////////////////////

    protected void onPageLoadStart() {
        onWebPageStarted();
    }

    protected void onWebPageStarted() {
    }

    protected void onWebPageFinished() {
        onWebReady();
    }

    protected void onWebReady() {
    }

    /**
     * Runs the script of the "endLoadJs" extra once a page has loaded.
     */
    protected void runAjaxJsIfEnabled() {
        String js = getIntent().getStringExtra(EXTRA_END_LOAD_JS);
        if (mWebView != null && StringUtils.isNotEmpty(js)) {
            mWebView.loadUrl(js.startsWith("javascript:") ? js : "javascript:" + js);
        }
    }

    /**
     * The main page failed to load.
     */
    protected void showErrorView() {
    }

    /**
     * A link or button of the page that is not a web address, such as "bus365-sw://...".
     */
    public void handleWebAction(String url) {
        if (StringUtils.isNotEmpty(url)) {
            UrlSkipTool.skipToUrl(this, url);
        }
    }

    /**
     * A button of the page was pressed (JS webButtonClick).
     */
    public void onPageUrlChanged(String key) {
        handleWebAction(key);
    }

    /**
     * Runs the JS calls the pages queued for this page key (see
     * {@link JsCallWindowTool#webPageTasks}), once.
     */
    protected void executePageTasksByKey(String key) {
        WebPageTask task = JsCallWindowTool.webPageTasks.remove(key);
        if (task == null || task.methods == null || mWebView == null) {
            return;
        }
        for (WebPageTask.Method method : task.methods) {
            if (method != null && StringUtils.isNotEmpty(method.name)) {
                mWebView.loadUrl(StringUtils.buildJsCall(method.name, method.params));
            }
        }
    }

    public void setShakeInterval(long interval) {
        this.shakeInterval = interval;
    }

    /**
     * Ads show nothing.
     */
    public void showAdBottomView() {
    }

    public void hideAdBottomView() {
    }

    /**
     * Closes the page, handing the data to the opener as the "setjsdata" extra.
     */
    public void setResultDataAndFinish(String data) {
        Intent result = new Intent();
        result.putExtra("setjsdata", data);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onWebViewPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onWebViewResume();
    }

    protected void onWebViewPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    protected void onWebViewResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            ll_parent.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void setListenerAction(@NonNull View view) {
    }

    // ////////////////////////// 返回 //////////////////////////

    /**
     * Back goes back in the page first; when the page cannot go back the page's back action runs.
     */
    @Override
    public void onBackPressed() {
        if (interceptBack()) {
            return;
        }
        handleBackAction();
    }

    /**
     * True when back was handled inside the page.
     */
    protected boolean interceptBack() {
        if (clearHistoryIfOrderPage() || mWebView == null) {
            return true;
        }
        if (backStackCount > 0 && mWebView.canGoBackOrForward(-backStackCount)) {
            mWebView.goBackOrForward(-backStackCount);
            backStackCount = 0;
            return true;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Hook to drop the page history before back is handled; true when that handled back.
     */
    protected boolean clearHistoryIfOrderPage() {
        return false;
    }

    // Pages give their back action under several names; each defaults to the next, and the last
    // one closes the page.

    protected void handleBackAction() {
        onBack();
    }

    protected void onBack() {
        onPageBack();
    }

    protected void onPageBack() {
        onBackPressedAction();
    }

    protected void onBackPressedAction() {
        handleBack();
    }

    protected void handleBack() {
        onBackClick();
    }

    protected void onBackClick() {
        onLeftClick();
    }

    protected void onLeftClick() {
        goBack();
    }

    /**
     * Leaves a payment or order flow for the home page.
     */
    protected void exitPayFlow() {
        backToMain();
    }

    protected void exitOrderFlow() {
        backToMain();
    }

    protected void backToHome() {
        backToMain();
    }

    protected void closePage() {
        finish();
    }
}
