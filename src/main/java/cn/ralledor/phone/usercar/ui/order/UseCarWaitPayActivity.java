/*
 * Shows an unpaid car order and lets the user pay for it or cancel it. On creation it reads the
 * "orderno" extra and asks TortaVikOrderServer for the order's details. OrderDetailCallback stores
 * the result in orderDetailResult and fills the labels. The pay button lazily builds a
 * UseCarNewServer and a ProgressDialog tied to it, then queries pay info. UseCarCallback drives
 * that dialog and, on success, opens the payment-method screen with the same order number. Both
 * nested callbacks are static and reach this screen only through the activity reference they hold,
 * reading and writing its fields directly.
 */
package cn.ralledor.phone.usercar.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.cityusecar.server.UseCarNewServer;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;
import cn.ralledor.phone.tortavik.order.ui.CancelOrderActivity;
import cn.ralledor.phone.ui.HomeGroupActivity;

import com.ta.a.b;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;
import cn.ralledor.phone.tortavik.order.pay.TortaVikOderPaySelectedActivity;

public class UseCarWaitPayActivity extends BaseActivity {

    @b
    private Button btn_goplay;
    TextView tv_time, tv_starttoend, startaddress, tv_cartype, tv_driver, tv_kilo,
            tv_address, tv_price, tv_drivernumber_flightno, passengerphone,
            passengername, tv_orgname, driverphone, drivernumber, tv_flightno,
            tv_orderno;
    LinearLayout ll_drivernumber, ll_flightno, ll_drivernumber_flightno;
    /**
     * Refilled from the "tag" intent extra on each back or pay tap; only the value "pay" changes
     * behaviour.
     */
    private String tag = "";
    /**
     * Null until the detail request succeeds; the cancel button does nothing while it is null.
     */
    SeachorderdetailResult orderDetailResult;
    private UseCarNewServer useCarNewServer;

    ProgressDialog progressDialog;
    private TortaVikOrderServer orderserver; //订单服务
    /**
     * Read once in onCreateFinish and reused for the pay-info query and the payment screen, so
     * both use the intent's order even if the detail request failed.
     */
    private String orderno;

    @Override
    public void onCreateFinish() {
        setRightButtonText("取消");

        setTitle("待支付", R.drawable.top_back, 0);
        setContentView(R.layout.activity_use_car_wait_pay);
        // A missing extra leaves orderno null, and it is passed on as-is to both server calls.
        orderno = getIntent().getStringExtra("orderno");

        orderserver = new TortaVikOrderServer();
        orderserver.searchOrderDetail(orderno, new OrderDetailCallback(this));

    }


    @Override
    protected void titleLeftonClick(TextView tv) {
        // Back always finishes this screen; when it was opened with tag "pay", HomeGroupActivity
        // is started first.
        tag = getIntent().getStringExtra("tag");

        if (tag != null && tag.equals("pay")) {
            startActivity(HomeGroupActivity.class, 0);
        }
        finish();
    }

    @Override
    protected void titleRightonClick(TextView tv) {
        // Guarded so a tap before the details arrive does nothing. The cancel screen needs the
        // order's number, org code and business code, all taken from the loaded detail rather than
        // from the intent.
        if (orderDetailResult != null) {
            Intent intent = new Intent(this, CancelOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderno", orderDetailResult.orderdetail.orderno);
            bundle.putSerializable("orgcode", orderDetailResult.orderdetail.orgcode);
            bundle.putSerializable("businesscode", orderDetailResult.orderdetail.businesscode);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_goplay:    // 去支付
                tag = getIntent().getStringExtra("tag");
                if (tag != null && tag.equals("pay")) { // 支付计费
                    loadPayInfo();
                } else {
                    if (orderDetailResult != null && "cjyc".equals(orderDetailResult.orderdetail.businesscode)) {
                        loadPayInfo();
                    } else {

                        loadPayInfo();
                    }

                }
                break;
            default:
                break;

        }
    }

    // 支付计费
    private void loadPayInfo() {
        // Both objects are built on the first pay tap and then reused; the dialog is created
        // around this server.
        if (useCarNewServer == null) {
            useCarNewServer = new UseCarNewServer();
        }
        // Must exist before the query starts, because UseCarCallback shows and dismisses it
        // through the activity field without a null check.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, useCarNewServer);
        }

        useCarNewServer.queryPayInfo(orderno, new UseCarCallback(this));

    }


    /**
     * 待支付订单的详情：填写行程、乘车人、司机与车辆信息，接送机订单另显示航班号
     */
    static class OrderDetailCallback extends ResultHandler<SeachorderdetailResult> {
        private final UseCarWaitPayActivity activity;

        OrderDetailCallback(UseCarWaitPayActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void handleSuccessMessage(SeachorderdetailResult result) {
            // With no result or no orderdetail only a toast appears: orderDetailResult keeps its
            // previous value and no label changes.
            if (result == null || result.orderdetail == null) {
                MyApplication.showToast("抱歉，未查到相关订单信息");
                return;
            }
            activity.orderDetailResult = result;
            OrderDetail d = result.orderdetail;
            activity.tv_orderno.setText(StringUtils.nullToEmpty(d.orderno));
            activity.tv_orgname.setText(StringUtils.nullToEmpty(d.orgname));
            // Only business code "cjyc" shows the route line, built as start-reach with the
            // vehicle type in brackets when present. For example, start A, reach B and type Sedan
            // give A-B(Sedan), and an empty type gives A-B. For other codes tv_starttoend keeps
            // its layout visibility.
            if ("cjyc".equals(d.businesscode)) {
                String line = StringUtils.nullToEmpty(d.startname) + "-" + StringUtils.nullToEmpty(d.reachname);
                if (StringUtils.isNotEmpty(d.vttypename)) {
                    line = line + "(" + d.vttypename + ")";
                }
                activity.tv_starttoend.setVisibility(View.VISIBLE);
                activity.tv_starttoend.setText(line);
            }
            activity.startaddress.setText(StringUtils.nullToEmpty(d.startaddress));
            activity.tv_address.setText(StringUtils.nullToEmpty(d.reachaddress));
            activity.tv_price.setText(StringUtils.nullToEmpty(d.totalprice));
            activity.tv_time.setText(StringUtils.nullToEmpty(d.departtime));
            activity.passengername.setText(StringUtils.nullToEmpty(d.passengername));
            activity.passengerphone.setText(StringUtils.nullToEmpty(d.passengerphone));
            activity.tv_kilo.setText(StringUtils.nullToEmpty(d.rangekmval));
            activity.tv_driver.setText(StringUtils.nullToEmpty(d.drivername));
            activity.driverphone.setText(StringUtils.nullToEmpty(d.driverphone));
            activity.tv_cartype.setText(StringUtils.nullToEmpty(d.vttypename));
            activity.drivernumber.setText(StringUtils.nullToEmpty(d.vehicleno));
            // For business code "jcyc" the vehicle number moves into the combined row beside the
            // flight number: the plain vehicle row is hidden and the combined and flight rows are
            // shown. Other codes leave those rows as laid out.
            if ("jcyc".equals(d.businesscode)) {
                activity.tv_drivernumber_flightno.setText(StringUtils.nullToEmpty(d.vehicleno));
                activity.tv_flightno.setText(StringUtils.nullToEmpty(d.flightno));
                activity.ll_drivernumber.setVisibility(View.GONE);
                activity.ll_drivernumber_flightno.setVisibility(View.VISIBLE);
                activity.ll_flightno.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void handleFailMessage(String message) {
            // A failure only toasts the server's message and leaves every label and
            // orderDetailResult unchanged.
            MyApplication.showToast(message);
        }
    }

    /**
     * 计费确认后进入支付方式选择
     */
    static class UseCarCallback extends ResultHandler<String> {
        private final UseCarWaitPayActivity activity;

        UseCarCallback(UseCarWaitPayActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void dialogShow(String message) {
            // Relies on the dialog that loadPayInfo created before starting the query.
            activity.progressDialog.show(message);
        }

        @Override
        protected void dialogDissmiss(String message) {
            activity.progressDialog.dismiss();
        }

        @Override
        protected void handleSuccessMessage(String message) {
            // The payment screen gets this screen's orderno plus gowaitpay=true; this screen is
            // not finished and stays underneath.
            Intent intent = new Intent(activity, TortaVikOderPaySelectedActivity.class);
            intent.putExtra("orderno", activity.orderno);
            intent.putExtra("gowaitpay", true);
            activity.startActivity(intent);
        }

        @Override
        protected void handleFailMessage(String message) {
            MyApplication.showToast(message);
        }
    }
}
