/*
 * Drives a ticket search home screen where the user picks a departure city, an arrival city and a
 * date, and a search opens the schedule screen with those three values. The chosen values live in
 * depart, arrival and departDate. They are filled from the last known location, from stored search
 * history, from history taps, and from the city and calendar screens, whose results are told apart
 * by request codes 40 to 42. Each onResume reloads the history, the date, the cities, the history
 * tab and the notice, and onPause stops the bottom banner's loop. Many UI changes re-register a
 * layout listener that recomputes the slogan's margins so it sits in the space left in the main
 * view.
 */
package cn.ralledor.phone.tortavik.ticket.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseFragment;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.ViewUtils;
import cn.ralledor.phone.app.view.CalendarLayoutView;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.tortavik.ticket.bean.TortaVikHistoryData;
import cn.ralledor.phone.tortavik.ticket.bean.OpenedReachCityResponse;
import cn.ralledor.phone.tortavik.ticket.bean.OpenedStartCityResponse;
import cn.ralledor.phone.coach.help.bean.NoticeInformation;
import cn.ralledor.phone.common.bean.HistoryData;
import cn.ralledor.phone.common.ui.MixCalendarActivity;
import cn.ralledor.phone.common.view.HistoryDataTabView;

import com.amap.api.location.AMapLocation;
import com.dorraro.AppDatabase;
import com.ta.TaInject;

import app.feature.BannerLoader;
import app.config.TrackingIds;
import app.prefs.BusApi;
import app.tortavik.dao.TortaVikHistoryDao;
import session.GlobalState;
import notice.NoticeDialogHelper;
import history.CityHistory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TortaVikHomeFragement extends BaseFragment {
    /**
     * The listener removes itself first, so each registration yields one margin pass.
     * setLayoutParams below triggers another layout, which would otherwise call it again.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 注销当前的视图监听器
                    v_sloganTop.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                    // The margin work runs 50 ms later on the view's queue, not inside the layout
                    // callback itself.
                    v_sloganTop.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 获取slogan布局的参数
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v_slogan.getLayoutParams();
                            // 计算需要设置的边距值
                            int mainViewHeight = sv_main.getMeasuredHeight(); // 父视图的高度
                            int sloganTopHeight = v_sloganTop.getMeasuredHeight(); // slogan顶部视图的高度
                            int sloganHeight = v_slogan.getMeasuredHeight(); // slogan的高度
                            int defaultMargin = CommonUtils.dpToPxInt(mActivity, 30); // 默认的边距值
                            int defaultMargin2 = CommonUtils.dpToPxInt(mActivity, 10); // 默认的边距值
                            // 最小边距不能小于defaultMargin2
                            int desMargin = mainViewHeight - sloganTopHeight - sloganHeight - defaultMargin2 - defaultMargin;
                            // Example with 30dp = 90px and 10dp = 30px: main 1200, top 700, slogan
                            // 200 gives 1200-700-200-30-90 = 180. A top of 1000 gives -120, which
                            // is clamped to 30.
                            if (desMargin < defaultMargin2) {
                                desMargin = defaultMargin2;
                            }
                            // 设置slogan布局的参数
                            layoutParams.topMargin = desMargin;
                            // The bottom margin is the same 30dp subtracted above. Top margin,
                            // slogan and bottom margin therefore fill the main view's height minus
                            // 10dp, unless clamping pushes it over.
                            layoutParams.bottomMargin = defaultMargin;
                            v_slogan.setLayoutParams(layoutParams);
                        }
                    }, 50);
                }
            };
    private PageScrollView psv_bottom;
    private LinearLayout ll_history_data;
    /**
     * The list is cleared and refilled in loadHistory. Its index order matches the history tab
     * items built from it, and itemClick relies on that when it maps a position back to a row.
     */
    private List<TortaVikHistoryData> historyDataLists = new ArrayList<>();    // 从数据库里面读取出来的历史数据
    private TortaVikHistoryDao mCoachSearchLineDao;
    private HistoryDataTabView hdtv;
    /**
     * Request codes that onActivityResultNestedCompat uses to tell the departure, arrival and date
     * results apart.
     */
    private static final int CODE_START = 40;
    private static final int CODE_REACH = 41;
    private static final int CODE_TIME = 42;

    /**
     * The current search selection. validateAndSearch and openScheduleActivity read only cityname
     * from the two city objects.
     */
    private OpenedStartCityResponse depart;
    private OpenedReachCityResponse arrival;
    private String departDate;

    private View sv_main;
    @TaInject
    private TextView tv_search_depart_arrive;
    @TaInject
    private TextView tv_search_reach_arrive;
    @TaInject
    private CalendarLayoutView calendar_layout;
    @TaInject
    private Button btn_search_iwantarrive;
    @TaInject
    private View v_home_notice;
    private TextView tv_home_notice;
    @TaInject
    private View v_notice_hide;
    @TaInject
    private ImageView img_exchangestation;
    private View v_slogan;
    private View v_sloganTop;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_tortavik_home_page;
    }

    @Override
    protected void setUpView() {
        // All screen setup is delegated to initData.
        initData();
    }

    /**
     * Order matters. The location city and today's date are set before any history restore.
     * restoreLastCities later keeps a non-empty departure city and fills cities from history only
     * when none is set.
     */
    private void initData() {
        // 定位始发城市
        locateDepartCity();
        // 设置默认日期
        initDepartDate();
        // 加载首页底部栏推荐信息
        setupRecommendBanner();

        // 重新校正slogan布局的边距
        registerLayoutListener();
    }

    /**
     * This runs from loadHistory on every resume. A date picked earlier that has since passed, or
     * a missing one, becomes today's date before the label is updated.
     */
    private void refreshCalendarDate() {
        String nowDate = DateUtils.getTodayDate();
        // 没出发日期或者出发时间小于当前日期,重置出发日期为当前日期
        if (!(DateUtils.isSameOrAfter(departDate, nowDate))) {
            departDate = nowDate;
        }

        // 刷新日历布局控件上的日期
        if (calendar_layout != null) {
            calendar_layout.setDate(departDate);
        }
    }

    /**
     * Builds one history row from both city objects plus a line label made of the two city names.
     * It is stored through CityHistory with the DAO that loadHistory obtains.
     */
    private void saveSearchHistory(OpenedStartCityResponse depart, OpenedReachCityResponse arrive) {
        if (depart == null) {
            return;
        }
        if (arrive == null) {
            return;
        }
        TortaVikHistoryData model = new TortaVikHistoryData();
        model.setTortaVikStart(depart);
        model.setTortaVikEnd(arrive);
        model.setBusLine(depart.cityname, arrive.cityname);

        CityHistory.saveHistory(mCoachSearchLineDao, model);
    }

    /**
     * Repeats the null guard and then saves. In this class it is the only caller of
     * saveSearchHistory.
     */
    private void saveIfValid(OpenedStartCityResponse depart, OpenedReachCityResponse arrive) {
        if (depart == null) {
            return;
        }
        if (arrive == null) {
            return;
        }
        saveSearchHistory(depart, arrive);
    }

    /**
     * The checks run in order, and the first missing value reports its message and stops. The
     * names come from the city objects, not the labels, so label text alone never passes. A valid
     * search is saved to history before the schedule screen opens.
     */
    private void validateAndSearch() {
        String departDate = this.departDate;
        String departName = depart != null ? depart.cityname : "";
        String arriveName = arrival != null ? arrival.cityname : "";

        // 校验
        if (TextUtils.isEmpty(departName)) {
            MyApplication.reportEvent("请选择出发地");
            return;
        }
        if (TextUtils.isEmpty(arriveName)) {
            MyApplication.reportEvent("请选择到达地");
            return;
        }
        if (TextUtils.isEmpty(departDate)) {
            MyApplication.reportEvent("请先选出发日期");
            return;
        }

        saveIfValid(depart, arrival);
        openScheduleActivity();
    }

    /**
     * Only the first stored row is used, and only when no departure name is set yet. A JSON
     * failure is printed and swallowed. The label updates below still run, so depart may be
     * restored while arrival is not.
     */
    private void restoreLastCities() {
        try {
            // 已有出发城市时不恢复历史记录
            if (depart != null && StringUtils.isNotEmpty(depart.cityname)) {
                return;
            }
            if (historyDataLists == null || historyDataLists.size() < 1) {
                return;
            }
            String start = historyDataLists.get(0).getTortaVikStart();
            String end = historyDataLists.get(0).getTortaVikEnd();
            depart = JsonUtils.fromJson(start, OpenedStartCityResponse.class);
            arrival = JsonUtils.fromJson(end, OpenedReachCityResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (depart != null && tv_search_depart_arrive != null) {
            tv_search_depart_arrive.setText(depart.cityname);
        }
        if (arrival != null && tv_search_reach_arrive != null) {
            tv_search_reach_arrive.setText(arrival.cityname);
        }
    }

    /**
     * The fetched notice is kept as the view's tag. Once it is set, later resumes skip the
     * request, so the notice is fetched at most once per view.
     */
    private void loadHomeNotice() {
        if (v_home_notice != null && v_home_notice.getTag() != null) {
            return;
        }

        new BusApi().queryNotice(6, new ResultHandler<NoticeInformation>() {

            @Override
            protected void handleSuccessMessage(NoticeInformation ntcInfo) {
                if (ntcInfo != null && StringUtils.isNotEmpty(ntcInfo.title)) {
                    v_home_notice.setTag(ntcInfo);
                    v_home_notice.setVisibility(View.VISIBLE);
                    tv_home_notice.setText(ntcInfo.title);
                    tv_home_notice.setSelected(true);

                    // The dialog pops automatically only if the notice asks for it and the
                    // fragment is still resumed when the reply arrives.
                    if (ntcInfo.autoPop() && isResumed()) {
                        NoticeDialogHelper.show(mActivity, ntcInfo);
                    }
                }
            }
        });
    }

    /**
     * Produces one display item per stored row, in the same order. Each item carries only the
     * departure and destination city names parsed from the row's JSON.
     */
    private List<HistoryData> buildHistoryItems() {
        List<HistoryData> hisList = new ArrayList<>();
        if (historyDataLists != null && historyDataLists.size() > 0) {
            for (int i = 0; i < historyDataLists.size(); i++) {
                HistoryData his = new HistoryData();
                his.departurename =
                        JsonUtils.fromJson(historyDataLists.get(i).getTortaVikStart(), OpenedStartCityResponse.class).cityname;
                his.destinationname =
                        JsonUtils.fromJson(historyDataLists.get(i).getTortaVikEnd(), OpenedReachCityResponse.class).cityname;
                hisList.add(his);
            }
        }

        return hisList;
    }

    /**
     * Callers have already checked that depart and arrival are set. The screen slides in from the
     * bottom using the given animations.
     */
    private void openScheduleActivity() {
        Intent ys = new Intent(mActivity, TortaVikScheduleActivity.class);
        ys.putExtra("departcityname", depart.cityname);
        ys.putExtra("reachcityname", arrival.cityname);
        ys.putExtra("departdate", departDate);
        startActivity(ys);
        mActivity.overridePendingTransition(R.anim.v_enter_form_bottom,
                R.anim.v_exit_to_bottom);
    }

    /**
     * An existing date is kept. Otherwise today is formatted from Calendar by DateUtils.
     */
    private void initDepartDate() {
        if (StringUtils.isNotEmpty(departDate)) {
            return;
        }
        //今天
        departDate = DateUtils.formatDate(Calendar.getInstance());
    }

    // 读取历史数据
    public void loadHistory() {
        // The DAO is fetched from AppDatabase once and reused by saves, clearing and later
        // reloads.
        if (mCoachSearchLineDao == null) {
            mCoachSearchLineDao = AppDatabase.getInstance().tortaVikHistoryDao();
        }
        if (historyDataLists != null) {
            historyDataLists.clear();
            historyDataLists.addAll(mCoachSearchLineDao.listHistory());
        }
        // History is reloaded first because restoreLastCities and setupHistoryTab both read
        // historyDataLists.
        refreshCalendarDate(); // 刷新日历布局
        restoreLastCities(); // 恢复上次搜索记录
        setupHistoryTab();
    }

    /***
     * 底部广告相关
     */
    private void setupRecommendBanner() {
        // The banner is sized from a 750 by 116 reference with 10dp padding before any content
        // arrives.
        ViewUtils.adjustViewSize(mActivity, psv_bottom, 750, 116);
        psv_bottom.setPadding(CommonUtils.dpToPxInt(mActivity, 10));

        // When loading finishes, the banner is shown with looping images only if the
        // recommendation has at least one detail, and it is hidden otherwise. The layout listener
        // is re-registered because this changes the space left for the slogan.
        BannerLoader.create().setChannel(TrackingIds.tortaVikCircularTag) //
                .load(new BannerLoader.BannerListener() {
                    @Override
                    public void onBannerLoaded(RecommendResults.Recommendterms recommend) {
                        // 加载完成后，底部栏或广告搜有可能会显示出来
                        registerLayoutListener();
                        if (recommend != null && recommend.recommenddetails.size() > 0) {
                            psv_bottom.setVisibility(View.VISIBLE);
                            psv_bottom.setLunboData(recommend.recommenddetails, R.drawable.ic_defaultimg2);
                            psv_bottom.startLoop();
                        } else {
                            psv_bottom.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * This runs on every resume. Items are handed to the tab 100 ms later, and the container is
     * hidden when there is no history. The click listener is replaced each time.
     */
    private void setupHistoryTab() {
        registerLayoutListener();
        // 刷新历史记录
        final List<HistoryData> items = buildHistoryItems();
        if (items.size() > 0 && hdtv != null) {
            hdtv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hdtv.setData(items); // 设置历史记录
                    ll_history_data.setVisibility(View.VISIBLE);
                }
            }, 100);
        } else {
            ll_history_data.setVisibility(View.GONE);
        }

        hdtv.setOnItemDataClick(new HistoryDataTabView.OnItemDataClick() {
            @Override
            public void clearClick() {
                // This hides the container and deletes all stored rows. historyDataLists keeps its
                // contents until the next loadHistory.
                registerLayoutListener();
                try {
                    ll_history_data.setVisibility(View.GONE);
                    mCoachSearchLineDao.deleteAll(); // 删除历史记录数据
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void itemClick(int position) {
                // The position indexes historyDataLists directly. Tapping a history entry sets
                // both cities and searches at once, which saves the route to history again.
                String start = historyDataLists.get(position).getTortaVikStart();
                String end = historyDataLists.get(position).getTortaVikEnd();
                depart = JsonUtils.fromJson(start, OpenedStartCityResponse.class);
                arrival = JsonUtils.fromJson(end, OpenedReachCityResponse.class);
                if (depart != null)
                    tv_search_depart_arrive.setText(depart.cityname);
                if (arrival != null)
                    tv_search_reach_arrive.setText(arrival.cityname);
                validateAndSearch();
            }
        });

    }

    /**
     * Reads the city from the last known location in GlobalState. It replaces depart only when
     * that city differs from the normalized departure label. The new object carries only the name
     * fields, cityname and showname.
     */
    public void locateDepartCity() {
        AMapLocation aMapLocation = GlobalState.location;
        String departName = null;
        if (aMapLocation != null) {
            departName = aMapLocation.getCity();
        }
        if (StringUtils.isNotEmpty(departName) && !departName.equals(StringUtils.normalize(tv_search_depart_arrive.getText().toString()))) {
            depart = new OpenedStartCityResponse();
            depart.cityname = departName;
            depart.showname = departName;
            tv_search_depart_arrive.setText(departName);
        }
    }


    /**
     * Swaps by writing names into the existing objects, so only cityname changes on each and all
     * other fields stay put. The caller passes the current label texts.
     */
    public void swapCityNames(String departName, String arrivalName) {
        depart.cityname = arrivalName;
        arrival.cityname = departName;
    }

    /**
     * Adds the shared listener. The listener unregisters itself on its first callback, so each
     * call leads to one margin pass.
     */
    void registerLayoutListener() {
        v_sloganTop.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        super.onActivityResultNestedCompat(requestCode, resultCode, data);
        // Cancelled or failed results, such as the user backing out, leave the selection
        // unchanged.
        if (Activity.RESULT_OK != resultCode)
            return;
        switch (requestCode) {
            case CODE_START:
                if (data != null) {
                    // Both city screens return their choice under the "cityresponse" extra. A
                    // missing extra keeps the previous city.
                    OpenedStartCityResponse city = (OpenedStartCityResponse) data.getSerializableExtra("cityresponse");
                    if (city != null) {
                        depart = city;
                        tv_search_depart_arrive.setText(depart.cityname);
                    }
                }
                break;
            case CODE_REACH:
                if (data != null) {
                    OpenedReachCityResponse city = (OpenedReachCityResponse) data.getSerializableExtra("cityresponse");
                    if (city != null) {
                        arrival = city;
                        tv_search_reach_arrive.setText(arrival.cityname);
                    }
                }
                break;
            case CODE_TIME:
                if (data != null) {
                    // Only departDate changes here. The calendar label is updated when loadHistory
                    // calls refreshCalendarDate from onResume.
                    String date = data.getStringExtra("choicedate");
                    if (date != null) {
                        departDate = date;
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 出发地
            case R.id.tv_search_depart_arrive:
                Intent intent = new Intent(mActivity, TortavikStartCityActivity.class);
                startActivityForResult(intent, CODE_START);
                break;
            // 到达地
            case R.id.tv_search_reach_arrive:
                // The arrival chooser needs the departure label text, which it receives as
                // "startcityname".
                String start = tv_search_depart_arrive.getText().toString();
                if (StringUtils.isEmpty(start)) {
                    MyApplication.reportEvent("请先选择出发地");
                    return;
                }
                Intent intent2 = new Intent(mActivity, TortavikReachCityActivity.class);
                intent2.putExtra("startcityname", start);
                startActivityForResult(intent2, CODE_REACH);
                break;
            // 交换城市名
            case R.id.img_exchangestation:
                // Both cities must be set before swapping, because swapCityNames writes into both
                // objects.
                if (depart == null) {
                    MyApplication.reportEvent("请选择出发地");
                    return;
                } else if (arrival == null) {
                    MyApplication.reportEvent("请选择到达地");
                    return;
                }
                // The icon is rotated 0 to 180 degrees over 300 ms, and each tap starts again from
                // 0.
                ObjectAnimator animation = ObjectAnimator.ofFloat(img_exchangestation, "rotation", 0.0F, 180f);
                animation.setDuration(300);//动画的持续时间，执行多久？
                animation.start();//动画的开始执行
                swapCityNames(tv_search_depart_arrive.getText().toString(),
                        tv_search_reach_arrive.getText().toString());
                tv_search_depart_arrive.setText(depart.cityname);
                tv_search_reach_arrive.setText(arrival.cityname);
                break;

            // 选择日期
            case R.id.calendar_layout:
                // A departure city is required first. The picker receives the current date and a
                // fixed business code, and returns its result under "choicedate".
                if (depart == null) {
                    MyApplication.reportEvent("请先选择出发地");
                    return;
                }
                Intent timeintent = new Intent(mActivity, MixCalendarActivity.class);
                timeintent.putExtra("business_code", "cjyc");
                timeintent.putExtra("choicedate", departDate);
                startActivityForResult(timeintent, CODE_TIME);
                break;

            // 查询
            case R.id.btn_search_iwantarrive:
                validateAndSearch();
                break;
            // 顶部通告
            case R.id.v_home_notice:
                // The tag is the notice object stored by loadHomeNotice. The view becomes visible
                // only after that tag is set.
                NoticeDialogHelper.show(mActivity, v_home_notice.getTag());
                break;
            case R.id.v_notice_hide:
                // Hiding the notice frees vertical space, so the slogan margin is recomputed.
                registerLayoutListener();
                v_home_notice.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner loop is stopped while paused and restarted in onResume.
        if (psv_bottom != null) {
            psv_bottom.stopLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (psv_bottom != null) {
            psv_bottom.startLoop();
        }
        // History and the notice are reloaded after the banner loop restarts. The notice request
        // is skipped once a notice has been cached on the view.
        loadHistory();
        loadHomeNotice();
    }

    @Override
    public void onStop() {
        // No extra work on stop, because the banner loop is already halted in onPause.
        super.onStop();
    }
}
