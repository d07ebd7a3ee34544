/*
 * Shows the user's coupon page in the inherited web view, with a right title button that opens a
 * coupon explanation page. Without a client token or a stored VipUser it opens login and finishes
 * instead.
 */
package cn.ralledor.phone.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.config.ApiEndpoints;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.user.bean.VipUser;

import session.SessionStore;

/**
 * @description 优惠券
 */

public class MyCouponActivity extends BaseWebBrowseActivity {
    private String urlString = ApiEndpoints.baseUrl + "/public/www/mycoupon4.html";
    private String urlNoteString = ApiEndpoints.baseUrl + "/public/www/coach/ticket/coach-couponnote4.html";
    private VipUser vipUser;

    /**
     * vipUser must be set before loadCouponUrl runs, because that method reads its user id
     * directly.
     */
    private void loadCouponPage() {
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
        setTitleBarContent(getString(R.string.mycoupon), "", getString(R.string.couponexplain), R.drawable.back_btn, 0);

        loadCouponUrl(urlString);
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // super runs first so the base setup is in place; loadCouponUrl still skips loading while
        // mWebView is null.
        super.initData2(savedInstanceState);
        loadCouponPage();
    }

    protected void loadCouponUrl(String mUrl) {
        // Appends fromto=android, the user id and a token from RequestParams.buildClientInfo to
        // the given page address.
        String url = mUrl + "?fromto=android" + "&suserid=" + vipUser.getUserid() + "&token=" + RequestParams.buildClientInfo();
        if (null != mWebView) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onRightButtonClick(TextView mRightBtn) {
        Intent intent = new Intent(MyCouponActivity.this, WebBrowseActivity.class);
        intent.putExtra("title", "优惠券说明");
        intent.putExtra("url", urlNoteString);
        startActivity(intent);
    }


}
