/*
 * Runs payment for a charter-car order: it loads the amount, remaining time and gateways for the
 * intent's order number, lets the user pick a gateway and submits a pay request. The server's
 * reply reaches the PayCallback handler, which either launches the chosen third-party SDK or
 * starts polling. Polling repeats the status query until paystatus is "1" or a 60-second timer
 * ends, and both exits call jumpToResult, which opens PayResultActivity and finishes this screen.
 * A separate on-screen countdown returns the user to MainActivity when the order expires. SDK
 * outcomes arrive through onActivityResult or the static CoachConfig.payResult field and are
 * turned into handler messages.
 */
package cn.ralledor.phone.chartercar.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import alipay.AliPayHelper;
import cn.ralledor.phone.app.common.ColorDividerDecoration;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import app.misc.JdPayHelper;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.common.ui.NetcomPayActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.chartercar.adapter.CharterCarPayAdapter;
import cn.ralledor.phone.chartercar.server.CharterCarRouteServer;
import cn.ralledor.phone.chartercar.bean.GatewayVo;
import cn.ralledor.phone.chartercar.bean.OrderPayMes;
import cn.ralledor.phone.chartercar.bean.PayResultMes;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.order.bean.NetComResult;
import cn.ralledor.phone.weixin.WeixinHelper;
import cn.ralledor.phone.specialline.ticket.bean.GateWay;
import cn.ralledor.phone.specialline.order.handler.PayCallback;
import cn.ralledor.phone.trip.view.MyTimeTextView;
import cn.ralledor.phone.ui.MainActivity;

import com.google.gson.Gson;
import com.ta.annotation.TAInject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderActivity extends BaseTranslucentActivity {

    /**
     * Order-payment countdown; it is started in showPayInfo and stopped on expiry or in onDestroy.
     */
    private MyTimeTextView tv_time;
    private TextView tv_price;
    @TAInject
    private TextView tv_pay;
    private RecyclerView rv_pay;

    CharterCarRouteServer chartercarServer;


    String orderno;
    /**
     * Index into gatewayVos of the selected gateway, changed only by clickInter when a row is
     * tapped; it starts at 0, so the first gateway is used if the user never taps one.
     */
    int payIndex;
    OrderPayMes orderPayMes;
    List<GatewayVo> gatewayVos;
    ProgressDialog progressDialog;
    /**
     * Set only when the pay button is pressed and read by onThirdPartyPay to pick the SDK, so it
     * must be set before submitPay sends the request.
     */
    private GatewayVo payWay;//支付方式
    /**
     * Overwritten with the server's paystatus on each poll result and passed on to
     * PayResultActivity; it stays "0" if no result ever arrives.
     */
    private String returnMsg = "0";// 1 表示支付成功
    private CharterCarPayAdapter charterCarPayAdapter;
    private PayResultMes payResultMes;// 支付结果信息类

    /**
     * Bounds the polling time, and its onFinish is the common exit that opens the result screen.
     */
    private CountDownTimer downTimeTrac;//倒计时


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_order);
        setTitleBar("", R.drawable.back, 0);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String payResultStr = CoachConfig.payResult;
        // A "success" value becomes handler message 7, the same code onActivityResult sends for
        // success, and the field is cleared so a later resume does not report it again.
        if (payResultStr != null && "success".equalsIgnoreCase(payResultStr)) {
            sendHandlerMessage(7);
            CoachConfig.payResult = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing result Intent is treated like an explicit failure and sends code 8.
        if (data == null) {
            sendHandlerMessage(8);
            return;
        }

        // The generic pay_result extra is checked first; the JD branch runs only when that extra
        // is absent and resultCode is 1024. Values other than success, fail or cancel are ignored.
        if (data.getStringExtra("pay_result") != null) {
            String payResultStr = data.getStringExtra("pay_result");
            if ("success".equalsIgnoreCase(payResultStr)) {
                sendHandlerMessage(7);
            } else if ("fail".equalsIgnoreCase(payResultStr)) {
                sendHandlerMessage(8);
            } else if ("cancel".equalsIgnoreCase(payResultStr)) {
                MyApplication.showToast("用户取消支付");
            }
        } else if (1024 == resultCode) {
            //京东结果返回
            String retJson = data.getStringExtra("jdpay_Result");
            // The JD result is JSON whose payStatus field is matched case-insensitively against
            // JdPayHelper's constants; malformed JSON is only logged and no message is sent.
            try {
                JSONObject jsonObj = new JSONObject(retJson);
                String status = jsonObj.getString("payStatus");
                if (JdPayHelper.PAY_SUCCESS.equalsIgnoreCase(status)) {
                    sendHandlerMessage(7);
                } else if (JdPayHelper.PAY_FAIL.equalsIgnoreCase(status)) {
                    sendHandlerMessage(8);
                } else if (JdPayHelper.PAY_CANCEL.equalsIgnoreCase(status)) {
                    MyApplication.showToast("用户取消支付");
                } else if (JdPayHelper.PAY_PROCESSING.equalsIgnoreCase(status)) {
                    MyApplication.showToast("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lets onResume and onActivityResult feed their results through the same handler that
     * processes the server's pay replies.
     */
    public void sendHandlerMessage(int flag) {
        Message msg = Message.obtain();
        msg.what = flag;
        handler.sendMessage(msg);
    }

    @Override
    protected void onDestroy() {
        // Releases the WeChat API and helper before the base teardown, then stops the countdown
        // view's run.
        if (msgApi != null) {
            msgApi.detach();
            WeixinHelper.release();
        }
        super.onDestroy();
        if (tv_time != null) {
            tv_time.stopRun();
        }
    }

    @Override
    public void setListenerAction(final View v) {

        switch (v.getId()) {
            case R.id.tv_pay:
                // Guards against pressing pay before gateways have loaded or with an index past
                // the list end, for example payIndex 3 with three gateways, showing a toast
                // instead.
                if (gatewayVos == null || gatewayVos.size() <= payIndex) {
                    MyApplication.showToast("");
                    return;
                }
                // Stored so the handler can later tell from paytradename which SDK to launch.
                payWay = gatewayVos.get(payIndex);
                submitPay(gatewayVos.get(payIndex).id, gatewayVos.get(payIndex).paytradename);
                break;

        }
    }

    /**
     * The server and dialog must exist and orderno must be read before loadPayInfo sends its
     * request.
     */
    private void init() {
        chartercarServer = new CharterCarRouteServer();
        progressDialog = new ProgressDialog(this);
        loadOrderNo();
        loadPayInfo();
    }

    private void loadOrderNo() {
        orderno = getIntent().getStringExtra("orderno");
    }

    private void loadPayInfo() {
        // On failure the callback only dismisses the dialog, leaving gatewayVos null, so a later
        // press on pay hits the empty-list guard.
        chartercarServer.getOrderPayInfo(orderno, new RequestCallback() {

            @Override
            protected void handleSuccessMessage(Object respObj) {
                onOrderPayLoaded((OrderPayMes) respObj);
            }

            @Override
            protected void dialogDissmiss(String msg) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String msg) {
                progressDialog.show();
            }

            @Override
            protected void handleFailMessage(String errorMsg) {
                progressDialog.dismiss();
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }
        });
    }

    /**
     * Both the full response and its gateway list are kept: setListenerAction reads gatewayVos
     * while showPayInfo reads orderPayMes.
     */
    protected void onOrderPayLoaded(OrderPayMes PayMes) {
        progressDialog.dismiss();
        gatewayVos = PayMes.gateways;
        orderPayMes = PayMes;
        //支付方式展示
        showPayInfo();

    }

    private void showGateways(List<GatewayVo> gateVos) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_pay.setLayoutManager(linearLayoutManager);
        // The adapter reports taps through clickInter, the only place payIndex changes.
        charterCarPayAdapter = new CharterCarPayAdapter(this, clickInter);
        charterCarPayAdapter.setGateVos(gateVos);
        rv_pay.addItemDecoration(new ColorDividerDecoration(this, 0, 1, getResources().getColor(R.color.divider_line)));
        rv_pay.setAdapter(charterCarPayAdapter);
    }

    private void showPayInfo() {
        showGateways(orderPayMes.gateways);
        tv_price.setText(orderPayMes.userpay);
        // residuetime is shown as text and then parsed as a long for the countdown, so it must be
        // a decimal number string or Long.parseLong throws NumberFormatException.
        tv_time.setText(orderPayMes.residuetime + "");
        tv_time.isShowHMS(false, true, true);
        tv_time.setTimes(Long.parseLong(orderPayMes.residuetime));
        tv_time.setShowStyle(true);
        tv_time.setCountDownTimeOverListener(new MyTimeTextView.CountDownTimeOverListener() {
            @Override
            public void overtime() {
                // On expiry the countdown is stopped, the user is sent to MainActivity and this
                // screen is finished.
                if (tv_time != null) {
                    tv_time.stopRun();
                    MyApplication.showToast("");
                    goToActivity(MainActivity.class);
                    finish();
                }

            }
        });
        tv_time.beginRun();

    }

    CharterCarPayAdapter.ClickInter clickInter = new CharterCarPayAdapter.ClickInter() {
        @Override
        public void select(int pos) {
            payIndex = pos;
        }
    };

    /**
     * Gateway codes compared with paytradename after onThirdPartyPay parses it as an integer;
     * codes 2 and 5 both go to UnionPay.
     */
    private final int PAYWAY_ZFB = 1;
    private final int PAYWAY_YL = 2;
    private final int PAYWAY_YLQ = 5;
    private final int PAYWAY_WX = 6;
    private final int PAYWAY_JD = 9;
    private final int PAYWAY_YZF = 10;
    private final int PAYWAY_WT = 33;
    /**
     * Set by submitPay only for paytradename "1" or "6"; any other code keeps the previous value.
     */
    int nowtype = PAYWAY_ZFB;
    PayReq req;
    /**
     * Created with the application context when the activity is constructed; startWxPay registers
     * the app id from each reply before sending, and onDestroy detaches it.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), null);

    /**
     * paytradename must not be null because equals is called on it; the server's reply goes to
     * handler, which decides between launching an SDK and polling.
     */
    private void submitPay(String gatewayid, String paytradename) {
        if (paytradename.equals("1")) {
            nowtype = PAYWAY_ZFB;
        } else if (paytradename.equals("6")) {
            nowtype = PAYWAY_WX;
        }
        chartercarServer.payOrder(orderno, gatewayid, "", handler);

    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new PayCallback() {


        @Override
        public void onOrderResult(String oid) {
        }


        @Override
        public void onPayFinished() {
            // Both a finished payment and a request to poll lead to the same status polling, since
            // the final result comes from queryPayStatus.
            startPayPolling();
        }

        @Override
        public void onNeedPolling() {
            startPayPolling();
        }

        // 三方支付平台，参数为参数串
        @Override
        public void onThirdPartyPay(String str) {
            // paytradename is parsed as an integer, for example "6" gives 6 and selects WeChat; a
            // non-numeric value throws NumberFormatException and an unlisted code does nothing.
            switch (Integer.valueOf(payWay.paytradename)) {
                case PAYWAY_ZFB:
                    AliPayHelper aliPayHelper = new AliPayHelper();
                    try {
                        // The Alipay order string arrives URL-encoded and is decoded as UTF-8;
                        // this handler and request code 11 are handed to the helper.
                        aliPayHelper.startPay(PayOrderActivity.this, URLDecoder.decode(str, "UTF-8"), this, 11);
                    } catch (UnsupportedEncodingException e) {
                        MyApplication.showToast("");
                    }
                    break;
                case PAYWAY_WX:
                    // Without the WeChat client only a toast is shown and no payment or polling
                    // starts.
                    if (msgApi.isWXAppInstalled()) {
                        startWxPay(str);
                    } else {
                        MyApplication.showToast("该手机没有安装微信客户端");
                    }
                    break;
                case PAYWAY_YL:
                case PAYWAY_YLQ:
                    try {
                        int ret = com.unionpay.UPPayAssistEx.startPay(PayOrderActivity.this, null, null, str, "");
                        // 返回 2 或 -1 时安装银联支付插件
                        if (ret == 2 || ret == -1) {
                            try {
                                com.unionpay.UPPayAssistEx.installUPPayPlugin(PayOrderActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                                MyApplication.showToast("");
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyApplication.showToast("调用银联支付异常");
                    }
                    break;
                case PAYWAY_JD:
                    // An empty JD parameter string is rejected with a toast before any helper is
                    // created.
                    if (StringUtils.isNotEmpty(str)) {
                        JdPayHelper jdPayHelper = new JdPayHelper();
                        try {
                            jdPayHelper.startPay(PayOrderActivity.this, str);
                        } catch (Exception e) {
                            MyApplication.showToast("");
                        }
                    } else {
                        MyApplication.showToast("");
                    }
                    break;
                case PAYWAY_WT:
                    // The reply is JSON holding app and H5 request data plus action and return
                    // URLs, all forwarded as extras; NetcomPayActivity is started without a
                    // request code, so it returns nothing to onActivityResult.
                    NetComResult netComResult = new Gson().fromJson(str, NetComResult.class);
                    Intent intentNet = new Intent(PayOrderActivity.this, NetcomPayActivity.class);
                    intentNet.putExtra("className", getClass().getName());
                    intentNet.putExtra("appPayParams", netComResult.appjsonRequestData);
                    intentNet.putExtra("webPayParams", netComResult.h5jsonRequestData);
                    intentNet.putExtra("actionUrl", netComResult.actionUrl);
                    intentNet.putExtra("returnUrl", netComResult.returnUrl);
                    startActivity(intentNet);
                    break;


            }
        }

        public void onPayMessage(String msg) {
            MyApplication.showToast(msg);
        }

        @Override
        protected void dialogShow(String msg) {

            progressDialog.show();
        }

        @Override
        protected void dialogDissmiss(String msg) {
            // Any exception from dismiss is swallowed so a late reply cannot crash the handler.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }

        public void onGateways(List<GateWay> gateWays) {
        }

    };

    private void startWxPay(String str) {

        // The first PayReq is replaced by the one Gson builds from the reply JSON, whose keys must
        // match PayReq's field names such as appId.
        req = new PayReq();
        req = new Gson().fromJson(str, PayReq.class);
        msgApi.registerApp(req.appId);
        msgApi.sendReq(req);
    }

    /**
     * Shows the dialog, arms a 60-second limit (60 × 1000 = 60000 ms, ticking every 1000 ms) and
     * sends the first status query.
     */
    private void startPayPolling() {
        progressDialog.show();
        startCountDown(60L);
        pollPayResult();
    }


    // 启动轮询
    private void pollPayResult() {
        queryPayResult();
    }

    private void queryPayResult() {

        chartercarServer.queryPayStatus(orderno, new RequestCallback() {
            @Override
            protected void mHandleMessage(Message msg) {
            }

            @Override
            protected void handleSuccessMessage(Object respObj) {
                onPayResultLoaded((PayResultMes) respObj);
            }

            @Override
            protected void handleFailMessage(String errorMsg) {
                // A failed query is retried at once with no delay, relying on the timer to end the
                // wait.
                pollPayResult();
            }

            @Override
            protected void dialogShow(String msg) {
            }

            @Override
            protected void dialogDissmiss(String msg) {

            }

        });
    }


    /**
     * Each result replaces returnMsg with paystatus; anything other than "1" sends another query.
     */
    protected void onPayResultLoaded(PayResultMes payResultMes) {
        progressDialog.dismiss();
        this.payResultMes = payResultMes;

        this.returnMsg = payResultMes.paystatus;
        if (!payResultMes.paystatus.equals("1")) {
            pollPayResult();
        } else {
            // On "1" the timer's onFinish is called directly to open the result screen, and cancel
            // then stops the timer so onFinish does not run a second time.
            if (downTimeTrac != null) {
                downTimeTrac.onFinish();
                downTimeTrac.cancel();
            }
        }
    }


    /**
     * 启动轮询倒计时
     */
    public void startCountDown(long totalTime) {
        // When time runs out, onFinish calls cancel(false) on the server, dismisses the dialog and
        // opens the result screen with the current returnMsg, so a timeout with no result reports
        // "0".
        downTimeTrac = new CountDownTimer(totalTime * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (chartercarServer != null) {
                    chartercarServer.cancel(false);
                }
                progressDialog.dismiss();
                jumpToResult();
            }
        };
        downTimeTrac.start();
    }

    /**
     * 跳转到支付结果Activity
     */
    private void jumpToResult() {
        // orderno and paystatus are always sent; phone numbers and departure time only once a poll
        // result has been received.
        Intent intent = new Intent(mContext, PayResultActivity.class);
        intent.putExtra("orderno", orderno);
        intent.putExtra("paystatus", returnMsg);
        if (payResultMes != null) {
            intent.putExtra("orgphone", payResultMes.orgphone);
            intent.putExtra("departtime", payResultMes.departtime);
            intent.putExtra("servicephone", payResultMes.servicephone);
        }
        if (returnMsg.equals("1")) {// 支付成功
            // A success without result data returns without navigating or finishing.
            if (payResultMes == null) {
                return;
            }
            // PayResultActivity shows the success page only when flag is "1".
            intent.putExtra("flag", "1");
        } else {// 支付失败
            intent.putExtra("flag", "0");
        }
        startIntentActivity(intent);
        finish();
    }

}
