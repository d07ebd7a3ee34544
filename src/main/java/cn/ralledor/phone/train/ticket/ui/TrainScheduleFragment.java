/*
 * Searches trains for one route and date, then filters and sorts the result on the device and
 * shows it in a RecyclerView, with recommendation panels that depend on whether trains were found.
 * setUpData reads the arguments, builds the adapter and the change-ticket data from the activity
 * intent, then runs the first query; every later refreshData runs the query again. A successful
 * response replaces traindataAll, and applyFilters rebuilds traindataUI from it by train type,
 * departure station, arrival station and seat class before sortTrains orders it. The sort, type
 * and station dialogs only change sortPosition, typePosition and the three choice lists, and then
 * call applyFilters again. The adapter holds the traindataUI list object itself, so that list is
 * cleared and refilled in place and never replaced.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.bean.BusinessRecommend;
import cn.ralledor.phone.app.bean.RecommendResults;
import app.text.AlphaTouchListener;
import cn.ralledor.phone.app.view.CommonSchedulerRecommand;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.server.RecommendServer;
import cn.ralledor.phone.common.ui.BaseScheduleFragment;
import cn.ralledor.phone.train.order.bean.ChangeTicketBean;
import cn.ralledor.phone.train.ticket.server.TrainTicketServer;
import cn.ralledor.phone.train.ticket.adapter.TrainStationChoiceAdapter;
import cn.ralledor.phone.train.ticket.comparator.TrainDataComparators;
import cn.ralledor.phone.train.ticket.bean.SeatClazzPriceStock;
import cn.ralledor.phone.train.ticket.bean.TrainData;
import cn.ralledor.phone.train.ticket.bean.TrainDatas;
import cn.ralledor.phone.train.ticket.bean.TrainSort;
import cn.ralledor.phone.train.ticket.bean.TrainType;

import com.ta.annotation.TAInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 火车票查询列表
 */
public class TrainScheduleFragment extends BaseScheduleFragment {

    /**
     * Argument keys: newInstance writes them and loadArguments reads them back under exactly these
     * string values.
     */
    public static final String BUNDLE_KEY_DEPARTCITY = "bundle_key_departCity";
    public static final String BUNDLE_KEY_REACHCITY = "bundle_key_reachCity";
    public static final String BUNDLE_KEY_DEPARTDATE = "bundle_key_dapartDate";
    /**
     * departdate starts as the argument date, can be replaced by the change-ticket date in
     * applyChangeTicket, and is replaced by searchDate in refreshData whenever searchDate is not
     * empty.
     */
    private String departdate, departcityname, reachcityname; // 乘车日期，出发地，目的地
    private RelativeLayout rv_havenoresult;
    private View dialogView;
    private RadioButton rb_departstation;
    private RadioGroup rg_choice;
    private ListView list_departstation, list_site, list_reachstation;
    private ListView list_sort, list_type;
    private TextView tv_choiceyes, tv_choiceclear;
    private TextView tv_train_sort, tv_train_type;

    /**
     * onClick dispatches on the ids of these three bottom filter views to open the station, sort
     * or type dialog.
     */
    @TAInject
    private View v_train_choice, v_train_type, v_train_sort;
    /**
     * Each dialog is built on first use and kept for later opens; resetFilterChoices sets all
     * three to null so they are built again with fresh check state.
     */
    private Dialog dialogTrainsort, dialogTraintype, dialogStationChoice; // 排序，车型，站点
    /**
     * Built around the traindataUI list object, so changes made to that list in place become
     * visible after notifyDataSetChanged.
     */
    private MyAdapter myAdapter;
    private RecyclerView trainlist;
    private TrainTicketServer trainServer; //公用请求
    private RecommendServer recommendServer;
    private ProgressDialog dialog;

    /**
     * traindataAll is replaced by the server's list on each successful query and is never shown
     * directly; traindataUI is the filtered and sorted copy the adapter reads, always refilled in
     * place.
     */
    private List<TrainData> traindataAll, traindataUI; // 请求回来的数据，ui展示的数据
    private CommonSchedulerRecommand ll_recommend_one, ll_recommend_two; // 头部推荐，尾部推荐


    /**
     * Built lazily by the sort and type dialogs; the list position of each entry is the value
     * stored in sortPosition or typePosition.
     */
    private List<TrainSort> trainSorts;
    private List<TrainType> trainTypes;
    /**
     * Station names from the last response that carried data, used to build the station dialog
     * options; they are stored even when the response has no trains.
     */
    private List<String> departStations; //出发站
    private List<String> arrivalStations; //到达站
    /**
     * Passed to the departure-station adapter when the station dialog opens.
     */
    private String nearStation;

    /**
     * Options shown in the station dialog: index 0 is always "不限", followed by the values from the
     * latest response, rebuilt each time the dialog opens.
     */
    private List<String> filterDepartStations;//出发站选项
    private List<String> filterReachStations;//到达站选项
    private List<String> filterTrainSites;//车座类型
    /**
     * Confirmed selections that the filters read; a list that contains "不限" lets every train
     * through for that criterion, and resetFilterChoices sets each list to exactly that.
     */
    private List<String> departStationChoices;//选择后的出发站
    private List<String> reachStationChoices;//选择后的到达站
    private List<String> siteChoices;//选择后的车座类型
    /**
     * Selects the comparator in sortTrains: 1 earliest, 2 latest, 3 shortest, anything else the
     * recommended order.
     */
    private int sortPosition = 0;
    /**
     * Indexes trainTypes and picks the regex in filterByType; the initial value comes from the
     * "typeposition" intent extra and defaults to 0, meaning all types.
     */
    private int typePosition = 0;
    /**
     * Created in initFromIntent on every start, so it is never null after that; it counts as a
     * change ticket only when oldTicketid is not null.
     */
    private ChangeTicketBean changeTicketBean;//改签对象封装

    public TrainScheduleFragment() {
    }

    /**
     * The isFrist flag is stored under "bundle_key_isFirst" and ends up in isFirstTag, which
     * decides whether loadRecommend asks for recommendations at all.
     */
    public static TrainScheduleFragment newInstance(String departCity, String reachCity,
                                                    String departDate, boolean isFrist) {
        TrainScheduleFragment trainScheduleFragment = new TrainScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_DEPARTCITY, departCity);
        bundle.putString(BUNDLE_KEY_REACHCITY, reachCity);
        bundle.putString(BUNDLE_KEY_DEPARTDATE, departDate);
        bundle.putBoolean("bundle_key_isFirst", isFrist);
        trainScheduleFragment.setArguments(bundle);
        return trainScheduleFragment;
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void setUpData() {
        super.setUpData();
        loadArguments();
    }

    @Override
    public void onClick(View v) { //底部的筛选条件
        // Each case opens a dialog; the dialogs change filter state only when the user picks an
        // entry or confirms.
        switch (v.getId()) {
            case R.id.v_train_choice:
                showStationDialog(); // 站点选择
                break;
            case R.id.v_train_sort:
                showSortDialog(); // 时间排序
                break;
            case R.id.v_train_type:
                showTypeDialog(); // 车型选择
                break;
            default:
                break;
        }
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_trainlist;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        if (StringUtils.isNotEmpty(searchDate)) {
            departdate = searchDate;
        }
        queryTrains();
    }

    /**
     * 加载传递进来的参数
     */
    private void loadArguments() {
        // When there are no arguments the three route fields stay null and isFirstTag keeps its
        // inherited value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            departdate = bundle.getString(BUNDLE_KEY_DEPARTDATE);
            departcityname = bundle.getString(BUNDLE_KEY_DEPARTCITY);
            reachcityname = bundle.getString(BUNDLE_KEY_REACHCITY);
            isFirstTag = bundle.getBoolean("bundle_key_isFirst");
        }
        // searchDate is copied from departdate before initFromIntent runs, and refreshData then
        // copies it back into departdate when it is not empty.
        this.searchDate = departdate;
        // Must run before refreshData: it creates the lists, adapter and server that the query
        // callback uses.
        initFromIntent();
        refreshData();
    }

    private void initFromIntent() {
        // typePosition 1 preselects the high-speed filter and, in handleTrainData, also forces the
        // earliest-departure sort.
        Intent intent = mActivity.getIntent();
        typePosition = intent.getIntExtra("typeposition", 0);
        //接收改签信息
        String passengername = intent.getStringExtra("passengername"),
                oldticketid = intent.getStringExtra("changeticketid"),
                deptime = intent.getStringExtra("changeolddate");
        // The cities come from the arguments; the ticket id, passenger name and old departure time
        // come from intent extras and are null when no change ticket was passed.
        changeTicketBean = new ChangeTicketBean();
        changeTicketBean.arrive = reachcityname;
        changeTicketBean.depart = departcityname;
        changeTicketBean.oldTicketid = oldticketid;
        changeTicketBean.passengername = passengername;
        changeTicketBean.deptimeFormat = deptime;
        // Has an effect only when the "changeticketid" extra was present.
        applyChangeTicket();//应用改签数据覆盖

        // Choices have to exist before the first response, because applyFilters calls contains on
        // them.
        resetFilterChoices();//重置筛选条件

        // Both lists must exist before initTrainList, because the adapter keeps the traindataUI
        // reference it is given.
        traindataUI = new ArrayList<>();
        traindataAll = new ArrayList<>();
        initTrainList();
    }

    /**
     * 初始化查票列表
     */
    private void initTrainList() {
        // The adapter keeps this exact list; replacing traindataUI with a new list later would
        // leave the adapter showing the old one.
        myAdapter = new MyAdapter(mActivity, traindataUI);
        trainlist.setNestedScrollingEnabled(false);
        trainlist.setLayoutManager(new LinearLayoutManager(mActivity));
        trainlist.setAdapter(myAdapter);

        // The position comes from onBindViewHolder; the bounds check returns without acting if the
        // list no longer has that index.
        myAdapter.setClickListener(new MyAdapter.TrainItemClickListener() {
            @Override
            public void onTrainClick(int position) {
                if (traindataUI == null || position >= traindataUI.size() || position < 0) {
                    return;
                }
                Intent intent = new Intent(mActivity, TrainInfoListActivity.class);
                Bundle bundle = new Bundle();
                // The cast throws ClassCastException if the TrainData instance is not
                // Serializable; the train, the query date and the change-ticket data all go to
                // TrainInfoListActivity.
                bundle.putSerializable("traindata", (Serializable) traindataUI.get(position));
                bundle.putString("departdate", departdate);
                // This test always passes once initFromIntent has run, so the bean is always sent,
                // even without an old ticket id.
                if (changeTicketBean != null) {
                    bundle.putSerializable("changeticketbean", changeTicketBean);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        trainServer = new TrainTicketServer();
        // The progress dialog receives the same server object that queryTrains reuses.
        dialog = new ProgressDialog(mActivity, trainServer);

        // Both panels share one listener, which passes the clicked term's rebusinesscode to
        // forwardScheduleSelected.
        ll_recommend_one.setItemClickListener(recommandClickListener);
        ll_recommend_two.setItemClickListener(recommandClickListener);

        // The type label is set here because the type dialog, which normally updates it, has not
        // been opened yet.
        if (typePosition == 1) {
            tv_train_type.setText("高铁/动车");
        }
    }

    /**
     * rebusinesscode is copied onto every term in handleRecommendResults, so each clicked term
     * carries its product's code.
     */
    private CommonSchedulerRecommand.ItemClickListener recommandClickListener = new CommonSchedulerRecommand.ItemClickListener() {
        @Override
        public void onItemClick(BusinessRecommend recommend) {
            forwardScheduleSelected(recommend.rebusinesscode);
        }
    };

    /**
     * Reused across recommendation responses and cleared only when a response has at least one
     * product.
     */
    private List<BusinessRecommend> topBusinessTerms = new ArrayList<>();
    private List<BusinessRecommend> bottomBusinessTerms = new ArrayList<>();

    /**
     * 应用改签数据
     */
    private void applyChangeTicket() {
        // Without an old ticket id the route, date and title are left as they are.
        if (changeTicketBean != null && changeTicketBean.oldTicketid != null) {
            // 原车票的出发地
            departcityname = StringUtils.nullToEmpty(changeTicketBean.depart);
            // 原车票的目的地
            reachcityname = StringUtils.nullToEmpty(changeTicketBean.arrive);
            // 原车票的乘车日期
            departdate = DensityUtils.formatDate(StringUtils.nullToEmpty(changeTicketBean.deptimeFormat));
            // The title takes the form "departure-arrival(改签)", built from the values after
            // nullToEmpty.
            mActivity.setTitle(departcityname + "-" + reachcityname + "(改签)");
        }
    }

    /**
     * 查询车次列表
     */
    @SuppressLint("HandlerLeak")
    private void queryTrains() {
        // Guards the case where queryTrains runs before initTrainList has created the server.
        if (trainServer == null) {
            trainServer = new TrainTicketServer();
        }
        // The same server object serves every query, and cancel(true) is called on it before each
        // new request is sent.
        trainServer.cancel(true);
        String oldticketid = null;
        // oldticketid stays null when no change-ticket id was in the intent.
        if (changeTicketBean != null) {
            // 老的电子客票号
            oldticketid = changeTicketBean.oldTicketid;
        }
        trainServer.queryTrainList(departcityname, reachcityname, departdate, oldticketid,
                new RequestCallback() {
                    @Override
                    protected void handleSuccessMessage(Object result) {
                        handleTrainData((TrainDatas) result);
                    }

                    @Override
                    protected void mHandleMessage(Message msg) {

                    }

                    @Override
                    protected void dialogShow(String message) {
                        // Loading start and end are routed to the base class page-loading methods.
                        pageLoading();
                    }

                    @Override
                    protected void dialogDissmiss(String message) {
                        // Any exception from pageLoadingEnd is printed and swallowed, so the
                        // callback still completes.
                        try {
                            pageLoadingEnd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    /**重置车票列表*/
                    protected void handleTrainData(TrainDatas data) {
                        // Three outcomes: null data or an empty train list shows the no-result
                        // view and requests recommendations with "0"; a non-empty list shows the
                        // trains and requests them with "1".
                        if (data != null) {
                            TrainScheduleFragment.this.departStations = data.departStations;
                            TrainScheduleFragment.this.arrivalStations = data.arrivalStations;
                            if (data != null && data.getTraindate() != null && data.getTraindate().size() > 0) {
                                // The server's list becomes the filter source; traindataUI is
                                // filled with all of it and then rebuilt right away by
                                // applyFilters using the existing choices.
                                traindataAll = data.getTraindate();
                                nearStation = data.nearStation;
                                traindataUI.clear();
                                traindataUI.addAll(traindataAll);
                                myAdapter.setData(traindataUI);
                                myAdapter.notifyDataSetChanged();
                                rv_havenoresult.setVisibility(View.GONE);
                                trainlist.setVisibility(View.VISIBLE);

                                // 车型为1时排序改为最早发车
                                if (typePosition == 1) {
                                    sortPosition = typePosition;
                                }
                                applyFilters(); // 应用筛选条件
                                loadRecommend("1");
                            } else {
                                loadRecommend("0");
                                rv_havenoresult.setVisibility(View.VISIBLE);
                                trainlist.setVisibility(View.GONE);
                            }
                        } else {
                            loadRecommend("0");
                            rv_havenoresult.setVisibility(View.VISIBLE);
                            trainlist.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void handleFailMessage(String message) {
                        rv_havenoresult.setVisibility(View.VISIBLE);
                        trainlist.setVisibility(View.GONE);
                        loadRecommend("0");
                    }
                });
    }

    /**
     * 显示时间排序选择框
     */
    @SuppressLint("InflateParams")
    void showSortDialog() {
        // A dialog that exists and is not showing is shown again with its earlier check state;
        // otherwise a new one is built.
        if (dialogTrainsort != null && !dialogTrainsort.isShowing()) {
            dialogTrainsort.show();
            return;
        }
        if (trainSorts == null) {
            trainSorts = new ArrayList<>();
            trainSorts.add(new TrainSort(0, "推荐排序"));
            trainSorts.add(new TrainSort(1, "最早发车"));
            trainSorts.add(new TrainSort(2, "最晚发车"));
            trainSorts.add(new TrainSort(3, "耗时最短"));
        }
        // The window is full width, content height and pinned to the bottom, so the dialog appears
        // as a bottom sheet; the type and station dialogs use the same setup.
        dialogTrainsort = new Dialog(mActivity, R.style.theme_dialog_canlendar);
        Window w = dialogTrainsort.getWindow();
        w.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = w.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        w.setAttributes(wl);

        View view = getLayoutInflater().inflate(R.layout.trainlist_dialog_sort, null);
        list_sort = (ListView) view.findViewById(R.id.list_sort);
        list_sort.setAdapter(new ArrayAdapter<TrainSort>(mActivity, R.layout.item_trainlist_sort_singlechoice, trainSorts));
        // Only the first entry is checked when the dialog is built; a reused dialog keeps whatever
        // check the user left on it.
        if (trainSorts != null && trainSorts.size() > 0) {
            // 默认选中第一项
            list_sort.setItemChecked(0, true);
        }
        // The click dismisses the dialog, stores the position, refilters and sorts from
        // traindataAll, then sets the label. Example: position 3 sorts by shortestCost and shows
        // "耗时最短".
        list_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dialogTrainsort != null && dialogTrainsort.isShowing()) {
                    dialogTrainsort.dismiss();
                }
                sortPosition = position;
                applyFilters();// 排序操作
                tv_train_sort.setText(trainSorts.get(sortPosition).sortValue);
            }
        });
        dialogTrainsort.setContentView(view);
        dialogTrainsort.setCancelable(true);
        dialogTrainsort.setCanceledOnTouchOutside(true);
        dialogTrainsort.show();
    }

    /**
     * 显示车型排序选择框
     */
    @SuppressLint("InflateParams")
    void showTypeDialog() {
        // Uses the same reuse rule as the sort dialog.
        if (dialogTraintype != null && !dialogTraintype.isShowing()) {
            dialogTraintype.show();
            return;
        }
        // Entry positions line up with the cases in filterByType: 1 keeps numbers with G, D or C,
        // 2 keeps T or Z, 3 keeps K, and 0 keeps everything.
        if (trainTypes == null) {
            trainTypes = new ArrayList<TrainType>();
            trainTypes.add(new TrainType(0, "全部车型"));
            trainTypes.add(new TrainType(1, "高铁动车(G/D/C)"));
            trainTypes.add(new TrainType(2, "特快直达(T/Z)"));
            trainTypes.add(new TrainType(3, "普通快车(K)"));
        }
        dialogTraintype = new Dialog(mActivity, R.style.theme_dialog_canlendar);
        Window w = dialogTraintype.getWindow();
        w.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = w.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        w.setAttributes(wl);

        View view = getLayoutInflater().inflate(R.layout.trainlist_dialog_sort, null);
        list_type = (ListView) view.findViewById(R.id.list_sort);
        list_type.setAdapter(new ArrayAdapter<TrainType>(mActivity, R.layout.item_trainlist_sort_singlechoice, trainTypes));
        if (trainTypes != null && trainTypes.size() > 0) {
            // The check follows typePosition, so a type preselected from the intent is already
            // checked when the dialog first opens.
            list_type.setItemChecked(typePosition, true);
        }

        // A new type is applied together with the current station, seat and sort choices, because
        // applyFilters always starts from traindataAll.
        list_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dialogTraintype != null && dialogTraintype.isShowing()) {
                    dialogTraintype.dismiss();
                }

            /*
            对车型过滤点击项
             */
                typePosition = position;
                applyFilters();// 车型过滤
                tv_train_type.setText(trainTypes.get(typePosition).getBottomShow());
            }
        });

        dialogTraintype.setContentView(view);
        dialogTraintype.setCancelable(true);
        dialogTraintype.setCanceledOnTouchOutside(true);
        dialogTraintype.show();
    }

    /**
     * 显示出发站、到达站、座位类型筛选框
     */
    @SuppressLint("InflateParams")
    void showStationDialog() {
        // The option lists are rebuilt on every open from the latest response, so stations or seat
        // classes that have changed since the last search appear here.
        if (filterDepartStations == null) {
            filterDepartStations = new ArrayList<>();
            filterDepartStations.addAll(departStationOptions());
        } else {
            filterDepartStations.clear();
            filterDepartStations.addAll(departStationOptions());
        }

        if (filterReachStations == null) {
            filterReachStations = new ArrayList<>();
            filterReachStations.addAll(arrivalStationOptions());
        } else {
            filterReachStations.clear();
            filterReachStations.addAll(arrivalStationOptions());
        }

        if (filterTrainSites == null) {
            filterTrainSites = new ArrayList<>();
            filterTrainSites.addAll(seatClassOptions());
        } else {
            filterTrainSites.clear();
            filterTrainSites.addAll(seatClassOptions());
        }

        // The dialog and its inflated view are reused, but the adapters and listeners are set
        // again on each open.
        if (dialogStationChoice == null) {
            dialogStationChoice = new Dialog(mActivity, R.style.theme_dialog_canlendar);
        }

        Window w = dialogStationChoice.getWindow();
        w.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = w.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        w.setAttributes(wl);

        if (dialogView == null) {
            dialogView = getLayoutInflater().inflate(R.layout.trainlist_dialog_choicestation, null);
        }

        list_departstation = (ListView) dialogView.findViewById(R.id.list_departstation);
        TrainStationChoiceAdapter<String> choiceAdapter = new TrainStationChoiceAdapter<>(mActivity, R.layout.item_trainlist_stationchoice, filterDepartStations);
        list_departstation.setAdapter(choiceAdapter);
        choiceAdapter.setNearStation(nearStation);
        // Check marks are restored from the confirmed choices by looking each one up in the new
        // options; a choice missing from the new options is left unchecked. "不限" maps to row 0.
        if (filterDepartStations != null && filterDepartStations.size() > 0) {
            list_departstation.clearChoices(); // 清空单选效果
            for (String departChoice : departStationChoices) {
                int choicePosition = filterDepartStations.indexOf(departChoice);
                if (choicePosition >= 0) {
                    list_departstation.setItemChecked(choicePosition, true);
                }
            }

        } else {

            list_departstation.setItemChecked(0, true);
        }

        // Row 0, "不限", is handled apart from the others. Example with options [不限, A]: with 不限
        // checked, tapping A stores {0:true, 1:true}, and the loop unchecks row 0. Tapping 不限 then
        // stores {0:true, 1:true}, so the first branch keeps row 0 and unchecks row 1.
        list_departstation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                SparseBooleanArray sparseBooleanArray = list_departstation.getCheckedItemPositions();
                // When row 0 is tapped and the first stored entry is checked, row 0 stays checked
                // and positions 1 up to the entry count minus one are unchecked.
                if (position == 0 && sparseBooleanArray.valueAt(0) == true) {
                    list_departstation.setItemChecked(0, true);
                    for (int i = 1; i < sparseBooleanArray.size(); i++) {
                        list_departstation.setItemChecked(i, false);
                    }
                } else if (position == 0 && sparseBooleanArray.valueAt(0) == false) {
                    list_departstation.setItemChecked(0, true);
                } else {
                    // When another row is tapped, row 0 is unchecked if any later entry is
                    // checked; when the last entry is reached and no entry is checked, row 0 is
                    // checked again so the list never ends up empty.
                    for (int i = 0; i < sparseBooleanArray.size(); i++) {
                        if (sparseBooleanArray.valueAt(i) == true && i != 0) {
                            list_departstation.setItemChecked(0, false);
                        }
                        if (sparseBooleanArray.size() - 1 == i && sparseBooleanArray.indexOfValue(true) == -1) {
                            list_departstation.setItemChecked(0, true);
                        }
                    }
                }
            }
        });

        // Check marks are restored the same way as in the departure list.
        list_reachstation = (ListView) dialogView.findViewById(R.id.list_reachstation);
        list_reachstation.setAdapter(new ArrayAdapter<String>(mActivity, R.layout.item_trainlist_stationchoice, filterReachStations));
        if (filterReachStations != null && filterReachStations.size() > 0) {
            list_reachstation.clearChoices(); // 清空单选效果
            for (String arriveChoice : reachStationChoices) {
                int choicePosition = filterReachStations.indexOf(arriveChoice);
                if (choicePosition >= 0) {
                    list_reachstation.setItemChecked(choicePosition, true);
                }
            }

        } else {
            list_reachstation.setItemChecked(0, true);
        }

        // Follows the same row-0 rules as the departure listener, applied to the arrival list.
        list_reachstation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                SparseBooleanArray sparseBooleanArray = list_reachstation.getCheckedItemPositions();
                if (position == 0 && sparseBooleanArray.valueAt(0) == true) {
                    list_reachstation.setItemChecked(0, true);
                    for (int i = 1; i < sparseBooleanArray.size(); i++) {
                        list_reachstation.setItemChecked(i, false);
                    }
                } else if (position == 0 && sparseBooleanArray.valueAt(0) == false) {
                    list_reachstation.setItemChecked(0, true);
                } else {
                    for (int i = 0; i < sparseBooleanArray.size(); i++) {
                        if (sparseBooleanArray.valueAt(i) == true && i != 0) {
                            list_reachstation.setItemChecked(0, false);
                        }
                        if (sparseBooleanArray.size() - 1 == i && sparseBooleanArray.indexOfValue(true) == -1) {
                            list_reachstation.setItemChecked(0, true);
                        }
                    }
                }
            }
        });

        // Seat-class options list every distinct class found in traindataAll; check marks are
        // restored from siteChoices.
        list_site = (ListView) dialogView.findViewById(R.id.list_site);
        list_site.setAdapter(new ArrayAdapter<String>(mActivity, R.layout.item_trainlist_stationchoice, filterTrainSites));
        if (filterTrainSites != null && filterTrainSites.size() > 0) {
            list_site.clearChoices(); // 清空单选效果
            for (String seatClazz : siteChoices) {
                int choicePosition = filterTrainSites.indexOf(seatClazz);
                if (choicePosition >= 0) {
                    list_site.setItemChecked(choicePosition, true);
                }
            }
        } else {
            list_site.setItemChecked(0, true);
        }

        // Follows the same row-0 rules as the departure listener, applied to the seat list.
        list_site.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                SparseBooleanArray sparseBooleanArray = list_site.getCheckedItemPositions();
                if (position == 0 && sparseBooleanArray.valueAt(0) == true) {
                    list_site.setItemChecked(0, true);
                    for (int i = 1; i < sparseBooleanArray.size(); i++) {
                        list_site.setItemChecked(i, false);
                    }
                } else if (position == 0 && sparseBooleanArray.valueAt(0) == false) {
                    list_site.setItemChecked(0, true);
                } else {
                    for (int i = 0; i < sparseBooleanArray.size(); i++) {
                        if (sparseBooleanArray.valueAt(i) == true && i != 0) {
                            list_site.setItemChecked(0, false);
                        }
                        if (sparseBooleanArray.size() - 1 == i && sparseBooleanArray.indexOfValue(true) == -1) {
                            list_site.setItemChecked(0, true);
                        }
                    }
                }
            }
        });

        // Each open starts on the departure tab. Whether the listener fires here depends on the
        // group's previous checked state, because it is attached on the next lines.
        rb_departstation = (RadioButton) dialogView.findViewById(R.id.rb_departstation);
        rb_departstation.setChecked(true);
        rg_choice = (RadioGroup) dialogView.findViewById(R.id.rg_choice);
        rg_choice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Case order does not matter in a switch: the default branch covers the departure
                // tab and any other id, showing only the departure list.
                switch (id) {
                    case R.id.rb_trainsite:
                        list_site.setVisibility(View.VISIBLE);
                        list_departstation.setVisibility(View.GONE);
                        list_reachstation.setVisibility(View.GONE);

                        break;
                    default:
                        list_departstation.setVisibility(View.VISIBLE);
                        list_site.setVisibility(View.GONE);
                        list_reachstation.setVisibility(View.GONE);
                        break;
                    case R.id.rb_reachstation:

                        list_reachstation.setVisibility(View.VISIBLE);
                        list_site.setVisibility(View.GONE);
                        list_departstation.setVisibility(View.GONE);
                        break;
                }
            }
        });


        tv_choiceyes = (TextView) dialogView.findViewById(R.id.tv_choiceyes);
        tv_choiceclear = (TextView) dialogView.findViewById(R.id.tv_choiceclear);

        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    // Confirm turns each list's checked positions into option strings through
                    // keyAt, drops duplicates, and stores "不限" when nothing is checked. The
                    // choices then go to applyFilters.
                    case R.id.tv_choiceyes: // 确认
                        // 在此处进行筛选处理
                        if (departStationChoices == null) {
                            departStationChoices = new ArrayList<String>();
                        } else {
                            departStationChoices.clear();
                        }
                        // getCheckedItemCount counts only checked rows, so a list with every row
                        // unchecked falls back to "不限".
                        int departItemCount = list_departstation.getCheckedItemCount();
                        if (departItemCount > 0) {
                            SparseBooleanArray departSparseBooleanArray = list_departstation.getCheckedItemPositions();
                            for (int i = 0; i < departSparseBooleanArray.size(); i++) {
                                if (departSparseBooleanArray.valueAt(i) == true) {
                                    // keyAt gives the list position of the entry, which indexes
                                    // the option list shown in this dialog.
                                    String selectDepartCheck = filterDepartStations.get(departSparseBooleanArray.keyAt(i));
                                    if (!departStationChoices.contains(selectDepartCheck)) {
                                        departStationChoices.add(selectDepartCheck);
                                    }
                                }
                            }
                        } else {
                            departStationChoices.add("不限");
                        }
                        if (reachStationChoices == null) {
                            reachStationChoices = new ArrayList<String>();
                        } else {
                            reachStationChoices.clear();
                        }
                        StringBuilder s = new StringBuilder();
                        s.append("车站：");

                        int reachItemCount = list_reachstation.getCheckedItemCount();
                        if (reachItemCount > 0) {
                            SparseBooleanArray reachSparseBooleanArray = list_reachstation.getCheckedItemPositions();
                            for (int i = 0; i < reachSparseBooleanArray.size(); i++) {
                                if (reachSparseBooleanArray.valueAt(i) == true) {
                                    String selectReachCheck = filterReachStations.get(reachSparseBooleanArray.keyAt(i));
                                    s.append(selectReachCheck);
                                    if (!reachStationChoices.contains(selectReachCheck)) {
                                        reachStationChoices.add(selectReachCheck);
                                    }
                                }
                            }
                        } else {
                            reachStationChoices.add("不限");
                        }


                        if (siteChoices == null) {
                            siteChoices = new ArrayList<String>();
                        } else {
                            siteChoices.clear();
                        }


                        int seatItemCount = list_site.getCheckedItemCount();
                        if (seatItemCount > 0) {
                            SparseBooleanArray seatSparseBooleanArray = list_site.getCheckedItemPositions();
                            for (int i = 0; i < seatSparseBooleanArray.size(); i++) {
                                if (seatSparseBooleanArray.valueAt(i) == true) {
                                    String selectSeatCheck = filterTrainSites.get(seatSparseBooleanArray.keyAt(i));
                                    if (!siteChoices.contains(selectSeatCheck)) {
                                        siteChoices.add(selectSeatCheck);
                                    }
                                }
                            }
                        } else {
                            siteChoices.add("不限");
                        }
                        applyFilters(); // 站点坐席过滤
                        if (dialogStationChoice != null && dialogStationChoice.isShowing()) {
                            dialogStationChoice.dismiss();
                        }

                        break;
                    // Clear only resets the checks to "不限" inside the dialog; the confirmed
                    // choices and the list stay as they are until Confirm is tapped.
                    case R.id.tv_choiceclear:
                        if (list_site != null && list_site.getCount() > 0) {
                            list_site.clearChoices(); // 清空单选效果
                            list_site.setItemChecked(0, true);
                        }
                        if (list_reachstation != null && list_reachstation.getCount() > 0) {
                            list_reachstation.clearChoices(); // 清空单选效果
                            list_reachstation.setItemChecked(0, true);
                        }
                        if (list_departstation != null && list_departstation.getCount() > 0) {
                            list_departstation.clearChoices(); // 清空单选效果
                            list_departstation.setItemChecked(0, true);
                        }

                        break;
                    default:
                        break;
                }
            }
        };
        tv_choiceclear.setOnClickListener(listener);
        tv_choiceyes.setOnClickListener(listener);
        // The same dialogView is set as content on every open.
        dialogStationChoice.setContentView(dialogView);
        dialogStationChoice.setCancelable(true);
        dialogStationChoice.setCanceledOnTouchOutside(true);
        dialogStationChoice.show();
    }

    /**
     * 车票应用过滤
     */
    private void applyFilters() {
        // traindataUI is cleared first because the filter chain reads from traindataAll, not from
        // the shown list. The criteria combine as AND: a train must pass type, departure, arrival
        // and seat class. Example: with type 1 and departure choice [A], only trains containing G,
        // D or C that leave from A remain.
        traindataUI.clear();
        List<TrainData> processData = filterByType(typePosition, traindataAll); // 车型过滤
        processData = filterByDepartStation(processData); // 前端站点
        processData = filterByReachStation(processData); // 到达站点
        processData = filterBySeatClass(processData); // 座位类型
        // The filters can return traindataAll itself, so its elements are copied into traindataUI
        // and traindataAll is never changed.
        traindataUI.addAll(processData);
        sortTrains(sortPosition); // 排序刷新列表
    }

    /**
     * 车票排序
     *
     * @param sortPosition 选中哪个排序项
     */
    private void sortTrains(int sortPosition) {
        // The empty check runs before sorting and decides which of the list and the no-result view
        // is visible.
        if (traindataUI.size() < 1) {
            rv_havenoresult.setVisibility(View.VISIBLE);
            trainlist.setVisibility(View.GONE);
        } else {
            rv_havenoresult.setVisibility(View.GONE);
            trainlist.setVisibility(View.VISIBLE);
        }
        // Collections.sort is stable, so trains that compare equal keep their server order. The
        // recommended order uses the same comparator as earliest departure.
        switch (sortPosition) {
            case 1://最早发车
                Collections.sort(traindataUI, TrainDataComparators.earliestDepart);
                break;
            case 2://最晚发车
                Collections.sort(traindataUI, TrainDataComparators.latestDepart);
                break;
            case 3://耗时最短
                Collections.sort(traindataUI, TrainDataComparators.shortestCost);
                break;
            default: //推荐排序
                Collections.sort(traindataUI, TrainDataComparators.earliestDepart);
                break;
        }
        // The adapter already holds traindataUI, so notifying is enough to show the sorted result.
        myAdapter.notifyDataSetChanged();
    }


    /**
     * 车型筛选
     */
    private List<TrainData> filterByType(int typeIndex, List<TrainData> before) {
        List<TrainData> after = new ArrayList<TrainData>();
        switch (typeIndex) {
            case 1:
                String regex1 = ".*[GDC]+.*";
                if (before != null && before.size() > 0) {
                    for (int i = 0; i < before.size(); i++) {
                        if (before.get(i).getTrainNo().matches(regex1)) {
                            after.add(before.get(i));
                        }
                    }
                }
                break;
            case 2:
                String regex2 = ".*[TZ]+.*";
                if (before != null && before.size() > 0) {
                    for (int i = 0; i < before.size(); i++) {
                        if (before.get(i).getTrainNo().matches(regex2)) {
                            after.add(before.get(i));
                        }
                    }
                }
                break;
            case 3:
                String regex3 = ".*[K]+.*";
                if (before != null && before.size() > 0) {
                    for (int i = 0; i < before.size(); i++) {
                        if (before.get(i).getTrainNo().matches(regex3)) {
                            after.add(before.get(i));
                        }
                    }
                }
                break;
            default:
                return before;
        }
        return after;
    }

    /**
     * 出发站点筛选
     */
    private List<TrainData> filterByDepartStation(List<TrainData> before) {
        // "不限" passes the input through unchanged; otherwise a train is kept only when its
        // departure station equals one of the chosen names exactly.
        if (departStationChoices != null && departStationChoices.contains("不限")) {
            return before;
        }
        List<TrainData> after = new ArrayList<TrainData>();
        if (before != null && before.size() > 0) {
            for (int i = 0; i < before.size(); i++) {
                if (departStationChoices.contains(before.get(i).getDepartStation())) {
                    after.add(before.get(i));
                }
            }
        }
        return after;
    }

    /**
     * 到达站点筛选
     */
    private List<TrainData> filterByReachStation(List<TrainData> before) {
        // Follows the same rule as the departure filter, applied to each train's arrival station.
        if (reachStationChoices != null && reachStationChoices.contains("不限")) {
            return before;
        }
        List<TrainData> after = new ArrayList<TrainData>();
        if (before != null && before.size() > 0) {
            for (int i = 0; i < before.size(); i++) {
                if (reachStationChoices.contains(before.get(i).getArriveStation())) {
                    after.add(before.get(i));
                }
            }
        }
        return after;
    }

    /**
     * 座位类型筛选
     */
    private List<TrainData> filterBySeatClass(List<TrainData> before) {
        // A train is kept when at least one of its seat classes is among the choices. The break
        // stops a train from being added twice. Example: choices [X] and classes [Y, X] adds the
        // train once, at j = 1.
        if (siteChoices != null && siteChoices.contains("不限")) {
            return before;
        }
        List<TrainData> after = new ArrayList<TrainData>();
        if (before != null && before.size() > 0) {
            List<SeatClazzPriceStock> bSeatClazzPriceStocks;
            for (int i = 0; i < before.size(); i++) {
                bSeatClazzPriceStocks = before.get(i).getSeatClazzPriceStocks();
                for (int j = 0; j < bSeatClazzPriceStocks.size(); j++) {
                    if (siteChoices.contains(bSeatClazzPriceStocks.get(j).getSeatClazz())) {
                        after.add(before.get(i));
                        break;
                    }
                }
            }
        }
        return after;
    }

    /**
     * 出发站选项
     */
    private List<String> departStationOptions() {
        // "不限" always comes first, so row 0 of the departure list is the no-filter entry and the
        // list has at least one row.
        List<String> temp = new ArrayList<String>();
        temp.add("不限");
        if (departStations != null && departStations.size() > 0) {
            temp.addAll(departStations);
        }
        return temp;
    }

    /**
     * 到达站选项
     */
    private List<String> arrivalStationOptions() {
        // Built the same way for arrival stations, with "不限" first.
        List<String> temp = new ArrayList<String>();
        temp.add("不限");
        if (arrivalStations != null && arrivalStations.size() > 0) {
            temp.addAll(arrivalStations);
        }
        return temp;
    }

    /**
     * 座位类型
     */
    private List<String> seatClassOptions() {
        // Distinct seat classes in the order first seen across all of traindataAll, not the
        // filtered list, so the options do not change with the type filter. Example: trains with
        // [A, B] and [B, C] give [不限, A, B, C].
        List<String> temp = new ArrayList<String>();
        temp.add("不限");
        if (traindataAll != null && traindataAll.size() > 0) {
            List<SeatClazzPriceStock> seatClazzPriceStocks;
            for (TrainData trainData : traindataAll) {
                seatClazzPriceStocks = trainData.getSeatClazzPriceStocks();
                if (seatClazzPriceStocks != null && seatClazzPriceStocks.size() > 0) {
                    for (SeatClazzPriceStock seat : seatClazzPriceStocks) {
                        if (!temp.contains(seat.getSeatClazz())) {
                            temp.add(seat.getSeatClazz());
                        }
                    }
                }
            }

        }
        return temp;
    }

    /**
     * Called once per start from initFromIntent; it puts "不限" in each choice list and sets the
     * sort to 0, while typePosition keeps the intent value.
     */
    private void resetFilterChoices() {
        sortPosition = 0;
        // 始末站点每次重置
        if (departStationChoices == null) {
            departStationChoices = new ArrayList<String>();
        } else {
            departStationChoices.clear();
        }
        departStationChoices.add("不限");
        // 始末站点每次重置
        if (reachStationChoices == null) {
            reachStationChoices = new ArrayList<String>();
        } else {
            reachStationChoices.clear();
        }
        reachStationChoices.add("不限");
        // 座位类型每次重置
        if (siteChoices == null) {
            siteChoices = new ArrayList<String>();
        } else {
            siteChoices.clear();
        }
        siteChoices.add("不限");
        // 重置Dialog
        dialogTrainsort = null;
        dialogTraintype = null;
        dialogStationChoice = null;
    }

    /**
     * business is "1" when the query returned trains and "0" otherwise. The server is created
     * before the isFirstTag check, but a request is sent only when isFirstTag is true.
     */
    private void loadRecommend(String business) {
        if (recommendServer == null) {
            recommendServer = new RecommendServer();
        }
        if (!isFirstTag) {
            return;
        }
        recommendServer.queryRecommend("train", departcityname, reachcityname, departdate, // 推荐参数
                business, new RequestCallback() {
                    @Override
                    protected void handleSuccessMessage(Object result) {
                        handleRecommendResults((RecommendResults) result);
                    }

                    @Override
                    protected void mHandleMessage(Message msg) {

                    }

                    @Override
                    protected void dialogShow(String message) {

                    }

                    @Override
                    protected void dialogDissmiss(String message) {

                    }

                    /**推荐产品ui更新*/
                    protected void handleRecommendResults(RecommendResults results) {
                        // Both panels are hidden first, so a response without usable terms leaves
                        // neither showing.
                        ll_recommend_one.setVisibility(View.GONE);
                        ll_recommend_two.setVisibility(View.GONE);
                        if (results != null) {
                            List<RecommendResults.Products> products = results.products;
                            if (products != null && products.size() > 0) {
                                topBusinessTerms.clear();
                                bottomBusinessTerms.clear();
                                // Each product's code, position and date are copied onto its terms
                                // so the click listener can read them. Position "1" goes to the
                                // top panel, "2" to the bottom, and other values are dropped.
                                for (RecommendResults.Products product : products) {
                                    List<BusinessRecommend> businesslist = product.businessterms;
                                    String rebusinesscode = product.rebusinesscode;
                                    String reposition = product.position;
                                    String recommenddate = product.recommenddate;
                                    if (businesslist != null && businesslist.size() > 0) {
                                        for (BusinessRecommend business : businesslist) {
                                            business.rebusinesscode = rebusinesscode;
                                            business.reposition = reposition;
                                            business.recommenddate = recommenddate;
                                            if ("1".equals(product.position)) {// 列表顶部
                                                topBusinessTerms.add(business);
                                            } else if ("2".equals(product.position)) {// 列表底部
                                                bottomBusinessTerms.add(business);
                                            }
                                        }
                                    }
                                }
                                if (topBusinessTerms.size() > 0) {
                                    ll_recommend_one.setVisibility(View.VISIBLE);
                                    ll_recommend_one.showtitle(null);
                                    ll_recommend_one.initData(topBusinessTerms);
                                } else {
                                    ll_recommend_one.setVisibility(View.GONE);
                                }
                                if (bottomBusinessTerms.size() > 0) {
                                    ll_recommend_two.setVisibility(View.VISIBLE);
                                    ll_recommend_two.initData(bottomBusinessTerms);
                                } else {
                                    ll_recommend_two.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    protected void handleFailMessage(String message) {
                        // A failed request hides both panels, the same as an empty response.
                        ll_recommend_one.setVisibility(View.GONE);
                        ll_recommend_two.setVisibility(View.GONE);
                    }

                });
    }

    /**
     * Static adapter that reads the list it was given; setData replaces that reference only when
     * the argument is not null.
     */
    public static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private List<TrainData> trainDatas;
        private Context context;
        private TrainItemClickListener clickListener;
        private AlphaTouchListener touchListener = new AlphaTouchListener();

        public void setClickListener(TrainItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public MyAdapter(Context context, List<TrainData> trainDatas) {
            this.trainDatas = trainDatas;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_train_vehiclelist, parent, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView startName, reachName, costTime, tripNO, starttime, reachTime, price;
            TextView tv_type0, tv_type1, tv_type2, tv_type3;

            RelativeLayout rl_group;

            public ViewHolder(View itemView) {
                super(itemView);
                startName = (TextView) itemView.findViewById(R.id.startName);
                reachName = (TextView) itemView.findViewById(R.id.reachName);
                costTime = (TextView) itemView.findViewById(R.id.costTime);
                tripNO = (TextView) itemView.findViewById(R.id.tripNO);
                starttime = (TextView) itemView.findViewById(R.id.starttime);
                reachTime = (TextView) itemView.findViewById(R.id.reachTime);
                price = (TextView) itemView.findViewById(R.id.price);
                tv_type0 = (TextView) itemView.findViewById(R.id.tv_type0);
                tv_type1 = (TextView) itemView.findViewById(R.id.tv_type1);
                tv_type2 = (TextView) itemView.findViewById(R.id.tv_type2);
                tv_type3 = (TextView) itemView.findViewById(R.id.tv_type3);
                rl_group = (RelativeLayout) itemView.findViewById(R.id.rl_group);
            }

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Up to four seat slots are filled. typeCount starts at -1 and counts only classes
            // with a non-empty price-stock list, so it ends equal to the index of the last filled
            // slot.
            TrainData trainData = trainDatas.get(position);
            holder.starttime.setText(trainData.getDepartTime());
            holder.reachTime.setText(trainData.getArriveTime());
            holder.startName.setText(trainData.getDepartStation());
            holder.reachName.setText(trainData.getArriveStation());
            holder.costTime.setText(formatCostTime(trainDatas.get(position).getCostTime()));
            holder.tripNO.setText(trainDatas.get(position).getTrainNo());
            List<SeatClazzPriceStock> priceStocks = trainData.getSeatClazzPriceStocks(); //座位类型
            // An empty minPrice is shown as "--".
            if (StringUtils.isNotEmpty(trainData.minPrice)) {
                holder.price.setText(trainData.minPrice);
            } else {
                holder.price.setText("--");
            }
            int typeCount = -1;
            for (int i = 0; i < priceStocks.size(); i++) {
                SeatClazzPriceStock seatClazz = priceStocks.get(i);
                if (seatClazz == null || seatClazz.getPriceStocks() == null || seatClazz.getPriceStocks().isEmpty()) {
                    continue;
                }
                typeCount++;
                String seatClazzshow = context.getResources().getString(R.string.train_vehiclelist_seattype,
                        seatClazz.getSeatClazz());
                String grabseatClazzshow = context.getResources().getString(
                        R.string.train_vehiclelist_seattype_grab, seatClazz.getSeatClazz());
                // When the first price stock reads "无票", the grab text is used; otherwise the
                // formatted string is rendered as HTML.
                if (typeCount == 0) {
                    if ("无票".equals(seatClazz.getPriceStocks().get(0).getStock())) {
                        holder.tv_type0.setText(grabseatClazzshow);
                    } else {
                        holder.tv_type0.setText(Html.fromHtml(seatClazzshow));
                    }

                } else if (typeCount == 1) {
                    if ("无票".equals(seatClazz.getPriceStocks().get(0).getStock())) {
                        holder.tv_type1.setText(grabseatClazzshow);
                    } else {
                        holder.tv_type1.setText(Html.fromHtml(seatClazzshow));
                    }

                } else if (typeCount == 2) {
                    if ("无票".equals(seatClazz.getPriceStocks().get(0).getStock())) {
                        holder.tv_type2.setText(grabseatClazzshow);
                    } else {
                        holder.tv_type2.setText(Html.fromHtml(seatClazzshow));
                    }

                } else if (typeCount == 3) {
                    if ("无票".equals(seatClazz.getPriceStocks().get(0).getStock())) {
                        holder.tv_type3.setText(grabseatClazzshow);
                    } else {
                        holder.tv_type3.setText(Html.fromHtml(seatClazzshow));
                    }
                }
            }
            // Slots after the last filled one are INVISIBLE, so they keep their space in the row.
            // Example: three priced classes and one with an empty stock list give typeCount 2,
            // which shows slots 0 to 2 and hides slot 3.
            if (typeCount >= 3) {
                holder.tv_type0.setVisibility(View.VISIBLE);
                holder.tv_type1.setVisibility(View.VISIBLE);
                holder.tv_type2.setVisibility(View.VISIBLE);
                holder.tv_type3.setVisibility(View.VISIBLE);
            } else if (typeCount == 2) {
                holder.tv_type0.setVisibility(View.VISIBLE);
                holder.tv_type1.setVisibility(View.VISIBLE);
                holder.tv_type2.setVisibility(View.VISIBLE);
                holder.tv_type3.setVisibility(View.INVISIBLE);
            } else if (typeCount == 1) {
                holder.tv_type0.setVisibility(View.VISIBLE);
                holder.tv_type1.setVisibility(View.VISIBLE);
                holder.tv_type2.setVisibility(View.INVISIBLE);
                holder.tv_type3.setVisibility(View.INVISIBLE);
            } else if (typeCount == 0) {
                holder.tv_type0.setVisibility(View.VISIBLE);
                holder.tv_type1.setVisibility(View.INVISIBLE);
                holder.tv_type2.setVisibility(View.INVISIBLE);
                holder.tv_type3.setVisibility(View.INVISIBLE);
            } else if (typeCount == -1) {
                holder.tv_type0.setVisibility(View.INVISIBLE);
                holder.tv_type1.setVisibility(View.INVISIBLE);
                holder.tv_type2.setVisibility(View.INVISIBLE);
                holder.tv_type3.setVisibility(View.INVISIBLE);
            }
            // One touch listener instance is shared by every row; the click passes the bind
            // position to the listener set by the fragment.
            holder.rl_group.setOnTouchListener(touchListener);
            holder.rl_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onTrainClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return trainDatas.size();
        }

        public void setData(List<TrainData> data) {
            if (data != null) {
                trainDatas = data;
            }

        }

        /**
         * 格式化耗时
         */
        private String formatCostTime(String costTime) {
            // Turns an "H:M" text into Chinese units: "02:35" gives "2时35分", and "00:45" gives
            // "45分" because a zero hour is left out. Empty input gives "", and text without ":" is
            // returned unchanged. Non-numeric parts throw NumberFormatException, which is not
            // caught here.
            if (StringUtils.isEmpty(costTime)) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            String[] split = costTime.split(":");
            if (split == null || split.length < 2) {
                return costTime;

            }
            if (0 != Integer.valueOf(split[0])) {
                sb.append(Integer.valueOf(split[0])).append("时");
            }
            return sb.append(Integer.valueOf(split[1])).append("分").toString();
        }

        /**
         * The fragment implements this in initTrainList; it receives the adapter position of the
         * tapped row.
         */
        interface TrainItemClickListener {
            void onTrainClick(int position);
        }
    }


}
