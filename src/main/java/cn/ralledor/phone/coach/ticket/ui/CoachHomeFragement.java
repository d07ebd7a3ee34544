/*
 * Drives the coach-ticket home screen, where the user picks a departure place, a destination and a
 * date, then opens the schedule list. A location fix enters through sendLocation and coachHandler,
 * is turned into a station query, and becomes the default departure unless one is already chosen.
 * Picker activities return their choices through onActivityResultNestedCompat. refreshData, run on
 * every onResume, reloads the search history, restores the last route and stored date, and writes
 * them to the views. search saves the route to history before opening the scheduler. Several
 * callbacks call waitForLayout so that the slogan's margins are measured again after the free
 * space changes.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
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
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.ViewUtils;
import cn.ralledor.phone.app.view.CalendarLayoutView;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.coach.help.bean.NoticeInformation;
import cn.ralledor.phone.coach.order.bean.DepartInfo;
import cn.ralledor.phone.coach.order.bean.Exchange;
import cn.ralledor.phone.coach.order.bean.StationInfo;
import cn.ralledor.phone.coach.ticket.bean.CoachEnd;
import cn.ralledor.phone.coach.ticket.bean.CoachLocation;
import cn.ralledor.phone.coach.ticket.bean.CoachStart;
import cn.ralledor.phone.common.bean.HistoryData;
import cn.ralledor.phone.common.ui.BaseScheduleFragment;
import cn.ralledor.phone.common.ui.MixCalendarActivity;
import cn.ralledor.phone.common.view.HistoryDataTabView;
import cn.ralledor.phone.ui.bean.CoachLineHistoryData;

import com.amap.api.location.AMapLocation;
import com.dorraro.AppDatabase;
import com.ta.TaInject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.feature.BannerLoader;
import app.bus.net.CoachLineHistoryDao;
import app.choice.popup.CoachHistoryCache;
import amap.MapUtils;
import notice.NoticeDialogHelper;
import coach.data.CoachStationQuery;
import app.prefs.BusApi;
import app.prefs.CityQueryApi;
import session.GlobalState;
import session.SessionStore;
import app.config.TrackingIds;

/**
 * 汽车票首页
 */
public class CoachHomeFragement extends BaseScheduleFragment {
    /**
     * 定位结果消息
     */
    private static final int MSG_LOCATION = 101;
    /**
     * Request codes passed to startActivityForResult, so that onActivityResultNestedCompat can
     * tell which picker returned.
     */
    private static final int CODE_START = 40;
    private static final int CODE_REACH = 41;
    private static final int CODE_TIME = 42;

    @TaInject
    private CalendarLayoutView calendar_layout;
    @TaInject
    private Button btn_search_iwantarrive;
    @TaInject
    private ImageView img_exchangestation;
    @TaInject
    private TextView tv_search_reach_arrive;
    @TaInject
    private TextView tv_search_depart_arrive;
    private TextView tv_home_notice;
    @TaInject
    private View v_notice_hide;

    private PageScrollView psv_bottom;//底部轮播图

    private LinearLayout ll_history_data;//历史数据
    //历史纪录数据
    private HistoryDataTabView hdtv;
    /**
     * Fetched lazily in refreshData. saveHistory and the clear action use it, so both rely on
     * refreshData having run first.
     */
    private CoachLineHistoryDao mCoachSearchLineDao;
    private View sv_main;
    private View v_slogan;
    private View v_sloganTop;
    @TaInject
    private View v_home_notice;
    @TaInject
    private View rl_search_departure_arrive, rl_search_destination_arrive, rl_search_coach_arrive,
            rl_search_time_arrive, btn_search, ic_notice_detail, ic_notice_hide;
    /**
     * Selected departure date as a string. resolveDepartDate sets the first value, restoreDate
     * overrides it from SessionStore, and the calendar result replaces it.
     */
    private String departDate;
    //起始地
    private CoachStart mCoachStart = null;
    private CoachEnd mCoachEnd = null;
    private CityQueryApi cityServer;
    private CoachStationQuery cityIndexServer;

    //历史数据
    private List<CoachLineHistoryData> historyDataLists = new ArrayList<CoachLineHistoryData>();
    /**
     * Blocks a second swap request while one is in flight. Both the success callback and the
     * failure callback reset it.
     */
    private volatile boolean isReqExchange = false;
    /**
     * True from onResume until onStop. The location callback only writes the departure text while
     * it is true.
     */
    private boolean isfocus = true;//此fragement是否聚焦

    @Override
    protected void setUpView() {
        setUpHomeData();
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragement_coachhome;
    }

    private void setUpHomeData() {
        cityServer = new CityQueryApi();
        cityIndexServer = new CoachStationQuery();

        // The default date is set before any view work. restoreDate in refreshData may still
        // replace it with a stored date.
        resolveDepartDate();

        initData();
        waitForLayout();
    }

    /**
     * 获取城市
     */
    @SuppressLint("HandlerLeak")
    private final ResultHandler<CoachLocation> coachHandler = new ResultHandler<CoachLocation>() {
        @Override
        protected void handleSuccessMessage(CoachLocation recvData) {
            // 定位失败，不处理
            if (recvData == null) {
                return;
            }
            CoachStart start = new CoachStart();
            start.cityname = start.findname = recvData.findname;
            start.departtype = recvData.deptarttype;
            start.departid = recvData.id;
            // Written before the manual-selection check, so the order status updates even when the
            // located city is not used.
            GlobalState.orderStatus = recvData.showzx;
            // 如果手动选择起/始地，不覆盖之
            String findname = (mCoachStart == null) ? "" : mCoachStart.findname;
            if (StringUtils.isNotEmpty(findname)) {
                return;
            }

            // 如果有获取到城市,设置默认起点
            if (StringUtils.isNotEmpty(start.findname)) {
                mCoachStart = start;
                if (isfocus) {
                    tv_search_depart_arrive.setText(start.findname);
                }
            }
        }

        // 定位的回调，用于转换
        @Override
        protected void mHandleMessage(Message msg) {
            if (msg.what == MSG_LOCATION) {
                AMapLocation recvData = (AMapLocation) msg.obj;
                if (recvData == null) {
                    return;
                }
                // The query key is "longitude,latitude", for example "120.15,30.28".
                cityIndexServer.queryLocation(recvData.getLongitude() + "," + recvData.getLatitude(),
                        coachHandler);
            }
        }
    };

    /**
     * Fires once per waitForLayout call, because it unregisters itself on the first layout pass.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            v_sloganTop.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            // The measuring is posted 50 ms later rather than done inside the layout callback
            // itself.
            v_sloganTop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v_slogan.getLayoutParams();
                    int mainHeight = sv_main.getMeasuredHeight();
                    int topHeight = v_sloganTop.getMeasuredHeight();
                    int centerHeight = v_slogan.getMeasuredHeight();
                    int bottomMargin = CommonUtils.dpToPxInt(mActivity, 30);
                    int topMargin = CommonUtils.dpToPxInt(mActivity, 10);
                    // The margin fills leftover height, but never drops below the base top margin.
                    // Example at density 3: topMargin 30 px and bottomMargin 90 px. With main
                    // 1000, top 400 and center 200, the slack is 1000-400-200-30-90 = 280, which
                    // is at least 30, so the margin is 280. With slack 20 the margin falls back to
                    // 30.
                    topMargin = ((mainHeight - topHeight - centerHeight - topMargin - bottomMargin >= topMargin)
                            ? (mainHeight - topHeight - centerHeight - topMargin - bottomMargin) : topMargin);
                    layoutParams.topMargin = topMargin;
                    layoutParams.bottomMargin = bottomMargin;
                    v_slogan.setLayoutParams(layoutParams);
                }
            }, 50);
        }
    };

    @Override
    public void onClick(View v) {
        Intent ins;
        switch (v.getId()) {
            // 到达地选择
            case R.id.rl_search_destination_arrive:
                // The destination picker needs the departure id and type, so a departure must
                // exist first.
                if (mCoachStart == null) {
                    MyApplication.reportEvent("请先请选择出发地");
                    return;
                }
                ins = new Intent(mActivity, CoachEndActivity.class);
                ins.putExtra("selectedtext", mCoachEnd != null ? mCoachEnd.name : "");
                ins.putExtra("departid", mCoachStart.departid);
                ins.putExtra("departtype", mCoachStart.departtype);
                ins.putExtra("departname", mCoachStart.findname);
                startActivityForResult(ins, CODE_REACH);
                break;
            case R.id.rl_search_coach_arrive:
                if (mCoachStart == null) {
                    MyApplication.reportEvent("请选择出发地");
                    return;
                }
                if (mCoachEnd == null) {
                    MyApplication.reportEvent("请选择到达地");
                    return;
                }
                // The rotation plays even when requestExchange returns early because a swap is
                // already pending.
                ObjectAnimator.ofFloat(img_exchangestation, "rotation", 0, 180).setDuration(300).start();
                requestExchange();
                break;
            // 时间选择
            case R.id.rl_search_time_arrive:
                // The calendar receives the departure so it can show dates for that station, plus
                // the current date for preselection.
                if (mCoachStart == null) {
                    MyApplication.reportEvent("请先选择出发地");
                    return;
                }
                ins = new Intent(mActivity, MixCalendarActivity.class);
                ins.putExtra("business_code", "bus");
                ins.putExtra("departid", mCoachStart.departid);
                ins.putExtra("departtype", mCoachStart.departtype);
                ins.putExtra("choicedate", departDate);
                startActivityForResult(ins, CODE_TIME);
                break;
            // 出发地选择
            case R.id.rl_search_departure_arrive:
                ins = new Intent(mActivity, CoachStartActivity.class);
                // Empty strings are sent when nothing is selected, so the picker never receives a
                // null extra.
                ins.putExtra("selectedtext", mCoachStart == null ? "" : mCoachStart.findname);
                ins.putExtra("selectedid", mCoachStart == null ? "" : mCoachStart.departid);
                startActivityForResult(ins, CODE_START);
                break;
            case R.id.btn_search:
                search();
                break;
            case R.id.ic_notice_detail:
                // The notice tag holds the NoticeInformation that loadNotice stored.
                NoticeDialogHelper.show(mActivity, v_home_notice.getTag());
                break;
            case R.id.ic_notice_hide:
                // Hiding the notice frees vertical space, so the slogan margin is computed again.
                waitForLayout();
                v_home_notice.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        super.onActivityResultNestedCompat(requestCode, resultCode, data);
        // 如果选择某值
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case CODE_TIME:// 选择日期的回调
                if (data != null) {
                    String date = data.getStringExtra("choicedate");
                    if (date != null) {
                        departDate = date;
                        // Persisted so that restoreDate, run on the next refreshData, keeps this
                        // date and does not fall back to the default.
                        SessionStore.getInstance().put("bus_storage_date", departDate);
                    }
                }
                break;
            case CODE_START:// 选择出发地的回调
                if (data != null) {
                    // The text views are not updated here. refreshData, run from onResume, writes
                    // the names.
                    mCoachStart = (CoachStart) data.getSerializableExtra("coachStart");
                }
                break;
            case CODE_REACH: // 选择到达地的回调
                if (data != null) {
                    mCoachEnd = (CoachEnd) data.getSerializableExtra("coachEnd");
                }
                break;

        }
    }

    @SuppressLint("HandlerLeak")
    private synchronized void requestExchange() {
        if (isReqExchange) {
            return;
        }
        isReqExchange = true;
        // onClick checks that both are non-null before calling this. The snapshots keep the
        // request arguments fixed even if the fields change before the call is built.
        final CoachStart s = mCoachStart;
        final CoachEnd e = mCoachEnd;
        cityServer.requestExchange(s.findname, s.departtype, s.departid, e.name, e.destinationtype, e.cityid,
                new ResultHandler<Exchange>() {
                    @Override
                    protected void handleSuccessMessage(Exchange result) {
                        applyExchange(result);
                        isReqExchange = false;
                    }

                    @Override
                    protected void handleFailMessage(String strMsg) {
                        MyApplication.reportEvent(strMsg);
                        isReqExchange = false;
                    }
                });
    }

    /**
     * Updates the existing start and end objects in place, not new ones. Any exception, such as a
     * null department, is printed, and the assignments after it are skipped.
     */
    private void applyExchange(Exchange exchange) {
        try {
            tv_search_depart_arrive.setText(exchange.department.findname);
            tv_search_reach_arrive.setText(exchange.destination.name);

            mCoachStart.findname = exchange.department.findname;

            // 城市名为空时使用站点名
            if (TextUtils.isEmpty(exchange.department.cityname)) {
                mCoachStart.cityname = exchange.department.findname;
            } else {
                mCoachStart.cityname = exchange.department.cityname;
            }

            mCoachStart.departtype = exchange.department.deptarttype;
            mCoachStart.departid = exchange.department.id;

            mCoachEnd.name = exchange.destination.name;
            mCoachEnd.cityname = exchange.destination.cityname;
            mCoachEnd.destinationtype = exchange.destination.destinationtype;
            mCoachEnd.cityid = exchange.destination.cityid;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        ViewUtils.resizeView(mActivity, psv_bottom, 750, 116);//调整广告图片的大小
        // The banner is resized with the given design numbers, then padded by 10 dp.
        psv_bottom.setPadding(CommonUtils.dpToPxInt(mActivity, 10));
        //获取广告信息
        BannerLoader.create().setChannel(TrackingIds.coachCircularTag).load(new BannerLoader.BannerListener() {
            @Override
            public void onBannerLoaded(RecommendResults.Recommendterms recommendterms) {
                // Showing or hiding the banner changes the free height, so the slogan is laid out
                // again.
                waitForLayout();
                // A null result or an empty detail list hides the banner entirely.
                if (recommendterms == null || recommendterms.recommenddetails.size() <= 0) {
                    psv_bottom.setVisibility(View.GONE);
                    return;
                }

                psv_bottom.setVisibility(View.VISIBLE);
                psv_bottom.setLunboData(recommendterms.recommenddetails, R.drawable.shape_point_select);
                psv_bottom.startLoop();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        isfocus = true;
        if (psv_bottom != null) {
            psv_bottom.startLoop();
        }
        // The selection and history are reloaded on each resume. The notice is only fetched until
        // one has been stored.
        refreshData();
        loadNotice();
    }

    @Override
    public void onStop() {
        super.onStop();
        isfocus = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (psv_bottom != null) {
            psv_bottom.stopLoop();
        }
    }

    /**
     * 恢复上次选择
     */
    private void restoreLastSelection() {
        try {
            // The history is only restored when no departure with a name is selected, even if a
            // destination is already set.
            if (mCoachStart != null && StringUtils.isNotEmpty(mCoachStart.findname)) {
                // 已经获取过的，就不用再获取了
                return;
            }
            if (historyDataLists == null || historyDataLists.size() < 1) {
                return;
            }
            // Both ends come from the same row and are stored as JSON strings, then parsed back
            // into beans.
            String coachstart = historyDataLists.get(0).getCoachStart();
            String coachend = historyDataLists.get(0).getCoachEnd();
            mCoachStart = JsonUtils.fromJson(coachstart, CoachStart.class);
            mCoachEnd = JsonUtils.fromJson(coachend, CoachEnd.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新获取数据
     */
    public void refreshData() {
        if (mCoachSearchLineDao == null) {
            mCoachSearchLineDao = AppDatabase.getInstance().coachLineHistoryDao();
        }
        if (historyDataLists != null) {
            historyDataLists.clear();
            historyDataLists.addAll(mCoachSearchLineDao.getAll());
        }
        //恢复上次选择
        restoreLastSelection();
        //设置出发地和到达地
        if (mCoachStart != null && tv_search_depart_arrive != null) {
            tv_search_depart_arrive.setText(mCoachStart.findname);
        } else if (MapUtils.hasCity()) {
            sendLocation(GlobalState.location);
        }
        if (mCoachEnd != null) {
            if (tv_search_reach_arrive != null) {
                tv_search_reach_arrive.setText(mCoachEnd.name);
            }
        }

        //日期
        restoreDate();

        setupHistoryView();
    }

    private void loadNotice() {
        // A tag on the notice view marks that a notice was already loaded, which stops repeat
        // requests on later resumes.
        if (v_home_notice != null && v_home_notice.getTag() != null) {
            return;
        }
        new BusApi().requestNoticeInformation(1, new ResultHandler<NoticeInformation>() {
            @Override
            protected void handleSuccessMessage(NoticeInformation recvData) {
                if (recvData != null && StringUtils.isNotEmpty(recvData.title)) {
                    v_home_notice.setTag(recvData);
                    v_home_notice.setVisibility(View.VISIBLE);
                    tv_home_notice.setText(recvData.title);
                    tv_home_notice.setSelected(true);
                    // The dialog only pops up automatically when the notice asks for it and the
                    // fragment is still resumed when the reply arrives.
                    if (recvData.autoPop() && isResumed()) {
                        NoticeDialogHelper.show(mActivity, recvData);
                    }
                }
            }
        });
    }

    /**
     * 将定位结果交给处理器转换为出发城市.
     *
     * @param location 定位位置
     */
    public void sendLocation(AMapLocation location) {
        if (location == null) {
            return;
        }
        // The message is taken from the Message pool and handled by coachHandler.mHandleMessage.
        Message msg = Message.obtain();
        msg.what = MSG_LOCATION;
        msg.obj = location;
        coachHandler.sendMessage(msg);
    }

    private void saveHistoryIfValid(CoachStart start, CoachEnd end) {
        if (start == null) {
            return;
        }
        if (end == null) {
            return;
        }
        saveHistory(start, end);
    }

    /**
     * Builds one history row from both beans and the line label "findname, name".
     * CoachHistoryCache handles the actual storage.
     */
    private void saveHistory(CoachStart start, CoachEnd end) {
        if (start == null) {
            return;
        }
        if (end == null) {
            return;
        }
        CoachLineHistoryData data = new CoachLineHistoryData();
        data.setCoachStart(start);
        data.setCoachEnd(end);
        data.setBusLine(start.findname, end.name);

        CoachHistoryCache.saveLineHistory(mCoachSearchLineDao, data);
    }

    /**
     * 还原日期
     */
    private void restoreDate() {
        // A stored date in the past falls back to today. For example, a stored value earlier than
        // today's date is replaced by today, unless DateUtils.isNotBefore accepts it.
        String today = DateUtils.getToday();
        String lastDate = SessionStore.getInstance().getString("bus_storage_date");
        if (StringUtils.isNotEmpty(lastDate)) {
            departDate = lastDate;
        }
        if (!DateUtils.isNotBefore(departDate, today)) {
            departDate = today;
        }
        if (calendar_layout != null) {
            calendar_layout.setDate(departDate);
        }
    }

    /**
     * 初始化一页面是否超过剩余空间，否则会有滚动条
     */
    void waitForLayout() {
        // Each call registers layoutListener again, so the slogan margin is recomputed after the
        // next layout pass.
        v_sloganTop.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void setupHistoryView() {
        waitForLayout();
        final List<HistoryData> historyData = buildHistoryDataList();
        // The data is set 100 ms later. When there are no rows, the history block is hidden right
        // away.
        if (historyData.size() > 0 && hdtv != null) {
            hdtv.postDelayed(new Runnable() {
                public void run() {
                    hdtv.setData(historyData);
                    ll_history_data.setVisibility(View.VISIBLE);
                }

            }, 100);
        } else {
            ll_history_data.setVisibility(View.GONE);
        }
        // The click listener is set again on every refresh. The positions it receives index
        // historyDataLists directly.
        hdtv.setOnItemDataClick(new HistoryDataTabView.OnItemDataClick() {

            @Override
            public void itemClick(int position) {
                String coachstart = historyDataLists.get(position).getCoachStart();
                String coachend = historyDataLists.get(position).getCoachEnd();
                mCoachStart = JsonUtils.fromJson(coachstart, CoachStart.class);
                mCoachEnd = JsonUtils.fromJson(coachend, CoachEnd.class);
                if (mCoachStart != null) {
                    tv_search_depart_arrive.setText(mCoachStart.findname);
                }
                if (mCoachEnd != null) {
                    tv_search_reach_arrive.setText(mCoachEnd.name);
                }
                // Tapping a history item replaces both ends and searches at once with the current
                // departDate.
                search();
            }

            @Override
            public void clearClick() {
                // The database rows are deleted and the block is hidden. historyDataLists keeps
                // its entries until the next refreshData.
                waitForLayout();

                try {
                    ll_history_data.setVisibility(View.GONE);
                    mCoachSearchLineDao.deleteAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Converts each stored row into the display model, parsing the JSON and keeping only the
     * departure findname and the destination name. The output order matches historyDataLists.
     */
    private List<HistoryData> buildHistoryDataList() {
        List<HistoryData> historyData = new ArrayList<HistoryData>();
        if (historyDataLists != null && historyDataLists.size() > 0) {
            for (int i = 0; i < historyDataLists.size(); i++) {
                HistoryData data = new HistoryData();
                data.departurename = JsonUtils.fromJson(historyDataLists.get(i).getCoachStart(), CoachStart.class).findname;
                data.destinationname = JsonUtils.fromJson(historyDataLists.get(i).getCoachEnd(), CoachEnd.class).name;
                historyData.add(data);
            }
        }
        return historyData;
    }

    private void search() {
        // A selection that is missing or unnamed counts as empty and stops the search with a
        // message.
        String departname = mCoachStart == null ? "" : mCoachStart.findname;
        String destination = mCoachEnd == null ? "" : mCoachEnd.name;
        if (TextUtils.isEmpty(departname)) {
            MyApplication.reportEvent("请选择出发地");
            return;
        }
        if (TextUtils.isEmpty(destination)) {
            MyApplication.reportEvent("请选择到达地");
            return;
        }

        // The route is saved before the date check, so a valid route is recorded even if the
        // scheduler does not open.
        saveHistoryIfValid(mCoachStart, mCoachEnd);//保存历史记录

        validateAndOpenScheduler();
    }

    /**
     * 校验出发地、到达地和出发日期后打开班次列表
     */
    private void validateAndOpenScheduler() {
        String departName;
        String destinationName;
        String departDateStr = departDate;

        departName = mCoachStart == null ? "" : mCoachStart.findname;
        destinationName = mCoachEnd == null ? "" : mCoachEnd.name;

        if (TextUtils.isEmpty(departName)) {
            MyApplication.reportEvent("请先选择出发地");
        } else if (TextUtils.isEmpty(destinationName)) {
            MyApplication.reportEvent("请先选择到达地");
        } else if (TextUtils.isEmpty(departDateStr)) {
            MyApplication.reportEvent("请先选出发日期");
        } else {
            openScheduler();
        }
    }

    private void openScheduler() {
        String departName;
        String destinationName;
        String choiceDateStr = departDate;

        departName = mCoachStart == null ? "" : mCoachStart.findname;
        destinationName = mCoachEnd == null ? "" : mCoachEnd.name;

        Intent intent = new Intent(mActivity, CoachSchedulerActivity.class);
        // nullToEmpty keeps the extras non-null for the optional fields. The departure id is
        // passed as it is.
        intent.putExtra("departid", mCoachStart.departid);
        intent.putExtra("departcity", StringUtils.nullToEmpty(mCoachStart.cityname));
        intent.putExtra("reachcity", StringUtils.nullToEmpty(mCoachEnd.cityname));
        intent.putExtra("departtype", StringUtils.nullToEmpty(mCoachStart.departtype));
        intent.putExtra("destinationtype", StringUtils.nullToEmpty(mCoachEnd.destinationtype));
        intent.putExtra("destinationid", StringUtils.nullToEmpty(mCoachEnd.cityid));

        intent.putExtra("departdate", choiceDateStr);
        intent.putExtra("departname", departName);
        intent.putExtra("destination", destinationName);
        mActivity.startActivity(intent);
        // Applies the enter and exit animations to the activity transition.
        mActivity.overridePendingTransition(R.anim.activity_in_animation, R.anim.activity_out_from_right_animation);
    }

    /**
     * The cutoff is read as a time of day in "HH:mm" form. For example, with cutoff "20:30" and
     * the clock at 21:00, today's 20:30:00 has passed, so the method returns true. An empty value
     * or a parse failure returns false.
     */
    private boolean isAfterCutoffTime() {
        String cutoff = StringUtils.isNotEmpty(GlobalState.pendingCode) ? GlobalState.pendingCode : "";
        if (StringUtils.isEmpty(cutoff)) {
            return false;
        }
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date nowTime = new Date(System.currentTimeMillis());
            String now_date = df.format(nowTime);
            Date cutoffDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(now_date + " " + cutoff + ":00");
            return cutoffDate != null && nowTime.after(cutoffDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Keeps any existing date. Otherwise it uses today, or tomorrow once today's cutoff has
     * passed.
     */
    private void resolveDepartDate() {
        if (StringUtils.isNotEmpty(departDate)) {
            return;
        }
        Calendar c = Calendar.getInstance();
        if (isAfterCutoffTime()) {
            c.add(Calendar.DATE, 1);
        }
        departDate = DateUtils.formatDate(c);
    }
}
