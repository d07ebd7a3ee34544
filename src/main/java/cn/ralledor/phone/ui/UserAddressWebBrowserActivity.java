/*
 * Web browser screen whose right title button calls the loaded page's JavaScript function
 * rightButtonClick.
 */
package cn.ralledor.phone.ui;

import android.widget.TextView;

import cn.ralledor.phone.app.ui.WebBrowseActivity;

public class UserAddressWebBrowserActivity extends WebBrowseActivity {

    @Override
    protected void onRightButtonClick(TextView rightButton) {
        mWebView.loadUrl("javascript:rightButtonClick()");
    }

}
