/*
 * Shows the charter order summary handed over by the previous screen and submits it as a new
 * order. initViews reads every value from Intent extras, with stations and services arriving as
 * JSON. It then builds the horizontal service list and fills the text views from those fields, so
 * readIntentExtras has to run first. Pressing the create button joins the selected services and
 * turns the start, via and reach stations into Routevia records in travel order. It sends these
 * with the other fields through CharterCarRouteServer.createOrder. On success the returned order
 * number opens OrderDetailActivity, and failures are shown as a message.
 */
package cn.ralledor.phone.chartercar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.chartercar.adapter.CharterShowServerAdapter;
import cn.ralledor.phone.chartercar.server.CharterCarRouteServer;
import cn.ralledor.phone.chartercar.bean.CharterOrderDetail;
import cn.ralledor.phone.chartercar.bean.Routevia;
import cn.ralledor.phone.chartercar.bean.StationMes;
import cn.ralledor.phone.user.ui.OnLineConsultationActivity;

import com.google.gson.reflect.TypeToken;
import com.ta.annotation.TAInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 包车下单确认订单页
 */
public class ChartercarConfirmorder extends BaseTranslucentActivity {
    private LinearLayout ll_server, ll_comments;
    private RecyclerView rv_server;
    private TextView tv_comments, tv_departtime, tv_passengernumber, tv_triptype, tv_daycount, tv_takemes;
    CharterCarRouteServer chartercarServer;
    private ProgressDialog progressDialog;
    private CharterShowServerAdapter charterFreeAdapter;
    @TAInject
    private Button btn_create_order;
    private EditText et_passangerphone, et_passengername;
    /**
     * Selected service names decoded from the "serviceSelect" extra. The same list feeds the
     * horizontal adapter, decides whether ll_server is shown, and is joined into one string on
     * submit.
     */
    private List<String> serviceSelect;
    /**
     * Plain string extras, kept as received and passed unchanged to the display code and to
     * createOrder.
     */
    private String comments, startDate, username, userphone, passengernum, departcityname, departcitycode, reachcityname, reachcitycode, daycount;
    private StationMes startMes, reachMes;
    private List<StationMes> roadStationMesList;
    /**
     * Read from the "tripType" extra and sent as the first createOrder argument. "0" is shown as
     * one-way (单程), and any other value is shown as round trip (往返).
     */
    private String selectTakType;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitleBar("包车下单", R.drawable.back, R.drawable.titleicon_consultation);
        setContentView(R.layout.activity_chartercar_confirmorder);
        initViews();
    }


    /**
     * The right title button opens online consultation, passing businesscode "dzbc" and scope "1".
     */
    @Override
    protected void onRightButtonClick(TextView tv_rightbtn) {
        Intent intent = new Intent(this, OnLineConsultationActivity.class);
        intent.putExtra("businesscode", "dzbc");
        intent.putExtra("scope", "1");
        launchActivity(intent);
    }


    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_create_order:
                // Joins the services with commas and no trailing comma. ["A","B","C"] gives
                // "A,B,C", ["A"] gives "A", and an empty list gives "".
                String server = "";

                for (int i = 0; i < serviceSelect.size(); i++) {
                    server += serviceSelect.get(i);
                    if (i != serviceSelect.size() - 1) {
                        server += ",";
                    }
                }
                // The route is built in travel order: the start station first, then each via
                // station in received order, then the destination. Each entry's origin is the
                // station location written as "lat,lng".
                List<Routevia> roadstations = new ArrayList<>();
                Routevia s = new Routevia();
                s.citycode =  this.startMes.citycode;
                s.cityname = this.startMes.city;
                s.district = this.startMes.area;
                s.name = this.startMes.name;
                s.origin =  this.startMes.location.lat+","+ this.startMes.location.lng;
                roadstations.add(s);


                // e is created here but only filled and appended after the loop, which keeps the
                // destination last in the route list.
                Routevia e = new Routevia();

                for (StationMes c: this.roadStationMesList) {
                    Routevia a = new Routevia();
                    a.citycode = c.citycode;
                    a.cityname = c.city;
                    a.district = c.area;
                    a.name = c.name;
                    a.origin = c.location.lat+","+c.location.lng;
                    roadstations.add(a);
                }

                e.citycode = this.reachMes.citycode;
                e.cityname = this.reachMes.city;
                e.district = this.reachMes.area;
                e.name = this.reachMes.name;
                e.origin = this.reachMes.location.lat+","+this.reachMes.location.lng;
                roadstations.add(e);
                // The route goes out as a JSON array of Routevia. The remaining arguments come
                // from the extras read in readIntentExtras, apart from the fixed "0", "dzbc" and
                // "定制包车" values.
                chartercarServer.createOrder(selectTakType, username, userphone, server, comments, startDate, daycount, passengernum,"0" , "dzbc", "定制包车",
                        departcitycode, departcityname, reachcitycode, reachcityname, JsonUtils.toJson(roadstations), new RequestCallback() {
                            @Override
                            protected void handleSuccessMessage(Object data) {
                                openOrderDetail((CharterOrderDetail) data);
                            }

                            // The request callback dismisses progressDialog when the call ends and
                            // shows it while the call runs (dialogShow below).
                            @Override
                            protected void dialogDissmiss(String msg) {
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                            }

                            @Override
                            protected void dialogShow(String msg) {
                                if (progressDialog != null)
                                    progressDialog.show();
                            }

                            // The reply is cast to CharterOrderDetail. Only its orderno is
                            // forwarded, together with fromflag set to "createOrder".
                            protected void openOrderDetail(CharterOrderDetail charterOrderDetail) {
                                //下单成功跳转到我的包车详情
                                Intent intent = new Intent(ChartercarConfirmorder.this, OrderDetailActivity.class);
                                intent.putExtra("orderno", charterOrderDetail.orderno);
                                intent.putExtra("fromflag", "createOrder");
                                startActivity(intent);
                            }

                            @Override
                            protected void handleFailMessage(String msg) {
                                MyApplication.showMessage(msg);
                            }

                            @Override
                            protected void mHandleMessage(Message msg) {

                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * sdf parses startDate in the layout it arrives in, and sdfshow renders it as month, day, time
     * and weekday name. Both use the default locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:SS");
    SimpleDateFormat sdfshow = new SimpleDateFormat("MM月dd日 HH:mm E");

    /**
     * The order matters here: the extras must be read before initServerList hands serviceSelect to
     * the adapter and before fillOrderInfo copies the strings into the views.
     */
    private void initViews() {
        chartercarServer = new CharterCarRouteServer();
        progressDialog = new ProgressDialog(this);
        readIntentExtras();
        initServerList();
        fillOrderInfo();

        showRouteTitle();
    }

    /**
     * Joins station names with "—" for the title. Start A, vias B and C, and reach D give
     * "A—B—C—D". When reachMes is null the text ends with a dash.
     */
    private void showRouteTitle() {
        StringBuffer stationSb = new StringBuffer();
        if (startMes != null) {  //出发站
            stationSb.append(startMes.name);
            stationSb.append("—");
        }
        for (StationMes stationMes : roadStationMesList) {//途径站
            stationSb.append(stationMes.name);
            stationSb.append("—");
        }
        if (reachMes != null) {//终点站
            stationSb.append(reachMes.name);
        }
        //设置主题
        tv_takemes.setText(stationSb.toString());

        List<StationMes> smList = new ArrayList<StationMes>();
        if (startMes != null)
            smList.add(startMes);//出发站
        if (roadStationMesList != null)
            smList.addAll(roadStationMesList); //途径站
        if (reachMes != null)
            smList.add(reachMes);     //终点站
        if (smList.size() < 1) {
            return;
        }
    }



    /**
     * The services block is hidden when serviceSelect is null, and the comments block is hidden
     * when comments is empty. The try block catches any exception, such as a null tripType
     * reaching equals. When one is caught, the fields after the failing line stay unset.
     */
    private void fillOrderInfo() {
        try {
            ll_server.setVisibility(serviceSelect == null ? View.GONE : View.VISIBLE);
            ll_comments.setVisibility(StringUtils.isEmpty(comments) ? View.GONE : View.VISIBLE);
            tv_departtime.setText(formatDepartTime(startDate));

            et_passangerphone.setText(userphone);
            et_passengername.setText(username);
            tv_comments.setText(comments);
            tv_triptype.setText(selectTakType.equals("0") ? "单程" : "往返");
            // The day and passenger counts are shown as received, followed by the 天 and 人 unit
            // characters.
            tv_daycount.setText(daycount+"天");
            tv_passengernumber.setText(passengernum+"人");
            tv_departtime.setText(startDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the reformatted time. If parsing fails, including for null input, it prints the
     * error and returns the input unchanged.
     */
    private String formatDepartTime(String date) {
        try {
            Date d = sdf.parse(date);
            return sdfshow.format(d);
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Displays the selected services in a horizontal RecyclerView, using the serviceSelect list as
     * decoded from the extras.
     */
    private void initServerList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(ChartercarConfirmorder.this);
        //设置为横向滑动
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_server.setLayoutManager(layoutManager);

        charterFreeAdapter = new CharterShowServerAdapter(ChartercarConfirmorder.this, serviceSelect);
        rv_server.setAdapter(charterFreeAdapter);
    }

    /**
     * The station and service extras are JSON and are decoded with JsonUtils. Generic lists need a
     * TypeToken to keep their element type. All other extras are read as plain strings.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        startMes = JsonUtils.fromJson(intent.getStringExtra("startMes"), StationMes.class);
        reachMes = JsonUtils.fromJson(intent.getStringExtra("reachMes"), StationMes.class);
        roadStationMesList = JsonUtils.fromJson(intent.getStringExtra("roadStationMesList"), new TypeToken<List<StationMes>>() {
        }.getType());
        serviceSelect = JsonUtils.fromJson(intent.getStringExtra("serviceSelect"), new TypeToken<List<String>>() {
        }.getType());
        comments = (intent.getStringExtra("comments"));
        startDate = (intent.getStringExtra("startDate"));
        username = (intent.getStringExtra("username"));
        userphone = (intent.getStringExtra("userphone"));
        passengernum = (intent.getStringExtra("passengernum"));
        departcityname = (intent.getStringExtra("departcityname"));
        departcitycode = (intent.getStringExtra("departcitycode"));
        reachcityname = (intent.getStringExtra("reachcityname"));
        reachcitycode = (intent.getStringExtra("reachcitycode"));
        selectTakType = (intent.getStringExtra("tripType"));
        daycount = (intent.getStringExtra("daycount"));
    }
}
