/*
 * Opens the comment list page in the base class's WebView, adding the current session user's name
 * and id as query parameters to the URL built by buildWebUrl.
 */
package cn.ralledor.phone.common.ui;

import android.os.Bundle;
import android.webkit.WebView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;

import app.config.ApiEndpoints;
import session.SessionStore;

public class OrderWaitToReviewActivity extends BaseWebBrowseActivity{
    private String url = ApiEndpoints.baseUrl + "/public/www/comment/comment-list6.html";
    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setTitleBarDrawables("", R.drawable.back_icon, 0);
        loadUrlWithUserInfo(url);
    }

    protected void loadUrlWithUserInfo(String url) {
        // The extra parameters start with "&", so they rely on buildWebUrl's result already
        // holding a query string; the values go in without URL encoding.
        String buff = buildWebUrl(url) + "&" + "username=" + SessionStore.getInstance().getVipUser().getUsername() + "&" + "userid=" + SessionStore.getInstance().getVipUser().getUserid();
        WebView mWebView = this.mWebView;
        if(mWebView!=null) {
            mWebView.loadUrl(buff);
        }
    }
}
