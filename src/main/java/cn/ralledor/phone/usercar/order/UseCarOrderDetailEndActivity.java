/*
 * Shows an unpaid, completed or cancelled car-use order from the OrderDetail passed as the
 * "orderdetail" extra. Each onResume re-reads the extras and then sets block visibility by order
 * status before filling the text fields; onNewIntent swaps in the new intent so a reused instance
 * shows the newest order. The pay button sends orderNo to the payment screen, the phone icon dials
 * the provider, and the back arrow can jump to HomeGroupActivity when the "backto" extra is
 * "homegroup".
 */
package cn.ralledor.phone.usercar.order;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;
import cn.ralledor.phone.tortavik.order.pay.TortaVikOderPaySelectedActivity;
import cn.ralledor.phone.ui.HomeGroupActivity;

/**
 * 用车订单详情
 */
public class UseCarOrderDetailEndActivity extends BaseActivity {

    /**
     * Status banner, hidden for unpaid orders and shown with 已完成 or 已取消 otherwise.
     */
    private LinearLayout ll_orderstuate;
    private TextView tv_orderstaute;
    private TextView tv_depart_jie;
    private TextView tv_reach_jie;
    private TextView tv_orderno;
    private TextView tv_orgname;
    private TextView tv_usecartime;
    private TextView tv_passengername;
    private TextView tv_passengerphone;
    private TextView tv_rangekm;
    private TextView tv_vehicleno;
    private TextView tv_vehicletype;
    private TextView tv_drivername;
    private TextView tv_driverphone;
    /**
     * Holds the pay button, which is visible only for status "1".
     */
    private LinearLayout ll_btn;
    @com.ta.a.b
    private Button btn_make_appointment;
    private TextView tv_pay;
    @com.ta.a.b
    private ImageView iv_phone;

    /**
     * Price breakdown, hidden only for cancelled orders (status "5").
     */
    private LinearLayout ll_pricedetail;
    private TextView tv_startprice;
    private TextView tv_rangekemprice;
    private TextView tv_timeprice;
    private TextView tv_timeshow;
    private TextView tv_rangekmshow;

    /**
     * Every view method dereferences this object, so the "orderdetail" extra must be present and
     * its orderstatus must be non-null.
     */
    OrderDetail orderDetail;
    String orderNo;

    private TortaVikOrderServer orderserver;
    private ProgressDialog progressDialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_order_detail_end);
        setTitleBar("订单详情", R.drawable.btn_title_back_bg, 0);
        initServices();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Extras must be read before the two fill steps, which both use the orderDetail it sets.
        readIntentExtras();

        updateStatusView();
        fillOrderDetail();

    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()){
            case R.id.iv_phone:
                // Dials the provider's phone, orgphone, and not the driver's.
                dialPhone(orderDetail.orgphone);
                break;
            case R.id.btn_make_appointment:
                Intent intent = new Intent(UseCarOrderDetailEndActivity.this,TortaVikOderPaySelectedActivity.class);
                intent.putExtra("orderno", orderNo);
                // gowaitpay is false here, while the apply screen sends true after a new order.
                intent.putExtra("gowaitpay", false);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent is needed because readIntentExtras in the following onResume reads
        // getIntent().
        setIntent(intent);
    }

    String backTo = "";

    @Override
    protected void onTitleLeftClick(TextView backButton) {
        // "homegroup" starts HomeGroupActivity without finishing this screen; a null or empty
        // backTo falls back to the base class back handling.
        if (backTo != null && !backTo.equals("")) {
            if (backTo.equals("homegroup")) {
                Intent i = new Intent(this, HomeGroupActivity.class);
                startActivity(i);
            }
        } else {
            super.onTitleLeftClick(backButton);
        }
    }

    private void initServices() {
        orderserver = new TortaVikOrderServer();
        progressDialog = new ProgressDialog(this, orderserver);
    }

    private void readIntentExtras() {
        orderNo = getIntent().getStringExtra("orderno");
            orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderdetail");
            orderNo = getIntent().getStringExtra("orderno");
        try {
            backTo = getIntent().getStringExtra("backto");
        } catch (Exception e) {
        }
    }


    /**
     * 根据订单状态显示视图
     */
    private void updateStatusView() {
        String orderstatus = orderDetail.orderstatus;
        // Status "1" is unpaid, "4" completed and "5" cancelled; any other status leaves block
        // visibility and the status text as they are.
        if (orderstatus.equals("1")) {/// 1.待付款
            ll_orderstuate.setVisibility(View.GONE);
            ll_btn.setVisibility(View.VISIBLE);
            ll_pricedetail.setVisibility(View.VISIBLE);
        } else if (orderstatus.equals("4")) {/// 4.已完成
            ll_orderstuate.setVisibility(View.VISIBLE);
            ll_pricedetail.setVisibility(View.VISIBLE);
            ll_btn.setVisibility(View.GONE);
            tv_orderstaute.setText("已完成");
        } else if (orderstatus.equals("5")) {/// 5.已取消
            ll_orderstuate.setVisibility(View.VISIBLE);
            ll_btn.setVisibility(View.GONE);
            ll_pricedetail.setVisibility(View.GONE);
            tv_orderstaute.setText("已取消");
        }
        // The phone icon shows only when the provider phone is non-empty.
        if (orderDetail.orgphone != null && !orderDetail.orgphone.equals("")) {
           iv_phone.setVisibility(View.VISIBLE);
        } else {
            iv_phone.setVisibility(View.GONE);
        }

    }

    private void fillOrderDetail() {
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
        // For example, an accruedrangekm of 12.3 shows "(12.3公里)", and an accruedtime of 25 shows
        // "(25分钟)".
        tv_rangekmshow.setText("(" + orderDetail.accruedrangekm + "公里)");
        tv_timeshow.setText("(" + orderDetail.accruedtime + "分钟)");

        // Cancelled orders skip all price fields, so those views keep their previous text.
        if(!orderDetail.orderstatus.equals("5")){
            tv_startprice.setText(orderDetail.startprice);
            tv_rangekemprice.setText(orderDetail.rangekmprice);
            tv_timeprice.setText(orderDetail.timeprice);
            tv_pay.setText(orderDetail.userpay);
        }

    }
    /**
     * Public helper that dials the given number or shows a toast when it is null or empty.
     */
    public void dialPhone(String phone) {
        if (phone != null && !phone.equals("")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        } else {
            MyApplication.showToast("电话号码为空");
        }
    }


}
