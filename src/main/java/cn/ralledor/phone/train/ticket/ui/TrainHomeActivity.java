/*
 * Search form for train tickets: it collects a departure and arrival station and a date, then
 * opens TrainListActivity. Stations come from the station picker, from the last search saved as
 * JSON in preferences, or from the cached location city. The date defaults to today and comes back
 * from the calendar screen. Results from the pickers are routed by request code in
 * onActivityResult, and onResume pushes the chosen date into the calendar view and restarts the
 * banner loop that onPause stops.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.BannerUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.CalendarLayoutView;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.common.manager.RecommendManager;
import cn.ralledor.phone.config.AppConstants;
import cn.ralledor.phone.common.ui.MixCalendarActivity;
import cn.ralledor.phone.train.ticket.bean.TrainSearchLocal;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.ta.annotation.TAInject;

import java.util.Calendar;

/**
 * 火车票--购票主页
 */
public class TrainHomeActivity extends BaseTranslucentActivity {


    /**
     * Request codes that onActivityResult uses to tell the station and date pickers apart.
     */
    private static final int CODE_TRAIN_START = 40,CODE_TRAIN_REACH = 41,CODE_TRAIN_TIME = 42;
    private LinearLayout ll_reach,ll_start;
    private TextView tv_departcity;
    private TextView tv_reachcity;
    private Button btn_search;
    @TAInject//使用了Ta框架提供的注入方式
    private CalendarLayoutView calendar_layout;
    private Switch sw_trainhome;
    private ImageView img_exchangestation;//交换站点按钮

    /**
     * 出发站点的名称
     */
    private String depart;
    /**
     * 到达站点的名称
     */
    private String arrival;
    /**
     * 出发日期
     */
    private String departDate;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_train);
        setTitleBar("火车票",R.drawable.back,0);
        setStatusBarBackground(R.color.background);
        initViews();
    }

    @Override
    public void setListenerAction(View v) {
        if(v == null){
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_departcity://出发站点选择
            case R.id.ll_start:
                intent = new Intent(mContext, TrainStartCitySearchActivity.class);
                // One picker serves both ends: "cityindex" 0 asks for the departure and 1 for the
                // arrival, and the request code decides which field the answer fills.
                intent.putExtra("cityindex", "0");
                startActivityForResult(intent, CODE_TRAIN_START);
                break;
            case R.id.tv_reachcity://到达站点选择
            case R.id.ll_reach:
                intent = new Intent(mContext, TrainStartCitySearchActivity.class);
                intent.putExtra("cityindex", "1");
                startActivityForResult(intent, CODE_TRAIN_REACH);
                break;
            case R.id.btn_search:
                searchTrains();
                break;
            case R.id.calendar_layout:
                Intent timeIntent = new Intent(mContext, MixCalendarActivity.class);
                timeIntent.putExtra("business_code","train");
                // Passes the current date so the calendar can open on it; the new date returns
                // under "choicedate".
                timeIntent.putExtra("choicedate", departDate);
                startActivityForResult(timeIntent, CODE_TRAIN_TIME);
                break;
            case R.id.img_exchangestation://交换站点操作
                // Swapping needs both stations; either label empty stops with a toast.
                if(StringUtils.isEmpty(tv_departcity.getText().toString())){
                    MyApplication.showToast("请选择出发地");
                    return;
                }
                if(StringUtils.isEmpty(tv_reachcity.getText().toString())){
                    MyApplication.showToast("请选择目的地");
                    return;
                }
                // The icon always animates from 0 to 180 degrees, so each tap replays the same
                // half turn.
                ObjectAnimator.ofFloat(img_exchangestation,"rotation",0f,180f).setDuration(300).start();
                // setStations stores its arguments crossed, so passing the current departure and
                // arrival swaps them; for example, A to B becomes B to A in both fields and
                // labels.
                setStations(tv_departcity.getText().toString(),tv_reachcity.getText().toString());
                tv_departcity.setText(depart);
                tv_reachcity.setText(arrival);
                break;
            default:
                break;
        }
    }



    private PageScrollView psv_top;
    /**
     * Restores the last search before the banner is set up, so the labels are filled at first
     * display.
     */
    private void initViews() {
        tv_departcity = (TextView) findViewById(R.id.tv_departcity);
        tv_reachcity = (TextView) findViewById(R.id.tv_reachcity);
        ll_start = (LinearLayout) findViewById(R.id.ll_start);
        ll_start.setOnClickListener(this);
        ll_reach = (LinearLayout) findViewById(R.id.ll_reach);
        ll_reach.setOnClickListener(this);

        btn_search = (Button) findViewById(R.id.btn_search);
        sw_trainhome = (Switch) findViewById(R.id.sw_trainhome);
        img_exchangestation = (ImageView) findViewById(R.id.img_exchangestation);

        tv_departcity.setOnClickListener(this);
        tv_reachcity.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        img_exchangestation.setOnClickListener(this);
        restoreLastSearch();
        initBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The calendar screen's result only updates departDate, and onResume runs after
        // onActivityResult, so the view shows the new date here.
        if(StringUtils.isNotEmpty(departDate)){
            calendar_layout.setDate(departDate);
        }
        if(psv_top != null){
            psv_top.startLoop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(psv_top != null){
            psv_top.stopLoop();
        }
    }

    private void restoreLastSearch() {
        // The date is set first, so it falls back to today even when no saved search exists.
        initDepartDate();
        String json = MyApplication.getPreferences().getString("trainSearchLocal", "");
        // A null parse result means nothing usable was saved, and the labels are left as they are.
        TrainSearchLocal trainLocal = new Gson().fromJson(json,TrainSearchLocal.class);
        if (trainLocal != null) {
            depart = trainLocal.getTrainDepart();
            arrival = trainLocal.getTrainArrival();
            tv_departcity.setText(depart);
            tv_reachcity.setText(arrival);
        }
        // 如果本地没有保存出发地信息，用定位信息填充
        if (CoachConfig.cachedLocation != null && StringUtils.isEmpty(tv_departcity.getText().toString().trim())) {
            applyLocationCity(CoachConfig.cachedLocation);
        }
    }

    /**
     *  火车票查找
     */
    private void searchTrains(){
        // Both labels must be filled; the switch becomes typeposition 1 when on and 0 when off.
        String departstation = tv_departcity.getText().toString();
        String arrivalstring = tv_reachcity.getText().toString();
        if(StringUtils.isEmpty(departstation)){
            MyApplication.showToast("请选择出发地");
            return;
        }
        if(StringUtils.isEmpty(arrivalstring)){
            MyApplication.showToast("请选择目的地");
            return;
        }
        boolean ischeck = sw_trainhome.isChecked();
        int typeps = ischeck?1:0;
        Intent intent = new Intent(mContext,TrainListActivity.class);
        intent.putExtra("departcityname",tv_departcity.getText().toString());
        intent.putExtra("reachcityname",tv_reachcity.getText().toString());
        intent.putExtra("departdate",departDate);
        intent.putExtra("typeposition",typeps);
        // A fixed "3" is always sent as the month extra.
        intent.putExtra("month","3");
        TrainSearchLocal trainLocal = new TrainSearchLocal();
        trainLocal.setTrainDepart(tv_departcity.getText().toString());
        trainLocal.setTrainArrival(tv_reachcity.getText().toString());
        // Only the two stations are saved, not the date, so the next visit restores the stations
        // and defaults the date to today.
        MyApplication.getPreferences().setString("trainSearchLocal",new Gson().toJson(trainLocal));
        startActivity(intent);
    }

    /**
     * 设置出发地、目的地
     */
    public void setStations(String depart,String arrival) {
        this.depart = arrival;
        this.arrival = depart;
    }

    /**
     * 用定位城市填充出发地信息
     */
    public void applyLocationCity(AMapLocation cachedLocation) {
        if (cachedLocation == null) {
            return;
        }
        if(StringUtils.isEmpty(cachedLocation.getCity())) return;
        String cityName = StringUtils.nullToEmpty(cachedLocation.getCity());
        // Fills the departure only while none is set, so a restored or picked station is never
        // overwritten by the location city.
        if (StringUtils.isNotEmpty(cityName) && StringUtils.isEmpty(depart)) {
            this.depart = cityName;
            tv_departcity.setText(depart);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing extra keeps the current value.
        if (RESULT_OK == resultCode && data != null) {
            // A result with a code other than the three known ones changes nothing.
            String result = "";
            switch (requestCode) {
                case CODE_TRAIN_START:
                    result = data.getStringExtra("stationname");
                    if (result != null) {
                        this.depart = result;
                        tv_departcity.setText(depart);
                    }
                    break;
                case CODE_TRAIN_REACH:
                    result = data.getStringExtra("stationname");
                    if (result != null) {
                        this.arrival = result;
                        tv_reachcity.setText(arrival);
                    }
                    break;
                case CODE_TRAIN_TIME:
                    result = data.getStringExtra("choicedate");
                    if (result != null) {
                        departDate = result;
                    }
                    break;
            }
        }
    }

    private void initDepartDate()
    {
        // Keeps a date already chosen; otherwise uses today as formatted by DateUtils.
        if(StringUtils.isNotEmpty(departDate)){
            return;
        }
        departDate = DateUtils.formatDate(Calendar.getInstance());
    }

    private void initBanner(){
        // Sizes the banner with 750 by 300, matching the 750x300 placeholder image used when
        // slides load.
        BannerUtils.setupBanner(this,psv_top,750,300);
        psv_top.addIndicatorBottomPadding(8);
        RecommendManager.getInstance().loadRecommend(AppConstants.recommendCode)
                .setRecommendListener(new RecommendManager.RecommendListener() {
                    @Override
                    public void onRecommendRefreshed(RecommendResults.Recommendterms data) {
                        psv_top.setLunboData(data.recommenddetails,R.drawable.default_netnone_750x300);
                        psv_top.startLoop();
                    }

                    @Override
                    public void onRecommendLoaded(RecommendResults.Recommendterms data) {
                        psv_top.setLunboData(data.recommenddetails,R.drawable.default_netnone_750x300);
                        psv_top.startLoop();
                    }
                });
    }
}
