/*
 * Shows an order under review, polls its detail every 5 s, and moves on once pre-trial passes.
 * init reads orderno and tag, builds the order service and queries once. onResume schedules a
 * self-reposting runnable that queries again every 5 s until onPause, onDestroy or a pre-trial
 * pass removes it. Each usable reply is stored in seachorderdetailResult, which back navigation
 * and cancelling read; status "0" fills the views. The left button picks a return screen from tag,
 * and the right button asks for confirmation before opening the cancel screen.
 */
package cn.ralledor.phone.usecar.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.order.server.TortavikOrderService;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;
import cn.ralledor.phone.tortavik.order.ui.UseCarOrderDetailActivity;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.order.ui.OrderListActivity;

import com.ta.annotation.TAInject;

public class UseCarOrdersDetailActivity extends BaseTranslucentActivity {

    private static long lastClickTime;

    @TAInject
    private TextView dial_number;

    @TAInject
    private TextView tv_orderno;

    @TAInject
    private TextView tv_lineName;

    @TAInject
    private TextView tv_startstation;

    @TAInject
    private TextView tv_endstation;

    @TAInject
    private TextView tv_usecartime;

    @TAInject
    private TextView tv_passengername;

    @TAInject
    private TextView tv_vehicletype;

    @TAInject
    private TextView tv_scheduleflag;

    @TAInject
    private TextView tv_totalprice;

    private String orderno;

    /**
     * Read from the intent in init; onLeftClick compares it with "UseCarOrderDetailActivity" to
     * choose the return screen.
     */
    private String tag = "";

    /**
     * Last reply that carried a non-null orderdetail; it stays null until such a reply arrives,
     * and onLeftClick and cancelOrder both check it.
     */
    private SeachorderdetailResult seachorderdetailResult;

    private TortavikOrderService orderserver;

    private ProgressDialog progressDialog;

    private TextView tv_remarks;

    private TipDialog tipDialog;


    @Override
    public void init(Bundle saveInstance) {
        setRightButtonText("取消订单");
        setTitleBar("订单详情", R.drawable.back, 0);
        this.setContentView(R.layout.usecarordersdetail);
        orderno = getIntent().getStringExtra("orderno");
        tag = getIntent().getStringExtra("tag");
        // The number shown here is the same one dialed when this view is clicked in
        // setListenerAction.
        dial_number.setText(CoachAppState.SERVICE_PHONE);
        orderserver = new TortavikOrderService();
        progressDialog = new ProgressDialog(this, orderserver);
        // The first query runs at once; the runnable scheduled in onResume adds the later ones.
        queryOrderDetail();
    }

    Handler handler = new Handler();

    /**
     * The runnable reposts itself before querying, so polling keeps a 5 s rhythm even when a query
     * fails; only removeCallbacks stops it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //每5s获取一次订单信息
            handler.postDelayed(this, 5000);
            queryOrderDetail();

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The first poll comes 5 s after resume, since init has already made the first query.
        // Posts are removed on pause and again in onDestroy.
        handler.postDelayed(runnable, 5000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the screen is hidden.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void setListenerAction(View v) {
        if(v.getId() == R.id.dial_number){
            MyApplication.callPhone(CoachAppState.SERVICE_PHONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onLeftClick(TextView v) {
        // 订单信息尚未加载时直接关闭
        if (seachorderdetailResult == null) {
            finish();
            return;
        }
        // Coming from UseCarOrderDetailActivity, back returns to OrderListActivity tagged
        // "UseCarOrdersDetailActivity"; otherwise it opens UseCarOrderDetailActivity tagged
        // "UseCarOrderAuditingActivity". orderdetail is present here because the field is only
        // assigned from replies that carry one.
        if (tag != null && "UseCarOrderDetailActivity".equals(tag)) {
            startActivity(new Intent(UseCarOrdersDetailActivity.this,
                    OrderListActivity.class).putExtra("tag",
                    "UseCarOrdersDetailActivity").putExtra("orderno",
                    seachorderdetailResult.orderdetail.orderno));
            finish();
        } else {
            startActivity(new Intent(UseCarOrdersDetailActivity.this,
                    UseCarOrderDetailActivity.class).putExtra("tag",
                    "UseCarOrderAuditingActivity").putExtra("orderno",
                    seachorderdetailResult.orderdetail.orderno));
            finish();
        }

    }

    /**
     * 取消订单
     */
    @Override
    protected void onRightClick(TextView v) {
        // Labels and listeners are parallel arrays: index 0 ("是") cancels and then dismisses, and
        // index 1 ("否") only dismisses.
        tipDialog = new TipDialog(UseCarOrdersDetailActivity.this, "取消订单", "订单正在审核中，是否取消订单",
                new String[]{"是", "否"}, new View.OnClickListener[]{new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelOrder();
                tipDialog.dismiss();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        }});
        tipDialog.show();
    }

    private void showOrderInfo(SeachorderdetailResult result) {
        tv_orderno.setText(result.orderdetail.orderno);
        // The route reads "start-reach" and the passenger line is name, two spaces, then phone;
        // the seat line is count + "人/" + schedule text, so 2 and "X" give "2人/X".
        tv_lineName.setText(result.orderdetail.startname + "-" + result.orderdetail.reachname);
        tv_startstation.setText(result.orderdetail.startaddress);
        tv_endstation.setText(result.orderdetail.reachaddress);
        tv_usecartime.setText(result.orderdetail.departtime);
        tv_passengername.setText(result.orderdetail.passengername + "  " + result.orderdetail.passengerphone);

        tv_vehicletype.setText(result.orderdetail.vttypename);
        tv_scheduleflag.setText(result.orderdetail.passengernum + "人/" + result.orderdetail.scheduleflagdescription);
        tv_totalprice.setText("¥" + result.orderdetail.totalprice);
        // The remarks HTML ends with a tel: link built from orgphone; LinkMovementMethod below
        // makes that link tappable.
        String str = "<html><body><font color=#5b5b5b>订单正在审核中，审核结束后将通知您，请保持手机畅通。" +

                "若长时间未审核，您可主动联系服务商咨询，电话：</font><font color='#1FCC9E'><a href='tel:" + result.orderdetail.orgphone + "'>" + result.orderdetail.orgphone + "</a></font></body></html>";

        tv_remarks.setText(Html.fromHtml(str));
        tv_remarks.setMovementMethod(LinkMovementMethod.getInstance());

    }


    private void queryOrderDetail() {
        // Drops any query still running, so replies do not pile up across polls.
        orderserver.cancel(true);
        orderserver.searchOrderDetail(orderno, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object object) {
                handleOrderDetail((SeachorderdetailResult) object);
            }

            protected void handleOrderDetail(SeachorderdetailResult seachorderdetailResult) {
                if (seachorderdetailResult != null && seachorderdetailResult.orderdetail != null) {
                    // Stored before the status check, so back navigation and cancelling use the
                    // newest reply whatever its status.
                    UseCarOrdersDetailActivity.this.seachorderdetailResult = seachorderdetailResult;
                    Intent intent = new Intent();
                    // Status "1" without isorderpretrial "1", and any status other than "0" or
                    // "1", leave the screen unchanged while polling goes on.
                    if ("1".equals(seachorderdetailResult.orderdetail.orderstatus)) {
                        // 预审核通过
                        if ("1".equals(seachorderdetailResult.orderdetail.isorderpretrial)) {
                            // Stops polling before leaving, so no query fires after the jump to
                            // UseCarOrderDealActivity.
                            if (handler != null) {
                                handler.removeCallbacks(runnable);
                            }
                            // 进入预审核通过界面
                            intent.setClass(UseCarOrdersDetailActivity.this, UseCarOrderDealActivity.class);
                            intent.putExtra("orderdetail",
                                    seachorderdetailResult.orderdetail);
                            startActivity(intent);
                            finish();
                        }

                    } else if ("0".equals(seachorderdetailResult.orderdetail.orderstatus)) {
                        // 正在审核中
                        showOrderInfo(seachorderdetailResult);
                    }
                }
            }

            @Override
            protected void handleFailMessage(String message) {
                // A failure only shows a toast; the runnable's next post still retries.
                MyApplication.showToast(message);
            }

            @Override
            protected void dialogShow(String message) {

            }

            @Override
            protected void dialogDissmiss(String message) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    /**
     * 跳转到取消订单页面
     */
    private void cancelOrder() {
        // The intent is built before the null check; with no loaded order, the method returns
        // without opening the cancel screen.
        Intent intent = new Intent(this, CancelOrderActivity.class);
        if (seachorderdetailResult == null) {
            return;
        }
        intent.putExtra("orderno", seachorderdetailResult.orderdetail.orderno);
        intent.putExtra("orgcode", seachorderdetailResult.orderdetail.orgcode);
        intent.putExtra("businesscode", seachorderdetailResult.orderdetail.businesscode);
        this.startActivity(intent);
    }

}
