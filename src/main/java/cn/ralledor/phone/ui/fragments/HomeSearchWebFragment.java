/*
 * Shows an integral web page to logged-in users and lays a no-login header over the web view
 * otherwise, along with a floating icon fetched from the coupon service. setUpData creates the
 * icon view inside ll_parent and starts the icon request. setUpView adds the no-login layout and
 * pushes the title and the web view below the status bar. Every URL load gets fromto, token and
 * shownav parameters appended, and the loading indicator runs from loadUrl until onPageFinished.
 * Login state is checked on resume, on logon failure and after the login screen returns, and a
 * token hides the header and reloads the page.
 */
package cn.ralledor.phone.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseWebBrowseFragment;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.ViewUtils;
import cn.ralledor.phone.app.view.FloatTouchListener;
import cn.ralledor.phone.ui.bean.FloatingIcon;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import app.config.ApiEndpoints;
import app.feature.WebNavigator;
import app.misc.UrlBuilder;
import coupon.CouponRequester;
import session.SessionStore;

/**
 * @desc 搜索页面
 */
public class HomeSearchWebFragment extends BaseWebBrowseFragment {

    /**
     * Request code for the login screen, which onActivityResultNestedCompat matches to recognise a
     * login result.
     */
    private static final int REQUEST_CODE_LOGIN = 13;
    private View mForegroundNoLogin;//无登录头部
    private View mNoLoginAllView;//无登录整体布局
    private View mFragmentTitleView;//没登录时的标题布局
    private ImageView v_float_view;
    /**
     * Layout params of the floating icon, kept after initFloatView has set them up.
     */
    private FrameLayout.LayoutParams lp;

    public static HomeSearchWebFragment newInstance() {
        HomeSearchWebFragment homeFragment = new HomeSearchWebFragment();
        return homeFragment;
    }

    @Override
    protected void setUpData() {
        super.setUpData();
        initFloatView();
    }

    private static final String PAGE_CODE = "AndRoid-Nearby";

    /**
     * 加载浮标
     */
    private void loadFloatIcon() {
        // Only success is handled. A null icon or an empty dynamic icon URL leaves the view GONE.
        new CouponRequester().loadFloatingIcon(PAGE_CODE, new ResultHandler<FloatingIcon>() {
            @Override
            protected void handleSuccessMessage(FloatingIcon result) {
                if (result == null || StringUtils.isEmpty(result.getDynamicIcon())) {
                    return;
                }
                showFloatIcon(result);
            }
        });
    }

    /**
     * The view must be added to ll_parent before getLayoutParams, because its params are only
     * created by addView. The cast succeeds only if ll_parent produces FrameLayout.LayoutParams.
     * The icon is a 60dp square at the end edge, 340dp from the top, and stays GONE until an icon
     * arrives.
     */
    private void initFloatView() {
        v_float_view = new ImageView(mActivity);
        ll_parent.addView(v_float_view);
        //设置图片style
        lp = (FrameLayout.LayoutParams) v_float_view.getLayoutParams();
        lp.width = ViewUtils.dipToPixel(mActivity, 60.0F);
        lp.height = ViewUtils.dipToPixel(mActivity, 60.0F);
        lp.gravity = Gravity.END;
        lp.setMargins(0, ViewUtils.dipToPixel(mActivity, 340.0F), 0, 0);
        v_float_view.setScaleType(ImageView.ScaleType.FIT_XY);
        v_float_view.setAdjustViewBounds(true);
        v_float_view.setClickable(true);
        v_float_view.setVisibility(View.GONE);
        v_float_view.setLayoutParams(lp);
        loadFloatIcon();
    }

    /**
     * Shows the view before the Glide load finishes and again when the drawable is ready. Touches
     * go through FloatTouchListener, which passes the activity to the icon's click handling.
     */
    private void showFloatIcon(FloatingIcon floatingIcon) {
        String iconUrl = floatingIcon.getDynamicIcon();
        v_float_view.setVisibility(View.VISIBLE);
        Glide.with(mActivity).load(iconUrl).into(new DrawableImageViewTarget(v_float_view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                v_float_view.setVisibility(View.VISIBLE);
            }
        });
        v_float_view.setOnTouchListener(new FloatTouchListener(mActivity) {
            @Override
            protected void onClick() {
                if (floatingIcon == null) {
                    return;
                }
                floatingIcon.onClick(mActivity);
            }
        });
    }

    /**
     * Page loaded whenever refreshLoginState finds a client token.
     */
    private String url = ApiEndpoints.baseUrl + "/public/www/user/integral/integral-index.html";

    /**
     * 初始化视图
     */
    @Override
    protected void setUpView() {
        super.setUpView();
        initNoLoginView();
    }

    /**
     * For example, url becomes the integral index address with fromto=android, token set to the
     * client info and shownav=0 added by UrlBuilder. With no WebView, pageLoading is skipped too,
     * so no indicator is left waiting for onPageFinished.
     */
    @Override
    protected void loadUrl(String str) {
        str = new UrlBuilder(str)
                .addParam("fromto", "android")
                .addParam("token", RequestParams.buildClientInfo())
                .addParam("shownav", "0")
                .toString();
        if (null != mWebView) {
            pageLoading();//web开始加载
            mWebView.loadUrl(str);
        }
    }

    @Override
    protected void onPageFinished() {
        super.onPageFinished();
        pageLoadingEnd();
    }

    /**
     * The layout is inflated without a parent, so ll_parent supplies default params when it is
     * added. The title and the web view both get a top margin equal to the status bar height. The
     * casts need the title's parent to be a LinearLayout and the web view's parent to be a
     * FrameLayout.
     */
    private void initNoLoginView() {
        mNoLoginAllView = getLayoutInflater().inflate(R.layout.fragment_searchwebfragment_top_view, null);
        ll_parent.addView(mNoLoginAllView);
        mForegroundNoLogin = mNoLoginAllView.findViewById(R.id.v_top_nologin);
        mNoLoginAllView.findViewById(R.id.btn_login).setOnClickListener(this::onLoginClick);
        mNoLoginAllView.findViewById(R.id.tv_explain).setOnClickListener(this::onExplainClick);
        mFragmentTitleView = mNoLoginAllView.findViewById(R.id.v_title);
        int statusBarHeight = CommonUtils.getStatusBarHeight(getMyContext());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFragmentTitleView.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        FrameLayout.LayoutParams webParam = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
        webParam.topMargin = statusBarHeight;
    }

    private void onLoginClick(View v) {
        startActivityForResult(new Intent(mActivity, UserLoginAcitivty.class), REQUEST_CODE_LOGIN);
    }

    private void onExplainClick(View v) {
        // Opens the explanation page through WebNavigator whether or not the user is logged in.
        new WebNavigator(mActivity).setUrl(ApiEndpoints.baseUrl + "/public/www/user/integral/integral-explain.html").open();
    }

    /**
     * Only REQUEST_CODE_LOGIN is handled. RESULT_OK re-reads the login state, and any other result
     * code reports a cancel-login event.
     */
    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        super.onActivityResultNestedCompat(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                if (Activity.RESULT_OK == resultCode) {
                    refreshLoginState();
                } else {
                    MyApplication.reportEvent("取消登录");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLoginState();
    }

    @Override
    public void setLogonFailure() {
        super.setLogonFailure();
        refreshLoginState();
    }

    /**
     * With a token, the header is hidden, url is loaded with its parameters and the web view is
     * refreshed. Without one, only the header is shown and the web view keeps whatever it last
     * held.
     */
    private void refreshLoginState() {
        if (SessionStore.getInstance().hasClientToken()) {
            mForegroundNoLogin.setVisibility(View.GONE);
            loadUrl(url);
            refreshWebView();
        } else {
            mForegroundNoLogin.setVisibility(View.VISIBLE);
        }
    }
}
