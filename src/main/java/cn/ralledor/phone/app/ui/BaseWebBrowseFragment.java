package cn.ralledor.phone.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.ralledor.phone.app.tool.JsCallWindowTool;
import cn.ralledor.phone.app.util.WebViewUtils;

/**
 * H5 页面的 Fragment：内容是放在 ll_parent 里的 WebView，页面通过 {@link JsCallWindowTool} 调用原生功能。
 */
public abstract class BaseWebBrowseFragment extends BaseFragment {

    protected WebView mWebView;
    protected FrameLayout ll_parent;

    /**
     * The view is built here rather than from a layout.
     */
    @Override
    protected int setLayoutResourceID() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        ll_parent = new FrameLayout(mActivity);
        mWebView = new WebView(mActivity);
        ll_parent.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mContentView = ll_parent;
        return ll_parent;
    }

    @Override
    protected void setUpView() {
        WebViewUtils.setupWebView(mWebView);
        mWebView.addJavascriptInterface(new JsCallWindowTool(mActivity, mWebView), JsCallWindowTool.JsCallNativeTag);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                BaseWebBrowseFragment.this.onPageFinished();
            }
        });
    }

    /**
     * Loads the url as it is; pages override this to add their own parameters.
     */
    protected void loadUrl(String url) {
        if (mWebView != null && url != null) {
            mWebView.loadUrl(url);
        }
    }

    protected void loadWebUrl(String url) {
        loadUrl(url);
    }

    /**
     * Called when the web view has finished loading a page.
     */
    protected void onPageFinished() {
    }

    /**
     * Lays the web view out again, e.g. after views above it were shown or hidden.
     */
    protected void refreshWebView() {
        if (mWebView != null) {
            mWebView.requestLayout();
            mWebView.invalidate();
        }
    }

    /**
     * The web content has no native buttons of its own; pages with extra views override this.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            ll_parent.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
