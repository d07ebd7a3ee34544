/*
 * Lets the user build a bus trip step by step: pick a departure, then a destination, then a date,
 * then a shift from the returned schedule, and submit it through BusApiClient. Departure and
 * destination can each come from typed search results, a locally stored history grid or a hot-city
 * grid fetched from the server. Every pick lands in nowDepartBean or nowDesBean and then passes
 * through updateSearchState, which picks the next missing step. switchView is the one place that
 * decides which panel is visible: history and hot grids, search lists, shift list or no-data view.
 * setUpView must run first, since it creates the client, the adapters and the history lists that
 * the listeners and switchView read.
 */
package cn.ralledor.phone.ui.fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseFragment;
import cn.ralledor.phone.app.util.KeyboardUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.view.LazySearchEditText;
import cn.ralledor.phone.common.ui.MixCalendarActivity;
import cn.ralledor.phone.ui.AddTripActivity;
import cn.ralledor.phone.ui.adapter.AddTripShiftListAdapter;
import cn.ralledor.phone.ui.adapter.SearchStationListAdapter;
import cn.ralledor.phone.ui.bean.BusDepartBean;
import cn.ralledor.phone.ui.bean.BusDepartHotCity;
import cn.ralledor.phone.ui.bean.BusDestinationBean;
import cn.ralledor.phone.ui.bean.BusDestinationHotBean;
import cn.ralledor.phone.ui.bean.BusScheduleBean;
import cn.ralledor.phone.ui.bean.ShiftListBean;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bus.net.BusApiClient;

import history.DepartHistoryStore;
import history.DestinationHistoryStore;

public class AddTripBusFragment extends BaseFragment
{
    @TaInject
    private ImageView img_exchangestation;
    @TaInject
    private LinearLayout ll_calendar;
    @TaInject
    private LinearLayout ll_addtrip;

    /**
     * Codes passed to switchView to choose the visible panel; each value only has to differ from
     * the others, and a code that matches no case changes nothing.
     */
    public static final int CODE_SHOW_DEPART_HISTORY_HOT=1;
    private static final int CODE_SHOW_DES_HISTORY_HOT=2;
    private static final int CODE_SHOW_DEPARTURE=3;
    private static final int CODE_SHOW_DESTINATION=4;
    private static final int CODE_SHOW_SHIFTLIST=5;
    private static final int CODE_SHOW_LIST_NO=7;
    /**
     * Request code for the calendar started in openCalendar; onActivityResultNestedCompat reads
     * the chosen date only for this code.
     */
    private static final int CODE_TIME=17;

    @TaInject
    private LazySearchEditText tv_exchange_depart;
    @TaInject
    private LazySearchEditText tv_exchange_reach;
    /**
     * History lists hold at most three entries each, filled by loadDepartHistory and
     * loadDestinationHistory, while the hot lists are replaced on each non-empty server reply.
     * Each grid's adapter is built from its list in the same order, so a clicked grid position
     * indexes straight into the list.
     */
    private ArrayList<BusDepartBean> historyDepartList;
    private ArrayList<BusDepartHotCity> departHotList;
    private ArrayList<BusDestinationBean.DataBean> historyDesList;
    private ArrayList<BusDestinationHotBean.DataBean> destiationHotList;
    private GridView gv_departhistory;
    private GridView gv_departhot;
    private GridView gv_destinhistory;
    private GridView gv_destinhot;
    @TaInject
    private LinearLayout ll_history_hot;
    private TextView tv_history;
    private TextView tv_exchange_date;
    private TextView tv_trip_amount;
    private TextView tv_lunar_date;
    private RecyclerView rv_departure;
    private RecyclerView rv_destination;
    private RecyclerView rv_orders;
    private RelativeLayout rl_orders;
    private RelativeLayout rl_list_nodata;
    private SearchStationListAdapter searchStationListAdapter;
    private SearchStationListAdapter searchStationDesListAdapter;
    /**
     * Display strings for the two SearchStationListAdapter instances, filled in the same order as
     * busDepartList and busDesList, so a clicked position in a search list indexes the matching
     * bean.
     */
    private List<String> stationList;
    private List<BusDepartBean> busDepartList;
    private List<BusDestinationBean.DataBean> busDesList;
    private List<String> desStationList;
    /**
     * schedulesList holds the server schedules and list holds the rows shown by the shift adapter.
     * loadSchedules rebuilds both together, so index i in one matches index i in the other, and
     * addTrip depends on that.
     */
    private List<BusScheduleBean.SchedulesBean> schedulesList;
    private List<ShiftListBean> list;
    /**
     * Current departure and destination. They start as empty beans rather than null and are reset
     * to empty beans when their field is cleared; updateSearchState treats an empty name together
     * with empty field text as not yet chosen.
     */
    private BusDepartBean nowDepartBean = new BusDepartBean();
    private BusDestinationBean.DataBean nowDesBean = new BusDestinationBean.DataBean();
    private BusApiClient tripServer;
    private AddTripShiftListAdapter tripShiftListAdapter;
    private AddTripActivity addTripActivity;
    /**
     * Chosen travel date as returned by the calendar; it is null until a date is picked, and
     * updateSearchState opens the calendar while it is empty.
     */
    private String departDate;
    @TaInject
    private View v_reach_front;
    /**
     * Last text searched or set for each field. changeTo skips a query whose text equals this
     * value, so setting it to a picked name stops a later callback carrying that same text from
     * searching again.
     */
    private String startSearch = "";
    private String endSearch = "";

    public static AddTripBusFragment newInstance() {
        return new AddTripBusFragment();
    }

    /**
     * Submits the chosen shift as a user trip. It relies on the shift list built by loadSchedules
     * and returns early when no shift adapter has been created yet.
     */
    @SuppressLint("HandlerLeak")
    private void addTrip() {
        // The selected time comes from the shift adapter. The bus short name is taken from the
        // first selected row (list and schedulesList share their order).
        if (tripShiftListAdapter == null) return;
        String time = tripShiftListAdapter.SelectedTime();
        // Stays 0 when no row is flagged, so the first schedule is used in that case; the loop
        // stops at the first flagged row, e.g. flags false, true, true give index 1.
        int selected = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                selected = i;
                break;
            }
        }
        BusScheduleBean.SchedulesBean schedulesBean = schedulesList.get(selected);
        // Arguments come from the two current beans: departure province, then the bus short name,
        // then departure id and type, then destination city name, name, city id and type. They are
        // followed by the fixed code "bus", an empty string, the date and the selected time.
        tripServer.addUserTrip(nowDepartBean.getProvince(),
                schedulesBean.getBusshortname(),
                nowDepartBean.getId(),
                nowDepartBean.getDeparttype(),
                nowDesBean.getCityname(),
                nowDesBean.getName(),
                nowDesBean.getCityid(),
                nowDesBean.getDestinationtype(),
                "bus", "", departDate, time, new ResultHandler<String>() {
                    @Override
                    protected void handleFailMessage(String msg) {
                        MyApplication.reportEvent(msg);
                    }

                    @Override
                    protected void handleSuccessMessage(String s) {
                        // On success the message is reported and mActivity is finished, closing
                        // the whole screen rather than only this fragment.
                        MyApplication.reportEvent("添加成功，查看行程");
                        mActivity.finish();
                    }
                });
    }

    /**
     * Gives the departure field focus and raises the soft keyboard, calling the keyboard helper
     * only when isKeyboardShowing reports it hidden. When focus moves here, the field's focus
     * listener from setListeners switches to the departure history and hot panel.
     */
    private void focusDepartInput(){
        tv_exchange_depart.setFocusable(true);
        tv_exchange_depart.setFocusableInTouchMode(true);
        tv_exchange_depart.requestFocus();
        boolean softInputState = KeyboardUtils.isKeyboardShowing(mActivity);
        if(!softInputState){
            KeyboardUtils.toggleSoftInput2(mActivity);
        }
    }

    /**
     * Same steps for the destination field; gaining focus runs its focus listener, which sends
     * focus back to the departure field while that field is empty.
     */
    private void focusReachInput(){
        tv_exchange_reach.setFocusable(true);
        tv_exchange_reach.setFocusableInTouchMode(true);
        tv_exchange_reach.requestFocus();
        boolean softInputState = KeyboardUtils.isKeyboardShowing(mActivity);
        if(!softInputState){
            KeyboardUtils.toggleSoftInput2(mActivity);
        }
    }

    /**
     * Fetches the hot departure cities and shows their names in gv_departhot through a one-key
     * SimpleAdapter that maps "ItemText" to R.id.text. A null or empty reply leaves the previous
     * list and grid as they were, so a click position still matches departHotList.
     */
    @SuppressLint("HandlerLeak")
    private void loadDepartHotCities(){
        if (departHotList == null){
            departHotList = new ArrayList<>();
        }
        tripServer.fetchTopDepartCitys(
                new ResultHandler<List<BusDepartHotCity>>() {
                    @Override
                    protected void handleSuccessMessage(List<BusDepartHotCity> busDepartHotBean) {
                        if (busDepartHotBean == null || busDepartHotBean.size() == 0) return;
                        departHotList.clear();
                        departHotList.addAll(busDepartHotBean);

                        // One map per city, built in list order, so grid position p shows
                        // departHotList.get(p).
                        List<Map<String, Object>> data = new ArrayList<>();
                        for (int i = 0; i < departHotList.size(); i++) {
                            Map<String, Object> obj = new HashMap<>();
                            obj.put("ItemText", departHotList.get(i).getFindname());
                            data.add(obj);
                        }

                        ItemTextAdapter itemTextAdapter = new ItemTextAdapter(
                                mActivity,
                                data,
                                R.layout.item_text_view,
                                new String[]{"ItemText"},
                                new int[]{R.id.text});
                        gv_departhot.setAdapter(itemTextAdapter);
                    }
                });
    }

    /**
     * Asks the server for schedules between the current departure and destination on departDate. A
     * failure or an empty reply shows the no-data panel; otherwise both schedule lists are rebuilt
     * and initShiftListView shows them. The amount label is hidden first, so a count shown for an
     * earlier list is cleared.
     */
    @SuppressLint("HandlerLeak")
    private void loadSchedules(){
        tv_trip_amount.setVisibility(View.GONE);
        if (schedulesList == null){
            schedulesList = new ArrayList<>();
        }
        if (list == null){
            list = new ArrayList<>();
        }
        // Both types are sent as strings through String.valueOf, and the destination is identified
        // here by name and city code rather than by city id.
        tripServer.searchBusSchedules(nowDepartBean.getId(),
                String.valueOf(nowDepartBean.getDeparttype()),
                nowDepartBean.getFindname(),
                nowDesBean.getName(),
                nowDesBean.getCitycode(),
                String.valueOf(nowDesBean.getDestinationtype()),
                departDate,
                new ResultHandler<BusScheduleBean>() {
                    @Override
                    protected void handleFailMessage(String msg) {
                        switchView(CODE_SHOW_LIST_NO);
                    }

                    @Override
                    protected void handleSuccessMessage(BusScheduleBean busScheduleBean) {
                        if (busScheduleBean == null || busScheduleBean.getSchedules() == null || busScheduleBean.getSchedules().size() == 0) {
                            switchView(CODE_SHOW_LIST_NO);
                            return;
                        }
                        schedulesList.clear();
                        schedulesList.addAll(busScheduleBean.getSchedules());
                        list.clear();
                        // Each schedule becomes one row of departure time, bus short name and
                        // station name, appended in the same order as schedulesList.
                        for (BusScheduleBean.SchedulesBean bean : schedulesList) {
                            list.add(new ShiftListBean(bean.getDeparttime(), bean.getBusshortname(),bean.getStationname()));
                        }
                        initShiftListView();
                    }
                });
    }

    /**
     * Fetches hot destinations for the current departure id, sending an empty string when the id
     * is null. It runs each time switchView shows the destination history and hot panel, so the
     * grid follows the latest departure. Failures are ignored, and a null or empty reply keeps the
     * previous grid.
     */
    @SuppressLint("HandlerLeak")
    private void loadDestinationHotCities() {
        if (destiationHotList == null) {
            destiationHotList = new ArrayList<>();
        }
        tripServer.fetchHotDestinations(
                StringUtils.nullToEmpty(nowDepartBean.getId()),
                new ResultHandler<BusDestinationHotBean>() {
                    @Override
                    protected void handleFailMessage(String msg) {
                    }

                    @Override
                    protected void handleSuccessMessage(BusDestinationHotBean busDestinationHotBean) {
                        if (busDestinationHotBean == null || busDestinationHotBean.getData() == null || busDestinationHotBean.getData().size() == 0)
                            return;
                        destiationHotList.clear();
                        destiationHotList.addAll(busDestinationHotBean.getData());

                        List<Map<String, Object>> data = new ArrayList<>();
                        for (int i = 0; i < destiationHotList.size(); i++) {
                            Map<String, Object> obj = new HashMap<>();
                            obj.put("ItemText", destiationHotList.get(i).getName());
                            data.add(obj);
                        }
                        ItemTextAdapter itemTextAdapter = new ItemTextAdapter(
                                mActivity,
                                data,
                                R.layout.item_text_view,
                                new String[]{"ItemText"},
                                new int[]{R.id.text});
                        gv_destinhot.setAdapter(itemTextAdapter);
                    }
                });
    }

    /**
     * Starts the calendar for a bus trip at the current departure id and type, with needConfirm
     * set to true and the current departDate as the preselected choice. The picked date comes back
     * in onActivityResultNestedCompat under the same "choicedate" key.
     */
    private void openCalendar(){
        Intent intent;
        intent = new Intent(mActivity, MixCalendarActivity.class);//万能日历
        intent.putExtra("business_code","bus");//行程为客运
        intent.putExtra("departid",nowDepartBean.getId());//出发地id
        intent.putExtra("departtype",nowDepartBean.getDeparttype());//出发地 客运
        intent.putExtra("needConfirm",true);
        intent.putExtra("choicedate",departDate);
        startActivityForResult(intent, CODE_TIME);
    }

    /**
     * Wires every input of the selection flow. It must run after the two search adapters exist,
     * because it calls setClick on them, and the handlers read the history lists, which setUpView
     * loads first.
     */
    private void setListeners() {
        tv_exchange_depart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // Gaining focus shows the departure panel; the history visibility below
                    // repeats for this field what switchView sets for the same code.
                    switchView(CODE_SHOW_DEPART_HISTORY_HOT);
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
            public void onFocusChange(View view, boolean b) {
                if (b){
                    // The destination can't be chosen before the departure: with empty departure
                    // text, the user is prompted, focus goes back to the departure field and the
                    // destination panel is not shown.
                    if (StringUtils.isEmpty(tv_exchange_depart.getText().toString())) {
                        switchView(CODE_SHOW_DEPART_HISTORY_HOT);
                        MyApplication.reportEvent("请先选择出发地");
                        focusDepartInput();
                        return;
                    }
                    switchView(CODE_SHOW_DES_HISTORY_HOT);
                    if (historyDesList.size() > 0){
                        tv_history.setVisibility(View.VISIBLE);
                        gv_departhistory.setVisibility(View.GONE);
                        gv_destinhistory.setVisibility(View.VISIBLE);
                    }else{
                        tv_history.setVisibility(View.GONE);
                        gv_departhistory.setVisibility(View.GONE);
                        gv_destinhistory.setVisibility(View.GONE);
                    }
                }
            }
        });

        tv_exchange_depart.setTextChangeCallBack(new LazySearchEditText.TextChangeCallBack() {
            @Override
            public void changeEmpty() {
                // Clearing the departure text shows v_reach_front, whose click sends focus back to
                // the departure field, and drops the chosen bean and search key so that retyping
                // the same text searches again.
                v_reach_front.setVisibility(View.VISIBLE);
                startSearch = "";
                nowDepartBean = new BusDepartBean();
                switchView(CODE_SHOW_DEPART_HISTORY_HOT);
            }

            @Override
            public void changeTo(String s) {
                v_reach_front.setVisibility(View.GONE);
                // Skips a query identical to the last one; otherwise the new text is highlighted
                // in the result list and a search starts.
                if (startSearch.equals(s)){
                    return;
                }
                startSearch = s;
                searchStationListAdapter.setColorFont(s);//为搜索列表文字加入高亮显示
                loadDepartStations(s);
            }
        });

        tv_exchange_reach.setTextChangeCallBack(new LazySearchEditText.TextChangeCallBack() {
            @Override
            public void changeEmpty() {
                // Clearing the destination resets its bean and search key and shows the
                // destination history and hot panel, which also refetches hot destinations.
                endSearch="";
                nowDesBean = new BusDestinationBean.DataBean();
                switchView(CODE_SHOW_DES_HISTORY_HOT);
            }

            @Override
            public void changeTo(String s) {
                if (endSearch.equals(s)){
                    return;
                }
                endSearch = s;
                searchStationDesListAdapter.setColorFont(s);
                loadDestinationStations(s);
            }
        });

        // Position i is historyDepartList.get(i) because the grid was built from that list in
        // order. The bean becomes the current departure and its name fills both the field and the
        // search key. updateSearchState then picks the next step, and the pick is saved back to
        // history.
        gv_departhistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //点击历史记录出发地
                BusDepartBean departBean = historyDepartList.get(i);
                nowDepartBean = departBean;
                tv_exchange_depart.setTextAndSelectionEnd(nowDepartBean.getFindname());
                startSearch = nowDepartBean.getFindname();
                updateSearchState();
                saveDepartHistory(departBean);
            }
        });

        gv_destinhistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                BusDestinationBean.DataBean destinBean = historyDesList.get(i);
                nowDesBean = destinBean;
                tv_exchange_reach.setTextAndSelectionEnd(nowDesBean.getName());
                endSearch = nowDesBean.getName();
                updateSearchState();
                saveDestinationHistory(destinBean);
            }
        });

        // Hot cities have their own type, so a new BusDepartBean is built from the hot item. Null
        // names and ids become empty strings, and the province slot also takes the city's find
        // name.
        gv_departhot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BusDepartHotCity departBean = departHotList.get(position);
                BusDepartBean busDepartBean = new BusDepartBean();
                busDepartBean.setFindname(StringUtils.nullToEmpty(departBean.getFindname()));
                busDepartBean.setDeparttype(departBean.getDeparttype());
                busDepartBean.setProvince(departBean.getFindname());
                busDepartBean.setId(StringUtils.nullToEmpty(departBean.getId()));

                nowDepartBean = busDepartBean;
                tv_exchange_depart.setTextAndSelectionEnd(nowDepartBean.getFindname());
                startSearch = nowDepartBean.getFindname();
                updateSearchState();
                saveDepartHistory(busDepartBean);
            }
        });

        // Converts the hot destination into a DataBean, using the hot item's name for both city
        // name and name. This handler saves history before updateSearchState, the reverse of the
        // departure handlers.
        gv_destinhot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BusDestinationHotBean.DataBean destinBean = destiationHotList.get(position);
                BusDestinationBean.DataBean busDestinBean = new BusDestinationBean.DataBean();
                busDestinBean.setCityname(StringUtils.nullToEmpty(destinBean.getName()));
                busDestinBean.setName(StringUtils.nullToEmpty(destinBean.getName()));
                busDestinBean.setCityid(StringUtils.nullToEmpty(destinBean.getCityid()));
                busDestinBean.setDestinationtype(destinBean.getDestinationtype());
                nowDesBean = busDestinBean;
                tv_exchange_reach.setTextAndSelectionEnd(nowDesBean.getName());
                endSearch = nowDesBean.getName();
                saveDestinationHistory(busDestinBean);
                updateSearchState();
            }
        });

        // Search result positions map into busDepartList, which loadDepartStations fills in the
        // same order as the strings shown.
        searchStationListAdapter.setClick(new SearchStationListAdapter.Click() {
            @Override
            public void onItemClick(int position) {
                BusDepartBean departBean = busDepartList.get(position);
                nowDepartBean = departBean;
                tv_exchange_depart.setTextAndSelectionEnd(nowDepartBean.getFindname());
                startSearch = nowDepartBean.getFindname();
                updateSearchState();
                saveDepartHistory(departBean);
            }
        });

        searchStationDesListAdapter.setClick(new SearchStationListAdapter.Click() {
            @Override
            public void onItemClick(int position) {
                BusDestinationBean.DataBean departBean = busDesList.get(position);
                nowDesBean = departBean;
                tv_exchange_reach.setTextAndSelectionEnd(nowDesBean.getName());
                endSearch = nowDesBean.getName();
                saveDestinationHistory(departBean);
                updateSearchState();
            }
        });
    }

    /**
     * Rebuilds historyDepartList from DepartHistoryStore, keeping at most three entries with
     * distinct find names in store order; e.g. A, B, A, C, D gives A, B, C. Any exception is
     * printed, and the list keeps what was gathered so far. With no entries, the grid's adapter is
     * not replaced. In this class it is called only from setUpView, so picks saved later show up
     * after the view is set up again.
     */
    private void loadDepartHistory() {
        try {
            if (historyDepartList == null) {
                historyDepartList = new ArrayList<>();
            }
            historyDepartList.clear();
            List<BusDepartBean> vars = DepartHistoryStore.getHistory();
            if(vars != null && vars.size()>0){
                for (int i = 0;i<vars.size();i++){
                    // Stops once three entries are kept, so later store entries are never
                    // examined.
                    if(historyDepartList.size() >= 3){
                        break;
                    }
                    BusDepartBean var = vars.get(i);
                    boolean flag =true;
                    // Compares by find name against everything kept so far; the first occurrence
                    // wins, and later entries with the same name are dropped.
                    for (BusDepartBean history : historyDepartList){
                        if(history.getFindname().equals(var.getFindname())){
                            flag=false;
                        }
                    }
                    if(flag){
                        historyDepartList.add(var);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (historyDepartList.size()==0){
            return;
        }

            List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < historyDepartList.size(); i++) {
            Map<String, Object> obj = new HashMap<>();
            obj.put("ItemText", historyDepartList.get(i).getFindname());
            data.add(obj);
        }
        ItemTextAdapter itemTextAdapter = new ItemTextAdapter(mActivity,
                data,
                R.layout.item_text_view,
                new String[]{"ItemText"},
                new int[]{R.id.text});
        gv_departhistory.setAdapter(itemTextAdapter);
    }
    /**
     * 加载历史目的地
     * */
    private void loadDestinationHistory() {
        // Same rules as loadDepartHistory, keyed on getName: up to three distinct names from
        // DestinationHistoryStore in store order, with exceptions printed and gv_destinhistory
        // left as it was when nothing is found.
        try {
            if (historyDesList == null) {
                historyDesList = new ArrayList<>();
            }
            historyDesList.clear();
            List<BusDestinationBean.DataBean> vars =DestinationHistoryStore.getHistory();
            if (vars != null && vars.size() > 0) {
                for (int i = 0; i < vars.size(); i++) {
                    if(historyDesList.size() >= 3){
                        break;
                    }
                    BusDestinationBean.DataBean var = vars.get(i);
                    boolean flag = true;
                    for (BusDestinationBean.DataBean history : historyDesList) {
                        if (history.getName().equals(var.getName())) {
                            flag = false;
                        }
                    }
                    if (flag) {
                        historyDesList.add(var);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (historyDesList.size() == 0) {
            return;
        }

        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < historyDesList.size(); i++) {
            Map<String, Object> obj = new HashMap<>();
            obj.put("ItemText", historyDesList.get(i).getName());
            data.add(obj);
        }
        ItemTextAdapter itemTextAdapter = new ItemTextAdapter(mActivity,
                data,
                R.layout.item_text_view,
                new String[]{"ItemText"},
                new int[]{R.id.text});
        gv_destinhistory.setAdapter(itemTextAdapter);
    }

    /**
     * A SimpleAdapter whose setViewText override only calls super, so binding works exactly as in
     * SimpleAdapter: each map's "ItemText" value goes into the view with id R.id.text.
     */
    public class ItemTextAdapter extends SimpleAdapter {
        public ItemTextAdapter(Context context, List<? extends Map<String, ?>> data,
                               @LayoutRes int resource, String[] from, @IdRes int[] to) {
            super(context, data, resource, from, to);
        }

        @Override
        public void setViewText(TextView v, String text) {
            super.setViewText(v, text);
        }
    }

    /**
     * Shows one panel and hides the others. The two history and hot codes also choose between the
     * departure and destination grids, and they show the history title and grid only when that
     * history list is non-empty. The other codes set only the four main panels and leave the grids
     * and title as last set. historyDepartList and historyDesList must be non-null before the
     * history codes are used.
     */
    public void switchView(int code) {
        switch (code){
            case CODE_SHOW_DEPART_HISTORY_HOT:
                    if (historyDepartList.size() > 0){
                        tv_history.setVisibility(View.VISIBLE);
                        gv_departhistory.setVisibility(View.VISIBLE);
                        gv_destinhistory.setVisibility(View.GONE);
                    }else{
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
                // Refetches hot destinations on every call with this code, so the grid reflects
                // the current departure.
                loadDestinationHotCities();
                    if (historyDesList.size() > 0){
                        tv_history.setVisibility(View.VISIBLE);
                        gv_departhistory.setVisibility(View.GONE);
                        gv_destinhistory.setVisibility(View.VISIBLE);
                    }else{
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
        }
    }

    /**
     * Null picks are dropped before reaching the history store.
     */
    private void saveDepartHistory(BusDepartBean busDepartBean){
        if (busDepartBean == null) return;
        DepartHistoryStore.addHistory(busDepartBean);
    }

    private void saveDestinationHistory(BusDestinationBean.DataBean destinationBean){
        if (destinationBean == null) return;
        DestinationHistoryStore.addHistory(destinationBean);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_add_trip_bus;
    }

    /**
     * Handles the calendar result. Only an OK result with request code CODE_TIME and a non-null
     * "choicedate" is used. The date is shown with its lunar form computed from the parsed date,
     * and updateSearchState then loads schedules if both ends are already chosen.
     */
    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        super.onActivityResultNestedCompat(requestCode, resultCode, data);
        if(Activity.RESULT_OK!=resultCode) return;
        if (requestCode==CODE_TIME&&data!=null) {
            String date = data.getStringExtra("choicedate");
            if (date!=null){
                departDate=date;
                tv_exchange_date.setText(departDate);
                tv_lunar_date.setText(DateUtils.getLunarDate(DateUtils.parseDate(departDate)));
                updateSearchState();
            }
        }
    }

    /**
     * Runs setup in the order the rest of the class relies on: client and lists first, then the
     * two search adapters over stationList and desStationList, then the history lists, then the
     * listeners, and finally the hot-city request. Existing lists are reused, and the station
     * string lists are cleared, so a repeated call starts the new adapters empty.
     */
    @Override
    protected void setUpView() {
        if (tripServer == null) {
            tripServer = new BusApiClient();
        }
        if (busDepartList == null) {
            busDepartList = new ArrayList<>();
        }
        if (busDesList == null) {
            busDesList = new ArrayList<>();
        }
        if (stationList == null) {
            stationList = new ArrayList<>();
        } else {
            stationList.clear();
        }
        if (desStationList == null) {
            desStationList = new ArrayList<>();
        } else {
            desStationList.clear();
        }
        searchStationListAdapter = new SearchStationListAdapter(mActivity, stationList);
        rv_departure.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_departure.setAdapter(searchStationListAdapter);

        searchStationDesListAdapter = new SearchStationListAdapter(mActivity, desStationList);
        rv_destination.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_destination.setAdapter(searchStationDesListAdapter);

        loadDepartHistory();
        loadDestinationHistory();
        // On first display, the departure history row is shown if there is any; the destination
        // history waits until the destination panel is shown.
        if (historyDepartList.size() > 0) {
            tv_history.setVisibility(View.VISIBLE);
            gv_departhistory.setVisibility(View.VISIBLE);
        }
        setListeners();
        loadDepartHotCities();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_exchangestation:
                // The swap needs both fields filled; a missing one is reported and nothing
                // changes.
                String depart = tv_exchange_depart.getText().toString();
                String reach = tv_exchange_reach.getText().toString();
                if (StringUtils.isEmpty(depart)) {
                    MyApplication.reportEvent("请选择出发地");
                    return;
                }
                if (StringUtils.isEmpty(reach)) {
                    MyApplication.reportEvent("请选择到达地");
                    return;
                }

                // Texts and search keys are swapped together, so each key keeps matching its
                // field's new text.
                tv_exchange_depart.setTextAndSelectionEnd(reach);
                startSearch = reach;
                tv_exchange_reach.setTextAndSelectionEnd(depart);
                endSearch = depart;
                // nowDepartBean is replaced below, so the old bean is kept here to fill the new
                // destination. Both current beans are replaced with new ones, so list
                // entries they came from are left as they were. Fields map across in pairs:
                // findname with name, id with cityid, province with cityname, departtype with
                // destinationtype.
                BusDepartBean busDepartBean = nowDepartBean;
                nowDepartBean = new BusDepartBean();
                nowDepartBean.setFindname(StringUtils.nullToEmpty(nowDesBean.getName()));
                nowDepartBean.setDeparttype(nowDesBean.getDestinationtype());
                nowDepartBean.setId(StringUtils.nullToEmpty(nowDesBean.getCityid()));
                nowDepartBean.setProvince(StringUtils.nullToEmpty(nowDesBean.getCityname()));
                nowDesBean = new BusDestinationBean.DataBean();
                nowDesBean.setCityname(StringUtils.nullToEmpty(busDepartBean.getProvince()));
                nowDesBean.setName(StringUtils.nullToEmpty(busDepartBean.getFindname()));
                nowDesBean.setCityid(StringUtils.nullToEmpty(busDepartBean.getId()));
                nowDesBean.setDestinationtype(busDepartBean.getDeparttype());
                // Moves the cursor to the end of each field that can take focus.
                if (tv_exchange_reach.isFocusable()){
                    tv_exchange_reach.setSelection(tv_exchange_reach.getText().length());
                }
                if (tv_exchange_depart.isFocusable()){
                    tv_exchange_depart.setSelection(tv_exchange_depart.getText().length());
                }
                // The icon always turns from 0 to 180 degrees over 300 ms, so each press replays
                // the same half turn.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(img_exchangestation,"rotation",0F,180F).setDuration(300);
                objectAnimator.start();
                // Schedules are reloaded straight away with the swapped ends and the current
                // departDate, without going through updateSearchState.
                loadSchedules();
                break;
            case R.id.ll_calendar:
                openCalendar();
                break;
            // Prompts when no departure is chosen yet, and in either case moves focus to the
            // departure field.
            case R.id.v_reach_front:
                if (StringUtils.isEmpty(tv_exchange_depart.getText().toString())){
                    MyApplication.reportEvent("请先选择出发地");
                }
                tv_exchange_depart.requestFocus();
                break;
            case R.id.ll_addtrip:
                addTrip();
                break;
        }
    }

    /**
     * Creates the shift adapter once over list, which loadSchedules refills in place, then
     * reattaches it with a fresh layout manager and shows the shift panel. The onItemClicks
     * callback writes the clicked position into the amount label, but position 0 hides the label;
     * e.g. position 3 shows "3".
     */
    private void initShiftListView(){
        if (tripShiftListAdapter==null){
            tripShiftListAdapter=new AddTripShiftListAdapter(mActivity,list);
        }
        rv_orders.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_orders.setAdapter(tripShiftListAdapter);
        switchView(CODE_SHOW_SHIFTLIST);
        tripShiftListAdapter.setClicks(new AddTripShiftListAdapter.Clicks() {
            @Override
            public void onItemClicks(int position) {
                if (position==0){
                    tv_trip_amount.setVisibility(View.GONE);
                }else{
                    tv_trip_amount.setVisibility(View.VISIBLE);
                    tv_trip_amount.setText(String.valueOf(position));
                }
            }
        });
    }

    /**
     * Searches departure stations for the typed text. A reply that arrives after the departure
     * field has been emptied is dropped, so a late response cannot replace the history panel shown
     * by changeEmpty. Results fill busDepartList and stationList in the same order, and an empty
     * reply or a failure shows the no-data panel.
     */
    private void loadDepartStations(String station) {

        tripServer.searchBusDeparts(station,
                new ResultHandler<List<BusDepartBean>>() {
                    @Override
                    protected void handleFailMessage(String msg) {
                        switchView(CODE_SHOW_LIST_NO);
                    }

                    @Override
                    protected void handleSuccessMessage(List<BusDepartBean> busDepartBeans) {
                        if (tv_exchange_depart==null || TextUtils.isEmpty(tv_exchange_depart.getText())) return;
                        if (busDepartBeans == null || busDepartBeans.size() == 0) {
                            switchView(CODE_SHOW_LIST_NO);
                            return;
                        }
                        busDepartList.clear();
                        busDepartList.addAll(busDepartBeans);

                        stationList.clear();

                        for (BusDepartBean bean : busDepartList) {
                            stationList.add(bean.getFindname());
                        }
                        searchStationListAdapter.notifyDataSetChanged();
                        switchView(CODE_SHOW_DEPARTURE);
                    }
                });
    }

    /**
     * Searches destinations for the typed text, sending the current departure's type and id, with
     * a null id sent as an empty string. The rules match loadDepartStations: a reply for an
     * emptied field is dropped, results keep their order in busDesList and desStationList, and
     * empty or failed replies show the no-data panel.
     */
    private void loadDestinationStations(String destination) {
        tripServer.searchBusDestinations(destination,
                String.valueOf(nowDepartBean.getDeparttype()),
                StringUtils.nullToEmpty(nowDepartBean.getId()),
                new ResultHandler<BusDestinationBean>() {
                    @Override
                    protected void handleSuccessMessage(BusDestinationBean busDestinationBean) {
                        if (tv_exchange_reach==null || TextUtils.isEmpty(tv_exchange_reach.getText())) return;
                        if (busDestinationBean == null || busDestinationBean.getData() == null || busDestinationBean.getData().size() == 0) {
                            switchView(CODE_SHOW_LIST_NO);
                            return;
                        }
                        busDesList.clear();
                        busDesList.addAll(busDestinationBean.getData());

                        desStationList.clear();
                        for (BusDestinationBean.DataBean bean : busDesList) {
                            desStationList.add(bean.getName());
                        }
                        searchStationDesListAdapter.notifyDataSetChanged();
                        switchView(CODE_SHOW_DESTINATION);
                    }

                    @Override
                    protected void handleFailMessage(String msg) {
                        switchView(CODE_SHOW_LIST_NO);
                    }
                });
    }

    /**
     * Decides the next step after any pick or date change: a missing departure first, then a
     * missing destination, then a missing date, otherwise the schedules are loaded. Since && binds
     * tighter than ||, a step counts as missing when its bean is null or when both its name and
     * its field text are empty; e.g. a bean with an empty findname but field text "abc" passes on
     * to the destination check.
     */
    private void updateSearchState(){
        String destination = tv_exchange_reach.getText().toString().trim();
        String depart = tv_exchange_depart.getText().toString().trim();
        if(nowDepartBean==null||
                StringUtils.isEmpty(nowDepartBean.getFindname())&&StringUtils.isEmpty(depart)){
            focusDepartInput();
            switchView(CODE_SHOW_DEPART_HISTORY_HOT);
            return;
        }
        else if(nowDesBean==null||
                StringUtils.isEmpty(nowDesBean.getName())&&StringUtils.isEmpty(destination)) {
            focusReachInput();
            switchView(CODE_SHOW_DES_HISTORY_HOT);
            return;
        }else{
            if (StringUtils.isEmpty(departDate)){
                openCalendar();
                return;
            }else{
                // Both fields lose focus before loading, so a later tap on either one gains focus
                // again and fires its focus listener.
                tv_exchange_reach.clearFocus();
                tv_exchange_depart.clearFocus();
                loadSchedules();
            }
        }
    }
}
