/*
 * Shows a reviewed order and lets the user pay, cancel or call the service number. initView takes
 * the SeachorderdetailResult passed by the auditing screen and keeps its order number. The pay
 * button sends the order detail to UseCarOrderDealActivity. The cancel button asks for
 * confirmation in a TipDialog and opens CancelOrderActivity with the order number, org code and
 * business code. Back starts HomeGroupActivity.
 */
package cn.ralledor.phone.tortavik.order.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.cityusecar.server.UseCarNewServer;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.ui.HomeGroupActivity;

public class UseCarOrderAuditingFinishActivity extends BaseActivity {
    /**
     * 拨打电话
     */
    @com.ta.a.b
    private TextView dial_number;
    /**
     * 去付款
     */
    @com.ta.a.b
    private Button btn_topay;
    TipDialog cancelDialog;
    private SeachorderdetailResult seachorderdetailResult;
    private String orderno;
    /**
     * 进度框
     */
    private ProgressDialog progressDialog;
    private UseCarNewServer useCarNewServer;

    @Override
    public void initView() {
        setRightButtonText("取消订单");
        initTitle("审核完成", R.drawable.goback, 0);
        setContentView(R.layout.order_auditing_customer_success);
        dial_number.setText(CoachConfig.servicePhone);
        // Without this extra, seachorderdetailResult is null and orderno stays unset.
        seachorderdetailResult = (SeachorderdetailResult) getIntent().getSerializableExtra("SeachorderdetailResult");
        if (seachorderdetailResult != null && seachorderdetailResult.orderdetail != null) {
            this.orderno = seachorderdetailResult.orderdetail.orderno;
        }
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.dial_number:
                MyApplication.callPhone(CoachConfig.servicePhone);
                break;
            case R.id.btn_topay:
                // The "orderdetail" extra carries only the inner detail, not the whole result.
                Intent intent = new Intent(this, UseCarOrderDealActivity.class);
                intent.putExtra("orderdetail", seachorderdetailResult.orderdetail);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onRightClick(TextView titleRightView) {
        // The first button confirms and the second only closes the dialog, the same layout as on
        // the auditing screen.
        cancelDialog = new TipDialog(this, "取消订单", "订单已经审核完成，是否取消订单", new String[]{"是",
                "否"}, new View.OnClickListener[]{new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                goCancelOrder();
                cancelDialog.dismiss();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                cancelDialog.dismiss();
            }
        }});
        cancelDialog.show();
    }

    /**
     * 取消订单
     */
    final void goCancelOrder() {
        Intent intent = new Intent(this, CancelOrderActivity.class);
        // Without a passed detail nothing starts, and the dialog simply closes.
        if (seachorderdetailResult != null) {
            intent.putExtra("orderno", seachorderdetailResult.orderdetail.orderno);
            intent.putExtra("orgcode", seachorderdetailResult.orderdetail.orgcode);
            intent.putExtra("businesscode", seachorderdetailResult.orderdetail.businesscode);
            startActivity(intent);
        }
    }

    /**
     * 回到首页
     */
    @Override
    protected void onLeftClick(TextView titleLeftView) {
        // finish is not called here, so this screen stays in the back stack under the home screen.
        startActivity(new Intent(this, HomeGroupActivity.class));

    }
}
