/*
 * Shows an unpaid car-booking order and lets the user pay for it or cancel it. initData2 loads the
 * order once, by the number in the intent, keeps the result in tt and fills the views, and the
 * fields shown depend on businesscode. The pay button and the cancel button both read tt, so they
 * do nothing until a load with a non-null orderdetail has succeeded. Back reads the intent's "tag"
 * and returns to MainActivity only when the tag is "pay".
 */
package cn.ralledor.phone.tortavik.usecar.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;
import cn.ralledor.phone.tortavik.order.ui.TortavikOderPaySelectedActivity;
import cn.ralledor.phone.tortavik.order.ui.UseCarOrderPayListActivity;
import cn.ralledor.phone.ui.MainActivity;

import com.ta.TaInject;

import app.cityorder.CarOrderApi;
import tortavik.order.OrderGatewayRequest;

public class UseCarWaitPayActivity extends BaseTranslucentActivity {
    @TaInject
    private Button btn_goplay;
    private String orderno;
    /**
     * Set only when both the result and its orderdetail are non-null; the pay and cancel handlers
     * depend on it.
     */
    private SeachorderdetailResult tt;
    private TextView tv_orgname, tv_orderno, tv_time, tv_price, tv_address, tv_starttoend, tv_cartype, tv_kilo,
        tv_driver, tv_flightno, tv_drivernumber_flightno;

    private TextView passengername, passengerphone, startaddress, drivernumber, driverphone;
    private LinearLayout ll_drivernumber, ll_drivernumber_flightno, ll_flightno;

    private String tag = "";
    private OrderGatewayRequest useCarNewServer;
    private CarOrderApi orderserver;
    private ProgressDialog progressDialog;

    @Override
    public void initData2(Bundle savedInstanceState) {
        setRightButtonText("取消");
        setTitleBarDrawables("待支付", R.drawable.back, 0);
        setContentView(R.layout.usecarwaitpay_activity);
        orderno = getIntent().getStringExtra("orderno");
        orderserver = new CarOrderApi();
        // This single query is never repeated; if it fails or finds nothing, tt stays null and pay
        // and cancel do nothing.
        orderserver.queryOrderDetail(orderno, new ResultHandler<SeachorderdetailResult>() {

            @Override
            protected void handleSuccessMessage(SeachorderdetailResult result) {
                if (result != null && result.orderdetail != null) {
                    UseCarWaitPayActivity.this.tt = result;
                    tv_orderno.setText(StringUtils.nullToEmpty(tt.orderdetail.orderno));

                    tv_orgname.setText(StringUtils.nullToEmpty(tt.orderdetail.orgname));
                    // Only "cjyc" orders set the route line. With a vehicle type it reads e.g.
                    // "A-B(type)", otherwise "A-B". Other codes leave tv_starttoend as the layout
                    // set it.
                    if ("cjyc".equals(result.orderdetail.businesscode)) {
                        if (StringUtils.isNotEmpty(result.orderdetail.vttypename)) {
                            tv_starttoend.setVisibility(View.VISIBLE);
                            tv_starttoend.setText(StringUtils.orEmpty(result.orderdetail.startname) + "-"
                                + StringUtils.orEmpty(result.orderdetail.reachname) + "(" + StringUtils.orEmpty(result.orderdetail.vttypename)
                                + ")");
                        } else {
                            tv_starttoend.setVisibility(View.VISIBLE);
                            tv_starttoend.setText(StringUtils.orEmpty(result.orderdetail.startname) + "-"
                                + StringUtils.orEmpty(result.orderdetail.reachname));
                        }
                    }
                    startaddress.setText(StringUtils.nullToEmpty(result.orderdetail.startaddress));
                    tv_address.setText(StringUtils.nullToEmpty(result.orderdetail.reachaddress));
                    // The price is shown as returned, without the "¥" sign that the review screen
                    // adds.
                    tv_price.setText(StringUtils.nullToEmpty(result.orderdetail.totalprice));
                    tv_time.setText(StringUtils.nullToEmpty(result.orderdetail.departtime));
                    passengername.setText(StringUtils.nullToEmpty(result.orderdetail.passengername));
                    passengerphone.setText(StringUtils.nullToEmpty(result.orderdetail.passengerphone));
                    // rangekmval is shown as returned; no unit is appended here.
                    tv_kilo.setText(StringUtils.nullToEmpty(result.orderdetail.rangekmval));

                    tv_driver.setText(StringUtils.nullToEmpty(result.orderdetail.drivername));
                    driverphone.setText(StringUtils.nullToEmpty(result.orderdetail.driverphone));

                    tv_cartype.setText(StringUtils.nullToEmpty(result.orderdetail.vttypename));
                    drivernumber.setText(StringUtils.nullToEmpty(result.orderdetail.vehicleno));
                    // For "jcyc" orders the plain vehicle-number row is hidden and replaced by
                    // rows showing the vehicle number together with the flight number.
                    if ("jcyc".equals(result.orderdetail.businesscode)) {
                        tv_drivernumber_flightno.setText(StringUtils.nullToEmpty(result.orderdetail.vehicleno));
                        tv_flightno.setText(StringUtils.nullToEmpty(result.orderdetail.flightno));
                        ll_drivernumber.setVisibility(View.GONE);
                        ll_drivernumber_flightno.setVisibility(View.VISIBLE);
                        ll_flightno.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A success with no order detail is reported as not found, and tt stays null.
                    MyApplication.reportEvent("抱歉，未查到相关订单信息");
                }
            }

            @Override
            protected void handleFailMessage(String msg) {
                MyApplication.reportEvent(msg);
            }

            @Override
            protected void dialogDissmiss(String msg) {
            }

            @Override
            protected void dialogShow(String msg) {
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }
        });

    }

    @Override
    protected void onLeftButtonClick(TextView btn) {
        // The tag is read from the intent at each tap. For "pay", MainActivity is opened with
        // flags 0 before this screen finishes; any other tag, or null, just finishes.
        tag = getIntent().getStringExtra("tag");
        if (tag != null && "pay".equals(tag)) {
            startActivityWithFlags(MainActivity.class, 0);
        }
        finish();
    }

    @Override
    public void setListenerAction(View v) {
        int id = v.getId();
        // tt is null until the detail has loaded, so taps before then, or after a failed load, do
        // nothing.
        if (id == R.id.btn_goplay && tt != null) {
            // "yyyc" orders pay through TortavikOderPaySelectedActivity with "gowaitpay" set to
            // true. Every other business code opens UseCarOrderPayListActivity with only the order
            // number, whatever the tag.
            if ("yyyc".equals(tt.orderdetail.businesscode)) {
                Intent intent = new Intent(this, TortavikOderPaySelectedActivity.class);
                intent.putExtra("orderno", tt.orderdetail.orderno);
                intent.putExtra("gowaitpay", true);
                startActivity(intent);
            } else {
                tag = getIntent().getStringExtra("tag");
                if (tag != null && "pay".equals(tag)) {
                    Intent intent = new Intent(this, UseCarOrderPayListActivity.class);
                    intent.putExtra("orderno", tt.orderdetail.orderno);
                    startActivity(intent);
                } else if ("cjyc".equals(tt.orderdetail.businesscode)) {
                    Intent intent = new Intent(this, UseCarOrderPayListActivity.class);
                    intent.putExtra("orderno", tt.orderdetail.orderno);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, UseCarOrderPayListActivity.class);
                    intent.putExtra("orderno", tt.orderdetail.orderno);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onRightButtonClick(TextView btn) {
        // Cancelling needs the loaded detail. The order number, org code and business code go into
        // a Bundle under the same keys that UseCarOrdersDetailActivity puts directly on its
        // intent.
        if (tt != null) {
            Intent intent = new Intent(this, CancelOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderno", tt.orderdetail.orderno);
            bundle.putSerializable("orgcode", tt.orderdetail.orgcode);
            bundle.putSerializable("businesscode", tt.orderdetail.businesscode);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
