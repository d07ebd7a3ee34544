/*
 * Shows an order that is awaiting payment, and sends the pay button to the matching payment
 * screen. init queries the order detail once, stores the reply in tt and fills the views,
 * adjusting the route and flight rows for some business codes. The pay and cancel buttons read tt
 * and do nothing until it is loaded. The left button also returns home when the launching intent's
 * tag is "pay".
 */
package cn.ralledor.phone.usecar.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.cityusecar.server.UseCarNewServer;
import cn.ralledor.phone.tortavik.order.server.TortavikOrderService;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;
import cn.ralledor.phone.tortavik.order.ui.TortavikOderPaySelectedActivity;
import cn.ralledor.phone.tortavik.order.ui.UseCarOrderPayListActivity;
import cn.ralledor.phone.ui.HomeGroupActivity;

import com.ta.annotation.TAInject;

public class UseCarWaitPayActivity extends BaseTranslucentActivity {

    private String orderno;

    @TAInject
    private Button btn_goplay;

    /**
     * Loaded order reply; it stays null until the single query returns a detail, and onRightClick
     * and the pay button both test it first.
     */
    private SeachorderdetailResult tt;

    private TortavikOrderService orderserver;

    private ProgressDialog progressDialog;

    private String tag = "";

    private UseCarNewServer useCarNewServer;

    private TextView startaddress, tv_orgname, tv_address, passengername,
            passengerphone, tv_price, tv_time, tv_kilo, tv_driver, driverphone,
            tv_cartype, drivernumber;

    private TextView tv_orderno, tv_starttoend, tv_flightno, tv_drivernumber_flightno;


    private LinearLayout ll_drivernumber, ll_drivernumber_flightno, ll_flightno;

    @Override
    public void init(Bundle savedInstanceState) {
        setRightButtonText("取消");
        setTitleBar("待支付", R.drawable.back, 0);
        setContentView(R.layout.usecarwaitpay);
        orderno = getIntent().getStringExtra("orderno");
        orderserver = new TortavikOrderService();

        // A single query with no polling, so the screen shows the order as it was when the screen
        // opened.
        orderserver.searchOrderDetail(orderno, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object object) {
                handleOrderDetail((SeachorderdetailResult) object);
            }

            protected void handleOrderDetail(SeachorderdetailResult seachorderdetailResult) {
                if (seachorderdetailResult != null && seachorderdetailResult.orderdetail != null) {

                    // Stored before the views are filled, so both buttons work from this point on.
                    tt = seachorderdetailResult;
                    tv_orderno.setText(StringUtils.toDisplay(seachorderdetailResult.orderdetail.orderno));// 订单号
                    tv_orgname.setText(StringUtils.toDisplay(seachorderdetailResult.orderdetail.orgname));
                    // For "cjyc" the route line is shown as "start-reach", with the vehicle type
                    // in brackets when it is non-empty, e.g. "A-B(C)". Null names become empty
                    // through emptyIfNull, and other codes leave the line as the layout sets it.
                    if ("cjyc".equals(seachorderdetailResult.orderdetail.businesscode)) {
                        // vttypename 不为空时在线路后附加车型
                        if (StringUtils.isNotEmpty(seachorderdetailResult.orderdetail.vttypename)) {
                            tv_starttoend.setVisibility(View.VISIBLE);
                            tv_starttoend.setText(StringUtils.emptyIfNull(
                                    seachorderdetailResult.orderdetail.startname) + "-" +
                                    StringUtils.emptyIfNull(seachorderdetailResult.orderdetail.reachname) + "(" +
                                    StringUtils.emptyIfNull(seachorderdetailResult.orderdetail.vttypename) +
                                    ")");
                        } else {
                            tv_starttoend.setVisibility(View.VISIBLE);
                            tv_starttoend.setText(StringUtils.emptyIfNull(
                                    seachorderdetailResult.orderdetail.startname) + "-" +
                                    StringUtils.emptyIfNull(seachorderdetailResult.orderdetail.reachname));
                        }
                    }
                    startaddress.setText(StringUtils.toDisplay(seachorderdetailResult.orderdetail.startaddress));
                    tv_address.setText(StringUtils.toDisplay(seachorderdetailResult.orderdetail.reachaddress));
                    tv_price.setText(StringUtils.toDisplay(seachorderdetailResult.orderdetail.totalprice));
                    tv_time.setText(StringUtils.toDisplay(seachorderdetailResult.orderdetail.departtime));
                    passengername.setText(StringUtils.toDisplay(seachorderdetailResult.orderdetail.passengername));
                    passengerphone.setText(StringUtils.toDisplay(seachorderdetailResult.orderdetail.passengerphone));
                    tv_kilo.setText(StringUtils.toDisplay(seachorderdetailResult.orderdetail.rangekmval));
                    tv_driver.setText(StringUtils.toDisplay(seachorderdetailResult.orderdetail.drivername));
                    driverphone.setText(StringUtils.toDisplay(seachorderdetailResult.orderdetail.driverphone));
                    tv_cartype.setText(StringUtils.toDisplay(seachorderdetailResult.orderdetail.vttypename));
                    drivernumber.setText(StringUtils.toDisplay(seachorderdetailResult.orderdetail.vehicleno));

                    // For "jcyc" the plain vehicle-number row is hidden, and the rows for vehicle
                    // number with flight number are shown instead.
                    if ("jcyc".equals(seachorderdetailResult.orderdetail.businesscode)) {
                        tv_drivernumber_flightno.setText(StringUtils.toDisplay(seachorderdetailResult.orderdetail.vehicleno));
                        tv_flightno.setText(StringUtils.toDisplay(seachorderdetailResult.orderdetail.flightno));
                        ll_drivernumber.setVisibility(View.GONE);
                        ll_drivernumber_flightno.setVisibility(View.VISIBLE);
                        ll_flightno.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A reply without a detail only shows a toast; tt stays null, so the buttons
                    // do nothing.
                    MyApplication.showToast("抱歉，未查到相关订单信息");
                }
            }

            @Override
            protected void handleFailMessage(String message) {
                // The failure message is shown as it is, and no retry follows.
                MyApplication.showToast(message);
            }

            @Override
            protected void dialogShow(String message) {

            }

            @Override
            protected void dialogDissmiss(String message) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    @Override
    protected void onLeftClick(TextView v) {

        // tag 为 pay 时返回首页
        tag = getIntent().getStringExtra("tag");
        if (tag != null && "pay".equals(tag)) {
            openActivityWithFlags(HomeGroupActivity.class, 0);
        }
        finish();
    }

    /**
     * 取消订单
     */
    @Override
    protected void onRightClick(TextView v) {
        // Cancelling before the order has loaded does nothing.
        if (this.tt != null) {
            Intent intent = new Intent(this, CancelOrderActivity.class);
            Bundle b = new Bundle();
            // The values are Strings, stored with putSerializable under the same keys the other
            // screens send to CancelOrderActivity.
            b.putSerializable("orderno", tt.orderdetail.orderno);
            b.putSerializable("orgcode", tt.orderdetail.orgcode);
            b.putSerializable("businesscode", tt.orderdetail.businesscode);
            intent.putExtras(b);
            this.startActivity(intent);
        }
    }

    @Override
    public void setListenerAction(View v) {
        if(v.getId() == R.id.btn_goplay){
            // 订单信息尚未加载时不处理
            if (tt == null) {
                return;
            }
            // 预约类型订单点击去支付跳转至 预约支付界面
            if ("yyyc".equals(tt.orderdetail.businesscode)) {
                Intent intent = new Intent(UseCarWaitPayActivity.this,
                        TortavikOderPaySelectedActivity.class);
                intent.putExtra("orderno", tt.orderdetail.orderno);
                intent.putExtra("gowaitpay", true);
                startActivity(intent);
            } else {
                // Every remaining branch, whatever the tag or business code, opens
                // UseCarOrderPayListActivity with only the order number.
                tag = getIntent().getStringExtra("tag");
                if (tag != null && "pay".equals(tag)) {

                    Intent intent = new Intent(UseCarWaitPayActivity.this,
                            UseCarOrderPayListActivity.class);


                    // 订单号
                    intent.putExtra("orderno", tt.orderdetail.orderno);

                    startActivity(intent);
                } else {
                    if ("cjyc".equals(tt.orderdetail.businesscode)) {
                        Intent intent = new Intent(UseCarWaitPayActivity.this,
                                UseCarOrderPayListActivity.class);

                        // 订单号
                        intent.putExtra("orderno", tt.orderdetail.orderno);

                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(UseCarWaitPayActivity.this,
                                UseCarOrderPayListActivity.class);

                        // 订单号
                        intent.putExtra("orderno", tt.orderdetail.orderno);

                        startActivity(intent);
                    }
                }
            }
        }

    }
}
