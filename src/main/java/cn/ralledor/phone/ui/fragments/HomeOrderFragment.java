/*
 * Shows two swipeable pages in a ViewPager2 with a two-tab header whose styling follows the
 * current page: a journey list at position 0 and an all-orders list at position 1. setUpView sizes
 * the status-bar strip and builds the pages, then asks the coupon service for a floating icon,
 * which appears only when the reply carries an icon URL. Tapping a tab restyles both tabs and
 * moves the pager, and swiping restyles them through the page-change callback. Login state is read
 * from SessionStore on every resume, on logon failure and after the login screen returns OK, and
 * it switches between the journey content and a no-login foreground.
 */
package cn.ralledor.phone.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseFragment;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.FloatTouchListener;
import cn.ralledor.phone.order.ui.AllOrdersFragment;
import cn.ralledor.phone.ui.bean.FloatingIcon;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ta.TaInject;

import coupon.CouponRequester;
import sms.CacheManager;
import session.SessionStore;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 我的行程
 */
public class HomeOrderFragment extends BaseFragment {

    @TaInject
    private LinearLayout ll_myjourney;
    @TaInject
    private LinearLayout ll_historyjourney;
    @TaInject
    private LinearLayout ll_journey;
    @TaInject
    private Button btn_login;
    @TaInject
    private LinearLayout ll_bar;//状态栏
    private TextView tv_myjourney;
    private TextView tv_historyjourney;
    private View v_my;
    private View v_history;

    @TaInject
    private View mForegroundNoLogin;
    private ImageView v_float_view;

    @TaInject
    private ViewPager2 vp_journey;
    /**
     * Pages handed to the pager adapter. The list index is the pager position, so the order in
     * which initContent adds pages decides which tab shows which page.
     */
    private List<Fragment> fragmentList;
    private RelativeLayout rl_tab;

    public static HomeOrderFragment newInstance() {
        HomeOrderFragment homeFragment = new HomeOrderFragment();
        return homeFragment;
    }

    /**
     * Request code for the login screen, which onActivityResultNestedCompat matches to recognise a
     * login result.
     */
    private static final int REQUEST_CODE_ORDER = 12;
    /**
     * Page key passed to loadFloatingIcon with the icon request.
     */
    private static final String PAGE_CODE = "AndRoid-Stroke";


    /**
     * Requests the icon asynchronously. The failure and dialog show/dismiss hooks are empty, so a
     * failed request shows nothing and no loading dialog appears. A null icon or an empty dynamic
     * icon URL leaves the float view untouched.
     */
    private void loadFloatIcon() {
        new CouponRequester().loadFloatingIcon(PAGE_CODE, new ResultHandler<FloatingIcon>() {
            @Override
            protected void handleSuccessMessage(FloatingIcon result) {
                FloatingIcon icon = result;
                if (null == icon || StringUtils.isEmpty(icon.getDynamicIcon())) {
                    return;
                }
                showFloatIcon(icon);
            }

            @Override
            protected void handleFailMessage(String failMessage) {

            }

            @Override
            protected void dialogDissmiss(String requestInterfaceUrl) {

            }

            @Override
            protected void dialogShow(String requestInterfaceUrl) {

            }
        });
    }

    /**
     * Makes the view visible at once, before Glide has finished loading, and again once the
     * drawable is ready. Touches go through FloatTouchListener, whose onClick passes the activity
     * to the icon's own click handling.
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


    @Override
    protected void setUpData() {
        super.setUpData();
    }

    /**
     * 初始化视图
     */
    @Override
    protected void setUpView() {
        initContent();
    }

    private void initContent() {
        // 初始化状态栏
        int statusBarHeight = CommonUtils.getStatusBarHeight(getMyContext());
        // Sets the top strip's height to the status bar height so the tabs sit below it. The cast
        // needs ll_bar's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_bar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        ll_bar.setLayoutParams(layoutParams);

        // Reusing and clearing the one list means a repeated setUpView still gives the adapter
        // exactly two pages instead of appending more.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        } else {
            fragmentList.clear();
        }
        // The journey page (argument 0) goes first and the orders page second. onClick and
        // onPageSelected depend on positions 0 and 1 meaning these pages.
        fragmentList.add(JourneyFragment.newInstance(0));
        fragmentList.add(AllOrdersFragment.newInstance());
        setupViewPager();

        loadFloatIcon();
    }

    private void setupViewPager() {

        // The adapter is bound to this fragment, so the pages become child fragments of it.
        // createFragment returns the prebuilt instance from fragmentList at that position.
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return fragmentList.size();
            }
        };

        vp_journey.setAdapter(adapter);
        vp_journey.setCurrentItem(0);
        // Only onPageSelected does work. The selected tab turns blue, 16sp and bold, and its
        // underline is shown. The other tab turns color_668, 15sp and normal, and its underline is
        // set INVISIBLE, which keeps its space so the header does not shift. Positions other than
        // 0 and 1 change nothing.
        vp_journey.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tv_myjourney.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                        tv_historyjourney.setTextColor(ContextCompat.getColor(mActivity, R.color.color_668));
                        tv_myjourney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tv_historyjourney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        tv_myjourney.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv_historyjourney.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        v_my.setVisibility(View.VISIBLE);
                        v_history.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        tv_myjourney.setTextColor(ContextCompat.getColor(mActivity, R.color.color_668));
                        tv_historyjourney.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                        tv_myjourney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        tv_historyjourney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tv_historyjourney.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv_myjourney.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        v_my.setVisibility(View.INVISIBLE);
                        v_history.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * 设置要加载的布局
     *
     * @return 要加载的布局
     */
    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_home_order;
    }

    /**
     * A tab tap applies the same styling as onPageSelected before calling setCurrentItem. When the
     * page actually changes, the callback then applies identical styles again, so both paths end
     * in the same state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Records login source 5 before the login screen opens.
                CacheManager.Analytics.recordLoginSource(5);
                startActivityForResult(new Intent(mActivity, UserLoginAcitivty.class), REQUEST_CODE_ORDER);
                break;
            case R.id.ll_myjourney:
                //我的行程
                tv_myjourney.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                tv_historyjourney.setTextColor(ContextCompat.getColor(mActivity, R.color.color_668));
                tv_myjourney.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_historyjourney.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_myjourney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv_historyjourney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                v_my.setVisibility(View.VISIBLE);
                v_history.setVisibility(View.INVISIBLE);
                vp_journey.setCurrentItem(0);
                break;
            case R.id.ll_historyjourney:
                tv_myjourney.setTextColor(ContextCompat.getColor(mActivity, R.color.color_668));
                tv_historyjourney.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                tv_myjourney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv_historyjourney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv_historyjourney.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_myjourney.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                v_my.setVisibility(View.INVISIBLE);
                v_history.setVisibility(View.VISIBLE);
                vp_journey.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * Only REQUEST_CODE_ORDER is handled. RESULT_OK re-reads the login state, and any other result
     * code, including backing out, reports a cancel-login event.
     */
    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        super.onActivityResultNestedCompat(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ORDER:
                if (Activity.RESULT_OK == resultCode) {
                    refreshLoginState();
                } else {
                    MyApplication.reportEvent("取消登录");
                }
                break;
        }
    }

    /**
     * Re-checking on every resume picks up a login or logout that happened while another screen
     * was in front.
     */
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
     * A client token shows the journey content and hides the no-login foreground, and its absence
     * does the reverse, so exactly one of the two is visible.
     */
    private void refreshLoginState() {
        if (SessionStore.getInstance().hasClientToken()) {
            ll_journey.setVisibility(View.VISIBLE);
            mForegroundNoLogin.setVisibility(View.GONE);
        } else {
            ll_journey.setVisibility(View.GONE);
            mForegroundNoLogin.setVisibility(View.VISIBLE);
        }
    }
}
