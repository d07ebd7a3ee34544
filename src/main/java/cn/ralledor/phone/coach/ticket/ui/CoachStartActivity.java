/*
 * Lets the user pick a coach departure station and returns it to the caller as the "coachStart"
 * result extra. A quick-start list with a side index bar is built from cached history and a
 * quick-start query. While text is entered, a search list replaces it. After the views are set up,
 * a location lookup runs; whether it succeeds or fails, the quick-start data loads, with
 * coordinates and city left empty if no location came back. Choosing a station from either list
 * saves it to the history cache, sets the result and finishes.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.view.IndexBar.IndexBar;
import cn.ralledor.phone.app.view.LazySearchEditText;
import cn.ralledor.phone.app.view.temptyview.TViewUtil;
import cn.ralledor.phone.coach.ticket.adapter.CoachQuickStartAdapter;
import cn.ralledor.phone.coach.ticket.adapter.CoachSearchStartAdapter;
import cn.ralledor.phone.coach.ticket.bean.CoachQuickStartResult;
import cn.ralledor.phone.coach.ticket.bean.CoachStart;
import cn.ralledor.phone.coach.ticket.bean.CoachStartCity;

import com.amap.api.location.AMapLocation;
import com.jdpaysdk.author.R;

import coach.data.CoachStationQuery;

import app.choice.popup.CoachHistoryCache;

import amap.LocationHelper;
import amap.MapUtils;

import java.util.ArrayList;
import java.util.List;

public class CoachStartActivity extends BaseTranslucentActivity {

    //地区数据
    private RecyclerView rv_city_all;  //通过adapter展示
    private RecyclerView rv_city_search;//通过adapter展示
    private CoachSearchStartAdapter searchAdapter;//搜索数据的adapter
    private IndexBar ib_right;
    private TextView tv_showPress;
    private LazySearchEditText et_station;
    private View rl_city_all;


    //数据
    private CoachQuickStartResult quickStartResult;
    private CoachQuickStartAdapter quickStartAdapter;
    /**
     * Caller's current choice, passed to both adapters so they can mark it.
     */
    private String selectedtext = "";
    private String selectedid = "";
    /**
     * Non-null once loadHistory has run; a failure while reading the cache leaves it empty.
     */
    private List<CoachStart> historyData;
    private List<CoachStartCity> searchData;


    private CoachStationQuery mServer = new CoachStationQuery();




    /**
     * History is loaded here because the quick-start adapter takes historyData when it is built in
     * initViews.
     */
    void readIntentExtras() {
        Intent intent = getIntent();
        selectedtext = intent.getStringExtra("selectedtext");
        selectedid = intent.getStringExtra("selectedid");
        loadHistory();
    }


    /**
     * Empty until the location callback succeeds, and sent as-is with every station query.
     */
    private String currentLocation="";
    private String currentLocationCity="";

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("选择出发地");
        setContentView(R.layout.activity_coach_start);
        readIntentExtras();
        initViews();


    }

    void initViews() {
        //设置地区的adapter
        LinearLayoutManager gm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_city_all.setLayoutManager(gm);

        // quickStartResult is still null at this point; loadQuickStartData supplies the data
        // later.
        quickStartAdapter = new CoachQuickStartAdapter(this, quickStartResult, historyData);
        quickStartAdapter.setSelectedText(selectedtext);
        ib_right.setmLayoutManager(gm);
        ib_right.setNeedRealIndex(false);
        ib_right.setmPressedShowTextView(tv_showPress);
        // The index letters come from the adapter and are rebuilt after quick-start data arrives.
        ib_right.setIndexString(quickStartAdapter.getIndexArray().toArray(new String[quickStartAdapter.getIndexArray().size()]));
        ib_right.setVisibility(View.VISIBLE);
        rv_city_all.setAdapter(quickStartAdapter);
        quickStartAdapter.setmStartClick(new CoachQuickStartAdapter.CoachStartClick() {
            @Override
            public void clickOneStart(CoachStart t) {
                // The pick is saved to history before the result is returned, so it appears on the
                // next visit; the search list does the same.
                CoachHistoryCache.saveStartStation(t);
                Intent intent = new Intent();
                intent.putExtra("coachStart", t);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        searchAdapter = new CoachSearchStartAdapter(mContext);
        searchAdapter.setSelectedText(selectedtext, selectedid);
        searchAdapter.setData(searchData);
        rv_city_search.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_city_search.setAdapter(searchAdapter);
        searchAdapter.setStartClick(new CoachSearchStartAdapter.CoachStartClick() {
            @Override
            public void clickOneStart(@NonNull CoachStart s) {
                CoachHistoryCache.saveStartStation(s);
                Intent intent = new Intent();
                intent.putExtra("coachStart", s);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        TViewUtil.EmptyViewBuilder.getInstance(mContext)
                .setEmptyText(2131755549)
                .setShowIcon(false)
                .setShowText(true)
                .setBgColor(ColorUtil.getColorSafe(mContext, R.color.white))
                .bindView(rv_city_search);

        // Each text change starts a station search and sets the search word in the adapter.
        // Clearing the text shows the full list again.
        et_station.setTextChangeCallBack(
                new LazySearchEditText.TextChangeCallBack() {
                    @Override
                    public void changeTo(String seText) {
                        searchStations(seText);
                        if (searchAdapter != null) {
                            searchAdapter.setSearchWord(seText);
                        }
                    }

                    @Override
                    public void changeEmpty() {
                        rv_city_search.setVisibility(View.GONE);
                        rl_city_all.setVisibility(View.VISIBLE);
                    }
                }
        );

        // Both outcomes load the quick-start data; only on success are the coordinates and city
        // filled in first.
        new LocationHelper(mContext, new LocationHelper.LocationCallback() {
            @Override
            public void location(AMapLocation aMapLocation) {
                currentLocation = MapUtils.getLngLatText();
                currentLocationCity = MapUtils.getCurrentCity();
                loadQuickStartData();
            }

            @Override
            public void locationFail(String error) {
                loadQuickStartData();
            }
        }).startWithTip();

    }


    @Override
    public void setListenerAction(View view) {

    }

    //加载快速启动数据
    private void loadQuickStartData() {
        mServer.queryQuickStart(currentLocation,currentLocationCity, new ResultHandler<CoachQuickStartResult>() {
            @Override
            protected void handleSuccessMessage(CoachQuickStartResult dto) {
                // A null response keeps the old data; the empty view is bound in every case.
                if (dto != null) {
                    quickStartResult = dto;
                    if (quickStartAdapter != null) {
                        quickStartAdapter.setData(quickStartResult);
                        ib_right.setIndexString(quickStartAdapter.getIndexArray().toArray(new String[quickStartAdapter.getIndexArray().size()]));
                    }
                }
                showEmptyView();
            }

            @Override
            protected void handleFailMessage(String message) {
                showEmptyView();
            }
        });
    }

    //搜索地区数据
    private void searchStations(String key) {
        mServer.queryStartCities(currentLocation,currentLocationCity,key, new ResultHandler<List<CoachStartCity>>() {
            @Override
            protected void handleSuccessMessage(List<CoachStartCity> list) {
                // Any response, success or failure, hides the full list and shows the search list.
                // A failure clears it with null so that its empty view appears.
                rl_city_all.setVisibility(View.GONE);
                rv_city_search.setVisibility(View.VISIBLE);
                if (searchAdapter != null) {
                    searchAdapter.setData(list);
                    searchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void handleFailMessage(String message) {
                rl_city_all.setVisibility(View.GONE);
                rv_city_search.setVisibility(View.VISIBLE);
                if (searchAdapter != null) {
                    searchAdapter.setData(null);
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Copies the cached stations into a fresh list; a null or empty cache leaves the list empty.
     */
    private void loadHistory() {
        try {
            historyData = new ArrayList<>();
            List<CoachStart> loadHistoryStarts = CoachHistoryCache.loadStartStations();
            if (loadHistoryStarts != null && loadHistoryStarts.size() > 0) {
                historyData.addAll(loadHistoryStarts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //显示无数据时的提示
    private void showEmptyView() {
        // Binds an empty-state view to the full list, using a text resource different from the one
        // used for the search list.
        TViewUtil.EmptyViewBuilder.getInstance(mContext)
                .setEmptyText(2131755548)
                .bindView(rv_city_all);
    }
}
