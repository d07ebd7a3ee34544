/*
 * Shows a searchable list of flights for one route and date, with time and price sorting and a
 * separate filter screen. Setup creates the adapter and widgets, initData reads route and date
 * from the arguments and host intent, and refreshData runs queryFlights, whose callbacks parse the
 * response into planeFlightListBean and hand it to showFlights. Sort toggles and filter results
 * reorder or narrow mPlaneDateList and push the outcome to the adapter. The filterData map carries
 * the sort flags and filter selections; it can be handed in through restoreFilterFromMap and is
 * reported back through DataChangeListener. mPlaneDateList and the views must exist before any
 * response arrives.
 */
package cn.ralledor.phone.plane.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.helper.NetResult;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.common.ui.BaseScheduleFragment;
import cn.ralledor.phone.common.view.TopNoticeView;
import cn.ralledor.phone.plane.adapter.AirlineTicketAdapter;
import cn.ralledor.phone.plane.bean.PlaneAirportBean;
import cn.ralledor.phone.plane.bean.PlaneFlightListRespond;
import cn.ralledor.phone.plane.bean.SearchFilter;
import cn.ralledor.phone.plane.bean.SearchFilterData;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.PlaneApiClient;

import net.melsatia.DataCallback;

import plane.flight.FlightFilterSorter;
import flight.PlaneFlightNavigator;

/**
 * 机票航班列表
 */
public class PlaneListFragment extends BaseScheduleFragment {
    /**
     * Request code for the filter screen; onActivityResultNestedCompat only acts on results
     * carrying it.
     */
    public final static int KEY_SCREEN = 1001;
    public final static String BUNDLE_KEY_DEPARTCITY = "bundle_key_departCity";
    public final static String BUNDLE_KEY_REACHCITY = "bundle_key_reachCity";
    public final static String BUNDLE_KEY_DEPARTDATE = "bundle_key_dapartDate";

    private View v_rv_header;
    private View v_rv_footer;
    private RelativeLayout vPlaneDepartTime;
    private RelativeLayout vFlightPrices;
    private RelativeLayout vFlightSifting;
    private RadioButton rbDepartTime;
    private RadioButton rbFlightPrices;
    private RadioButton rbFlightSifting;
    private RecyclerView rvFlightList;
    private View viewEmpty;
    private SmartRefreshLayout allRefresh;
    @TaInject
    private Button btn_sendagain;
    private LinearLayout ll_netfail;
    private View v_data_bottom;
    private View bottomAll;
    private TopNoticeView vSwitchBanner;

    private final PlaneApiClient planeServer = new PlaneApiClient();
    private String departcity;      //出发城市
    private String reachcity;       //到达城市
    //其他参数
    private String departcode;      //出发城市code
    private String departtype;      //出发城市类型
    private String reachcode;       //到达城市code
    private String reachtype;       //到达城市类型
    private String departdate;      //出发日期
    /**
     * Chooses the query in queryFlights: true uses the codes, types, seat type and child flag from
     * the host intent, false uses only the city names.
     */
    private boolean isFirst;        //为true时按城市code查询航班


    private String ECONOICS_SEAT = "1";
    private String isselectspace = "1";
    private String seattype = "1";//舱位类型，默认"1"
    /**
     * Overwritten in initData only when the host intent carries a pickchild extra; passed to the
     * flight detail page and, as "1", sets the adapter's child flag.
     */
    private String pickchild = "0";  //是否有儿童 0否，1是

    /**
     * True means ascending departure time, as in the first tap after a reset, which flips it from
     * false to true and shows "早到晚".
     */
    private boolean isFilterDepartTime;//时间筛选项排序
    private boolean isFilterPrice;//价格筛选项排序
    /**
     * Only one of the two highlight flags is true after a toggle, since each toggle clears the
     * other's flags.
     */
    private boolean isHighLightDepartTime;// 是否点亮时间
    private boolean isHighLightPrice;
    private boolean isAdvanced = false;

    /**
     * Shared state keyed by "planeType", "deptTime", "deptStation", "reachStation" and "acs"
     * (String arrays) plus the four "plane…" boolean sort flags; restoreFilterFromMap may replace
     * it with the caller's own map.
     */
    private Map<String, Object> filterData = new HashMap<>();
    private ProgressDialog progressDialog;
    /**
     * Created in initViewAndClickAndAdapter and passed to the adapter; showFlights and clearList
     * clear and refill it in place.
     */
    private List<PlaneFlightListRespond.FlightBean> mPlaneDateList;
    /**
     * Last successfully parsed response; sorting and the filter page read from it and do nothing
     * useful while it is null.
     */
    private PlaneFlightListRespond planeFlightListBean;
    private AirlineTicketAdapter mAdapter;

    /**
     * Packs the route and date into the fragment arguments so initData can read them back; the
     * isFirst flag uses a literal key rather than a constant.
     */
    public static PlaneListFragment newInstance(String departCity, String reachCity, String dapartDate, boolean isFirst) {
        PlaneListFragment planeListFragment = new PlaneListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_DEPARTCITY, departCity);
        bundle.putString(BUNDLE_KEY_REACHCITY, reachCity);
        bundle.putString(BUNDLE_KEY_DEPARTDATE, dapartDate);
        bundle.putBoolean("bundle_key_isFirst", isFirst);
        planeListFragment.setArguments(bundle);
        return planeListFragment;
    }

    /**
     * 滚动列表到顶部
     */
    private void scrollToTopDeferred() {
        if (null != rvFlightList) {
            rvFlightList.post(() -> scrollListToTop());
        }
    }

    /**
     * 查询航班
     */
    private void queryFlights() {
        // Reuses the dialog made during setup and only builds one if none exists.
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(mActivity);
        }
        progressDialog.show();
        // Both branches handle replies the same way: dismiss the dialog, parse, show or clear the
        // list.
        if (isFirst) {
            planeServer.getFlightList(departcode, departtype,
                    reachcode, reachtype, departdate, seattype, pickchild, new DataCallback() {
                        @Override
                        public void dataError(@NonNull NetResult e) {
                            progressDialog.dismiss();
                            clearList();
                            ll_netfail.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void dataSuccess(@NonNull NetResult result) {
                            progressDialog.dismiss();
                            try {
                                PlaneFlightListRespond planeFlightListRespond = JsonUtils.fromJson(result.getData(), PlaneFlightListRespond.class);
                                ll_netfail.setVisibility(View.GONE);
                                // A parse that yields null counts as no flights: the list is
                                // emptied but the network failure view stays hidden.
                                if (planeFlightListRespond == null) {
                                    clearList();
                                } else {
                                    planeFlightListBean = planeFlightListRespond;
                                    showFlights(planeFlightListBean);
                                }
                            } catch (Exception e) {
                                clearList();
                                ll_netfail.setVisibility(View.VISIBLE);
                            }
                        }
                    });

        } else {
            // The seat type and child flag are fixed to "1" and "0" here instead of the values
            // read in initData.
            planeServer.getFlightListV2(departcity, reachcity, departdate, "1", "0", new DataCallback() {
                @Override
                public void dataError(NetResult e) {
                    progressDialog.dismiss();
                    clearList();
                    ll_netfail.setVisibility(View.VISIBLE);
                }

                @Override
                public void dataSuccess(@NonNull NetResult result) {
                    progressDialog.dismiss();
                    try {
                        PlaneFlightListRespond planeFlightListRespond = JsonUtils.fromJson(result.getData(), PlaneFlightListRespond.class);
                        ll_netfail.setVisibility(View.GONE);
                        if (planeFlightListRespond == null) {
                            clearList();
                        } else {
                            planeFlightListBean = planeFlightListRespond;
                            showFlights(planeFlightListBean);
                        }
                    } catch (Exception e) {
                        clearList();
                        ll_netfail.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Turns the filter options in a response into SearchFilter pairs for the filter page: cabins,
     * departure time slots, departure and arrival airports, and airlines. A null or empty source
     * list yields an empty list, never null; if airports is null, both airport lists are empty and
     * the city names are left unset.
     */
    private SearchFilterData buildSearchFilterData(PlaneFlightListRespond planeFlightListRespond) {
        SearchFilterData searchFilterData = new SearchFilterData();

        List<SearchFilter> searchFilterList = new ArrayList<>();
        if (planeFlightListRespond.cabins != null && planeFlightListRespond.cabins.size() > 0) {
            for (PlaneFlightListRespond.CabinsFiltrateBean cabinsFiltrateBean : planeFlightListRespond.cabins) {
                searchFilterList.add(new SearchFilter(cabinsFiltrateBean.cabintype, cabinsFiltrateBean.economy));
            }
        }
        searchFilterData.typeList = searchFilterList;


        List<SearchFilter> timeList = new ArrayList<>();
        if (planeFlightListRespond.times != null && planeFlightListRespond.times.size() > 0) {
            for (PlaneFlightListRespond.DepartureTimeBean departureTimeBean : planeFlightListRespond.times) {
                timeList.add(new SearchFilter(departureTimeBean.key, departureTimeBean.value));
            }
        }
        searchFilterData.timeList = timeList;

        List<SearchFilter> departList = new ArrayList<>();
        List<SearchFilter> reachList = new ArrayList<>();

        if (planeFlightListRespond.airports != null) {
            searchFilterData.departCity = planeFlightListRespond.airports.departcity;
            if (planeFlightListRespond.airports.departs != null) {
                for (PlaneAirportBean planeDepartBean : planeFlightListRespond.airports.departs) {
                    departList.add(new SearchFilter(planeDepartBean.airportcode, planeDepartBean.airportname));
                }
            }
            searchFilterData.reachCity = planeFlightListRespond.airports.arrivecity;
            if (planeFlightListRespond.airports.arrives != null) {
                for (PlaneAirportBean planeReachBean : planeFlightListRespond.airports.arrives) {
                    reachList.add(new SearchFilter(planeReachBean.airportcode, planeReachBean.airportname));
                }
            }

        }


        searchFilterData.departList = departList;
        searchFilterData.reachList = reachList;


        List<SearchFilter> acsList = new ArrayList<>();
        if (planeFlightListRespond.acs != null && planeFlightListRespond.acs.size() > 0) {
            for (PlaneFlightListRespond.AirlineFiltrateBean airlineFiltrateBean : planeFlightListRespond.acs) {
                acsList.add(new SearchFilter(airlineFiltrateBean.accode, airlineFiltrateBean.acname));
            }
        }
        searchFilterData.acList = acsList;
        return searchFilterData;
    }


    /**
     * Syncs the sort buttons with the flags restored from filterData, then enables advanced
     * filtering. If no planeType choice exists yet it seeds {"1"}, so a first filter pass starts
     * with that single cabin type. Label text is only set for a highlighted button, leaving the
     * layout's default text otherwise.
     */
    private void restoreFilterState() {
        try {
            if (isHighLightDepartTime) {
                if (isFilterDepartTime) {
                    rbDepartTime.setText("早到晚");
                } else {
                    rbDepartTime.setText("晚到早");
                }
            }
            rbDepartTime.setChecked(isHighLightDepartTime);
            if (isHighLightPrice) {
                if (isFilterPrice) {
                    rbFlightPrices.setText("低到高");
                } else {
                    rbFlightPrices.setText("高到低");
                }
            }
            rbFlightPrices.setChecked(isHighLightPrice);

            if (!filterData.containsKey("planeType")) {
                filterData.put("planeType", new String[]{"1"});
            }
            // Set unconditionally, so every list display after setup goes through applyFilter
            // until the filter page returns isAdvanced false.
            isAdvanced = true;
            rbFlightSifting.setChecked(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新列表空状态及底部视图
     */
    private void updateEmptyState() {
        // The empty view sits in the header and the bottom marker in the footer, so exactly one of
        // them shows once the adapter exists.
        if (null != mAdapter) {
            viewEmpty.setVisibility(mAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
            v_data_bottom.setVisibility(mAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 时间排序切换
     */
    private void toggleDepartTimeSort() {
        // Selecting time sorting always clears the price sort, so the two never apply together.
        isHighLightDepartTime = true;
        isFilterPrice = false;
        isHighLightPrice = false;

        rbFlightPrices.setChecked(false);
        rbFlightPrices.setText("价格");
        rbDepartTime.setChecked(true);

        // The direction flips on every tap: false to true gives ascending ("早到晚"), the next tap
        // descending ("晚到早").
        isFilterDepartTime = !isFilterDepartTime;
        // The four flags are written into filterData only when a listener is set, so without one
        // the map keeps older flag values.
        if (dataChangeListener != null) {
            filterData.put("planeFilterDepartTime", isFilterDepartTime);
            filterData.put("planeHighLightDepartTime", isHighLightDepartTime);
            filterData.put("planeFilterPrice", isFilterPrice);
            filterData.put("planeHighLightPrice", isHighLightPrice);
            dataChangeListener.onFilterChanged(filterData);
        }
        if (isFilterDepartTime) {
            rbDepartTime.setText("早到晚");
        } else {
            rbDepartTime.setText("晚到早");
        }
        // Before the first response there is nothing to sort, but the labels and flags still
        // change and are applied by showFlights later.
        if (planeFlightListBean != null) {
            sortByDepartTime(planeFlightListBean.flights);
        }

        scrollToTopDeferred();
    }

    /**
     * 价格排序切换
     */
    private void togglePriceSort() {
        // Mirrors toggleDepartTimeSort for price: it clears the time flags, flips isFilterPrice
        // and re-sorts.
        isHighLightPrice = true;
        isHighLightDepartTime = false;
        isFilterDepartTime = false;
        rbDepartTime.setChecked(false);
        rbDepartTime.setText("时间");
        rbFlightPrices.setChecked(true);
        isFilterPrice = !isFilterPrice;


        if (null != dataChangeListener) {
            filterData.put("planeFilterDepartTime", isFilterDepartTime);
            filterData.put("planeHighLightDepartTime", isHighLightDepartTime);
            filterData.put("planeFilterPrice", isFilterPrice);
            filterData.put("planeHighLightPrice", isHighLightPrice);
            dataChangeListener.onFilterChanged(filterData);
        }

        if (isFilterPrice) {
            rbFlightPrices.setText("低到高");
        } else {
            rbFlightPrices.setText("高到低");
        }
        if (planeFlightListBean != null) {
            sortByPrice(planeFlightListBean.flights);
        }
        scrollToTopDeferred();
    }

    /**
     * 打开筛选页面
     */
    private void openFilterPage() {
        // Does nothing until a response has arrived, since the filter options come from it.
        // Current selections go along as string arrays so the filter page can preselect them; a
        // key never set is passed as null.
        if (null != planeFlightListBean) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(mActivity, PlaneFilterActivity.class);
            bundle.putParcelable("searchFilterData", buildSearchFilterData(planeFlightListBean));
            bundle.putStringArray("planeType", (String[]) filterData.get("planeType"));
            bundle.putStringArray("deptTime", (String[]) filterData.get("deptTime"));
            bundle.putStringArray("deptStation", (String[]) filterData.get("deptStation"));
            bundle.putStringArray("reachStation", (String[]) filterData.get("reachStation"));
            bundle.putStringArray("acs", (String[]) filterData.get("acs"));
            intent.putExtras(bundle);
            startActivityForResult(intent, KEY_SCREEN);
        }
    }

    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent intent) {
        super.onActivityResultNestedCompat(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == KEY_SCREEN) {

                // The filter page returns each choice as one comma-joined string; "a,b" becomes
                // {"a","b"}, and an empty value becomes an empty array.
                isAdvanced = intent.getBooleanExtra("isAdvanced", false);
                String planetype = intent.getStringExtra("planetype");
                String time = intent.getStringExtra("time");
                String depart = intent.getStringExtra("depart");
                String reach = intent.getStringExtra("reach");
                String acs = intent.getStringExtra("acs");

                filterData.put("planeType", StringUtils.isNotEmpty(planetype) ? planetype.split(",") : new String[]{});
                filterData.put("deptTime", StringUtils.isNotEmpty(time) ? time.split(",") : new String[]{});
                filterData.put("deptStation", StringUtils.isNotEmpty(depart) ? depart.split(",") : new String[]{});
                filterData.put("reachStation", StringUtils.isNotEmpty(reach) ? reach.split(",") : new String[]{});
                filterData.put("acs", StringUtils.isNotEmpty(acs) ? acs.split(",") : new String[]{});
                if (dataChangeListener != null) {
                    dataChangeListener.onFilterChanged(filterData);
                }

                // The active sort is reapplied first; with isAdvanced set, each sort already runs
                // applyFilter itself.
                if (isHighLightDepartTime) {
                    sortByDepartTime(planeFlightListBean.flights);
                }
                if (isHighLightPrice) {
                    sortByPrice(planeFlightListBean.flights);
                }
                // When neither sort is active the filter is applied here directly, or with
                // filtering off the full unsorted response is shown again.
                if (isAdvanced) {
                    applyFilter(mPlaneDateList, filterData);
                } else if (!isHighLightDepartTime && !isHighLightPrice) {
                    // mPlaneDateList is the adapter's own list and holds the last filter result.
                    mAdapter.setList(planeFlightListBean.flights);
                    updateEmptyState();
                }

                // The filter button's checked state reports whether advanced filtering is now on.
                rbFlightSifting.setChecked(isAdvanced);
            }
        }
    }


    /**
     * Runs the stored selections through FlightFilterSorter.filterFlights and shows only the
     * result; a null list or map leaves the display unchanged.
     */
    private void applyFilter(List<PlaneFlightListRespond.FlightBean> bs, Map<String, Object> filterData) {
        if (bs != null && filterData != null) {
            List<PlaneFlightListRespond.FlightBean> result = FlightFilterSorter.filterFlights(bs,
                    (String[]) filterData.get("planeType"),
                    (String[]) filterData.get("deptTime"),
                    (String[]) filterData.get("deptStation"),
                    (String[]) filterData.get("reachStation"),
                    (String[]) filterData.get("acs"));

            if (null != mAdapter) {
                mAdapter.setList(result);
            }
            scrollToTopDeferred();
            updateEmptyState();
        }
    }

    /**
     * 依据出发时间排序
     */
    private void sortByDepartTime(List<PlaneFlightListRespond.FlightBean> flightList) {

        // Sorts a copy, so the response's own flight list keeps its order; sortByPrice differs and
        // sorts its argument in place.
        List<PlaneFlightListRespond.FlightBean> bsdata = new ArrayList<>();
        bsdata.addAll(flightList);
        if (isFilterDepartTime) {
            Collections.sort(bsdata, FlightFilterSorter.departTimeAsc);
        } else {
            Collections.sort(bsdata, FlightFilterSorter.departTimeDesc);
        }

        // Checked after sorting, so before any response the method returns without touching the
        // list or adapter.
        if (planeFlightListBean == null) {
            return;
        }


        // The sorted order is copied into mPlaneDateList so later filter passes start from it.
        if (mPlaneDateList != null) {
            mPlaneDateList.clear();
            mPlaneDateList.addAll(bsdata);
        }
        if (isAdvanced) {
            applyFilter(mPlaneDateList, filterData);
        } else {
            mAdapter.setList(bsdata);
        }

    }

    /**
     * 依据价格排序
     */
    private void sortByPrice(List<PlaneFlightListRespond.FlightBean> flightList) {
        // Collections.sort reorders the passed list itself, here the response's flights, so later
        // readers of planeFlightListBean see price order.
        if (isFilterPrice) {
            Collections.sort(flightList, FlightFilterSorter.priceAsc);
        } else {
            Collections.sort(flightList, FlightFilterSorter.priceDesc);
        }

        if (mPlaneDateList != null) {
            mPlaneDateList.clear();
            mPlaneDateList.addAll(flightList);
        }
        if (isAdvanced) {
            applyFilter(mPlaneDateList, filterData);
        } else {
            mAdapter.setList(flightList);
        }
    }

    /**
     * 显示航班列表
     */
    private void showFlights(PlaneFlightListRespond flightListRespond) {
        // Rebuilds mPlaneDateList from the response, then picks one display path: time sort, else
        // price sort, else filter, else the plain list. The sort paths run the filter themselves
        // when isAdvanced is set.
        mPlaneDateList.clear();

        if (flightListRespond.flights != null && flightListRespond.flights.size() > 0) {
            mPlaneDateList.addAll(flightListRespond.flights);
            // The bottom bar is only shown when there are flights; the scroll listener only
            // animates it while it is visible.
            bottomAll.setVisibility(View.VISIBLE);
        } else {
            bottomAll.setVisibility(View.GONE);
        }
        if (isHighLightDepartTime) {
            sortByDepartTime(flightListRespond.flights);
        } else if (isHighLightPrice) {
            sortByPrice(flightListRespond.flights);
        } else if (isAdvanced) {
            applyFilter(mPlaneDateList, filterData);
        } else {
            mAdapter.setList(mPlaneDateList);
        }
        // Hidden first, then updateEmptyState shows it again if the displayed result is empty,
        // e.g. when every flight is filtered out.
        viewEmpty.setVisibility(View.GONE);
        updateEmptyState();

    }

    /**
     * 清空航班列表
     */
    private void clearList() {
        // Used for null responses, parse failures and network errors.
        viewEmpty.setVisibility(View.VISIBLE);
        mPlaneDateList.clear();
        if (null != mAdapter) {
            mAdapter.setList(null);
        }
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        bottomAll.setVisibility(View.INVISIBLE);
    }

    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;

    }

    /**
     * The same as setDataChangeListener; the schedule screens call it under this name.
     */
    public void setPlaneDataChangeListener(DataChangeListener dataChangeListener) {
        setDataChangeListener(dataChangeListener);
    }

    /**
     * The same as restoreFilterFromMap; the coach schedule screen calls it under this name.
     */
    public void setPlaneFilterData(Map<String, Object> filterInfo) {
        restoreFilterFromMap(filterInfo);
    }

    public void restoreFilterFromMap(Map<String, Object> filterInfo) {
        try {
            // Keeps the caller's map itself rather than a copy, so later puts in the toggles and
            // filter result write into it. Keys that are absent leave the matching flag as it was;
            // a null map raises NullPointerException, which is caught and printed.
            filterData = filterInfo;
            if (this.filterData.containsKey("planeFilterDepartTime")) {
                isFilterDepartTime = (boolean) filterData.get("planeFilterDepartTime");
            }
            if (this.filterData.containsKey("planeHighLightDepartTime")) {
                isHighLightDepartTime = (boolean) filterData.get("planeHighLightDepartTime");
            }
            if (this.filterData.containsKey("planeFilterPrice")) {
                isFilterPrice = (boolean) filterData.get("planeFilterPrice");
            }
            if (this.filterData.containsKey("planeHighLightPrice")) {
                isHighLightPrice = (boolean) filterData.get("planeHighLightPrice");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private DataChangeListener dataChangeListener;

    /**
     * Receives filterData after each sort toggle, when a listener is set, and after each filter
     * page result.
     */
    public interface DataChangeListener {
        void onFilterChanged(Map<String, Object> filterInfo);
    }

    //--------------------UI--------------------

    /**
     * 初始化头布局
     */
    private void initHeaderAndFooter() {
        // Inflated against the list's parent for correct layout params but not attached, because
        // the adapter adds them as header and footer.
        v_rv_header = getLayoutInflater().inflate(R.layout.plane_list_header, (ViewGroup) rvFlightList.getParent(), false);
        viewEmpty = v_rv_header.findViewById(R.id.view_empty_id);
        v_rv_footer = getLayoutInflater().inflate(R.layout.plane_list_footer, (ViewGroup) rvFlightList.getParent(), false);
        v_data_bottom = v_rv_footer.findViewById(R.id.v_data_bottom);
    }

    /**
     * Order matters here: the sort buttons are synced first, the header and footer are inflated
     * before the adapter takes them, and mPlaneDateList is created here, so showFlights and
     * clearList need this setup to have run.
     */
    private void initViewAndClickAndAdapter() {
        restoreFilterState();
        progressDialog = new ProgressDialog(mActivity);

        vPlaneDepartTime.setOnClickListener(this);
        vFlightPrices.setOnClickListener(this);
        vFlightSifting.setOnClickListener(this);

        rvFlightList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Keeps the hide animation from restarting when the state moves from dragging to
            // settling; only the first non-idle state of a scroll hides the bar.
            boolean isBottomHidden = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (bottomAll != null) {
                    if (bottomAll.getVisibility() == View.VISIBLE) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            isBottomHidden = false;
                            // When scrolling stops, the bar slides back up from 300 px below over
                            // 300 ms.
                            ObjectAnimator animator = ObjectAnimator.ofFloat(bottomAll, "translationY", 300f, 0f);
                            animator.setDuration(300).start();
                        }
                        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                            if (!isBottomHidden) {
                                isBottomHidden = true;
                                // Scrolling slides the bar 300 px down over 200 ms, out of the way
                                // of the list.
                                ObjectAnimator animator = ObjectAnimator.ofFloat(bottomAll, "translationY", 0f, 300f);
                                animator.setDuration(200).start();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }
        });
        initHeaderAndFooter();
        mPlaneDateList = new ArrayList<>();

        mAdapter = new AirlineTicketAdapter(mPlaneDateList);
        mAdapter.addHeaderView(v_rv_header);
        mAdapter.addFooterView(v_rv_footer);
        rvFlightList.setAdapter(mAdapter);
        allRefresh.setEnableRefresh(true);
        // The pull indicator is closed after 500 ms whether or not the new query has finished.
        allRefresh.setOnRefreshListener(layout -> {
            refreshData();
            allRefresh.finishRefresh(500);
        });
        //列表项点击，进入航班详情
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes mPlaneDateList, the list after the last sort or copy, not a
            // filter result.
            PlaneFlightListRespond.FlightBean rep = mPlaneDateList.get(position);
            String[] planeType = (String[]) filterData.get("planeType");
            // A single chosen cabin type becomes the selected space sent to the detail page; with
            // none or several, the previous value, initially "1", is kept.
            if (planeType != null && planeType.length == 1) {
                isselectspace = planeType[0];
            }
            PlaneFlightNavigator planeFlightNavigator = new PlaneFlightNavigator(mActivity);
            planeFlightNavigator.fromPage("planeList")
                    .openDetail(rep.suppliercode, rep.flightid, rep.cabintype, pickchild, departcity,
                            reachcity, departdate, isselectspace);
        });
    }

    private void scrollListToTop() {
        rvFlightList.scrollToPosition(0);
    }

    //--------------------BaseScheduleFragment--------------------

    /**
     * 刷新数据
     */
    @Override
    public void refreshData() {
        super.refreshData();
        // A non-empty searchDate from the base class takes priority over the date held here.
        if (StringUtils.isNotEmpty(searchDate)) {
            departdate = searchDate;
        }
        queryFlights();
    }

    @Override
    protected void setUpData() {
        super.setUpData();
        initData();
    }

    private void initData() {
        // Route and date come from the fragment arguments, while the city codes, types and
        // optional seat and child settings come from the host activity's intent.
        Bundle bundle = getArguments();
        if (bundle != null) {
            departcity = bundle.getString(BUNDLE_KEY_DEPARTCITY);
            reachcity = bundle.getString(BUNDLE_KEY_REACHCITY);
            departdate = bundle.getString(BUNDLE_KEY_DEPARTDATE);
            isFirst = bundle.getBoolean("bundle_key_isFirst");
            //其他参数
            departcode = mActivity.getIntent().getStringExtra("departcode");      //出发城市code
            departtype = mActivity.getIntent().getStringExtra("departtype");      //出发城市类型
            reachcode = mActivity.getIntent().getStringExtra("reachcode");       //到达城市code
            reachtype = mActivity.getIntent().getStringExtra("reachtype");       //到达城市类型
            // Only present extras overwrite the defaults "1" and "0".
            if (mActivity.getIntent().hasExtra("seattype")) {
                seattype = mActivity.getIntent().getStringExtra("seattype");
            }
            if (mActivity.getIntent().hasExtra("pickchild")) {
                pickchild = mActivity.getIntent().getStringExtra("pickchild");
            }
            // Only takes effect if the adapter already exists, that is, if setUpView ran before
            // this.
            if (mAdapter != null) {
                mAdapter.setIsChild(StringUtils.isEqual(pickchild, "1"));
            }
        }
        // The banner is loaded for business type 7 and the departure city.
        vSwitchBanner.setBusinessType(7).setCity(departcity).searchData();
    }

    @Override
    protected void setUpView() {
        initViewAndClickAndAdapter();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vPlaneDepartTime:
                toggleDepartTimeSort();
                break;
            case R.id.vFlightPrices:
                togglePriceSort();
                break;
            case R.id.vFlightSifting:
                openFilterPage();
                break;
            case R.id.btn_sendagain:
                refreshData();
                break;
            // Date items carry their date string as the view tag; the new date is passed on
            // through forwardDateUpdated before the flights are queried again.
            case R.id.fl_super_item:
                departdate = (String) v.getTag();
                forwardDateUpdated(departdate);
                refreshData();
                break;
        }
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.plane_list_activity;
    }

}
