/*
 * Shows a pending order while it is under review and hands off to other screens. initView reads
 * "ORDERNO" from the intent, and queryOrderStatus sends it to TortaVikOrderServer.
 * OrderStatusCallback keeps the latest detail in seachorderdetailResult. On status "1" it opens
 * UseCarOrderAuditingFinishActivity with that detail and closes this screen. The cancel button
 * opens CancelOrderActivity using fields from the stored detail, back opens
 * UseCarOrderDetailActivity, and the detail button opens UseCarOrdersDetailActivity.
 */
package cn.ralledor.phone.tortavik.order.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.app.net.ResultHandler;

/**
 * "Waiting for review" screen. It polls the order detail every 5 seconds while the activity is
 * in the foreground.
 */
public class UseCarOrderAuditingActivity extends BaseActivity {
    /**
     * 拨打电话
     */
    @com.ta.a.b
    private TextView dial_number;
    /**
     * 订单详情
     */
    @com.ta.a.b
    private TextView tv_btnorderdetail;
    private TortaVikOrderServer orderserver;
    private ProgressDialog progressDialog;
    SeachorderdetailResult seachorderdetailResult;
    String orderNo;
    TipDialog cancelDialog;

    @Override
    public void initView() {
        setRightButtonText("取消订单");
        initTitle("等待审核", R.drawable.goback, 0);
        setContentView(R.layout.order_auditing_submit_success);
        dial_number.setText(CoachConfig.servicePhone);
        orderserver = new TortaVikOrderServer();
        progressDialog = new ProgressDialog(this, orderserver);
        // The key here is "ORDERNO" in upper case, unlike the lower-case "orderno" passed to
        // CancelOrderActivity and UseCarOrderDetailActivity.
        orderNo = getIntent().getStringExtra("ORDERNO");
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.dial_number:
                MyApplication.callPhone(CoachConfig.servicePhone);
                break;
            case R.id.tv_btnorderdetail:
                Intent intent = new Intent(this, UseCarOrdersDetailActivity.class);
                intent.putExtra("ORDERNO", orderNo);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    Handler pollHandler = new Handler();
    /**
     * Each run re-queries and schedules the next run. The loop stops when onPause or onDestroy
     * removes the callbacks, and onResume starts it again.
     */
    Runnable pollRunnable = new Runnable() {
        public void run() {
            queryOrderStatus();
            pollHandler.postDelayed(this, 5000);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The first query runs at once, so a status change is seen on return without waiting 5
        // seconds.
        queryOrderStatus();
        // 每隔5秒轮询订单状态
        pollHandler.postDelayed(pollRunnable, 5000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // No queries run while another activity, such as CancelOrderActivity, is in front.
        pollHandler.removeCallbacks(pollRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pollHandler != null) {
            pollHandler.removeCallbacks(pollRunnable);
        }
    }

    @Override
    protected void onRightClick(TextView titleRightView) {
        cancelDialog = new TipDialog(this, "取消订单 ", "订单正在审核中，是否取消订单", new String[]{"是",
                "否"}, new View.OnClickListener[]{new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // goCancelOrder runs before the dialog closes. The dialog is dismissed whether or
                // not a detail has arrived.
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
        // Until a query has stored a detail, nothing starts and choosing "是" has no visible effect
        // beyond closing the dialog.
        if (seachorderdetailResult != null) {
            intent.putExtra("orderno", seachorderdetailResult.orderdetail.orderno);
            intent.putExtra("orgcode", seachorderdetailResult.orderdetail.orgcode);
            intent.putExtra("businesscode", seachorderdetailResult.orderdetail.businesscode);
            startActivity(intent);
        }
    }

    @Override
    protected void onLeftClick(TextView titleLeftView) {
        // The order number is read from seachorderdetailResult when held, otherwise from orderNo.
        startActivity(new Intent(this, UseCarOrderDetailActivity.class)
                .putExtra("tag", "UseCarOrderAuditingActivity")
                .putExtra("orderno", seachorderdetailResult != null
                        ? seachorderdetailResult.orderdetail.orderno : orderNo));
        finish();
    }

    /**
     * 查询订单状态
     */
    final void queryOrderStatus() {// 取消上一次未完成的请求
        orderserver.cancel(true);
        // Each poll makes a new OrderStatusCallback bound to this activity.
        orderserver.queryOrderDetail(orderNo, new OrderStatusCallback(this));

    }

    /**
     * 订单状态：审核通过（状态 1）后转到审核完成页面
     */
    static class OrderStatusCallback extends ResultHandler<SeachorderdetailResult> {
        private final UseCarOrderAuditingActivity activity;

        OrderStatusCallback(UseCarOrderAuditingActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void handleSuccessMessage(SeachorderdetailResult result) {
            // A null result or detail keeps the previously stored detail.
            if (result == null || result.orderdetail == null) {
                return;
            }
            activity.seachorderdetailResult = result;
            // Any other status only refreshes seachorderdetailResult. The whole result goes into
            // the "SeachorderdetailResult" extra, which the finish screen reads back with
            // getSerializableExtra.
            if ("1".equals(result.orderdetail.orderstatus)) {
                Intent intent = new Intent(activity, UseCarOrderAuditingFinishActivity.class);
                intent.putExtra("SeachorderdetailResult", result);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
