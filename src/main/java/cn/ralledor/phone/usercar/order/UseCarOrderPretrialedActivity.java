/*
 * Shows an order confirmation that places the previous version of an order, from
 * OrderDetail.oldorderinfo, beside the current one, both taken from the "orderdetail" intent
 * extra. loadOrder fills the old column, then the new one, and only then compares five field
 * pairs, recoloring new values that differ. The pay link opens the payment screen, and the title's
 * right button opens CancelOrderActivity with the order number, provider code and business code.
 */
package cn.ralledor.phone.usercar.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.tortavik.order.bean.OldOrderInfo;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;
import cn.ralledor.phone.tortavik.order.pay.TortaVikOderPaySelectedActivity;
import cn.ralledor.phone.tortavik.order.ui.CancelOrderActivity;

/**
 * 订单确认视图，对比原订单与新订单
 */
public class UseCarOrderPretrialedActivity extends BaseActivity {


    /**
     * Read once in loadOrder; both the pay link and the cancel button use its fields.
     */
    private OrderDetail orderdetail;


    private TextView tv_orderno_new;
    private TextView tv_statusdescription_new;
    private TextView tv_passengername_new;
    private TextView tv_passengerphone_new;
    private TextView tv_passengernum_new;
    private TextView tv_startend_new;
    private TextView tv_startaddress_new;
    private TextView tv_reachaddress_new;
    private TextView tv_departtime_new;
    private TextView tv_vttypename_new;
    private TextView tv_scheduleflagdescription_new;
    private TextView tv_totalprice_new;

    private TextView tv_orderno;
    private TextView tv_statusdescription;
    private TextView tv_passengername;
    private TextView tv_passengerphone;
    private TextView tv_passengernum;
    private TextView tv_startend;
    private TextView tv_startaddress;
    private TextView tv_reachaddress;
    private TextView tv_departtime;
    private TextView tv_vttypename;
    private TextView tv_scheduleflagdescription;
    private TextView tv_totalprice;


    @Override
    public void initView() {
        // The layout must be set by initViews before loadOrder writes into the views.
        initViews();
        loadOrder();

    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()){
            case R.id.tv_pay:
                //跳转到支付界面去支付订单
                Intent intent = new Intent(this, TortaVikOderPaySelectedActivity.class);
                intent.putExtra("orderno", orderdetail.orderno);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    private void loadOrder() {

        // For the old column to fill, oldorderinfo must also be non-null.
        orderdetail = (OrderDetail) getIntent().getSerializableExtra("orderdetail");

        fillOldOrderInfo(orderdetail);
        fillNewOrderInfo(orderdetail);

        // Compares the text already on screen, so it must run after both fill calls; for example
        // an old time of 10:00 against a new 10:30 turns the new value golden.
        highlightChangedField(tv_startaddress, tv_startaddress_new);
        highlightChangedField(tv_reachaddress, tv_reachaddress_new);
        highlightChangedField(tv_departtime, tv_departtime_new);
        highlightChangedField(tv_vttypename, tv_vttypename_new);
        highlightChangedField(tv_scheduleflagdescription, tv_scheduleflagdescription_new);
    }


    @com.ta.a.b
    private TextView tv_pay;


    private void initViews() {
        prepareWindow();
        setTitleBarWithButtons("订单确认", "", "取消订单", R.drawable.btn_title_back_bg, 0);
        setContentView(R.layout.activity_order_pretrialed);
    }

    @Override
    protected void onTitleRightClick(TextView rightButton) {
        Intent intent = new Intent(this, CancelOrderActivity.class);
        Bundle bundle = new Bundle();
        // The cancel screen receives order number, provider code and business code as separate
        // bundle strings.
        bundle.putString("orderno", orderdetail.orderno);
        bundle.putString("orgcode", orderdetail.orgcode);
        bundle.putString("businesscode", orderdetail.businesscode);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void fillOldOrderInfo(OrderDetail orderdetail) {
        // Order number, status, passenger and route names come from the current order; only the
        // addresses, time, vehicle type, schedule text and price come from oldOrderInfo.
        if (orderdetail != null) {
            OldOrderInfo oldOrderInfo = orderdetail.oldorderinfo;
            tv_orderno.setText(orderdetail.orderno);
            tv_statusdescription.setText(orderdetail.statusdescription);
            tv_passengername.setText(orderdetail.passengername);
            tv_passengerphone.setText(orderdetail.passengerphone);
            tv_passengernum.setText(orderdetail.passengernum);
            // Joins the names with a spaced em dash, for example "A — B".
            String startend = orderdetail.startname + " " + "\u2014" + " " + orderdetail.reachname;
            tv_startend.setText(startend);
            tv_startaddress.setText(oldOrderInfo.startaddress);
            tv_reachaddress.setText(oldOrderInfo.reachaddress);
            tv_departtime.setText(oldOrderInfo.departtime);
            tv_vttypename.setText(oldOrderInfo.vttypename);
            tv_scheduleflagdescription.setText(oldOrderInfo.scheduleflagdescription);
            tv_totalprice.setText(oldOrderInfo.totalprice);
        }
    }

    /**
     * Fills the new column entirely from the current order.
     */
    private void fillNewOrderInfo(OrderDetail orderdetail) {
            tv_orderno_new.setText(orderdetail.orderno);
            tv_statusdescription_new.setText(orderdetail.statusdescription);
            tv_passengername_new.setText(orderdetail.passengername);
            tv_passengerphone_new.setText(orderdetail.passengerphone);
            tv_passengernum_new.setText(orderdetail.passengernum);
            String startend = orderdetail.startname + " " + "\u2014" + " " + orderdetail.reachname;
            tv_startend_new.setText(startend);
            tv_startaddress_new.setText(orderdetail.startaddress);
            tv_reachaddress_new.setText(orderdetail.reachaddress);
            tv_departtime_new.setText(orderdetail.departtime);
            tv_vttypename_new.setText(orderdetail.vttypename);
            tv_scheduleflagdescription_new.setText(orderdetail.scheduleflagdescription);
            tv_totalprice_new.setText(orderdetail.totalprice);
    }

    /**
     * Only recolors the new value to text_golden when it differs; matching fields keep the layout
     * color.
     */
    private void highlightChangedField(TextView tv_old, TextView tv_new) {
        if (tv_old != null && tv_new != null) {
            String str_old = tv_old.getText().toString();
            String str_new = tv_new.getText().toString();

            if (null != str_new && !str_new.equals(str_old)) {
                tv_new.setTextColor(this.getResources().getColor(R.color.text_golden));
            }
        }
    }


}
