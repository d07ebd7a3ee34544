/*
 * Drives the school bus home screen, which has two modes held in schoolType: "1", chosen by the
 * ll_start tab, and "2", chosen by the ll_end tab. Each mode keeps its own departure station,
 * destination station and date. On start it fetches the nearest stations and the hot routes
 * through LineInfoServer, using the current position text, and fills a banner carousel through
 * RecommendManager. Pickers started for a result hand back stations and dates in onActivityResult.
 * Search saves line history and opens SpecialBusScheduleListActivity, swapping the depart and
 * reach extras in mode "2". The history list is rebuilt for the active mode in onResume and
 * whenever the tab changes.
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
import cn.ralledor.phone.specialline.ticket.bean.AirportOrCampus;
import cn.ralledor.phone.specialline.ticket.bean.FeatureHotRoute;
import cn.ralledor.phone.specialline.ticket.bean.SchoolDepartureHistoryData;
import cn.ralledor.phone.specialline.ticket.bean.SchoolHistoryData;
import cn.ralledor.phone.specialline.ticket.store.LineHistoryStore;
import cn.ralledor.phone.specialline.ticket.store.SchoolHistoryStore;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SchoolBusHomeActivity extends BaseLocationActivity {
    @TAInject
    private RelativeLayout ll_hotRecommond;
    @TAInject
    private RelativeLayout ll_start;
    @TAInject
    private RelativeLayout ll_end;
    @TAInject
    private LinearLayout ll_choicedate;
    @TAInject
    private Button btn_search_iwantarrive;
    @TAInject
    private ImageView iv_clear;
    @TAInject
    private TextView tv_allline;
    /**
     * Shows the active mode's date; it is refreshed in onResume and after each tab switch, both
     * times from getDepartDate.
     */
    private CalendarLayoutView calendar_layout;
    private RecyclerView rv_hotline;
    private TextView tv_left_top;
    private TextView tv_left_bottom;
    private PageScrollView psv_top;
    /**
     * departDate serves mode "1" and is filled with today by ensureDepartDate during initLayout;
     * departEndDate serves mode "2" and is filled lazily by getDepartDate.
     */
    private String departDate;//出发时间
    private String departEndDate;//回程时间

    private QtripGlobalService qtripGlobalServer;
    /**
     * Holds a value only when the hot-route response names a non-empty current city whose isexists
     * is "1"; otherwise it is null and reaches MoreHotLinesActivity as an empty string.
     */
    private String cityname; //热门路线当前城市名称
    /**
     * Shared with listAdapter, so it is refilled in place rather than replaced and the adapter
     * keeps rendering the same list object.
     */
    private List<FeatureHotRoute.HotRoute> hotList;
    private AirportSchoolListAdapter listAdapter;

    private List<RecommendResults.Recommendterms.Recommenddetails> mRecommenddetails = new ArrayList<>();//轮播数据

    private TextView tv_schoolname;
    private TextView tv_site;
    @TAInject
    private LinearLayout ll_start_school;
    @TAInject
    private LinearLayout ll_end_school;
    private TextView tv_reach;
    private TextView tv_start;
    private View line1;
    private View line2;
    private String choiceOrder = "1";
    /**
     * Always paired with schoolType in the tab handlers: "2" while schoolType is "1" and "1" while
     * it is "2"; it is sent to the destination picker as conststring.
     */
    private String constString = "2";
    /**
     * Selects the active mode. It is also sent as waytype to the station requests and the
     * departure picker, and it partitions the stored history.
     */
    private String schoolType = "1";

    //schoolType 为 "1" 时使用 departure/destination，否则使用 departureend/destinationEnd
    private AirportOrCampus.StationVO departure = new AirportOrCampus.StationVO();
    /**
     * All four stations start as empty objects, so the tab handlers and the getters have an object
     * to read a name from before any station is chosen.
     */
    private AirportOrCampus.StationVO departureend = new AirportOrCampus.StationVO();
    private AirportOrCampus.StationVO destination = new AirportOrCampus.StationVO();
    private AirportOrCampus.StationVO destinationEnd = new AirportOrCampus.StationVO();


    //历史浏览记录
    private HistoryDataTabView hdtv;
    /**
     * Filled by loadHistoryData for the active mode. Its positions match the items
     * buildHistoryItems creates, so a clicked history index maps straight back to an entry here.
     */
    private List<SchoolHistoryData> historyDataLists = new ArrayList<SchoolHistoryData>();
    /**
     * Created once in initLayout and used by saveLineHistory, which skips its database save and
     * flush while this is null.
     */
    private DbDao histroryDataHanler;
    private LinearLayout ll_history;
    private LineInfoServer lineInfoServer;
    /**
     * The three request codes tell apart the departure picker, the destination picker and the
     * calendar in onActivityResult.
     */
    private static final int CODE_DEPART_LINE = 100;
    private static final int CODE_ARRIVE_LINE = 101;
    private static final int CODE_CITYCAT_TIME = 120;
    private RecommendResults mRecommendResults;

    /**
     * initLayout must run first: it sets the content view and the default date before initContent
     * wires the list and starts the network loads.
     */
    @Override
    public void initActivity(Bundle savedInstanceState) {
        initLayout();
        initContent();
    }

    /**
     * Reuses a cached location from CoachConfig when there is one and only asks for a fresh fix
     * otherwise; ensureDepartDate then guarantees mode "1" has a date.
     */
    private void initLayout() {
        setContentView(R.layout.activity_schoolbus_home);
        setTitle("校园巴士");
        setPageBackground(R.color.background);
        if (CoachConfig.currentLocation != null) {
            handleLocation(CoachConfig.currentLocation);
        } else {
            startLocation();
        }

        if (histroryDataHanler == null) {
            histroryDataHanler = new DbDao(SchoolHistoryData.class);
        }
        ensureDepartDate();
    }

    /**
     * Returns the very object stored in the mode's field, not a copy, so a change made through the
     * result, such as a city name, lands in that field. The object created on the first line is
     * replaced in both branches.
     */
    private AirportOrCampus.StationVO getDepartureStation() {
        AirportOrCampus.StationVO departureStation = new AirportOrCampus.StationVO();
        if ("1".equals(schoolType)) {
            departureStation = departure;
        } else {
            departureStation = departureend;
        }
        return departureStation;
    }

    /**
     * Same mode switch as getDepartureStation, over destination and destinationEnd.
     */
    private AirportOrCampus.StationVO getDestinationStation() {
        AirportOrCampus.StationVO destinationStation = new AirportOrCampus.StationVO();
        if ("1".equals(schoolType)) {
            destinationStation = destination;
        } else {
            destinationStation = destinationEnd;
        }
        return destinationStation;
    }

    /**
     * In mode "2" the first call stores today's formatted date in departEndDate, so both modes
     * return a date. For example, opening the "2" tab for the first time fills departEndDate with
     * today before the calendar shows it.
     */
    private String getDepartDate() {
        String departDate = "";
        if ("1".equals(schoolType)) {
            departDate = this.departDate;
        } else {
            if (StringUtils.isEmpty(departEndDate)) {
                departEndDate = DateUtils.formatDate(Calendar.getInstance());
            }
            departDate = departEndDate;
        }
        return departDate;
    }

    /**
     * The servers, list and adapter are only created when absent. The hot-route list is bound
     * empty here and filled later by loadHotRoutes.
     */
    private void initContent() {
        if (lineInfoServer == null) {
            lineInfoServer = new LineInfoServer();
        }

        if (qtripGlobalServer == null) {
            qtripGlobalServer = new QtripGlobalService();
        }

        //热门路线
        if (hotList == null) {
            hotList = new ArrayList<>();
        }
        if (listAdapter == null) {
            listAdapter = new AirportSchoolListAdapter(this, hotList);
        }
        // Turns off the list's own nested scrolling so it does not scroll separately inside its
        // parent.
        rv_hotline.setNestedScrollingEnabled(false);
        rv_hotline.setLayoutManager(new LinearLayoutManager(this));
        rv_hotline.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        // The click position indexes hotList, the same list the adapter renders, and the launched
        // schedule search uses the active mode's date.
        listAdapter.setClick(new AirportSchoolListAdapter.Click() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(SchoolBusHomeActivity.this, SpecialBusScheduleListActivity.class);
                intent.putExtra("departstationname", hotList.get(position).getStartstationname());
                intent.putExtra("reachstationname", hotList.get(position).getEndstationname());
                intent.putExtra("departcityname", hotList.get(position).getDepartcityname());
                intent.putExtra("reachcityname", hotList.get(position).getReachcityname());
                intent.putExtra("departdate", getDepartDate());
                intent.putExtra("businesscode", "zx");
                startActivity(intent);

            }
        });

        // The first station fetch uses the starting mode "1"; mode "2" is fetched later, when its
        // tab is opened with no departure name yet.
        loadSchoolStations(schoolType);
        loadHotRoutes();

        // Sizes the carousel to a 750 by 300 ratio, the same proportions as the placeholder
        // drawable passed below.
        BannerUtils.setViewRatio(this, psv_top, 750, 300);
        // 设置指示器距离底部的内边距
        psv_top.addIndicatorBottomPadding(8);

        // 加载轮播推荐位
        RecommendManager.getInstance()
                .load("APP-XYBS-Home-Circular")
                .setListener(new RecommendManager.RecommendListener() {
                    // Both callbacks replace the carousel data and restart the loop, so whichever
                    // of the cached or loaded sets arrives last is the one shown.
                    @Override
                    public void onLoaded(RecommendResults.Recommendterms recommendterms) {
                        // 设置轮播为推荐的广告数据
                        psv_top.setLunboData(
                                recommendterms.recommenddetails,
                                R.drawable.default_netnone_750x300);
                        psv_top.startLoop();
                    }

                    @Override
                    public void onCached(RecommendResults.Recommendterms recommendterms) {
                        psv_top.setLunboData(
                                recommendterms.recommenddetails,
                                R.drawable.default_netnone_750x300);
                        psv_top.startLoop();
                    }
                });
    }

    //获取当前定位城市的站点列表，默认选中第一个
    @SuppressLint("HandlerLeak")
    private void loadSchoolStations(final String waytype) {
        // waytype is captured when the call is made, so the response fills that mode's field. The
        // label, however, shows the departure of whichever mode is active when the response
        // arrives.
        lineInfoServer.loadStationList(waytype, "2", amap.MapUtils
                .getLatLngText(), "", new RequestCallback() {
            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleSuccessMessage(Object obj) {
                handleCampusSuccess((AirportOrCampus) obj);
            }

            protected void handleCampusSuccess(AirportOrCampus campuslocation) {
                // A missing city block or an empty station list returns early and leaves the
                // previous station untouched.
                if (campuslocation == null || campuslocation.getLocationcityvo() == null) {
                    return;
                }

                List<AirportOrCampus.StationVO> stationVOS = campuslocation.getLocationcityvo().getStationlist();
                if (stationVOS == null || stationVOS.size() == 0) {
                    return;
                }
                //用户当前学校;
                if ("1".equals(waytype)) {
                    // Takes the first station of the list and copies the location city's name onto
                    // it, with null turned into "".
                    departure = stationVOS.get(0);
                    departure.setCityname(StringUtils.nullToEmpty(campuslocation.getLocationcityvo
                            ().getCityname()));
                } else {
                    departureend = stationVOS.get(0);
                    departureend.setCityname(StringUtils.nullToEmpty(campuslocation
                            .getLocationcityvo().getCityname()));
                }

                tv_schoolname.setText(StringUtils.nullToEmpty(getDepartureStation().getStationname()));

            }

            // Failures, dialogs and raw messages are all ignored for station loading, so the
            // school label simply stays as it was.
            @Override
            protected void handleFailMessage(String message) {
            }

            @Override
            protected void dialogShow(String message) {
            }

            @Override
            protected void dialogDissmiss(String message) {
            }
        });
    }

    //获取热门路线
    @SuppressLint("HandlerLeak")
    private void loadHotRoutes() {
        // The position text and "2" are sent to the route request. Success and failure both decide
        // whether the hot-route header and list are visible.
        lineInfoServer.loadFeatureRoutes(amap.MapUtils.getLatLngText(),
                "2", new RequestCallback() {
                    @Override
                    protected void mHandleMessage(Message msg) {

                    }

                    @Override
                    protected void handleSuccessMessage(Object obj) {
                        handleRouteSuccess((FeatureHotRoute) obj);
                    }

                    @Override
                    protected void handleFailMessage(String message) {
                        // On a failed request both the header and the list are hidden, and hotList
                        // keeps whatever it held before.
                        ll_hotRecommond.setVisibility(View.GONE);
                        rv_hotline.setVisibility(View.GONE);
                    }

                    protected void handleRouteSuccess(FeatureHotRoute featureHotRoute) {
                        if (featureHotRoute == null) return;
                        // cityname is set only for a named city flagged "1". A missing city block,
                        // an empty name or any other flag value all reset it to null.
                        if (featureHotRoute.getCurrentcityvo() != null) {
                            if (StringUtils.isNotEmpty(featureHotRoute.getCurrentcityvo()
                                    .cityname)
                                    && "1".equals(featureHotRoute.getCurrentcityvo().isexists)) {
                                cityname = featureHotRoute.getCurrentcityvo().cityname;
                            } else {
                                cityname = null;
                            }
                        } else {
                            cityname = null;
                        }

                        List<FeatureHotRoute.HotRoute> hotpointlist = featureHotRoute
                                .getHotroutelist();
                        // An empty or missing route list hides the section and returns before
                        // clearing, so hotList keeps its old content.
                        if (hotpointlist == null || hotpointlist.size() == 0) {
                            ll_hotRecommond.setVisibility(View.GONE);
                            rv_hotline.setVisibility(View.GONE);
                            return;
                        }
                        ll_hotRecommond.setVisibility(View.VISIBLE);
                        rv_hotline.setVisibility(View.VISIBLE);
                        // Clearing and then adding into the same list keeps the adapter's
                        // reference valid before it is notified.
                        hotList.clear();
                        hotList.addAll(hotpointlist);
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void dialogShow(String message) {
                    }

                    @Override
                    protected void dialogDissmiss(String message) {
                    }
                });
    }


    /**
     * Runs after a departure is picked. It records the station name under the active mode in
     * SchoolHistoryStore and saves a SchoolDepartureHistoryData row through its own DbDao. It does
     * nothing when the station or histroryDataHanler is null.
     */
    private void saveDepartureHistory(AirportOrCampus.StationVO departure) {

        if (departure == null) return;
        if (histroryDataHanler == null) return;
        SchoolDepartureHistoryData historyData = new SchoolDepartureHistoryData();
        historyData.setCityname(departure.getCityname());
        historyData.setDistrict(departure.getDistrict());
        historyData.setStationcode(departure.getStationcode());
        historyData.setStationname(departure.getStationname());
        historyData.setSchoolType(schoolType);
        SchoolHistoryStore.add(departure.getStationname(), schoolType);

        new DbDao<SchoolDepartureHistoryData>(SchoolDepartureHistoryData.class).save(historyData);
        histroryDataHanler.flush();

    }

    //保存线路历史记录
    private void saveLineHistory(AirportOrCampus.StationVO departureMessage, AirportOrCampus.StationVO destinationMessage) {

        // Both stations must be present. A missing one skips both the label store and the database
        // record.
        if (departureMessage == null) return;
        if (destinationMessage == null) return;
        // With both station names present the label is departure name, "-", destination name; for
        // example "A" and "B" give "A-B". The other branches mix in city names, and the final else
        // pairs the departure station with the destination city.
        StringBuilder historyDataBuilder = new StringBuilder();
        if (StringUtils.isNotEmpty(departureMessage.getStationname()) && StringUtils
                .isNotEmpty(destinationMessage.getStationname())) {
            historyDataBuilder.append(departureMessage.getStationname()).append("-")
                    .append(destinationMessage.getStationname());
        } else if (!StringUtils.isNotEmpty(departureMessage.getStationname()) && !StringUtils
                .isEmpty(destinationMessage.getStationname())) {
            if (!StringUtils.isEmpty(departureMessage.getStationname()) && !StringUtils
                    .isNotEmpty(destinationMessage.getStationname())) {
                historyDataBuilder.append(departureMessage
                        .getCityname()).append("-").append(destinationMessage.getCityname());
            } else {
                historyDataBuilder.append(departureMessage.getCityname()).append("-")
                        .append(destinationMessage.getStationname());
            }
        } else {
            historyDataBuilder.append(departureMessage
                    .getStationname()).append("-").append(destinationMessage
                    .getCityname());
        }
        // The label is filed under the active mode in LineHistoryStore, the same store
        // loadHistoryData reads, so a search shows up in the history list on the next reload.
        LineHistoryStore.add(historyDataBuilder.toString(), schoolType);

        // Repeats the label's branch choice for setBusLine, so the database record and the stored
        // label follow the same station and city pairing.
        SchoolHistoryData historyData = new SchoolHistoryData();
        historyData.setSchoolType(schoolType);
        historyData.setDepartureMessage(departureMessage);
        historyData.setDestinationMessage(destinationMessage);
        if (StringUtils.isNotEmpty(departureMessage.getStationname()) && StringUtils
                .isNotEmpty(destinationMessage.getStationname())) {
            historyData.setBusLine(departureMessage.getStationname(), destinationMessage
                    .getStationname());
        } else if (!StringUtils.isNotEmpty(departureMessage.getStationname()) && !StringUtils
                .isEmpty(destinationMessage.getStationname())) {
            if (!StringUtils.isEmpty(departureMessage.getStationname()) && !StringUtils
                    .isNotEmpty(destinationMessage.getStationname())) {
                historyData.setBusLine(departureMessage.getCityname(), destinationMessage
                        .getCityname());
            } else {
                historyData.setBusLine(departureMessage.getCityname(), destinationMessage
                        .getStationname());
            }
        } else {
            historyData.setBusLine(departureMessage
                    .getStationname(), destinationMessage.getCityname());
        }
        // This check comes after the LineHistoryStore write, so the label is still stored when
        // there is no database handler.
        if (histroryDataHanler == null) return;
        histroryDataHanler.save(historyData);
        histroryDataHanler.flush();
    }


    /**
     * Called on every history reload, so it registers the listener again and rebuilds the items
     * each time from the current historyDataLists.
     */
    private void initHistoryView() {
        hdtv.setOnItemDataClick(new HistoryDataTabView.OnItemDataClick() {
            @Override
            public void itemClick(int position) {

                String departureJson = historyDataLists.get(position).getDepartureMessage();
                String destinationJson = historyDataLists.get(position).getDestinationMessage();
                // Entries were loaded for the current mode, so the parsed stations go back into
                // that mode's fields and both labels are refreshed from them.
                if ("1".equals(schoolType)) {
                    departure = JsonUtils.fromJson(departureJson,
                            AirportOrCampus.StationVO.class);
                    destination = JsonUtils.fromJson(destinationJson,
                            AirportOrCampus.StationVO.class);
                } else {
                    departureend = JsonUtils.fromJson(departureJson,
                            AirportOrCampus.StationVO.class);
                    destinationEnd = JsonUtils.fromJson(destinationJson,
                            AirportOrCampus.StationVO.class);
                }
                tv_schoolname.setText(StringUtils.nullToEmpty(getDepartureStation().getStationname()));
                tv_site.setText(StringUtils.nullToEmpty(getDestinationStation().getStationname()));
            }

            @Override
            public void clearClick() {
                // The section is hidden before the store is cleared, so it stays hidden even if
                // clearing throws; the exception is only printed.
                try {
                    ll_history.setVisibility(View.GONE);
                    LineHistoryStore.clear(historyDataLists, schoolType);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The history section is shown only when at least one item was built.
        List<HistoryData> historyDatas = buildHistoryItems();
        if (historyDatas.size() > 0) {
            hdtv.setData(historyDatas);
            ll_history.setVisibility(View.VISIBLE);
        } else {
            ll_history.setVisibility(View.GONE);
        }
    }

    /**
     * Turns each stored entry into a display item by parsing its JSON station messages. In mode
     * "2" the names are swapped: the stored departure appears as the destination. This matches the
     * search, which sends the departure station as reach in that mode.
     */
    private List<HistoryData> buildHistoryItems() {
        List<HistoryData> historyItems = new ArrayList<>();
        if (historyDataLists != null && historyDataLists.size() > 0) {
            for (int i = 0; i < historyDataLists.size(); i++) {
                HistoryData historyData = new HistoryData();
                if ("1".equals(schoolType)) {
                    historyData.departurename = JsonUtils.fromJson(historyDataLists.get(i)
                            .getDepartureMessage(), AirportOrCampus.StationVO.class).getStationname();
                    historyData.destinationname = JsonUtils.fromJson(historyDataLists.get(i)
                            .getDestinationMessage(), AirportOrCampus.StationVO.class).getStationname();
                } else {
                    historyData.destinationname = JsonUtils.fromJson(historyDataLists.get(i)
                            .getDepartureMessage(), AirportOrCampus.StationVO.class).getStationname();
                    historyData.departurename = JsonUtils.fromJson(historyDataLists.get(i)
                            .getDestinationMessage(), AirportOrCampus.StationVO.class).getStationname();
                }
                historyItems.add(historyData);
            }
        }
        return historyItems;
    }

    /**
     * onActivityResult runs before onResume, so a date chosen in the calendar shows up here.
     * History is also reloaded so a search saved before leaving appears on return.
     */
    @Override
    public void onResume() {

        super.onResume();
        // Calling getDepartDate here can itself create today's date for mode "2".
        if (StringUtils.isNotEmpty(getDepartDate())) {
            calendar_layout.setDate(getDepartDate());
        }
        loadHistoryData();

        if (psv_top != null) {
            psv_top.startLoop();
        }
    }

    /**
     * Stops the carousel loop while the screen is not in front; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (psv_top != null) {
            psv_top.stopLoop();
        }
    }

    /**
     * Replaces the list's content in place with the active mode's entries, then rebuilds the view
     * from it.
     */
    private void loadHistoryData() {
        if (historyDataLists != null) {
            historyDataLists.clear();
            historyDataLists.addAll(LineHistoryStore.load(true, schoolType));
        }
        initHistoryView();
    }

    /**
     * Results that are not OK or that carry no data are ignored. Otherwise the request code
     * decides which field of the active mode is replaced.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode || data == null) {
            return;
        }
        switch (requestCode) {
            case CODE_DEPART_LINE:

                if ("1".equals(schoolType)) {
                    departure = (AirportOrCampus.StationVO) data.getSerializableExtra("departure");
                } else {
                    // Both modes read the same "departure" extra. Only a departure pick is written
                    // to history here; a destination pick is not.
                    departureend = (AirportOrCampus.StationVO) data.getSerializableExtra("departure");
                }
                tv_schoolname.setText(StringUtils.nullToEmpty(getDepartureStation().getStationname()));
                saveDepartureHistory(getDepartureStation());
                break;
            case CODE_ARRIVE_LINE:
                if ("1".equals(schoolType)) {
                    destination = (AirportOrCampus.StationVO) data.getSerializableExtra("destination");
                } else {
                    destinationEnd = (AirportOrCampus.StationVO) data.getSerializableExtra("destination");
                }
                tv_site.setText(StringUtils.nullToEmpty(getDestinationStation().getStationname()));
                break;
            case CODE_CITYCAT_TIME:
                String date = data.getStringExtra("choicedate");
                // A missing date leaves both mode dates as they were.
                if (date == null) return;
                if ("1".equals(schoolType)) {
                    departDate = date;
                } else {
                    departEndDate = date;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches every click. Pickers start for a result, while search and the all-lines link
     * start plain activities.
     */
    @Override
    public void setListenerAction(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // The picker is told the active mode through waytype, so it can offer stations for
            // that mode.
            case R.id.ll_start_school:
                intent = new Intent(this, AirportAndSchoolDepartureActivity.class);
                intent.putExtra("businesstype", "2");
                intent.putExtra("waytype", schoolType);
                startActivityForResult(intent, CODE_DEPART_LINE);
                break;
            case R.id.ll_choicedate:
                //选择时间
                intent = new Intent(mContext, MixCalendarActivity.class);
                intent.putExtra("business_code", "zx");
                intent.putExtra("choicedate", getDepartDate());
                startActivityForResult(intent, CODE_CITYCAT_TIME);
                break;
            case R.id.btn_search_iwantarrive:
                //搜索
                if (StringUtils.isEmpty(tv_schoolname.getText().toString())) {
                    MyApplication.showToast("请先选择学校");
                    return;
                }
                if (StringUtils.isEmpty(tv_site.getText().toString())) {
                    MyApplication.showToast("请先" + tv_site.getHint());
                    return;
                }
                // History is saved before the schedule list opens, so the onResume reload after
                // returning includes this line.
                saveLineHistory(getDepartureStation(), getDestinationStation());
                intent = new Intent(this, SpecialBusScheduleListActivity.class);
                intent.putExtra("departdate", getDepartDate());
                intent.putExtra("businesscode", "zx");
                // Mode "2" swaps roles: with school "A" and site "B", departstationname becomes
                // "B" and reachstationname becomes "A". Any other mode value sends only the date
                // and business code.
                switch (schoolType) {
                    case "1":
                        intent.putExtra("departstationname", StringUtils.nullToEmpty
                                (getDepartureStation().getStationname()));
                        intent.putExtra("departcityname", StringUtils.nullToEmpty
                                (getDepartureStation().getCityname()));
                        intent.putExtra("reachstationname", StringUtils.nullToEmpty
                                (getDestinationStation().getStationname()));
                        intent.putExtra("reachcityname", StringUtils.nullToEmpty
                                (getDestinationStation().getCityname()));
                        break;
                    case "2":
                        intent.putExtra("reachstationname", StringUtils.nullToEmpty
                                (getDepartureStation().getStationname()));
                        intent.putExtra("reachcityname", StringUtils.nullToEmpty
                                (getDepartureStation().getCityname()));
                        intent.putExtra("departstationname", StringUtils.nullToEmpty
                                (getDestinationStation().getStationname()));
                        intent.putExtra("departcityname", StringUtils.nullToEmpty
                                (getDestinationStation().getCityname()));
                        break;
                    default:
                        break;
                }
                startActivity(intent);
                break;
            // Switches to mode "1": labels, constString, tab underline, font sizes of 18 and 15
            // and colors change, then the date and history are refreshed. Stations are fetched
            // only if this mode has no departure name yet.
            case R.id.ll_start:
                tv_left_top.setText("出发地");
                tv_left_bottom.setText("目的地");
                tv_schoolname.setText(StringUtils.nullToEmpty(departure.getStationname()));
                tv_site.setText(StringUtils.nullToEmpty(destination.getStationname()));
                constString = "2";
                schoolType = "1";
                line2.setVisibility(View.GONE);
                line1.setVisibility(View.VISIBLE);
                tv_start.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv_reach.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv_start.setTextColor(this.getResources().getColor(R.color.blue_title));
                tv_reach.setTextColor(this.getResources().getColor(R.color.common_text_second));
                // Runs after schoolType is set, so getDepartDate reads mode "1".
                calendar_layout.setDate(getDepartDate());
                loadHistoryData();
                if (StringUtils.isEmpty(departure.getStationname())) {
                    loadSchoolStations(schoolType);
                }
                break;
            // Mirror of the ll_start case for mode "2", with the labels, sizes and colors
            // reversed.
            case R.id.ll_end:
                tv_left_top.setText("目的地");
                tv_left_bottom.setText("出发地");
                tv_schoolname.setText(StringUtils.nullToEmpty(departureend.getStationname()));
                tv_site.setText(StringUtils.nullToEmpty(destinationEnd.getStationname()));
                constString = "1";
                schoolType = "2";
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                tv_reach.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv_start.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv_reach.setTextColor(this.getResources().getColor(R.color.blue_title));
                tv_start.setTextColor(this.getResources().getColor(R.color.common_text_second));
                // For mode "2" this call can create today's date in departEndDate when none was
                // chosen yet.
                calendar_layout.setDate(getDepartDate());
                loadHistoryData();
                if (StringUtils.isEmpty(departureend.getStationname())) {
                    loadSchoolStations(schoolType);
                }
                break;
            // The destination picker needs a chosen school; it receives constString and the active
            // departure's name.
            case R.id.ll_end_school:

                if (StringUtils.isEmpty(tv_schoolname.getText().toString())) {
                    MyApplication.showToast("请先选择学校");
                    return;
                }
                intent = new Intent(this, AirportAndSchoolDestinationActivity.class);
                intent.putExtra("conststring", constString);
                intent.putExtra("departname", StringUtils.nullToEmpty(getDepartureStation().getStationname()));
                startActivityForResult(intent, CODE_ARRIVE_LINE);
                break;
            // The city name reaches the all-lines screen as "" when the hot-route response gave no
            // usable city.
            case R.id.tv_allline:
                intent = new Intent(this, MoreHotLinesActivity.class);
                intent.putExtra("businesstype", "2");
                intent.putExtra("cityname", StringUtils.nullToEmpty(cityname));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps a date already set and otherwise stores today, formatted by DateUtils, for mode "1".
     */
    private void ensureDepartDate() {
        if (StringUtils.isNotEmpty(departDate)) return;
        Calendar cal = Calendar.getInstance();
        departDate = DateUtils.formatDate(cal);
    }


}
