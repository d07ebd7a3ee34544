/*
 * Shows the member-privileges web page for a logged-in user, or sends the user to
 * UserLoginAcitivty and closes otherwise. initViews runs the base setup and then the login check,
 * which sets the title and loads the page only when both CoachConfig.isLogin is true and a stored
 * VipUser exists.
 */
package cn.ralledor.phone.user.ui;

import android.os.Bundle;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.user.bean.VipUser;

public class UserMemberActivity extends BaseWebBrowseActivity {

    private VipUser vipUser;
    private String urlString = ApiConfig.baseUrl + "/public/www/bus365vue4/user/member/member.html";
    private String titleString ="会员特权";

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        checkLoginAndLoad();
    }
    private void checkLoginAndLoad() {
        // Either a false login flag or a missing stored VipUser leads to the login screen and
        // finish, and the title is never set.
        if (!CoachConfig.isLogin) {
            startOneActivity(UserLoginAcitivty.class);
            finish();
            return;
        } else {
            vipUser = MyApplication.getAppConfig().getConfig(VipUser.class);
            if (vipUser == null) {
                startOneActivity(UserLoginAcitivty.class);
                finish();
                return;
            }
        }
        setTitleBar(titleString, R.drawable.back, 0);
        loadPageWithParams(urlString);
    }


    @Override
    protected void loadPageWithParams(String urlString) {
        StringBuffer url = new StringBuffer();
        // Builds, for example, base?fromto=android&devicetoken=D&token=T from
        // MyApplication.deviceToken and the UserSession token.
        url.append(urlString)
            .append("?fromto=android")
            .append("&devicetoken=")
            .append(MyApplication.deviceToken)
            .append("&token=")
            .append(UserSession.getToken());
        // Without a web view nothing is loaded and no error is shown.
        if(mWebView != null){
            mWebView.loadUrl(url.toString());
        }
    }

    @Override
    protected void initTitleView(TextView title) {

    }
}
