/*
 * Forwards the browser's right-button click to the loaded page by calling its JavaScript
 * rightButtonClick function.
 */
package cn.ralledor.phone.ui;

import android.widget.TextView;

import cn.ralledor.phone.app.ui.WebBrowseActivity;

/**
 * 电子发票
 *
 */
public class InvoiceWebBrowserActivity extends WebBrowseActivity {

    @Override
    protected void onRightButtonClick(TextView tv_right) {
        mWebView.loadUrl("javascript:rightButtonClick()");
    }

}
