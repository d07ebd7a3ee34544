/*
 * Lets the user pick a station and returns it to the caller. initData reads the query mode and the
 * departure name from the launching intent, then loads the full station list through
 * LineInfoServer with an empty keyword. Typing in the search box strips out whitespace and runs
 * the same query with the text as the keyword. loadStations uses that captured keyword to decide
 * whether a response refills the full list or the search list. Tapping a station in either list
 * puts it under "destination" on the launching intent and finishes with RESULT_OK.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.ActivityUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.specialline.ticket.server.LineInfoServer;
import cn.ralledor.phone.specialline.ticket.adapter.AirportAndSchoolDestinationListAdapter;
import cn.ralledor.phone.specialline.ticket.bean.AirportOrCampus;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校和机场专线 --> 选择 出发或到达地点
 */
public class AirportAndSchoolDestinationActivity extends BaseTranslucentActivity {
    @TAInject
    private EditText et_station;
    @TAInject
    private ImageView iv_cancle_edt;
    // 出发地名称
    private String departname;
    // 总站点集合
    private List<AirportOrCampus.CityVO> allStationList;
    // 总站点适配器
    private AirportAndSchoolDestinationListAdapter allStationAdapter;
    // 总站点recyclerview
    private RecyclerView rv_all_city;
    // 搜索管理
    private LineInfoServer lineInfoServer;
    // 搜索数据适配器
    private AirportAndSchoolDestinationListAdapter searchStationAdapter;
    // 搜索接口返回的数据集合
    private List<AirportOrCampus.CityVO> searchStationList;
    // 搜索数据recyclerview
    private RecyclerView rv_search_cityinfo;
    // 搜索无数据布局
    private LinearLayout search_cityinfo_bg;

    /**
     * Default title. readIntentExtras keeps it only when the query-mode extra is missing or empty.
     */
    private String title = "选择出发地点";
    /**
     * Query mode passed to queryDestinations. readIntentExtras always overwrites this default with
     * the intent extra, so it becomes null when the extra is absent.
     */
    private String queryway = "1";

    @Override
    public void setListenerAction(View v) {
        // Emptying the box makes the text watcher see empty text, and the watcher then switches
        // back to the full list.
        if (v.getId() == R.id.iv_cancle_edt) {
            et_station.setText(null);
        }
    }

    @Override
    public void initData(Bundle paramBundle) {
        // Extras are read first because initView sets the title derived from queryway. The layout
        // must then be in place before initStationList configures the lists.
        readIntentExtras();
        initView();
        initStationList();
    }

    private void readIntentExtras() {
        // 查询的方式 1：出发地，其他：到达地
        queryway = getIntent().getStringExtra("conststring");
        // queryway and departname are sent unchanged with every station query.
        departname = getIntent().getStringExtra("departname");
        // Example: "1" gives the departure title, while "2" or any other non-empty value gives the
        // arrival title. Null or empty keeps the default.
        if (StringUtils.isNotEmpty(queryway)) {
            if ("1".equals(queryway)) {
                title = "选择出发地点";
            } else {
                title = "选择到达地点";
            }
        }
    }

    private void initView() {
        setContentView(R.layout.activity_airport_and_school_destination);
        setTitle(StringUtils.nullToEmpty(title));
        if (ActivityUtils.isStatusBarAdjustable(this)) {
            ActivityUtils.adjustStatusBar(this);
        }
    }

    /***
     * 初始化总站点
     */
    private void initStationList() {
        // These guards create the server, the backing list and the adapter only once. The adapter
        // keeps the same list object that handleCampus later clears and refills.
        if (lineInfoServer == null) {
            lineInfoServer = new LineInfoServer();
        }
        if (allStationList == null) {
            allStationList = new ArrayList<>();
        }
        if (allStationAdapter == null) {
            allStationAdapter = new AirportAndSchoolDestinationListAdapter(this, allStationList);
        }
        rv_all_city.setLayoutManager(new LinearLayoutManager(AirportAndSchoolDestinationActivity.this));
        rv_all_city.setAdapter(allStationAdapter);
        // Returns the picked station on the launching intent itself, so the caller gets back the
        // extras it sent plus "destination".
        allStationAdapter.setClicks(new AirportAndSchoolDestinationListAdapter.Clicks() {
            @Override
            public void onItemClick(AirportOrCampus.StationVO destination) {
                Intent intent = getIntent();
                intent.putExtra("destination", destination);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        initSearchListener();
        if (ActivityUtils.isStatusBarAdjustable(AirportAndSchoolDestinationActivity.this)) {
            ActivityUtils.adjustStatusBar(AirportAndSchoolDestinationActivity.this);
        }

        // An empty keyword means a full load, and handleCampus routes that result to the full
        // list.
        loadStations("");
    }

    /***
     * 监听搜索框
     */
    private void initSearchListener() {
        et_station.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 去除搜索框得空格
                String trim = s.toString().replaceAll("\\s*", "");
                if (StringUtils.isNotEmpty(trim)) {
                    // 隐藏总城市布局
                    rv_all_city.setVisibility(View.GONE);
                    iv_cancle_edt.setVisibility(View.VISIBLE);
                    // The search list stays hidden until the response arrives, and every text
                    // change issues a new query.
                    rv_search_cityinfo.setVisibility(View.GONE);
                    loadStations(trim);
                } else {
                    // Clearing the box does not reload anything. The full list shows whatever the
                    // last full load left in it.
                    search_cityinfo_bg.setVisibility(View.GONE);
                    rv_search_cityinfo.setVisibility(View.GONE);
                    iv_cancle_edt.setVisibility(View.GONE);
                    // 显示总城市布局
                    rv_all_city.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void loadStations(final String keyword) {
        // The keyword is captured so that each response knows whether it came from a full load or
        // a search.
        lineInfoServer.queryDestinations(queryway, departname, keyword, new RequestCallback() {

            @Override
            protected void handleSuccessMessage(Object task) {
                handleCampus((AirportOrCampus) task);
            }

            @Override
            protected void handleFailMessage(String msg) {
                // A failed full load leaves the screen as it is. Only a failed search shows the
                // no-data layout.
                if (StringUtils.isNotEmpty(keyword)) {
                    showSearchEmpty();
                }
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }

            @Override
            protected void dialogShow(String cancelunable) {
            }

            @Override
            protected void dialogDissmiss(String dialogdismiss) {
            }

            protected void handleCampus(AirportOrCampus task) {
                if (task == null) {
                    return;
                }
                List<AirportOrCampus.CityVO> citylist = task.getCitylist();
                // On a full load, a null or empty city list keeps the previous items, but the
                // adapter is still notified.
                if (StringUtils.isEmpty(keyword)) {
                    rv_all_city.setVisibility(View.VISIBLE);
                    rv_search_cityinfo.setVisibility(View.GONE);
                    if (citylist != null && citylist.size() > 0) {
                        allStationList.clear();
                        allStationList.addAll(citylist);
                    }
                    allStationAdapter.notifyDataSetChanged();
                } else {
                    // For a search, visibility is switched first, and then showSearchResult either
                    // fills the list or shows the no-data layout.
                    rv_all_city.setVisibility(View.GONE);
                    rv_search_cityinfo.setVisibility(View.VISIBLE);
                    showSearchResult(citylist, keyword);
                }
            }
        });
    }

    /***
     * 显示搜索无数据
     */
    private void showSearchEmpty() {
        search_cityinfo_bg.setVisibility(View.VISIBLE);
        rv_search_cityinfo.setVisibility(View.GONE);
    }

    /***
     * 显示搜索数据
     */
    private void showSearchResult(List<AirportOrCampus.CityVO> citylist, String keyword) {
        // A null or empty result shows the no-data layout and leaves the previous search items
        // untouched.
        if (citylist == null || citylist.size() == 0) {
            showSearchEmpty();
            return;
        } else {
            // The list is refilled in place because the adapter, created once below, holds this
            // same object.
            if (searchStationList == null) {
                searchStationList = new ArrayList<>();
            } else {
                searchStationList.clear();
            }
            searchStationList.addAll(citylist);
            if (searchStationAdapter == null) {
                searchStationAdapter = new AirportAndSchoolDestinationListAdapter(AirportAndSchoolDestinationActivity.this, searchStationList);
            }
            // The keyword is handed to the reused adapter on every search, so each new search
            // updates it.
            searchStationAdapter.setColorFont(keyword);
            // The layout manager, adapter and click listener are set again on every non-empty
            // result.
            rv_search_cityinfo.setLayoutManager(new LinearLayoutManager(AirportAndSchoolDestinationActivity.this));
            rv_search_cityinfo.setAdapter(searchStationAdapter);
            searchStationAdapter.setClicks(new AirportAndSchoolDestinationListAdapter.Clicks() {
                @Override
                public void onItemClick(AirportOrCampus.StationVO destination) {
                    Intent intent = getIntent();
                    intent.putExtra("destination", destination);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        // Only a non-empty list reaches this point. It hides any no-data layout left from an
        // earlier search and shows the results.
        if (citylist.size() > 0) {
            search_cityinfo_bg.setVisibility(View.GONE);
            rv_search_cityinfo.setVisibility(View.VISIBLE);
        }
    }
}
