/*
 * Runs the flight-search home screen: the user picks departure and arrival cities, a departure
 * date and seat options, and the chosen values open the flight list. setUpView calls initViews
 * once. That may ask the server for a departure city near the device's location, starts the bottom
 * banner and wires the seat selector. Each onResume restores the stored date, reloads search
 * history, restarts the banner loop and fetches a notice. City and date pickers return through
 * onActivityResultNestedCompat into departinfo, arriveinfo and departDate, the shared state that
 * searchFlights checks and passes on. A one-shot layout listener, re-armed after many UI updates,
 * sizes the slogan's margins.
 */
package cn.ralledor.phone.plane.ui;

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

import kotlin.Unit;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.PlaneDepartArea;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.net.helper.NetResult;
import cn.ralledor.phone.app.ui.BaseFragment;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.ViewUtils;
import cn.ralledor.phone.app.view.CalendarLayoutView;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.coach.help.bean.NoticeInformation;
import cn.ralledor.phone.common.bean.HistoryData;
import cn.ralledor.phone.common.ui.MixCalendarActivity;
import cn.ralledor.phone.common.view.HistoryDataTabView;
import cn.ralledor.phone.plane.bean.PlaneCitiesInfoBean;
import cn.ralledor.phone.plane.bean.PlaneCitiesSiteBean;
import cn.ralledor.phone.plane.bean.PlaneSearchLineHistory;
import cn.ralledor.phone.plane.view.PlaneSeatSelectView;

import app.config.TrackingIds;
import app.database.PlaneApiClient;
import app.feature.BannerLoader;
import app.prefs.BusApi;
import amap.MapUtils;
import net.melsatia.DataCallback;
import plane.flight.PlaneSearchHistoryManager;
import session.SessionStore;
import notice.NoticeDialogHelper;

import com.dorraro.AppDatabase;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PlanHomeFragement extends BaseFragment {
    /**
     * Request codes for the departure picker, arrival picker and calendar;
     * onActivityResultNestedCompat dispatches on the same three values.
     */
    private final static int CODE_START = 40;
    private final static int CODE_REACH = 41;
    private final static int CODE_TIME = 42;
    @TaInject
    private CalendarLayoutView calendar_layout;
    @TaInject
    private TextView tv_search_depart;
    @TaInject
    private Button btn_search_iwantarrive;
    @TaInject
    private PlaneSeatSelectView viewSeatSelect;
    @TaInject
    private TextView tv_search_reach;
    @TaInject
    private ImageView img_exchangestation;
    @TaInject
    private View v_notice_hide;
    @TaInject
    private View v_home_notice;
    @TaInject
    private TextView tv_home_notice;
    @TaInject
    private View btn_reach, btn_start, btn_time, tv_home_submit, lay_close_notice;
    private HistoryDataTabView hdtv;

    private PlaneCitiesInfoBean departinfo;
    /**
     * Date text handed to the calendar and the flight list; set to today by ensureDepartDate, then
     * overridden on resume by the date saved under "plane_storage_date".
     */
    private String departDate;
    private LinearLayout ll_history_data;
    private boolean hasSubmit;
    private PageScrollView psv_bottom;
    /**
     * Seat and child options start from PlaneSeatSelectView's companion defaults and are replaced
     * only through the selector's click callback.
     */
    private String seattype=PlaneSeatSelectView.Companion.getECONOICS_SEAT();
    private String pickchild=PlaneSeatSelectView.Companion.getNO_SUPORT_CHILD_VOTE();
    private PlaneCitiesInfoBean arriveinfo;
    private View v_slogan;
    private View v_sloganTop;
    private View sv_main;

    /**
     * Cached copy of stored search lines; the history row shows them in this order, so click
     * positions index straight into this list.
     */
    private List<PlaneSearchLineHistory> historyDataLists = new ArrayList<>();


    //加载底部广告
    private void loadBottomBanner() {
        // Sizes the banner by a 750:116 ratio and pads it before the load, so the view is laid out
        // when results arrive.
        ViewUtils.adjustViewSize(mActivity, psv_bottom, 750, 116);
        psv_bottom.setPadding(CommonUtils.dpToPxInt(mActivity, 10));
        BannerLoader.create().setChannel(TrackingIds.planeCircularTag).load(recommendterms -> showRecommend(recommendterms));
    }

    private void initViews() {
        // Location lookup runs before the date and banner setup, but its result arrives later in a
        // network callback.
        locateDefaultCity();
        ensureDepartDate();
        bindSeatSelect();
        loadBottomBanner();
        addSloganLayoutListener();
    }

    private void showRecommend(RecommendResults.Recommendterms recommendterms) {
        // The banner showing or hiding changes the content height, so the slogan margins are
        // recalculated.
        addSloganLayoutListener();
        // An empty or missing recommendation list hides the banner entirely rather than showing a
        // placeholder loop.
        if (recommendterms != null && recommendterms.recommenddetails.size() > 0) {
            psv_bottom.setVisibility(View.VISIBLE);
            psv_bottom.setLunboData(recommendterms.recommenddetails, R.drawable.default_netnone_710x138);
            psv_bottom.startLoop();
        } else {
            psv_bottom.setVisibility(View.GONE);
        }
    }

    private Unit updateSeatOptions(String choiceSeatType, String choicePickType) {
        // Stores the selector's choices for openPlaneList; the return value is ignored by the
        // lambda in bindSeatSelect.
        seattype = choiceSeatType;
        pickchild = choicePickType;
        return null;
    }

    private void restoreDepartDate() {
        String today = DateUtils.getToday();
        String savedDate = SessionStore.getInstance().getString("plane_storage_date");
        // A saved date wins over the current value; with nothing saved, departDate keeps what
        // ensureDepartDate or the calendar set.
        if (StringUtils.isNotEmpty(savedDate)) {
            departDate = savedDate;
        }
        // Unless DateUtils.isDateNotBefore accepts departDate against today, the date is reset to
        // today, so a saved past date is not shown.
        if (!DateUtils.isDateNotBefore(departDate, today)) {
            departDate = today;
        }
        // Guards against running before view injection has filled calendar_layout.
        if (calendar_layout != null) {
            calendar_layout.setDate(departDate);
        }
    }

    private void saveSearchHistory(PlaneCitiesInfoBean departInfo, PlaneCitiesInfoBean arriveInfo) {
        // Only complete pairs are stored; a missing departure or arrival silently skips saving but
        // does not stop the search.
        if (departInfo == null) {
            return;
        }
        if (arriveInfo == null) {
            return;
        }
        PlaneSearchHistoryManager.saveSearchLine(departInfo, arriveInfo);
    }

    private void searchFlights() {
        String selectDate = departDate;
        String departName = departinfo == null ? "" : departinfo.name;
        String arriveName = arriveinfo == null ? "" : arriveinfo.name;
        // Checks run in order departure, arrival, date; the first failure reports its prompt and
        // stops, so history is saved only for a search that opens.
        if (TextUtils.isEmpty(departName)) {
            MyApplication.reportEvent("请选择出发地");
            return;
        }
        if (TextUtils.isEmpty(arriveName)) {
            MyApplication.reportEvent("请选择到达地");
            return;
        }
        if (TextUtils.isEmpty(selectDate)) {
            MyApplication.reportEvent("请先选出发日期");
            return;
        }
        saveSearchHistory(departinfo, arriveinfo);
        openPlaneList(departinfo, arriveinfo);
    }

    private void locateCity(String latLng, String city) {
        // Asks the server for the flight city matching the given city name and
        // "longitude,latitude" text.
        new PlaneApiClient().locateCity(city, latLng, new DataCallback() {
            @Override
            public void dataError(NetResult netResult) {
                MyApplication.reportEvent(netResult.getRawData());
            }

            @Override
            public void dataSuccess(NetResult netResult) {
                try {
                    PlaneCitiesSiteBean siteResult = JsonUtils.fromJson(netResult.getData(), PlaneCitiesSiteBean.class);
                    // A response without a code leaves the current departure untouched.
                    if (siteResult == null || siteResult.code == null) {
                        return;
                    }
                    departinfo = new PlaneCitiesInfoBean(new PlaneDepartArea(siteResult.type, siteResult.name, siteResult.code));
                    // Only when the located name differs from the label already shown does it
                    // replace the label and clear the arrival selection and its label; an
                    // identical name changes nothing on screen, though departinfo is still
                    // replaced.
                    if (StringUtils.isNotEmpty(departinfo.name) && !departinfo.name.equals(StringUtils.nullToEmpty(tv_search_depart.getText().toString()))) {
                        tv_search_depart.setText(departinfo.name);
                        arriveinfo = null;
                        tv_search_reach.setText(null);
                    }
                } catch (Exception e) {
                    MyApplication.reportEvent(netResult.getRawData());
                }
            }
        });
    }

    private void loadNotice() {
        // The notice stored as this view's tag marks it as already loaded, so later resumes make
        // no request once a notice with a title has arrived.
        if (v_home_notice != null && v_home_notice.getTag() != null) {
            return;
        }
        new BusApi().requestNoticeInformation(7, new ResultHandler<NoticeInformation>() {
            @Override
            protected void handleSuccessMessage(NoticeInformation info) {
                // A missing notice or empty title leaves the bar hidden and the tag unset, so the
                // next resume asks again.
                if (info == null || !StringUtils.isNotEmpty(info.title)) {
                    return;
                }
                v_home_notice.setTag(info);
                v_home_notice.setVisibility(View.VISIBLE);
                tv_home_notice.setText(info.title);
                // Selecting the TextView lets a marquee-configured label scroll its text.
                tv_home_notice.setSelected(true);
                // The dialog pops up automatically only if the notice asks for it and the fragment
                // is still resumed when the response lands.
                if (info.autoPop() && isResumed()) {
                    NoticeDialogHelper.showNotice(mActivity, info);
                }
            }
        });
    }

    private List<HistoryData> buildHistoryItems() {
        List<HistoryData> historyDataList = new ArrayList<>();
        if (historyDataLists != null && historyDataLists.size() > 0) {
            // Side effect: with no departure chosen yet, the first history entry fills both cities
            // and their labels, so the form opens pre-filled.
            if (departinfo == null) {
                PlaneSearchLineHistory firstHistory = historyDataLists.get(0);
                departinfo = new PlaneCitiesInfoBean(new PlaneDepartArea(firstHistory.departType, firstHistory.departName, firstHistory.departCode, firstHistory.departCityName));
                arriveinfo = new PlaneCitiesInfoBean(new PlaneDepartArea(firstHistory.reachType, firstHistory.reachName, firstHistory.reachCode, firstHistory.reachCityName));
                tv_search_depart.setText(StringUtils.nullToEmpty(departinfo.name));
                tv_search_reach.setText(StringUtils.nullToEmpty(arriveinfo.name));
            }
            for (int k = 0; k < historyDataLists.size(); k++) {
                PlaneSearchLineHistory linehistory = historyDataLists.get(k);
                // Each stored line becomes one tab with departure and arrival names, in stored
                // order.
                historyDataList.add(new HistoryData(linehistory.departName, linehistory.reachName, true));
            }
        }
        return historyDataList;
    }

    private void openPlaneList(PlaneCitiesInfoBean departInfo, PlaneCitiesInfoBean arriveInfo) {
        Intent intent1 = new Intent(mActivity, PlaneListActivity.class);
        intent1.putExtra("departcity", departInfo.getCityname());
        intent1.putExtra("departcode", departInfo.code);
        intent1.putExtra("departname", departInfo.name);
        intent1.putExtra("departtype", departInfo.type);

        intent1.putExtra("reachcity", arriveInfo.getCityname());
        intent1.putExtra("reachcode", arriveInfo.code);
        intent1.putExtra("reachname", arriveInfo.name);
        intent1.putExtra("reachtype", arriveInfo.type);
        intent1.putExtra("departdate", departDate);
        intent1.putExtra("seattype", seattype);
        intent1.putExtra("pickchild", pickchild);
        startActivity(intent1);
        // Applies the custom enter and exit animations for the list screen.
        mActivity.overridePendingTransition(2130772035, 2130772036);
    }

    private void ensureDepartDate() {
        if (StringUtils.isNotEmpty(departDate)) {
            return;
        }
        // Falls back to the current device time, formatted by DateUtils, when no date is known
        // yet.
        Calendar calendar = Calendar.getInstance();
        departDate = DateUtils.formatCalendar(calendar);
    }

    private void loadSearchHistory() {
        // Refills the cached list in place so the click callback below reads the current entries.
        if (historyDataLists != null) {
            historyDataLists.clear();
            historyDataLists.addAll(PlaneSearchHistoryManager.getSearchHistory());
        }
        addSloganLayoutListener();

        final List<HistoryData> historyDataList = buildHistoryItems();
        if (historyDataList.size() > 0) {
            // Data is pushed to the tab view after a 100 ms delay, while hiding the row when
            // history is empty happens at once.
            hdtv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hdtv.setData(historyDataList);
                    ll_history_data.setVisibility(View.VISIBLE);
                }
            }, 100);
        } else {
            ll_history_data.setVisibility(View.GONE);
        }
        hdtv.setOnItemDataClick(new HistoryDataTabView.OnItemDataClick() {
            @Override
            public void clearClick() {
                addSloganLayoutListener();
                try {
                    ll_history_data.setVisibility(View.GONE);
                    // Clears the row and the stored history table; failures are only printed,
                    // leaving the row hidden either way.
                    AppDatabase.getInstance().planeSearchLineHistoryDao().deleteAll();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void itemClick(int position) {
                // Picking a tab copies both cities, with type, code and city name, from the
                // matching stored line and shows their names.
                PlaneSearchLineHistory linehistory = historyDataLists.get(position);
                departinfo = new PlaneCitiesInfoBean(
                        new PlaneDepartArea(linehistory.departType,
                                linehistory.departName, linehistory.departCode, linehistory.departCityName
                        ));
                arriveinfo = new PlaneCitiesInfoBean(
                        new PlaneDepartArea(linehistory.reachType,
                                linehistory
                                        .reachName, linehistory.reachCode, linehistory.reachCityName
                        ));
                tv_search_depart.setText(StringUtils.nullToEmpty(departinfo.name));
                tv_search_reach.setText(StringUtils.nullToEmpty(arriveinfo.name));
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner loop while the screen is not in front; onResume restarts it.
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
        // Runs after any picker result has been handled, so a date just saved by the calendar is
        // picked up by restoreDepartDate.
        refreshData3();
        loadNotice();

    }


    public void bindSeatSelect() {
        // The lambda returns null as the Kotlin Unit value the listener type expects.
        viewSeatSelect.setOnViewClickListener((choiceSeatType, choicePickType) -> {
            updateSeatOptions(choiceSeatType, choicePickType);
            return null;
        });
    }

    public void refreshData3() {
        restoreDepartDate();
        loadSearchHistory();
        addSloganLayoutListener();
    }

    public void locateDefaultCity() {
        // Location lookup happens only when there is no search history; otherwise
        // buildHistoryItems supplies the departure.
        if (PlaneSearchHistoryManager.getSearchHistory().size() == 0) {
            if (MapUtils.hasCity()){
                // Uses the map's current city when one is known, else a fixed city name and
                // coordinate pair.
                locateCity(MapUtils.getLngLatText(), MapUtils.getCurrentCity());
            }else{
                locateCity("116.29845,39.95933", "北京市");
            }
        }
    }

    public void setCities(PlaneCitiesInfoBean start, PlaneCitiesInfoBean reach) {
        // Assigns reach to the departure and start to the arrival, so passing the current
        // departure and arrival swaps them.
        this.departinfo = reach;
        this.arriveinfo = start;
    }


    /**
     * 添加布局监听
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removes itself on the first layout pass, so each addSloganLayoutListener call yields
            // one measurement run.
            v_sloganTop.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);

            // The 50 ms delay lets pending size changes settle before heights are read.
            v_sloganTop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutPatams = (LinearLayout.LayoutParams) v_slogan.getLayoutParams();
                    int vMain = sv_main.getMeasuredHeight();
                    int top = v_sloganTop.getMeasuredHeight();
                    int slogan = v_slogan.getMeasuredHeight();
                    int up = CommonUtils.dpToPxInt(mActivity, 30);
                    int bottom = CommonUtils.dpToPxInt(mActivity, 10);
                    // The slogan's top margin takes the space left in the main container after the
                    // top block, the slogan, 10 dp and 30 dp. At density 3, vMain 2000, top 1400,
                    // slogan 200: 2000-1400-200-30-90 = 280 px.
                    int margin = vMain - top - slogan - bottom - up;
                    // Overfull screens are clamped to 10 dp; with top 1800 in the example above
                    // the result is -120, which becomes 30 px.
                    if (margin < CommonUtils.dpToPxInt(mActivity, 10))
                        margin = CommonUtils.dpToPxInt(mActivity, 10);

                    layoutPatams.topMargin = margin;
                    layoutPatams.bottomMargin = up;
                    v_slogan.setLayoutParams(layoutPatams);
                }
            }, 50);
        }
    };

    void addSloganLayoutListener() {
        v_sloganTop.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        super.onActivityResultNestedCompat(requestCode, resultCode, data);
        // A cancelled picker or one returning no Intent changes nothing.
        if (Activity.RESULT_OK != resultCode || data == null) {
            return;
        }
        switch (requestCode) {
            case CODE_START:
                // A null extra still overwrites the current departure, though the label keeps its
                // old text.
                departinfo = (PlaneCitiesInfoBean) data.getSerializableExtra("departinfo");
                if (departinfo != null) {
                    tv_search_depart.setText(departinfo.name);
                }
                break;
            case CODE_REACH:
                arriveinfo = (PlaneCitiesInfoBean) data.getSerializableExtra("arriveinfo");
                if (arriveinfo != null) {
                    tv_search_reach.setText(arriveinfo.name);
                }
                break;
            case CODE_TIME:
                String temp_date = data.getStringExtra("choicedate");
                if (temp_date != null) {
                    departDate = temp_date;
                    // The chosen date is persisted so restoreDepartDate keeps it across resumes.
                    SessionStore.getInstance().put("plane_storage_date",departDate);
                }
                break;
        }

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.layout_plan_home_fragement;
    }

    @Override
    protected void setUpView() {
        initViews();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_reach:
                // Requires departure text on screen, since the arrival picker is given the
                // departure code and type to filter by.
                if (StringUtils.isEmpty(tv_search_depart.getText().toString())) {
                    MyApplication.reportEvent("请选择出发地");
                    return;
                }
                Intent intent_reach = new Intent(mActivity, PlaneReachCityActivity.class);
                if (departinfo != null) {
                    intent_reach.putExtra("departcode", departinfo.code);
                    intent_reach.putExtra("type", departinfo.type);
                }
                if (arriveinfo != null) {
                    // Passes the previous choice so the picker can mark it.
                    intent_reach.putExtra("lastselectcity", arriveinfo.name);
                }
                startActivityForResult(intent_reach, CODE_REACH);
                break;
            case R.id.btn_start: //出发城市点击
                Intent intent = new Intent(mActivity, PlaneDepartCityActivity.class);
                if (departinfo != null) {
                    intent.putExtra("lastselectcity", departinfo.name);
                }
                startActivityForResult(intent, CODE_START);
                break;
            case R.id.btn_time:
                // The calendar opens only after a departure exists; it receives the business tag
                // and current date.
                if (this.departinfo == null) {
                    MyApplication.reportEvent("请选择到达地");
                    return;
                }
                Intent intent_time = new Intent(mActivity, MixCalendarActivity.class);
                intent_time.putExtra("business_code","plane");
                intent_time.putExtra("choicedate",departDate);
                startActivityForResult(intent_time, CODE_TIME);
                break;
            case R.id.tv_home_submit: //选座搜索
                searchFlights();
                break;
            case R.id.img_exchangestation: //交换
                if (departinfo == null) {
                    MyApplication.reportEvent("请选择出发地");
                    return;
                }
                if (arriveinfo == null) {
                    MyApplication.reportEvent("请选择到达地");
                    return;
                }
                // Rotates the swap icon half a turn over 300 ms while the cities are exchanged.
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(img_exchangestation, "rotation", 0f, 180f);
                animator1.setDuration(300);
                animator1.start();
                setCities(departinfo, arriveinfo);
                tv_search_depart.setText(departinfo == null ? "" : departinfo.name);
                tv_search_reach.setText(arriveinfo == null ? "" : arriveinfo.name);
                break;
            case R.id.tv_home_notice:
                // Passes the notice stored by loadNotice; the bar is visible only after a notice
                // has been tagged.
                NoticeDialogHelper.showNotice(mActivity, v_home_notice.getTag());
                break;
            case R.id.lay_close_notice:
                // Hiding the notice bar frees vertical space, so slogan margins are recomputed.
                addSloganLayoutListener();
                v_home_notice.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onStop() {
        // Only delegates to the base class; the banner loop was already stopped in onPause.
        super.onStop();
    }

}
