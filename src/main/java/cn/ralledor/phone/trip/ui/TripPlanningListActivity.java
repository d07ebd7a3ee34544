/*
 * Lists every way to travel from startCity to endCity on startdate, using the cities and date
 * taken from the launching intent. Setup creates all adapters, then requests hot attractions for
 * the destination and the travel lines, passing this activity to both callbacks. The previous-day,
 * next-day and calendar controls each change startdate, rewrite the date header and re-request the
 * lines. The open methods turn a chosen line or travel mode into an intent for the matching search
 * screen, and the intercity-car paths also write the route into CoachConfig's static fields before
 * launching.
 */
package cn.ralledor.phone.trip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.util.CacheDirUtils;
import cn.ralledor.phone.app.util.DateParser;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.server.TravelServer;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.bean.TravelAirLine;
import cn.ralledor.phone.bean.TravelBusLine;
import cn.ralledor.phone.bean.TravelBusResult;
import cn.ralledor.phone.bean.TravelTortaVikResult;
import cn.ralledor.phone.bean.TravelCityCarlLine;
import cn.ralledor.phone.bean.TravelJCBSRouteListVO;
import cn.ralledor.phone.bean.TravelQtripLine;
import cn.ralledor.phone.bean.TravelQtripResult;
import cn.ralledor.phone.bean.TravelTrainLine;
import cn.ralledor.phone.bean.TravelXYBSRouteListVO;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.tortavik.appointment.bean.ReachCity;
import cn.ralledor.phone.tortavik.cityusecar.ui.UserCarTortaVikActivity;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.ticket.ui.SearchSchedulerActivity;
import cn.ralledor.phone.specialline.ticket.ui.SpeciallineVehicleListActivity;
import cn.ralledor.phone.train.ticket.ui.TrainListActivity;
import cn.ralledor.phone.trip.action.TripAction;
import cn.ralledor.phone.trip.adapter.TripAdapter;
import cn.ralledor.phone.trip.bean.RecommentResult.DataBean.HotGoodListBean;
import cn.ralledor.phone.ui.CanlendarActivity2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 出行计划--全部结果列表展示
 */
public class TripPlanningListActivity extends BaseActivity {
    private String startCity;
    private String endCity;
    @com.ta.a.b
    private LinearLayout ll_travelline_daychoice;
    @com.ta.a.b
    private TextView tv_daychoice;
    @com.ta.a.b
    private TextView tv_daybefore;
    @com.ta.a.b
    private TextView tv_dayafter;
    /**
     * Holds the hot attractions shown by tripAdpter, which is built over this same list instance.
     */
    final List<HotGoodListBean> tripList = new ArrayList<HotGoodListBean>();
    @com.ta.a.b
    TextView tv_noitem_failmessage;

    @com.ta.a.b
    LinearLayout il_trip_no;
    ListView listallview;

    TripAdapter tripAdpter;

    final List<TravelBusLine> busList = new ArrayList<TravelBusLine>();
    TravelBusResult bus;

    final List<TravelTrainLine> trainList = new ArrayList<TravelTrainLine>();

    final List<TravelAirLine> airList = new ArrayList<TravelAirLine>();

    final List<TravelQtripLine> qtripList = new ArrayList<TravelQtripLine>();
    TravelQtripResult qtrip = null;

    final List<TravelQtripLine> jcbsList = new ArrayList<TravelQtripLine>();
    TravelJCBSRouteListVO jcbs = null;

    final List<TravelQtripLine> xybsList = new ArrayList<TravelQtripLine>();
    TravelXYBSRouteListVO xybs = null;
    
    AllTravelAdapter adpater;
    AirAdapter airAdapter;
    BusAdapter busAdapter;
    TrainAdapter trainAdapter;
    QtripAdapter qtripAdapter;
    JcbsAdapter jcbsAdapter;
    XybsAdapter xybsAdapter;
    final List<TravelCityCarlLine> tortaVikList = new ArrayList<TravelCityCarlLine>();
    TravelTortaVikResult tortaVik = null;
    TortaVikAdapter tortaVikAdapter;
    
    

    private String startdate;
    
    ProgressDialog progressDialog;
    /**
     * Travel-mode keys compared in openTravelType; only train, bus, qtrip, jcbs, xybs and tortavik
     * have a branch there.
     */
    final static String TRAVEL_NONE = "no";
    final static String TRAVEL_TRAIN = "train";
    final static String TRAVEL_BUS = "bus";
    final static String TRAVEL_TRIP = "trip";
    final static String TRAVEL_QTRIP = "qtrip";
    final static String TRAVEL_JCBS = "jcbs";
    final static String TRAVEL_XYBS = "xybs";
    final static String TRAVEL_AIRE = "airline";
    final static String TRAVEL_TORTAVIK = "tortavik";
    final List<String> travelTypes = new ArrayList<String>();
    private final TravelServer travelServer=new TravelServer();
    private final TripAction tripAction=new TripAction();
    boolean hadSearchTravleLines=false;
    @Override
    public void initView() {
        setupLayout();
        initIntentData();
        setDayClickListeners();
    }
    
    @Override
    public void setListenerAction(View partent) {
        switch (partent.getId()) {
            case  R.id.tv_daybefore:
                showPreviousDay();
                break;
           
            case R.id.tv_daychoice:
                openCalendar();
                break;
                
            case R.id.tv_dayafter:
                showNextDay();
                break;
        }
    }
    /** 显示下一天 */
    private void showNextDay() {
        try {
            // Any parse failure is caught below, before startdate is reassigned, so a bad date
            // leaves the current day and list unchanged.
            Date day=DateParser.parse(startdate);

            Date afterDay = DateUtils.addDays(day, 1);
            SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
            startdate=formatter.format(afterDay);
            updateDayText();
            loadTravelLines();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** 显示上一天 */
    private void showPreviousDay() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date parse = format.parse(startdate);
            Date today = new Date();
            // parse is midnight of startdate while today includes the current time, so when
            // startdate is today it counts as before and going back is refused; from tomorrow it
            // steps back to today.
            boolean isoutDate=parse.before(today);
            String todayStr=format.format(today);
            if (isoutDate) {
               // The toast shows today's date in yyyy-MM-dd as the earliest allowed day.
               MyApplication.showToast("查询日期不可小于最小可售日期:" + todayStr);
            }else{
                startdate=format.format(DateUtils.addDays(DateParser.parse(startdate), -1));
                updateDayText();
                loadTravelLines();
        
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /** 设置日期切换的点击事件 */
    private void setDayClickListeners() {
        // Makes this activity the click listener for all three date controls.
        tv_daychoice.setOnClickListener(this);
        tv_daybefore.setOnClickListener(this);
        tv_dayafter.setOnClickListener(this);
    }

    /** 打开选择日期界面 */
    private void openCalendar() {
        Intent intent = new Intent(this, CanlendarActivity2.class);
        intent.putExtra("cantitle", "请选择日期");
        intent.putExtra("canfoot", "取消选择");
        intent.putExtra("mycanlendar", "TripPlanningListActivity");
        intent.putExtra("choiceDate", startdate);
        // Request code 100 must match the check in onActivityResult for the chosen date to be
        // applied.
        startActivityForResult(intent, 100);
        // Called right after startActivityForResult so the animation applies to opening the
        // calendar.
        overridePendingTransition(R.anim.hold, R.anim.up_in);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return carrying data is applied.
        if (requestCode == 100 && data != null) {
            try {
                // Uses only the first entry of the "date" array; a missing array or entry throws
                // and is caught, keeping the old date.
                String[] datas = data.getExtras().getStringArray("date");
                startdate = datas[0];
                updateDayText();
                loadTravelLines();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateDayText() {
        try {
            Date date=DateParser.parse(startdate);
            // The header reads month and day plus the weekday text from CacheDirUtils.getWeek.
            SimpleDateFormat format=new SimpleDateFormat("MM月dd日");
            String weekStr = CacheDirUtils.getWeek(date);
            String dateStr = format.format(date) + " " + weekStr;
            tv_daychoice.setText(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initIntentData() {// 获取intent传过来的参数
        Intent intent = getIntent();
        startCity = intent.getStringExtra("startcity");
        endCity = intent.getStringExtra("endcity");
        startdate = intent.getStringExtra("startdate");
        // The title joins the two intent cities with "-"; a missing extra shows up as "null".
        initTitle(startCity + "-" + endCity, R.drawable.back,0);
        updateDayText();
        adpater=new AllTravelAdapter(this);
        // Only the combined adapter is attached to the list here; the per-mode adapters are only
        // created at this point.
        listallview.setAdapter(adpater);
        busAdapter=new BusAdapter(this);
        trainAdapter= new TrainAdapter(this);
        qtripAdapter = new QtripAdapter(this);
        jcbsAdapter = new JcbsAdapter(this);
        xybsAdapter = new XybsAdapter(this);
        airAdapter=new AirAdapter(this);
        tripAdpter=new TripAdapter(this, tripList);
        tortaVikAdapter = new TortaVikAdapter(this);
        // Both requests start on entry; afterwards only the travel lines are reloaded when the
        // date changes.
        loadHotGoods();
        loadTravelLines();
        
    }

    /** 获取热门景点列表 */
    private void loadHotGoods() {
        // The hot-attraction endpoint is a fixed path appended to ApiConfig.serverUrl and is
        // queried by destination city only.
        tripAction.getHotGoodsList(1, ApiConfig.serverUrl+"travel/interface/ticket/getTicketHotGoodsListFromMongo", "10", endCity, new HotGoodsCallback(this));
    }

    /** 获取出行方式路线列表 */
    private void loadTravelLines() {
        travelServer.getTravelLines(startCity, endCity, startdate, new TravelLinesCallback(this));
    }
    /** 打开汽车路线详情 */
    void openBusLine(TravelBusLine line) {
        Intent intent = new Intent();
        intent.putExtra("startStation", line.depastation);
        intent.putExtra("reachStation", line.arrstation);
        intent.putExtra("startDate", startdate);
        // reachCity gets the arrival station, the same value as reachStation.
        intent.putExtra("reachCity", line.arrstation);
        intent.putExtra("citycode", line.citycode);
        intent.putExtra("netname", line.netname);
        intent.putExtra("netaddress", line.netaddress);
        intent.setClass(this, SearchSchedulerActivity.class);
        startActivity(intent);
    }

    /** 打开专线路线的车次列表 */
    void openQtripLine(TravelQtripLine line, String businesscode) {
        Intent intent = new Intent();
        intent.setClass(this, SpeciallineVehicleListActivity.class);
        intent.putExtra("departdate", startdate);
        intent.putExtra("businesscode", businesscode);
        intent.putExtra("querytype", "1");
        intent.putExtra("departname", line.nextdepartname);
        intent.putExtra("reachname", line.nextreachname);
        startActivity(intent);
    }
    /**打开热门景点详情 */
    void openHotGoodDetail(HotGoodListBean hotGoodListBean){
        if(!StringUtils.isEmpty(hotGoodListBean.getALiData())){
            Intent tuniuIntent=new Intent(this,WebBrowseActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("title", "景点详情");
            bundle.putString("url",hotGoodListBean.h5ALiDetailLink);
            tuniuIntent.putExtras(bundle);
            startActivity(tuniuIntent);
        }else{
            Intent intent=new Intent(this,TripDetailActivity.class);
            intent.putExtra("productId", hotGoodListBean.getLvProductId()+"");
            intent.putExtra("scenicId", hotGoodListBean.getScenicId()+"");
            startActivity(intent);
        }
    }

    /** 打开火车票列表 */
    void openTrainLine(TravelTrainLine line) {
        Intent intent = new Intent();
        intent.putExtra("depart", line.depstation);
        intent.putExtra("arrival", line.arrstation);
        intent.putExtra("departDate", startdate);
        intent.setClass(this, TrainListActivity.class);
        startActivity(intent);
    }

    /** 打开城际用车线路 */
    void openTortaVikLine(TravelCityCarlLine line) {
        Intent intent = new Intent();
        // CoachConfig's city holders are static and created on first use so the setters below
        // never see null; the values stay set after this activity closes.
        if(null == CoachConfig.reachCity ){
            CoachConfig.reachCity = new ReachCity();
        }
        if(null == CoachConfig.departCity){
            CoachConfig.departCity = new DepartCity();
        }
        CoachConfig.departCity.setCityname(line.showstartname);
        CoachConfig.departCity.setCitycode(line.startcode);
        CoachConfig.reachCity.setReachname(line.showendname);
        // The reach city node is set from the start code, the same value as the departure city
        // code.
        CoachConfig.reachCity.setCitynode(line.startcode);
        CoachConfig.reachCity.setReachcode(line.reachcode);
        CoachConfig.departDate = startdate;
        intent.setClass(this, UserCarTortaVikActivity.class);
        startActivity(intent);
    }

    /** 按出行方式打开对应的列表 */
    void openTravelType(String travelType) {
        // A travel type with no matching branch, such as TRAVEL_NONE, TRAVEL_TRIP or TRAVEL_AIRE,
        // opens nothing.
        if (TRAVEL_TRAIN.equals(travelType)) {
            Intent train = new Intent();
            train.putExtra("depart", startCity);
            train.putExtra("arrival", endCity);
            train.putExtra("departDate", startdate);
            train.setClass(this, TrainListActivity.class);
            startActivity(train);
        } else if (TRAVEL_BUS.equals(travelType)) {
            Intent bus = new Intent();
            bus.putExtra("startStation", startCity);
            bus.putExtra("reachStation", endCity);
            bus.putExtra("startDate", startdate);
            bus.putExtra("reachCity", endCity);
            // this.bus is the bus result field, not the local Intent of the same name, and must be
            // set before this branch runs.
            bus.putExtra("citycode", this.bus.citycode);
            bus.putExtra("netname", this.bus.netname);
            bus.putExtra("netaddress", this.bus.netaddress);
            bus.setClass(this, SearchSchedulerActivity.class);
            startActivity(bus);
        } else if (TRAVEL_QTRIP.equals(travelType)) {
            // Opens only once a special-line result has arrived; the jcbs and xybs branches guard
            // in the same way.
            if (qtrip != null) {
                Intent intent = new Intent();
                intent.setClass(this, SpeciallineVehicleListActivity.class);
                intent.putExtra("departdate", startdate);
                // The special-line branch sends business code "jdbs", while the airport and campus
                // branches send "jcbs" and "xybs".
                intent.putExtra("businesscode", "jdbs");
                intent.putExtra("querytype", "1");
                intent.putExtra("departname", startCity);
                intent.putExtra("reachname", endCity);
                startActivity(intent);
            }
        } else if (TRAVEL_JCBS.equals(travelType)) {// 机场班车
            if (jcbs != null) {
                Intent intent = new Intent();
                intent.setClass(this, SpeciallineVehicleListActivity.class);
                intent.putExtra("departdate", startdate);
                intent.putExtra("businesscode", "jcbs");
                intent.putExtra("querytype", "1");
                intent.putExtra("departname", startCity);
                intent.putExtra("reachname", endCity);
                startActivity(intent);
            }
        } else if (TRAVEL_XYBS.equals(travelType)) {// 校园班车
            if (xybs != null) {
                Intent intent = new Intent();
                intent.setClass(this, SpeciallineVehicleListActivity.class);
                intent.putExtra("departdate", startdate);
                intent.putExtra("businesscode", "xybs");
                intent.putExtra("querytype", "1");
                intent.putExtra("departname", startCity);
                intent.putExtra("reachname", endCity);
                startActivity(intent);
            }
        } else if (TRAVEL_TORTAVIK.equals(travelType)) {// 城际用车

            Intent intent = new Intent();
            if(null == CoachConfig.reachCity ){
                CoachConfig.reachCity = new ReachCity();
            }
            if(null == CoachConfig.departCity){
                CoachConfig.departCity = new DepartCity();
            }
            // Unlike openTortaVikLine, the city names here come from the page's own cities, and
            // the codes come from the tortaVik result, which must be set.
            CoachConfig.departCity.setCityname(this.startCity);
            CoachConfig.departCity.setCitycode(tortaVik.startcode);
            CoachConfig.reachCity.setReachname(this.endCity);
            CoachConfig.reachCity.setCitynode(tortaVik.startcode);
            CoachConfig.reachCity.setReachcode(tortaVik.reachcode);
            CoachConfig.departDate = startdate;
            intent.setClass(this, UserCarTortaVikActivity.class);
            startActivity(intent);

        }
    }

    private void setupLayout() {
        setContentView(R.layout.activity_trip_planning_list);
        // The progress dialog is only created here, not shown.
        progressDialog = new ProgressDialog(this, null);
    }
    
}
