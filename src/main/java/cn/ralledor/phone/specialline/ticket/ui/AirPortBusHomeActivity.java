/*
 * Drives a home screen where the user picks a departure station, a destination and a date, then
 * opens a schedule list; it also shows a rotating banner, a hot-route list and recent-trip
 * history. A string mode, airportType "1" or "2", is chosen by two tabs and selects which of two
 * independent sets of departure, destination and date fields every getter, picker result and
 * history query uses. Picker screens are started for a result, and their answers arrive in
 * onActivityResult. Network callbacks fill the default departure station and the hot routes.
 * Searches are saved to history before the schedule screen opens, and history is reloaded on each
 * resume and tab switch so the chips match the active mode.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.db.DbDao;
import cn.ralledor.phone.app.util.BannerUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.view.CalendarLayoutView;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.service.QtripGlobalService;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.common.manager.RecommendManager;
import cn.ralledor.phone.common.bean.HistoryData;
import cn.ralledor.phone.common.ui.MixCalendarActivity;
import cn.ralledor.phone.common.view.HistoryDataTabView;
import cn.ralledor.phone.specialline.ticket.server.LineInfoServer;
import cn.ralledor.phone.specialline.ticket.adapter.AirportSchoolListAdapter;
import cn.ralledor.phone.specialline.ticket.bean.AirportHistoryData;
import cn.ralledor.phone.specialline.ticket.bean.AirportOrCampus;
import cn.ralledor.phone.specialline.ticket.bean.FeatureHotRoute;
import cn.ralledor.phone.specialline.ticket.history.AirportHistoryStore;
import cn.ralledor.phone.specialline.ticket.history.LineHistoryStore;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AirPortBusHomeActivity extends BaseLocationActivity {
    /**
     * Request codes that let onActivityResult tell apart the departure picker, the destination
     * picker and the calendar; each must stay distinct.
     */
    private final static int CODE_DEPART_LINE = 100;
    private final static int CODE_ARRIVE_LINE = 101;
    private final static int CODE_CITYCAT_TIME = 120;

    private LineInfoServer lineInfoServer;
    private QtripGlobalService qtripGlobalServer;
    @TAInject
    private PageScrollView psv_top;


    /**
     * The adapter is built on hotList itself, so the hot-route callback refills that same list in
     * place and calls notifyDataSetChanged rather than swapping in a new list.
     */
    private RecyclerView rv_hotline;
    private AirportSchoolListAdapter listAdapter;
    private List<FeatureHotRoute.HotRoute> hotList;

    // 热门区域
    @TAInject
    private RelativeLayout ll_hotRecommond;
    @TAInject
    private TextView tv_allline;
    private HistoryDataTabView hdtv;
    private CalendarLayoutView calendar_layout;
    // 出发日期
    @TAInject
    private LinearLayout ll_choicedate;
    // 开始
    @TAInject
    private RelativeLayout ll_start;
    private TextView tv_start;
    private TextView tv_airportname;
    private View line1;
    @TAInject
    private Button btn_search_iwantarrive;
    // 结束
    @TAInject
    private RelativeLayout ll_end;
    private View line2;
    private TextView tv_reach;
    private TextView tv_site;
    private TextView tv_left_top;
    private TextView tv_left_bottom;
    @TAInject
    private ImageView iv_clear;
    private RecommendResults mRecommendResults;
    /**
     * Holds "2" while airportType is "1" and "1" while it is "2"; the two tab handlers keep this
     * pairing, and the value is passed to the destination picker as "conststring".
     */
    private String choiceOrder = "1";
    private List<RecommendResults.Recommendterms.Recommenddetails> mRecommenddetails = new ArrayList<>();
    private String cityname;
    //历史数据
    private LinearLayout ll_history;
    /**
     * Initial value matches the default airportType of "1"; change both together.
     */
    private String constString = "2";
    //线路表
    private DbDao histroryDataHanler;
    /**
     * Mode switch: "1" is set by the ll_start tab and "2" by the ll_end tab. Every getter below
     * picks its field by comparing against "1", so any other value falls to the "2" side.
     */
    private String airportType = "1";
    @TAInject
    private LinearLayout ll_start_school, ll_end_school;
    /**
     * Two station pairs are kept per mode: departure/destination for mode "1" and
     * departureend/destinationEnd for mode "2". They start as empty objects so getStationname can
     * be called before any pick is made.
     */
    private AirportOrCampus.StationVO departure = new AirportOrCampus.StationVO();
    private AirportOrCampus.StationVO departureend = new AirportOrCampus.StationVO();
    private AirportOrCampus.StationVO destination = new AirportOrCampus.StationVO();
    private AirportOrCampus.StationVO destinationEnd = new AirportOrCampus.StationVO();
    /**
     * departDate belongs to mode "1" and departEndDate to mode "2"; read them through
     * getDepartDate, which fills in today's date when needed.
     */
    private String departDate;
    private String departEndDate;

    @Override
    public void onInit(Bundle savedInstanceState) {

        // Views must be set up first because initData configures rv_hotline and psv_top and starts
        // loads whose callbacks write into those views.
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A date picked in the calendar is stored in onActivityResult, which Android calls before
        // onResume, so this is where the new date reaches calendar_layout.
        if (StringUtils.isNotEmpty(getDepartDate())) {
            calendar_layout.setDate(getDepartDate());
        }
        reloadHistoryData();
        // The banner loop runs only while the screen is resumed and is stopped in onPause.
        if (psv_top != null)
            psv_top.startLoop();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (psv_top != null)
            psv_top.stopLoop();
    }

    private List<AirportHistoryData> historyDataLists = new ArrayList<>();

    /**
     * Replaces the cached history with the stored lines for the current mode, then rebuilds the
     * chips so item positions match historyDataLists.
     */
    private void reloadHistoryData() {
        if (historyDataLists != null) {
            historyDataLists.clear();
            historyDataLists.addAll(LineHistoryStore.load(true, airportType));
        }

        initHistoryList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or one that returns no Intent leaves every selection unchanged.
        if (RESULT_OK != resultCode || null == data) return;

        switch (requestCode) {
            case CODE_DEPART_LINE:
                // The result goes into the station field of the mode that was active when the
                // picker returned, and the label is refreshed through getDepartureStation so it
                // shows that same field.
                if ("1".equals(airportType)) {
                    departure = (AirportOrCampus.StationVO) data.getSerializableExtra("departure");
                } else {
                    departureend = (AirportOrCampus.StationVO) data.getSerializableExtra("departure");
                }
                tv_airportname.setText(StringUtils.emptyIfNull(getDepartureStation().getStationname()));
                // Only departure picks are saved as station history; destination picks are
                // recorded only as part of a full line when a search runs.
                addDepartureHistory(getDepartureStation());
                break;
            case CODE_ARRIVE_LINE:
                if ("1".equals(airportType)) {
                    destination = (AirportOrCampus.StationVO) data.getSerializableExtra("destination");
                } else {
                    destinationEnd = (AirportOrCampus.StationVO) data.getSerializableExtra("destination");
                }
                tv_site.setText(StringUtils.emptyIfNull(getDestinationStation().getStationname()));
                break;
            case CODE_CITYCAT_TIME:
                String choose = data.getStringExtra("choicedate");
                // A missing date extra keeps the old date. The view is not updated here, because
                // onResume will push the date to calendar_layout.
                if (choose != null) {
                    if ("1".equals(airportType)) {
                        departDate = choose;
                    } else {
                        departEndDate = choose;
                    }

                }
                break;

        }
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.ll_start_school:
                Intent i = new Intent(this, AirportAndSchoolDepartureActivity.class);
                i.putExtra("businesstype", "1");
                i.putExtra("waytype", airportType);
                startActivityForResult(i, CODE_DEPART_LINE);
                break;
            case R.id.ll_end_school:
                // The destination picker needs a departure name to pass along, so it is blocked
                // until the departure label has text.
                if (StringUtils.isEmpty(tv_airportname.getText().toString())) {
                    MyApplication.showToast("");
                    return;
                }
                Intent intent = new Intent(this, AirportAndSchoolDestinationActivity.class);
                intent.putExtra("conststring", constString);
                intent.putExtra("departname", StringUtils.emptyIfNull(getDepartureStation().getStationname()));
                startActivityForResult(intent, CODE_ARRIVE_LINE);
                break;
            case R.id.btn_search_iwantarrive:
                // Validation reads the on-screen labels rather than the station objects, so a
                // label filled by a nearby-station lookup or a history tap counts as a choice.
                if (StringUtils.isEmpty(tv_airportname.getText() + "")) {
                    MyApplication.showToast("");
                } else if (StringUtils.isEmpty(tv_site.getText() + "")) {
                    MyApplication.showToast("" + tv_site.getHint());
                } else {
                    // History is written before the schedule screen is started, so it is in place
                    // when onResume reloads the chips after returning.
                    addBusLineHistory(getDepartureStation(), getDestinationStation());

                    Intent intent1 = new Intent(this, SpecialBusScheduleListActivity.class);
                    intent1.putExtra("departdate", getDepartDate());
                    intent1.putExtra("businesscode", "zx");
                    switch (airportType) {
                        case "1":
                            intent1.putExtra("departstationname", getDepartureStation().getStationname());
                            intent1.putExtra("reachstationname", getDestinationStation().getStationname());
                            intent1.putExtra("departcityname", getDepartureStation().getCityname());
                            intent1.putExtra("reachcityname", getDestinationStation().getCityname());
                            break;
                        // In mode "2" the station shown as departure is sent as the reach station
                        // and the chosen destination as the depart station. For example, with
                        // label A on top and B below, the schedule list receives depart=B and
                        // reach=A.
                        case "2":
                            intent1.putExtra("reachstationname", getDepartureStation().getStationname());
                            intent1.putExtra("departstationname", getDestinationStation().getStationname());
                            intent1.putExtra("reachcityname", getDepartureStation().getCityname());
                            intent1.putExtra("departcityname", getDestinationStation().getCityname());
                            break;
                    }

                    startActivity(intent1);
                }
                break;
            case R.id.tv_allline:
                Intent intent1 = new Intent(this, MoreHotLinesActivity.class);
                intent1.putExtra("businesstype", "1");

                // cityname is null unless the hot-route response named an existing current city,
                // and an empty string is sent in that case.
                intent1.putExtra("cityname", StringUtils.emptyIfNull(cityname));
                startActivity(intent1);
                break;
            case R.id.ll_choicedate:
                Intent intent2 = new Intent(mContext, MixCalendarActivity.class);
                intent2.putExtra("business_code", "");
                // The picker receives the date of the active mode, which for mode "2" may be
                // today's date filled in lazily by getDepartDate.
                intent2.putExtra("choicedate", getDepartDate());
                startActivityForResult(intent2, CODE_CITYCAT_TIME);
                break;
            // Switching to mode "1": clear the side labels, show this mode's saved stations, move
            // the underline and the larger blue text to this tab, then refresh the date and
            // history for the mode.
            case R.id.ll_start:
                tv_left_top.setText("");
                tv_left_bottom.setText("");
                tv_airportname.setText(StringUtils.emptyIfNull(departure.getStationname()));
                tv_site.setText(StringUtils.emptyIfNull(destination.getStationname()));
                constString = "2";
                airportType = "1";

                line2.setVisibility(View.GONE);
                line1.setVisibility(View.VISIBLE);

                tv_start.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv_reach.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv_start.setTextColor(getResources().getColor(R.color.blue_title));
                tv_reach.setTextColor(getResources().getColor(R.color.common_text_second));
                calendar_layout.setDate(getDepartDate());
                reloadHistoryData();
                // A nearby-station lookup runs only when this mode has no departure yet, so a
                // station the user already chose is not replaced on every tab switch.
                if (StringUtils.isEmpty(departure.getStationname())) {
                    loadNearbyStation(airportType);
                }
                break;
            // Mirror of the ll_start branch for mode "2", reading departureend/destinationEnd and
            // swapping which tab gets the 18sp blue style.
            case R.id.ll_end:
                tv_left_top.setText("");
                tv_left_bottom.setText("");
                tv_airportname.setText(StringUtils.emptyIfNull(departureend.getStationname()));
                tv_site.setText(StringUtils.emptyIfNull(destinationEnd.getStationname()));
                constString = "1";
                airportType = "2";

                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);

                tv_reach.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv_start.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv_reach.setTextColor(getResources().getColor(R.color.blue_title));
                tv_start.setTextColor(getResources().getColor(R.color.common_text_second));
                calendar_layout.setDate(getDepartDate());

                reloadHistoryData();
                if (StringUtils.isEmpty(departureend.getStationname())) {
                    loadNearbyStation(airportType);
                }
                break;
        }
    }

    /**
     * A cached last location is handled straight away; otherwise a fresh location request is
     * started. Both handleLocation and startLocation come from BaseLocationActivity.
     */
    private void initViews() {
        setContentView(R.layout.activity_airportbus_home);
        setTitle("");
        setStatusBarColor(R.color.background);
        initDepartDate();
        if (CoachConfig.lastLocation != null) {
            handleLocation(CoachConfig.lastLocation);
        } else {
            startLocation();
        }

        // This handler saves the line history in addBusLineHistory; addDepartureHistory also
        // returns early while it is null.
        if (histroryDataHanler == null) {
            histroryDataHanler = new DbDao(AirportHistoryData.class);
        }
    }

    /**
     * Each service, the list and the adapter are created only if still null, so a second call
     * reuses them.
     */
    private void initData() {

        if (lineInfoServer == null)
            lineInfoServer = new LineInfoServer();

        if (qtripGlobalServer == null)
            qtripGlobalServer = new QtripGlobalService();

        if (hotList == null) {
            hotList = new ArrayList<FeatureHotRoute.HotRoute>();
        }
        if (listAdapter == null) {
            listAdapter = new AirportSchoolListAdapter(this, hotList);
        }

        rv_hotline.setNestedScrollingEnabled(false);
        rv_hotline.setLayoutManager(new LinearLayoutManager(this));
        rv_hotline.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        // A hot-route tap opens the schedule list with that route's stations and cities and the
        // date of the active mode, without touching the user's own station fields.
        listAdapter.setClick(new AirportSchoolListAdapter.Click() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(AirPortBusHomeActivity.this, SpecialBusScheduleListActivity.class);//班次列表
                intent.putExtra("departstationname", hotList.get(position).getStartstationname());
                intent.putExtra("reachstationname", hotList.get(position).getEndstationname());
                intent.putExtra("departcityname", hotList.get(position).getDepartcityname());
                intent.putExtra("reachcityname", hotList.get(position).getReachcityname());
                intent.putExtra("departdate", getDepartDate());
                intent.putExtra("businesscode", "zx");
                startActivity(intent);
            }
        });

        // 最近出行站
        loadNearbyStation(airportType);
        // 热门线路
        loadHotRoutes();
        // 轮播
        BannerUtils.setViewSize(this, psv_top, 750, 300);
        psv_top.addIndicatorBottomPadding(8);

        // Both the first load and a later refresh replace the banner items and restart the loop,
        // so either callback leaves the banner running with current data.
        RecommendManager.getInstance().setPositionCode("APP-JCBS-Home-Circular").load(new RecommendManager.RecommendListener() {

            @Override
            public void onLoaded(RecommendResults.Recommendterms terms) {
                psv_top.setLunboData(terms.recommenddetails, R.drawable.default_netnone_750x300);
                psv_top.startLoop();
            }

            @Override
            public void onRefreshed(RecommendResults.Recommendterms terms) {
                psv_top.setLunboData(terms.recommenddetails, R.drawable.default_netnone_750x300);
                psv_top.startLoop();
            }
        });
    }

    /**
     * Returns the departure field for the active mode; every read of "the departure" goes through
     * here so the two modes never mix.
     */
    private AirportOrCampus.StationVO getDepartureStation() {
        AirportOrCampus.StationVO departureStationVO = new AirportOrCampus.StationVO();
        return "1".equals(airportType) ? departure : departureend;
    }

    private AirportOrCampus.StationVO getDestinationStation() {
        AirportOrCampus.StationVO destinationStationVO = new AirportOrCampus.StationVO();
        return "1".equals(airportType) ? destination : destinationEnd;
    }

    /**
     * Mode "1" returns departDate as set by initDepartDate or the calendar. Mode "2" fills
     * departEndDate with today's date the first time it is empty, then keeps it.
     */
    private String getDepartDate() {
        if ("1".equals(airportType)) {
            return departDate;
        }
        if (StringUtils.isEmpty(departEndDate)) {
            departEndDate = DateUtils.format(Calendar.getInstance());
        }
        return departEndDate;
    }

    /**
     * 获取机场或校区信息
     *  @param flag 查询机场还是校区
     *
     */
    @SuppressLint("HandlerLeak")
    private void loadNearbyStation(final String flag) {
        // The query sends the current coordinates from MapUtils.getLatLngText; flag is captured so
        // the result is stored in the mode that asked for it.
        lineInfoServer.loadStationsByCity(airportType, "1", amap.MapUtils.getLatLngText(), "", new RequestCallback() {
            @Override
            protected void dialogShow(String shwo) {
            }

            @Override
            protected void handleSuccessMessage(Object object) {
                AirportOrCampus campus = (AirportOrCampus) object;
                handleCampusResult(campus);
            }

            @Override
            protected void handleFailMessage(String info) {
            }

            @Override
            protected void dialogDissmiss(String dismiss) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            // Takes the first station of the located city as the default departure and copies the
            // city name onto it, with null turned into an empty string. An empty or missing
            // station list leaves the selection alone.
            protected void handleCampusResult(AirportOrCampus result) {
                if (result == null || result.getLocationcityvo() == null) {
                    return;
                }

                List<AirportOrCampus.StationVO> list = result.getLocationcityvo().getStationlist();
                if (list == null || list.size() == 0) return;
                if ("1".equals(flag)) {
                    departure = list.get(0);
                    departure.setCityname(StringUtils.emptyIfNull(result.getLocationcityvo().getCityname()));
                } else {
                    departureend = list.get(0);
                    departureend.setCityname(StringUtils.emptyIfNull(result.getLocationcityvo().getCityname()));
                }
                // The label is refreshed through getDepartureStation, so it shows whichever mode
                // is active when the response arrives.
                tv_airportname.setText(StringUtils.emptyIfNull(getDepartureStation().getStationname()));
            }

        });


    }

    /**
     * 获取热门线路数据
     */
    @SuppressLint("HandlerLeak")
    private void loadHotRoutes() {
        // The response sets cityname for the "all lines" screen and fills the hot list; a failure
        // hides the whole hot-route section.
        lineInfoServer.loadHotRoutesByCity(amap.MapUtils.getLatLngText(), "1", new RequestCallback() {
            @Override
            protected void dialogShow(String show) {
            }

            @Override
            protected void handleSuccessMessage(Object object) {
                FeatureHotRoute hotRoute = (FeatureHotRoute) object;
                handleHotRoutes(hotRoute);
            }

            @Override
            protected void handleFailMessage(String msg) {
                ll_hotRecommond.setVisibility(View.GONE);
                rv_hotline.setVisibility(View.GONE);
            }

            @Override
            protected void dialogDissmiss(String dismiss) {
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            protected void handleHotRoutes(FeatureHotRoute result) {
                if (result == null) return;
                FeatureHotRoute data = result;
                if (data.getCurrentcityvo() != null) {
                    // cityname is kept only when the response names a non-empty current city whose
                    // isexists is "1"; in every other case it is reset to null.
                    if (StringUtils.isNotEmpty(data.getCurrentcityvo().cityname) && "1".equals(data.getCurrentcityvo().isexists)) {
                        cityname = data.getCurrentcityvo().cityname;
                    } else {
                        cityname = null;
                    }
                } else {
                    cityname = null;
                }

                List<FeatureHotRoute.HotRoute> list = data.getHotroutelist();
                // An empty or missing list hides the header and the list together, so an empty
                // section is never shown.
                if (list == null || list.size() == 0) {
                    ll_hotRecommond.setVisibility(View.GONE);
                    rv_hotline.setVisibility(View.GONE);
                } else {
                    ll_hotRecommond.setVisibility(View.VISIBLE);
                    rv_hotline.setVisibility(View.VISIBLE);
                    hotList.clear();
                    hotList.addAll(list);
                    listAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 添加历史机场或者校区
     */
    private void addDepartureHistory(AirportOrCampus.StationVO departMsg) {
        if (departMsg == null)
            return;

        if (histroryDataHanler == null)
            return;

        // A fresh object is saved so that setting the airport type does not change the station the
        // screen holds. Only city, district, code and name are copied.
        AirportOrCampus.StationVO dMsg = new AirportOrCampus.StationVO();
        dMsg.setCityname(departMsg.getCityname());
        dMsg.setDistrict(departMsg.getDistrict());
        dMsg.setStationcode(departMsg.getStationcode());
        dMsg.setStationname(departMsg.getStationname());
        dMsg.setAirportType(airportType);
        // 机场或校区
        AirportHistoryStore.save(departMsg.getStationname(), airportType);
        // 数据库操作（出发站点存在 StationVO 表，出发地选择页由此读出）
        new DbDao<AirportOrCampus.StationVO>(AirportOrCampus.StationVO.class).save(dMsg);
    }

    /**
     * 添加历史线路
     */
    private void addBusLineHistory(AirportOrCampus.StationVO departMsg, AirportOrCampus.StationVO arriveMsg) {
        if (departMsg == null)
            return;
        if (arriveMsg == null)
            return;
        //历史线路
        LineHistoryStore.save((StringUtils.isNotEmpty(departMsg.getStationname()) && StringUtils.isNotEmpty(arriveMsg.getStationname())) ?
                        departMsg.getStationname() + "-" + arriveMsg.getStationname() :
                        ((!StringUtils.isNotEmpty(departMsg.getStationname()) && !StringUtils.isEmpty(arriveMsg.getStationname())) ?
                                ((!StringUtils.isEmpty(departMsg.getStationname()) && !StringUtils.isNotEmpty(arriveMsg.getStationname())) ?
                                        departMsg.getCityname() + "-" + arriveMsg.getCityname() : departMsg.getCityname() + "-" + arriveMsg.getStationname()) : departMsg.getStationname() + "-" + arriveMsg.getCityname()),
                airportType);
        AirportHistoryData busLine = new AirportHistoryData();
        busLine.setDepartureMessage(departMsg);
        busLine.setDestinationMessage(arriveMsg);
        busLine.setAirportType(airportType);

        // The busLine pair follows the same three outcomes as the text label above, so both
        // records describe the line the same way.
        if (StringUtils.isNotEmpty(departMsg.getStationname()) && StringUtils.isNotEmpty(arriveMsg.getStationname())) {
            busLine.setBusLine(departMsg.getStationname(), arriveMsg.getStationname());
        } else {
            if (!StringUtils.isNotEmpty(departMsg.getStationname()) && !StringUtils.isEmpty(arriveMsg.getStationname())) {
                if (!StringUtils.isEmpty(departMsg.getStationname()) && !StringUtils.isNotEmpty(arriveMsg.getStationname()))
                    busLine.setBusLine(departMsg.getCityname(), arriveMsg.getCityname());
                else
                    busLine.setBusLine(departMsg.getCityname(), arriveMsg.getStationname());
            } else {
                busLine.setBusLine(departMsg.getStationname(), arriveMsg.getCityname());
            }
        }

        // 数据库操作
        if (histroryDataHanler == null)
            return;

        // The handler is closed right after each save.
        histroryDataHanler.save(busLine);
        histroryDataHanler.close();
    }

    /**
     * 初始化历史记录
     */
    private void initHistoryList() {
        // The listener is set again on every reload. It indexes historyDataLists directly, which
        // is safe only because buildHistoryDataList makes exactly one chip per entry in the same
        // order.
        hdtv.setOnItemDataClick(new HistoryDataTabView.OnItemDataClick() {

            @Override
            public void itemClick(int position) {
                String departMsg = historyDataLists.get(position).getDepartureMessage();
                String arriveMsg = historyDataLists.get(position).getDestinationMessage();

                // A tapped entry restores both stations into the active mode's fields and
                // refreshes both labels; the date is left unchanged.
                if ("1".equals(airportType)) {
                    departure = JsonUtils.fromJson(departMsg, AirportOrCampus.StationVO.class);
                    destination = JsonUtils.fromJson(arriveMsg, AirportOrCampus.StationVO.class);
                } else {
                    departureend = JsonUtils.fromJson(departMsg, AirportOrCampus.StationVO.class);
                    destinationEnd = JsonUtils.fromJson(arriveMsg, AirportOrCampus.StationVO.class);
                }
                tv_airportname.setText(StringUtils.emptyIfNull(getDepartureStation().getStationname()));
                tv_site.setText(StringUtils.emptyIfNull(getDestinationStation().getStationname()));
            }

            @Override
            public void clearClick() {
                // The section is hidden before the store is cleared, so a failure while clearing
                // leaves it hidden and only prints the stack trace.
                try {
                    ll_history.setVisibility(View.GONE);
                    LineHistoryStore.clear(historyDataLists, airportType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        List<HistoryData> linesLists = buildHistoryDataList();
        if (linesLists.size() > 0) {
            hdtv.setData(linesLists);
            ll_history.setVisibility(View.VISIBLE);
        } else {
            ll_history.setVisibility(View.GONE);
        }
    }

    /**
     * Turns each stored entry into a chip by parsing the station JSON. In mode "2" the names are
     * swapped, matching the reversed direction sent by the search: an entry stored as A→B is shown
     * as B→A.
     */
    private List<HistoryData> buildHistoryDataList() {
        List<HistoryData> historys = new ArrayList<>();
        if (historyDataLists != null && historyDataLists.size() > 0) {
            for (int i = 0; i < historyDataLists.size(); i++) {
                HistoryData data = new HistoryData();
                if ("1".equals(airportType)) {
                    data.departurename = (JsonUtils.fromJson(historyDataLists.get(i).getDepartureMessage(), AirportOrCampus.StationVO.class)).getStationname();
                    data.destinationname = (JsonUtils.fromJson(historyDataLists.get(i).getDestinationMessage(), AirportOrCampus.StationVO.class)).getStationname();
                } else {
                    data.destinationname = (JsonUtils.fromJson(historyDataLists.get(i).getDepartureMessage(), AirportOrCampus.StationVO.class)).getStationname();
                    data.departurename = (JsonUtils.fromJson(historyDataLists.get(i).getDestinationMessage(), AirportOrCampus.StationVO.class)).getStationname();
                }

                historys.add(data);
            }
        }

        return historys;
    }

    /**
     * Runs once from initViews; an existing date is kept, and otherwise today's date is used for
     * mode "1".
     */
    private void initDepartDate() {
        if (StringUtils.isNotEmpty(departDate)) return;
        departDate = DateUtils.format(Calendar.getInstance());
    }
}
