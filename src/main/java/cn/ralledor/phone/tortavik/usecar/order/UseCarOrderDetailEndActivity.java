/*
 * Shows the details of a car order whose status decides which sections appear: "1" shows the
 * action buttons and price breakdown, "4" marks it completed, and "5" marks it cancelled and hides
 * prices. initData2 only sets the layout and builds the API helper. All data is read from the
 * intent in onResume, so a new intent delivered through onNewIntent is shown on the next resume.
 * The pay button opens the payment selection screen for the order number, and the phone icon opens
 * the dialer with the organisation's phone. The back button may route to MainActivity, depending
 * on a "backto" extra.
 */
package cn.ralledor.phone.tortavik.usecar.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;
import cn.ralledor.phone.tortavik.order.ui.TortavikOderPaySelectedActivity;
import cn.ralledor.phone.ui.MainActivity;

import com.ta.TaInject;

import app.cityorder.CarOrderApi;

/**
 * 用车订单详情
 */
public class UseCarOrderDetailEndActivity extends BaseTranslucentActivity {
    /**
     * 用车时间
     */
    private TextView tv_usecartime;
    /**
     * 订单编号
     */
    private TextView tv_orderno;
    /**
     * 订单状态
     */
    private TextView  tv_orderstaute;
    private LinearLayout ll_btn;
    /**
     * 公务机构
     */
    private TextView tv_orgname;
    /**
     * 发车接驿(统一成jie)
     */
    private TextView tv_depart_jie;
    /**
     * 到达接驿
     */
    private TextView tv_reach_jie;
    /**
     * 乘车人
     */
    private TextView tv_passengername;
    /**
     * 乘车人电话
     */
    private TextView tv_passengerphone;
    /**
     * 预估公里(基本收费公里)
     */
    private TextView tv_rangekm;
    /**
     * 起步价
     */
    private TextView tv_startprice;
    /**
     * 里程费价格（超出部分公里价格）
     */
    private TextView tv_rangekemprice;
    /**
     * 时长费（等时费）
     */
    private TextView tv_timeprice;
    /**
     * 支付金额
     */
    private TextView tv_pay;
    /**
     * 车牌号码
     */
    private TextView tv_vehicleno;
    /**
     * 司机
     */
    private TextView tv_drivername;
    /**
     * 车型
     */
    private TextView tv_vehicletype;
    /**
     * 司机电话
     */
    private TextView tv_driverphone;
    /*
     * 呼叫客服
     */
    @TaInject
    private ImageView iv_phone;
    @TaInject
    private Button btn_make_appointment;
    private CarOrderApi orderserver;
    private ProgressDialog progressDialog;
    private TextView tv_rangekmshow;
    private TextView tv_timeshow;
    private LinearLayout ll_pricedetail;
    private LinearLayout ll_orderstuate;

    /**
     * Read from the "orderdetail" extra on each resume; updateOrderStatus and showOrderInfo both
     * need it to be non-null.
     */
    OrderDetail orderDetail;

    String orderno;
    /**
     * Decides where the back button goes; loadIntentData may set it to null when the extra is
     * absent, and the checks in onLeftButtonClick treat null the same as empty.
     */
    String backto="";

    private void init() {
        orderserver = new CarOrderApi();
        progressDialog = new ProgressDialog(this,orderserver);
    }



    /**
     * Called from onResume, so it reflects whichever intent was set last, including one set in
     * onNewIntent.
     */
    private void loadIntentData() {
        orderno = getIntent().getStringExtra("orderno");
        orderDetail = (OrderDetail) this.getIntent().getSerializableExtra("orderdetail");
        orderno = getIntent().getStringExtra("orderno");
        try {
            backto=this.getIntent().getStringExtra("backto");
        } catch (Exception e) {

        }
    }

    /**
     * 显示当前的页面订单详情信息
     */
    private void showOrderInfo() {
        tv_depart_jie.setText(orderDetail.startaddress);
        tv_reach_jie.setText(orderDetail.reachaddress);
        tv_orderno.setText(orderDetail.orderno);
        tv_orgname.setText(orderDetail.orgname);
        tv_usecartime.setText(orderDetail.departtime);
        tv_passengername.setText(orderDetail.passengername);
        tv_passengerphone.setText(orderDetail.passengerphone);

        tv_rangekm.setText(orderDetail.rangekm);

        tv_vehicleno.setText(orderDetail.vehicleno);
        tv_drivername.setText(orderDetail.drivername);
        tv_vehicletype.setText(orderDetail.vehicletypename);
        tv_driverphone.setText(orderDetail.driverphone);
        //加括号
        tv_rangekmshow.setText("("+orderDetail.accruedrangekm+"公里)");
        tv_timeshow.setText("("+orderDetail.accruedtime+"分钟)");
        // A cancelled order ("5") leaves the price fields unset, which matches updateOrderStatus
        // hiding the price section for that status.
        if (!"5".equals(orderDetail.orderstatus)) {
            tv_startprice.setText(orderDetail.startprice);
            tv_rangekemprice.setText(orderDetail.rangekmprice);
            tv_timeprice.setText(orderDetail.timeprice);
            tv_pay.setText(orderDetail.userpay);
        }
    }

    /**
     * 根据订单状态控制相应视图的显示与隐藏
     */
    private void updateOrderStatus() {
        // Statuses other than "1", "4" and "5" leave the three sections as the layout defines
        // them.
        String orderstatus = orderDetail.orderstatus;
        if ("1".equals(orderstatus)) {
            ll_orderstuate.setVisibility(View.GONE);
            ll_btn.setVisibility(View.VISIBLE);
            ll_pricedetail.setVisibility(View.VISIBLE);
        } else if ("4".equals(orderstatus)) {
            //已完成
            ll_orderstuate.setVisibility(View.VISIBLE);
            ll_pricedetail.setVisibility(View.VISIBLE);
            ll_btn.setVisibility(View.GONE);
            tv_orderstaute.setText("已完成");
        }else if("5".equals(orderstatus)){
            ll_orderstuate.setVisibility(View.VISIBLE);
            ll_btn.setVisibility(View.GONE);
            ll_pricedetail.setVisibility(View.GONE);
            tv_orderstaute.setText("已取消");
        }
        String orgphone = orderDetail.orgphone;
        // The phone icon is hidden when there is no organisation number, and callPhone checks for
        // an empty number a second time.
        if (orgphone == null|| "".equals(orgphone)) {
            iv_phone.setVisibility(View.GONE);
        }else{
            iv_phone.setVisibility(View.VISIBLE);
        }



    }


    @Override
    public void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_use_car_order_detail_end);
        setTitleBarDrawables("订单详情", R.drawable.nav_btn_back, 0);
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the following onResume reads the new extras instead of the
        // original ones.
        setIntent(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        loadIntentData();
        //统一刷新信息
        updateOrderStatus();
        //更新订单详情
        showOrderInfo();
    }



    @Override
    protected void onLeftButtonClick(TextView mTvLeftButton) {
        // Only "homegroup" has a target; any other non-empty backto makes the back button do
        // nothing, and null or empty falls back to the base behaviour.
        if(backto!=null&&!"".equals(backto)){
            if("homegroup".equals(backto)){
                Intent intent=new Intent(this,MainActivity.class);
                startActivity(intent);
            }
        }else{
            super.onLeftButtonClick(mTvLeftButton);
        }
    }
    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_make_appointment://支付
                Intent intent=new Intent(this, TortavikOderPaySelectedActivity.class);
                // Uses the "orderno" extra rather than orderDetail.orderno; gowaitpay is passed as
                // false.
                intent.putExtra("orderno", orderno);
                intent.putExtra("gowaitpay", false);
                startActivity(intent);
                break;
            case R.id.iv_phone://呼叫客服
                callPhone(orderDetail.orgphone);
                break;
        }
    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call, so no
     * call permission is needed; a null or empty number is reported as an event and nothing opens.
     */
    public void callPhone(String n) {
        if (n== null || "".equals(n)) {
            MyApplication.reportEvent("电话号码为空");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + n));
        startActivity(intent);
    }
}
