/*
 * Shows a pre-dispatched order as an old version and a new version side by side. The OrderDetail
 * arrives serialized in the intent extra "orderdetail". The old column takes its route, time,
 * vehicle type, schedule flag and price from the nested oldorderinfo, and the new column takes
 * them from the detail itself. After both columns are filled, each new view whose text differs
 * from its old counterpart is colored green_title. The pay button opens the payment selection
 * screen and the right title text opens the cancel screen, both keyed by the order number.
 */
package cn.ralledor.phone.usecar.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.tortavik.order.bean.OldOrderInfo;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;
import cn.ralledor.phone.tortavik.order.ui.TortavikOderPaySelectedActivity;

import com.ta.annotation.TAInject;

/**
 * 预调度的
 */
public class UseCarOrderPretrialedActivity extends BaseTranslucentActivity {
    /**
     * Order number, status, passenger fields and route come from the top-level detail in both
     * columns, so only the five fields compared in loadOrderDetail can differ.
     */
    private TextView tv_orderno, tv_statusdescription, tv_passengername, tv_passengerphone, tv_passengernum, tv_startend, tv_startaddress, tv_reachaddress, tv_departtime, tv_vttypename, tv_scheduleflagdescription, tv_totalprice;
    /**
     * Set once in loadOrderDetail; both the pay handler and the cancel handler read its orderno.
     */
    private OrderDetail orderdetail;
    private TextView tv_orderno_new, tv_statusdescription_new, tv_passengername_new,
            tv_passengerphone_new, tv_passengernum_new, tv_startend_new,
            tv_startaddress_new, tv_reachaddress_new, tv_departtime_new,
            tv_vttypename_new, tv_scheduleflagdescription_new,
            tv_totalprice_new;
    /**
     * Clicks on this view reach setListenerAction, where they open the payment selection screen.
     */
    @TAInject
    private TextView tv_pay;

    @Override
    public void initView(Bundle savedInstanceState) {
        // initTitleBar calls setContentView, so it has to run before loadOrderDetail writes into
        // the views.
        initTitleBar();
        loadOrderDetail();
    }

    @Override
    public void setListenerAction(View view) {
        if(view.getId() == R.id.tv_pay) {
            Intent intent = new Intent(this, TortavikOderPaySelectedActivity.class);
            intent.putExtra("orderno", orderdetail.orderno);
            startActivity(intent);
        }
    }

    private void loadOrderDetail() {
        orderdetail = (OrderDetail) getIntent().getSerializableExtra("orderdetail");
        // Both columns must be filled before the comparisons, because highlightChangedText
        // compares the text the views currently display.
        showOldOrderInfo(orderdetail);
        showNewOrderInfo(orderdetail);
        // For example, an old departtime of "08:00" and a new one of "09:00" turn the new time
        // green, while equal texts keep the default color.
        highlightChangedText(tv_startaddress, tv_startaddress_new);
        highlightChangedText(tv_reachaddress, tv_reachaddress_new);
        highlightChangedText(tv_departtime, tv_departtime_new);
        highlightChangedText(tv_vttypename, tv_vttypename_new);
        highlightChangedText(tv_scheduleflagdescription, tv_scheduleflagdescription_new);
    }

    private void initTitleBar() {
        initTitleWithText("订单确认", "", "取消订单", R.drawable.back,0);
        setContentView(R.layout.activity_usecarorder_pretrialed);
    }

    @Override
    protected void onRightTextClick(TextView rightText) {
        Intent it = new Intent(this, CancelOrderActivity.class);
        Bundle bundle = new Bundle();
        // The cancel screen receives orderno, orgcode and businesscode as a Bundle of extras.
        bundle.putString("orderno", orderdetail.orderno);
        bundle.putString("orgcode", orderdetail.orgcode);
        bundle.putString("businesscode", orderdetail.businesscode);
        it.putExtras(bundle);
        startActivity(it);
    }

    private void showOldOrderInfo(OrderDetail orderDetail) {
        if (orderDetail == null) {
            return;
        }
        // The old values come from this nested object; the order number, status, passenger fields
        // and route are still read from the top-level detail.
        OldOrderInfo oldOrderInfo = orderDetail.oldorderinfo;
        tv_orderno.setText(orderDetail.orderno);
        tv_statusdescription.setText(orderDetail.statusdescription);
        tv_passengername.setText(orderDetail.passengername);
        tv_passengerphone.setText(orderDetail.passengerphone);
        tv_passengernum.setText(orderDetail.passengernum);
        // Route text is "start — reach", so A and B give "A — B"; the new column builds the same
        // string.
        String startEnd = orderDetail.startname + " — " + orderDetail.reachname;
        tv_startend.setText(startEnd);
        tv_startaddress.setText(oldOrderInfo.startaddress);
        tv_reachaddress.setText(oldOrderInfo.reachaddress);
        tv_departtime.setText(oldOrderInfo.departtime);
        tv_vttypename.setText(oldOrderInfo.vttypename);
        tv_scheduleflagdescription.setText(oldOrderInfo.scheduleflagdescription);
        tv_totalprice.setText(oldOrderInfo.totalprice);
    }

    private void showNewOrderInfo(OrderDetail orderDetail) {
        tv_orderno_new.setText(orderDetail.orderno);
        tv_statusdescription_new.setText(orderDetail.statusdescription);
        tv_passengername_new.setText(orderDetail.passengername);
        tv_passengerphone_new.setText(orderDetail.passengerphone);
        tv_passengernum_new.setText(orderDetail.passengernum);
        String startEnd = orderDetail.startname + " — " + orderDetail.reachname;
        tv_startend_new.setText(startEnd);
        tv_startaddress_new.setText(orderDetail.startaddress);
        tv_reachaddress_new.setText(orderDetail.reachaddress);
        tv_departtime_new.setText(orderDetail.departtime);
        tv_vttypename_new.setText(orderDetail.vttypename);
        tv_scheduleflagdescription_new.setText(orderDetail.scheduleflagdescription);
        tv_totalprice_new.setText(orderDetail.totalprice);
    }

    /**
     * Compares the displayed strings of the two views. It only ever sets the highlight color and
     * never resets it.
     */
    private void highlightChangedText(TextView oldText, TextView newText) {
        if(oldText == null || newText == null) {
            return;
        }
        String oldpassname = oldText.getText().toString();
        String newpassname = newText.getText().toString();
        if (newpassname != null && !newpassname.equals(oldpassname)) {
            newText.setTextColor(getResources().getColor(R.color.green_title));
        }
    }

}
