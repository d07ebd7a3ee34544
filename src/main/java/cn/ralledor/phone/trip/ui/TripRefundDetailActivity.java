/*
 * Shows the outcome of a refund request from two serialized extras: the server's refund detail
 * under "refunddeatil" and the order's refund info under "refundinfos", and both must be present.
 * Most fields come from the detail, while the summary line and the refund explanation come from
 * the order info.
 */
package cn.ralledor.phone.trip.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.trip.bean.RefundInfos;
import cn.ralledor.phone.trip.bean.RefundResult;

public class TripRefundDetailActivity extends BaseTranslucentActivity {
    private TextView text_tip,tv_name,tv_mobile,tv_face,top,bottom,tv_reason,tv_price,tv_refund_price,tvorderno,tv_producname;
    RefundResult.RefundDeatil detail;
    private RefundInfos.RefundBean beans;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.triprefunddetail);
        setTitleContent("退款详情", R.drawable.back, 0);
        // Both extras are read before showRefundDetail runs, because that method uses both detail
        // and beans.
        detail= (RefundResult.RefundDeatil) getIntent().getSerializableExtra("refunddeatil");
        beans= (RefundInfos.RefundBean) getIntent().getSerializableExtra("refundinfos");
        showRefundDetail(detail);
    }

    @Override
    public void setListenerAction(View view) {

    }
    @Override
    protected void onBackClick(TextView view) {
        finish();
    }
    private void showRefundDetail(RefundResult.RefundDeatil detail) {
        text_tip.setText(detail.getRefundCustomerInfo());
        tvorderno.setText("订单号："+detail.getOrderCode());
        tv_producname.setText("订单名:"+detail.getProductName());
        tv_reason.setText(detail.getReason());
        tv_price.setText(detail.getTotalFee());
        tv_refund_price.setText(detail.getDeductFee());
        // Uses the first order item, so the item list must not be empty; for example, a unit price
        // of 50 and a goods name of Adult give ￥50|Adult.
        top.setText("￥"+(beans.getOrderItemList().get(0).getUnitPrice())+"|"+beans.getOrderItemList().get(0).getGoodsName());
        bottom.setText("退款说明："+beans.getRefundExplain());
        tv_name.setText(detail.getLinker());
        tv_mobile.setText(detail.getMobile());
        tv_face.setText(detail.getRefundFee());
    }
}
