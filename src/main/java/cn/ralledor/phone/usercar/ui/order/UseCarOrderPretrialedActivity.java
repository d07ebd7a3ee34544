/*
 * Compares an order's earlier values with its current ones before the user pays or cancels. The
 * whole OrderDetail arrives in the intent, so no request is made here: showOldOrderInfo and
 * showNewOrderInfo fill two sets of text views, then highlightChangedText recolours each new field
 * whose text differs from its old one. The title's right button and the pay button pass this
 * detail's order number on to the cancel and payment-selection screens.
 */
package cn.ralledor.phone.usercar.ui.order;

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
 * 用车订单预审核界面
 */
public class UseCarOrderPretrialedActivity extends BaseActivity {

    @Override
    public void onCreateFinish() {
        initViews();
        loadOrderDetail();
    }

    /**
     * 加载数据
     */
    private void loadOrderDetail() {
        // The extra is required: without it orderdetail is null and showOldOrderInfo throws a
        // NullPointerException on its first field read.
        orderdetail = (OrderDetail) getIntent().getSerializableExtra("orderdetail");
        showOldOrderInfo(orderdetail);
        showNewOrderInfo(orderdetail);
        // The comparison reads TextView text, so it must follow both show calls. Only these five
        // pairs are compared; order number, passenger fields and price are never highlighted.
        highlightChangedText(tv_startaddress, tv_startaddress_new);
        highlightChangedText(tv_reachaddress, tv_reachaddress_new);
        highlightChangedText(tv_departtime, tv_departtime_new);
        highlightChangedText(tv_vttypename, tv_vttypename_new);
        highlightChangedText(tv_scheduleflagdescription, tv_scheduleflagdescription_new);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        setDefaultTitle();
        setTitle("订单确认", "", "取消订单", R.drawable.drawable_old_0081, 0);
        setContentView(R.layout.activity_use_car_order_pretrialed);
    }

    @Override
    protected void titleRightonClick(TextView v){
        // Sends order number, org code and business code in a Bundle, the same three keys
        // UseCarOrderUnPretrialActivity sends to the cancel screen.
        Intent intent = new Intent(this,CancelOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderno", orderdetail.orderno);
        bundle.putString("orgcode", orderdetail.orgcode);
        bundle.putString("businesscode", orderdetail.businesscode);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void setListenerAction(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_pay:// 支付
                intent = new Intent(this, TortaVikOderPaySelectedActivity.class);
                intent.putExtra("orderno", orderdetail.orderno);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 在旧订单信息中显示订单项
     */
    private void showOldOrderInfo(OrderDetail orderdetail) {
        // Only address, time, vehicle type, schedule and price come from oldorderinfo; order
        // number, status and passenger fields are read from the current detail, so both columns
        // match there. oldorderinfo must not be null, or the first read from it throws.
        OldOrderInfo oldorderinfo = orderdetail.oldorderinfo;
        tv_orderno.setText(orderdetail.orderno);
        tv_statusdescription.setText(orderdetail.statusdescription);
        tv_passengername.setText(orderdetail.passengername);
        tv_passengerphone.setText(orderdetail.passengerphone);
        tv_passengernum.setText(orderdetail.passengernum);
        tv_startend.setText(orderdetail.startname + " — " + orderdetail.reachname);
        tv_startaddress.setText(oldorderinfo.startaddress);
        tv_reachaddress.setText(oldorderinfo.reachaddress);
        tv_departtime.setText(oldorderinfo.departtime);
        tv_vttypename.setText(oldorderinfo.vttypename);
        tv_scheduleflagdescription.setText(oldorderinfo.scheduleflagdescription);
        tv_totalprice.setText(oldorderinfo.totalprice);
    }

    /**
     * 在新订单（修改后的订单信息中显示订单项）
     */
    private void showNewOrderInfo(OrderDetail orderdetail) {
        // Every field here comes from the top-level detail, which holds the values after the
        // change.
        tv_orderno_new.setText(orderdetail.orderno);
        tv_statusdescription_new.setText(orderdetail.statusdescription);
        tv_passengername_new.setText(orderdetail.passengername);
        tv_passengerphone_new.setText(orderdetail.passengerphone);
        tv_passengernum_new.setText(orderdetail.passengernum);
        tv_startend_new.setText(orderdetail.startname + " — " + orderdetail.reachname);
        tv_startaddress_new.setText(orderdetail.startaddress);
        tv_reachaddress_new.setText(orderdetail.reachaddress);
        tv_departtime_new.setText(orderdetail.departtime);
        tv_vttypename_new.setText(orderdetail.vttypename);
        tv_scheduleflagdescription_new.setText(orderdetail.scheduleflagdescription);
        tv_totalprice_new.setText(orderdetail.totalprice);
    }


    /**
     * 如果发生了改变，就把新的信息用另一种颜色显示出来
     * @param oldv 原来的内容
     * @param newv 新的内容
     */
    private void highlightChangedText(TextView oldv, TextView newv){
        // A null view on either side skips the comparison. With old "08:00" and new "09:00" the
        // new view takes color_old_0053; equal texts keep the layout colour, and the colour is
        // never set back.
        if(null != oldv && null != newv){
            String oldValue = oldv.getText().toString();
            String newValue = newv.getText().toString();
            if(null != newValue && !newValue.equals(oldValue)){
                newv.setTextColor(getResources().getColor(R.color.color_old_0053));
            }
        }
    }

    /**
     * Set in loadOrderDetail and read later by both the cancel and the pay actions.
     */
    private OrderDetail orderdetail;
    @com.ta.a.b
    private TextView tv_pay;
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
}
