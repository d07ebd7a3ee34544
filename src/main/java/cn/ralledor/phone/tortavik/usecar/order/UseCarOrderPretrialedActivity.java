/*
 * Shows an order whose details changed before confirmation, with the previous values beside the
 * new ones, and lets the user pay or cancel. initData2 sets the layout first. Then bindIntentData
 * reads the serialized OrderDetail from the "orderdetail" extra, fills the old column from its
 * oldorderinfo and the new column from its top-level fields, and recolors each changed new value.
 * The same OrderDetail supplies the order number and codes passed to the cancel and pay screens.
 */
package cn.ralledor.phone.tortavik.usecar.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.tortavik.order.bean.OldOrderInfo;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;
import cn.ralledor.phone.tortavik.order.ui.TortavikOderPaySelectedActivity;

import com.ta.TaInject;

/**
 * 下单预审核
 */

public class UseCarOrderPretrialedActivity extends BaseTranslucentActivity {
    private TextView tv_orderno, tv_reachaddress, tv_statusdescription, tv_passengername, tv_passengerphone, tv_passengernum, tv_startend, tv_startaddress, tv_departtime, tv_vttypename, tv_scheduleflagdescription, tv_totalprice;
    private TextView tv_orderno_new, tv_reachaddress_new, tv_statusdescription_new, tv_passengername_new, tv_passengerphone_new, tv_passengernum_new, tv_startend_new, tv_startaddress_new, tv_departtime_new, tv_vttypename_new, tv_scheduleflagdescription_new, tv_totalprice_new;

    @TaInject
    private TextView tv_pay;
    /**
     * Set once in bindIntentData and read again by both click handlers.
     */
    private OrderDetail orderdetail;

    private void bindIntentData() {
        orderdetail = (OrderDetail) getIntent().getSerializableExtra("orderdetail");
        fillOldOrderInfo(orderdetail);
        fillNewOrderInfo(orderdetail);
        //标记修改过的数据
        highlightChangedText(tv_startaddress, tv_startaddress_new);
        // Only these five pairs are compared. Number, status, passenger and route text come from
        // the same fields in both columns, and the total price is not compared.
        highlightChangedText(tv_reachaddress, tv_reachaddress_new);
        highlightChangedText(tv_departtime, tv_departtime_new);
        highlightChangedText(tv_vttypename, tv_vttypename_new);
        highlightChangedText(tv_scheduleflagdescription, tv_scheduleflagdescription_new);
    }

    @Override
    protected void onRightButtonClick(TextView v) {
        // The title bar's right button opens the cancel screen, passing orderno, orgcode and
        // businesscode under the same key names.
        Intent intent = new Intent(UseCarOrderPretrialedActivity.this, CancelOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderno", orderdetail.orderno);
        bundle.putString("orgcode", orderdetail.orgcode);
        bundle.putString("businesscode", orderdetail.businesscode);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initTitleBar() {
        setTitleBarContent("订单确认", "", "取消订单", R.drawable.back, 0);
        setContentView(R.layout.order_pretrialed);
    }
    /**
     * Fields that cannot differ come from the top-level detail; the changeable ones come from
     * oldorderinfo. A null detail leaves the old column empty.
     */
    private void fillOldOrderInfo(OrderDetail detail){
        if(detail==null){
            return;
        }
        OldOrderInfo orderInfo=detail.oldorderinfo;
        tv_orderno.setText(detail.orderno);
        tv_statusdescription.setText(detail.statusdescription);
        tv_passengername.setText(detail.passengername);
        tv_passengerphone.setText(detail.passengerphone);
        tv_passengernum.setText(detail.passengernum);
        // Route text joins start and reach names with a dash, so "A" and "B" show as "A — B".
        String txt=detail.startname+" — "+detail.reachname;
        tv_startend.setText(txt);

        tv_startaddress.setText(orderInfo.startaddress);
        tv_reachaddress.setText(orderInfo.reachaddress);
        tv_departtime.setText(orderInfo.departtime);
        tv_vttypename.setText(orderInfo.vttypename);
        tv_scheduleflagdescription.setText(orderInfo.scheduleflagdescription);
        tv_totalprice.setText(orderInfo.totalprice);
    }
    /**
     * Same layout as the old column, but every value is read from the top-level fields that hold
     * the updated order.
     */
    private void fillNewOrderInfo(OrderDetail detail){
        tv_orderno_new.setText(detail.orderno);
        tv_statusdescription_new.setText(detail.statusdescription);
        tv_passengername_new.setText(detail.passengername);
        tv_passengerphone_new.setText(detail.passengerphone);
        tv_passengernum_new.setText(detail.passengernum);
        String txt=detail.startname+" — "+detail.reachname;
        tv_startend_new.setText(txt);

        tv_startaddress_new.setText(detail.startaddress);
        tv_reachaddress_new.setText(detail.reachaddress);
        tv_departtime_new.setText(detail.departtime);
        tv_vttypename_new.setText(detail.vttypename);
        tv_scheduleflagdescription_new.setText(detail.scheduleflagdescription);
        tv_totalprice_new.setText(detail.totalprice);
    }
    /**
     * Compares the text as displayed, not the source fields. For example, old "08:00" against new
     * "09:00" recolors the new view, while a null and an empty value both display as empty and
     * count as equal.
     */
    private void highlightChangedText(TextView oldTextView,TextView newTextView){
        if(oldTextView!=null&&newTextView!=null){
            String oldStr=oldTextView.getText().toString();
            String newStr=newTextView.getText().toString();
            if(newStr!=null&&(!newStr.equals(oldStr))){
                // Unchanged values keep the color set by the layout; only a differing new value
                // gets the color from ColorUtil.getColorSafe.
                newTextView.setTextColor(ColorUtil.getColorSafe(this, 2131099728));
            }
        }
    }

    @Override
    public void initData2(Bundle bundle) {
        // The layout must be set before bindIntentData writes into the text views and compares
        // them.
        initTitleBar();
        bindIntentData();
    }

    @Override
    public void setListenerAction(View v) {
        // Pay opens the payment selection screen with only the order number.
        if(R.id.tv_pay==v.getId()){
            Intent intent=new Intent(this,TortavikOderPaySelectedActivity.class);
            intent.putExtra("orderno",orderdetail.orderno);
            startActivity(intent);
        }
    }
}
