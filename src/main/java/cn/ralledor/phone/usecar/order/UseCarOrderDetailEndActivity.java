/*
 * Shows a finished or cancelled car-use order: route, driver, vehicle, distance, time and price
 * breakdown. On every onResume, the views are rebuilt from the current intent's "orderdetail"
 * extra, and onNewIntent swaps in a new intent so a reused activity shows the new order. The order
 * status decides which panels are visible. The phone icon dials the org phone, the appointment
 * button opens the pay-select screen for this order number, and the back button can go to the home
 * screen when backto is "homegroup".
 */
package cn.ralledor.phone.usecar.order;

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
import cn.ralledor.phone.tortavik.order.server.TortavikOrderService;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;
import cn.ralledor.phone.tortavik.order.ui.TortavikOderPaySelectedActivity;
import cn.ralledor.phone.ui.HomeGroupActivity;

import com.ta.annotation.TAInject;

/**
 * 用车已完成订单界面
 */
public class UseCarOrderDetailEndActivity extends BaseTranslucentActivity {

    private TextView tv_usecartime;//用车时间
    private TextView tv_orderno;
    private TextView tv_orderstaute;
    private TextView tv_orgname;
    @TAInject
    private ImageView iv_phone;

    private TextView tv_passengername;
    private TextView tv_passengerphone;
    private TextView tv_vehicleno;
    private TextView tv_drivername;
    private TextView tv_vehicletype;
    private TextView tv_driverphone;
    private TextView tv_depart_jie;
    private TextView tv_reach_jie;
    private TextView tv_rangekm;

    private TextView tv_rangekmshow;
    private TextView tv_timeshow;

    private TextView tv_startprice;
    private TextView tv_rangekemprice;
    private TextView tv_timeprice;
    private TextView tv_pay;

    @TAInject
    private Button btn_make_appointment;//马上预约

    private LinearLayout ll_orderstuate;
    private LinearLayout ll_btn;
    private LinearLayout ll_pricedetail;

    private ProgressDialog progressDialog;//网络等待框

    private TortavikOrderService orderserver;//service操作对象

    /**
     * Replaced from the intent on every onResume, and must be non-null for the views to be filled.
     */
    OrderDetail orderDetail;//客户端内存保存的订单数据

    String orderno;

    /**
     * Overwritten with the intent's value on each onResume and may become null. onLeftButtonClick
     * treats null and "" alike.
     */
    String backto = "";


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_use_car_order_detail_end);
        setTitleBar("订单详情", R.drawable.back, 0);

        initOrderServer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order matters: the extras must load before the status and bind steps, which both
        // read orderDetail.
        loadIntentExtras();
        updateStatusViews();
        bindOrderDetails();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_make_appointment:
                //马上预约
                Intent i = new Intent(this, TortavikOderPaySelectedActivity.class);
                i.putExtra("orderno", orderno);
                i.putExtra("gowaitpay", false);
                startActivity(i);
                break;
            case R.id.iv_phone:
                //拨打电话
                callPhone(orderDetail.orgphone);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, the next onResume would keep reading the old intent's extras.
        setIntent(intent);
    }

    /**
     * 根据backto来判断返回
     */
    @Override
    protected void onLeftButtonClick(TextView v) {
        // With no backto, the base class handles back. With "homegroup", the home screen opens but
        // this page stays on the stack. Any other value makes the back button do nothing.
        if (backto == null || "".equals(backto)) {
            super.onLeftButtonClick(v);
        } else {
            if ("homegroup".equals(backto)) {
                Intent intent = new Intent(UseCarOrderDetailEndActivity.this,
                        HomeGroupActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 初始化订单操作对象
     */
    private void initOrderServer() {
        orderserver = new TortavikOrderService();
        progressDialog = new ProgressDialog(UseCarOrderDetailEndActivity.this,
                orderserver);
    }

    /**
     * 获取传入的参数
     */
    private void loadIntentExtras() {
        orderno = getIntent().getStringExtra("orderno");
        orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderdetail");
        orderno = getIntent().getStringExtra("orderno");
        try {
            backto = getIntent().getStringExtra("backto");
        } catch (Exception e) {

        }
    }

    /**
     * 根据订单状态更新界面
     */
    private void updateStatusViews() {
        // Only "1", "4" and "5" are handled. "1" shows the buttons and price panel with no status
        // line, "4" shows "已完成" with prices, and "5" shows "已取消" without prices. Any other status
        // leaves the layout's visibility unchanged.
        String status = orderDetail.orderstatus;
        if ("1".equals(status)) {
            ll_orderstuate.setVisibility(View.GONE);
            ll_btn.setVisibility(View.VISIBLE);
            ll_pricedetail.setVisibility(View.VISIBLE);
        } else if ("4".equals(status)) {//已完成
            ll_orderstuate.setVisibility(View.VISIBLE);
            ll_pricedetail.setVisibility(View.VISIBLE);
            ll_btn.setVisibility(View.GONE);
            tv_orderstaute.setText("已完成");
        } else if ("5".equals(status)) {//已取消
            ll_orderstuate.setVisibility(View.VISIBLE);
            ll_btn.setVisibility(View.GONE);
            ll_pricedetail.setVisibility(View.GONE);
            tv_orderstaute.setText("已取消");
        }
        // The phone icon is hidden when orgphone is null or empty, so callPhone's empty-number
        // toast is reached only if the icon was already visible.
        if (orderDetail.orgphone == null
                || "".equals(orderDetail.orgphone)) {
            iv_phone.setVisibility(View.GONE);
        } else {
            iv_phone.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 填充界面数据
     */
    private void bindOrderDetails() {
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

        // Distance and time are wrapped in brackets with their units. For example, accruedrangekm
        // "12.5" shows "(12.5公里)".
        tv_rangekmshow.setText("(" + orderDetail.accruedrangekm + "公里)");
        tv_timeshow.setText("(" + orderDetail.accruedtime + "分钟)");

        // For cancelled orders the price fields keep their layout text, which matches the hidden
        // price panel for status "5".
        if (!"5".equals(orderDetail.orderstatus)) {
            tv_startprice.setText(orderDetail.startprice);
            tv_rangekemprice.setText(orderDetail.rangekmprice);
            tv_timeprice.setText(orderDetail.timeprice);
            tv_pay.setText(orderDetail.userpay);
        }

    }

    public void callPhone(String phone) {
        if (phone == null || "".equals(phone)) {
            MyApplication.showToast("电话号码为空");
        } else {
            // ACTION_DIAL only opens the dialer with "tel:" plus the number filled in, so no call
            // permission is needed and the user still places the call.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }
}
