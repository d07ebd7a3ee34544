/*
 * Opens the coupon page in the in-app web view for a logged-in user, passing the selection context
 * from its launch intent as query parameters. If the login flag is off or no stored VipUser
 * exists, it opens the login screen and closes itself, so the page is never loaded.
 */
package cn.ralledor.phone.tortavik.ui;

import android.os.Bundle;
import android.util.Log;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.app.util.CommonParams;
import cn.ralledor.phone.app.util.StringUtil;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.config.ServerConfig;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

public class SelectCouponActivity extends BaseWebBrowseActivity {

    private VipUser vipUser;
    /**
     * The query string is added in loadUrl, not here.
     */
    private String urlString = ServerConfig.baseUrl + "/public/www/selectcoupon4.html";
    private String isselect,category,amount,couponid,businesscode;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initData();
    }

    private void initData() {
        if (CoachConfig.isLogin) {
            vipUser = MyApplication.getConfig().getConfig(VipUser.class);
            if (vipUser == null) {
                openActivity(UserLoginAcitivty.class);
                finish();
            } else {
                if(null != getIntent()){
                    // Each missing extra becomes an empty string, so its parameter is still sent
                    // with no value, for example "&amount=".
                    isselect = StringUtil.nullToEmpty(getIntent().getStringExtra("isselect"));
                    category = StringUtil.nullToEmpty(getIntent().getStringExtra("category"));
                    amount = StringUtil.nullToEmpty(getIntent().getStringExtra("amount"));
                    couponid = StringUtil.nullToEmpty(getIntent().getStringExtra("couponid"));
                    businesscode = StringUtil.nullToEmpty(getIntent().getStringExtra("businesscode"));
                }
                setTitleBar("优惠券", R.drawable.back, 0);
                loadUrl(urlString);
            }
        } else {
            openActivity(UserLoginAcitivty.class);
            finish();
        }
    }

    @Override
    protected void loadUrl(String urlStr) {
        // The query starts with fromto=android and the device token, then the coupon fields and an
        // empty token parameter, then whatever CommonParams.getCommonParams() returns, appended as
        // is.
        urlStr = urlStr + "?fromto=android"
                + "&devicetoken=" + MyApplication.deviceToken
                + "&isselect=" + isselect + "&category=" + category
                + "&amount=" + amount + "&couponid=" + couponid
                + "&token=" + "" + "&businesscode=" + businesscode
                + CommonParams.getCommonParams();
        Log.e("<<<<<<<<<<<<<<<<<<",urlStr);
        // Nothing is loaded if the base class has not created the web view.
        if (mWebView != null) {
            mWebView.loadUrl(urlStr);
        }
    }

}
