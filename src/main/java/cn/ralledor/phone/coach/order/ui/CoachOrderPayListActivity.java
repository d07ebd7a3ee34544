/*
 * Shows an unpaid order's schedule, amount and remaining time, lets the user pick a payment
 * gateway, hands the server's payment parameters to the matching wallet or payment screen, then
 * polls the server for the outcome before opening the result page. Start-up runs initData2, which
 * builds the list views and then loads the gateway list for the order number in the launching
 * intent, using the booking or the regular endpoints depending on the "isbook" extra. Wallet
 * outcomes arrive by several routes (activity results, new intents, an onResume flag, a WeChat
 * callback and a confirm dialog), and success and failure outcomes are posted to payHandler as
 * messages. A pay-result timer sets isPayResultTimeOut, which ends booking-order polling, and
 * finishPayFlow is the only path to the result activity. Timers, dialogs and queued handler
 * messages are torn down in onDestroy.
 */
package cn.ralledor.phone.coach.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import coach.request.TicketPayRequest;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.MessageDialog;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.adapter.CoachPaylistAdapter;
import cn.ralledor.phone.coach.order.bean.CoachBookOrderPayResult;
import cn.ralledor.phone.coach.order.bean.CoachPayOrderInfo;
import cn.ralledor.phone.coach.order.bean.CoachResult;
import cn.ralledor.phone.coach.order.bean.NetComResult;
import cn.ralledor.phone.common.ui.NetcomPayActivity;
import cn.ralledor.phone.common.ui.YLZFBMiniPayActivity;
import cn.ralledor.phone.transfer.ui.TransferOrderDetailActivity;
import cn.ralledor.phone.wxapi.WXEntryActivity;
import cn.ralledor.phone.wxapi.bean.WXLoginCallBack;

import payhandler.PayCallbackBase;

import app.misc.JdPayHelper;
import app.misc.UnionPayLauncher;

import alipay.AliPayHelper;

import app.popup.content.PopContent;

import session.GlobalState;
import session.SessionStore;

import app.share.WxShareUtils;

import com.google.gson.Gson;
import com.hmy.popwindow.PopItemAction;
import com.ta.TaInject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汽车订单支付列表
 *
 */
public class CoachOrderPayListActivity extends BaseTranslucentActivity {

    /**
     * The case labels in PayCallback.getPayParamsSuccess use these same numbers as literals when
     * dispatching on the selected gateway's paytradename.
     */
    private final int PAYWAY_ZFB = 1;  //支付宝
    private final int PAYWAY_YL = 2;    //银联
    private final int PAYWAY_YLQ = 5;   //银联钱包
    private final int PAYWAY_WX = 6;   //微信
    private final int PAYWAY_JD = 9;   //京东支付
    private final int PAYWAY_XYL = 32; //银联小程序支付
    private final int PAYWAY_WT = 33; //网通支付

    /**
     * Compared against the selected gateway's paywaytype only when paytradename is 32, to choose
     * between the two mini-program launchers.
     */
    private final String PAYAPP_YLZFB = "25";   //银联支付宝小程序
    private final String PAYAPP_YLCX365 = "27";//银联出行365

    private String orderno; // 订单号
    /**
     * Read from the "from" extra; only "fillorder" makes openOrderDetailAndFinish open the order
     * detail page, and the value is forwarded to the result page.
     */
    private String from; // 来自那个页面
    /**
     * "1" selects the booking endpoints for gateway loading, parameter creation and result
     * polling, and jumpToBookResult at the end; any other value, including null, takes the regular
     * order path.
     */
    private String isbook;// 是否预定
    /**
     * Counts down the order's remaining payment time; startPayTimer cancels it as soon as a
     * payment starts, so its timeout exit no longer fires.
     */
    private CountDownTimer downTime; // 支付倒计时
    /**
     * Runs for payResultTimeOut seconds after a payment starts and sets isPayResultTimeOut when it
     * finishes; it is cancelled when a final result arrives and in onDestroy.
     */
    private CountDownTimer downTimeTrac; //支付结果返回倒计时
    /**
     * Seconds allowed for the result timer; startPayTimer replaces any value below 1 with 30.
     */
    private int payResultTimeOut = GlobalState.timeoutSeconds; // 超时限制 获取支付结果的超时限制
    /**
     * Created in loadOrderInfo and reused for later requests; startPay builds a new one only if it
     * is null.
     */
    private TicketPayRequest payServer; // 支付服务
    private List<WayOfPay> payWays; // 支付方式
    private CoachPaylistAdapter paylistAdapter; // 支付方式列表适配器
    private boolean openDetail = false; // 打开订单详情
    /**
     * Set by startPay; the order countdown's onFinish leaves the page only while this is still
     * false.
     */
    private boolean isPay = false; // 是否已经发起支付
    private MessageDialog tipDialog; // 提示弹框
    private String contactphone;// 联系人手机号
    /**
     * Latest parsed regular-order result; it is replaced only by replies that carry data, so a
     * reply without data leaves the previous one in place. It supplies the progress text and is
     * handed to the result page.
     */
    private CoachResult coachOrderResult;
    /**
     * Latest booking-order result, replaced only by replies that carry data; jumpToBookResult
     * builds a placeholder when it is still null.
     */
    private CoachBookOrderPayResult coachOrderResult_book;
    /**
     * Shared by the gateway loading callbacks, the polling callbacks and PayCallback;
     * finishPayFlow dismisses it before leaving.
     */
    private ProgressDialog progressDialog; // 支付状态提示框
    /**
     * Raw body of the last non-empty result reply, passed to the result page as "payResultJson".
     */
    private String payResultJson;
    private TextView departstation; // 出发站

    /**
     * Set once gateways load; finishPayFlow substitutes an empty instance when it is null so
     * jumpToCoachResult can read the contact phone without a null check.
     */
    private CoachPayOrderInfo payOrderInfo; // 待支付的订单信息
    private TextView tv_runtimeval; // 班次运营时间
    private TextView rechstation; // 到达站
    private TextView tv_departdate; // 出发日期
    private TextView tv_departtime; // 出发时间
    private View view_startpoint; // 起点图标
    private TextView tv_timeleft; // 剩余时间
    private View view_endpoint; // 终点图标
    private TextView textView4; // 星期
    private TextView tv_payable; // 待支付金额
    @TaInject
    private Button btn_orderpay;   //支付按钮
    private ListViewInScrollView lv_paylist;//支付方式列表

    /**
     * Delay in milliseconds before each message 14 reaches payHandler after a result query.
     */
    private final long F_PAY_RESULT_DELAY = 3000; // 获取支付结果的时间间隔
    @SuppressLint("HandlerLeak")
    private final PayCallbackBase payHandler = new PayCallback(this);
    private WayOfPay payWay; // 当前选择的支付方式
    /**
     * Reset by startPayTimer and set by the result timer's onFinish; payByBookOrder stops posting
     * message 14 once it is true.
     */
    private boolean isPayResultTimeOut = false; // 支付结果返回是否超时

    /**
     * msgApi is created lazily in the WeChat branch of getPayParamsSuccess and detached in
     * onDestroy; req holds the last request sent.
     */
    PayReq req;
    IWXAPI msgApi = null;

    /**
     * @描述: 开始支付 这个方法里面是发起网络访问，在handler里面处理结果
     **/
    private void startPay() {
        // Marks that payment began so the order countdown's onFinish no longer closes the page,
        // then reuses the existing request object and progress dialog, creating them only when
        // missing, before branching on isbook to query the result.
        isPay = true;
        if (payServer == null) {
            payServer = new TicketPayRequest();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, payServer);
        }
        if ("1".equals(isbook)) {
            payByBookOrder();
        } else {
            payByOnlineOrder();
        }
    }

    /**
     * @方法描述: 查询支付结果(非预定订单支付)
     */
    @SuppressLint("HandlerLeak")
    private void payByOnlineOrder() {
        // Queries the regular order's payment result. The page moves on only when the stored
        // result has jumppage "1"; any other reply, a parse exception or a failed request posts
        // message 14 after F_PAY_RESULT_DELAY.
        payServer.checkPhoneTicketResult(orderno, new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String response) {
                try {
                    if (StringUtils.isNotEmpty(response)) {
                        payResultJson = response;
                    }
                    // Parsing may yield null or an object without data; either leaves
                    // coachOrderResult untouched, so the jumppage check below uses the last result
                    // that carried data.
                    CoachResult oResult = JsonUtils.fromJson(response, CoachResult.class);
                    if (oResult != null && oResult.getData() != null) {
                        coachOrderResult = oResult;
                    }

                    // Example: a stored result with jumppage "1" cancels the result timer and
                    // calls finishPayFlow; jumppage "0", or no stored result at all, queues
                    // message 14 for three seconds later.
                    if (!(coachOrderResult != null && "1".equals(coachOrderResult.getJumppage()))) {
                        if (payHandler != null) {
                            Message msg = payHandler.obtainMessage();
                            msg.what = 14;
                            payHandler.sendMessageDelayed(msg, F_PAY_RESULT_DELAY);
                        }
                    } else {
                        if (downTimeTrac != null) {
                            downTimeTrac.cancel();
                            downTimeTrac = null;
                        }
                        finishPayFlow();
                    }
                } catch (Exception e) {
                    // An exception while parsing or checking is handled like a reply that is not
                    // yet final.
                    e.printStackTrace();
                    if (payHandler != null) {
                        Message msg = payHandler.obtainMessage();
                        msg.what = 14;
                        payHandler.sendMessageDelayed(msg, F_PAY_RESULT_DELAY);
                    }
                }
            }

            @Override
            protected void handleFailMessage(String response) {
                if (payHandler != null) {
                    Message msg = payHandler.obtainMessage();
                    msg.what = 14;
                    payHandler.sendMessageDelayed(msg, F_PAY_RESULT_DELAY);
                }
            }

            @Override
            protected void dialogDissmiss(String response) {

            }

            @Override
            protected void dialogShow(String response) {
                // The progress text is the server's toast from the last stored result, falling
                // back to the default confirmation text before any result has been stored.
                if (coachOrderResult != null && StringUtils.isNotEmpty(
                        coachOrderResult.getToast())) {
                    progressDialog.show(coachOrderResult.getToast());
                } else {
                    progressDialog.show("支付确认中...");
                }
            }

        });
    }

    /**
     * @描述: 通过订单号查询支付结果(预定订单支付结果查询)
     **/
    @SuppressLint("HandlerLeak")
    private void payByBookOrder() {
        // Queries the booking order's result; status "1" on the stored result ends the flow,
        // otherwise message 14 is posted after F_PAY_RESULT_DELAY until the result timer has
        // expired, after which the flow ends with whatever result is stored.
        payServer.checkBookOrderTicketResult(orderno,
                new ResultHandler<String>() {

                    @Override
                    protected void handleSuccessMessage(String response) {
                        if (StringUtils.isNotEmpty(response)) {
                            payResultJson = response;
                        }
                        CoachBookOrderPayResult tpr = JsonUtils.fromJson(response,
                                CoachBookOrderPayResult.class);
                        // Only replies with data replace the stored result, so a later empty reply
                        // cannot clear an earlier one.
                        if (tpr != null && tpr.data != null) {
                            coachOrderResult_book = tpr;

                        }
                        // 如果订单结果 成功，则可以跳转
                        if (coachOrderResult_book != null && "1".equals(coachOrderResult_book.status)) {
                            // 支付成功后取消结果确认倒计时
                            if (downTimeTrac != null) {
                                downTimeTrac.cancel();
                                downTimeTrac = null;
                            }

                            finishPayFlow();
                        } else {//如果订单结果不是成功的状态 稍后再次查询
                            if (payHandler != null && !isPayResultTimeOut) {
                                Message msg = payHandler.obtainMessage();
                                msg.what = 14;
                                payHandler.sendMessageDelayed(msg, F_PAY_RESULT_DELAY);
                            } else {//计时器超时  就进行页面跳转
                                // With a 30-second timer and a status other than "1", queries
                                // spaced at least three seconds apart continue until the timer
                                // finishes; the first reply after that lands here, and
                                // jumpToBookResult shows status "0" if nothing was stored.
                                finishPayFlow();
                            }
                        }
                    }

                    @Override
                    protected void handleFailMessage(String response) {
                        // A failed request is handled the same way: message 14 while the timer
                        // runs, then finishPayFlow with the stored result.
                        if (payHandler != null && !isPayResultTimeOut) {
                            Message msg = payHandler.obtainMessage();
                            msg.what = 14;
                            payHandler.sendMessageDelayed(msg, F_PAY_RESULT_DELAY);
                        } else {
                            finishPayFlow();
                        }
                    }

                    @Override
                    protected void dialogDissmiss(String response) {

                    }

                    @Override
                    protected void dialogShow(String response) {
                        progressDialog.show("支付确认中...");
                    }

                });
    }

    /**
     * @描述: 退出页面, 如果是从填写订单页进来的,则打开订单详情
     **/
    private void openOrderDetailAndFinish() {
        // 跳转到订单详情
        if ("fillorder".equals(from)) {
            // Only an order opened from the fill-order page gets its detail page opened, with the
            // order number, booking flag and contact phone forwarded; for every other caller the
            // page just finishes.
            Intent intent = new Intent();
            intent.setClass(mContext, CoachOrderDetailActivity.class);
            intent.putExtra("orderno", orderno);
            intent.putExtra("isbook", isbook);
            intent.putExtra("contactphone", contactphone);
            startActivity(intent);
        }
        finish();
    }

    private void launchWeChatPay(String netcomPayParams) {
        // Single quotes in the parameters are turned into double quotes so Gson can read them as
        // JSON into a PayReq; the app is registered with that request's appId before the request
        // is sent.
        String content = netcomPayParams.replace("'", "\"");
        req = new PayReq();
        Gson gson = new Gson();
        req = gson.fromJson(content, PayReq.class);
        msgApi.registerApp(req.appId);
        msgApi.sendReq(req);
    }

    private void onPayOrderInfoLoaded(CoachPayOrderInfo result) {

        // Missing order info is reported and leaves through the same exit as a failed load.
        if (result == null) {
            MyApplication.reportEvent("查询到订单信息有误，请稍后再试");
            openOrderDetailAndFinish();
            return;
        }
        payOrderInfo = result;

        showPayInfo(payOrderInfo);
    }

    /**
     * Builds or completes the regular result before opening the result page: with no stored result
     * a placeholder with status 0 and specific "0" is made, and any missing data, order number or
     * order info is filled from orderno and the contact phone in payOrderInfo.
     */
    private void jumpToCoachResult() {
        //支付结果
        if (coachOrderResult == null) {
            coachOrderResult = new CoachResult();
            coachOrderResult.setStatus(0);
            coachOrderResult.setSpecific("0");
            coachOrderResult.setData(new CoachResult.DataBean());
            coachOrderResult.getData().setOrderno(orderno);
            coachOrderResult.getData().setOrderinfo(new CoachResult.DataBean.OrderinfoBean());
            coachOrderResult.getData().getOrderinfo().setPassengerphone(StringUtils.nullToEmpty(payOrderInfo.getLinkmanphone()));
            coachOrderResult.getData().getOrderinfo().setOrderno(orderno);
        }
        if (coachOrderResult.getData() == null) {
            coachOrderResult.setData(new CoachResult.DataBean());
            coachOrderResult.getData().setOrderno(orderno);
            coachOrderResult.getData().setOrderinfo(new CoachResult.DataBean.OrderinfoBean());
            coachOrderResult.getData().getOrderinfo().setPassengerphone(StringUtils.nullToEmpty(payOrderInfo.getLinkmanphone()));
            coachOrderResult.getData().getOrderinfo().setOrderno(orderno);
        }
        // A result whose data lacks an order number gets this page's orderno so the result page
        // can identify the order.
        if (StringUtils.isEmpty(coachOrderResult.getData().getOrderno())) {
            coachOrderResult.getData().setOrderno(orderno);
        }
        if (coachOrderResult.getData().getOrderinfo() == null) {
            coachOrderResult.getData().setOrderinfo(new CoachResult.DataBean.OrderinfoBean());
            coachOrderResult.getData().getOrderinfo().setPassengerphone(StringUtils.nullToEmpty(payOrderInfo.getLinkmanphone()));
            coachOrderResult.getData().getOrderinfo().setOrderno(orderno);
        }

        Intent resultIntent = new Intent();
        resultIntent.setClass(this, CoachOrderResultActivity.class);
        resultIntent.putExtra("from", from);
        // The result object travels as an extra together with the raw reply JSON and the caller
        // marker.
        resultIntent.putExtra("coachorderresult", coachOrderResult);
        resultIntent.putExtra("payResultJson", payResultJson);
        startActivity(resultIntent);
        this.finish();
    }

    /**
     * Same completion for the booking result: a placeholder with status "0" when nothing was
     * stored, then data and order number filled from orderno.
     */
    private void jumpToBookResult() {
        if (coachOrderResult_book == null) {
            coachOrderResult_book = new CoachBookOrderPayResult();
            coachOrderResult_book.status = "0";
            coachOrderResult_book.data = new CoachBookOrderPayResult.Data();
            coachOrderResult_book.data.orderno = orderno;
        }
        if (coachOrderResult_book.data == null) {
            coachOrderResult_book.data = new CoachBookOrderPayResult.Data();
            coachOrderResult_book.data.orderno = orderno;
        }
        if (StringUtils.isEmpty(coachOrderResult_book.data.orderno)) {
            coachOrderResult_book.data.orderno = orderno;
        }

        // The service phone comes from the session store, not from the server reply.
        coachOrderResult_book.servicePhone = SessionStore.getInstance().getServicePhone();

        Intent intent = new Intent();
        intent.setClass(this, CoachOrderResultActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("isbook", isbook);
        intent.putExtra("coachorderresult_book", coachOrderResult_book);
        intent.putExtra("payResultJson", payResultJson);
        startActivity(intent);
        finish();
    }

    private void handlePayIntentResult(Intent intent) {
        // A non-empty "cmbpay" extra is taken as a payment return and posts message 7 with a fixed
        // text.
        if (intent != null && StringUtils.isNotEmpty(intent.getStringExtra("cmbpay"))) {
            postPayMessage(7, "招商支付结果");
        }
    }

    @SuppressLint("HandlerLeak")
    private void loadOrderInfo() {
        // 取得传入的参数
        Intent intent = getIntent();
        // All four values come from the launching intent; only orderno is required, and an empty
        // one closes the page before any request is made.
        orderno = intent.getStringExtra("orderno");
        from = intent.getStringExtra("from");
        isbook = intent.getStringExtra("isbook");
        contactphone = intent.getStringExtra("contactphone");

        if (StringUtils.isEmpty(orderno)) {
            MyApplication.reportEvent("订单号不能为空，请稍后再试");
            finish();
            return;
        }

        // The request object and progress dialog are recreated here so the gateway callbacks below
        // can show and dismiss the dialog.
        payServer = new TicketPayRequest();
        progressDialog=new ProgressDialog(this,payServer);
        // 是预定订单查询预定订单的支付参数
        if ("1".equals(isbook)) {
            // Booking and regular orders load their gateways from different endpoints; both hand a
            // success to onPayOrderInfoLoaded and, on failure, report the error and exit through
            // openOrderDetailAndFinish.
            payServer.createBookOrderPayGateways(orderno, new ResultHandler<CoachPayOrderInfo>() {
                @Override
                protected void handleSuccessMessage(CoachPayOrderInfo dataBean) {
                    onPayOrderInfoLoaded(dataBean);
                }

                @Override
                protected void dialogDissmiss(String response) {
                    progressDialog.dismiss();
                }

                @Override
                protected void dialogShow(String response) {
                    progressDialog.show();
                }

                @Override
                protected void handleFailMessage(String errmsg) {
                    MyApplication.reportEvent(StringUtils.nullToEmpty(errmsg));
                    openOrderDetailAndFinish();
                }
            });
        } else {
            payServer.createPayGateways(orderno, new ResultHandler<CoachPayOrderInfo>() {

                @Override
                protected void handleSuccessMessage(CoachPayOrderInfo result) {
                    onPayOrderInfoLoaded(result);
                }

                @Override
                protected void handleFailMessage(String errmsg) {
                    MyApplication.reportEvent(StringUtils.nullToEmpty(errmsg));
                    openOrderDetailAndFinish();
                }

                @Override
                protected void dialogDissmiss(String response) {
                    progressDialog.dismiss();
                }

                @Override
                protected void dialogShow(String response) {
                    progressDialog.show();
                }

            });
        }
    }

    private void showCountdown(long countdown) {
        // Splits whole seconds into two-digit minutes and seconds; example: 125 seconds gives "02"
        // and "05", rendered as 02分05秒. After Html.fromHtml the text has no tags, so spans 0–2 and
        // 3–5 cover the two digit pairs and enlarge them to 23 dp.
        long leftMinute = countdown / 60;
        long leftSecond = countdown % 60;
        NumberFormat nf = new DecimalFormat("00");
        String min = nf.format(leftMinute);
        String sec = nf.format(leftSecond);
        String timeString = String.format("<font color='#ffea00'>%1$s</font>分"
                + "<font color='#ffea00'>%2$s</font>秒", min, sec);
        SpannableString sp = new SpannableString(Html.fromHtml(
                timeString));
        sp.setSpan(new AbsoluteSizeSpan(23, true), 0, 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(23, true), 3, 5,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_timeleft.setText(sp);
    }

    // 方法描述: 初始化所有VIWE
    private void initViews7() {
        // Runs before loadOrderInfo so payWays and the adapter exist when the gateway callback
        // fills them.
        setContentView(R.layout.coach_activity_pay_list);
        setTitleBarDrawables("支付订单", R.drawable.ic_back, 0);

        payWays = new ArrayList<>();
        // The adapter is given this list object; showPayInfo refills the same object rather than
        // assigning a new list.
        paylistAdapter = new CoachPaylistAdapter(this, payWays);
        lv_paylist.setAdapter(paylistAdapter);
        lv_paylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View itemview,
                                    int position, long l) {
                // Tapping a row only records the selection in the adapter; payment starts from the
                // pay button, which reads it back with getmSelect.
                paylistAdapter.selectOne(position);
            }
        });
    }

    private void launchYlzfbMiniPay(String netcomPayParams) {
        // Opens the mini-program payment screen with request code 100 and, two seconds later, asks
        // whether payment finished; answering yes posts message 7.
        Intent intent = new Intent(CoachOrderPayListActivity.this, YLZFBMiniPayActivity.class);
        intent.putExtra("orderno", orderno);
        intent.putExtra("param", netcomPayParams);
        intent.putExtra("isbook", isbook);
        startActivityForResult(intent, 100);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showConfirmDialog();
            }
        }, 2000);
    }

    private void postPayMessage(int msgWhat, String msgData) {
        // Unlike sendPayMessage in PayCallback, this attaches a text as the message object.
        Message msg = Message.obtain();
        msg.what = msgWhat;
        msg.obj = msgData;
        if (payHandler != null) {
            payHandler.sendMessage(msg);
        }
    }

    private void showConfirmDialog() {
        // Button 0 ("是") dismisses and posts message 7 with "success"; button 1 only dismisses.
        // The dialog is kept in tipDialog so wallet callbacks can close it when a real result
        // arrives.
        tipDialog = new MessageDialog(this, "", "您的订单确认已完成支付？", new String[]{"是", "否"},
                new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                        postPayMessage(7, "success");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                }},
                2);
        tipDialog.show();
    }

    private void finishPayFlow() {

        // 关闭支付提示框
        if (progressDialog != null) {
            // Dismisses the confirmation progress and makes payOrderInfo non-null, which
            // jumpToCoachResult needs for the contact phone.
            progressDialog.dismiss();
        }
        if (payOrderInfo == null) {
            payOrderInfo = new CoachPayOrderInfo();
        }

        // 跳转到支付结果页面
        if ("1".equals(isbook)) {
            jumpToBookResult();
        } else {
            jumpToCoachResult();
        }
    }

    private void startPayTimer() {
        // 停掉支付倒计时
        if (downTime != null) {
            downTime.cancel();
            downTime = null;
        }
        isPayResultTimeOut = false;
        startPay();
        // Example: a configured timeout of 0 becomes 30, giving a 30000 ms timer whose ticks do
        // nothing and whose finish sets isPayResultTimeOut.
        if (payResultTimeOut < 1)
            payResultTimeOut = 30;
        downTimeTrac = new CountDownTimer(payResultTimeOut * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                isPayResultTimeOut = true;
            }

        };
        downTimeTrac.start();
    }

    //显示订单支付信息
    private void showPayInfo(CoachPayOrderInfo aPayOrderInfo) {
        // payWays is cleared and refilled in place because the adapter was given this object; a
        // null gateway list leaves it empty.
        openDetail = false;
        bindPayInfo(aPayOrderInfo);

        payWays.clear();
        if (aPayOrderInfo.getGetways() != null) {
            payWays.addAll(aPayOrderInfo.getGetways());
        }
        paylistAdapter.notifyDataSetChanged();
    }


    @Override
    public void initData2(Bundle savedInstanceState) {
        // Views must exist before loading, since the load callbacks fill the adapter and labels.
        initViews7();
        loadOrderInfo();
    }

    //显示支付订单的业务数据
    public void bindPayInfo(CoachPayOrderInfo aPayOrderInfo) {
        // Amount prefixed with the currency sign; a null total shows the sign alone.
        tv_payable.setText("¥" + StringUtils.nullToEmpty(aPayOrderInfo.getTotalPrice()));  //待支付金额

        CoachPayOrderInfo.ScheduleOpVo svo = aPayOrderInfo.getSvo();
        // A missing schedule is reported and replaced by an empty one, so the bindings below read
        // its null fields.
        if (svo == null) {
            MyApplication.reportEvent("班次信息有误");
            svo = new CoachPayOrderInfo.ScheduleOpVo();
        }
        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
        date_format.setLenient(false);
        int year = 2017;
        int month = 10;
        int day = 17;

        // Splits departdate on "-" into year, month and day; a null, short or non-numeric value
        // throws and leaves the fallback values in place. The month is reduced by one because
        // Calendar months start at zero.
        try {
            String[] split = svo.departdate.trim().split("-");
            year = Integer.valueOf(split[0]);
            month = Integer.valueOf(split[1]);
            day = Integer.valueOf(split[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar todayCal = Calendar.getInstance();
        todayCal.set(Calendar.YEAR, year);
        todayCal.set(Calendar.MONTH, month - 1);
        todayCal.set(Calendar.DAY_OF_MONTH, day);


        // DAY_OF_WEEK yields 1 for Sunday through 7 for Saturday, which is passed to
        // CommonUtils.getWeekdayName for the label.
        int dayOfWeek = todayCal.get(Calendar.DAY_OF_WEEK);

        textView4.setText(CommonUtils.getWeekdayName(dayOfWeek));
        // Line schedules, marked by islineschedule "1", show first and last departure times, e.g.
        // starttimeval "06:30" and endtimeval "18:00" give 首06:30 末18:00发车; other schedules show
        // the single departtime.
        if ("1".equals(StringUtils.nullToEmpty(svo.islineschedule))) {
            tv_departtime.setText(StringUtils.nullToEmpty("首" + svo.starttimeval) + " 末" + svo.endtimeval + "发车");
        } else {
            tv_departtime.setText(StringUtils.nullToEmpty(svo.departtime) + "发车");
        }

        // The date label is formatted by DateUtils from the same departdate string, independently
        // of the split above.
        Calendar c = DateUtils.parseCalendar(svo.departdate);
        tv_departdate.setText(StringUtils.nullToEmpty(DateUtils.formatDate(c)));

        tv_runtimeval.setVisibility(View.GONE);
        departstation.setText(StringUtils.nullToEmpty(svo.departname));
        rechstation.setText(StringUtils.nullToEmpty(svo.reachstation));
        departstation.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        rechstation.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // 定时器
        long downtime = -1;
        // remaintime is whole seconds; a null, empty or non-numeric value leaves -1, and any
        // negative value becomes 3 seconds. Example: "300" starts the label at 05分00秒 and counts
        // down each second.
        try {
            downtime = Long.parseLong(StringUtils.nullToEmpty(aPayOrderInfo.getRemaintime()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (downtime < 0) {
            downtime = 3;
        }
        showCountdown(downtime);
        // Each tick redraws the label from the remaining milliseconds; on finish the page leaves
        // with a timeout report only if no payment has started.
        downTime = new CountDownTimer(downtime * 1000, 1000) {
            // 计时中
            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                showCountdown(second);
            }

            // 计时完毕时触发
            @Override
            public void onFinish() {
                if (!isPay) {
                    MyApplication.reportEvent("订单超时");
                    openOrderDetailAndFinish();
                }
            }
        };
        downTime.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing result intent counts as failure and posts message 8.
        if (data == null) {
            postPayMessage(8, "支付失败");
            return;
        }

        // Returns carrying "pay_result" are compared case-insensitively: success and fail close
        // any open confirm dialog and post messages 7 and 8 with the raw text, cancel only
        // reports, and other values are ignored.
        if (data.getStringExtra("pay_result") != null) {    //银联支付回调处理
            // 获取银联回调结果
            String str = data.getStringExtra("pay_result");
            if (str != null) {
                if ("success".equalsIgnoreCase(str)) {//支付成功

                    if (tipDialog != null && tipDialog.isShowing()) {
                        tipDialog.dismiss();
                    }

                    postPayMessage(7, str);
                } else if ("fail".equalsIgnoreCase(str)) {//支付失败

                    if (tipDialog != null && tipDialog.isShowing()) {
                        tipDialog.dismiss();
                    }

                    postPayMessage(8, str);
                } else if ("cancel".equalsIgnoreCase(str)) {//取消支付
                    if (tipDialog != null && tipDialog.isShowing()) {
                        tipDialog.dismiss();
                    }
                    MyApplication.reportEvent("用户取消支付");
                }
            }

        }else if(1024==resultCode) {                                    //京东支付回调处理

            // Result code 1024 marks a JD Pay return with a JSON string under "jdpay_Result"; its
            // payStatus maps success to message 7 and failure to message 8, cancel and no-action
            // only report, and malformed JSON is logged and ignored.
            String jdpay_Result =  data.getStringExtra("jdpay_Result");
            try {
                JSONObject jsonResult = new JSONObject(jdpay_Result);

                String payStatus = jsonResult.getString("payStatus");

                // 处理京东支付返回
                if (JdPayHelper.PAY_SUCCESS.equalsIgnoreCase(payStatus)) {  //支付成功
                    postPayMessage(7, payStatus);
                }
                else if (JdPayHelper.PAY_FAIL.equalsIgnoreCase(payStatus)) { //支付失败
                    postPayMessage(8, payStatus);
                }
                else if (JdPayHelper.PAY_CANCEL.equalsIgnoreCase(payStatus)) {//取消支付
                    MyApplication.reportEvent("用户取消支付");
                }
                else if (JdPayHelper.PAY_NOTHING.equalsIgnoreCase(payStatus)) {
                    MyApplication.reportEvent("用户无操作");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }



    @Override
    public void onBackPressed() {
        // Back never closes the page directly; the dialog's first button abandons payment through
        // openOrderDetailAndFinish and the second keeps the user here.
        tipDialog = new MessageDialog(this, "", "您的订单尚未完成支付，是否放弃支付？", new String[]{
                "放弃支付", "继续支付"},
                new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipDialog.dismiss();
                        openOrderDetailAndFinish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipDialog.dismiss();

                    }
                }},
                2);
        tipDialog.show();
    }

    // 退出关闭所有支付相关
    @Override
    protected void onDestroy() {
        // Cleanup is wrapped so an exception in any step still reaches super.onDestroy. Removing
        // all handler callbacks and messages keeps delayed result queries from running after the
        // page is gone.
        try {
            if (msgApi != null) {
                msgApi.detach();
                WxShareUtils.prepare();
            }
            if (downTimeTrac != null) {
                downTimeTrac.cancel();
                downTimeTrac = null;
            }
            if (downTime != null) {
                downTime.cancel();
                downTime = null;
            }
            if (tipDialog != null) {
                tipDialog.dismiss();
                tipDialog = null;
            }

            if (payHandler != null) {
                payHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A re-delivered intent is checked for the cmbpay marker as well.
        handlePayIntentResult(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 微信支付的回调发消息
        if (GlobalState.lastCity != null
                && "success".equalsIgnoreCase(GlobalState.lastCity)) {
            // GlobalState.lastCity is read here as the WeChat pay flag; it is cleared before
            // posting so one setting of the flag yields one success message.
            GlobalState.lastCity = null;
            postPayMessage(7, "微信支付成功");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checks the intent the activity currently holds for the cmbpay marker each time the page
        // starts.
        handlePayIntentResult(getIntent());

    }

    @Override
    protected void onLeftButtonClick(TextView titleTextView) {
        // The title-bar back button goes through the same abandon-payment dialog.
        onBackPressed();
    }


    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.btn_orderpay:
                // The selection is accepted only as a valid index into payWays, so an out-of-range
                // value such as a negative one reports a prompt. The chosen gateway is stored in
                // payWay, which getPayParamsSuccess reads later, and its id is sent with
                // payHandler as the callback.
                int select = paylistAdapter.getmSelect();
                if (select >= 0 && select < payWays.size()) {
                    payWay = payWays.get(select);
                    if ("1".equals(isbook)) {
                        payServer.createPhoneParam(orderno, String.valueOf(payWay.getId()), payHandler);
                    } else {
                        payServer.createTransferPhoneParam(orderno, String.valueOf(payWay.getId()), payHandler);
                    }
                } else {
                    MyApplication.reportEvent("请选择支付方式");
                }
                break;
        }
    }

    /**
     * Static handler subclass holding the activity; it routes payment parameters to the wallet
     * chosen in payWay, and its startResultTimer and restartPay overrides start the result timer
     * and a new result query.
     */
    static class PayCallback extends PayCallbackBase {
        final CoachOrderPayListActivity activity;

        PayCallback(CoachOrderPayListActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onStart() {
        }

        @Override
        protected void onComplete() {
        }

        @Override
        protected void onDataReceived(Object str) {
        }

        /**
         * @描述: 用户操作取消
         **/
        @Override
        public void onCancel() {
        }

        @Override
        protected void dialogDissmiss(String response) {
            // Relies on progressDialog having been created in loadOrderInfo or startPay.
            activity.progressDialog.dismiss();
        }

        @Override
        protected void dialogShow(String response) {
            activity.progressDialog.show();
        }

        @Override
        public void showToast(String str) {
            if (!StringUtils.isBlank(str)) {
                MyApplication.reportEvent(str);
            }
        }

        @Override
        public void startResultTimer(String json) {
            // Cancels the order countdown, then starts the result query and the result timer.
            activity.startPayTimer();
        }

        // 跳转到联程订单详情并关闭当前页
        private void openTransferOrderDetail(String transferno) {
            // Opens the connecting-order detail for the given number and closes this page.
            Intent intent = new Intent(activity.mContext, TransferOrderDetailActivity.class);
            intent.putExtra("orderno", transferno);
            activity.startIntent(intent);
            activity.finish();
        }

        @Override
        public void getPayParamsFail(String errDesc) {
            // errDesc may be a JSON object; when it holds both transfermsg and transferorderno, a
            // popup offers to open that connecting order, otherwise the raw text is shown.
            // Non-JSON text fails parsing and leaves both null, and optString gives an empty
            // string for a missing key, so both cases fall through to the plain report.
            String transfermsg = null, transferno = null;
            try {
                JSONObject object = new JSONObject(errDesc);
                transfermsg = object.optString("transfermsg");
                transferno = object.optString("transferorderno");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (StringUtils.isNotEmpty(transfermsg) && StringUtils.isNotEmpty(transferno)) {
                final String transferOrderNo = transferno;
                activity.showPopWindow(new PopContent("温馨提示",
                        transfermsg,
                        new PopItemAction("取消", PopItemAction.PopItemStyle.Bottom_Left),
                        new PopItemAction("确定", PopItemAction.PopItemStyle.Bottom_Right, () -> openTransferOrderDetail(transferOrderNo))));
            } else {
                MyApplication.reportEvent(errDesc);
            }
        }

        @Override
        public void getPayParamsSuccess(String netcomPayParams) {
            //启动支付
            String payWayTypeValue = activity.payWay.paywaytype;

            // Dispatches on the gateway's paytradename: 1 goes to the Alipay helper, 2 and 5 start
            // Union Pay, 6 needs WeChat installed, 9 and 33 need non-empty parameters, and 32
            // picks a mini-program by paywaytype. Values with no case do nothing, and launch
            // exceptions in the Alipay, WeChat and JD branches post message 8.
            switch (activity.payWay.getPaytradename()) {
                case 1:
                    AliPayHelper alipayHelper = new AliPayHelper();
                    try {
                        // The parameters are URL-decoded as UTF-8 before use, and 11 is passed
                        // through to the helper unchanged.
                        String orderInfo = URLDecoder.decode(netcomPayParams, "UTF-8");//这里需要解码才能使用
                        alipayHelper.pay(activity, orderInfo, this, 11);
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendPayMessage(8);  // 整个支付失败
                    }
                    break;
                case 2:
                case 5:
                    try {
                        // A launch exception is reported as the Union Pay client being absent; no
                        // failure message is posted.
                        UnionPayLauncher.startUnionPay(activity, netcomPayParams);
                    } catch (Exception e) {
                        MyApplication.reportEvent("请先安装云闪付客户端");
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    // msgApi is created on first use and kept on the activity, and payment is
                    // attempted only when the WeChat app is installed.
                    if (null == activity.msgApi) {
                        activity.msgApi = WXAPIFactory.createWXAPI(activity.mContext, null);
                    }
                    if (null != activity.msgApi && activity.msgApi.isWXAppInstalled()) {
                        try {
                            activity.launchWeChatPay(netcomPayParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                            sendPayMessage(8);  // 整个支付失败
                        }
                    } else {
                        MyApplication.reportEvent("该手机没有安装微信客户端");
                    }
                    break;
                case 9:// 京东支付
                    if (StringUtils.isNotEmpty(netcomPayParams)) {
                        JdPayHelper jdpayHelper = new JdPayHelper();
                        try {
                            jdpayHelper.startPay(activity, netcomPayParams);
                        } catch (Exception e) {
                            sendPayMessage(8);  // 整个支付失败
                        }
                    } else {
                        MyApplication.reportEvent("获取支付数据异常");
                    }
                    break;
                case 32:
                    // paywaytype "25" opens the mini-program pay screen and "27" launches the
                    // WeChat mini-program; any other type does nothing.
                    if (activity.PAYAPP_YLZFB.equalsIgnoreCase(payWayTypeValue)) {
                        activity.launchYlzfbMiniPay(netcomPayParams);
                    } else if (activity.PAYAPP_YLCX365.equalsIgnoreCase(payWayTypeValue)) {
                        //银联出行365
                        launchWxMiniProgram();
                    }
                    break;
                case 33:  // 网通支付
                    if (StringUtils.isNotEmpty(netcomPayParams)) {
                        // The reply is parsed into NetComResult, whose app and web parameters,
                        // action URL and return URL are forwarded; className carries the name of
                        // this callback class.
                        NetComResult result = new Gson().fromJson(netcomPayParams, NetComResult.class);
                        Intent intent = new Intent(activity, NetcomPayActivity.class);
                        intent.putExtra("className", getClass().getName());
                        // 支付参数
                        intent.putExtra("appPayParams", result.appjsonRequestData);
                        intent.putExtra("webPayParams", result.h5jsonRequestData);
                        intent.putExtra("actionUrl", result.actionUrl);
                        intent.putExtra("returnUrl", result.returnUrl);
                        activity.startActivity(intent);
                    } else {
                        MyApplication.reportEvent("获取支付数据异常");
                    }
                    break;
            }

        }

        // 启动微信小程序支付
        private void launchWxMiniProgram() {
            // Builds a JSON object with the order number and client token, URL-encodes it as UTF-8
            // and appends it as the params query of the mini-program page path. If encoding fails
            // the raw JSON is used, and any other exception abandons the launch silently.
            try {
                String clientToken = SessionStore.getInstance().getClientToken();
                JSONObject object = new JSONObject();
                object.put("orderno", activity.orderno);
                object.put("apptoken", clientToken);
                String params = object.toString();
                try {
                    params = URLEncoder.encode(params, "utf-8");
                } catch (Exception e) {
                }
                String data = "pages/apppay/apppay?params=" + params;

                // The callback is registered statically on WXEntryActivity before starting it with
                // wxIntent 3, and the mini-program path goes under the key "3"; a confirm dialog
                // follows after two seconds.
                WXEntryActivity.setLoginCallBack(new WxLoginCallback(this));
                Intent intent = new Intent(activity, WXEntryActivity.class);
                intent.putExtra("wxIntent", 3);
                intent.putExtra(3 + "", data);
                activity.startActivity(intent);
                new Handler().postDelayed(new TipDialogTask(this), 2000);

            } catch (Exception e) {
            }
        }

        /**
         * Posts a bare result code with no message object, unlike postPayMessage.
         */
        private void sendPayMessage(int msg) {
            // 支付结果回传
            Message payresult = Message.obtain();
            payresult.what = msg;
            if (activity.payHandler != null)
                activity.payHandler.sendMessage(payresult);
        }

        /**
         * @描述: 重新支付
         **/
        @Override
        protected void restartPay() {
            // Starts another result query with the existing request object and dialog.
            activity.startPay();
        }
    }

    /**
     * 微信小程序支付结果回调
     */
    static class WxLoginCallback extends WXLoginCallBack {
        /**
         * Holds the PayCallback so the result can reach the activity's dialog and handler.
         */
        final PayCallback payCallback;

        WxLoginCallback(PayCallback payCallback) {
            this.payCallback = payCallback;
        }

        /**
         * Any open confirm dialog is closed first; result "1" posts message 7 and "0" reports
         * cancellation, while other values only close the dialog.
         */
        @Override
        public void loginSuccess(String result) {
            super.loginSuccess(result);
            if (payCallback.activity.tipDialog != null && payCallback.activity.tipDialog.isShowing()) {
                payCallback.activity.tipDialog.dismiss();
            }
            if ("1".equalsIgnoreCase(result)) {  //支付成功，发送支付结果消息
                payCallback.sendPayMessage(7);
            } else if ("0".equalsIgnoreCase(result)) {
                MyApplication.reportEvent("用户取消支付");
            }
        }
    }

    /**
     * Delayed task used by launchWxMiniProgram to show the completion confirm dialog through the
     * held PayCallback's activity.
     */
    static class TipDialogTask implements Runnable {
        final PayCallback payCallback;

        TipDialogTask(PayCallback payCallback) {
            this.payCallback = payCallback;
        }

        @Override
        public void run() {
            payCallback.activity.showConfirmDialog();
        }
    }
}
