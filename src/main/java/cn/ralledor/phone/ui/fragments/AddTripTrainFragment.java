/*
 * Lets the user build a train trip by picking a departure city, a destination city and a date,
 * then searching trains and submitting the chosen one as a new trip. Typing in either city field
 * asks BusApiClient for suggestions. Focusing a field shows up to three recent cities from
 * TrainHistoryStore and a hot-city grid requested through TrainTicketApi. Each pick replaces
 * nowDepartBean or nowDesBean and calls refreshSearchState, which moves to the first missing input
 * (departure, then destination, then date through the calendar activity) and searches only when
 * all three are present. showPanel switches the content area between its display modes, and
 * setUpView fills historyDepartList before any listener or showPanel call reads its size.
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
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.DepartArea;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseFragment;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.KeyboardUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.LazySearchEditText;
import cn.ralledor.phone.common.ui.MixCalendarActivity;
import cn.ralledor.phone.train.old2020.bean.TrainData;
import cn.ralledor.phone.train.old2020.bean.TrainDatas;
import cn.ralledor.phone.ui.AddTripActivity;
import cn.ralledor.phone.ui.adapter.AddTripShiftListAdapter;
import cn.ralledor.phone.ui.adapter.SearchStationListAdapter;
import cn.ralledor.phone.ui.bean.ShiftListBean;
import cn.ralledor.phone.ui.bean.TrainDepartBean;

import com.ta.TaInject;

import history.TrainHistoryStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.train.request.TrainTicketApi;

import app.bus.net.BusApiClient;

/**
 * Description:添加火车行程
 */
public class AddTripTrainFragment extends BaseFragment {

    /**
     * Submit area; onClick routes the R.id.ll_addtrip id to submitTrip.
     */
    @TaInject
    private LinearLayout ll_addtrip;
    /**
     * Date area; onClick routes the R.id.ll_calendar id to openDateCalendar.
     */
    @TaInject
    private LinearLayout ll_calendar;

    /**
     * Departure field; its text is the departure station searchTrains uses when either bean has no
     * city.
     */
    @TaInject
    private LazySearchEditText tv_exchange_depart;

    /**
     * Destination field; its text is the destination station searchTrains uses when either bean
     * has no city.
     */
    @TaInject
    private LazySearchEditText tv_exchange_reach;

    /**
     * Parent of the history and hot grids; it is visible only in the two history-and-hot modes of
     * showPanel.
     */
    @TaInject
    private LinearLayout ll_history_hot;

    /**
     * Swap icon; onClick rotates it and exchanges the two selected cities.
     */
    @TaInject
    private ImageView img_exchangestation;

    /* 历史记录和热门城市*/
    private GridView gv_departhistory;
    /**
     * Built from the same historyDepartList as the departure history grid, and its click handler
     * also indexes that list.
     */
    private GridView gv_destinhistory;

    /**
     * Both hot grids are built from hoties in order, so a grid position is an index into hoties.
     */
    private GridView gv_departhot;
    private GridView gv_destinhot;

    /* 车次列表*/
    private RecyclerView rv_orders;
    /**
     * Row positions in these lists match indexes in busDepartList and busDesList, because the
     * query methods fill each pair together.
     */
    private RecyclerView rv_departure;
    private RecyclerView rv_destination;

    /**
     * Created on the first call to showTrainList and reused after that; submitTrip returns early
     * while it is still null.
     */
    private AddTripShiftListAdapter tripShiftListAdapter;

    /**
     * Train result area, visible only in CODE_SHOW_SHIFTLIST mode.
     */
    private RelativeLayout rl_orders;

    /**
     * No-data view, shown when a station or train query fails or returns nothing.
     */
    private RelativeLayout rl_list_nodata;

    private TextView tv_history;
    /**
     * Shows the position of the last clicked train row and is hidden when that position is 0.
     */
    private TextView tv_trip_amount;

    /**
     * Shows departDate after the calendar returns it.
     */
    private TextView tv_exchange_date;

    /**
     * Shows the lunar-calendar text of the chosen date, computed through DateUtils.
     */
    private TextView tv_lunar_date;

    /**
     * Adapter for departure suggestions, built over stationList in setUpView.
     */
    private SearchStationListAdapter searchStationListAdapter;

    private SearchStationListAdapter searchStationDesListAdapter;

       /* 历史list */

    private ArrayList<TrainDepartBean> historyDepartList;

    /**
     * Used for the hot-city request and for train queries; created in setUpView and again in
     * searchTrains if it is still null.
     */
    private TrainTicketApi trainServer;

    /**
     * Used for departure and destination suggestions and for submitting the trip.
     */
    private BusApiClient tripServer;

    /* 出发地和 目的地站点*/
    private TrainDepartBean nowDepartBean = new TrainDepartBean();//当前选中出发城市
    private TrainDepartBean nowDesBean = new TrainDepartBean();//当前选中目的地城市


    /* 出发地和  目的地列表*/
    private List<TrainDepartBean> busDepartList;
    /**
     * busDepartList and busDesList hold the full suggestion beans; stationList and desStationList
     * hold only their city names at the same indexes.
     */
    private List<TrainDepartBean> busDesList;

    /* 出发地和目的地搜索提示列表*/
    private List<String> stationList;
    /**
     * These lists are handed to the suggestion adapters in setUpView and are only cleared and
     * refilled after that, so notifyDataSetChanged shows the new names.
     */
    private List<String> desStationList;

    /* 车次列表*/
    private List<ShiftListBean> list;

    /**
     * Raw trains from the last non-empty search; showTrainList turns them into ShiftListBean rows
     * in list.
     */
    private List<TrainData> trainList;

    /* 出发时间 */
    private String departDate;

    /**
     * Mode codes for showPanel; each one selects which content views are visible.
     */
    public final static int CODE_SHOW_DEPART_HISTORY_HOT = 1;//显示数据   出发地-历史
    private final static int CODE_SHOW_DES_HISTORY_HOT = 2;//显示数据   目的地-历史
    private final static int CODE_SHOW_DEPARTURE = 3;//显示数据   出发地
    private final static int CODE_SHOW_DESTINATION = 4;//显示数据  目的地
    private final static int CODE_SHOW_SHIFTLIST = 5;//显示数据  车次列表
    private final static int CODE_SHOW_LIST_NO = 7;//无数据
    /**
     * Request code for the calendar activity, matched in onActivityResultNestedCompat.
     */
    private final static int CODE_TIME = 17;//日期接收跳转code

    private AddTripActivity addTripActivity;

    /**
     * Filled by loadHotCities and read by both hot grids and both hot click handlers.
     */
    private List<DepartArea> hoties = new ArrayList<>();

    @Override
    protected void setUpView() {
        // Objects are created only when null, so a repeated call reuses the servers and lists and
        // clears the old suggestion names before the adapters are rebuilt.
        if ( tripServer == null )
            tripServer = new BusApiClient();

        if ( busDepartList == null )
            busDepartList = new ArrayList<>();

        if ( busDesList == null )
            busDesList = new ArrayList<>();

        if ( stationList == null ) {
            stationList = new ArrayList<>();
        } else {
            stationList.clear();
        }

        if ( desStationList == null ) {
            desStationList = new ArrayList<>();
        } else {
            desStationList.clear();
        }

        if ( trainServer == null ) {
            trainServer = new TrainTicketApi();
        }

        // Each adapter wraps the same list instance that the query methods refill in place.
        searchStationListAdapter = new SearchStationListAdapter( mActivity, stationList );
        rv_departure.setLayoutManager( new LinearLayoutManager( mActivity ) );
        rv_departure.setAdapter( searchStationListAdapter );

        searchStationDesListAdapter = new SearchStationListAdapter( mActivity, desStationList );
        rv_destination.setLayoutManager( new LinearLayoutManager( mActivity ) );
        rv_destination.setAdapter( searchStationDesListAdapter );

        // loadHistoryDepart must come first: it creates and fills historyDepartList, which
        // bindDestHistoryGrid, the focus listeners and showPanel all read without a null check.
        loadHistoryDepart();
        bindDestHistoryGrid();
        // At start the history title and departure history grid are shown only when at least one
        // stored city was loaded.
        if ( historyDepartList.size() > 0 ) {
            tv_history.setVisibility( View.VISIBLE );
            gv_departhistory.setVisibility( View.VISIBLE );
        }
        bindListeners();
        // The hot grids stay empty until this request succeeds.
        loadHotCities();
    }

    /**
     * 方法描述：请求热门城市
     */
    private void loadHotCities() {
        // Each value of each map in the response becomes one DepartArea, and the keys are ignored;
        // for example, a response of two maps holding two values and one value gives three hot
        // cities.
        trainServer.getHotCities( new ResultHandler<List<Map<String, String>>>() {
            @Override
            protected void handleSuccessMessage(List<Map<String, String>> response) {

                if ( response != null ) {
                    // hoties is cleared only for a non-null response, so a null response leaves
                    // the previous hot cities in place.
                    hoties.clear();
                    Map<String, String> map;
                    for ( Iterator<Map<String, String>> iterator = response.iterator(); iterator.hasNext(); ) {
                        map = iterator.next();
                        for ( Map.Entry<String, String> string : map.entrySet() ) {
                            DepartArea departArea = new DepartArea( string.getValue() );
                            hoties.add( departArea );
                        }
                    }
                    // Both hot grids are rebuilt from the same hoties list.
                    bindHotGrids();
                }
            }

            // On failure the hot grids keep whatever they showed before.
            @Override
            protected void handleFailMessage(String message) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void dialogShow(String text) {

            }

            @Override
            protected void dialogDissmiss(String text) {

            }

        } );
    }

    /**
     * Making the field focusable and requesting focus fires its focus listener, which shows the
     * departure history and hot panel; the keyboard toggle is skipped when the keyboard is already
     * showing.
     */
    private void showDepartKeyboard() {
        tv_exchange_depart.setFocusable( true );
        tv_exchange_depart.setFocusableInTouchMode( true );
        tv_exchange_depart.requestFocus();
        if ( !KeyboardUtils.isKeyboardShowing( mActivity ) ) {
            KeyboardUtils.toggleSoftInput2( mActivity );
        }
    }

    /**
     * The same steps as showDepartKeyboard, applied to the destination field and its panel.
     */
    private void showReachKeyboard() {
        tv_exchange_reach.setFocusable( true );
        tv_exchange_reach.setFocusableInTouchMode( true );
        tv_exchange_reach.requestFocus();
        if ( !KeyboardUtils.isKeyboardShowing( mActivity ) ) {
            KeyboardUtils.toggleSoftInput2( mActivity );
        }
    }

    /**
     * 方法描述：显示热门城市信息
     */
    @SuppressLint("HandlerLeak")
    private void bindDepartHotGrid() {
        // One map per hot city under the key "ItemText", which GridTextAdapter binds to
        // R.id.tabitemtext; the rows keep the order of hoties.
        ArrayList<HashMap<String, Object>> meumArray = new ArrayList<>();
        for ( int i = 0; i < hoties.size(); i++ ) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put( "ItemText", hoties.get( i ).getCityname() );
            meumArray.add( hashMap );
        }
        GridTextAdapter gridTextAdapter = new GridTextAdapter( mActivity, meumArray, R.layout.tab_menu,
                new String[]{"ItemText"}, new int[]{R.id.tabitemtext} );
        gv_departhot.setAdapter( gridTextAdapter );
    }

    /**
     * 方法描述：请求车次信息
     */
    private void searchTrains() {
        // Both lists are created on the first search and refilled in place after that.
        if ( list == null ) {
            list = new ArrayList<>();
        }
        if ( trainList == null ) {
            trainList = new ArrayList<>();
        }

        if ( trainServer == null ) {
            trainServer = new TrainTicketApi();
        }
        trainServer.cancel( true );

        // The beans are used only when both hold a city; otherwise both stations come from the
        // field texts. For example, a departure bean "A" with an empty destination bean and a
        // typed destination "Bx" queries from the text "A" to "Bx".
        String departStation = !StringUtils.isEmpty( nowDepartBean.getCity() ) && !StringUtils.isEmpty( nowDesBean.getCity() ) ? nowDepartBean.getCity() : tv_exchange_depart.getText().toString();
        String desStation = !StringUtils.isEmpty( nowDepartBean.getCity() ) && !StringUtils.isEmpty( nowDesBean.getCity() ) ? nowDesBean.getCity() : tv_exchange_reach.getText().toString();
        // The chosen date goes as the third argument and the fourth is an empty string.
        trainServer.queryTrains( departStation, desStation, departDate, "", new ResultHandler<TrainDatas>() {
            @Override
            protected void handleSuccessMessage(TrainDatas response) {
                // A null response, a null train list or an empty train list shows the no-data
                // panel and leaves trainList unchanged.
                if ( response == null || response.getTraindate() == null || response.getTraindate().size() == 0 ) {
                    showPanel( CODE_SHOW_LIST_NO );
                    return;
                }

                // The new results replace the old ones rather than being appended.
                trainList.clear();
                trainList.addAll( response.getTraindate() );
                showTrainList();
            }

            @Override
            protected void handleFailMessage(String errMsg) {
                showPanel( CODE_SHOW_LIST_NO );
            }
        } );
    }

    /**
     * 方法描述：显示车次列表
     */
    private void showTrainList() {
        // With no trains the panel and rows are left unchanged.
        if ( trainList == null || trainList.size() == 0 ) {
            return;
        }

        showPanel( CODE_SHOW_SHIFTLIST );
        // Rows are rebuilt from trainList, one ShiftListBean per train, in the same order.
        list.clear();


        TrainData trainData;

        for ( Iterator<TrainData> iterator = trainList.iterator(); iterator.hasNext(); ) {
            trainData = iterator.next();
            ShiftListBean shiftListBean = new ShiftListBean( trainData.getDepartTime(), trainData.getDepartStation(), trainData.getArriveStation() );
            list.add( shiftListBean );
        }

        // The adapter is made once over list and reused, while the layout manager and adapter are
        // set on rv_orders again on every call.
        if ( tripShiftListAdapter == null ) {
            tripShiftListAdapter = new AddTripShiftListAdapter( mActivity, list );
        }
        rv_orders.setLayoutManager( new LinearLayoutManager( mActivity ) );
        rv_orders.setAdapter( tripShiftListAdapter );

        // The click callback is set again on every call; clicking the row at position 2, for
        // example, shows "2" in tv_trip_amount.
        tripShiftListAdapter.setClicks( new AddTripShiftListAdapter.Clicks() {
            @Override
            public void onItemClicks(int position) {
                if ( position == 0 ) {
                    tv_trip_amount.setVisibility( View.GONE );
                } else {
                    tv_trip_amount.setVisibility( View.VISIBLE );
                    tv_trip_amount.setText( String.valueOf( position ) );
                }

            }
        } );

    }

    /**
     * 方法描述：显示目的地热门城市信息
     */
    @SuppressLint("HandlerLeak")
    private void bindDestHotGrid() {
        ArrayList<HashMap<String, Object>> meumArray = new ArrayList<>();
        for ( int i = 0; i < hoties.size(); i++ ) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put( "ItemText", hoties.get( i ).getCityname() );
            meumArray.add( hashMap );
        }
        GridTextAdapter gridTextAdapter = new GridTextAdapter( mActivity, meumArray, R.layout.tab_menu,
                new String[]{"ItemText"}, new int[]{R.id.tabitemtext} );
        gv_destinhot.setAdapter( gridTextAdapter );
    }

    /**
     * 方法描述：跳转到日历UI
     */
    private void openDateCalendar() {
        // The current departDate, which is null before the first pick, is sent under "choicedate",
        // the same key read back from the result.
        Intent intent = new Intent( mActivity, MixCalendarActivity.class );
        intent.putExtra( "business_code", "train" );
        intent.putExtra( "needConfirm", true );
        intent.putExtra( "choicedate", departDate );
        // The chosen date arrives in onActivityResultNestedCompat under the CODE_TIME request
        // code.
        startActivityForResult( intent, CODE_TIME );
    }

    private void bindListeners() {


		/* 出发城市 edittext获取焦点显示数据 */
        tv_exchange_depart.setOnFocusChangeListener( new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is handled, and losing focus leaves the panel as it is.
                if ( hasFocus ) {
                    showPanel( CODE_SHOW_DEPART_HISTORY_HOT );
                    // The history title and grid are shown only when there are stored cities, and
                    // the destination history grid is always hidden here.
                    if ( historyDepartList.size() > 0 ) {
                        tv_history.setVisibility( View.VISIBLE );
                        gv_departhistory.setVisibility( View.VISIBLE );
                        gv_destinhistory.setVisibility( View.GONE );
                    } else {
                        tv_history.setVisibility( View.GONE );
                        gv_departhistory.setVisibility( View.GONE );
                        gv_destinhistory.setVisibility( View.GONE );
                    }
                }
            }
        } );

		/* 到达城市 edittext获取焦点显示数据 */
        tv_exchange_reach.setOnFocusChangeListener( new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if ( hasFocus ) {
                    showPanel( CODE_SHOW_DES_HISTORY_HOT );
                    // The destination side also reads historyDepartList, the same list that feeds
                    // the departure history.
                    if ( historyDepartList.size() > 0 ) {
                        tv_history.setVisibility( View.VISIBLE );
                        gv_departhistory.setVisibility( View.GONE );
                        gv_destinhistory.setVisibility( View.VISIBLE );

                    } else {
                        tv_history.setVisibility( View.GONE );
                        gv_departhistory.setVisibility( View.GONE );
                        gv_destinhistory.setVisibility( View.GONE );

                    }

                }
            }
        } );


		/* 出发城市监听内容变化接着改变列表内容 */
        tv_exchange_depart.setTextChangeCallBack( new LazySearchEditText.TextChangeCallBack() {
            @Override
            public void changeEmpty() {
                // Emptying the field replaces the bean with an empty one, so refreshSearchState
                // and the swap button treat the departure as not chosen.
                nowDepartBean = new TrainDepartBean();
                showPanel( CODE_SHOW_DEPART_HISTORY_HOT );
            }

            @Override
            public void changeTo(String key) {
                // A key equal to the selected city, with a null bean read as "", returns at once,
                // so no suggestion search runs and the panel stays as it is.
                if ( StringUtils.nullToEmpty( nowDepartBean == null ? "" : nowDepartBean.getCity() ).equals( key ) )
                    return;

                // The panel switches to suggestions and the key is set for highlighting before the
                // request is made.
                showPanel( CODE_SHOW_DEPARTURE );
                searchStationListAdapter.setColorFont( key );
                queryDepartStations( key );//请求更新搜索列表

            }
        } );

		/* 到达城市监听内容变化接着改变列表内容 */

        tv_exchange_reach.setTextChangeCallBack( new LazySearchEditText.TextChangeCallBack() {
            @Override
            public void changeEmpty() {
                nowDesBean = new TrainDepartBean();
                showPanel( CODE_SHOW_DES_HISTORY_HOT );
            }

            @Override
            public void changeTo(String key) {
                // The same guard as on the departure side, applied to the selected destination
                // city.
                if ( StringUtils.nullToEmpty( nowDesBean == null ? "" : nowDesBean.getCity() ).equals( key ) )
                    return;

                showPanel( CODE_SHOW_DESTINATION );
                searchStationDesListAdapter.setColorFont( key );
                queryDestStations( key );//请求更新搜索列表
            }
        } );

		/* 出发地历史记录 */
        gv_departhistory.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid was built from historyDepartList in order, so the clicked position
                // indexes it directly.
                TrainDepartBean tempTrainDepartBean = historyDepartList.get( position );
                nowDepartBean = tempTrainDepartBean;
                tv_exchange_depart.setTextAndSelectionEnd( nowDepartBean.getCity() );
                // The pick is saved to TrainHistoryStore, but historyDepartList and the history
                // grids are reloaded only in setUpView, so they do not change here.
                refreshSearchState();
                saveDepartHistory(tempTrainDepartBean);
            }
        } );

		/* 目的地历史记录 */

        gv_destinhistory.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The destination history click takes its bean from historyDepartList, the same
                // list as the departure history.
                TrainDepartBean tempTrainDesBean = historyDepartList.get( position );
                nowDesBean = tempTrainDesBean;
                tv_exchange_reach.setTextAndSelectionEnd( nowDesBean.getCity() );
                refreshSearchState();
                saveDestHistory(tempTrainDesBean);
            }
        } );

		/* 出发地热门城市点击 */
        gv_departhot.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is the hoties index, because bindDepartHotGrid builds the rows
                // in hoties order.
                DepartArea departArea = hoties.get( position );
                // A new bean is created for the city, like the history and search clicks, which
                // replace the bean itself.
                nowDepartBean = new TrainDepartBean();
                nowDepartBean.setCity( departArea.getCityname() );
                tv_exchange_depart.setTextAndSelectionEnd( departArea.getCityname() );
                refreshSearchState();
                // A separate bean holding only the city is what gets saved to history.
                TrainDepartBean tempTrainDepartBean = new TrainDepartBean();
                tempTrainDepartBean.setCity( departArea.getCityname()  );
                saveDepartHistory(tempTrainDepartBean);

            }
        } );


		/* 目的地热门城市点击 */
        gv_destinhot.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new bean holding only the hot city's name becomes the destination.
                DepartArea departArea = hoties.get( position );
                nowDesBean = new TrainDepartBean();
                nowDesBean.setCity( departArea.getCityname() );
                tv_exchange_reach.setTextAndSelectionEnd( hoties.get( position ).getCityname() );
                refreshSearchState();
                TrainDepartBean tempTrainDesBean = new TrainDepartBean();
                tempTrainDesBean.setCity( departArea.getCityname() );
                // The destination hot pick is saved through saveDepartHistory; both save methods
                // pass the bean to TrainHistoryStore.save.
                saveDepartHistory(tempTrainDesBean);

            }
        } );


		/* 站点点击,设置当前的站点 */
        searchStationListAdapter.setClick( new SearchStationListAdapter.Click() {

            @Override
            public void onItemClick(int position) {
                // The position indexes busDepartList, which queryDepartStations fills in step with
                // the stationList rows shown.
                TrainDepartBean tempTrainDepartBean = busDepartList.get( position );
                nowDepartBean = tempTrainDepartBean;
                tv_exchange_depart.setTextAndSelectionEnd( nowDepartBean.getCity() );
                refreshSearchState();
                saveDepartHistory(tempTrainDepartBean);
            }
        } );

		/* 站点点击,设置当前的站点 */
        searchStationDesListAdapter.setClick( new SearchStationListAdapter.Click() {

            @Override
            public void onItemClick(int position) {
                // The position indexes busDesList, which queryDestStations fills in step with
                // desStationList.
                TrainDepartBean tempTrainDesBean = busDesList.get( position );
                nowDesBean = tempTrainDesBean;
                tv_exchange_reach.setTextAndSelectionEnd( nowDesBean.getCity() );
                saveDestHistory(tempTrainDesBean);
                refreshSearchState();
            }
        } );
    }

    /**
     * 方法描述：获取车站缓存
     */
    private void loadHistoryDepart() {
        List<TrainDepartBean> traindepartlist = null;
        try {
            if ( historyDepartList == null )
                historyDepartList = new ArrayList<TrainDepartBean>();
            // The list is emptied before it is refilled, so a repeated call does not add
            // duplicates.
            historyDepartList.clear();
            traindepartlist = TrainHistoryStore.getHistory();
            if ( traindepartlist != null && traindepartlist.size() > 0 ) {
                TrainDepartBean station;
                // The store's order is kept, and only the first three distinct cities are taken.
                for ( int i = 0; i < traindepartlist.size(); i++ ) {
                    // Once three entries have been added, the remaining stored entries are skipped.
                    if ( historyDepartList.size() >= 3 )
                        break;
                    station = traindepartlist.get( i );
                    // A stored city is added only if no kept entry has the same city; for example,
                    // stored A, B, A, C, D gives A, B, C.
                    boolean ismatch = true;
                    Iterator<TrainDepartBean> iterator = historyDepartList.iterator();
                    while ( iterator.hasNext() ) {
                        TrainDepartBean azStation = iterator.next();
                        // The kept entry's city goes through nullToEmpty, but a candidate with a
                        // null city never matches, so it is kept.
                        if ( StringUtils.nullToEmpty( azStation.getCity() ).equals(
                                station.getCity() ) )
                            ismatch = false;
                    }

                    if ( ismatch ) {
                        historyDepartList.add( station );
                    }
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        // With no history the grid adapter is not set, and the grid keeps its previous adapter, if
        // any.
        if ( historyDepartList.size() == 0 ) {
            return;
        }
        // Rows use the "ItemText" key and keep list order, so a grid position indexes
        // historyDepartList.
        ArrayList<HashMap<String, Object>> meumArray = new ArrayList<>();

        for ( int i = 0; i < historyDepartList.size(); i++ ) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put( "ItemText",historyDepartList.get(i).getCity() );
            meumArray.add( hashMap );
        }
        GridTextAdapter gridTextAdapter = new GridTextAdapter( mActivity, meumArray, R.layout.tab_menu,
                new String[]{"ItemText"}, new int[]{R.id.tabitemtext} );
        gv_departhistory.setAdapter( gridTextAdapter );


    }

    /**
     * 方法描述：显示目的地历史记录
     */
    private void bindDestHistoryGrid() {
        // With no history this returns without setting an adapter on gv_destinhistory.
        if ( historyDepartList == null || historyDepartList.size() == 0 ) {
            return;
        }
        ArrayList<HashMap<String, Object>> meumArray = new ArrayList<>();

        for ( int i = 0; i < historyDepartList.size(); i++ ) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put( "ItemText", historyDepartList.get( i ).getCity() );
            meumArray.add( hashMap );
        }
        GridTextAdapter gridTextAdapter = new GridTextAdapter( mActivity, meumArray, R.layout.tab_menu,
                new String[]{"ItemText"}, new int[]{R.id.tabitemtext} );
        gv_destinhistory.setAdapter( gridTextAdapter );

    }

    /**
     * 方法描述：绑定首页热门城市数据
     */
    private void bindHotGrids() {
        bindDepartHotGrid();
        bindDestHotGrid();
    }

    /**
     * 方法描述：保存当前出发城市信息到缓存
     */
    private void saveDepartHistory(TrainDepartBean azStation) {
        // A null bean is ignored; otherwise the bean is handed to TrainHistoryStore.save.
        if ( azStation == null ) {
            return;
        }
        TrainHistoryStore.save(azStation);

    }

    /**
     * 方法描述：保存当前目的城市信息到缓存
     */
    private void saveDestHistory(TrainDepartBean azStation) {
        // Does the same as saveDepartHistory: a null bean is ignored and any other is passed to
        // TrainHistoryStore.save.
        if ( azStation == null ) {
            return;
        }
        TrainHistoryStore.save( azStation );

    }

    /**
     * 方法描述：获取出发地
     */
    private void queryDepartStations(String key) {
        // Suggestions for the departure key come back through the handler below, which fills
        // busDepartList and stationList.
        tripServer.searchDepartCity(key, new ResultHandler<List<TrainDepartBean>>() {
            @Override
            protected void handleSuccessMessage(List<TrainDepartBean> response) {
                // If the field was emptied before the reply arrived, the reply is dropped, so the
                // history and hot panel set by changeEmpty stays.
                if ( tv_exchange_depart == null || TextUtils.isEmpty( tv_exchange_depart.getText() ) )
                    return;
                // An empty reply shows the no-data panel and leaves the previous suggestions in
                // the lists.
                if ( response == null || response.size() == 0 ) {
                    showPanel( CODE_SHOW_LIST_NO );
                    return;
                }

                // busDepartList and stationList are rebuilt together so that each row index
                // matches a bean index.
                busDepartList.clear();
                busDepartList.addAll( response );
                stationList.clear();
                for ( Iterator<TrainDepartBean> iterator = busDepartList.iterator(); iterator.hasNext(); ) {
                    TrainDepartBean startStation = iterator.next();
                    stationList.add( startStation.getCity() );
                }

                searchStationListAdapter.notifyDataSetChanged();
            }

            @Override
            protected void handleFailMessage(String errMsg) {
                showPanel( CODE_SHOW_LIST_NO );
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        } );
    }

    /**
     * 方法描述：获取目的地
     */
    private void queryDestStations(String key) {
        // Suggestions for the destination key come back through the handler below, which fills
        // busDesList and desStationList.
        tripServer.searchDestCity(key, new ResultHandler<List<TrainDepartBean>>() {
            @Override
            protected void handleSuccessMessage(List<TrainDepartBean> response) {
                // A reply that arrives after the destination field was emptied is dropped.
                if ( tv_exchange_reach == null || TextUtils.isEmpty( tv_exchange_reach.getText() ) )
                    return;

                if ( response == null || response.size() == 0 ) {
                    showPanel( CODE_SHOW_LIST_NO );
                    return;
                }
                // busDesList and desStationList are rebuilt together so that each row index
                // matches a bean index.
                busDesList.clear();
                busDesList.addAll( response );
                desStationList.clear();
                for ( Iterator<TrainDepartBean> iterator = busDesList.iterator(); iterator.hasNext(); ) {
                    TrainDepartBean terminalStation = iterator.next();
                    desStationList.add( terminalStation.getCity() );
                }

                searchStationDesListAdapter.notifyDataSetChanged();
            }

            @Override
            protected void handleFailMessage(String errMsg) {
                showPanel( CODE_SHOW_LIST_NO );
            }
        } );
    }

    /**
     * A SimpleAdapter whose setViewText only calls the superclass, so it binds text exactly as
     * SimpleAdapter does.
     */
    public class GridTextAdapter extends SimpleAdapter {
        public GridTextAdapter(Context context, List<? extends Map<String, ?>> data, @LayoutRes int resource, String[] from, @IdRes int[] to) {
            super( context, data, resource, from, to );
        }

        @Override
        public void setViewText(TextView v, String text) {
            super.setViewText( v, text );
        }
    }

    /**
     * 方法描述：设置当前显示哪个panel
     */
    public void showPanel(int type) {
        // Each mode sets the visibility of the content containers; codes that match no case change
        // nothing.
        switch ( type ) {
            // Hides history, hot, suggestion and train views and shows only the no-data view.
            case CODE_SHOW_LIST_NO: {
                ll_history_hot.setVisibility( View.GONE );
                rv_departure.setVisibility( View.GONE );
                rv_destination.setVisibility( View.GONE );
                rl_orders.setVisibility( View.GONE );
                rl_list_nodata.setVisibility( View.VISIBLE );

                break;
            }
            case CODE_SHOW_SHIFTLIST: {
                ll_history_hot.setVisibility( View.GONE );
                rv_departure.setVisibility( View.GONE );
                rv_destination.setVisibility( View.GONE );
                rl_orders.setVisibility( View.VISIBLE );
                rl_list_nodata.setVisibility( View.GONE );
                break;
            }
            // The history title and departure history grid follow the history size, then only the
            // departure hot grid inside ll_history_hot is shown.
            case CODE_SHOW_DEPART_HISTORY_HOT: {
                if ( historyDepartList.size() > 0 ) {
                    tv_history.setVisibility( View.VISIBLE );
                    gv_departhistory.setVisibility( View.VISIBLE );
                    gv_destinhistory.setVisibility( View.GONE );

                } else {
                    tv_history.setVisibility( View.GONE );
                    gv_departhistory.setVisibility( View.GONE );
                    gv_destinhistory.setVisibility( View.GONE );

                }
                ll_history_hot.setVisibility( View.VISIBLE );
                gv_departhot.setVisibility( View.VISIBLE );
                gv_destinhot.setVisibility( View.GONE );
                rv_departure.setVisibility( View.GONE );
                rv_destination.setVisibility( View.GONE );
                rl_orders.setVisibility( View.GONE );
                rl_list_nodata.setVisibility( View.GONE );
                break;
            }
            // Mirrors the departure case, showing the destination history and hot grids.
            case CODE_SHOW_DES_HISTORY_HOT: {

                if ( historyDepartList.size() > 0 ) {
                    tv_history.setVisibility( View.VISIBLE );
                    gv_departhistory.setVisibility( View.GONE );
                    gv_destinhistory.setVisibility( View.VISIBLE );

                } else {
                    tv_history.setVisibility( View.GONE );
                    gv_departhistory.setVisibility( View.GONE );
                    gv_destinhistory.setVisibility( View.GONE );

                }
                ll_history_hot.setVisibility( View.VISIBLE );
                gv_departhot.setVisibility( View.GONE );
                gv_destinhot.setVisibility( View.VISIBLE );
                rv_departure.setVisibility( View.GONE );
                rv_destination.setVisibility( View.GONE );
                rl_orders.setVisibility( View.GONE );
                rl_list_nodata.setVisibility( View.GONE );

                break;
            }
            // The history and hot grids keep their visibility here because their parent
            // ll_history_hot is hidden.
            case CODE_SHOW_DEPARTURE: {
                ll_history_hot.setVisibility( View.GONE );
                rv_departure.setVisibility( View.VISIBLE );
                rv_destination.setVisibility( View.GONE );
                rl_orders.setVisibility( View.GONE );
                rl_list_nodata.setVisibility( View.GONE );
                break;
            }
            case CODE_SHOW_DESTINATION: {
                ll_history_hot.setVisibility( View.GONE );
                rv_departure.setVisibility( View.GONE );
                rv_destination.setVisibility( View.VISIBLE );
                rl_orders.setVisibility( View.GONE );
                rl_list_nodata.setVisibility( View.GONE );
                break;
            }
            default:
                break;
        }
    }

    /**
     * 方法描述：更新关键字搜索状态
     */
    private void refreshSearchState() {
        // Both texts are trimmed, so text made only of spaces counts as empty.
        String des = tv_exchange_reach.getText().toString().trim();
        String start = tv_exchange_depart.getText().toString().trim();
        // The departure is missing only when the bean is null, or when both its city and the typed
        // text are empty, so typed text alone lets the flow move on.
        if ( nowDepartBean == null || (StringUtils.isEmpty( nowDepartBean.getCity()) && StringUtils.isEmpty( start )) ) {
            showDepartKeyboard();
            showPanel( CODE_SHOW_DEPART_HISTORY_HOT );

            return;
        } else if ( (nowDesBean == null || StringUtils.isEmpty( nowDesBean.getCity()) && StringUtils.isEmpty( des )) ) {
            showReachKeyboard();
            showPanel( CODE_SHOW_DES_HISTORY_HOT );
            return;
        } else {
            // With both cities present but no date, the calendar opens; its result sets the date
            // and calls this method again.
            if(StringUtils.isEmpty( departDate ) ){
                openDateCalendar();
                return;

            }
        }
        // Both fields lose focus before the search, so a later tap gains focus again and the focus
        // listeners bring back the history and hot panel.
        tv_exchange_reach.clearFocus();
        tv_exchange_depart.clearFocus();
        searchTrains();
    }

    /**
     * 处理日历选择的日期
     */
    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        super.onActivityResultNestedCompat( requestCode, resultCode, data );
        // A cancelled or failed calendar result changes nothing.
        if ( Activity.RESULT_OK != resultCode ) {
            return;
        }

        switch ( requestCode ) {
            case CODE_TIME: {
                if ( null == data ) {
                    return;
                }
                // The date is read under the same "choicedate" key sent by openDateCalendar; a
                // null value is ignored.
                String date = data.getStringExtra( "choicedate" );
                if ( date != null ) {
                    departDate = date;
                    tv_exchange_date.setText( departDate );
                    // The date string is parsed by DateUtils.parseDate before conversion to lunar
                    // text.
                    tv_lunar_date.setText( DateUtils.toLunarText( DateUtils.parseDate( departDate ) ) );
                    // Running the state check again moves on; with both cities already set, the
                    // train search starts at once.
                    refreshSearchState();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /***
     * 提交行程
     */
    @SuppressLint("HandlerLeak")
    private void submitTrip() {
        // tripShiftListAdapter is created only in showTrainList; before a train list has been
        // shown there is nothing to submit.
        if ( tripShiftListAdapter == null ) {
            return;
        }
        // The departure time comes from the row selected in the train list adapter.
        String departureTime = tripShiftListAdapter.SelectedTime();
        // Only these positional arguments carry data: departure city second, destination city
        // sixth, "train" ninth, departDate eleventh and departure time twelfth; every other one is
        // an empty string.
        tripServer.addTrip( "", nowDepartBean.getCity(), "",
                "", "", nowDesBean.getCity(), "", "",
                "train", "", departDate, departureTime, new ResultHandler<String>() {
                    @Override
                    protected void handleSuccessMessage(String message) {
                        MyApplication.reportEvent( "添加成功，查看行程" );
                        // On success the host activity is finished.
                        mActivity.finish();
                    }

                    @Override
                    protected void handleFailMessage(String message) {
                        // On failure the message is passed to reportEvent and the screen stays
                        // open.
                        MyApplication.reportEvent( message );
                    }
                } );
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.addtrip_train;
    }

    @Override
    public void onClick(View view) {
        // Clicks are dispatched by view id, and ids with no case are ignored.
        switch ( view.getId() ) {
            case R.id.ll_calendar: {
                openDateCalendar();
                break;
            }
            case R.id.img_exchangestation: {
                // Swapping needs a city in both beans; typed text without a pick is refused.
                if ( StringUtils.isEmpty( nowDepartBean.getCity() ) ) {
                    MyApplication.reportEvent( "请选择出发地" );
                    return;
                }

                if ( StringUtils.isEmpty( nowDesBean.getCity() ) ) {
                    MyApplication.reportEvent( "请选择到达地" );
                    return;
                }

                // The icon is animated from 0 to 180 degrees over 300 ms, starting from 0 on every
                // swap.
                final ObjectAnimator animator = ObjectAnimator.ofFloat( img_exchangestation, "rotation", 0f, 180f );
                animator.setDuration( 300 ).start();

                // A new bean takes the departure city and becomes the destination bean.
                // nullToEmpty keeps both cities non-null afterwards.
                TrainDepartBean tempCountry = new TrainDepartBean();//临时保存出发城市

                // 出发城市相关属性
                tempCountry.setCity( StringUtils.nullToEmpty( nowDepartBean.getCity() ) );

                //替换属性
                nowDepartBean = new TrainDepartBean();
                // The old destination city, or "" if it is null, becomes the new departure.
                nowDepartBean.setCity( StringUtils.nullToEmpty( nowDesBean.getCity() ) );

                nowDesBean = tempCountry;

                tv_exchange_depart.setTextAndSelectionEnd( nowDepartBean.getCity() );
                tv_exchange_reach.setTextAndSelectionEnd( nowDesBean.getCity() );

                // The cursor is moved to the end of each focusable field after its text is
                // replaced.
                if ( tv_exchange_reach.isFocusable() )
                    tv_exchange_reach.setSelection( tv_exchange_reach.getText().length() );

                if ( tv_exchange_depart.isFocusable() )
                    tv_exchange_depart.setSelection( tv_exchange_depart.getText().length() );

                // With both cities now set, refreshSearchState either opens the calendar or runs a
                // new search.
                refreshSearchState();

                break;
            }


            case R.id.ll_addtrip: {//提交行程按钮，新建行程
                submitTrip();
                break;
            }

        }
    }


}
