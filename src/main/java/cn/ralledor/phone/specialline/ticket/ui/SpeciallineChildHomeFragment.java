/*
 * A single ticket tab where the user picks a departure, an arrival and a date, and then opens the
 * schedule list. The tab index from the arguments chooses the history cache, the location type
 * code and the business code. The chosen stations and dates reach the screen from several places:
 * the device location, the saved route history, the picker activities and the swap button. Each
 * path that changes the departure calls StationChangeCallback.onDateAndStationChanged with the
 * current date and the stamped departure. The static zxDepartDate lets every instance of this
 * fragment share one chosen date.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseFragment;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.CalendarLayoutView;
import cn.ralledor.phone.common.bean.HistoryData;
import cn.ralledor.phone.common.ui.MixCalendarActivity;
import cn.ralledor.phone.common.view.HistoryDataTabView;
import cn.ralledor.phone.specialline.ticket.bean.LocationSiteListBean;
import cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean;
import cn.ralledor.phone.specialline.ticket.bean.SpeciallineHistoryData;

import com.amap.api.location.AMapLocation;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import amap.MapUtils;

import app.db.SpeciallineRequest;

import app.line.history.SpeciallineHistoryCache;

import session.GlobalState;
import session.SessionStore;

public class SpeciallineChildHomeFragment extends BaseFragment implements SpeciallineHomeFragment.SpeciallineChildPosition {

    @TaInject
    private TextView tv_search_depart_arrive, tv_search_reach_arrive;//到达目的地
    @TaInject
    private CalendarLayoutView calendar_layout;//出发日期
    @TaInject
    private ImageView img_exchangestation;
    @TaInject
    private Button btn_search_iwantarrive;

    /**
     * onActivityResultNestedCompat switches on these request codes to decide which field a
     * returned extra fills, so they must stay distinct from each other.
     */
    private static final int CODE_ARRIVE_LINE = 35;//选择出发地
    private static final int CODE_CITYCAT_REACH = 31;//选择到达地
    private static final int CODE_CITYCAT_TIME = 36;//出发日期
    /**
     * The departure is set from a location lookup, from history, from a picker result or from a
     * swap. Once getDepartStation has replaced null with an empty bean, requestLocationSite no
     * longer fills it.
     */
    private QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean stationDepart;
    private QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean stationArrive;

    private LinearLayout ll_history_data;
    private HistoryDataTabView hdtv;
    /**
     * Static, so it is shared by every instance of this fragment; another tab picks up a date
     * chosen here through applyZxDepartDate.
     */
    private static String zxDepartDate;
    private String departDate;
    private boolean nowIsVisibleToUser;
    private SpeciallineRequest lineInfoServer;
    /**
     * The list is cleared and refilled from lineHistoryUtil.getRecent() and is never reassigned.
     * Its indices match the items built by buildHistoryItems, and loadStationsFromHistory takes
     * its first entry as the default route.
     */
    private List<SpeciallineHistoryData> historyDataLists = new ArrayList<>();
    private SpeciallineHistoryCache lineHistoryUtil;
    private StationChangeCallback mChangeCallback;

    /**
     * The tab index is read from the "childselecttabs" argument and defaults to 0. getBusinessCode
     * maps it to 1 → "bmbs", 2 → "jcbs", 3 → "xybs", and any other value → "zxbs".
     */
    public int selectTab;


    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_special_child_home;
    }

    @Override
    protected void setUpView() {
        // The tab must be read before initDateAndLocation, because the location request passes
        // SpeciallineHistoryCache.typeCodeOf(selectTab).
        Bundle bundle=getArguments();
        if(bundle!=null){
            selectTab=bundle.getInt("childselecttabs",0);
        }
        initDateAndLocation();
    }

    @Override
    protected void setUpData() {
        initData();
    }

    private void initData() {
        refreshHistoryView();
    }

    private boolean isfirst = true;

    /**
     * 透明度渐显动画
     */
    public void startObjectAnimatorAnim(View etName) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(etName, "alpha", 0.3f, 1f);
        objectAnimator.setDuration(1000);
        objectAnimator.start();

    }

    /**
     * 确保城市和站点有
     */
    private void loadStationsFromHistory() {
        try {
            if (stationDepart != null && stationArrive != null)
                return;
            if (historyDataLists == null || historyDataLists.size() < 1)
                return;
            String cityMessage = historyDataLists.get(0).getCityMessage();
            String stationMessage = historyDataLists.get(0).getStationMessage();


            stationDepart = JsonUtils.fromJson(cityMessage, QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean.class);
            stationArrive = JsonUtils.fromJson(stationMessage, QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one label pair per history record, in the same order, so HistoryDataTabView's item
     * index maps straight back into historyDataLists. Each side shows the station name, or the
     * city name when the station name is empty; for example, a record with no station name but
     * city "A" shows "A".
     */
    private List<HistoryData> buildHistoryItems() {
        List<HistoryData> datas = new ArrayList<>();
        /* 判断是否有历史线路 */
        if (historyDataLists != null && historyDataLists.size() > 0) {
            for (int i = 0; i < historyDataLists.size(); i++) {
                HistoryData historyData = new HistoryData();

                QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean departStation =
                        JsonUtils.fromJson(historyDataLists.get(i).getCityMessage(), QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean.class);
                QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean arriveStation =
                        JsonUtils.fromJson(historyDataLists.get(i).getStationMessage(), QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean.class);

                if (StringUtils.isNotEmpty(departStation.getStationname())) {
                    historyData.departurename = departStation.getStationname();
                } else {
                    historyData.departurename = departStation.getCityname();
                }
                if (StringUtils.isNotEmpty(arriveStation.getStationname())) {
                    historyData.destinationname = arriveStation.getStationname();
                } else {
                    historyData.destinationname = arriveStation.getCityname();
                }
                datas.add(historyData);
            }
        }
        return datas;
    }

    @SuppressLint("HandlerLeak")
    private void requestLocationSite(final String city, String num) {

        if (lineInfoServer == null)
            lineInfoServer = new SpeciallineRequest();
        lineInfoServer.queryLocationSites(city, num, SpeciallineHistoryCache.typeCodeOf(selectTab), new ResultHandler<LocationSiteListBean>() {
            @Override
            protected void handleSuccessMessage(LocationSiteListBean result) {
                // Only the first returned site is used, and only when the response holds at least
                // one site.
                if (result != null && result.getData() != null && result.getData().size() >= 1) {
                    if (stationDepart != null)
                        return;
                    LocationSiteListBean.DataBean data = result.getData().get(0);
                    if (data != null) {
                        QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean location = new QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean();
                        // Each field is converted with nullToEmpty, so the later isNotEmpty checks
                        // and setText calls get empty strings instead of nulls.
                        location.setCitycode(StringUtils.nullToEmpty(data.getCitycode()));
                        location.setCityname(StringUtils.nullToEmpty(data.getCityname()));
                        location.setShowname(StringUtils.nullToEmpty(data.getShowname()));
                        location.setStationname(StringUtils.nullToEmpty(data.getStationname()));
                        stationDepart = location;
                        tv_search_depart_arrive.setText(stationDepart.getShowname());
                        if (mChangeCallback != null) {
                            mChangeCallback.onDateAndStationChanged(departDate, getDepartStation());
                        }
                    }
                }
            }
        });
    }

    /**
     * The item index refers to historyDataLists, so this relies on the list being unchanged since
     * hdtv.setData was given the items built from it.
     */
    private HistoryDataTabView.OnItemDataClick onItemDataClick = new HistoryDataTabView.OnItemDataClick() {
        @Override
        public void itemClick(int num) {
            String cityMessage = historyDataLists.get(num).getCityMessage();
            String stationMessage = historyDataLists.get(num).getStationMessage();
            stationDepart = JsonUtils.fromJson(cityMessage, QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean.class);
            stationArrive = JsonUtils.fromJson(stationMessage, QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean.class);

            tv_search_depart_arrive.setText(stationDepart.getShowname());
            tv_search_reach_arrive.setText(stationArrive.getShowname());
            if (mChangeCallback != null) {
                mChangeCallback.onDateAndStationChanged(departDate, getDepartStation());
            }
            // Tapping a history item searches at once. startScheduleSearch also saves the same
            // route again through saveLine.
            startScheduleSearch();
        }

        @Override
        public void clearClick() {
            if (mChangeCallback != null) {
                mChangeCallback.onViewClick(ll_history_data);
            }
            try {
                ll_history_data.setVisibility(View.GONE);
                if (lineHistoryUtil != null) {
                    lineHistoryUtil.clear();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Fills the date with today only when no date is set yet, and mirrors it into the shared
     * static so other instances see it.
     */
    private void updateDepartDate() {
        if (StringUtils.isNotEmpty(departDate)) return;
        departDate = DateUtils.formatDate(Calendar.getInstance());
        zxDepartDate = departDate;
    }

    /**
     * Creates the cache lazily with selectTab, so the first call must come after setUpView has
     * read the arguments. The item list is captured in a final local and handed to hdtv 100 ms
     * later through postDelayed, after the panel has been made visible.
     */
    private void refreshHistoryView() {
        if (lineHistoryUtil == null)
            lineHistoryUtil = new SpeciallineHistoryCache(selectTab);
        if (historyDataLists != null) {
            historyDataLists.clear();
            historyDataLists.addAll(lineHistoryUtil.getRecent());
        }
        hdtv.setOnItemDataClick(onItemDataClick);
        final List<HistoryData> items = buildHistoryItems();
        if (mChangeCallback != null)
            mChangeCallback.onViewClick(ll_history_data);
        /* 判断是否有历史记录*/
        if (items.size() > 0) {//有数据
            ll_history_data.setVisibility(View.VISIBLE);
            hdtv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hdtv.setData(items);
                }
            }, 100);
        } else {
            ll_history_data.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the globally stored location only when MapUtils.hasCity() reports a known city;
     * otherwise the departure stays empty until history or a picker fills it.
     */
    private void initDateAndLocation() {
        updateDepartDate();
        if (MapUtils.hasCity())
            onLocationReceived(GlobalState.location);
    }

    /**
     * The tab index is stored under the same key that setUpView reads.
     */
    public static SpeciallineChildHomeFragment newInstance(int selectDataBus) {
        SpeciallineChildHomeFragment departFragment = new SpeciallineChildHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("childselecttabs", selectDataBus);
        departFragment.setArguments(bundle);
        return departFragment;
    }


    /**
     * A stored date takes priority over the current one, and a date that falls before today is
     * clamped to today. For example, a stored date from last week becomes the current date. The
     * result is mirrored to the static and shown in the calendar view if that view exists.
     */
    private void restoreSavedDate() {
        String currentDate = DateUtils.getCurrentDate();
        String date = SessionStore.getInstance().getString("zx_storage_date");
        if (StringUtils.isNotEmpty(date)) {
            this.departDate = date;
        }
        if (!DateUtils.isNotBefore(departDate, currentDate)) {
            this.departDate = currentDate;
        }
        zxDepartDate = departDate;
        if (calendar_layout != null) {
            calendar_layout.setDate(departDate);
        }

    }

    /**
     * Validates the displayed texts rather than the station beans, then passes the city names and,
     * only when present, the station names. Only tab 1 sends "bmbs"; every other tab sends "zx".
     * For example, tab 2 maps to "jcbs" in getBusinessCode but still sends "zx". The route is
     * saved to history before the activity starts.
     */
    private void startScheduleSearch() {
        if (StringUtils.isEmpty(tv_search_depart_arrive.getText().toString())) {
            MyApplication.reportEvent("请先选择出发地");
            return;
        }
        if (StringUtils.isEmpty(tv_search_reach_arrive.getText().toString())) {
            MyApplication.reportEvent("请先选择到达地");
            return;
        }

        Intent intent = new Intent(mActivity, SpecialBusScheduleListActivity.class);
        if (stationDepart != null) {
            intent.putExtra("departcityname", stationDepart.getCityname());
            if (StringUtils.isNotEmpty(stationDepart.getStationname()))
                intent.putExtra("departstationname", stationDepart.getStationname());
        }
        if (stationArrive != null) {
            intent.putExtra("reachcityname", stationArrive.getCityname());
            if (StringUtils.isNotEmpty(stationArrive.getStationname()))
                intent.putExtra("reachstationname", stationArrive.getStationname());
        }
        if (lineHistoryUtil != null)
            lineHistoryUtil.saveLine(stationDepart, stationArrive);

        intent.putExtra("departdate", departDate);// 出发日期
        if ("bmbs".equals(getBusinessCode(selectTab))) {
            intent.putExtra("businesscode", "bmbs");
        } else {
            intent.putExtra("businesscode", "zx");
        }
        startActivity(intent);
    }

    /**
     * Builds the coordinate string as latitude, comma, longitude; for example, 30.5 and 114.3 give
     * "30.5,114.3". A null location is ignored.
     */
    public void onLocationReceived(AMapLocation mLocation) {
        if (mLocation == null) return;
        String userNowCity = mLocation.getCity();
        String userLatlng = mLocation.getLatitude() + "," + mLocation.getLongitude();
        requestLocationSite(userNowCity, userLatlng);
    }

    /**
     * The field is always updated, but the calendar view and the fade animations are touched only
     * once the view has been initialized.
     */
    public void applyZxDepartDate() {
        departDate = zxDepartDate;
        if (!mViewInitialized) return;
        calendar_layout.setDate(departDate);
        startObjectAnimatorAnim(btn_search_iwantarrive);
        startObjectAnimatorAnim(tv_search_depart_arrive);
        startObjectAnimatorAnim(tv_search_reach_arrive);
    }

    public String getDepartDate() {
        return departDate;
    }

    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        super.onActivityResultNestedCompat(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && data != null) {
            switch (requestCode) {
                case CODE_CITYCAT_REACH://到达点
                    stationArrive = (QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean) data.getSerializableExtra("selectarrive");
                    if (stationArrive != null) {
                        tv_search_reach_arrive.setText(StringUtils.nullToEmpty(stationArrive.getShowname()));
                    }
                    break;
                case CODE_ARRIVE_LINE://出发点
                    if (mChangeCallback != null) {
                        stationDepart = (QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean) data.getSerializableExtra("selectdepart");
                        if (stationDepart != null) {
                            tv_search_depart_arrive.setText(StringUtils.nullToEmpty(stationDepart.getShowname()));
                            mChangeCallback.onDateAndStationChanged(departDate, getDepartStation());
                        }
                    }
                    break;
                case CODE_CITYCAT_TIME://日期
                    String date = data.getStringExtra("choicedate");
                    // A missing date leaves the current date untouched.
                    if (date == null)
                        return;
                    departDate = date;
                    zxDepartDate = departDate;
                    // The date is persisted so that restoreSavedDate in onResume restores it and
                    // shows it in the calendar view.
                    SessionStore.getInstance().put("zx_storage_date", departDate);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The swap and arrival actions both require a departure text first. The swap rotates the
        // icon 180° over 300 ms, exchanges both the texts and the beans, and then reports the new
        // departure. The arrival picker receives the displayed departure name.
        switch (v.getId()) {
            case R.id.btn_search_iwantarrive://点击查班次
                startScheduleSearch();
                break;
            case R.id.tv_search_depart_arrive:
                Intent intent = new Intent(mActivity, SpecialCarDepartNameActivity.class);
                intent.putExtra("selecttab", selectTab);
                startActivityForResult(intent, CODE_ARRIVE_LINE);
                break;
            case R.id.img_exchangestation:

                if (StringUtils.isEmpty(tv_search_depart_arrive.getText().toString())) {
                    MyApplication.reportEvent("请先选择出发地");
                    return;
                }

                if (StringUtils.isEmpty(tv_search_reach_arrive.getText().toString())) {
                    MyApplication.reportEvent("请先选择到达地");
                    return;
                }
                //旋转
                ObjectAnimator anim = ObjectAnimator.ofFloat(img_exchangestation, "rotation", 0f, 180f).setDuration(300);
                anim.start();
                String departName = tv_search_depart_arrive.getText().toString();
                String reachName = tv_search_reach_arrive.getText().toString();

                tv_search_reach_arrive.setText(departName);
                tv_search_depart_arrive.setText(reachName);

                QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean departStation = new QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean();

                departStation = stationDepart;
                stationDepart = stationArrive;
                stationArrive = departStation;

                if (mChangeCallback != null) {
                    mChangeCallback.onDateAndStationChanged(departDate, getDepartStation());
                }
                break;
            case R.id.calendar_layout:
                Intent calendarIntent = new Intent(mActivity, MixCalendarActivity.class);
                calendarIntent.putExtra("business_code", "zx");
                calendarIntent.putExtra("choicedate", departDate);
                this.startActivityForResult(calendarIntent, CODE_CITYCAT_TIME);
                break;
            case R.id.tv_search_reach_arrive:
                if (StringUtils.isEmpty(tv_search_depart_arrive.getText().toString())) {
                    MyApplication.reportEvent("请先选择出发地");
                    return;
                }
                Intent arriveIntent = new Intent(mActivity, SpecialCarArrivetNameActivity.class);
                arriveIntent.putExtra("departName", tv_search_depart_arrive.getText().toString());
                startActivityForResult(arriveIntent, CODE_CITYCAT_REACH);
                break;
        }
    }

    /**
     * onViewClick receives the history panel. onDateAndStationChanged receives the date and the
     * departure, stamped with the tab's business code.
     */
    public interface StationChangeCallback {
        void onViewClick(View view);

        void onDateAndStationChanged(String departDate, QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean departsListBean);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreSavedDate();
        if (historyDataLists != null) {
            historyDataLists.clear();
            if (lineHistoryUtil != null)
                historyDataLists.addAll(lineHistoryUtil.getRecent());
        }
        loadStationsFromHistory();
        if (mChangeCallback != null && stationDepart != null) {
            String showname = stationDepart.getShowname();
            tv_search_depart_arrive.setText(showname);
            mChangeCallback.onDateAndStationChanged(departDate, getDepartStation());

        }
        if (stationArrive != null) {
            String showname = stationArrive.getShowname();
            tv_search_reach_arrive.setText(showname);
        }

        if (isVisibleToUser && mViewInitialized) {
            refreshHistoryView();
        }
        if (MapUtils.hasCity())
            onLocationReceived(GlobalState.location);
    }

    /**
     * Never returns null: a missing departure becomes an empty bean stored in the field. The
     * business type code is written onto the shared field on every call.
     */
    public QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean getDepartStation() {
        if (stationDepart != null) {
            stationDepart.setTypeCode(getBusinessCode(selectTab));
        } else {
            stationDepart = new QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean();
            stationDepart.setTypeCode(getBusinessCode(selectTab));
        }
        return stationDepart;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mViewInitialized) {
            refreshHistoryView();
        }
    }

    private String getBusinessCode(int selectTab) {
        switch (selectTab) {
            case 1:
                return "bmbs";
            case 2:
                return "jcbs";
            case 3:
                return "xybs";
            default:
                return "zxbs";

        }
    }

    /**
     * Until a callback is set, departure results from the picker are not stored, and no departure
     * or date changes are reported.
     */
    public void setChangeCallback(StationChangeCallback callback) {
        this.mChangeCallback = callback;
    }
}
