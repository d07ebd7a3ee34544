/*
 * Shows the member grade web page to a logged-in user. initData2 runs the base setup and then
 * checks for a client token and a stored VipUser; if either is missing, it opens the login screen
 * and finishes. Otherwise it loads the page with device and client identifiers appended as query
 * parameters.
 */
package cn.ralledor.phone.user.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.user.bean.VipUser;

import app.config.ApiEndpoints;
import session.SessionStore;

public class UserMyGradeActivity extends BaseWebBrowseActivity {

    /**
     * Page address without a query string; loadPage adds the parameters.
     */
    private String urlString = ApiEndpoints.baseUrl + "/public/www/bus365vue4/user/my-newgrade/my-newgrade.html";
    //标题
    private String titleString = "我的等级";
    private VipUser vipUser;

    @Override
    protected void onRightButtonClick(TextView rightView) {

    }

    /**
     * 检查登录状态并加载页面
     */
    private void checkLoginAndLoad() {
        // 判断是否登录
        if (!SessionStore.getInstance().hasClientToken()) {
            startActivityByClass(UserLoginAcitivty.class);
            this.finish();
            return;
        }

        // 从本地获取用户信息
        vipUser = SessionStore.getInstance().getVipUser();
        if (vipUser == null) {
            startActivityByClass(UserLoginAcitivty.class);
            this.finish();
            return;
        }

        // 加载页面
        loadPage(urlString);
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        checkLoginAndLoad();
    }

    /**
     * Builds url + "?fromto=android&devicetoken=<device id>&token=<client info>&title=1" and skips
     * loading when the base class has no WebView.
     */
    protected void loadPage( String url) {
        String deviceToken = MyApplication.getInstance().getMobileDeviceId();

        String travelToken = RequestParams.buildClientInfo();
        String str_url = url + "?fromto=android&devicetoken=" + deviceToken + "&token=" + travelToken + "&title=1";
        WebView mWebView = this.mWebView;
        if(mWebView!=null)
        mWebView.loadUrl(str_url);

    }
}
