/*
 * Loads one around-trip order by the number passed in the launching intent, shows its price,
 * details and pay deadline, and lets the user pay with one of the methods the order carries.
 * Pressing pay sends the chosen method's id to AroundPayServer, and the PayHandler then hands the
 * returned pay data to Alipay, UnionPay, JD, WeChat or the netcom page, based on PAYTYPESELECTED.
 * Results return through onActivityResult, the "cmbpay" intent extra or the static
 * CoachConfig.wxPayResult, and each is posted to the same handler as message 7 for success results
 * or 8 for failures. A success starts a result query whose outcome opens AroundPayResultActivity.
 * The order must be loaded before any of this, and when the countdown runs out the order is
 * cancelled and the page closes.
 */
package cn.ralledor.phone.around.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import alipay.AliPayHelper;
import app.misc.JdPayHelper;
import cn.ralledor.phone.app.tool.UnionPayHelper;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.common.ui.NetcomPayActivity;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.around.order.adapter.PayTypeAdapter;
import cn.ralledor.phone.around.order.bean.AroundOrderInfo;
import cn.ralledor.phone.around.order.bean.PayResultVo;
import cn.ralledor.phone.around.order.bean.PayWay;
import cn.ralledor.phone.around.order.bean.ReturnOrderVo;
import cn.ralledor.phone.around.order.server.AroundOrderServer;
import cn.ralledor.phone.around.order.server.AroundPayServer;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.order.bean.NetComResult;
import cn.ralledor.phone.coach.order.handler.PayHandler;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.weixin.WeixinHelper;
import cn.ralledor.phone.trip.view.MyTimeTextView;

import com.google.gson.Gson;
import com.ta.annotation.TAInject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页面
 */
public class AroundOrderPayActivity extends BaseTranslucentActivity {
    /**
     * Null until the fetchOrderInfo callback sets it; bindOrderInfo, startPay and handlePaySuccess
     * read it, and handleCmbPayResult uses its null state to decide whether to defer a result.
     */
    private AroundOrderInfo aroundOrderInfo;

    private LinearLayout ll_coupon_layout;//优惠券优惠布局
    private LinearLayout ll_detail_layout;//收起详情布局
    private TextView tv_should_price;//应付金额
    @TAInject
    private TextView tv_detail_down;//支付详情收起展开
    private TextView tv_price_online;//金额
    private MyTimeTextView pay_time;//剩余支付时间
    private TextView tv_orderno;
    private TextView tv_product_name;
    private TextView tv_playtime;
    private TextView tv_order_price;
    private TextView tv_coupon_price;

    private ListViewInScrollView lv_paylist;
    private ArrayList<PayWay> payway_list;
    private PayTypeAdapter adapter;
    @TAInject
    private Button btn_orderpay;

    private AroundPayServer payServer;//支付服务类
    private AroundOrderServer orderServer;
    private ProgressDialog progressDialog;
    /**
     * Read from the "orderno" intent extra; when it is null, no order is fetched and only a toast
     * is shown.
     */
    String orderno;
    /**
     * When this equals "makeorder" (case-insensitive), leaving or cancelling opens
     * AroundOrderDetailActivity before finishing.
     */
    String from;
    /**
     * Built on the first back press and reused by later ones, so its two listeners are created
     * only once.
     */
    TipDialog cancleTipDialog;//支付提示
    PayReq wxreq;//微信支付数据

    /**
     * Created without an app id; payWithWeChat registers the app id from the pay data before each
     * request, and onDestroy detaches it.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), null);

    /**
     * Id of the PayWay selected when pay is pressed; it is sent as the pay type to requestPay and
     * again to queryPayResult.
     */
    private String topayinfoid;
    private CountDownTimer downTimer;
    /**
     * Set when a "cmbpay" result arrives before the order has loaded; applyOrderInfo clears it and
     * posts the success message once the order is there.
     */
    private boolean cmbPayResultPending;// 一网通支付结果待订单加载后处理
    /**
     * Holds the selected method's paytradename and is compared against the PAYWAY_ constants in
     * handlePayInfo; the initial 0 matches none of them, so pay data that arrives before any
     * selection falls to the default branch and is ignored.
     */
    private int PAYTYPESELECTED = 0;// 当前选择的支付方式 用来处理结果，在选择的时候进行保存
    private final int PAYWAY_ZFB = 1;// 支付宝
    private final int PAYWAY_YL = 2;// 银联
    private final int PAYWAY_YLQ = 5;// 银联全渠道
    private final int PAYWAY_WX = 6;// 微信支付

    private final int PAYWAY_JD = 9;// 京东支付
    private final int PAYWAY_WT =33;// 网通

    @SuppressLint("HandlerLeak")
    private final PayHandler handler = new PayHandler() {
        // Opens the result page with status 0, passing only the order number string under
        // "resultvo" instead of a PayResultVo.
        protected void handleQueryFail() {
            Intent intent = new Intent(AroundOrderPayActivity.this, AroundPayResultActivity.class);
            PayResultVo payvo = new PayResultVo();
            payvo.orderCode=orderno;
            intent.putExtra("resultvo",payvo.orderCode);
            intent.putExtra("status", 0);
            startActivity(intent);
            finish();
        };

        protected void handlePayCancel() {};

        @Override
        protected void handlePayTimeout() {
        }

        // Every success path (message 7) ends here; it asks the server to confirm the payment for
        // the order and the saved method id, with this same handler receiving the query outcome.
        @Override
        public void handlePaySuccess(String msg) {
            MobclickAgent.onEvent(AroundOrderPayActivity.this, "btn_around_pay");
            progressDialog.show("支付确认中...");
            if (payServer == null) {
                payServer = new AroundPayServer();
            }
            payServer.queryPayResult(aroundOrderInfo.orderCode, topayinfoid, AroundOrderPayActivity.this.handler);
        }

        @Override
        public void handlePayFail(String msg) {
            if (!StringUtils.isEmpty(msg)) {
                MyApplication.showToast(msg);
            }
        }

        // Called with the server's pay data; the method saved at selection time decides which
        // payment SDK or page gets it.
        public void handlePayInfo(String payinfo) {
            switch (PAYTYPESELECTED) {
                case PAYWAY_ZFB:// 支付宝
                    // The Alipay payload is wrapped in a JSON object under "string"; if that parse
                    // fails, the raw text is kept and passed on unchanged, and it is URL-decoded
                    // as UTF-8 before launch.
                    try {
                        JSONObject ob = new JSONObject(payinfo);
                        payinfo = ob.getString("string");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 启动支付
                    AliPayHelper aliapi = new AliPayHelper();
                    try {
                        aliapi.pay(AroundOrderPayActivity.this, URLDecoder.decode(payinfo, "UTF-8"), this, 11);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A launch failure is routed through the handler as message 8, the same
                        // path as a reported payment failure.
                        sendWhat(8);
                    }
                    break;
                case PAYWAY_YL:// 银联
                case PAYWAY_YLQ:// 银联全渠道
                    // UnionPay uses the same "string" wrapper; any exception while launching is
                    // reported to the user as a missing UnionPay plugin.
                    try {
                        JSONObject ob = new JSONObject(payinfo);
                        payinfo = ob.getString("string");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        UnionPayHelper.startPay(AroundOrderPayActivity.this, payinfo);
                    }catch (Exception e){
                        MyApplication.showToast("请先安装银联服务插件");
                        e.printStackTrace();
                    }
                    break;
                case PAYWAY_JD://京东支付
                    // JD pay data is passed on raw, without unwrapping; empty data only shows a
                    // toast.
                    if(StringUtils.isNotEmpty(payinfo)) {
                        JdPayHelper mJdPayHelper = new JdPayHelper();
                        try {
                            mJdPayHelper.startPay(AroundOrderPayActivity.this, payinfo);
                        } catch (Exception e) {
                            sendWhat(8);
                        }
                    }else{
                        MyApplication.showToast("获取支付数据异常");
                    }
                    break;
                case PAYWAY_WX:// 微信支付
                    // Without the WeChat app nothing is sent and only a toast is shown, so no
                    // result will arrive through onResume.
                    if (msgApi.isWXAppInstalled()) {
                        try {
                            payWithWeChat(payinfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            sendWhat(8);
                        }
                    } else {
                        MyApplication.showToast("该手机没有安装微信客户端");
                    }
                    break;
                case PAYWAY_WT://网通直联
                    if(StringUtils.isNotEmpty(payinfo)) {
                        try {
                            // The "string" field holds a NetComResult JSON; its app and H5
                            // parameters and URLs go to NetcomPayActivity together with this class
                            // name, and any parse or launch error is only logged.
                            JSONObject payInfoJson = new JSONObject(payinfo);//解析服务端传来的json串
                            NetComResult result = new Gson().fromJson(payInfoJson.optString("string"), NetComResult.class);

                            Intent intent = new Intent(AroundOrderPayActivity.this, NetcomPayActivity.class);
                            intent.putExtra("className", getClass().getName());
                            intent.putExtra("appPayParams", result.appjsonRequestData);
                            intent.putExtra("webPayParams", result.h5jsonRequestData);
                            intent.putExtra("actionUrl", result.actionUrl);
                            intent.putExtra("returnUrl", result.returnUrl);
                            startActivity(intent);
                        } catch (Exception e) {
                            LogUtils.print("woxx", e.getMessage());
                        }
                    }else {
                        MyApplication.showToast("获取支付数据异常");
                    }
                    break;
                default:
                    break;
            }
        }

        // Posts a bare message with no obj to this handler, the form used here to signal failure
        // (what 8).
        private void sendWhat(int what) {
            Message msg = Message.obtain();
            msg.what = what;
            AroundOrderPayActivity.this.handler.sendMessage(msg);

        }

        ;

        public void handleRequestFail(String result) {
            MyApplication.showToast(result);
        };

        // obj is the query response as a JSON string; if it cannot be parsed into PayResultVo, the
        // page falls back to the same status-0 result screen as handleQueryFail.
        protected void handleQuerySuccess(Object obj) {
            try {
                PayResultVo resultvo = JsonUtils.fromJson((String) obj, PayResultVo.class);

                Intent intent = new Intent(AroundOrderPayActivity.this, AroundPayResultActivity.class);
                intent.putExtra("resultvo", resultvo);
                intent.putExtra("status", 1);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent(AroundOrderPayActivity.this, AroundPayResultActivity.class);
                PayResultVo payvo = new PayResultVo();
                payvo.orderCode=orderno;
                intent.putExtra("resultvo", payvo.orderCode);
                intent.putExtra("status", 0);
                startActivity(intent);
                finish();
            }
        };

        @Override
        public void handleFinish() {
        }

        @Override
        protected void dialogDissmiss(String msg) {
            progressDialog.dismiss();
        }

        @Override
        protected void dialogShow(String msg) {
        }
    };

    /**
     * initPayList must run before loadOrderIfValid, because the order callback fills payway_list
     * and notifies the adapter that initPayList creates.
     */
    @Override
    public void onInit(Bundle savedInstanceState) {
        setTitleBar("订单支付", R.drawable.back, 0);//设置标题
        setContentView(R.layout.activity_around_order_pay);

        Intent intent = getIntent();
        orderno = intent.getStringExtra("orderno");
        from = intent.getStringExtra("from");

        initPayList();
        loadOrderIfValid();
    }

    @Override
    protected void onBackClick(TextView textView) {
        onBackPressed();
    }

    /**
     * Saves the tapped method's paytradename for handlePayInfo and marks the row in the adapter,
     * whose getSelect position the pay button later reads.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PayWay paywayselected = payway_list.get(position);
            PAYTYPESELECTED = paywayselected.paytradename;
            adapter.selectOne(position);
        }
    };

    /**
     * The adapter wraps this exact list instance, so applyOrderInfo refills it in place and
     * notifies; replacing the list would leave the adapter showing the old one.
     */
    private void initPayList() {
        payway_list = new ArrayList<PayWay>();
        adapter = new PayTypeAdapter(this,
                R.layout.cutom_paytype_item, payway_list,
                PayTypeAdapter.ViewHolder.class,this);
        lv_paylist.setAdapter(adapter);
        lv_paylist.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onDestroy() {
        // The WeChat API is detached and the WeChat callback released when the page closes.
        if (msgApi != null) {
            msgApi.detach();
            WeixinHelper.release();
        }
        super.onDestroy();
        // The countdown is stopped here as well, so it cannot fire overtime and cancel the order
        // after the page is gone.
        if (pay_time != null)
            pay_time.stopRun();// 页面销毁时关闭倒计时
    }

    // 微信支付：解析支付参数并调起微信
    private void payWithWeChat(String payinfo) {
        try {
            payinfo = new JSONObject(payinfo).getString("paymode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String wxjson = payinfo.replace("'", "\"");
        wxreq = new PayReq();
        wxreq = new Gson().fromJson(wxjson, PayReq.class);
        msgApi.registerApp(wxreq.appId);
        msgApi.sendReq(wxreq);
    }

    //发起支付
    private void startPay(String type) {
        if (payServer == null) {
            payServer = new AroundPayServer();
        }
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this, payServer);
        progressDialog.show();
        payServer.requestPay(aroundOrderInfo.orderCode,aroundOrderInfo.payPrice,type,handler);
    }


    /**
     * Reads getIntent() on every start; onNewIntent hands its intent over directly and does not
     * replace this one.
     */
    @Override
    protected void onStart() {
        super.onStart();
        handleCmbPayResult(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleCmbPayResult(intent);
    }

    /**
     * Any non-empty "cmbpay" extra counts as a successful payment. If the order is not loaded yet,
     * only the pending flag is set, because handlePaySuccess needs aroundOrderInfo.orderCode.
     */
    private void handleCmbPayResult(Intent intent) {
        if (intent != null) {//由一网通支付跳回，带回的数据
            String pay_result = intent.getStringExtra("cmbpay");
            if (StringUtils.isNotEmpty(pay_result)) {
                if (aroundOrderInfo == null) {
                    cmbPayResultPending = true;// 订单数据加载完成后再处理
                } else {
                    sendPayMessage(7, "一网通支付成功");
                }
            }
        }
    }



    private void loadOrderIfValid() {
        if (orderno != null) {
            fetchOrderInfo();//加载订单数据
        } else {
            MyApplication.showToast("订单号异常");
        }
    }

    /**
     * leftPayTime is a millisecond count as a string, turned into seconds for the timer, e.g.
     * "900000" gives 900. A null or non-numeric value makes Integer.valueOf throw. When the timer
     * runs out, the order is cancelled.
     */
    private void bindOrderInfo() {
        if(aroundOrderInfo ==null) return;

        tv_price_online.setText("￥" + aroundOrderInfo.payPrice);// 取需要支付的金额

        Integer time = Integer.valueOf(aroundOrderInfo.leftPayTime);
        pay_time.setTimes(time / 1000);// 设置剩余支付时间
        pay_time.setShowStyle(false);
        pay_time.setCountDownTimeOverListener(new MyTimeTextView.CountDownTimeOverListener() {
            @Override
            public void overtime() {
                if (pay_time != null) {
                    pay_time.stopRun();// 停止倒计时
                    cancelOrder();
                }
            }
        });
        pay_time.beginRun();// 开启倒计时

        tv_orderno.setText(orderno);
        //产品名称
        tv_product_name.setText(aroundOrderInfo.goodsName);
        // Builds the play date followed by a space and the trip length, e.g. linedays "2" and
        // linenights "1" give "(2天1夜)"; with only days set it gives "(2天)", and with neither it
        // adds nothing.
        StringBuilder gzStringBuilder=new StringBuilder();
        gzStringBuilder.append(aroundOrderInfo.playDate+" ");//游玩时间
        if(StringUtils.isNotEmpty(aroundOrderInfo.linedays)&&StringUtils.isNotEmpty(aroundOrderInfo.linenights)){
            gzStringBuilder.append("("+aroundOrderInfo.linedays+"天"+aroundOrderInfo.linenights+"夜)");
        }else{
            if(StringUtils.isNotEmpty(aroundOrderInfo.linedays)){
                gzStringBuilder.append("("+aroundOrderInfo.linedays+"天)");
            }
            if(StringUtils.isNotEmpty(aroundOrderInfo.linenights)){
                gzStringBuilder.append("("+aroundOrderInfo.linenights+"夜)");
            }
        }

        tv_playtime.setText(gzStringBuilder.toString());
        tv_order_price.setText("￥"+aroundOrderInfo.orderFee);
        tv_coupon_price.setText("-￥"+aroundOrderInfo.subtractPrice);
        // subtractPrice is parsed as a whole number, and the coupon row is shown only when it is
        // above zero; a non-integer string makes parseInt throw.
        if(Integer.parseInt(aroundOrderInfo.subtractPrice)>0){
            ll_coupon_layout.setVisibility(View.VISIBLE);
        }else{
            ll_coupon_layout.setVisibility(View.GONE);
        }

        tv_should_price.setText("￥"+aroundOrderInfo.payPrice);// 取需要支付的金额
    }


    /**
     * The dialog always intercepts back. "取消支付" leaves (through the order detail when from is
     * "makeorder") and "继续支付" only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        if (cancleTipDialog != null) {
            cancleTipDialog.show();
            return;
        }
        cancleTipDialog = new TipDialog(this, "提示", "你的支付尚未完成，是否确认离开当前页面？", new String[] { "取消支付", "继续支付" },
                new View.OnClickListener[] { new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if ("makeorder".equalsIgnoreCase(from)) {
                            Intent intent = new Intent();
                            intent.setClass(AroundOrderPayActivity.this, AroundOrderDetailActivity.class);
                            intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
                            intent.putExtra("frompaylist",1);
                            startActivity(intent);
                        }
                        finish();
                        cancleTipDialog.dismiss();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        cancleTipDialog.dismiss();
                    }
                } });
        cancleTipDialog.show();
    }

    /**
     * The WeChat result arrives through a static field, not an intent. Only "success" is consumed
     * and reset to null before posting message 7; any other value is left as it is and ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 微信支付结果返回
        final String wxpayresult=CoachConfig.wxPayResult;
        if(wxpayresult!=null) {
            if ("success".equalsIgnoreCase(wxpayresult)) {
                CoachConfig.wxPayResult = null;
                sendPayMessage(7, "微信支付成功");
            }
        }
    }

    /**
     * Runs when the pay countdown expires; both success and failure go through defaultEvent, so
     * the page closes whatever the server answers.
     */
    @SuppressLint("HandlerLeak")
    private void cancelOrder() {
        if (orderServer == null) {
            orderServer = new AroundOrderServer();
        }
        if (progressDialog == null)
            progressDialog = new ProgressDialog(AroundOrderPayActivity.this);
        orderServer.cancelOrder(orderno, new RequestCallback() {

            @Override
            protected void mHandleMessage(Message msg) {
            }

            @Override
            protected void handleSuccessMessage(Object obj) {
                finishAfterCancel((ReturnOrderVo)obj);
            }

            @Override
            protected void handleFailMessage(String failMsg) {
                defaultEvent();
            }

            protected void finishAfterCancel(ReturnOrderVo vo) {
                defaultEvent();
            }

            private void defaultEvent() {
                if ("makeorder".equalsIgnoreCase(from)) {
                    Intent intent = new Intent();
                    intent.setClass(AroundOrderPayActivity.this, AroundOrderDetailActivity.class);
                    intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
                    intent.putExtra("frompaylist",1);
                    startActivity(intent);
                }
                finish();
            }

        });
    }

    /**
     * The callback's dialogShow and dialogDissmiss drive the shared progressDialog; a failure is
     * ignored, leaving the page without order data.
     */
    @SuppressLint("HandlerLeak")
    private void fetchOrderInfo() {
        if (orderServer == null) {
            orderServer = new AroundOrderServer();
        }
        if (progressDialog == null)
            progressDialog = new ProgressDialog(AroundOrderPayActivity.this);
        orderServer.getOrderInfo(orderno, new RequestCallback() {

            @Override
            protected void handleSuccessMessage(Object obj) {
                applyOrderInfo((AroundOrderInfo)obj);
            }

            protected void applyOrderInfo(AroundOrderInfo vo) {
                aroundOrderInfo = vo;
                // Only a non-empty payStr refreshes the list and resets the default to the first
                // method; otherwise the list and PAYTYPESELECTED stay as they were, though the
                // order is still bound.
                if (aroundOrderInfo != null && aroundOrderInfo.payStr != null && aroundOrderInfo.payStr.size() > 0) {
                    payway_list.clear();
                    payway_list.addAll(aroundOrderInfo.payStr);
                    PAYTYPESELECTED = payway_list.get(0).paytradename;// 默认选中第一个支付方式
                    adapter.notifyDataSetChanged();// 更新适配器数据
                }
                bindOrderInfo();
                // The pending success is posted only after bindOrderInfo, so aroundOrderInfo is
                // already set when handlePaySuccess reads orderCode.
                if (cmbPayResultPending && aroundOrderInfo != null) {
                    cmbPayResultPending = false;
                    sendPayMessage(7, "一网通支付成功");
                }

            }

            @Override
            protected void handleFailMessage(String failMsg) {
            }

            @Override
            protected void dialogDissmiss(String msg) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String msg) {
                progressDialog.show(msg);
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    /**
     * Pay requires a selected row within range; the tracked event is best-effort, and its failure
     * does not stop the payment. The detail toggle flips the layout, the label and the arrow icon
     * together.
     */
    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.btn_orderpay:

                int selpos = adapter.getSelect();// 取得选中的循环项目的位置
                if (selpos >= 0 && selpos < payway_list.size()) {
                    topayinfoid = payway_list.get(selpos).id;
                    try {
                        JSONObject ob = new JSONObject();
                        ob.put("支付方式", payway_list.get(selpos).paytradenameval);
                        ob.put("支付截止时间", pay_time.getText());
                        MyApplication.trackEvent("周边游_订单支付",ob);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    startPay(topayinfoid);
                } else {
                    MyApplication.showToast("请选择支付方式");
                }

                break;
            case R.id.tv_detail_down:
                if(ll_detail_layout.getVisibility()==View.VISIBLE){
                    tv_detail_down.setText("展开详情");
                    tv_detail_down.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_pricebottom_down, 0);
                    ll_detail_layout.setVisibility(View.GONE);
                }else{
                    tv_detail_down.setText("收起详情");
                    tv_detail_down.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_pricebottom_up, 0);
                    ll_detail_layout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * A null data intent is treated as failure. The branches are checked in order: a "result"
     * extra, then a "pay_result" extra, then resultCode 1024 for JD; any other return is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            sendPayMessage(8, "支付失败");
            return;
        }


        if (data.getStringExtra("result") != null) {
            // 翼支付结果
            String result = data.getStringExtra("result");

            LogUtils.print("OrderPaySelectedActivity", "支付结果：翼支付-" + resultCode + ":" + result);
            // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED; only -1 posts success, while 0,
            // 1 and 512 post failure and other codes do nothing.
            switch (resultCode) {
                case -1:
                    sendPayMessage(7, result);
                    break;
                case 0:
                    sendPayMessage(8, result);
                    break;
                case 1:
                    sendPayMessage(8, result);
                    break;
                case 512:
                    sendPayMessage(8, result);
                    break;
                default:
                    break;
            }
        }else if (data.getStringExtra("pay_result") != null) {
            // 银联支付结果
            String result = data.getStringExtra("pay_result");

            if(result!=null) {
                // A cancel only shows a toast and posts nothing, so the user stays on this page
                // and can pay again.
                if(UnionPayHelper.PAY_SUCCESS.equalsIgnoreCase(result)) {//支付成功
                    sendPayMessage(7, result);
                }else if(UnionPayHelper.PAY_FAIL.equalsIgnoreCase(result)) {//支付失败
                    sendPayMessage(8, result);
                }else if(UnionPayHelper.PAY_CANCEL.equalsIgnoreCase(result)) {//用户取消支付
                    MyApplication.showToast("用户取消支付");
                }
            }

        }else if(1024 == resultCode) {//京东支付结果

            // The JD result is JSON whose "payStatus" is matched against JdPayHelper's constants;
            // a JSON parse error is only printed.
            String payResultStr=data.getStringExtra("jdpay_Result");
            try {
                JSONObject ob = new JSONObject(payResultStr);
                String payresult = ob.getString("payStatus");

                if(JdPayHelper.PAY_SUCCESS.equalsIgnoreCase(payresult)){//成功
                    sendPayMessage(7, payresult);
                }else if(JdPayHelper.PAY_FAIL.equalsIgnoreCase(payresult)) {//失败
                    sendPayMessage(8, payresult);
                }else if(JdPayHelper.PAY_CANCEL.equalsIgnoreCase(payresult)) {//用户取消支付
                    MyApplication.showToast("用户取消支付");
                }else if(JdPayHelper.PAY_NONE.equalsIgnoreCase(payresult)){//无操作
                    MyApplication.showToast("用户无操作");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * obj carries the message text or SDK result string; message 7 marks a success result and 8 a
     * failure.
     */
    public void sendPayMessage(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }
}
