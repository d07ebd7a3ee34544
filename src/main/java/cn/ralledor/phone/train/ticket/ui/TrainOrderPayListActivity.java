/*
 * Shows the payment choices and the order summary for an unpaid train ticket order, or for a
 * ticket change when a new ticket id is passed, then takes the payment through to a confirmed
 * result. On each resume, the order number from the intent is used to fetch gateways and order
 * info, which fill two lists, a countdown and the header fields. Pressing pay fetches a parameter
 * string for the chosen gateway, and handlePayParams hands it to the helper that matches the
 * stored paytradename. Results come back through onActivityResult, a new intent, or a static flag
 * read in onResume, and each becomes a numbered message for payHandler. After onPaySuccess, a
 * 180-second timer runs while resultHadler polls the server every 6 seconds; finishPayFlow ends
 * both and opens either the order detail page or PayExceptionActivity, depending on returnMsg.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import alipay.AliPayHelper;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import app.misc.JdPayHelper;
import cn.ralledor.phone.app.tool.UnionPayHelper;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.common.ui.NetcomPayActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.order.bean.NetComResult;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.weixin.WeixinHelper;
import cn.ralledor.phone.order.handler.PayHandler;
import cn.ralledor.phone.order.adapter.PaylistAdapter;
import cn.ralledor.phone.order.bean.PayGateWay;
import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.train.order.bean.CancelResult;
import cn.ralledor.phone.train.order.bean.OrderDetail;
import cn.ralledor.phone.train.order.bean.PaymentResult;
import cn.ralledor.phone.train.ticket.server.TrainTicketServer;
import cn.ralledor.phone.train.ticket.adapter.OrderDetailListAdapter;
import cn.ralledor.phone.trip.view.MyTimeTextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ta.annotation.TAInject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CountDownTimeOverListener so that tv_residuetime calls overtime() on this activity
 * when the payment deadline runs out.
 */
public class TrainOrderPayListActivity extends BaseTranslucentActivity implements MyTimeTextView.CountDownTimeOverListener {

    @TAInject
    private Button btn_trainpay;

    @TAInject
    private ListView lv_paylist;
    private ListView lv_orderdetail;
    private MyTimeTextView tv_residuetime;

    private LinearLayout paycontainer;
    private TextView tv_trainno;
    private TextView tv_startstation;
    private TextView tv_endstation;
    private TextView tv_train_starttime;
    private TextView tv_train_endtime;
    private TextView tv_duration;
    private TextView tv_allprice;

    /**
     * Cleared and refilled in place by showPaymentResult, so the same list object stays bound to
     * paylistAdapter; the pay button indexes it with the adapter's current selection.
     */
    private List<WayOfPay> gateWays = new ArrayList<WayOfPay>();
    /**
     * Refilled in place with the order's tickets, so the adapter bound in initPayListView keeps
     * seeing the current data.
     */
    private ArrayList<OrderDetail> orderDetails = new ArrayList<OrderDetail>();

    private TrainTicketServer trainServer;
    /**
     * Required: loadIntentData finishes the activity when it is empty. It also picks the web
     * detail page, where a number starting with "67" uses the grabbing-order page.
     */
    private String orderno;
    /**
     * A non-empty value marks a ticket change; every server call then uses its by-ticket variant,
     * and the price and duration are read from the first ticket.
     */
    private String ticketid;
    /**
     * Only passed through to cancelOrder when a change is cancelled.
     */
    private String oldticketid;
    /**
     * Read by backToOrderDetail: only "orderPre" reopens the order detail page before finishing.
     */
    private String from;

    private TipDialog tipDialog;
    private ProgressDialog progressDialog;

    /**
     * Holds the last request built by startWeChatPay from the "paymode" JSON.
     */
    PayReq req;
    /**
     * Created with the application context; startWeChatPay registers it with the request's appId,
     * and onDestroy detaches it.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), null);
    private PaylistAdapter paylistAdapter;
    private OrderDetailListAdapter orderDetailListAdapter;

    /**
     * These values are compared with WayOfPay.paytradename in handlePayParams and must stay
     * distinct, since they are switch labels. 1 goes to AliPayHelper, 6 to WeChat, and 2 and 5 to
     * UnionPayHelper.
     */
    private int PAYTYPESELECTED = 0;
    private final int ZFBPAYSELECTED = 1;
    private final int WXPAYSELECTED = 6;
    private final int YLPAYSELECTED = 5;

    private final int PAYWAY_YL = 2;//银联
    /**
     * PAYWAY_JD sends the parameter string to JdPayHelper and PAYWAY_WT sends it to
     * NetcomPayActivity; both first reject an empty string with a toast.
     */
    private final int PAYWAY_JD = 9;//京东
    private final int PAYWAY_WT = 33;

    /**
     * Only set once a payment confirmation has started. queryPayResult calls its onFinish directly
     * on a confirmed payment, and calls finishPayFlow itself when the timer is null.
     */
    private CountDownTimer countDownTimer;

    /**
     * Both paths are appended to ApiConfig.baseUrl, followed by "?orderno=" and the order number,
     * when the web detail page is opened.
     */
    private String trainTicketDetailsUrl = "/public/www/train/order/orderdetail4.html";

    private String trainTicketGrabbingDetailsUrl = "/public/www/train/grabbingticket/grabbing-orderdetail4.html";

    /**
     * Only builds the layout, the title bar and the adapters; the intent data and the server
     * request come later, in onResumeFragments.
     */
    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.trainorderpaylist);
        initTitleBar("支付选择", "返回", null, R.drawable.back, 0);
        initPayListView();
    }

    /**
     * Reloads the payment list on every resume, so coming back from an external payment screen
     * refreshes the gateways, the order info and the remaining time.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        loadIntentData();
    }

    /**
     * onStart and onNewIntent both check for a "cmbpay" extra, so a result counts whether it
     * arrives in the launching intent or in a later one.
     */
    @Override
    protected void onStart() {
        super.onStart();
        handleCmbPayIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleCmbPayIntent(intent);
    }

    /**
     * Any non-empty "cmbpay" value sends message 7, the same code onActivityResult uses for
     * success; the value itself is never inspected.
     */
    private void handleCmbPayIntent(Intent intent) {
        if (intent != null) {
            String cmbPay = intent.getStringExtra("cmbpay");
            if (StringUtils.isNotEmpty(cmbPay)) {
                sendPayMessage(7);
            }
        }
    }

    /**
     * 载入上一界面传递过来的数据
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        orderno = intent.getStringExtra("orderno");
        ticketid = intent.getStringExtra("ticketid");//改签的新票id
        oldticketid = intent.getStringExtra("oldticketid");//改签的原票id
        from = intent.getStringExtra("from");
        // Without an order number nothing can be queried, so the screen closes before any request
        // is made.
        if (StringUtils.isEmpty(orderno)) {
            finish();
            return;
        }
        requestPaymentList();
    }

    /**
     * 初始化支付方式列表
     */
    private void initPayListView() {
        // selectOne(0) preselects the first row even before gateways load; item clicks then move
        // the single selection that setListenerAction reads.
        paylistAdapter = new PaylistAdapter(this, gateWays);

        lv_paylist.setAdapter(paylistAdapter);
        paylistAdapter.selectOne(0);
        lv_paylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                paylistAdapter.selectOne(position);
            }
        });
        orderDetailListAdapter = new OrderDetailListAdapter(this, orderDetails);
        lv_orderdetail.setAdapter(orderDetailListAdapter);
        findViewById(R.id.ll_timelist).setOnClickListener(this);
    }

    /**
     * CoachConfig.payResult is a shared static value. A "success" result is cleared before message
     * 7 is sent, so the same result is not handled again on the next resume; other non-null values
     * stay as they are.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String wxPayResult = CoachConfig.payResult;
        if (wxPayResult != null) {
            if ("success".equalsIgnoreCase(wxPayResult)) {
                CoachConfig.payResult = null;
                sendPayMessage(7);
            }
        }
    }

    /**
     * Detaches the WeChat API, drops pending handler messages so no delayed poll (100) or pay
     * message runs after destroy, stops the confirmation timer and closes any open TipDialog.
     */
    @Override
    protected void onDestroy() {
        if (msgApi != null) {
            msgApi.detach();
            WeixinHelper.release();
        }

        if (payHandler != null)
            payHandler.removeCallbacksAndMessages(null);
        if (resultHadler != null)
            resultHadler.removeCallbacksAndMessages(null);
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (tipDialog != null){
            tipDialog.dismiss();
            tipDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void setListenerAction(View v) {
        if (v.getId() == R.id.btn_trainpay) {
            // The selection index is checked against gateWays before use. The gateway's id goes to
            // the server, and its paytradename is kept in PAYTYPESELECTED, which handlePayParams
            // switches on once the parameters arrive.
            if (gateWays != null && gateWays.size() > 0 && paylistAdapter.getSelect() >= 0 && paylistAdapter.getSelect() < gateWays.size()) {
                requestPayParams(String.valueOf(gateWays.get(paylistAdapter.getSelect()).id));
                PAYTYPESELECTED = gateWays.get(paylistAdapter.getSelect()).paytradename;
            } else {
                MyApplication.showToast("请选择支付方式");
            }
        }
    }

    /**
     * @param requestCode 类型
     * @param resultCode  状态
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //无返回数据按支付失败处理
        if (data == null) {
            sendPayMessage(8);
            return;
        }
        // A resultCode of 1024 carries JSON under "jdpay_Result" whose payStatus is compared with
        // the JdPayHelper constants. Success sends 7 and failure sends 8; cancel or no action only
        // shows a toast. A JSON error is logged and nothing else happens.
        if (1024 == resultCode) { //京东支付
            String result = data.getStringExtra("jdpay_Result");
            try {
                String status = new JSONObject(result).getString("payStatus");
                if (JdPayHelper.STATUS_SUCCESS.equalsIgnoreCase(status)) {
                    sendPayMessage(7);
                } else if (JdPayHelper.STATUS_FAIL.equalsIgnoreCase(status)) {
                    sendPayMessage(8);
                } else if (JdPayHelper.STATUS_CANCEL.equalsIgnoreCase(status)) {
                    MyApplication.showToast("用户取消支付");
                } else if (JdPayHelper.STATUS_NO_OPERATION.equalsIgnoreCase(status)) {
                    MyApplication.showToast("用户无操作");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Any other resultCode reads a plain "pay_result" string. requestCode is never
            // checked, so the same mapping applies to every payment screen started from here, and
            // unknown values are ignored.
            String result = data.getStringExtra("pay_result");
            if ("success".equalsIgnoreCase(result)) {
                sendPayMessage(7);
            } else if ("fail".equalsIgnoreCase(result)) {
                sendPayMessage(8);
            } else if ("cancel".equalsIgnoreCase(result)) {
                MyApplication.showToast("用户取消支付");
            }
        }
    }

    /**
     * Within this class, 7 is sent for a successful result and 8 for a failed one; the message is
     * dropped if payHandler is null.
     */
    public void sendPayMessage(int type) {
        Message msg = Message.obtain();
        msg.what = type;
        if (payHandler != null) {
            payHandler.sendMessage(msg);
        }
    }

    /**
     * Receives the numbered messages: 7 for success, 8 for failure, and 9 with the parameter
     * string in obj, as posted by this class. Its overrides handle the UI side: dialogs, toasts,
     * the confirmation flow and the hand-off to each payment SDK.
     */
    private PayHandler payHandler = new PayHandler() {

        // Shadows the activity's sendPayMessage inside the handler. It posts without a null check,
        // because payHandler is already assigned by the time any handler method can run.
        private void sendPayMessage(int type) {
            Message msg = Message.obtain();
            msg.what = type;
            payHandler.sendMessage(msg);

        }

        // Does nothing; the gateway list is filled by showPaymentResult from the payment-list
        // request instead.
        @Override
        public void handleGateWays(List<PayGateWay> data) {

        }

        // Relies on progressDialog having been created by requestPaymentList, which runs on every
        // resume before the pay button can do anything.
        @Override
        protected void dialogShow(String message) {
            progressDialog.show();
        }

        @Override
        protected void dialogDissmiss(String message) {
            // Any exception from dismiss is only logged, so a late callback does not crash the
            // screen.
            try{
                progressDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        /**支付成功*/
        @Override
        public void onPaySuccess() {
            // Does not navigate yet: the server is polled until it confirms the payment or the
            // 180-second timer ends.
            showPayConfirming();
        }

        /**支付失败*/
        @Override
        public void onPayFail() {
            MyApplication.showToast("支付失败");
        }


        @Override
        public void handleErrorMessage(String v1) {
            MyApplication.showToast(v1);
        }

        @Override
        public void handlePayParams(String message) {
            // The helper is chosen by the paytradename saved when pay was pressed, not by the
            // gateway id; a value with no matching case does nothing.
            switch (PAYTYPESELECTED) {
                case PAYWAY_YL:
                case YLPAYSELECTED:
                    MobclickAgent.onEvent(TrainOrderPayListActivity.this, "btn_train_pay");
                    // A failing UnionPayHelper.pay is reported with a toast about the payment
                    // plugin, not as a failed payment, so no message 8 is sent here.
                    try{
                        UnionPayHelper.pay(TrainOrderPayListActivity.this, message);
                    }catch (Exception e){
                        MyApplication.showToast("请先安装银联服务插件");
                        e.printStackTrace();
                    }
                    break;
                case PAYWAY_JD:
                    if(!StringUtils.isNotEmpty(message)){
                        MyApplication.showToast("获取支付数据异常");
                        break;
                    }
                    JdPayHelper jdPay = new JdPayHelper();
                    // Any exception from JdPayHelper.pay becomes message 8, reported as a failed
                    // payment.
                    try {
                        jdPay.pay(TrainOrderPayListActivity.this, message);
                    } catch (Exception e) {
                        sendPayMessage(8);
                    }
                    break;
                case PAYWAY_WT:
                    if(!StringUtils.isNotEmpty(message)){
                        MyApplication.showToast("获取支付数据异常");
                        break;
                    }
                    try {
                        // The string is parsed as NetComResult JSON, and its app and H5 request
                        // data, action URL and return URL are passed as extras to
                        // NetcomPayActivity; a parse error is logged.
                        Gson gson = new Gson();
                        NetComResult netComResult = gson.fromJson(message, NetComResult.class);
                        Intent intent = new Intent(TrainOrderPayListActivity.this.mContext, NetcomPayActivity.class);
                        intent.putExtra("className", getClass().getName());
                        intent.putExtra("appPayParams", netComResult.appjsonRequestData);
                        intent.putExtra("webPayParams", netComResult.h5jsonRequestData);
                        intent.putExtra("actionUrl", netComResult.actionUrl);
                        intent.putExtra("returnUrl", netComResult.returnUrl);
                        startActivity(intent);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        MyApplication.showToast("");
                    }
                    break;
                case ZFBPAYSELECTED:
                    AliPayHelper alxJumpToPay = new AliPayHelper();
                    try {
                        // The parameter string is URL-decoded as UTF-8 before AliPayHelper.pay,
                        // which also gets this handler and the number 11. The click event is
                        // logged only if pay returns normally, and any exception sends 8.
                        alxJumpToPay.pay(TrainOrderPayListActivity.this, URLDecoder.decode(message, "UTF-8"),
                                this, 11);
                        MobclickAgent.onEvent(TrainOrderPayListActivity.this, "btn_train_pay");
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendPayMessage(8);
                    }
                    break;
                case WXPAYSELECTED:
                    // Needs the WeChat app installed. The response is JSON whose "paymode" field
                    // is itself a JSON string for PayReq, and any parse or send error sends 8.
                    if (msgApi.isWXAppInstalled()) {
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            message = jsonObject.getString("paymode");
                            startWeChatPay(message);
                            MobclickAgent.onEvent(TrainOrderPayListActivity.this, "btn_train_pay");
                        } catch (Exception e) {
                            e.printStackTrace();
                            sendPayMessage(8);
                        }
                    } else {
                        MyApplication.showToast("该手机没有安装微信客户端");
                    }
                    break;
            }

        }

        @Override
        public void handleTipMessage(String message) {
            MyApplication.showToast(message);
        }

        // Gson turns the paymode string into a PayReq. The API is registered with that request's
        // appId before sendReq, since registration needs the appId taken from the same request.
        private void startWeChatPay(String message) {
            req = new PayReq();
            Gson gson = new Gson();
            req = gson.fromJson(message, PayReq.class);
            //组装参数，然后调微信原生的支付方式。
            msgApi.registerApp(req.appId);
            msgApi.sendReq(req);
        }
    };

    /**
     * Acts only on message 100, which runs queryPayResult. postPayResultCheck schedules it;
     * finishPayFlow and onDestroy clear it.
     */
    private Handler resultHadler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case 100:
                    queryPayResult();
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * The outcome read by finishPayFlow. It starts as "2" and becomes "1" only when a result query
     * returns state "1"; "1" opens the order detail page, and any other value opens
     * PayExceptionActivity.
     */
    private String returnMsg = "2";


    /**
     * 请求支付列表
     */
    private void requestPaymentList() {
        // Creates the server and the progress dialog lazily. The dialog is built with this server
        // and is reused by every request callback and by payHandler.
        if (trainServer == null)
            trainServer = new TrainTicketServer();
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this, trainServer);

        //改签的单
        if (StringUtils.isNotEmpty(ticketid)) {
            // Both branches handle the response the same way; only the request differs, the
            // by-ticket one being used for a change.
            trainServer.queryPaymentListByTicket(orderno, ticketid, new RequestCallback() {
                @Override
                protected void handleSuccessMessage(Object result) {
                    handlePaymentResult((PaymentResult) result);
                }

                protected void handlePaymentResult(PaymentResult result) {
                    if (result == null) {
                        MyApplication.showToast("获取支付列表信息失败");
                        return;
                    }
                    showPaymentResult(result);
                }

                @Override
                protected void handleFailMessage(String mErrMsg) {
                    MyApplication.showToast(mErrMsg);
                }

                @Override
                protected void dialogDissmiss(String message) {
                    progressDialog.dismiss();
                }

                @Override
                protected void dialogShow(String message) {
                    progressDialog.show();
                }

                @Override
                protected void mHandleMessage(Message message) {
                }
            });
        } else {

            trainServer.queryPaymentList(orderno, new RequestCallback() {
                @Override
                protected void handleSuccessMessage(Object result) {
                    handlePaymentResult((PaymentResult) result);
                }

                protected void handlePaymentResult(PaymentResult result) {
                    if (result == null) {
                        MyApplication.showToast("获取支付列表信息失败");
                        return;
                    }
                    showPaymentResult(result);
                }

                @Override
                protected void handleFailMessage(String mErrMsg) {
                    MyApplication.showToast(mErrMsg);
                }

                @Override
                protected void dialogDissmiss(String message) {
                    progressDialog.dismiss();
                }

                @Override
                protected void dialogShow(String message) {
                    progressDialog.show();
                }

                @Override
                protected void mHandleMessage(Message message) {
                }
            });
        }

    }

    /**
     * 显示支付列表及订单信息
     *
     * @param result
     */
    private void showPaymentResult(PaymentResult result) {
        // A missing result or gateway list stops before anything is shown. A missing orderInfo
        // stops after the gateway list is refreshed, leaving the header, the tickets and the timer
        // as they were.
        if (result == null || result.GateWayList == null) {
            MyApplication.showToast("支付列表为空");
            return;
        }
        if (gateWays == null) {
            gateWays = new ArrayList<WayOfPay>();
        }
        gateWays.clear();
        if (result.GateWayList != null) {
            gateWays.addAll(result.GateWayList);
        }
        if (paylistAdapter == null) {
            paylistAdapter = new PaylistAdapter(this, gateWays);
        } else {
            paylistAdapter.notifyDataSetChanged();
        }
        if (result.orderInfo == null) {
            MyApplication.showToast("订单信息有误！");
            return;
        }
        // payTime is a millisecond count in string form; its absolute value becomes seconds, for
        // example "-900000" gives 900000 ms and 900 s. A non-numeric value makes parseLong throw.
        long times = Math.abs(Long.parseLong(result.orderInfo.payTime));
        tv_residuetime.setTimes(Long.parseLong(String.valueOf(times))/1000);  //变成"秒"
        tv_residuetime.isShowHMS(false, true, true);

        // The countdown starts only if it is not already running, since this method runs again on
        // every resume; the new time is set either way.
        if (!tv_residuetime.isRun()) {
            tv_residuetime.setRun(true);
            tv_residuetime.beginRun();
        }
        tv_residuetime.setCountDownTimeOverListener(this);
        tv_startstation.setText(StringUtils.nullToEmpty(result.orderInfo.fromstation));
        tv_endstation.setText(StringUtils.nullToEmpty(result.orderInfo.tostation));
        // For a change, the duration and, further down, the price come from the first ticket, so
        // the ticket list must be non-empty in that case.
        if (StringUtils.isNotEmpty(ticketid)) {
            tv_duration.setText("耗时" + trimLeadingZeroCode(StringUtils.nullToEmpty(result.orderInfo.tickets.get(0).costtime)));
        } else {
            tv_duration.setText("耗时" + trimLeadingZeroCode(StringUtils.nullToEmpty(result.orderInfo.timeCost)));
        }
        tv_trainno.setText(StringUtils.nullToEmpty(result.orderInfo.trainno));
        // Each time line joins month-day, weekday name and time, all read from the same formatted
        // string, then a depart or arrive suffix.
        tv_train_starttime.setText(DensityUtils.formatMonthDay(StringUtils.nullToEmpty(result.orderInfo.deptimeFormat))
                + " " + getWeekdayName(StringUtils.nullToEmpty(result.orderInfo.deptimeFormat))
                + " " + DensityUtils.formatTime(StringUtils.nullToEmpty(result.orderInfo.deptimeFormat)) + "开");
        tv_train_endtime.setText(DensityUtils.formatMonthDay(StringUtils.nullToEmpty(result.orderInfo.arrtimeFormat))
                + " " + getWeekdayName(StringUtils.nullToEmpty(result.orderInfo.arrtimeFormat))
                + " " + DensityUtils.formatTime(StringUtils.nullToEmpty(result.orderInfo.arrtimeFormat)) + "到");


        if (orderDetails == null) {
            orderDetails = new ArrayList<OrderDetail>();
        }
        orderDetails.clear();
        if (result.orderInfo.tickets != null) {
            orderDetails.addAll(result.orderInfo.tickets);
        }

        if (orderDetailListAdapter == null) {
            orderDetailListAdapter = new OrderDetailListAdapter(this, orderDetails);
        }
        // orderDetails is the list the bound adapter holds, so notifying it redraws the refilled
        // tickets.
        orderDetailListAdapter.notifyDataSetChanged();

        //改签单显示取消改签按钮
        if (StringUtils.isNotEmpty(ticketid)) {
            tv_allprice.setText(StringUtils.nullToEmpty(result.orderInfo.tickets.get(0).ticketprice));
            // The right title only appears for a change order and leads to onTitleRightClick; for
            // a normal order it is cleared.
            setRightTitle("取消改签");
            btn_right.setText("取消改签");
        } else {
            tv_allprice.setText(StringUtils.nullToEmpty(result.orderInfo.totalorderprice));
            setRightTitle((String) null);
            btn_right.setText(null);
        }

    }

    @Override
    public void overtime() {
        tv_residuetime.stopRun();
        tipDialog = new TipDialog(this, "提示", "支付已超时，是否确认离开当前页面？", new String[]{"确定"}, new View.OnClickListener[]{
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                        goBack();
                    }
                }
        });
        if (!isFinishing()) {
            tipDialog.show();
        } else {
            tipDialog = null;
        }
    }


    /**
     * 请求支付支付参数
     *
     * @param id
     */
    private void requestPayParams(String id) {
        if (trainServer == null)
            trainServer = new TrainTicketServer();

        if (progressDialog == null)
            progressDialog = new ProgressDialog(this, trainServer);

        // id is the chosen gateway's id in string form. A non-empty reply is posted to payHandler
        // as message 9 with the string in obj; an empty reply only shows a toast, and a failure
        // shows the server's error text.
        if (StringUtils.isNotEmpty(ticketid)) {
            trainServer.requestPayParamsByTicket(id, orderno, ticketid, new RequestCallback() {
                @Override
                protected void handleSuccessMessage(Object result) {
                    handlePayParams((String) result);
                }

                protected void handlePayParams(String payParam) {
                    if (StringUtils.isEmpty(payParam)) {
                        MyApplication.showToast("获取支付参数失败");
                        return;
                    }

                    if (payHandler != null) {
                        Message msg = payHandler.obtainMessage();
                        msg.what = 9;
                        msg.obj = StringUtils.nullToEmpty(payParam);
                        payHandler.sendMessage(msg);

                    }
                }

                @Override
                protected void handleFailMessage(String mErrMsg) {
                    MyApplication.showToast(mErrMsg);
                }

                @Override
                protected void dialogDissmiss(String message) {
                    progressDialog.dismiss();
                }

                @Override
                protected void dialogShow(String message) {
                    progressDialog.show();
                }

                @Override
                protected void mHandleMessage(Message message) {
                }
            });
        } else {
            trainServer.requestPayParams(id, orderno, new RequestCallback() {
                @Override
                protected void handleSuccessMessage(Object result) {
                    handlePayParams((String) result);
                }

                protected void handlePayParams(String payParam) {
                    if (StringUtils.isEmpty(payParam)) {
                        MyApplication.showToast("获取支付参数失败");
                        return;
                    }

                    if (payHandler != null) {
                        Message msg = payHandler.obtainMessage();
                        msg.what = 9;
                        msg.obj = StringUtils.nullToEmpty(payParam);
                        payHandler.sendMessage(msg);

                    }
                }

                @Override
                protected void handleFailMessage(String mErrMsg) {
                    MyApplication.showToast(mErrMsg);
                }

                @Override
                protected void dialogDissmiss(String message) {
                    progressDialog.dismiss();
                }

                @Override
                protected void dialogShow(String message) {
                    progressDialog.show();
                }

                @Override
                protected void mHandleMessage(Message message) {
                }
            });
        }
    }


    /**
     * 6秒后查询支付结果
     */
    private void postPayResultCheck() {
        if (resultHadler != null && !isFinishing()) {
            // Removing any pending 100 first keeps at most one check queued, so repeated calls do
            // not multiply the polls; nothing is scheduled once the activity is finishing.
            resultHadler.removeMessages(100);
            resultHadler.sendEmptyMessageDelayed(100, 6 * 1000);
        }
    }

    /**
     * Polls the payment state of the order, or of the changed ticket. State "1" records success
     * and ends the flow; any other state, or a failed request, schedules another check in 6 s.
     * Polling therefore stops only through finishPayFlow, the timer's end or destroy.
     */
    private void queryPayResult() {
        if (trainServer == null)
            trainServer = new TrainTicketServer();

        if (progressDialog == null)
            progressDialog = new ProgressDialog(this, trainServer);

        //改签的订单
        if (StringUtils.isNotEmpty(ticketid)) {
            trainServer.queryPayResultByTicket(orderno, ticketid, new RequestCallback() {
                @Override
                protected void handleSuccessMessage(Object result) {
                    handlePayResultState((String) result);
                }

                protected void handlePayResultState(String state) {
                    if ("1".equals(state)) {
                        returnMsg = "1";
                        if (countDownTimer != null) {
                            // Calling onFinish directly reuses the timer's ending: it cancels
                            // server requests, dismisses the dialog and runs finishPayFlow, which
                            // also cancels the timer.
                            countDownTimer.onFinish();
                        } else {
                            finishPayFlow();
                        }
                    } else if ("2".equals(state)) {
                        postPayResultCheck();
                    } else {
                        postPayResultCheck();
                    }
                }

                @Override
                protected void handleFailMessage(String mErrMsg) {
                    postPayResultCheck();
                }

                @Override
                protected void dialogShow(String message) {
                    // dialogDissmiss is left empty, so the confirming dialog stays up across polls
                    // until finishPayFlow dismisses it.
                    progressDialog.show("支付确认中...");
                }

                @Override
                protected void dialogDissmiss(String message) {
                }

                @Override
                protected void mHandleMessage(Message message) {
                }
            });
        } else {
            trainServer.queryPayResult(orderno, new RequestCallback() {
                @Override
                protected void handleSuccessMessage(Object result) {
                    handlePayResultState((String) result);
                }

                protected void handlePayResultState(String state) {
                    if ("1".equals(state)) {
                        returnMsg = "1";
                        if (countDownTimer != null) {
                            countDownTimer.onFinish();
                        } else {
                            finishPayFlow();
                        }
                    } else if ("2".equals(state)) {
                        postPayResultCheck();
                    } else {
                        postPayResultCheck();
                    }
                }

                @Override
                protected void handleFailMessage(String mErrMsg) {
                    postPayResultCheck();
                }

                @Override
                protected void dialogShow(String message) {
                    progressDialog.show("支付确认中...");
                }

                @Override
                protected void dialogDissmiss(String message) {
                }

                @Override
                protected void mHandleMessage(Message message) {
                }
            });
        }

    }


    /**
     * 显示支付确认中弹窗,每6秒查询一次支付结果
     */
    private void showPayConfirming() {
        //显示等待提示窗口
        progressDialog.show("支付确认中...");
        // The first check runs 6 s after this call; with 180 s allowed, that is at most about 30
        // polls before the timer ends the flow with returnMsg still "2".
        startCountDown(180);
        postPayResultCheck();
    }

    /**
     * The argument is taken as seconds and multiplied by 1000, so 180 becomes 180000 ms, with a
     * tick every 1000 ms. Each tick shows the confirming dialog again, and the end cancels server
     * work and runs finishPayFlow. Any earlier timer is cancelled first, so only one runs at a
     * time.
     */
    public void startCountDown(long millisInFuture) {
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(1000 * millisInFuture, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                progressDialog.show("支付确认中...");
            }

            @Override
            public void onFinish() {
                if (trainServer != null)
                    trainServer.cancel(false);
                progressDialog.dismiss();
                finishPayFlow();
            }
        };

        countDownTimer.start();
    }

    /**
     * 支付成功,未支付,或者超时
     * 支付成功跳转到订单详情页面
     */
    private void finishPayFlow() {

        // The timer, both handlers and the dialog are torn down before navigating, so no pending
        // poll or pay message fires after the screen moves on. The "2" branch and the final branch
        // do the same; only "1" opens the web order detail, marked as coming from the pay list.
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (resultHadler != null)
            resultHadler.removeCallbacksAndMessages(null);
        if (payHandler != null)
            payHandler.removeCallbacksAndMessages(null);
        if (progressDialog != null)
            progressDialog.dismiss();
        //支付成功
        if ("1".equals(returnMsg)) {
            Intent intent = new Intent();
            intent.setClass(this, TrainWebOrderDetailActivity.class);
            intent.putExtra("from", "payList");
            //抢票
            if(orderno.startsWith("67")){
                intent.putExtra("url", ApiConfig.baseUrl+ trainTicketGrabbingDetailsUrl +"?orderno=" + orderno);
            }else{
                intent.putExtra("url", ApiConfig.baseUrl+ trainTicketDetailsUrl +"?orderno=" + orderno);
            }
            startActivity(intent);
            finish();
        } else if ("2".equals(returnMsg)) {
            startOneActivity(PayExceptionActivity.class);
            finish();
        } else {
            startOneActivity(PayExceptionActivity.class);
            finish();
        }
    }

    /**
     * The title back button and the hardware back key both ask for confirmation instead of leaving
     * at once.
     */
    @Override
    protected void onTitleLeftClick(TextView v) {
        showBackConfirm();
    }

    /**
     * Shown only for a change order. Confirming calls cancelOrder with type strings "0" and "1"
     * and both ticket ids; the second button only closes the dialog.
     */
    @Override
    protected void onTitleRightClick(TextView v) {
        // 取消改签
        tipDialog = new TipDialog(this, "提示", "一个账号一天取消3次订单后(包括自动取消)当天不可以再用该12306账号买票，是否取消订单？", new String[]{"是", "否"}, new View.OnClickListener[]{
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                        cancelOrder(orderno, "0", "1", ticketid, oldticketid);
                    }
                }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        }
        });
        tipDialog.show();
    }

    @Override
    public void onBackPressed() {
        showBackConfirm();
    }

    private void showBackConfirm() {
        // Confirming logs a MobclickAgent event and leaves through backToOrderDetail; the final
        // argument 2 is passed to TipDialog as given.
        tipDialog = new TipDialog(this, "", "订单还未支付,是否确定返回？", new String[]{"是", "否"},
                new View.OnClickListener[]{
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipDialog.dismiss();
                                MobclickAgent.onEvent(TrainOrderPayListActivity.this, "btn_specialline_cancelorder");
                                backToOrderDetail();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipDialog.dismiss();
                            }
                        }
                }, 2);
        tipDialog.show();
    }

    private void backToOrderDetail() {
        // Builds the same URL as finishPayFlow but only uses it when from is "orderPre"; otherwise
        // the activity just finishes and the previous screen shows again.
        Intent intent = new Intent();
        intent.setClass(this, TrainWebOrderDetailActivity.class);
        //抢票
        if(orderno.startsWith("67")){
            intent.putExtra("url", ApiConfig.baseUrl+ trainTicketGrabbingDetailsUrl +"?orderno=" + orderno);
        }else{
            intent.putExtra("url", ApiConfig.baseUrl+ trainTicketDetailsUrl +"?orderno=" + orderno);
        }
        if ("orderPre".equals(from)) {
            intent.putExtra("from", "payList");
            startActivity(intent);
            finish();
        }else{
            finish();
        }
    }


    /**
     * 取消订单
     *
     *  @param orderno  订单号
     */
    private void cancelOrder(String orderno, String refundType,String changeType, final String ticketid, String oldticketid) {
        // Uses the trainServer and progressDialog created by requestPaymentList. The reply is
        // parsed as CancelResult JSON and its msg shown in a dialog whose button calls goBack; a
        // failure only shows a toast.
        trainServer.cancelOrder(orderno, refundType,changeType,ticketid, oldticketid,new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object result) {
                handleCancelResult((String) result);
            }

            protected void handleCancelResult(String result5) {
                Gson gson5 = new Gson();
                CancelResult cancelResult = gson5.fromJson(result5, CancelResult.class);
                String msg = "" + cancelResult.msg;

                tipDialog = new TipDialog(TrainOrderPayListActivity.this, "提示", msg, new String[]{"知道了"}, new View.OnClickListener[]{
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipDialog.dismiss();
                                goBack();
                            }
                        }
                });
                tipDialog.show();
            }

            @Override
            protected void handleFailMessage(String mErrMsg) {
                MyApplication.showToast(mErrMsg);
            }

            @Override
            protected void dialogDissmiss(String message) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String message) {
                progressDialog.show();
            }

            @Override
            protected void mHandleMessage(Message message) {
            }
        });
    }
    /**
     * Returns "" for empty input. If the text starts with "00", the first four characters are
     * dropped, so "00ab5h" gives "5h"; otherwise it is returned unchanged. Non-empty input needs
     * at least two characters, and four when it starts with "00", or substring throws.
     */
    private String trimLeadingZeroCode(String code) {
        String newCode = "";
        if (StringUtils.isEmpty(code)) {
            return newCode;
        }
        String sub = code.substring(0, 2);
        if (StringUtils.isNotEmpty(sub) && "00".equals(sub)) {
            return code.substring(4, code.length());
        }
        return code;
    }


    /**
     * Maps the 1 to 7 index to a weekday label, Monday first. The -1 error index gives an empty
     * string, which leaves just spaces between date and time in the header.
     */
    private String getWeekdayName(String date) {
        String day = "";
        switch (getWeekdayIndex(date)) {
            case 1:
                day = "周一";
                break;
            case 2:
                day = "周二";
                break;
            case 3:
                day = "周三";
                break;
            case 4:
                day = "周四";
                break;
            case 5:
                day = "周五";
                break;
            case 6:
                day = "周六";
                break;
            case 7:
                day = "周日";
                break;
            default:
                break;
        }
        return day;
    }


    /**
     * @param date ：yyyy-MM-dd
     * @return 返回星期索引,周一至周天 为1-7, error -1
     */
    private int getWeekdayIndex(String date) {
        // DateFormat.parse reads from the start of the text, so a string with a time after the
        // date still parses; on failure the exception is logged and -1 is returned.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        int weekday = -1;
        try {
            Date data = df.parse(date);
            if (calendar == null) {
                return weekday;
            }
            // Calendar counts Sunday as 1, so Sunday becomes 7 and the other days shift down by
            // one: Monday, 2, gives 1, and Saturday, 7, gives 6.
            calendar.setTime(data);
            // 1—星期日 2—星期一 …… 7—星期六
            weekday = calendar.get(Calendar.DAY_OF_WEEK) == 1 ? 7 : calendar.get(Calendar.DAY_OF_WEEK) - 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weekday;
    }


}
