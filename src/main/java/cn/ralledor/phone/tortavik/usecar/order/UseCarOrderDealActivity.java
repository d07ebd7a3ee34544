/*
 * Shows an order that is under review after a change, setting the current order details beside the
 * original ones and marking each field that changed. initData2 reads the OrderDetail passed in the
 * "orderdetail" intent extra and fills the views through showOrderDetail. It then starts a
 * countdown view that calls back overtime when it ends. Taps go through setListenerAction: one
 * button opens the payment list for the order number, and the other dials the service phone. The
 * right title button asks for confirmation in a TipDialog, and on "是" it hands the order number,
 * org code and business code to CancelOrderActivity.
 */
package cn.ralledor.phone.tortavik.usecar.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;
import cn.ralledor.phone.tortavik.order.ui.UseCarOrderPayListActivity;
import cn.ralledor.phone.common.view.MyTimeTextView;

import com.ta.TaInject;

import app.cityorder.CarOrderApi;
import tortavik.order.OrderGatewayRequest;
import session.SessionStore;

/**
 * 原订单待处理界面
 */
public class UseCarOrderDealActivity extends BaseTranslucentActivity implements MyTimeTextView.CountDownTimeOverListener {

    String orderno;
    String totalprice;
    @TaInject
    private TextView tv_orderno;//单号
    @TaInject
    private TextView tv_lineName;//线路
    @TaInject
    private TextView tv_usecartime;//用车时间
    @TaInject
    private TextView tv_oldusecartime;//原用车时间
    @TaInject
    private TextView tv_scheduleflag;//用车模式
    @TaInject
    private TextView tv_oldscheduleflag;//原用车模式

    @TaInject
    private TextView tv_vehicletype;//车  型
    @TaInject
    private TextView tv_oldvehicletype;//原车型
    @TaInject
    private TextView tv_startstation;//上车地点
    @TaInject
    private TextView tv_oldstartstation;//原上车地点
    @TaInject
    private TextView tv_endstation;//下车地点
    @TaInject
    private TextView tv_oldendstation;//原下车地点

    @TaInject
    private TextView tv_totalprice;//订单总金额
    @TaInject
    private TextView tv_oldtotalprice;//原订单金额
    @TaInject
    private TextView tv_passengername;//乘车人
    /**
     * Countdown of the time left, started in initData2 from orderDetail.paymenttime; when it
     * reaches its end it calls overtime on this activity, which is registered as its listener.
     */
    @TaInject
    private MyTimeTextView tv_residuetime;//倒计时
    @TaInject
    private Button btn_search_busfragment;

    @TaInject
    private TextView dial_number;
    @TaInject
    private TextView tv_callphone;
    private CarOrderApi orderserver;
    private ProgressDialog progressDialog;
    private OrderGatewayRequest useCarNewServer;
    /**
     * Order passed in by the caller; when the extra is missing this stays null, and then no view
     * is filled and no countdown starts.
     */
    private cn.ralledor.phone.tortavik.order.bean.OrderDetail orderDetail;
    /**
     * Kept in a field so the button listeners built in onRightButtonClick can dismiss the same
     * dialog instance after it is shown.
     */
    TipDialog tipDialog;

    @Override
    public void initData2(Bundle savedInstanceState) {
        setRightButtonText("取消订单");
        setTitleBarDrawables("订单详情", R.drawable.nav_btn_back, 0);
        // The layout is set before dial_number and the other injected views are touched below.
        setContentView(R.layout.activity_use_car_order_deal);
        dial_number.setText(SessionStore.getInstance().getServicePhone());
        orderserver = new CarOrderApi();
        progressDialog = new ProgressDialog(this,orderserver);
        orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderdetail");
        // Without an order the screen stays as the layout defines it, and the countdown setup and
        // listener registration below are skipped as well.
        if(orderDetail==null){
            return;
        }
        showOrderDetail(orderDetail);
        tv_residuetime.setText(orderDetail.pretrialtimeout);
        // paymenttime must be a whole-number string or parseLong throws; the value is multiplied
        // by 60, so "15" gives setTimes(900).
        tv_residuetime.setTimes(Long.parseLong(orderDetail.paymenttime)*60);
        tv_residuetime.isShowHMS(false,true,false);
        // Guards against starting the countdown a second time if the view is already running.
        if(!tv_residuetime.isRun()){
            tv_residuetime.setRun(true);
            tv_residuetime.beginRun();
        }
        tv_residuetime.setCountDownTimeOverListener(this);
        totalprice=orderDetail.totalprice;
        orderno=orderDetail.orderno;

    }

    @Override
    public void overtime() {
        // Only stops the countdown view when time runs out; the order itself is not changed here.
        tv_residuetime.stopRun();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_search_busfragment:
                // The pay list screen receives only the order number, under the key "orderno".
                Intent intent=new Intent(this, UseCarOrderPayListActivity.class);
                intent.putExtra("orderno",orderDetail.orderno);
                startActivity(intent);
                break;
            case R.id.tv_callphone:
                MyApplication.dialPhone(SessionStore.getInstance().getServicePhone());
                break;
        }
    }

    @Override
    protected void onRightButtonClick(TextView mTvRightButton) {
        // Buttons map by index to the listeners: "是" cancels and then dismisses, "否" only
        // dismisses.
        tipDialog=new TipDialog(this, "取消订单", "订单正在审核中，是否取消订单", new String[]{"是","否"}, new View.OnClickListener[]{new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancelOrder only starts CancelOrderActivity; no request is sent from this
                // screen.
                cancelOrder();
                tipDialog.dismiss();
            }
        },new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        }});
        tipDialog.show();
    }

    /**
     * Fills the current values first, then checks each comparable field against oldorderinfo. Only
     * when the old value is non-empty and differs from the current one is the current view turned
     * red and the old value shown. For example, an old departtime "09:00" against a new "10:00"
     * turns tv_usecartime red and shows "[原用车时间：09:00]", while an empty old value leaves the field
     * as is. orderDetail.oldorderinfo must be non-null.
     */
    private void showOrderDetail(OrderDetail orderDetail) {
        tv_orderno.setText(orderDetail.orderno);
        tv_lineName.setText(orderDetail.startname+"—"+orderDetail.reachname);
        tv_startstation.setText(orderDetail.startaddress);
        tv_endstation.setText(orderDetail.reachaddress);
        tv_usecartime.setText(orderDetail.departtime);
        tv_passengername.setText(orderDetail.passengername+" "+orderDetail.passengerphone);
        tv_vehicletype.setText(orderDetail.vttypename);
        tv_scheduleflag.setText(orderDetail.passengernum+"人/"+orderDetail.scheduleflagdescription);
        // The shown amount prefers userpay and falls back to totalprice when userpay is empty.
        if(StringUtils.isNotEmpty(orderDetail.userpay)){
            tv_totalprice.setText("¥"+orderDetail.userpay);
        }else{
            tv_totalprice.setText("¥"+orderDetail.totalprice);
        }

        if(StringUtils.isNotEmpty(orderDetail.oldorderinfo.departtime)&&!orderDetail.oldorderinfo.departtime.equals(orderDetail.departtime)){
            tv_usecartime.setTextColor(ColorUtil.getColorSafe(this,R.color.red));
            tv_oldusecartime.setVisibility(View.VISIBLE);
            tv_oldusecartime.setText("[原用车时间："+orderDetail.oldorderinfo.departtime+"]");
        }
        if(StringUtils.isNotEmpty(orderDetail.oldorderinfo.startaddress)&&!orderDetail.oldorderinfo.startaddress.equals(orderDetail.startaddress)){
            tv_startstation.setTextColor(ColorUtil.getColorSafe(this,R.color.red));
            tv_oldstartstation.setVisibility(View.VISIBLE);
            tv_oldstartstation.setText("[原上车地点："+orderDetail.oldorderinfo.startaddress+"]");
        }
        if(StringUtils.isNotEmpty(orderDetail.oldorderinfo.reachaddress)&&!orderDetail.oldorderinfo.reachaddress.equals(orderDetail.reachaddress)){
            tv_endstation.setTextColor(ColorUtil.getColorSafe(this,R.color.red));
            tv_oldendstation.setVisibility(View.VISIBLE);
            tv_oldendstation.setText("[原下车地点："+orderDetail.oldorderinfo.reachaddress+"]");
        }
        if(StringUtils.isNotEmpty(orderDetail.oldorderinfo.vttypename)&&!orderDetail.oldorderinfo.vttypename.equals(orderDetail.vttypename)){
            tv_vehicletype.setTextColor(ColorUtil.getColorSafe(this,R.color.red));
            tv_oldvehicletype.setVisibility(View.VISIBLE);
            tv_oldvehicletype.setText("[原所选车型："+orderDetail.oldorderinfo.vttypename+"]");
        }
        if(StringUtils.isNotEmpty(orderDetail.oldorderinfo.scheduleflagdescription)&&!orderDetail.oldorderinfo.scheduleflagdescription.equals(orderDetail.scheduleflagdescription)){
            tv_scheduleflag.setTextColor(ColorUtil.getColorSafe(this,R.color.red));
            tv_oldscheduleflag.setVisibility(View.VISIBLE);
            // The old mode line reuses the current passengernum, so only the mode text reflects
            // the original order.
            tv_oldscheduleflag.setText("[原用车模式："+orderDetail.passengernum+"人/"+orderDetail.oldorderinfo.scheduleflagdescription+"]");
        }
        // The change is detected on totalprice even though the text shows userpay when present;
        // for example, old totalprice 100, new 120 and old userpay 90 shows "[原订单金额：¥90]".
        if(StringUtils.isNotEmpty(orderDetail.oldorderinfo.totalprice)&&!orderDetail.oldorderinfo.totalprice.equals(orderDetail.totalprice)){
            tv_totalprice.setTextColor(ColorUtil.getColorSafe(this,R.color.red));
            tv_oldtotalprice.setVisibility(View.VISIBLE);
            if(StringUtils.isNotEmpty(orderDetail.oldorderinfo.userpay)){
                tv_oldtotalprice.setText("[原订单金额：¥"+orderDetail.oldorderinfo.userpay+"]");
            }else{
                tv_oldtotalprice.setText("[原订单金额：¥"+orderDetail.oldorderinfo.totalprice+"]");
            }

        }
    }
    /**
     * Passes the three identifiers as Serializable extras in one Bundle under the keys "orderno",
     * "orgcode" and "businesscode".
     */
    private void cancelOrder() {
        Intent intent = new Intent(this, CancelOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderno",orderDetail.orderno);
        bundle.putSerializable("orgcode",orderDetail.orgcode);
        bundle.putSerializable("businesscode",orderDetail.businesscode);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
