/*
 * Drives a screen for adding a special-line trip: the user fills a departure and a destination
 * search input, picks a date, chooses a schedule and submits. Typing in either input sends a site
 * search through BusApiClient and shows the matches in a list. Picking a match stores it in
 * nowDepartBean or nowDesBean, saves it to local history, and calls onSearchChanged. That method
 * asks for whichever of departure, destination or date is still missing, and otherwise loads
 * schedules through SpeciallineRequest. showPanel is the single switch that decides which panel is
 * visible, and focus changes, searches and server replies call it. The startSearch and endSearch
 * strings remember the last text searched in each input, so text set by a pick does not start a
 * new search.
 */
package cn.ralledor.phone.ui.fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bus.net.BusApiClient;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.SimpleAdapter;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseFragment;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.KeyboardUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.LazySearchEditText;
import cn.ralledor.phone.common.ui.MixCalendarActivity;
import cn.ralledor.phone.specialline.ticket.bean.Queryschedule;
import cn.ralledor.phone.ui.adapter.AddTripShiftListAdapter;
import cn.ralledor.phone.ui.adapter.AddTripSpeciallineQuerySiteAdapter;
import cn.ralledor.phone.ui.adapter.AddTripSpeciallineQuerySiteDesAdapter;
import cn.ralledor.phone.ui.bean.BusDepartHotCity;
import cn.ralledor.phone.ui.bean.BusDestinationHotBean;
import cn.ralledor.phone.ui.bean.ShiftListBean;
import cn.ralledor.phone.ui.bean.SpeciallineDepartBean;
import cn.ralledor.phone.ui.bean.SpeciallineDestinationBean;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import history.DestShareUtil;
import history.ShareUtil;

import amap.MapUtils;

import app.db.SpeciallineRequest;

import session.GlobalState;

/**
 * The listeners and showPanel read historyDepartList and historyDesList, which only exist after
 * setUpView has run loadDepartHistory and loadDestHistory, so setUpView must run before any of
 * them fire.
 */
public class AddTripSpeciallineFragment extends BaseFragment {

    /**
     * Panel codes passed to showPanel; each value selects one case of its switch, and any other
     * value leaves the views unchanged.
     */
    private static final int CODE_SHOW_LIST_NO = 7;
    public static final int CODE_SHOW_DEPART_HISTORY_HOT = 1;
    private static final int CODE_SHOW_DES_HISTORY_HOT = 2;
    private static final int CODE_SHOW_DEPARTURE = 3;
    private static final int CODE_SHOW_DESTINATION = 4;
    private static final int CODE_SHOW_SHIFTLIST = 5;
    private TextView tv_history;
    private GridView gv_departhistory, gv_destinhistory;
    private GridView gv_departhot, gv_destinhot;
    private AddTripSpeciallineQuerySiteAdapter specialQuerySiteAdapter;
    private AddTripSpeciallineQuerySiteDesAdapter speciallineQuerySiteDesAdapter;
    /**
     * Created lazily in setUpView and used for the site searches and for submitting the trip.
     */
    private BusApiClient tripServer;
    /**
     * Filled in setUpView only when MapUtils.hasCity() is true; otherwise both stay null when
     * passed to the departure search.
     */
    private String cityName, cityLoaction;
    private List<SpeciallineDepartBean.DataBean> departList;
    /**
     * These start as empty beans rather than null, so their getters can be called before any pick;
     * clearing an input replaces the matching bean with a fresh empty one.
     */
    private SpeciallineDepartBean.DataBean nowDepartBean = new SpeciallineDepartBean.DataBean();
    private SpeciallineDestinationBean.DataBean nowDesBean = new SpeciallineDestinationBean.DataBean();
    /**
     * Deduplicated by show name when loaded and indexed by grid position in the history click
     * listeners, so the list order must match the adapter rows built from it.
     */
    private ArrayList<SpeciallineDepartBean.DataBean> historyDepartList;
    private ArrayList<SpeciallineDestinationBean.DataBean> historyDesList;
    /**
     * Null until the calendar returns a date; onSearchChanged opens the calendar while it is
     * empty.
     */
    private String departDate;
    private List<SpeciallineDestinationBean.DataBean> busDesList;
    private RelativeLayout rl_list_nodata;
    private RelativeLayout rl_orders;
    private RecyclerView rv_departure, rv_destination, rv_orders;
    private TextView tv_trip_amount, tv_lunar_date, tv_exchange_date;
    @TaInject
    private LazySearchEditText tv_exchange_reach, tv_exchange_depart;
    @TaInject
    private ImageView img_exchangestation;
    @TaInject
    private LinearLayout ll_calendar, ll_history_hot;
    @TaInject
    private LinearLayout ll_addtrip;
    @TaInject
    private View v_reach_front;
    private ArrayList<BusDepartHotCity> departHotList;
    private ArrayList<BusDestinationHotBean.DataBean> destiationHotList;
    private AddTripShiftListAdapter tripShiftListAdapter;
    private List<ShiftListBean> shiftList;
    private List<Queryschedule.OperationschedulesBean> operationSchedulesList;
    private SpeciallineRequest lineInfoServer;


    /**
     * Request code for the calendar activity; onActivityResultNestedCompat only acts on results
     * carrying this code.
     */
    private static final int CODE_TIME = 17;

    /**
     * Last text searched in each input. changeTo skips the query when the new text equals it, and
     * each pick sets it to the picked name, so the programmatic setText that follows does not
     * search again.
     */
    private String startSearch = "";
    private String endSearch = "";

    public static AddTripSpeciallineFragment newInstance() {
        return new AddTripSpeciallineFragment();
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_add_trip_special_line;
    }

    /**
     * The lists and the client are created only when absent, so a repeated call keeps existing
     * data. History is loaded before the listeners are attached because the focus listeners read
     * the history lists.
     */
    @Override
    protected void setUpView() {
        if (MapUtils.hasCity()) {
            cityName = StringUtils.nullToEmpty(GlobalState.location.getCity());
            cityLoaction = MapUtils.joinCoords(GlobalState.location.getLatitude(), GlobalState.location.getLongitude());
        }
        if (tripServer == null) {
            tripServer = new BusApiClient();
        }
        if (departList == null) {
            departList = new ArrayList<>();
        }
        if (busDesList == null) {
            busDesList = new ArrayList<>();
        }
        loadDepartHistory();
        loadDestHistory();
        // Shows the departure history section at start when at least one entry was loaded.
        if (historyDepartList.size() > 0) {
            tv_history.setVisibility(View.VISIBLE);
            gv_departhistory.setVisibility(View.VISIBLE);
        }
        setUpListeners();
    }

    private void setUpListeners() {
        // Focusing the departure input shows its history and hot panel and points the shared
        // history header at the departure grid. When there is no departure history, the header and
        // both history grids are hidden.
        tv_exchange_depart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showPanel(CODE_SHOW_DEPART_HISTORY_HOT);
                    if (historyDepartList.size() > 0) {
                        tv_history.setVisibility(View.VISIBLE);
                        gv_departhistory.setVisibility(View.VISIBLE);
                        gv_destinhistory.setVisibility(View.GONE);
                    } else {
                        tv_history.setVisibility(View.GONE);
                        gv_departhistory.setVisibility(View.GONE);
                        gv_destinhistory.setVisibility(View.GONE);
                    }
                }
            }
        });

        tv_exchange_reach.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    //出发地为空时，把焦点转移到出发站
                    if (StringUtils.isEmpty(tv_exchange_depart.getText().toString())) {
                        // A destination cannot be entered before a departure. Focus is moved back
                        // to the departure input, its panel is shown, and a prompt to choose a
                        // departure first is reported.
                        tv_exchange_reach.clearFocus();
                        focusDepartInput();
                        showPanel(CODE_SHOW_DEPART_HISTORY_HOT);
                        MyApplication.reportEvent("请先选择出发地");
                    } else {
                        showPanel(CODE_SHOW_DES_HISTORY_HOT);
                        if (historyDesList.size() > 0) {
                            tv_history.setVisibility(View.VISIBLE);
                            gv_departhistory.setVisibility(View.GONE);
                            gv_destinhistory.setVisibility(View.VISIBLE);
                        } else {
                            tv_history.setVisibility(View.GONE);
                            gv_departhistory.setVisibility(View.GONE);
                            gv_destinhistory.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        // The LazySearchEditText callbacks fire changeEmpty when the input is cleared and changeTo
        // with the new text otherwise.
        tv_exchange_depart.setTextChangeCallBack(new LazySearchEditText.TextChangeCallBack() {
            @Override
            public void changeEmpty() {
                // v_reach_front is made visible while the departure input is empty and hidden once
                // it has text; tapping it sends focus back to the departure input.
                v_reach_front.setVisibility(View.VISIBLE);
                startSearch = "";
                // Clearing the input also drops the picked departure, so onSearchChanged and later
                // destination searches see an empty bean.
                nowDepartBean = new SpeciallineDepartBean.DataBean();
                showPanel(CODE_SHOW_DEPART_HISTORY_HOT);
            }

            @Override
            public void changeTo(String arg0) {
                v_reach_front.setVisibility(View.GONE);
                // Example: after a pick sets startSearch to a station's name, the setText of that
                // name reaches here with equal text and returns, so no new search replaces the
                // chosen result.
                if (startSearch.equals(arg0)) {
                    return;
                }
                startSearch = arg0;
                showPanel(CODE_SHOW_DEPARTURE);
                queryDepartSites(arg0);
            }
        });
        tv_exchange_reach.setTextChangeCallBack(new LazySearchEditText.TextChangeCallBack() {
            @Override
            public void changeEmpty() {
                // Mirrors the departure callback but has no v_reach_front toggle.
                endSearch = "";
                nowDesBean = new SpeciallineDestinationBean.DataBean();
                showPanel(CODE_SHOW_DES_HISTORY_HOT);
            }

            @Override
            public void changeTo(String arg0) {
                if (endSearch.equals(arg0)) {
                    return;
                }
                endSearch = arg0;
                showPanel(CODE_SHOW_DESTINATION);
                queryDestSites(arg0);
            }
        });
        // A history item maps by position to historyDepartList. Picking one behaves like picking a
        // search result: it fills the input, sets startSearch, runs onSearchChanged and saves the
        // entry to history again.
        gv_departhistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SpeciallineDepartBean.DataBean dataBean = historyDepartList.get(position);
                nowDepartBean = dataBean;
                tv_exchange_depart.setTextAndSelectionEnd(nowDepartBean.getShowname());
                startSearch = nowDepartBean.getShowname();//防止高亮
                onSearchChanged();
                saveDepartHistory(dataBean);
            }
        });
        gv_destinhistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SpeciallineDestinationBean.DataBean dataBean = historyDesList.get(position);
                nowDesBean = dataBean;
                tv_exchange_reach.setTextAndSelectionEnd(nowDesBean.getShowname());
                endSearch = nowDesBean.getShowname();//防止高亮
                onSearchChanged();
                saveDestHistory(dataBean);
            }
        });
    }

    /**
     * Rebuilds historyDepartList from ShareUtil, skips names already present, and binds the names
     * to the departure history grid. Any exception during loading is printed, and whatever was
     * added so far is kept.
     */
    private void loadDepartHistory() {
        try {
            if (historyDepartList == null) {
                historyDepartList = new ArrayList<>();
            }
            historyDepartList.clear();
            List<SpeciallineDepartBean.DataBean> list = ShareUtil.loadHistory();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Entries are taken only when the stored list has three or fewer items. A
                    // longer stored list leaves the history empty, and the grid gets no new
                    // adapter.
                    if (list.size() <= 3) {
                        SpeciallineDepartBean.DataBean tempBean = list.get(i);
                        int flag = 1;
                        // The loop variable shadows the field name and walks the entries already
                        // added. Example: stored names A, B, A give the list A, B.
                        for (SpeciallineDepartBean.DataBean historyDepartList : historyDepartList) {
                            if (historyDepartList.getShowname().equals(tempBean.getShowname())) {
                                flag = 0;
                            }
                        }
                        if (flag == 1) {
                            historyDepartList.add(tempBean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no entries the grid keeps its previous adapter, if it has one.
        if (historyDepartList.size() == 0) {
            return;
        }
        // Each row maps the key ItemText to a show name, matching the from and to arrays given to
        // HistoryGridAdapter, so the name is written into tv_entry.
        ArrayList<Map<String, String>> meumList = new ArrayList<Map<String, String>>();
        for (int i = 0; i < historyDepartList.size(); i++) {
            Map<String, String> meum = new HashMap<String, String>();
            meum.put("ItemText", historyDepartList.get(i).getShowname());
            meumList.add(meum);
        }
        HistoryGridAdapter historyAdapter = new HistoryGridAdapter(mActivity, meumList, R.layout.item_history_grid, new String[]{"ItemText"}, new int[]{R.id.tv_entry});
        gv_departhistory.setAdapter(historyAdapter);
    }

    /**
     * Same steps as loadDepartHistory, using the destination history from DestShareUtil and
     * binding it to the destination grid.
     */
    private void loadDestHistory() {
        try {
            if (historyDesList == null) {
                historyDesList = new ArrayList<>();
            }
            historyDesList.clear();
            List<SpeciallineDestinationBean.DataBean> list = DestShareUtil.loadHistory();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // The same limit of three stored items applies here.
                    if (list.size() <= 3) {
                        SpeciallineDestinationBean.DataBean tempBean = list.get(i);
                        int flag = 1;
                        for (SpeciallineDestinationBean.DataBean historyDesList : historyDesList) {
                            if (historyDesList.getShowname().equals(tempBean.getShowname())) {
                                flag = 0;
                            }
                        }
                        if (flag == 1) {
                            historyDesList.add(tempBean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (historyDesList.size() == 0) {
            return;
        }
        ArrayList<Map<String, String>> meumList = new ArrayList<Map<String, String>>();
        for (int i = 0; i < historyDesList.size(); i++) {
            Map<String, String> meum = new HashMap<String, String>();
            meum.put("ItemText", historyDesList.get(i).getShowname());
            meumList.add(meum);
        }
        HistoryGridAdapter historyAdapter = new HistoryGridAdapter(mActivity, meumList, R.layout.item_history_grid, new String[]{"ItemText"}, new int[]{R.id.tv_entry});
        gv_destinhistory.setAdapter(historyAdapter);
    }

    /**
     * 保存足迹的出发地
     */
    private void saveDepartHistory(final SpeciallineDepartBean.DataBean snSeat) {
        // A null pick is ignored; storage itself is left to ShareUtil.saveHistory.
        if (snSeat == null) {
            return;
        }
        //保存历史记录
        ShareUtil.saveHistory(snSeat);
    }

    /**
     * 保存足迹的目的地
     */
    private void saveDestHistory(final SpeciallineDestinationBean.DataBean snSeat) {
        // A null pick is ignored; storage itself is left to DestShareUtil.saveHistory.
        if (snSeat == null) {
            return;
        }
        //保存历史记录
        DestShareUtil.saveHistory(snSeat);
    }

    /**
     * Searches departure sites using the current city and coordinates. The reply refills
     * departList in place because the departure adapter holds that same list.
     */
    private void queryDepartSites(final String departString) {
        tripServer.searchSpecialLineDeparts(cityName, cityLoaction, departString, new ResultHandler<SpeciallineDepartBean>() {
            @Override
            protected void handleSuccessMessage(SpeciallineDepartBean result) {
                // Only an empty input is checked, so a reply for older text is still shown while
                // the input holds any text.
                if (tv_exchange_depart == null || TextUtils.isEmpty(tv_exchange_depart.getText())) {// 为了保证以最后一次查询为准
                    return;
                }
                departList.clear();
                if (result != null && result.getData() != null) {
                    // A missing data list and an empty one both show the no-data panel, and
                    // departList stays cleared in both cases.
                    if (result.getData().size() < 1) {
                        showPanel(CODE_SHOW_LIST_NO);
                    } else {
                        List<SpeciallineDepartBean.DataBean> busDepartList = result.getData();
                        departList.addAll(busDepartList);
                        refreshDepartAdapter(departString);
                    }
                } else {
                    showPanel(CODE_SHOW_LIST_NO);
                }
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleFailMessage(String failMsg) {
                showPanel(CODE_SHOW_LIST_NO);
            }
        });
    }

    /**
     * 动态加载可目的地名称
     */
    private void queryDestSites(final String desString) {
        // The search is scoped by the show name of the last picked departure, not by the raw
        // departure text. The fixed category string is passed as given.
        tripServer.searchSpecialLineDestinations(nowDepartBean.getShowname(), desString, "jcbs,xybs,gtbs,dzbs", new ResultHandler<SpeciallineDestinationBean>() {
            @Override
            protected void handleSuccessMessage(SpeciallineDestinationBean result) {
                // As with the departure search, only an empty input discards the reply.
                if (tv_exchange_reach == null || TextUtils.isEmpty(tv_exchange_reach.getText())) {// 为了保证以最后一次查询为准
                    return;
                }
                busDesList.clear();
                // A null result, null data and empty data all lead to the no-data panel, with
                // busDesList left cleared.
                if (result != null && result.getData() != null && result.getData().size() != 0) {
                    List<SpeciallineDestinationBean.DataBean> dataBeans = result.getData();
                    busDesList.addAll(dataBeans);
                    refreshDestAdapter(desString);
                } else {
                    showPanel(CODE_SHOW_LIST_NO);
                }
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleFailMessage(String failMsg) {
                showPanel(CODE_SHOW_LIST_NO);
            }
        });
    }

    /**
     * 刷新目的地站点列表
     */
    private void refreshDestAdapter(String match) {
        // The adapter is built once on busDesList, so later calls only change its highlight text
        // and notify it. A new layout manager is still set on every call, and the item click
        // listener is replaced each time.
        if (speciallineQuerySiteDesAdapter == null) {
            speciallineQuerySiteDesAdapter = new AddTripSpeciallineQuerySiteDesAdapter(mActivity, busDesList);
        }
        speciallineQuerySiteDesAdapter.setColorFont(match);
        rv_destination.setLayoutManager(new LinearLayoutManager(mActivity));
        if (rv_destination.getAdapter() == null) {
            rv_destination.setAdapter(speciallineQuerySiteDesAdapter);
        } else {
            speciallineQuerySiteDesAdapter.notifyDataSetChanged();
        }
        // A picked destination fills the input and sets endSearch so the text callback does not
        // search again. It is then saved to history before onSearchChanged moves on.
        speciallineQuerySiteDesAdapter.setItemClick(new AddTripSpeciallineQuerySiteDesAdapter.ItemClicks() {
            @Override
            public void itemSiteClickListeners(SpeciallineDestinationBean.DataBean bean) {
                nowDesBean = bean;
                tv_exchange_reach.setTextAndSelectionEnd(nowDesBean.getShowname());
                endSearch = nowDesBean.getShowname();//防止高亮
                saveDestHistory(bean);
                onSearchChanged();
            }
        });
    }

    /**
     * 刷新出发地站点列表
     */
    private void refreshDepartAdapter(String departString) {
        // Same pattern as refreshDestAdapter, using departList and rv_departure; setColorFont
        // receives the typed text.
        if (specialQuerySiteAdapter == null) {
            specialQuerySiteAdapter = new AddTripSpeciallineQuerySiteAdapter(mActivity, departList);
        }
        specialQuerySiteAdapter.setColorFont(departString);
        rv_departure.setLayoutManager(new LinearLayoutManager(mActivity));
        if (rv_departure.getAdapter() == null) {
            rv_departure.setAdapter(specialQuerySiteAdapter);
        } else {
            specialQuerySiteAdapter.notifyDataSetChanged();
        }
        specialQuerySiteAdapter.setItemClick(new AddTripSpeciallineQuerySiteAdapter.ItemClicks() {
            @Override
            public void itemSiteClickListeners(SpeciallineDepartBean.DataBean bean) {
                nowDepartBean = bean;
                tv_exchange_depart.setTextAndSelectionEnd(nowDepartBean.getShowname());
                startSearch = nowDepartBean.getShowname();//防止高亮
                onSearchChanged();
                saveDepartHistory(nowDepartBean);
            }
        });
    }

    /**
     * 搜索内容发生改变
     */
    private void onSearchChanged() {
        // Decides the next step from the current state. Example: departure picked but destination
        // empty with no picked destination sends focus to the destination input and shows its
        // history. With both sites set and departDate empty, the calendar opens and its result
        // calls back here. With both sites and a date, both inputs lose focus and schedules load.
        String des = "";
        String departure = "";
        des = tv_exchange_reach.getText().toString().trim();
        departure = tv_exchange_depart.getText().toString().trim();
        // A site counts as present if either its picked bean has a show name or its input has
        // text, so typed text alone is enough to pass.
        if (nowDepartBean != null) {
            if (StringUtils.isEmpty(nowDepartBean.getShowname()) && StringUtils.isEmpty(departure)) {
                focusDepartInput();
                showPanel(CODE_SHOW_DEPART_HISTORY_HOT);
                return;
            }
        } else {
            focusDepartInput();
            showPanel(CODE_SHOW_DEPART_HISTORY_HOT);
            return;
        }
        if (nowDesBean != null) {
            if (StringUtils.isEmpty(nowDesBean.getShowname()) && StringUtils.isEmpty(des)) {
                focusReachInput();
                showPanel(CODE_SHOW_DES_HISTORY_HOT);
                return;
            }
        } else {
            focusReachInput();
            showPanel(CODE_SHOW_DES_HISTORY_HOT);
            return;
        }
        if (StringUtils.isEmpty(departDate)) {
            openCalendar();
        } else {
            tv_exchange_reach.clearFocus();
            tv_exchange_depart.clearFocus();
            loadShiftList();
        }
    }


    /**
     * 添加行程提交
     */
    @SuppressLint("HandlerLeak")
    private void submitAddTrip() {
        // Nothing is sent until loadShiftList has created the schedule adapter.
        if (tripShiftListAdapter == null) {
            return;
        }
        // The time comes from the schedule adapter. The trip uses the city and station of each
        // picked bean and departDate, with empty strings for the other fields.
        String selectTime = tripShiftListAdapter.SelectedTime();
        tripServer.addTrip(nowDepartBean.getCityname(), StringUtils.nullToEmpty(nowDepartBean.getStationname()), "", "", nowDesBean.getCityname(), StringUtils.nullToEmpty(nowDesBean.getStationname()), "", "", "zx", "", departDate, selectTime, new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String message) {
                // On success the hosting activity is closed; on failure the server message is
                // reported and the screen stays open.
                MyApplication.reportEvent("添加成功，查看行程");
                mActivity.finish();
            }

            @Override
            protected void handleFailMessage(String failMsg) {
                MyApplication.reportEvent(failMsg);
            }
        });
    }

    /**
     * Each case sets the visibility of the two search lists, the schedule list and the no-data
     * view so that at most one of them shows. The two history cases also choose which history grid
     * and which hot grid is visible.
     */
    public void showPanel(int flag) {
        switch (flag) {
            case CODE_SHOW_DEPART_HISTORY_HOT:
                if (historyDepartList.size() > 0) {
                    tv_history.setVisibility(View.VISIBLE);
                    gv_departhistory.setVisibility(View.VISIBLE);
                    gv_destinhistory.setVisibility(View.GONE);
                } else {
                    tv_history.setVisibility(View.GONE);
                    gv_departhistory.setVisibility(View.GONE);
                    gv_destinhistory.setVisibility(View.GONE);
                }
                ll_history_hot.setVisibility(View.VISIBLE);
                gv_departhot.setVisibility(View.VISIBLE);
                gv_destinhot.setVisibility(View.GONE);
                rv_departure.setVisibility(View.GONE);
                rv_destination.setVisibility(View.GONE);
                rl_orders.setVisibility(View.GONE);
                rl_list_nodata.setVisibility(View.GONE);
                break;
            case CODE_SHOW_DES_HISTORY_HOT:
                if (historyDesList.size() > 0) {
                    tv_history.setVisibility(View.VISIBLE);
                    gv_departhistory.setVisibility(View.GONE);
                    gv_destinhistory.setVisibility(View.VISIBLE);
                } else {
                    tv_history.setVisibility(View.GONE);
                    gv_departhistory.setVisibility(View.GONE);
                    gv_destinhistory.setVisibility(View.GONE);
                }
                ll_history_hot.setVisibility(View.VISIBLE);
                gv_departhot.setVisibility(View.GONE);
                gv_destinhot.setVisibility(View.VISIBLE);
                rv_departure.setVisibility(View.GONE);
                rv_destination.setVisibility(View.GONE);
                rl_orders.setVisibility(View.GONE);
                rl_list_nodata.setVisibility(View.GONE);
                break;
            // The list and no-data cases leave tv_history and the history and hot grids untouched;
            // only ll_history_hot is hidden.
            case CODE_SHOW_DEPARTURE:
                ll_history_hot.setVisibility(View.GONE);
                rv_departure.setVisibility(View.VISIBLE);
                rv_destination.setVisibility(View.GONE);
                rl_orders.setVisibility(View.GONE);
                rl_list_nodata.setVisibility(View.GONE);
                break;
            case CODE_SHOW_DESTINATION:
                ll_history_hot.setVisibility(View.GONE);
                rv_departure.setVisibility(View.GONE);
                rv_destination.setVisibility(View.VISIBLE);
                rl_orders.setVisibility(View.GONE);
                rl_list_nodata.setVisibility(View.GONE);
                break;
            case CODE_SHOW_SHIFTLIST:
                ll_history_hot.setVisibility(View.GONE);
                rv_departure.setVisibility(View.GONE);
                rv_destination.setVisibility(View.GONE);
                rl_orders.setVisibility(View.VISIBLE);
                rl_list_nodata.setVisibility(View.GONE);
                break;
            case CODE_SHOW_LIST_NO:
                ll_history_hot.setVisibility(View.GONE);
                rv_departure.setVisibility(View.GONE);
                rv_destination.setVisibility(View.GONE);
                rl_orders.setVisibility(View.GONE);
                rl_list_nodata.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Only an OK result with request code CODE_TIME and a non-null choicedate extra changes
     * anything. The date is shown both as given and as a lunar date, then onSearchChanged
     * continues and loads schedules if both sites are set.
     */
    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        super.onActivityResultNestedCompat(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case CODE_TIME:
                if (data == null) {
                    return;
                }
                String _data = data.getStringExtra("choicedate");
                if (_data != null) {
                    // 选择的重新赋值
                    departDate = _data;
                    tv_exchange_date.setText(_data);
                    // DateUtils.parseDate receives the same string the calendar returned.
                    tv_lunar_date.setText(DateUtils.toLunarDate(DateUtils.parseDate(departDate)));
                    onSearchChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_exchangestation://内容交换
                // Swapping needs text in both inputs; if either is missing, a prompt is reported
                // and nothing changes.
                String departTemp = tv_exchange_depart.getText().toString();
                String reachTemp = tv_exchange_reach.getText().toString();
                if (StringUtils.isEmpty(departTemp)) {
                    MyApplication.reportEvent("请选择出发地");
                    return;
                }
                if (StringUtils.isEmpty(reachTemp)) {
                    MyApplication.reportEvent("请选择到达地");
                    return;
                }
                tv_exchange_depart.setTextAndSelectionEnd(reachTemp);
                // startSearch and endSearch are set to the swapped texts so the text callbacks
                // treat them as already searched and do not query again.
                startSearch = reachTemp;
                tv_exchange_reach.setTextAndSelectionEnd(departTemp);
                endSearch = departTemp;
                // The beans are different types and cannot swap references, so both are replaced
                // with new beans filled field by field; temp keeps the old departure bean.
                SpeciallineDepartBean.DataBean temp = nowDepartBean;
                nowDepartBean = new SpeciallineDepartBean.DataBean();
                // The new departure takes the destination's show name with null turned to empty
                // and copies its other fields unchanged; the new destination turns every null
                // field to empty.
                nowDepartBean.setShowname(StringUtils.nullToEmpty(nowDesBean.getShowname()));
                nowDepartBean.setFathername(nowDesBean.getFathername());
                nowDepartBean.setStationname(nowDesBean.getStationname());
                nowDepartBean.setCityname(nowDesBean.getCityname());
                nowDesBean = new SpeciallineDestinationBean.DataBean();
                nowDesBean.setShowname(StringUtils.nullToEmpty(temp.getShowname()));
                nowDesBean.setFathername(StringUtils.nullToEmpty(temp.getFathername()));
                nowDesBean.setStationname(StringUtils.nullToEmpty(temp.getStationname()));
                nowDesBean.setCityname(StringUtils.nullToEmpty(temp.getCityname()));
                // The cursor is placed at the end of each focusable input.
                if (tv_exchange_reach.isFocusable()) {
                    tv_exchange_reach.setSelection(tv_exchange_reach.getText().length());//设置光标
                }
                if (tv_exchange_depart.isFocusable()) {
                    tv_exchange_depart.setSelection(tv_exchange_depart.getText().length());//设置光标
                }
                // The icon turns from 0 to 180 degrees over 300 ms on every tap, and the animation
                // always starts from 0.
                ObjectAnimator rotation = ObjectAnimator.ofFloat(img_exchangestation, "rotation", 0f, 180f);
                rotation.setDuration(300);
                rotation.start();
                // Schedules reload directly rather than through onSearchChanged, so the calendar
                // is not opened here even when departDate is empty.
                loadShiftList();
                break;
            case R.id.ll_addtrip:
                submitAddTrip();
                break;
            case R.id.ll_calendar:
                openCalendar();
                break;
            // Tapping v_reach_front reports a prompt when no departure is entered and always moves
            // focus to the departure input.
            case R.id.v_reach_front:
                if (StringUtils.isEmpty(tv_exchange_depart.getText().toString())) {
                    MyApplication.reportEvent("请先选择出发地");
                }
                tv_exchange_depart.requestFocus();
                break;
            default:
                break;
        }
    }

    /**
     * The input is made focusable before focus is requested so the request can succeed. The soft
     * keyboard is toggled only when it is not already showing, so an open keyboard is left as it
     * is.
     */
    private void focusDepartInput() {
        tv_exchange_depart.setFocusable(true);
        tv_exchange_depart.setFocusableInTouchMode(true);
        tv_exchange_depart.requestFocus();
        if (!KeyboardUtils.isKeyboardShowing(mActivity)) {
            KeyboardUtils.toggleSoftInput2(mActivity);
        }
    }

    /**
     * Same steps as focusDepartInput, applied to the destination input.
     */
    private void focusReachInput() {
        tv_exchange_reach.setFocusable(true);
        tv_exchange_reach.setFocusableInTouchMode(true);
        tv_exchange_reach.requestFocus();
        if (!KeyboardUtils.isKeyboardShowing(mActivity)) {
            KeyboardUtils.toggleSoftInput2(mActivity);
        }
    }


    /**
     * 历史记录的gridadapter
     */
    @SuppressWarnings("unchecked")
    public class HistoryGridAdapter extends SimpleAdapter {

        /**
         * Adapter for both history grids, built from the row maps, the item layout and the
         * key-to-view arrays; setViewText only calls the superclass.
         */
        public HistoryGridAdapter(Context context, List<? extends Map<String, ?>> data, @LayoutRes int resource, String[] from, @IdRes int[] to) {
            super(context, data, resource, from, to);
        }

        @Override
        public void setViewText(TextView v, String text) {
            super.setViewText(v, text);
        }
    }

    /**
     * Builds a new schedule adapter over the shared shiftList on every call, so submitAddTrip
     * reads the selected time from the most recent one. The list is filled only when the server
     * reply arrives.
     */
    private void loadShiftList() {
        if (shiftList == null) {
            shiftList = new ArrayList<>();
        }
        if (operationSchedulesList == null) {
            operationSchedulesList = new ArrayList<>();
        }
        tripShiftListAdapter = new AddTripShiftListAdapter(mActivity, shiftList);
        rv_orders.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_orders.setAdapter(tripShiftListAdapter);
        tripShiftListAdapter.setClicks(new AddTripShiftListAdapter.Clicks() {
            @Override
            public void onItemClicks(int position) {
                // The callback position decides the badge: 0 hides tv_trip_amount, and any other
                // value is shown as its text, so 3 shows 3.
                if (position == 0) {
                    tv_trip_amount.setVisibility(View.GONE);
                } else {
                    tv_trip_amount.setVisibility(View.VISIBLE);
                    tv_trip_amount.setText(String.valueOf(position));
                }
            }
        });
        // The location is sent as latitude,longitude, or as an empty string when no location is
        // known.
        String cityPosition = "";
        if (GlobalState.location != null) {
            cityPosition = String.valueOf(GlobalState.location.getLatitude()) + "," + String.valueOf(GlobalState.location.getLongitude());
        }
        if (lineInfoServer == null) {
            lineInfoServer = new SpeciallineRequest();
        }
        // The query uses the picked cities and stations with null turned to empty, departDate as
        // it stands, and empty strings for the other parameters.
        lineInfoServer.querySchedules("", StringUtils.nullToEmpty(nowDepartBean.getCityname()), StringUtils.nullToEmpty(nowDesBean.getCityname()),
                StringUtils.nullToEmpty(nowDepartBean.getStationname()), StringUtils.nullToEmpty(nowDesBean.getStationname()),
                "", departDate, cityPosition, "", "", "", new ResultHandler<Queryschedule>() {

                    @Override
                    protected void handleSuccessMessage(Queryschedule bean) {
                        // A reply with schedules replaces operationSchedulesList and rebuilds
                        // shiftList, in order, from each schedule's depart time, depart name and
                        // reach name. An empty reply or a failure shows the no-data panel and
                        // keeps the old lists.
                        if (bean != null && bean.operationschedules != null && bean.operationschedules.size() != 0) {
                            operationSchedulesList.clear();
                            operationSchedulesList.addAll(bean.operationschedules);
                            shiftList.clear();
                            for (Queryschedule.OperationschedulesBean operateScheduleBean : operationSchedulesList) {
                                shiftList.add(new ShiftListBean(operateScheduleBean.departtime, operateScheduleBean.departname, operateScheduleBean.reachname));
                            }
                            tripShiftListAdapter.notifyDataSetChanged();
                            showPanel(CODE_SHOW_SHIFTLIST);
                        } else {
                            showPanel(CODE_SHOW_LIST_NO);
                        }
                    }

                    @Override
                    protected void handleFailMessage(String failMsg) {
                        showPanel(CODE_SHOW_LIST_NO);
                    }
                });

    }

    /**
     * Opens the calendar with the current date, which may be null, and the chosen date comes back
     * through onActivityResultNestedCompat under CODE_TIME. The business code and the confirm flag
     * are passed as given.
     */
    private void openCalendar() {
        Intent intent = new Intent(mActivity, MixCalendarActivity.class);
        intent.putExtra("business_code", "zx");
        intent.putExtra("choicedate", departDate);
        intent.putExtra("needConfirm", true);
        startActivityForResult(intent, CODE_TIME);
    }
}
