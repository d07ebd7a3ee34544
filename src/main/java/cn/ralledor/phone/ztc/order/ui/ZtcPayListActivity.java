/*
 * Lets the user pick a payment gateway for an order, then waits for the server to confirm payment.
 * initView reads orderno, loadPayInfo fetches the order summary and gateway list, and showPayInfo
 * fills the list, the fee breakdown and a payment-deadline countdown. Pressing pay asks the server
 * for gateway parameters through the PayCallback handler, whose onPayParams starts the matching
 * SDK or web payment. When the handler reports onPaySubmitted or onPayError, waitForPayResult
 * polls queryPayStatus until it reports 1 or a 60-second timer ends, and ZtcPayResultActivity then
 * opens with the last status. Results from onActivityResult, onResume and incoming intents go
 * through sendPayResult into the same handler.
 */
package cn.ralledor.phone.ztc.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import alipay.AliPayHelper;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import app.misc.JdPayHelper;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.common.ui.NetcomPayActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.order.bean.NetComResult;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.weixin.WeixinHelper;
import cn.ralledor.phone.specialline.order.adapter.SpeciallinePaylistAdapter;
import cn.ralledor.phone.specialline.ticket.bean.GateWay;
import cn.ralledor.phone.specialline.order.callback.PayCallback;
import cn.ralledor.phone.trip.view.MyTimeTextView;
import cn.ralledor.phone.ztc.order.server.ZtcOrderServer;
import cn.ralledor.phone.ztc.order.bean.ZtcPayListResult;

import com.google.gson.Gson;
import com.ta.annotation.TAInject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付选择页面
 */
public class ZtcPayListActivity extends BaseTranslucentActivity {
    @TAInject
    private Button btn_pay;
    private ListViewInScrollView lv_paylist;
    @TAInject
    private View rl_lookdetail;
    private ImageView img_arrow;
    private TextView tv_startstation,tv_endstation,tv_departtime,tv_vehicleno,tv_runtimeval,tv_allprice,tv_departdate,
    tv_businessname,tv_show_detail,tv_order_detail;
    private String orderno;
    /**
     * payWays is the same list object the adapter shows. showPayInfo refills it in place and
     * notifies the adapter, and the pay button uses the adapter's selected index to read from it.
     */
    private SpeciallinePaylistAdapter paylistAdapter;
    private List<GateWay> payWays;
    private ZtcOrderServer mOrderServer;
    private ProgressDialog progressDialog;
    /**
     * This is the gateway chosen at the last pay click. onPayParams switches on its paytradename,
     * so it must be set before getPayParams replies.
     */
    private GateWay payWay ;
    private String from;
    /**
     * This is copied from the pay-status response and passed to the result page only when the
     * status is 1.
     */
    private String reachcityname;
    /**
     * This is the 60-second wait started by waitForPayResult. Its onFinish opens the result page,
     * either on timeout or when called directly after a successful status.
     */
    private CountDownTimer downTimeTrac;
    private MyTimeTextView tv_residuetime;
    private TipDialog tipDialog;
    /**
     * This holds the latest paystatus from the server and is what gotoPayResultPage receives. It
     * stays 0 if no status response is parsed before the timer ends.
     */
    private int    returnMsg = 0;
    private ZtcPayListResult payInfor ;


    PayReq req;
    /**
     * msgApi is created at construction with the application context. It checks for the WeChat
     * app, sends the pay request, and is detached in onDestroy.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), null);

    /**
     * These are the gateway codes matched against GateWay.getPaytradename in onPayParams. A code
     * not listed here does nothing when its parameters arrive.
     */
    private final int PAYWAY_ZFB = 1;
    private final int PAYWAY_YL = 2;
    private final int PAYWAY_YLQ = 5;
    private final int PAYWAY_WX = 6;
    private final int PAYWAY_JD = 9;
    private final int PAYWAY_YZF = 10;
    private final int PAYWAY_WT = 33;		// 网通支付

    @Override
    public void initView(final Bundle savedInstanceState) {


        setTitleBar("", R.drawable.back, 0);
        setContentView(R.layout.activity_ztc_pay_list);
        readIntentExtras();



        // The list starts empty and fills only when loadPayInfo answers, so until then the pay
        // button's size check ignores clicks.
        initPayList();

    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 一网通支付结果回调
         */
        if (CoachConfig.payResult != null && "success".equalsIgnoreCase(CoachConfig.payResult)) {
            sendPayResult(7);
            CoachConfig.payResult = null;
        }
    }
    @Override
    protected void onDestroy() {
        if (msgApi != null) {
            msgApi.detach();
            WeixinHelper.release();
        }
        // Clearing pending messages and stopping both timers keeps callbacks from acting on the
        // destroyed activity, for example the wait timer opening the result page.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (downTimeTrac != null)
            downTimeTrac.cancel();
        if (tv_residuetime != null)
            tv_residuetime.stopRun();
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 处理银联、京东支付返回的支付结果
         */
        if (data == null) {
            sendPayResult(8);
            return;
        }
        // A pay_result extra marks a UnionPay return. Cancel only shows a toast and sends no
        // result, and any other value is ignored.
        if (data.getStringExtra("pay_result") != null) { //银联
            String str = data.getStringExtra("pay_result");
            if ("success".equalsIgnoreCase(str)) {
                sendPayResult(7);
            } else if ("fail".equalsIgnoreCase(str)) {
                sendPayResult(8);
            } else if ("cancel".equalsIgnoreCase(str)) {
                MyApplication.showToast("用户取消支付");
            }
            return;
        } else if (1024 == resultCode) { // 京东支付
            String jdPayResult = data.getStringExtra("jdpay_Result");
            try {
                JSONObject obj = new JSONObject(jdPayResult);
                String status = obj.getString("payStatus");
                if (JdPayHelper.PAY_STATUS_SUCCESS.equalsIgnoreCase(status)) {
                    sendPayResult(7);
                } else if (JdPayHelper.PAY_STATUS_FAIL.equalsIgnoreCase(status)) {
                    sendPayResult(8);
                } else if (JdPayHelper.PAY_STATUS_CANCEL.equalsIgnoreCase(status)) {
                    MyApplication.showToast("用户取消支付");
                } else if (JdPayHelper.PAY_STATUS_OTHER.equalsIgnoreCase(status)) {
                    MyApplication.showToast("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void readIntentExtras() {

        Intent intent = getIntent();
        if(intent!=null)
        {
            orderno = intent.getStringExtra("orderno");
            from = intent.getStringExtra("from");

        }
        // Without an order number nothing can be fetched or queried, so the activity closes.
        if(StringUtils.isEmpty(orderno))
        {
            MyApplication.showToast("");
            finish();
            return;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 招行支付，返回时返回结果
        Intent intent = getIntent();
        // This runs on every start with the launching intent, while onNewIntent checks intents
        // delivered to the running instance.
        checkCmbPayReturn(intent);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 招行支付，返回时返回结果
        checkCmbPayReturn(intent);
    }
    /**
     * 招行一网通支付的回掉状态
     *
     * @param intent
     */
    private void checkCmbPayReturn(Intent intent) {
        if (intent != null) {
            String cmbpayIsSuccess = intent.getStringExtra("cmbpay");
            // Any non-empty cmbpay value counts as success and sends code 7; its content is not
            // inspected.
            if (StringUtils.isNotEmpty(cmbpayIsSuccess)) {
                sendPayResult(7);
            }
        }
    }

    private void initPayList() {
        payWays = new ArrayList<GateWay>();
        paylistAdapter = new SpeciallinePaylistAdapter(this,payWays);

        lv_paylist.setAdapter(paylistAdapter);
        paylistAdapter.selectOne(0);//默认选择第一项
        lv_paylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                paylistAdapter.selectOne(i);
            }
        });
        loadPayInfo();
    }

    @Override
    public void setListenerAction(View view) {

        switch (view.getId()) {

            case R.id.btn_pay:

                /**
                 * 相应支付方式
                 */

                int selected = paylistAdapter.getSelect();
                // The selected index can reach the list size while gateways are unloaded or came
                // back empty, so the click is ignored then.
                if(selected >= payWays.size()){
                    return;
                }
                payWay = payWays.get(selected);
                payByGateway(payWay);
                break;
            case R.id.rl_lookdetail:

                // Each tap flips the fee detail between shown and hidden, and the arrow icon and
                // label switch to match.
                boolean isShow = tv_order_detail.getVisibility()==View.VISIBLE;
                if(isShow)
                {
                    tv_order_detail.setVisibility(View.GONE);
                    img_arrow.setImageResource(R.drawable.unorder_down);
                    tv_show_detail.setText(R.string.ztc_showdetail);
                }else
                {
                    tv_order_detail.setVisibility(View.VISIBLE);
                    img_arrow.setImageResource(R.drawable.unorder_up);
                    tv_show_detail.setText(R.string.ztc_retractdetail);
                }
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private void loadPayInfo() {

        if (mOrderServer == null) {
            mOrderServer = new ZtcOrderServer();
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }

        // The callback shows and dismisses the shared progressDialog around the request. A failure
        // message closes the page because there are no gateways to offer.
        mOrderServer.getPayInfo(orderno,new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object infor) {
                onPayInfoLoaded((ZtcPayListResult)infor);
            }

            @Override
            protected void handleFailMessage(String msg) {
                MyApplication.showToast(msg);
                finish();
            }

            @Override
            protected void dialogDissmiss(String cancelMsg) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String progressMsg) {
                progressDialog.show();
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }
        });
    }

    protected void onPayInfoLoaded(ZtcPayListResult result)
    {
        // A null result is handled like a failed load and closes the page.
        if(result == null )
        {
            MyApplication.showToast("");
            finish();
            return;
        }

        payInfor = result;
        showPayInfo();

    }

    private void showPayInfo() {
        if(payInfor == null )
        {
            return;
        }
        // Everything runs in one try block. An exception, such as a null departdate or a
        // non-numeric residuetime, skips every later step, including starting the countdown, and
        // is only logged.
        try {
            lv_paylist.setVisibility(View.VISIBLE);
            // The list is cleared and the adapter notified even when no gateways arrive, so stale
            // entries never stay visible.
            payWays.clear();
            if(payInfor.gateways != null && payInfor.gateways.size()>0) {
                payWays.addAll(payInfor.gateways);
            }else {
                MyApplication.showToast("获取支付方式异常");
            }
            paylistAdapter.notifyDataSetChanged();
            tv_startstation.setText(StringUtils.nullToEmpty(payInfor.startstationname));
            tv_endstation.setText(StringUtils.nullToEmpty(payInfor.endstationname));
            tv_departtime.setText(payInfor.departtime);
            tv_allprice.setText(payInfor.userpay);

            // departdate is split on hyphens as year, month and day. Calendar months are
            // zero-based, so a month part of 5 is set as 4 before DateUtils.getWeekDay reads the
            // weekday, while the label reuses the original month and day strings.
            String []  dateItem = payInfor.departdate.trim().split("-");
            int year = Integer.valueOf(dateItem[0]);
            int month = Integer.valueOf(dateItem[1]);
            int day = Integer.valueOf(dateItem[2]);
            Calendar calendar = Calendar.getInstance(); // 获取calendar日历实例
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            String weekDay = DateUtils.getWeekDay(calendar);
            String month1 = dateItem[1];
            String day1 = dateItem[2];
            tv_departdate.setText(month1+""+day1+""+weekDay+")");


            StringBuilder strbuilder=new StringBuilder();


            strbuilder.append("");
            strbuilder.append(payInfor.goodsname);
            // Each fee item is appended on its own line after the goods name.
            List<ZtcPayListResult.FeeitemlistBean> feelist=payInfor.feeitemlist;
            if (feelist!=null&&feelist.size()>0)
            {
                for (ZtcPayListResult.FeeitemlistBean feeitemlistBean:feelist)
                {
                    strbuilder.append("\n");
                    strbuilder.append(feeitemlistBean.name);
                    strbuilder.append("");
                    strbuilder.append(feeitemlistBean.value);
                }
            }
            tv_order_detail.setText(strbuilder.toString());

            tv_residuetime.setText(payInfor.residuetime + "");
            tv_residuetime.isShowHMS(false, true, true);
            // The remaining time is parsed as a long for setTimes; a value that isn't numeric
            // throws into the outer catch.
            tv_residuetime.setTimes(Long.parseLong(payInfor.residuetime));
            tv_residuetime.setShowStyle(true);
            // When the deadline countdown runs out, the timer stops and the user is sent home.
            tv_residuetime.setCountDownTimeOverListener(new MyTimeTextView.CountDownTimeOverListener() {
                @Override
                public void overtime() {
                    if (tv_residuetime != null) {
                        tv_residuetime.stopRun();
                        MyApplication.showToast("");
                        goHome();
                    }
                }
            });
            // The isRun check keeps a repeated showPayInfo from starting a second run.
            if (!tv_residuetime.isRun()) {
                tv_residuetime.setRun(true);
                tv_residuetime.beginRun();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void payByGateway(GateWay gateway){

        if (mOrderServer == null) {
            mOrderServer = new ZtcOrderServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        // The reply arrives on handler. onPayParams then switches on payWay, which
        // setListenerAction assigned just before this call.
        mOrderServer.getPayParams(gateway.getId(),orderno,handler);
    }

    // 等待支付结果
    private void waitForPayResult() {
        if (mOrderServer == null) {
            mOrderServer = new ZtcOrderServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        // The timer and the first status query start together. Queries then repeat until paystatus
        // is 1 or the timer's onFinish cancels them.
        progressDialog.show("");
        startCountDown(60);

        retryQueryPayStatus();
    }



    @SuppressLint("HandlerLeak")
    private final Handler handler = new PayCallback() {
        String tag = "";

        @Override
        protected void dialogShow(String progressMsg) {
            progressDialog.show();
        }
        @Override
        protected void dialogDissmiss(String cancelMsg) {
            // Dismiss failures are swallowed, for example when the dialog's window is already
            // gone.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                // 忽略对话框关闭异常
            }
        }

        @Override
        public void onPaySubmitted() {
            // A submitted payment and a payment error both start the same polling, so the result
            // page is reached either way.
            waitForPayResult();
        }
        @Override
        public void onPayError() {
            waitForPayResult();
        }
        @Override
        public void onPayParams(String params) {
            switch(payWay.getPaytradename()){
                case PAYWAY_ZFB:
                    AliPayHelper zfbPayHelper = new AliPayHelper();
                    try {
                        // For this gateway the params arrive URL-encoded and are decoded as UTF-8
                        // before AliPayHelper gets them along with this handler.
                        String aliparam= URLDecoder.decode(params,"UTF-8");
                        zfbPayHelper.pay(ZtcPayListActivity.this,aliparam,this, 11);
                    } catch (UnsupportedEncodingException e) {
                        MyApplication.showToast("");
                    }
                    break;
                case PAYWAY_YL:      // 银联支付
                case PAYWAY_YLQ:  // 银联钱包，与银联支付使用相同的调用方式
                    try {
                         String mode  = "";

                        // A return value of 2 or -1 leads to the plugin install. The payment
                        // outcome comes back through the pay_result branch of onActivityResult.
                        int uprec = com.unionpay.UPPayAssistEx.startPay(ZtcPayListActivity.this, null, null, params, mode);
                        if (uprec == 2 || uprec == -1) {
                            // 需要安装或更新银联支付插件
                            try {
                                com.unionpay.UPPayAssistEx.installUPPayPlugin(ZtcPayListActivity.this);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                MyApplication.showToast("");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyApplication.showToast("调用银联支付异常");
                    }
                    break;
                case PAYWAY_WX:     // 微信支付
                    boolean isWXAppInstalledAndSupported = msgApi.isWXAppInstalled();
                    if (isWXAppInstalledAndSupported) {
                        // Here params holds the JSON that payWithWeixin maps onto a PayReq.
                        payWithWeixin(params);
                    }else {
                        MyApplication.showToast("该手机没有安装微信客户端");
                    }
                    break;
                case PAYWAY_JD:       // 京东支付
                    if (StringUtils.isNotEmpty(params)) {
                        JdPayHelper jdHelper = new JdPayHelper();
                        try {
                            // The JD outcome comes back through onActivityResult with result code
                            // 1024.
                            jdHelper.pay(ZtcPayListActivity.this, params);
                        } catch (Exception e) {
                            MyApplication.showToast("");
                        }
                    }
                    else
                    {
                        MyApplication.showToast("");
                    }
                    break;

                case PAYWAY_WT://一网通支付
                    // params is JSON with app and H5 request data plus action and return URLs.
                    // NetcomPayActivity is started without a result request and gets this class
                    // name; this activity then checks CoachConfig.payResult in onResume and a
                    // cmbpay extra on incoming intents.
                    NetComResult result = new Gson().fromJson(params, NetComResult.class);
                    Intent intent = new Intent(ZtcPayListActivity.this, NetcomPayActivity.class);
                    intent.putExtra("className", getClass().getName());
                    intent.putExtra("appPayParams", result.appjsonRequestData);
                    intent.putExtra("webPayParams", result.h5jsonRequestData);
                    intent.putExtra("actionUrl", result.actionUrl);
                    intent.putExtra("returnUrl", result.returnUrl);
                    startActivity(intent);
                    break;
            }

        }

        @Override
        public void onPayInfo(String params) {
        }
        @Override
        public void onGatewaysLoaded(List<GateWay> gateways) {
        }
        @Override
        public void onPayMessage(String message) {
            MyApplication.showToast(message);
        }
    };

   // 向Handler发送通知，以获得回调方法上下文中的相应信息。
    public void sendPayResult(int requestCode){
        // Message.obtain takes a pooled message, and the code travels as msg.what. Callers here
        // use 7 after a success report and 8 after a failure.
        Message msg = Message.obtain();
        msg.what = requestCode;
        handler.sendMessage(msg);
    }



    //------------微信支付
    private void payWithWeixin(String weixinParams) {

        req = new PayReq();
        Gson gson = new Gson();
        // The JSON fields fill the PayReq, and its appId is registered with msgApi before the
        // request is sent.
        req = gson.fromJson(weixinParams, PayReq.class);
        msgApi.registerApp(req.appId);
        msgApi.sendReq(req);
    }

    /**
     * 支付倒计时，结束后跳转到支付结果页面
     */
    public void startCountDown(long second) {

        // The duration is second × 1000 ms with 1000 ms ticks, so startCountDown(60) runs 60000
        // ms; onTick does nothing.
        downTimeTrac = new CountDownTimer(second * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Cancelling the server's requests stops pending status queries, so no retry
                // follows the page switch.
                if (mOrderServer != null)
                    mOrderServer.cancel(false);
                progressDialog.dismiss();
                gotoPayResultPage(returnMsg);
            }
        };
        downTimeTrac.start();
    }

    /**
     * 跳转支付结果页面
     */
    private void gotoPayResultPage(int status) {
        Intent intent = new Intent(mContext, ZtcPayResultActivity.class);
        intent.putExtra("orderno", orderno);
        intent.putExtra("paystatus", status);
        // Only status 1 adds the amounts and the city. If payInfor is null at that point, the
        // method returns without opening the page or finishing.
        if (status == 1) {
            if(payInfor == null )
            {
                return;
            }
            intent.putExtra("totalprice", payInfor.userpay);
            intent.putExtra("reachcityname", reachcityname);
            intent.putExtra("userpay", payInfor.userpay);
        }
        launchActivity(intent);
        // Finishing here means back from the result page never returns to this payment screen.
        finish();
    }

    @SuppressLint("HandlerLeak")
    private void queryPayStatus() {
        if (mOrderServer == null) {
            mOrderServer = new ZtcOrderServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, mOrderServer);
        }

        mOrderServer.queryPayStatus(orderno, new RequestCallback() {

            @Override
            protected void handleSuccessMessage(Object infor) {
                String data = (String) infor;
                onPayStatusLoaded(data);
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleFailMessage(String msg) {
                // A failed request is retried at once with no delay; only the 60-second timer
                // bounds this loop.
                retryQueryPayStatus();
            }

            @Override
            protected void dialogShow(String progressMsg) {
                progressDialog.show("");
            }

            @Override
            protected void dialogDissmiss(String cancelMsg) {
                progressDialog.dismiss();
            }

        });
    }

    protected void onPayStatusLoaded(String data) {
        try {
            JSONObject json = new JSONObject(data);
            int paystatus = json.getInt("paystatus");
            if (json.has("reachcityname")) {
                reachcityname = json.getString("reachcityname");
            }
            // The latest status is kept so that a timeout still passes it to the result page.
            returnMsg = paystatus;
            if (paystatus != 1) {
                // 继续轮询状态。
                retryQueryPayStatus();
            } else {
                if (downTimeTrac != null) {
                    //自动执行onFinish
                    downTimeTrac.onFinish();
                    downTimeTrac.cancel();
                }
            }
        } catch (Exception e) {
            // A malformed response or a missing paystatus counts as not yet paid, and polling
            // continues.
            retryQueryPayStatus();
        }
    }

    /**
     * 再次查询支付状态
     */
    private void retryQueryPayStatus() {
        // 继续轮询状态。
        queryPayStatus();
    }





    
    @Override
    protected void onBackClick(TextView btn) {
        showBackDialog();
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation as the title-bar back button.
        onBackClick(btn_left);
    }

    private void showBackDialog() {
        // The button labels and listeners are given in matching order. The first confirms leaving
        // through backToDetail, and the second only closes the dialog.
        tipDialog = new TipDialog(this, "","订单还未支付,是否确定返回？",
                new String[]{"", ""}, new View.OnClickListener[]{
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipDialog.dismiss();
                        backToDetail();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipDialog.dismiss();
                    }
                }
                }, 2);
        tipDialog.show();
    }

    //是否跳转到订单详情页
    private void backToDetail() {
        // When coming from the order-fill step, leaving opens the order detail with the
        // PayListActivity marker, which makes that page's back go home; in any other case this
        // page just finishes.
        if ("OrderFill".equals(from)) {

            Intent intent = new Intent();
            intent.setClass(ZtcPayListActivity.this, ZtcOrderDetailActivity.class);
            intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
            intent.putExtra("detailFromClass", "PayListActivity");
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }
}
