/*
 * Shows a web page only to a user with a client token and a stored VIP user, and otherwise sends
 * them to login. The page URL is baseUrl plus the "extarurl" extra with fixed query parameters
 * appended. The built URL must share scheme and authority with baseUrl, or the activity just
 * finishes.
 */
package cn.ralledor.phone.user.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.user.bean.VipUser;

import app.config.ApiEndpoints;
import session.SessionStore;

/**
 * Shows a page under baseUrl to a logged-in member. The title and path come from the "webtitle"
 * and "extarurl" extras.
 */
public class ExplainActivity extends BaseWebBrowseActivity {
    private String title;
    private String urlString;
    private VipUser vipUser;
    private String ExtarUrl;

    private void initPage() {
        // 判断如果未登陆或者还不是会员，跳转到登陆页面
        if (!SessionStore.getInstance().hasClientToken()) {
            startActivityByClass(UserLoginAcitivty.class);
            finish();
            return;
        }
        vipUser = SessionStore.getInstance().getVipUser();
        if (vipUser == null) {
            startActivityByClass(UserLoginAcitivty.class);
            finish();
            return;
        }
        title = getIntent().getStringExtra("webtitle");
        ExtarUrl = getIntent().getStringExtra("extarurl");
        urlString = ApiEndpoints.baseUrl + ExtarUrl;
        // Appending the extra to baseUrl can change the host, for example when the extra begins
        // with characters that continue the authority; such a URL is not loaded.
        if (!hasSameOrigin(urlString, ApiEndpoints.baseUrl)) {
            finish();
            return;
        }

        setTitleBarContent(title, "", "", R.drawable.btn_return_selector, 0);
        loadPage(urlString);
    }

    /**
     * Compares only the scheme and the encoded authority (user info, host and port) and ignores
     * path and query; TextUtils.equals treats two nulls as equal.
     */
    private static boolean hasSameOrigin(String url, String base) {
        Uri target = Uri.parse(url);
        Uri root = Uri.parse(base);
        return TextUtils.equals(target.getScheme(), root.getScheme())
                && TextUtils.equals(target.getEncodedAuthority(), root.getEncodedAuthority());
    }

    @Override
    public void initData2(android.os.Bundle savedInstanceState) {

        super.initData2(savedInstanceState);
        initPage();
    }

    protected void loadPage(String url) {
        StringBuilder sb = new StringBuilder();
        // A "?" is always added, giving for example
        // base/page.html?fromto=android&devicetoken=...&token=...&title=0.
        sb.append(url + "?");
        sb.append("fromto=android");
        sb.append("&devicetoken=" + MyApplication.getInstance().getMobileDeviceId());
        sb.append("&token=" + RequestParams.buildClientInfo());
        sb.append("&title=0");

        url = sb.toString();
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }


    @Override
    protected void onRightButtonClick(TextView btnRight) {

    }
}
