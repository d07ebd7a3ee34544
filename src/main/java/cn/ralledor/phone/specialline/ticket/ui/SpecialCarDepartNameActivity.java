/*
 * Runs the departure picker: it lists every city and station from the server in initial-letter
 * sections, with optional "current city" and "search history" sections on top, and it searches
 * stations as the user types. initData2 reads the tab from the intent, then init sets up the
 * adapter, works out or requests the location, loads history and asks for all sites. When all
 * sites arrive, buildCityIndex flattens them, builds the section labels, start rows and lookup
 * maps, and then refreshCityList pushes them to the list and the letter bar. The adapter's
 * location state (0 locating, 1 found, -1 failed) decides whether the location section is indexed.
 * Every pick goes through finishWithDepart, which saves it to history and returns it to the
 * caller.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import amap.MapUtils;

import app.db.SpeciallineRequest;
import app.line.history.DepartureHistoryCache;
import app.line.history.SpeciallineHistoryCache;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.util.DisplayUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.LazySearchEditText;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.specialline.ticket.adapter.SpecialCarDepartNameAdapter;
import cn.ralledor.phone.specialline.ticket.adapter.SpecialQuerySiteAdapter;
import cn.ralledor.phone.specialline.ticket.bean.LocationSiteListBean;
import cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean;
import cn.ralledor.phone.specialline.ticket.bean.QuerySiteBean;
import cn.ralledor.phone.specialline.ticket.view.BladeView;

import com.amap.api.location.AMapLocation;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import session.GlobalState;

/**
 * 出发地选择
 */
public class SpecialCarDepartNameActivity extends BaseLocationActivity {

    /**
     * Search box for station names; its text callbacks are attached in setSearchListener.
     */
    @TaInject
    private LazySearchEditText et_station;
    private SpeciallineRequest lineInfoServer;
    private DepartureHistoryCache historySelectUtils;
    private ProgressDialog progressDialog;
    private PinnedHeaderListView all_city_listview;
    private BladeView citys_bladeview;
    private RecyclerView list_search_cityinfo;
    private LinearLayout search_cityinfo_bg;
    private SpecialCarDepartNameAdapter specialCarDepartNameAdapter;
    private List<QuerySiteBean.DataBean> querySiteList;
    private SpecialQuerySiteAdapter specialQuerySiteAdapter;
    private QueryAllSiteListBean departListBean;//所有城市集合信息
    private RelativeLayout rl_quick;
    /**
     * City name and joined coordinates sent with every request; empty until a stored or fresh
     * location fills them.
     */
    private String cityName = "";
    private String cityLoaction = "";
    /**
     * Type code for the selected tab, set by readBusinessCode before any request is made.
     */
    private String mBusinessCode = "";
    private boolean isLocationFail = true;//是否定位失败
    /**
     * Flat list of all station groups from every initial, in server order; section start rows are
     * offsets into it plus the header rows.
     */
    private List<QueryAllSiteListBean.DataBean.StationlistBean> departuresBeans;//所有数据集合
    private List<QueryAllSiteListBean.DataBean> queryDepartAll;//所有数据集合
    /**
     * Recent picks for this tab, de-duplicated by show name with the first occurrence kept.
     */
    private List<QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean> historyCities;//历史城市
    /**
     * Letter-bar labels, parallel to initialPositionList, which holds the list row where each
     * labelled section starts.
     */
    private List<String> initialList;//索引初始化集合
    private List<Integer> initialPositionList;//索引初始化位置集合
    /**
     * Letter-bar lookup from label to list row; the header sections use the keys "定位" and "历史",
     * and letter sections use their initial.
     */
    private Map<String, Integer> index;
    /**
     * Stations grouped by initial, holding only groups that have at least one entry.
     */
    private Map<String, List<QueryAllSiteListBean.DataBean.StationlistBean>> map;
    private String[] initialArray;
    /**
     * Tab from the "selecttab" extra, default 0; it picks both the history cache and the business
     * code.
     */
    private int selectTab;

    /**
     * The layout must be set before init touches the views, and readBusinessCode must run first
     * because init's requests and history cache use mBusinessCode and selectTab.
     */
    @Override
    public void initData2(Bundle savedInstanceState) {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_scpecialdepartname);
        setTitleBarDrawables("选择出发地", R.drawable.ic_back_left, 0);

        readBusinessCode();
        init();
        setSearchListener();

    }

    @Override
    public void setListenerAction(View currentView) {
        switch (currentView.getId()) {
        }
    }

    /**
     * Scrolls the city list to the row stored in index for the tapped label; empty labels, an
     * empty index and labels with no entry are ignored.
     */
    BladeView.OnItemClickListener onItemClickListener = new BladeView.OnItemClickListener() {

        @Override
        public void onItemClick(String s) {
            if (StringUtils.isNotEmpty(s)) {
                if (index != null && index.size() > 0) {
                    Integer position = index.get(s);
                    if (position != null)
                        all_city_listview.setSelection(position);
                }
            }
        }

    };
    /**
     * Callbacks from the city list adapter; city and site picks both end the screen through
     * finishWithDepart.
     */
    SpecialCarDepartNameAdapter.ClickListener clickListener = new SpecialCarDepartNameAdapter.ClickListener() {
        @Override
        public void selectCity(QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean departuresBean) {
            finishWithDepart(departuresBean);
        }

        @Override
        public void selectSite(QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean departuresListBean) {
            finishWithDepart(departuresListBean);
        }

        // Acts only when some history exists: it wipes the stored cache and the in-memory list,
        // then rebuilds the index so the history label and the +1 row offset of every letter
        // section disappear.
        @Override
        public void clearHistory() {
            if (historyCities != null && historyCities.size() >= 1) {
                if (historySelectUtils != null) {
                    historySelectUtils.clear();
                }
                historyCities.clear();
                buildCityIndex();
                specialCarDepartNameAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void refreshLocation() {
            specialCarDepartNameAdapter.setLocationState(0);//定位中
            specialCarDepartNameAdapter.notifyDataSetChanged();
            startLocating();
        }
    };

    /**
     * Creates shared objects only when missing, so a repeat call keeps the existing adapter and
     * lists.
     */
    private void init() {
        if (lineInfoServer == null) {
            lineInfoServer = new SpeciallineRequest();
        }
        if (specialCarDepartNameAdapter == null) {
            specialCarDepartNameAdapter = new SpecialCarDepartNameAdapter(this, clickListener);
        }
        if (querySiteList == null) {
            querySiteList = new ArrayList<>();
        }
        if (historyCities == null) {
            historyCities = new ArrayList<>();
        }
        // The dialog is built around the request object and is shown only while the location-site
        // query runs.
        progressDialog = new ProgressDialog(this, lineInfoServer);//初始化Dialog

        citys_bladeview.setOnItemClickListener(onItemClickListener);
        citys_bladeview.setCantouch(true);
        // With a city already known, its name and coordinates are used at once; otherwise the
        // state is set to locating, which still reserves the location section when the index is
        // built.
        if (MapUtils.hasCity()) {
            cityName = StringUtils.nullToEmpty(GlobalState.location.getCity());
            cityLoaction = MapUtils.joinCoords(GlobalState.location.getLatitude(), GlobalState.location.getLongitude());
            loadLocationSite();
        } else {
            specialCarDepartNameAdapter.setLocationState(0);//定位中
            startLocating();
        }
        // History is loaded before the all-sites request is sent, so buildCityIndex can add the
        // history section when the response comes back; the all-sites request uses whatever city
        // is known at this moment, which may still be empty.
        loadHistory();//加载历史搜索记录
        loadAllSites();
    }

    //加载历史搜索记录
    private void loadHistory() {
        // Any exception is printed and swallowed, leaving whatever entries were already added.
        try {

            // Rebuilds historyCities from the cache, dropping any entry whose show name is already
            // present; for example, recent [A, B, A2], where A2 has A's show name, gives [A, B].
            if (historyCities == null) {
                historyCities = new ArrayList<>();
            }
            historyCities.clear();
            if (historySelectUtils == null) {
                // The cache is created once with the tab read earlier, so it must come after
                // readBusinessCode.
                historySelectUtils = new DepartureHistoryCache(selectTab);
            }
            List<QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean> departuresListBeans = historySelectUtils.getRecent();
            if (departuresListBeans != null && departuresListBeans.size() > 0) {
                for (int i = 0; i < departuresListBeans.size(); i++) {
                    QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean departuresListBean = departuresListBeans.get(i);
                    boolean flag = true;
                    for (QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean d : historyCities) {
                        if (d.getShowname().equals(departuresListBean.getShowname())) {
                            flag = false;
                        }
                    }
                    if (flag)
                        historyCities.add(departuresListBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取传来的值
    private void readBusinessCode() {
        // Missing extra gives tab 0.
        selectTab = getIntent().getIntExtra("selecttab", 0);
        mBusinessCode = SpeciallineHistoryCache.typeCodeOf(selectTab);
    }

    //搜索相关站点
    private void searchSites(String key) {
        if (lineInfoServer == null) {
            lineInfoServer = new SpeciallineRequest();
        }
        lineInfoServer.searchSites(cityName, cityLoaction, key, mBusinessCode, new ResultHandler<QuerySiteBean>() {
            @Override
            protected void handleSuccessMessage(QuerySiteBean querySiteBean) {
                // Old results are cleared and the adapter notified before the new data is checked,
                // so stale rows vanish even when this response is empty or null.
                querySiteList.clear();
                if (specialQuerySiteAdapter != null) {
                    specialQuerySiteAdapter.notifyDataSetChanged();
                }
                if (querySiteBean == null) {
                    search_cityinfo_bg.setVisibility(View.VISIBLE);
                } else {
                    List<QuerySiteBean.DataBean> dataBeans = querySiteBean.getData();
                    if (dataBeans == null || dataBeans.size() < 1) {
                        search_cityinfo_bg.setVisibility(View.VISIBLE);
                    } else {
                        search_cityinfo_bg.setVisibility(View.GONE);
                        list_search_cityinfo.setVisibility(View.VISIBLE);
                        querySiteList.addAll(dataBeans);
                        // The adapter reads querySiteList directly, so the addAll above must
                        // happen before this call.
                        showSearchResults(key);
                    }
                }
            }

            @Override
            protected void handleFailMessage(String msg) {
                search_cityinfo_bg.setVisibility(View.VISIBLE);
            }
        });
    }

    //显示搜索站点数据
    private void showSearchResults(String key) {
        // The adapter is created once around querySiteList, so later clear and addAll on that list
        // show through it; the key is passed for each new search.
        if (specialQuerySiteAdapter == null) {
            specialQuerySiteAdapter = new SpecialQuerySiteAdapter(this, querySiteList);
        }
        specialQuerySiteAdapter.setColorFont(key);
        list_search_cityinfo.setLayoutManager(new LinearLayoutManager(this));
        if(list_search_cityinfo.getAdapter()==null){
            list_search_cityinfo.setAdapter(specialQuerySiteAdapter);
        }else{
            specialQuerySiteAdapter.notifyDataSetChanged();
        }
        // The click handler is replaced on every search; both kinds of result end in
        // finishWithDepart.
        specialQuerySiteAdapter.setItemClick(new SpecialQuerySiteAdapter.ItemClicks() {
            @Override
            public void itemClickListeners(QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean departuresListBean) {
                finishWithDepart(departuresListBean);
            }
            @Override
            public void itemSiteClickListeners(QuerySiteBean.DataBean.DeparturesListBean departuresListBean) {
                // Converts a search-result item into the all-sites item type, copying city, show
                // and station names with nulls turned into empty strings, so history and the
                // caller always get one type.
                QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean bean = new QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean();
                bean.setCityname(StringUtils.nullToEmpty(departuresListBean.getCityname()));
                bean.setShowname(StringUtils.nullToEmpty(departuresListBean.getShowname()));
                bean.setStationname(StringUtils.nullToEmpty(departuresListBean.getStationname()));
                finishWithDepart(bean);
            }
        });

    }

    //获取所有城市信息
    private void loadAllSites() {
        // On success the empty background is hidden, the quick-pick panel is shown and the index
        // is rebuilt; a null response is stored too, and buildCityIndex then builds only the
        // header sections.
        lineInfoServer.queryCitySitesByLocation(cityName, cityLoaction, mBusinessCode, new ResultHandler<QueryAllSiteListBean>() {
            @Override
            protected void handleSuccessMessage(QueryAllSiteListBean queryAllSiteListBean) {
                search_cityinfo_bg.setVisibility(View.GONE);
                rl_quick.setVisibility(View.VISIBLE);
                departListBean = queryAllSiteListBean;
                buildCityIndex();//解析城市数据
            }

            @Override
            protected void handleFailMessage(String msg) {
                search_cityinfo_bg.setVisibility(View.VISIBLE);
                rl_quick.setVisibility(View.GONE);
            }
        });
    }

    //加载定位当前城市信息并查询数据
    private void loadLocationSite() {
        // Asks for the stations near the located city; the adapter state becomes 1 with data, or
        // -1 when the response is null or the call fails, and -1 also strips the location entries
        // from the index.
        lineInfoServer.queryLocationSites(cityName, cityLoaction, mBusinessCode, new ResultHandler<LocationSiteListBean>() {
            @Override
            protected void handleSuccessMessage(LocationSiteListBean locationSiteListBean) {
                if (specialCarDepartNameAdapter != null) {
                    if (locationSiteListBean != null) {
                        specialCarDepartNameAdapter.setLocationSiteList(locationSiteListBean);
                        specialCarDepartNameAdapter.setLocationState(1);//定位成功
                    } else {//未搜到当前城市
                        specialCarDepartNameAdapter.setLocationState(-1);//定位失败
                        removeLocationEntries();
                    }
                }
            }

            @Override
            protected void handleFailMessage(String msg) {
                if (specialCarDepartNameAdapter != null) {
                    specialCarDepartNameAdapter.setLocationState(-1);//定位失败
                    removeLocationEntries();
                }
            }

            @Override
            protected void dialogShow(String msg) {
                progressDialog.show();
            }

            @Override
            protected void dialogDissmiss(String msg) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void handleLocation(AMapLocation location) {
        // A null location or one with a blank city counts as failure; otherwise the city and
        // coordinates are replaced and the location sites are queried again, while the all-sites
        // list is left as it is.
        super.handleLocation(location);
        if (location == null) {
            specialCarDepartNameAdapter.setLocationState(-1);//定位失败
            removeLocationEntries();
        } else {
            if (StringUtils.isEmpty(location.getCity())) {
                specialCarDepartNameAdapter.setLocationState(-1);//定位失败
                removeLocationEntries();
            } else {
                cityName = StringUtils.nullToEmpty(location.getCity());
                cityLoaction = MapUtils.joinCoords(location.getLatitude(), location.getLongitude());
                loadLocationSite();
            }
        }
    }

    @Override
    protected void onLocationFailure(String msg) {
        super.onLocationFailure(msg);
        specialCarDepartNameAdapter.setLocationState(-1);//定位失败
        removeLocationEntries();
    }

    //定位失败后去除索引中的定位项
    private void removeLocationEntries() {
        // Acts only when initialList holds an element equal to "当前"; it then removes the first
        // label, rebuilds initialArray from what is left and redraws the letter bar, leaving
        // initialPositionList as it is.
        if (initialList != null && initialList.contains("当前")) {
            initialList.remove(0);
            initialArray = new String[initialList.size()];
            for (int i = 0; i < initialList.size(); i++) {
                initialArray[i] = initialList.get(i);
            }
            citys_bladeview.setHaha(initialArray);
            citys_bladeview.postInvalidate();
        }
        // Removing the key makes taps on the location label do nothing.
        if (index != null && index.containsKey("定位")) {
            index.remove("定位");
        }
    }

    //搜索框输入监听
    private void setSearchListener() {
        et_station.setTextChangeCallBack(new LazySearchEditText.TextChangeCallBack() {
            @Override
            public void changeTo(String key) {
                // Strips every whitespace character, so " a b " becomes "ab" and input made only
                // of spaces is treated as empty.
                key = key.replaceAll("\\s*", "");//去除空白字符
                if (StringUtils.isNotEmpty(key)) {
                    rl_quick.setVisibility(View.GONE);
                    list_search_cityinfo.setVisibility(View.VISIBLE);
                    searchSites(key);
                } else {
                    // Empty input hides the search list and the empty background and shows the
                    // quick-pick panel again, the same as changeEmpty.
                    search_cityinfo_bg.setVisibility(View.GONE);
                    list_search_cityinfo.setVisibility(View.GONE);
                    rl_quick.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void changeEmpty() {
                search_cityinfo_bg.setVisibility(View.GONE);
                list_search_cityinfo.setVisibility(View.GONE);
                rl_quick.setVisibility(View.VISIBLE);
            }
        });
    }

    //返回选择站点并记录历史选择
    private void finishWithDepart(QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean selectDeparture) {
        // A null pick is ignored and the screen stays open.
        if (selectDeparture == null) {
            return;
        }
        // The pick is saved to history before the result is set, so the next visit lists it as
        // recent.
        if (historySelectUtils != null) {
            //更新历史记录
            historySelectUtils.save(selectDeparture);
        }
        // The caller reads the pick from the "selectdepart" extra with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("selectdepart", selectDeparture);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 为防止重复创建 Adapter，判断列表是否已经设置 Adapter
     */
    private void refreshCityList() {
        // Returns early when the index has never been built; the adapter gets fresh data on every
        // call but is attached to the list only the first time.
        if (departuresBeans == null) {
            return;
        }
        if (specialCarDepartNameAdapter == null) {
            specialCarDepartNameAdapter = new SpecialCarDepartNameAdapter(this, clickListener);
        }
        if (all_city_listview.getAdapter() == null) {
            specialCarDepartNameAdapter.setDatas(departuresBeans, map, initialList, initialPositionList);
            specialCarDepartNameAdapter.setHistoryCities(historyCities);
            all_city_listview.setAdapter(specialCarDepartNameAdapter);
        } else {
            specialCarDepartNameAdapter.setDatas(departuresBeans,map, initialList, initialPositionList);
            specialCarDepartNameAdapter.setHistoryCities(historyCities);
            specialCarDepartNameAdapter.notifyDataSetChanged();
        }

        // Copies the labels into the array the letter bar draws.
        initialArray = new String[initialList.size()];
        for (int i = 0; i < initialList.size(); i++) {
            initialArray[i] = initialList.get(i);
        }
        citys_bladeview.setHaha(initialArray);

        ViewGroup.LayoutParams layoutParams = citys_bladeview.getLayoutParams();
        // The bar height grows with the label count: 2 header labels plus 20 initials give 22 ×
        // 16dp = 352dp.
        layoutParams.height = initialArray.length * DisplayUtils.dp2px(this, 16.0F);
        citys_bladeview.setLayoutParams(layoutParams);
        citys_bladeview.postInvalidate();
        citys_bladeview.setVisibility(View.VISIBLE);
    }

    //创建站点索引
    private void buildCityIndex() {

        // Every collection is cleared first so a rebuild, such as after clearing history, starts
        // from nothing.
        if (queryDepartAll == null) {
            queryDepartAll = new ArrayList<>();
        } else {
            queryDepartAll.clear();
        }

        if (departuresBeans == null) {
            departuresBeans = new ArrayList<>();
        } else {
            departuresBeans.clear();
        }

        if (initialList == null) {
            initialList = new ArrayList<>();
        } else {
            initialList.clear();
        }
        if (initialPositionList == null) {
            initialPositionList = new ArrayList<>();
        } else {
            initialPositionList.clear();
        }
        if (map == null) {
            map = new HashMap<>();
        } else {
            map.clear();
        }
        if (index == null) {
            index = new HashMap<>();
        } else {
            index.clear();
        }
        //基本数据
        if (departListBean != null) {
            // getData() must not be null here, since ArrayList.addAll throws on a null argument.
            queryDepartAll.addAll(departListBean.getData());
        }

        //基本数据+分类后的数据添加
        if (historyCities != null && historyCities.size() >= 1) {//有历史
            // State 0 (locating) or 1 (found) reserves the location row; only -1 drops it.
            if (specialCarDepartNameAdapter.getLocationState() != -1) {
                initialList.add(0, "当前城市");//定位分类索引
                initialList.add(1, "搜索历史");//历史分类索引
                initialPositionList.add(0);
                initialPositionList.add(1);
                index.put("定位", 0);
                index.put("历史", 1);
                for (int i = 0; i < queryDepartAll.size(); i++) {
                    QueryAllSiteListBean.DataBean dataBean = queryDepartAll.get(i);
                    if (dataBean.getStationlist().size() > 0) {
                        // A section starts after all earlier station entries plus the two header
                        // rows; for groups A with 3 entries, B with 0 and C with 2, this gives
                        // labels [当前城市, 搜索历史, A, C], rows [0, 1, 2, 5] and index A to 2 and C to
                        // 5, with B skipped.
                        initialPositionList.add(departuresBeans.size() + 2);//定位1，历史1
                        index.put(dataBean.getInitial(), departuresBeans.size() + 2);
                    }
                    List<QueryAllSiteListBean.DataBean.StationlistBean> dl = new ArrayList<>();
                    for (int j = 0; j < dataBean.getStationlist().size(); j++) {
                        QueryAllSiteListBean.DataBean.StationlistBean data = dataBean.getStationlist().get(j);
                        departuresBeans.add(data);
                        dl.add(data);
                    }
                    // Empty groups get no label and no map entry, matching the skipped start row
                    // above.
                    if (dl.size() > 0) {
                        initialList.add(dataBean.getInitial());
                        map.put(dataBean.getInitial(), dl);
                    }
                }
            } else {
                // With location failed, history alone takes row 0 and each letter section is
                // offset by one.
                initialList.add(0, "搜索历史");//历史分类索引
                initialPositionList.add(0);
                index.put("历史", 0);
                for (int i = 0; i < queryDepartAll.size(); i++) {
                    QueryAllSiteListBean.DataBean dataBean = queryDepartAll.get(i);
                    if (dataBean.getStationlist().size() > 0) {
                        initialPositionList.add(departuresBeans.size() + 1);//历史1
                        index.put(dataBean.getInitial(), departuresBeans.size() + 1);
                    }
                    List<QueryAllSiteListBean.DataBean.StationlistBean> dl = new ArrayList<>();
                    for (int j = 0; j < dataBean.getStationlist().size(); j++) {
                        QueryAllSiteListBean.DataBean.StationlistBean data = dataBean.getStationlist().get(j);
                        departuresBeans.add(data);
                        dl.add(data);
                    }
                    if (dl.size() > 0) {
                        initialList.add(dataBean.getInitial());
                        map.put(dataBean.getInitial(), dl);
                    }
                }
            }
        } else {//无历史
            // Without history, only the location header takes row 0, so letter sections are offset
            // by one.
            if (specialCarDepartNameAdapter.getLocationState() != -1) {
                initialList.add(0, "当前城市");//定位分类索引
                initialPositionList.add(0);
                index.put("定位", 0);
                for (int i = 0; i < queryDepartAll.size(); i++) {
                    QueryAllSiteListBean.DataBean dataBean = queryDepartAll.get(i);
                    if (dataBean.getStationlist().size() > 0) {
                        initialPositionList.add(departuresBeans.size() + 1);//定位1
                        index.put(dataBean.getInitial(), departuresBeans.size() + 1);
                    }
                    List<QueryAllSiteListBean.DataBean.StationlistBean> dl = new ArrayList<>();
                    for (int j = 0; j < dataBean.getStationlist().size(); j++) {
                        QueryAllSiteListBean.DataBean.StationlistBean data = dataBean.getStationlist().get(j);
                        departuresBeans.add(data);
                        dl.add(data);
                    }
                    if (dl.size() > 0) {
                        initialList.add(dataBean.getInitial());
                        map.put(dataBean.getInitial(), dl);
                    }
                }
            } else {
                // With location failed and no history, the location label and row 0 are still
                // added, but no "定位" key goes into index.
                initialList.add(0, "当前城市");//定位分类索引
                initialPositionList.add(0);
                for (int i = 0; i < queryDepartAll.size(); i++) {
                    QueryAllSiteListBean.DataBean dataBean = queryDepartAll.get(i);
                    if (dataBean.getStationlist().size() > 0) {
                        initialPositionList.add(departuresBeans.size() + 1);//定位1
                        index.put(dataBean.getInitial(), departuresBeans.size() + 1);
                    }
                    List<QueryAllSiteListBean.DataBean.StationlistBean> dl = new ArrayList<>();
                    for (int j = 0; j < dataBean.getStationlist().size(); j++) {
                        QueryAllSiteListBean.DataBean.StationlistBean data = dataBean.getStationlist().get(j);
                        departuresBeans.add(data);
                        dl.add(data);
                    }
                    if (dl.size() > 0) {
                        initialList.add(dataBean.getInitial());
                        map.put(dataBean.getInitial(), dl);
                    }
                }
            }
        }

        // Pushes the rebuilt lists to the adapter and the letter bar.
        refreshCityList();
    }


}
