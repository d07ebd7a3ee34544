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

/**
 * Screen for an order awaiting payment. The title's right button opens cancellation, and the pay
 * button asks for payment info on the order number from the launching intent.
 */
public class UseCarWaitPayActivity extends BaseActivity {

    @b
    private Button btn_goplay;
    TextView tv_time, tv_starttoend, startaddress, tv_cartype, tv_driver, tv_kilo,
            tv_address, tv_price, tv_drivernumber_flightno, passengerphone,
            passengername, tv_orgname, driverphone, drivernumber, tv_flightno,
            tv_orderno;
    LinearLayout ll_drivernumber, ll_flightno, ll_drivernumber_flightno;
    private String tag = "";
    SeachorderdetailResult orderDetailResult;
    private UseCarNewServer useCarNewServer;

    ProgressDialog progressDialog;
    private TortaVikOrderServer orderserver; //订单服务
    private String orderno;

    @Override
    public void onCreateFinish() {
        setRightButtonText("取消");

        setTitle("待支付", R.drawable.top_back, 0);
        // This order number is the key for both the detail lookup and the later payment query.
        orderno = getIntent().getStringExtra("orderno");

        orderserver = new TortaVikOrderServer();
        orderserver.searchOrderDetail(orderno, new OrderDetailCallback(this));

    }


    @Override
    protected void titleLeftonClick(TextView tv) {
        tag = getIntent().getStringExtra("tag");

        // Back returns to the home group only when launched with tag "pay". Any other or missing
        // tag just finishes.
        if (tag != null && tag.equals("pay")) {
            startActivity(HomeGroupActivity.class, 0);
        }
        finish();
    }

    @Override
    protected void titleRightonClick(TextView tv) {
        // Does nothing until the detail request has filled orderDetailResult, because cancellation
        // needs its orderno, orgcode and businesscode.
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
                    if (orderDetailResult.orderdetail.businesscode.equals("cjyc")) {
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
        // The server and dialog are created on the first tap and reused on later taps. The dialog
        // is bound to that same server instance.
        if (useCarNewServer == null) {
            useCarNewServer = new UseCarNewServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, useCarNewServer);
        }

        useCarNewServer.queryPayInfo(orderno, new UseCarCallback(this));

    }

}
