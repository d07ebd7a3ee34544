/*
 * Lets the user pick a departure station for an airport or campus line and hands it back to the
 * caller as the "departure" extra with RESULT_OK. onInit reads the business and way types from the
 * launching intent, sets the layout, then initData fills the history list, starts or reuses a
 * location fix, hooks the search box and requests the full city list. An empty-keyword response is
 * flattened by buildCityIndex into station rows, section titles and section start positions for
 * the list adapter. A keyword response goes to a separate recycler list instead. The list adapter
 * calls back through three interface fields to fill the history grid and the located-city grid,
 * return a selection, relocate or clear history.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtil;
import cn.ralledor.phone.app.util.NetResultHandler;
import cn.ralledor.phone.app.util.WindowStyleUtil;
import cn.ralledor.phone.app.inter.MiddleWareInterface;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.specialline.ticket.adapter.AirportAndSchoolDepartureListAdapter;
import cn.ralledor.phone.specialline.ticket.adapter.AirportAndSchoolDestinationListAdapter;
import cn.ralledor.phone.specialline.ticket.bean.AirportOrCampus;
import cn.ralledor.phone.specialline.ticket.bean.SchoolDepartureHistoryData;
import cn.ralledor.phone.specialline.ticket.dao.AirportDepartureHistoryDao;
import cn.ralledor.phone.specialline.ticket.dao.SchoolDepartureHistoryDao;
import cn.ralledor.phone.specialline.ticket.server.LineInfoServer;

import com.amap.api.location.AMapLocation;
import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机场和校园上车点选择界面
 *
 */
public class AirportAndSchoolDepartureActivity extends BaseLocationActivity {

    @TAInject
    private EditText et_station;
    @TAInject
    private ImageView iv_cancle_edt;
    @TAInject
    private ListView lv_all_city;
    private LinearLayout search_cityinfo_bg;
    private RecyclerView rv_search_cityinfo;
    /**
     * 查询出的地址
     */
    private List<AirportOrCampus.CityVO> allCityList;
    /**
     * Recent stations shown as the history section, holding none to three entries with no repeated
     * station name; loadHistory rebuilds it in place, so the adapter's reference stays valid.
     */
    private List<AirportOrCampus.StationVO> historyCities;
    /**
     * Stations of the located city, copied in by buildCityIndex and handed to the adapter by
     * reference.
     */
    private List<AirportOrCampus.StationVO> locationSiteList;
    /**
     * 搜索得到的数据
     */
    private List<AirportOrCampus.CityVO> searchStationList;

    /**
     * Built in initData before any location result can arrive, because onLocationSuccess and
     * onLocationFail call setLocationState on it.
     */
    private AirportAndSchoolDepartureListAdapter allStationAdapter;
    private AirportAndSchoolDestinationListAdapter searchAdapter;

    private String title = "";
    /**
     * Name of the located city, used for the title of section 0 in initialList.
     */
    private String city = "";

    /**
     * 所有地址集合
     */
    private List<AirportOrCampus.StationVO> allStationList;
    /**
     * Row position where each list section starts, parallel to initialList: 0 for the location
     * section, 1 for history when present, then one entry per city that has stations.
     */
    private List<Integer> initialPositionList;
    /**
     * Section titles, one per entry of initialPositionList and in the same order.
     */
    private List<String> initialList;
    /**
     * City name to that city's stations; a repeated city name overwrites the earlier entry here
     * while initialList keeps both titles.
     */
    private Map<String, List<AirportOrCampus.StationVO>> map;
    private LineInfoServer lineInfoServer;

    private String businesstype;//业务类型
    /**
     * Sent to the server query and to both history DAO queries, so history and cities are filtered
     * by the same way type.
     */
    private String waytype = "";
    /**
     * Set only from an unfiltered (empty keyword) response; drives the located-city grid and
     * locationSiteList.
     */
    private AirportOrCampus.CityVO currentStationCity;//定位地址

    @Override
    public void onInit(Bundle savedInstanceState) {
        // readIntentParams must run first because initData's loadHistory and loadCityList read
        // businesstype and waytype; initView must precede initData so the layout exists.
        readIntentParams();
        initView();
        initData();
    }

    private void readIntentParams()
    {
        // "1" selects the airport history DAO and "2" the campus one in loadHistory and
        // clearHistory; any other value loads no history.
        businesstype = getIntent().getStringExtra("businesstype");
        waytype = getIntent().getStringExtra("waytype");

        // Without a business type the title keeps its initial value.
        if(!StringUtil.isNotEmpty(businesstype)){
            return;
        }
        if ("1".equals(businesstype))
        {
            title = "";
        }
        else
        {
            title = "";
        }
    }


    private void initView() {
        setContentView(R.layout.activity_airport_and_school_departure);
        // nullToEmpty keeps setTitle from receiving null.
        this.setTitle(StringUtil.nullToEmpty(this.title));
        // The window style is applied only where WindowStyleUtil reports support.
        if(WindowStyleUtil.isSupported(this))
        {
            WindowStyleUtil.apply(this);
        }
    }

    private void initData() {
        // Each list is created once and cleared on later calls instead of being replaced, so
        // references already handed to the adapter remain the live data.
        if (lineInfoServer == null) {
            lineInfoServer = new LineInfoServer();
        }
        if (allCityList == null) {
            allCityList = new ArrayList<AirportOrCampus.CityVO>();
        } else {
            allCityList.clear();
        }

        if (historyCities == null) {
            historyCities = new ArrayList<AirportOrCampus.StationVO>();
        } else {
            historyCities.clear();
        }

        if (locationSiteList == null) {
            locationSiteList = new ArrayList<AirportOrCampus.StationVO>();
        } else {
            locationSiteList.clear();
        }

        if (allStationAdapter == null) {
            allStationAdapter = new AirportAndSchoolDepartureListAdapter(this, middleWareInterFace, locationCityInter, mClickListener);
        }

        // 没有已保存的定位时重新定位,否则直接使用已定位的城市
        if (cn.ralledor.phone.coach.config.CoachConfig.currentLocation == null) {
            // The fix arrives later through onLocationSuccess or onLocationFail, which set city
            // and the adapter's location state.
            startLocation();
        } else {
            // A fix cached in CoachConfig by an earlier onLocationSuccess is reused, so no new
            // location request is made.
            city = StringUtil.nullToEmpty(cn.ralledor.phone.coach.config.CoachConfig.currentLocation.getCity());
            allStationAdapter.setLocationState(1);

        }
        // History is loaded synchronously before the city request, so buildCityIndex, run when the
        // response arrives, already knows whether a history section exists.
        loadHistory();
        bindSearchWatcher();
        // An empty keyword takes the full-list branch of handleCampus and builds the section
        // index.
        loadCityList("");
    }

    private void bindSearchWatcher() {
        // Every text change with a non-empty keyword sends a new query; clearing the text restores
        // the full city list without a request.
        et_station.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString().replaceAll("", "");
                if (StringUtil.isNotEmpty(keyword)) {
                    lv_all_city.setVisibility(View.GONE);
                    iv_cancle_edt.setVisibility(View.VISIBLE);
                    // The results list stays hidden until the response reaches showSearchResult,
                    // which makes it visible, or showSearchEmpty.
                    rv_search_cityinfo.setVisibility(View.GONE);
                    //按关键字查询
                    loadCityList(keyword);
                } else {
                    //隐藏搜索结果
                    search_cityinfo_bg.setVisibility(View.GONE);
                    rv_search_cityinfo.setVisibility(View.GONE);
                    //取消按钮
                    iv_cancle_edt.setVisibility(View.GONE);
                    //城市列表
                    lv_all_city.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 显示空列表
     */
    private void showSearchEmpty() {
        // Shows the empty-result background and hides the results list; used for a search with no
        // hits or a failed search.
        search_cityinfo_bg.setVisibility(View.VISIBLE);
        rv_search_cityinfo.setVisibility(View.GONE);
    }

    @SuppressLint("HandlerLeak")
    private void loadCityList(final String keyword) {
        // The callback captures keyword, so each response is handled according to the query that
        // produced it, not the current text in the box.
        lineInfoServer.queryDepartureCities(waytype, businesstype, amap.MapUtils.getLatLngText(), keyword, new NetResultHandler() {
            @Override
            protected void handleSuccessMessage(Object obj) {
                handleCampus((AirportOrCampus) obj);
            }

            @Override
            protected void dialogDissmiss(String msg) {

            }

            /**
             * 数据处理
             * @param campus
             */
            protected void handleCampus(AirportOrCampus campus) {
                if(campus == null)
                {
                    return;
                }
                List<AirportOrCampus.CityVO> citylist = campus.getCitylist();
                // Full-list load: an empty or null city list keeps the previous allCityList, but
                // the located city is still updated when present.
                if (StringUtil.isEmpty(keyword)) {
                    if (citylist != null && citylist.size() > 0) {
                        allCityList.clear();
                        allCityList.addAll(citylist);
                    }

                    if(campus.getLocationcityvo() != null)
                    {
                        currentStationCity = campus.getLocationcityvo();
                    }

                    // Returning here skips buildCityIndex, so the list keeps showing the last
                    // index built.
                    if(citylist == null || citylist.size() == 0)
                    {
                        return;
                    }

                    buildCityIndex();
                } else {
                    // showSearchResult itself turns a null or empty city list into the empty
                    // state.
                    showSearchResult(keyword, citylist);
                }
            }

            @Override
            protected void handleFailMessage(String msg) {
                // A failed full-list load changes nothing on screen; only a failed search shows
                // the empty state.
                if(StringUtil.isNotEmpty(keyword))
                {
                    showSearchEmpty();
                }
            }

            @Override
            protected void dialogShow(String msg) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    /**
     * 生成城市索引
     */
    private void buildCityIndex() {

        // With no cities the previous index and adapter contents are left as they were.
        if (allCityList == null || allCityList.size() == 0) {
            return;
        }
        // The four index structures are cleared rather than replaced because the adapter keeps
        // references to them.
        if (allStationList == null) {
            allStationList = new ArrayList<AirportOrCampus.StationVO>();
        } else {
            allStationList.clear();
        }
        if (initialPositionList == null) {
            initialPositionList = new ArrayList<Integer>();
        } else {
            initialPositionList.clear();
        }
        if (map == null) {
            map = new HashMap<String, List<AirportOrCampus.StationVO>>();
        } else {
            map.clear();
        }
        if (initialList == null) {
            initialList = new ArrayList<String>();
        } else {
            initialList.clear();
        }

        // locationSiteList is only replaced when the located city has stations; otherwise its
        // earlier contents stay.
        if (currentStationCity != null && currentStationCity.getStationlist() != null
                && currentStationCity.getStationlist().size() > 0 ) {
            locationSiteList.clear();
            locationSiteList.addAll(currentStationCity.getStationlist());
        }

        // Header rows come first: position 0 is the location section and position 1 the history
        // section when history is non-empty, so city rows are offset by 2 or 1.
        if (historyCities != null && historyCities.size() > 0 ) {
            initialPositionList.add(0);
            initialPositionList.add(1);
        }
        else {
            initialPositionList.add(0);
        }

        // Example with two history entries and cities A (3 stations), B (0) and C (2): positions
        // become [0,1,2,5], titles [located city, history, A, C], and allStationList holds 5
        // stations. Each city's station list must be non-null.
        for (int i = 0; i < allCityList.size(); i++) {
            AirportOrCampus.CityVO city = allCityList.get(i);
            if (city.getStationlist().size() > 0)
                initialPositionList.add(allStationList.size() + (historyCities!=null&&historyCities.size() > 0?2:1));

            List<AirportOrCampus.StationVO> stations = new ArrayList<AirportOrCampus.StationVO>();
            for (int j = 0; j < city.getStationlist().size(); j++) {
                AirportOrCampus.StationVO station = city.getStationlist().get(j);
                allStationList.add(station);
                stations.add(station);
            }

            // Cities without stations get no title and no position entry, keeping both lists the
            // same length.
            if (stations.size() > 0) {
                initialList.add(city.getCityname());
                map.put(city.getCityname(), stations);
            }
        }

        if (historyCities != null && historyCities.size() > 0) {
            // Outside the loop city refers to the field again, not the loop's CityVO; this title
            // is replaced when a later location fix arrives.
            initialList.add(0, "" + city + "");
            initialList.add(1, "");
        } else {
            initialList.add(0, "" + city + "");
        }
        refreshAdapter();
    }


    /**
     * 刷新适配器
     */
    private void refreshAdapter() {
        if (allStationAdapter == null) {
            allStationAdapter = new AirportAndSchoolDepartureListAdapter(this, middleWareInterFace, locationCityInter, mClickListener);
        }

        // The first build attaches the adapter; later builds push the same four structures and
        // only notify.
        if (lv_all_city.getAdapter() == null) {
            allStationAdapter.setDatas(allStationList, map, initialList, initialPositionList);
            allStationAdapter.setLocationSiteList(locationSiteList);
            allStationAdapter.setHistoryCities(historyCities);
            lv_all_city.setAdapter(allStationAdapter);
        } else {
            allStationAdapter.setDatas(allStationList, map, initialList, initialPositionList);
            allStationAdapter.setLocationSiteList(locationSiteList);
            allStationAdapter.setHistoryCities(historyCities);
            allStationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载历史数据
     */
    private void loadHistory() {
        // Any exception stops the fill and leaves historyCities with whatever was added after
        // clearing it.
        try {
            if (historyCities == null) {
                historyCities = new ArrayList<>();
            } else {
                historyCities.clear();
            }

            List<AirportOrCampus.StationVO> lsdata = null;

            // A null businesstype makes this switch throw NullPointerException, caught below, so
            // history stays empty; clearHistory then returns early and never reaches its own
            // switch.
            switch (businesstype)
            {
                case "1":
                    lsdata = AirportDepartureHistoryDao.queryHistory(true,waytype);
                    if (lsdata != null && lsdata.size() > 0) {
                        //记录超过三条时不显示
                        for (int i = 0; i < lsdata.size(); i++) {
                            // The check is on the whole record list, so with four or more records
                            // the loop breaks at its first step and no history is shown; with
                            // three or fewer, all are added.
                            if(lsdata.size() > 3)
                            {
                                break;
                            }
                            AirportOrCampus.StationVO stationvo = lsdata.get(i);
                            boolean isAdd = true;
                            // Deduplicates by station name, keeping the first record with that
                            // name.
                            for (AirportOrCampus.StationVO vo : historyCities) {
                                if (vo.getStationname().equals(stationvo.getStationname())) {
                                    isAdd = false;
                                }
                            }
                            if (isAdd) {
                                historyCities.add(stationvo);
                            }
                        }
                    }
                    break;
                case "2":
                    // Campus records are a different type, so each is copied field by field into a
                    // new StationVO for the shared history section.
                    List<SchoolDepartureHistoryData> schoolData = SchoolDepartureHistoryDao.queryHistory(true,waytype);
                    if (schoolData != null && schoolData.size() > 0) {
                        //记录超过三条时不显示
                        for (int i = 0; i < schoolData.size(); i++) {
                            if(schoolData.size() > 3)
                            {
                                break;
                            }
                            SchoolDepartureHistoryData data = schoolData.get(i);
                            boolean isAdd = true;
                            for (AirportOrCampus.StationVO vo : historyCities) {
                                if (vo.getStationname().equals(data.getStationname())) {
                                    isAdd = false;
                                }
                            }
                            if (isAdd) {
                                AirportOrCampus.StationVO stationvo = new AirportOrCampus.StationVO();
                                stationvo.setStationname(data.getStationname());
                                stationvo.setCityname(data.getCityname());
                                stationvo.setDistrict(data.getDistrict());
                                stationvo.setStationcode(data.getStationcode());
                                historyCities.add(stationvo);
                            }
                        }
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 历史记录网格,点击后返回所选站点。
     */
    private MiddleWareInterface middleWareInterFace = new MiddleWareInterface() {
        @Override
        public void setGridViewData(GridView gridView) {
            // Leaves the grid untouched when history is empty.
            if (gridView == null) {
                return;
            }
            if (historyCities != null && historyCities.size() >= 1) {
                ArrayList<HashMap<String, Object>> gridItems = new ArrayList<HashMap<String, Object>>();

                for (int i = 0; i < historyCities.size(); i++) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("ItemText", historyCities.get(i).getStationname());
                    gridItems.add(map);
                }
                SimpleAdapter lsa = new SimpleAdapter(AirportAndSchoolDepartureActivity.this, gridItems, R.layout.item_schoolairport_departure,
                        new String[]{"ItemText"}, new int[]{R.id.name});
                gridView.setAdapter(lsa);
                // Grid positions match historyCities indices because the rows were built from it
                // in the same order.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        Intent intent = new Intent();
                        // Every selection path uses the "departure" key, so the caller reads one
                        // extra whatever the source.
                        intent.putExtra("departure", historyCities.get(arg2));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }
    };

    /**
     * 定位城市的站点
     */
    private AirportAndSchoolDepartureListAdapter.LocationCityInter locationCityInter = new AirportAndSchoolDepartureListAdapter.LocationCityInter() {
        @Override
        public void setLocationCityData(GridView gridView) {
            // Without located-city stations the grid is left empty.
            if (currentStationCity == null || currentStationCity.getStationlist() == null || currentStationCity.getStationlist().size() == 0) {
                return;
            }
            // Captured as final so the click handler maps a grid position back to the same station
            // list the rows were built from.
            final List<AirportOrCampus.StationVO> stations = currentStationCity.getStationlist();
            ArrayList<HashMap<String, Object>> gridItems = new ArrayList<HashMap<String, Object>>();

            for (int i = 0; i < stations.size(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("ItemText", stations.get(i).getStationname());
                gridItems.add(map);
            }
            SimpleAdapter lsa = new SimpleAdapter(AirportAndSchoolDepartureActivity.this, gridItems, R.layout.item_schoolairport_departure,
                    new String[]{"ItemText"}, new int[]{R.id.name});
            gridView.setAdapter(lsa);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final AirportOrCampus.StationVO station = stations.get(position);
                    Intent intent = new Intent();
                    // Writes the located city's name into the chosen station object itself, so the
                    // returned station carries its city name.
                    station.setCityname(StringUtil.nullToEmpty(currentStationCity.getCityname()));
                    intent.putExtra("departure", station);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }


    };

    @Override
    protected void onLocationSuccess(AMapLocation aMapLocation) {
        // A missing fix or one without a city name marks the location as failed (state -1) and
        // leaves city unchanged.
        if (aMapLocation == null) {
            allStationAdapter.setLocationState(-1);
            return;
        }
        if (StringUtil.isEmpty(aMapLocation.getCity())) {
            allStationAdapter.setLocationState(-1);
            return;
        }
        // Caching the fix lets initData skip locating on later openings.
        cn.ralledor.phone.coach.config.CoachConfig.currentLocation = aMapLocation;
        city = StringUtil.nullToEmpty(aMapLocation.getCity());
        // Updates the location section's title to the new city.
        initialList.set(0, "" + city + "");
        allStationAdapter.setLocationState(1);
    }

    @Override
    protected void onLocationFail(String errInfo) {
        MyApplication.showToast("");
        // Marks the location as failed, as onLocationSuccess does when the fix has no city.
        allStationAdapter.setLocationState(-1);
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.iv_cancle_edt:
                // Clearing the text also runs the watcher's empty branch, which brings back the
                // full city list.
                et_station.setText("");
                iv_cancle_edt.setVisibility(View.GONE);
                break;


        }

    }

    /**
     * 列表中站点选择、重新定位和清除历史的回调
     */
    private AirportAndSchoolDepartureListAdapter.ClickListener mClickListener = new AirportAndSchoolDepartureListAdapter.ClickListener() {
        @Override
        public void selectSite(AirportOrCampus.StationVO vo) {
            Intent intent = new Intent();
            intent.putExtra("departure",vo);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void refreshLocation() {
            // The fix arrives asynchronously; this notify only redraws with the current state.
            startLocation();
            allStationAdapter.notifyDataSetChanged();
        }

        @Override
        public void clearHistory() {
            // Nothing to delete when no history is shown.
            if (historyCities == null || historyCities.size() < 1) {
                return;
            }
            switch (businesstype)
            {
                case "1":
                    // Airport history is deleted using the displayed StationVO entries.
                    AirportDepartureHistoryDao.deleteHistory(historyCities);
                    break;
                case "2":
                    // Campus history is deleted by querying the campus records again, since
                    // historyCities holds converted StationVO copies, not the records themselves.
                    List<SchoolDepartureHistoryData> lsd = SchoolDepartureHistoryDao.queryHistory(true,waytype);
                    SchoolDepartureHistoryDao.deleteHistory(lsd);
                    break;
            }
            // Reloading history changes whether a history section exists, so the index is rebuilt
            // to shift every city's start position.
            loadHistory();
            buildCityIndex();
            allStationAdapter.notifyDataSetChanged();
        }
    };


    /**
     * 显示搜索结果
     *
     * @param keyword
     * @param stationlist
     */
    private void showSearchResult(String keyword, List<AirportOrCampus.CityVO> stationlist) {

        // A null or empty result shows the empty state instead of the list.
        if (stationlist == null || stationlist.size() == 0) {
            showSearchEmpty();
            return;
        }

        if (searchStationList == null) {
            searchStationList = new ArrayList<>();
        } else {
            searchStationList.clear();
        }

        searchStationList.addAll(stationlist);
        // The adapter is created once around searchStationList, so clearing and refilling that
        // list updates it for later searches.
        if (searchAdapter == null) {
            searchAdapter = new AirportAndSchoolDestinationListAdapter(AirportAndSchoolDepartureActivity.this, searchStationList);
        }

        // Passes the keyword to the adapter for each result set.
        searchAdapter.setColorFont(keyword);
        rv_search_cityinfo.setLayoutManager(new LinearLayoutManager(this));
        rv_search_cityinfo.setAdapter(searchAdapter);
        searchAdapter.setClicks(new AirportAndSchoolDestinationListAdapter.Clicks() {
            @Override
            public void onItemClick(AirportOrCampus.StationVO stationVO) {
                // The launching intent itself is reused as the result, with the chosen station
                // added as "departure".
                Intent intent = getIntent();
                intent.putExtra("departure", stationVO);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        if (stationlist.size() > 0) {
            search_cityinfo_bg.setVisibility(View.GONE);
            rv_search_cityinfo.setVisibility(View.VISIBLE);
        }
    }

  
}
