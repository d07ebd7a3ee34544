/*
 * Hosts the special-line ticket home screen: a four-page ViewPager2 of
 * SpeciallineChildHomeFragment pages with a tab row and an animated underline, plus a looping
 * banner, a notice bar, hot routes and recommended routes. setUpView reads the requested tab, then
 * builds line metrics, the pager, the banner and the slogan listener in that order. The tab is
 * selected only after the adapter has created all four pages, and through the same selectTab path
 * that tab clicks use. Each child page reports its departure station and date back through a
 * callback. Those values drive the hot-route city, the recommended-view business code and the date
 * sent with recommendation clicks.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseFragment;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.DisplayUtils;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.ViewUtils;
import cn.ralledor.phone.app.view.HomeHotRoutesView;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.coach.help.bean.NoticeInformation;
import cn.ralledor.phone.common.view.SpecialRecommendedRouteView;
import cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean;
import cn.ralledor.phone.ui.bean.HomeHotRouteBean;
import cn.ralledor.phone.ui.bean.RecommendFouYouBean;
import cn.ralledor.phone.ui.view.HomeRecommendedView;

import app.config.TrackingIds;
import app.feature.BannerLoader;
import app.misc.UrlSkipTool;
import app.prefs.BusApi;
import app.share.WxShareUtils;

import com.noober.background.view.BLLinearLayout;
import com.ta.TaInject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import notice.NoticeDialogHelper;

/**
 * 定制票首页fragment
 */
public class SpeciallineHomeFragment extends BaseFragment {
    @TaInject
    private TextView tv_cj, tv_jc, tv_gt, tv_xy;
    @TaInject
    private View v_home_notice;
    private ViewPager2 vp_special;
    private View v_sloganTop;
    private View v_slogan;
    private TextView tv_home_notice;
    @TaInject
    private View v_notice_hide;
    @TaInject
    private HomeHotRoutesView mHomeHotRoutesView;
    /**
     * Child pages keyed by pager position, filled as the adapter creates them; onPageSelected
     * reads from it, so a page must be created before it can be selected.
     */
    private ArrayMap<Integer, SpeciallineChildHomeFragment> mFragments;
    /**
     * Pager positions 0 to 3; selectTab clamps any other value to SPECIAL_TAB_CJ, and
     * SPECIAL_TAB_BM is shown by the tv_gt label.
     */
    public static final int SPECIAL_TAB_CJ = 0;
    public static final int SPECIAL_TAB_BM = 1;
    public static final int SPECIAL_TAB_JC = 2;
    public static final int SPECIAL_TAB_XY = 3;
    private @TaInject
    SpecialRecommendedRouteView spaceRecomRouteView;
    @TaInject
    private HomeRecommendedView mHomeRecommendedView;
    public SpeciallineChildPosition speciallineChildPosition;
    private int childselecttab;
    private FragmentStateAdapter mPagerAdapter;
    private BLLinearLayout view_lineation; // tab下的线条
    private LinearLayout ll_tab; // tab布局
    private PageScrollView psv_bottom;
    /**
     * Half the gap around the underline inside one tab slot; together with lineWidth it sets the
     * slot width used by animateLineTo.
     */
    private int offset = 0;// 动画图片偏移量
    private int current_index = 0;// 当前页卡编号
    private int lineWidth;// line 宽度
    /**
     * Depart date of the last selected page, set in onPageSelected and sent with schedule-list
     * launches from recommendations.
     */
    private String departDate;

    /**
     * Stores the requested tab in the arguments; setUpView falls back to SPECIAL_TAB_CJ when there
     * are no arguments or no key.
     */
    public static SpeciallineHomeFragment newInstance(int childselecttab) {
        SpeciallineHomeFragment info = new SpeciallineHomeFragment();
        Bundle b = new Bundle();
        b.putInt("childselecttab", childselecttab);
        info.setArguments(b);
        return info;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_specialline_home;
    }

    @Override
    protected void setUpView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            childselecttab = arguments.getInt("childselecttab", SPECIAL_TAB_CJ);
        }

        initLineMetrics();
        initViewPager();
        initRecommendBanner();
        observeSloganLayout();
        mHomeRecommendedView.setMnRouteClick(this::handleRecommendClick);
        mHomeHotRoutesView.setOnRouteClickListener(this::handleHotRouteClick);
    }

    private void initRecommendBanner() {
        // Scales the banner container using the 750 by 116 pair before the banner data arrives.
        ViewUtils.adjustViewSize(mActivity, psv_bottom, 750, 116);
        psv_bottom.setPadding(CommonUtils.dpToPxInt(mActivity, 10));
        // The callback re-runs the slogan layout because showing or hiding the banner changes the
        // height it is measured against; a null result or an empty list hides the banner.
        BannerLoader.create().setChannel(TrackingIds.specialLineCircularTag).load(r -> {
            observeSloganLayout();
            if (r == null || r.recommenddetails.size() <= 0) {
                psv_bottom.setVisibility(View.GONE);
            } else {
                psv_bottom.setVisibility(View.VISIBLE);
                psv_bottom.setLunboData(r.recommenddetails, R.drawable.default_ad_banner_specialline);
                psv_bottom.startLoop();
            }
        });
    }

    /**
     * Pushes the slogan toward the bottom of sv_main by giving it a top margin equal to the space
     * left over, but never less than 10dp.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //移除监听
            v_sloganTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // The 50 ms post lets pending size changes settle first; for example, main 2000px, top
            // 1500px, slogan 200px, 10dp as 30px and 30dp as 90px gives 2000-1500-200-30-90 =
            // 180px of top margin.
            v_sloganTop.postDelayed(() -> {
                RelativeLayout.LayoutParams sloganLayoutParams = (RelativeLayout.LayoutParams) v_slogan.getLayoutParams();
                int sv_main_height = sv_main.getMeasuredHeight();
                int sloganTopHeight = v_sloganTop.getMeasuredHeight();
                int sloganHeight = v_slogan.getMeasuredHeight();
                int sloganBottomHeight = CommonUtils.dpToPxInt(mActivity, 30);
                int min = CommonUtils.dpToPxInt(mActivity, 10);
                int sloganParamsTopMargin = sv_main_height - sloganTopHeight - sloganHeight - min - sloganBottomHeight;
                if (sloganParamsTopMargin < min) {
                    sloganParamsTopMargin = min;
                }
                sloganLayoutParams.topMargin = sloganParamsTopMargin;
                sloganLayoutParams.bottomMargin = sloganBottomHeight;
                v_slogan.setLayoutParams(sloganLayoutParams);
            }, 50);
        }
    };

    /**
     * Called whenever content above the slogan may have changed height: at setup, after banner
     * load, on notice hide and on child-page view clicks.
     */
    void observeSloganLayout() {
        //添加监听
        v_sloganTop.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private View sv_main;

    /**
     * Underline animation time grows with the number of tabs crossed, at 200 ms per tab and at
     * least 200 ms; moving from tab 0 to tab 3 takes 600 ms.
     */
    private void moveLineTo(int toIndex) {
        int distance = Math.abs(toIndex - current_index);
        if (distance <= 0) {
            distance = 1;
        }
        animateLineTo(toIndex, distance * 200);
    }

    /**
     * Runs once all four pages exist; the 500 ms post gives the pager time to lay out before
     * setCurrentItem and the underline animation.
     */
    private void selectTabDelayed() {
        vp_special.postDelayed(() -> selectTab(childselecttab), 500);
    }

    private void selectTab(int selectTab) {
        // 一些越界的情况给个默认定制票tab
        if (selectTab < SPECIAL_TAB_CJ || selectTab > SPECIAL_TAB_XY) {
            selectTab = SPECIAL_TAB_CJ;
        }

        // Keeps the clamped value, so later reads of childselecttab always hold a valid page
        // index.
        childselecttab = selectTab;
        moveLineTo(selectTab);

        switch (selectTab) {
            case SPECIAL_TAB_BM:
                highlightTab(tv_gt);
                break;
            case SPECIAL_TAB_CJ:
                highlightTab(tv_cj);
                break;
            case SPECIAL_TAB_JC:
                highlightTab(tv_jc);
                break;
            case SPECIAL_TAB_XY:
                highlightTab(tv_xy);
                break;
            default:
                highlightTab(tv_cj);
        }
        // Jumps without smooth scrolling, because the underline animation already shows the
        // movement.
        vp_special.setCurrentItem(childselecttab, false);
    }

    private void handleRecommendClick(RecommendFouYouBean bean) {
        // Recommendation type "1" opens the schedule list directly; any business code other than
        // "bmbs" is sent as "zx", and departDate comes from the last onPageSelected.
        if ("1".equals(bean.getRecommendedtype())) {
            String businesscode = bean.getBusinesscode();
            if (!businesscode.equals("bmbs")) {
                businesscode = "zx";
            }
            Intent schedulesIntent = new Intent(mActivity, SpecialBusScheduleListActivity.class);
            schedulesIntent.putExtra("departcityname", bean.getStartcityname());
            schedulesIntent.putExtra("reachcityname", bean.getEndcityname());
            schedulesIntent.putExtra("departdate", departDate);
            schedulesIntent.putExtra("routecode", bean.getRoutecode());
            schedulesIntent.putExtra("businesscode", businesscode);
            startActivity(schedulesIntent);
        } else {
            // Of the other types, gotoWeb and gotoPage both open the link through UrlSkipTool,
            // gotoMini launches a mini program by its wxoriginid, and any other jump type does
            // nothing.
            String jumpType = bean.getJumptype();
            // 跳转H5页面
            if ("gotoWeb".equals(jumpType)) {
                String url = bean.getJumplink();
                UrlSkipTool.skipToUrl(mActivity, url);

                // 跳转小程序
            } else if ("gotoMini".equals(jumpType)) {
                String programId = bean.getWxoriginid();
                String url = bean.getJumplink();
                WxShareUtils.launchMiniProgram(mActivity, programId, url);

                // 跳转页面
            } else if ("gotoPage".equals(jumpType)) {
                String url = bean.getJumplink();
                UrlSkipTool.skipToUrl(mActivity, url);
            }
        }
    }

    private void loadHomeNotice() {
        // The stored notice in the view tag marks a finished load; until one arrives, every
        // onResume asks again.
        if (v_home_notice != null && v_home_notice.getTag() != null) {
            return;
        }
        new BusApi().requestNoticeInformation(2,
                new ResultHandler<NoticeInformation>() {
                    @Override
                    protected void handleSuccessMessage(NoticeInformation body) {
                        if (body != null && StringUtils.isNotEmpty(body.title)) {
                            // The tag holds the notice for the click handler in onClick, which
                            // passes it to the dialog.
                            v_home_notice.setTag(body);
                            v_home_notice.setVisibility(View.VISIBLE);
                            tv_home_notice.setText(body.title);
                            tv_home_notice.setSelected(true);
                            // Shows the dialog only if the fragment is still resumed when the
                            // response arrives, so a late reply does not pop a dialog over another
                            // screen.
                            if (body.autoPop() && isResumed()) {
                                // 自动展示
                                NoticeDialogHelper.showNotice(mActivity, body);
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner loop runs only while the fragment is resumed; the null checks cover callbacks
        // that run before the view is bound.
        if (psv_bottom != null) {
            psv_bottom.startLoop();
        }
        loadHomeNotice();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (psv_bottom != null) {
            psv_bottom.stopLoop();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_notice_hide:
                // Hiding the bar leaves its tag in place, so loadHomeNotice will not fetch it or
                // show it again; the slogan is re-measured because the bar no longer takes up
                // space.
                observeSloganLayout();
                v_home_notice.setVisibility(View.GONE);
                break;
            case R.id.v_home_notice:
                NoticeDialogHelper.showNotice(mActivity, v_home_notice.getTag());
                break;
            case R.id.tv_cj:
                selectTab(SPECIAL_TAB_CJ);
                break;
            case R.id.tv_gt:
                selectTab(SPECIAL_TAB_BM);
                break;
            case R.id.tv_jc:
                selectTab(SPECIAL_TAB_JC);
                break;
            case R.id.tv_xy:
                selectTab(SPECIAL_TAB_XY);
                break;
        }
    }

    /**
     * 重置所有TextView的字体
     */
    private void resetTabFonts() {
        tv_cj.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_jc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_gt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_xy.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Resets all four labels to normal weight before bolding this one, so only one tab looks
     * selected, then fades it from 0.3 to full alpha over one second.
     */
    public void highlightTab(TextView tabInfo) {
        resetTabFonts();
        tabInfo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // 添加一个缓渐的动画
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(tabInfo, "alpha", 0.3f, 1.0f);
        fadeInAnimator.setDuration(1000); // 设置动画时长
        fadeInAnimator.start(); // 启动动画
    }

    /**
     * 设置动画
     *
     * @param i 索引
     */
    private void animateLineTo(int i, long time) {
        // Each tab slot is 2*offset + lineWidth wide; with offset 105 and lineWidth 30 the slot is
        // 240px, so moving from tab 0 to tab 2 slides the line from 0 to 480px.
        int currentLinePosition = (offset * 2 + lineWidth) * current_index;
        int goLinePosition = (offset * 2 + lineWidth) * i;
        Animation animation = new TranslateAnimation(currentLinePosition, goLinePosition, 0, 0);
        // Fill-after keeps the line at its end position, and current_index is updated so the next
        // move starts from there.
        animation.setFillAfter(true);
        animation.setDuration(time);
        view_lineation.startAnimation(animation);
        current_index = i;
    }

    private void initLineMetrics() {
        // The field takes the measured underline width; the local lineWidth of 30 only feeds
        // totalLineWidth, while the measured field value is what offset uses.
        lineWidth = view_lineation.getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        DisplayUtils.getDisplay(mActivity).getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int numberOftabs = 4; // 标签栏数量
        int lineWidth = 30; // line的宽度
        int totalLineWidth = lineWidth * numberOftabs;
        // On a 1080px-wide screen this gives (1080 - 120) / 4 = 240px per slot, and offset = (240
        // - measured width) / 2.
        int containerWidth = (screenWidth - totalLineWidth) / numberOftabs;
        offset = (containerWidth - this.lineWidth) / 2;
    }

    private void initViewPager() {
        try {
            mFragments = new ArrayMap<>();
            mPagerAdapter = new FragmentStateAdapter(this) {

                // Counts created pages so that tab selection starts once, after the fourth page is
                // created.
                int createdCount = 0;

                @NonNull
                @Override
                public Fragment createFragment(int position) {
                    SpeciallineChildHomeFragment childHomeFragment = SpeciallineChildHomeFragment.newInstance(position);
                    childHomeFragment.setChangeCallback(new SpeciallineChildHomeFragment.StationChangeCallback() {
                        @Override
                        public void onDateAndStationChanged(String departDate, QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean departStation) {
                            // Updates the hot routes for the reporting page's city even if that
                            // page is not the one currently shown.
                            if (mHomeHotRoutesView != null && departStation != null && StringUtils.isNotEmpty(departStation.getCitycode())) {
                                mHomeHotRoutesView.setParam(departStation.getCitycode(), "specialline-index");
                            }
                            // Only the visible page may change the recommended section: an empty
                            // city name hides the recommended-route view, and a missing type code
                            // defaults to "zxbs" before being passed on.
                            if (vp_special.getCurrentItem() == childHomeFragment.selectTab) {
                                if (StringUtils.isEmpty(departStation.getCityname())) {
                                    spaceRecomRouteView.setVisibility(View.GONE);
                                }
                                if (StringUtils.isEmpty(departStation.getTypeCode())) {
                                    departStation.setTypeCode("zxbs");
                                }
                                applyDepartureBusinessCode(departStation);
                            }
                        }

                        @Override
                        public void onViewClick(View view) {
                            // A click inside a child page may change its height, so the slogan
                            // position is measured again.
                            observeSloganLayout();
                        }
                    });
                    if (mFragments != null) {
                        mFragments.put(position, childHomeFragment);
                    }
                    createdCount++;

                    if (createdCount == 4) selectTabDelayed();
                    return childHomeFragment;
                }

                @Override
                public int getItemCount() {
                    return 4;
                }
            };

            vp_special.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Asks the newly selected page to apply its depart date, then copies its
                    // station and date here so hot routes and recommendation clicks follow the
                    // visible tab.
                    mFragments.get(i).applyZxDepartDate();
                    QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean departStation = mFragments.get(i).getDepartStation();
                    departDate = mFragments.get(i).getDepartDate();

                    if (mHomeHotRoutesView != null && departStation != null && StringUtils.isNotEmpty(departStation.getCitycode())) {
                        mHomeHotRoutesView.setParam(departStation.getCitycode(), "specialline-index");
                    }

                    // A re-layout is requested 200 ms later so the pager is measured again for the
                    // newly selected page.
                    vp_special.postDelayed(() -> vp_special.requestLayout(), 200);
                }


                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // With a limit of four and four pages, every page is created up front; this lets
            // createdCount reach 4 and lets mFragments hold any page onPageSelected asks for.
            vp_special.setOffscreenPageLimit(4);
            vp_special.setAdapter(mPagerAdapter);
        } catch (Exception e) {
            // Any setup exception is only logged, leaving the pager without an adapter.
            LogUtils.logLong("Exception : ", e.getMessage());
        }
    }


    /**
     * 传递部门code
     *
     * @param departStation departStation
     */
    private void applyDepartureBusinessCode(QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean departStation) {
        // Skips the update when the view, the station or its type code is missing, so the
        // recommended view keeps its previous business code.
        if (mHomeRecommendedView != null && departStation != null && StringUtils.isNotEmpty(departStation.getTypeCode())) {
            mHomeRecommendedView.setmBusinessCode(departStation.getTypeCode());
        }
    }

    private void handleHotRouteClick(HomeHotRouteBean bean) {
        String link = bean.getLink();
        // Links without a query string are ignored; the index of '?' in the raw link marks where
        // the copied query starts.
        int index = link.indexOf("?");
        if (index == -1) return;

        String query = "";
        try {
            query = URLDecoder.decode(link, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // no op
        }

        // Rebuilds the decoded query under a bus-list or specialline-list scheme and renames its
        // keys; for example, a bus link ending "?search=1&reachname=A" becomes the bus-list URL
        // ending "?1&destination=A".
        String targetUrl = "bus".equals(bean.getTagtype())
                ? ("bus365-sw://bus-list" + query.substring(index)).replace("search=", "")
                .replace("reachid=", "destinationid=")
                .replace("reachname=", "destination=")
                .replace("reachtype=", "destinationtype=")
                : ("bus365-sw://specialline-list" + query.substring(index)).replace("search=", "")
                .replace("departcity=", "departcityname=")
                .replace("reachcity=", "reachcityname=")
                .replace("departname=", "departstationname=")
                .replace("reachname=", "reachstationname=");

        UrlSkipTool.skipToUrl(mActivity, targetUrl);
    }

    public interface SpeciallineChildPosition {
    }
}
