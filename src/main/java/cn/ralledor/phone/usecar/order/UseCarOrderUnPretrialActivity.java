/*
 * Shows an order that is waiting for pre-trial review, and polls the order-detail service until
 * the order leaves that state. init lays out the screen and fills it from a CreateOrderResponse or
 * OrderDetail extra. The same extras supply the order number and codes used for queries and for
 * cancelling. onResume posts UPDATE_ORDER at once, and the callback's mHandleMessage then runs
 * queryOrderStatus. Each reply or failure reposts the message 5 s later, so polling runs until a
 * status sends the user to another screen. onPause drops pending messages and cancels the request;
 * finish does the same and then nulls the callback so nothing can repost.
 */
package cn.ralledor.phone.usecar.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.tortavik.order.server.TortavikOrderService;
import cn.ralledor.phone.tortavik.order.bean.CreateOrderResponse;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;
import cn.ralledor.phone.ui.HomeGroupActivity;

/**
 * 审核订单 对应状态：等待用车审核订单
 */
public class UseCarOrderUnPretrialActivity extends BaseTranslucentActivity {

    /**
     * Message code that the callback posts to itself and matches in mHandleMessage to start the
     * next detail query.
     */
    private static final int UPDATE_ORDER = 100;

    private TextView tv_orderno, tv_statusdescription, tv_startaddress, tv_reachaddress,
            tv_departtime, tv_passengername, tv_passengerphone, tv_passengernum, tv_vttypename, tv_scheduleflagdescription, tv_totalprice,
            tv_startend, tv_pretrialtimeout;

    /**
     * Order number sent with every detail query and to the cancel screen; when both extras exist,
     * the orderdetail value overwrites the createorderresponse one.
     */
    private String orderno;

    private CreateOrderResponse createOrderResponse;

    private OrderDetail orderDetail;

    private TortavikOrderService orderserver;

    /**
     * orgcode and businesscode are only passed on to CancelOrderActivity; from is only compared in
     * onBackPressed.
     */
    private String orgcode, businesscode, from;

    /**
     * Acts both as the network reply callback and as the message queue that drives the poll loop;
     * finish sets it to null, so later onPause and onResume calls skip it.
     */
    private RequestCallback<SeachorderdetailResult> handler = new RequestCallback() {
        @Override
        protected void handleSuccessMessage(Object object) {
            handleOrderDetail((SeachorderdetailResult) object);
        }

        // 5S 后重新执行查询订单详情接口
        @Override
        protected void mHandleMessage(Message msg) {
            if (msg.what == UPDATE_ORDER) {
                queryOrderStatus();
            }
        }

        // Routes by orderstatus: "1" with isorderpretrial "1" opens UseCarOrderPretrialedActivity
        // with the whole detail, and "1" otherwise opens UseCarWaitPayActivity with the order
        // number. "4" or "5" opens UseCarOrderFinishActivity. Each of these finishes this screen
        // and returns before the repost. Any other status only refreshes the timeout text, and a
        // null result or detail goes straight to the repost.
        protected void handleOrderDetail(SeachorderdetailResult seachorderdetailResult) {
            if (seachorderdetailResult != null && seachorderdetailResult.orderdetail != null) {
                Intent intent = new Intent();
                if ("1".equals(seachorderdetailResult.orderdetail.orderstatus)) {
                    // 预审核通过
                    if ("1".equals(seachorderdetailResult.orderdetail.isorderpretrial)) {
                        intent.setClass(UseCarOrderUnPretrialActivity.this, UseCarOrderPretrialedActivity.class);
                        intent.putExtra("orderdetail", seachorderdetailResult.orderdetail);
                        startActivity(intent);
                        finish();
                        return;
                    } else {
                        intent.setClass(UseCarOrderUnPretrialActivity.this, UseCarWaitPayActivity.class);
                        intent.putExtra("orderno", seachorderdetailResult.orderdetail.orderno);
                        startActivity(intent);
                        finish();
                        return;
                    }
                } else if ("4".equals(seachorderdetailResult.orderdetail.orderstatus)
                        || "5".equals(seachorderdetailResult.orderdetail.orderstatus)) {
                    intent.setClass(UseCarOrderUnPretrialActivity.this, UseCarOrderFinishActivity.class);
                    intent.putExtra("orderno", seachorderdetailResult.orderdetail.orderno);
                    startActivity(intent);
                    finish();
                    return;
                } else {
                    tv_pretrialtimeout.setText(StringUtils.emptyIfNull(seachorderdetailResult.orderdetail.pretrialtimeout));
                }
            }
            // Reached only while the order still waits for review or the reply was empty; for
            // example, status "0" refreshes the timeout text and queries again 5000 ms later.
            handler.sendEmptyMessageDelayed(UPDATE_ORDER, 5000);
        }

        @Override
        protected void handleFailMessage(String message) {
            // A failed query is retried on the same 5 s schedule, so a failure does not stop the
            // loop.
            handler.sendEmptyMessageDelayed(UPDATE_ORDER, 5000);
        }

        @Override
        protected void dialogShow(String message) {

        }

        @Override
        protected void dialogDissmiss(String message) {

        }
    };

    @Override
    public void init(Bundle saveInstance) {
        initTitleAndLayout();
        loadOrderFromIntent();

    }

    @Override
    public void setListenerAction(View v) {
    }

    @Override
    public void finish() {
        // Clearing queued messages and nulling the field ends polling for good, because onResume
        // and onPause both skip a null handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (orderserver != null) {
            // Cancels any detail request still running, so its reply does not arrive after the
            // screen closes.
            orderserver.cancel(true);
        }
        super.finish();
    }

    @Override
    protected void onLeftClick(TextView v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When opened from the city-car apply flow, back goes to HomeGroupActivity instead of the
        // previous screen.
        if ("citycarapply".equals(from)) {
            openActivity(HomeGroupActivity.class);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // handler 消除
        if (handler != null) {
            // Removing queued UPDATE_ORDER messages stops polling while the screen is paused;
            // onResume starts it again.
            handler.removeCallbacksAndMessages(null);
        }
        if (orderserver != null) {
            orderserver.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 增加轮询 5S 执行一次查询订单信息的接口
        if (handler != null) {
            // A delay of 0 runs the first query as soon as the screen is visible; later queries
            // come from the 5 s reposts in the callback.
            handler.sendEmptyMessageDelayed(UPDATE_ORDER, 0);
        }
    }

    /**
     * 处理从订单详情或创建订单界面传过来的数据
     */
    private void loadOrderFromIntent() {
        // Both extras are optional; if neither is present, orderno, orgcode and businesscode stay
        // null.
        createOrderResponse = (CreateOrderResponse) this.getIntent().getSerializableExtra("createorderresponse");
        from = getIntent().getStringExtra("from");

        if (createOrderResponse != null) {
            fillCreateOrderInfo(createOrderResponse);
            orderno = StringUtils.emptyIfNull(createOrderResponse.orderno);
            orgcode = StringUtils.emptyIfNull(createOrderResponse.orgcode);
            businesscode = StringUtils.emptyIfNull(createOrderResponse.businesscode);
        }

        // Read after the create response, so when both extras are present, the detail's text and
        // identifiers are the ones that remain.
        orderDetail = (OrderDetail) this.getIntent().getSerializableExtra("orderdetail");
        if (orderDetail != null) {
            fillOrderDetail(orderDetail);
            orderno = StringUtils.emptyIfNull(orderDetail.orderno);
            orgcode = StringUtils.emptyIfNull(orderDetail.orgcode);
            businesscode = StringUtils.emptyIfNull(orderDetail.businesscode);
        }
    }

    private void initTitleAndLayout() {
        setTitleBarWithText("订单审核", "", "取消订单", R.drawable.back, 0);
        // Set before loadOrderFromIntent runs, because that method writes the order into the
        // screen's text views.
        this.setContentView(R.layout.activity_usecarorder_unpretrial);
    }

    /**
     * 取消订单
     */
    @Override
    protected void onRightClick(TextView v) {
        // Passes the three identifiers as plain strings; they are null if neither extra carried an
        // order.
        Intent intent = new Intent(this, CancelOrderActivity.class);
        Bundle b = new Bundle();
        b.putString("orderno", orderno);
        b.putString("orgcode", orgcode);
        b.putString("businesscode", businesscode);
        intent.putExtras(b);
        this.startActivity(intent);
    }

    /**
     * 显示create订单的详情信息
     */
    private void fillCreateOrderInfo(CreateOrderResponse createOrderResponse) {
        // Text comes straight from the response without emptyIfNull; the route label joins start
        // and reach names with " — ", e.g. "A — B".
        tv_pretrialtimeout.setText(createOrderResponse.pretrialtimeout);
        tv_orderno.setText(createOrderResponse.orderno);
        tv_statusdescription.setText(createOrderResponse.statusdescription);
        tv_startaddress.setText(createOrderResponse.startaddress);
        tv_reachaddress.setText(createOrderResponse.reachaddress);
        tv_departtime.setText(createOrderResponse.departtime);
        tv_passengername.setText(createOrderResponse.passengername);
        tv_passengerphone.setText(createOrderResponse.passengerphone);
        tv_passengernum.setText(createOrderResponse.passengernum);
        tv_vttypename.setText(createOrderResponse.vttypename);
        tv_scheduleflagdescription.setText(createOrderResponse.scheduleflagdescription);
        tv_totalprice.setText(createOrderResponse.totalprice);
        String startToEnd = createOrderResponse.startname + " — "
                + createOrderResponse.reachname;
        tv_startend.setText(startToEnd);
    }

    /**
     * 显示订单查询的详情信息
     */
    private void fillOrderDetail(OrderDetail odr) {
        // Uses the same view mapping as fillCreateOrderInfo, applied to an OrderDetail.
        tv_pretrialtimeout.setText(odr.pretrialtimeout);
        tv_orderno.setText(odr.orderno);
        tv_statusdescription.setText(odr.statusdescription);
        tv_startaddress.setText(odr.startaddress);
        tv_reachaddress.setText(odr.reachaddress);
        tv_departtime.setText(odr.departtime);
        tv_passengername.setText(odr.passengername);
        tv_passengerphone.setText(odr.passengerphone);
        tv_passengernum.setText(odr.passengernum);
        tv_vttypename.setText(odr.vttypename);
        tv_scheduleflagdescription.setText(odr.scheduleflagdescription);
        tv_totalprice.setText(odr.totalprice);
        String startToEnd = odr.startname + " — "
                + odr.reachname;
        tv_startend.setText(startToEnd);
    }

    /**
     * 查询订单详细信息
     */
    private void queryOrderStatus() {
        // The service is created on the first poll and then reused; calling cancel(true) before
        // each search drops any request still running, so only the newest query is live.
        if (orderserver == null) {
            orderserver = new TortavikOrderService();
        }
        if (orderserver != null) {
            orderserver.cancel(true);
        }
        orderserver.searchOrderDetail(orderno, handler);
    }
}
