/*
 * Shows the outcome of a coach-ticket payment and offers the follow-up actions for it.
 * onCreateFinish reads a result code and the Orders object from the launching intent, then
 * showResult inflates one result layout per code into ff_over and registers this activity as the
 * listener for that layout's buttons, whose ids setListenerAction dispatches on. A code of 0 also
 * posts a delayed 1001 message to the IssueStatusHandler. Cancel, lottery, share-activity and
 * server-status requests go through OrderServer or LotteryServer with handler objects that are
 * given this activity. Many branches read global flags in CoachAppState, and onDestroy cancels the
 * server and drops queued handler messages.
 */
package cn.ralledor.phone.coach.order.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.Analytics;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import cn.ralledor.phone.coach.festicity.server.LotteryServer;
import cn.ralledor.phone.coach.festicity.ui.DrawLottryActivity;
import cn.ralledor.phone.coach.festicity.ui.ShareToQqActivity;
import cn.ralledor.phone.coach.festicity.ui.ShareToWeiboActivity;
import cn.ralledor.phone.coach.help.ui.WebBrowseSpringActivity;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.handler.OrderHandler;
import cn.ralledor.phone.coach.order.server.OrderServer;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.ui.view.TravelFinshRecommand;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.wxapi.WXEntryActivity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * Result screen for a paid order; it also hosts the share sheet and the lottery and cancel-order
 * dialogs that the result layouts open.
 */
public class PayResultActivity extends BaseTranslucentActivity {
    private FrameLayout ff_over;
    private Dialog shareDialog;

    /**
     * 支付结果状态码
     */
    int returnMsg = -1;

    String json;
    /**
     * Receives the delayed 1001 message posted by queryOrderDelayed; onDestroy clears its queue
     * and nulls it, so later calls to queryOrderDelayed do nothing.
     */
    ResultHandler<String> hander = new IssueStatusHandler(this);

    @Override
    public void onCreateFinish() {
        setContentView(R.layout.activity_pay_result);
        Intent intent = getIntent();
        // A missing "Return" extra leaves -1, which showResult sends through its default branch to
        // the code-2 payment-exception page.
        returnMsg = intent.getIntExtra("Return", -1);
        // Every result layout except code 7 reads the order number from this object while it is
        // being built, so the extra must be present before showResult runs.
        orders = (Orders) intent.getSerializableExtra("Orders");
        // userId is later sent with cancelOrder and the lottery check, so it is read once here
        // rather than per request.
        userId = MyApplication.getConfig().getBean(VipUser.class).getUserid();
        // Runs before server and dialog are created below; only the click handlers and the delayed
        // message use server, and they fire after onCreateFinish has finished.
        showResult(returnMsg);
        // 出票中
        if (returnMsg == 0) {
            setTitle("出票中");
            // tv_issuetip is only assigned by the code-0 branch of showResult, so the null check
            // covers a layout that lacks that view.
            if (tv_issuetip != null) {
                tv_issuetip.setText(getResources().getString(R.string.pay_result_activity_tv_issuetip));
            }
            // Schedules the follow-up ticket-issue query one second after the success page is
            // shown.
            queryOrderDelayed();
        }
        // This is the OrderServer that onDestroy and reload cancel; the ProgressDialog is bound to
        // it.
        server = new OrderServer();
        dialog = new ProgressDialog(this, server);
        // 微信分享
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Default share content; the URL starts as ApiConfig.baseUrl and each share button later
        // appends a channel code to it.
        sharebean = new ShareBean();
        sharebean.setTitle(getString(R.string.pay_result_activity_sharebean));
        sharebean.setContent(getString(R.string.pay_result_activity_sharebean_2));
        sharebean.setShareurl(ApiConfig.baseUrl);
    }

    @Override
    protected void onDestroy() {
        // Pending server work is cancelled and both handlers are emptied so that no queued message
        // reaches this activity after it is destroyed.
        super.onDestroy();
        if (server != null) {
            server.cancel(false);
        }
        if (hander != null) {
            hander.removeCallbacksAndMessages(null);
            hander = null;
        }
        if (orderHandler != null) {
            orderHandler.removeCallbacksAndMessages(null);
            orderHandler = null;
        }
    }

    /**
     * 延迟1秒发送消息1001
     */
    final void queryOrderDelayed() {
        // Message 1001 is sent with a 1000 ms delay; once onDestroy has set hander to null this
        // call is skipped.
        if (hander != null)
            hander.sendEmptyMessageDelayed(1001, 1000);
    }

    String isadd;

    /**
     * Builds the result view for one code and replaces whatever ff_over holds: 0 success, 1 and 4
     * ticket exception with cancel options, 2 payment exception, 3 server busy, 7 generic result
     * with a "详情" title button; any other code renders as 2.
     */
    @SuppressLint({"CutPasteId", "InflateParams"})
    private void showResult(int returnCode) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view;

        switch (returnCode) {
            case 0:
                setTitle("购票成功", 0, 0);
                MobclickAgent.onEvent(this, "btn_bus_paysuccess");
                // Success is recorded in the shared CoachAppState, and payAmount is reset further
                // down, so other screens read the state set here.
                CoachAppState.paySuccess = true;
                view = inflater.inflate(R.layout.activity_pay_result_2, null);
                TextView tv_ordernum = (TextView) view.findViewById(R.id.tv_ordernum);
                TextView tv_actualPayment = (TextView) view.findViewById(R.id.tv_actualPayment);
                Button btn_mine = (Button) view.findViewById(R.id.btn_mine);
                tv_ordernum.setText(Html.fromHtml(String.format(
                        "<html><body><font color=\"#5b5b5b\">订&#160;&#160;单&#160;&#160;号：</font> <font color=\"#5b5b5b\">%1$s</font></body></html>",
                        orders.getOrderno())));
                // DecimalFormat(".00") always shows two decimals, so a total of 12.5 is displayed
                // as "12.50".
                Float totalprice = Float.valueOf(orders.getTotalprice());
                tv_actualPayment.setText(Html
                        .fromHtml(String
                                .format("<html><body><font color=\"#5b5b5b\">实际支付：</font> <font size='12' color=\"#5b5b5b\">¥</font> <font color=\"#5b5b5b\">%1$s</font></body></html>",
                                        new DecimalFormat(".00").format(totalprice))));
                CoachAppState.payAmount = 0f;
                Button btn_overSuccess = (Button) view.findViewById(R.id.btn_overSuccess);
                TextView tv_detail = (TextView) view.findViewById(R.id.tv_detail);
                btn_overSuccess.setOnClickListener(this);
                tv_detail.setOnClickListener(this);
                btn_mine.setOnClickListener(this);
                TextView tv_ticket_success = (TextView) view.findViewById(R.id.tv_ticket_success);
                tv_ticket_success.setText(getString(R.string.pay_result_activity_tv_ticket_success, String.valueOf(CoachAppState.ticketNoticeValue)));
                tv_issuetip = (TextView) view.findViewById(R.id.tv_issuetip);
                // When ticketNoticeType is "3", the fixed notice text replaces the message that
                // contains ticketNoticeValue.
                if ("3".equals(CoachAppState.ticketNoticeType)) {
                    tv_ticket_success.setText(R.string.pay_result_activity_tv_ticket_success_2);
                }

                // The recommendation block is optional in the layout; when present it is filled
                // with the order's station city, with null turned into an empty string.
                TravelFinshRecommand recommand = (TravelFinshRecommand) view.findViewById(R.id.item_recommand_station);
                if (recommand != null) {
                    recommand.initData(StringUtils.nullToEmpty(orders.stationcityname));
                }
                break;
            // Offers both cancelling the order directly (btn_UnFinishOrder) and the confirm dialog
            // path (tv_orderToTicket), each guarded by the timeout flag in setListenerAction.
            case 1: {
                setTitle("购票结果", 0, 0);
                MobclickAgent.onEvent(this, "btn_coach_ticketexception");
                view = inflater.inflate(R.layout.activity_pay_result_3, null);
                TextView unLock_tv = (TextView) view.findViewById(R.id.unLock_tv);
                unLock_tv.setText(Html
                        .fromHtml(String
                                .format("<html><body><font color=\"#5d5b5b\">如已扣款请联系示例出行平台客服</font><font color=\"#3d90fa\">%1$s</font><font color=\"#5d5b5b\">。</font></body></html>",
                                        CoachAppState.servicePhone)));
                Button btn_UnFinishOrder = (Button) view.findViewById(R.id.btn_UnFinishOrder);
                Button tv_orderToTicket = (Button) view.findViewById(R.id.tv_orderToTicket);
                btn_UnFinishOrder.setOnClickListener(this);
                tv_orderToTicket.setOnClickListener(this);
                break;
            }
            // Payment exception page; it only links back home and shows the service phone number
            // with the order number.
            case 2:
                setTitle("支付异常", R.drawable.drawable_old_005e, 0);
                MobclickAgent.onEvent(this, "btn_coach_payfail");
                view = inflater.inflate(R.layout.activity_pay_result_4, null);
                TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
                TextView tv_qq = (TextView) view.findViewById(R.id.tv_qq);
                tv_tip.setText(Html
                        .fromHtml(String
                                .format("<html><body><font color=\"#5d5b5b\">您的订单(</font> <font color=\"#5d5b5b\">%1$s</font> <font color=\"#5d5b5b\">)出现异常,请30分钟后重新查看购票结果。</body></html>",
                                        orders.getOrderno())));
                tv_qq.setText(Html
                        .fromHtml(String
                                .format("<html><body><font color=\"#5d5b5b\">请将您的</font><font color=\"#5d5b5b\">【订单号+联系人手机号】</font><font color=\"#5d5b5b\">告知客服,让我们的客服人员来处理您的问题,客服电话：</font><font color=\"#3d90fa\">%1$s</font><font color=\"#5d5b5b\">。</font></body></html>",
                                        CoachAppState.servicePhone)));
                Button tv_goHome = (Button) view.findViewById(R.id.tv_goHome);
                tv_goHome.setOnClickListener(this);
                break;
            // Server-busy page whose only button opens the unfinished-orders list.
            case 3:
                setTitle("购票结果", 0, R.drawable.drawable_old_0136);
                MobclickAgent.onEvent(this, "btn_coach_ticketexception");
                view = inflater.inflate(R.layout.activity_pay_result_5, null);
                TextView tv_checkTip = (TextView) view.findViewById(R.id.tv_checkTip);
                if (returnCode == 3) {
                    tv_checkTip
                            .setText(Html
                                    .fromHtml(String
                                            .format("<html><body><font color=\"#7d7b7b\">您的订单（</font> <font color=\"#F00105\">%1$s</font> <font color=\"#7d7b7b\">）购票成功，由于服务器繁忙，请稍后再试。</font></body></html>",
                                                    orders.getOrderno())));
                } else {
                    tv_checkTip
                            .setText(Html
                                    .fromHtml(String
                                            .format("<html><body><font color=\"#7d7b7b\">您的订单（</font> <font color=\"#F00105\">%1$s</font> <font color=\"#7d7b7b\">）购票异常，请稍后查询购票结果！</font></body></html>",
                                                    orders.getOrderno())));
                    tv_checkTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_old_02c7, 0, 0, 0);
                }
                Button tv_checkOrder = (Button) view.findViewById(R.id.tv_checkOrder);
                tv_checkOrder.setOnClickListener(this);
                break;
            // Reuses the code-1 layout and its two cancel buttons but fills tv_failInfo from a
            // string resource that takes the order number and then the service phone.
            case 4: {
                setTitle("购票结果", R.drawable.drawable_old_005e, 0);
                MobclickAgent.onEvent(this, "btn_coach_ticketexception");
                view = inflater.inflate(R.layout.activity_pay_result_3, null);
                TextView tv_failInfo = (TextView) view.findViewById(R.id.tv_failInfo);
                tv_failInfo
                        .setText(String
                                .format(getString(R.string.string_old_00ac), orders.getOrderno(),
                                        CoachAppState.servicePhone));
                Button btn_UnFinishOrder = (Button) view.findViewById(R.id.btn_UnFinishOrder);
                Button tv_orderToTicket = (Button) view.findViewById(R.id.tv_orderToTicket);
                btn_UnFinishOrder.setOnClickListener(this);
                tv_orderToTicket.setOnClickListener(this);
                break;
            }
            // The right title text "详情" set here is what titleRightonClick compares against to
            // open the order detail.
            case 7:
                setTitle("购票结果", "", "详情", 0, 0);
                MobclickAgent.onEvent(this, "btn_coach_ticketexception");
                view = inflater.inflate(R.layout.activity_pay_result_6, null);
                Button btn_homepage = (Button) view.findViewById(R.id.btn_homepage);
                btn_homepage.setOnClickListener(this);
                break;
            // Re-entering with 2 and returning at once keeps the view from being added twice,
            // since the recursive call already put its own layout into ff_over.
            default:
                showResult(2);
                return;
        }
        // Clearing first keeps a single result page in the container when reload calls showResult
        // again.
        ff_over.removeAllViews();
        ff_over.addView(view);
    }

    /**
     * Cleared, but not nulled, by reload; nulled by onDestroy.
     */
    OrderHandler orderHandler = new PayResultOrderHandler(this);

    OrderServer server;
    ProgressDialog dialog;
    Orders orders;
    TipDialog tipDialog;
    private Button tv_success_sharefr;
    TextView tv_issuetip;

    /**
     * 根据活动状态设置分享按钮或跳转活动页
     */
    final void handleSuccessState() {
        // activityEnabled gates everything; inside it the first enabled flag wins in this order:
        // order lottery, lottery, share activity (asks the server), spring activity (opens the web
        // page).
        if (CoachAppState.activityEnabled) {
            if (CoachAppState.orderLotteryEnabled) {
                tv_success_sharefr.setBackgroundResource(R.drawable.drawable_old_00bd);
                tv_success_sharefr.setText(getString(R.string.pay_result_activity_tv_success_sharefr));
            } else if (CoachAppState.lotteryEnabled) {
                tv_success_sharefr.setBackgroundResource(R.drawable.drawable_old_00bd);
                tv_success_sharefr.setText(getString(R.string.pay_result_activity_tv_success_sharefr_2));
            } else if (CoachAppState.shareActivityEnabled) {
                // The share-activity request result goes to ShareActivityHandler, which receives
                // this activity.
                server.queryShareActivity(orders.getOrderno(), new ShareActivityHandler(this));

            } else if (CoachAppState.springActivityEnabled) {
                // The spring page is given the order number, with null turned into an empty
                // string, and the global order token, so it can relate the visit to this order.
                Intent intent = new Intent(this, WebBrowseSpringActivity.class);
                intent.putExtra("title", "春运活动");
                intent.putExtra("url", ApiConfig.baseUrl + "public/www/forwardactive.html");
                intent.putExtra("orderno", StringUtils.nullToEmpty(orders.getOrderno()));
                intent.putExtra("ordertoken", CoachAppState.orderToken);
                startActivity(intent);
            }
        }
    }

    @Override
    public void setListenerAction(View v) {
        // Ids come from every result layout, the share sheet and the call button, so one switch
        // handles all clicks on this screen.
        switch (v.getId()) {
            case R.id.tv_goHome:// 跳转主页
                startOneActivity(HomeGroupActivity.class);
                break;
            case R.id.btn_homepage:// 跳转首页
                startOneActivity(HomeGroupActivity.class);
                break;
            case R.id.tv_checkOrder:
                // The result page is finished after opening the unfinished orders so Back does not
                // return to it.
                startActivity(new Intent(this, UnfinishedOrderActivity.class));
                finish();
                break;
            case R.id.tv_orderToTicket:
                if (CoachAppState.orderTimeout) {// 超时
                    MyApplication.showToast("订单" + orders.getOrderno() + "已超时！~~已自动取消");
                    goHome();
                } else {// 取消订单
                    // The limit shown in the warning comes from CoachAppState.dayCancelOrderLimit.
                    int dayCancelOrderLimitCount = CoachAppState.dayCancelOrderLimit;
                    // 3 is the fallback when CoachAppState.dayCancelOrderLimit is 0. A limit of 5 gives
                    // "一天内5次…".
                    String dayCancelOrderLimitCountString = 3 + "";
                    if (!TextUtils.isEmpty(dayCancelOrderLimitCount + "") && dayCancelOrderLimitCount != 0) {
                        dayCancelOrderLimitCountString = dayCancelOrderLimitCount + "";
                    }
                    String cancelTipMessage = "一天内" + dayCancelOrderLimitCountString + "次申请车票成功后取消订单，当日将不能再在网站购票！";
                    // Button order matters: index 0 ("取消") gets the dismiss listener and index 1
                    // ("确认") the confirm listener.
                    tipDialog = new TipDialog(this, "", cancelTipMessage,
                            new String[]{"取消", "确认"}, new View.OnClickListener[]{new CancelOrderDismissListener(this),
                            new CancelOrderConfirmListener(this)});
                    tipDialog.show();
                }
                break;
            case R.id.btn_UnFinishOrder:
                // 取消订单
                if (CoachAppState.orderTimeout) {// 超时
                    MyApplication.showToast("订单" + orders.getOrderno() + "已超时！~~已自动取消");
                    goHome();
                } else {// 取消订单
                    cancelOrder();
                }
                break;
            case R.id.btn_overSuccess:
                goHome();
                break;
            case R.id.btn_mine:
                // Only when activityEnabled and lotteryEnabled are both set is the lottery prompt
                // shown; the other paths all go to startLotteryOrShare, which makes its own check.
                if (CoachAppState.activityEnabled) {
                    if (CoachAppState.lotteryEnabled) {
                        // Kept in a field so the dialog's listeners, which receive this activity,
                        // can reach it.
                        lotteryTipDialog = new TipDialog(this, "购票成功", "恭喜您获取一次抽奖的机会！",
                                new String[]{"去抽奖", "放　弃"},
                                new View.OnClickListener[]{new GoLotteryListener(this),
                                        new GiveUpLotteryListener(this)});
                        lotteryTipDialog.show();
                    } else if (CoachAppState.orderLotteryEnabled) {
                        startLotteryOrShare();
                    } else {
                        startLotteryOrShare();
                    }
                } else {
                    startLotteryOrShare();
                }
                break;
            case R.id.tv_detail:
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("orders", orders);
                intent.putExtra("contactphone", orders.passengerphone);
                intent.putExtra("orderno", orders.orderno);
                intent.putExtra("OrderTAG", 22);
                startActivity(intent);
                break;
            // Each share entry first closes the share sheet, then hands sharebean to the target
            // activity with a channel code appended to the URL: 101 WeChat friend, 102 WeChat
            // moments, 103 Weibo, 104 QQ.
            case R.id.button_weixinfriend:
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                if (wxapi.isWXAppInstalled()) {
                    Analytics.log("分享给好友");
                    // The suffixed URL is stored back into sharebean before it is put into the
                    // intent, so the share activity receives the URL with the channel code.
                    shareURL = sharebean.getShareurl() + "101";
                    sharebean.setShareurl(shareURL);
                    Analytics.log("shareURl_send:" + shareURL);
                    Intent weixinintent = new Intent(this, WXEntryActivity.class);
                    weixinintent.putExtra("weixinfen", "buySucess");
                    weixinintent.putExtra("weixinshare", "friend");
                    weixinintent.putExtra("shareactivity", sharebean);
                    startActivity(weixinintent);
                } else {
                    MyApplication.showToast("请安装微信应用");
                }
                break;
            case R.id.button_weixinquan:
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                if (wxapi.isWXAppInstalled()) {
                    Analytics.log("分享到朋友圈");
                    shareURL = sharebean.getShareurl() + "102";
                    Analytics.log("shareURl_send:" + shareURL);
                    sharebean.setShareurl(shareURL);
                    Intent weixinintent = new Intent(this, WXEntryActivity.class);
                    weixinintent.putExtra("weixinfen", "buySucess");
                    weixinintent.putExtra("weixinshare", "quan");
                    weixinintent.putExtra("shareactivity", sharebean);
                    startActivity(weixinintent);
                } else {
                    MyApplication.showToast("请安装微信应用");
                }
                break;
            // Unlike the WeChat entries, Weibo and QQ sharing open their activities without an
            // install check.
            case R.id.button_sina:
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                Analytics.log("分享到sina");
                shareURL = sharebean.getShareurl() + "103";
                Analytics.log("shareURl_send:" + shareURL);
                sharebean.setShareurl(shareURL);
                Intent sinaintent = new Intent(this, ShareToWeiboActivity.class);
                sinaintent.putExtra("shareactivity", sharebean);
                startActivity(sinaintent);
                break;
            case R.id.button_qq:
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                Analytics.log("分享到qq空间");
                shareURL = sharebean.getShareurl() + "104";
                Analytics.log("shareURl_send:" + shareURL);
                sharebean.setShareurl(shareURL);
                Intent qqintent = new Intent(this, ShareToQqActivity.class);
                qqintent.putExtra("shareactivity", sharebean);
                startActivity(qqintent);
                break;
            // Closing the share sheet only; sharebean is left unchanged.
            case R.id.iv_cancelShare:
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                break;
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call.
            case R.id.call_phone:
                String phone_num = CoachAppState.hotline;
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_num)));
                // A null listener for "留在该页面" leaves that button without an action of its own;
                // "去主页" navigates home.
                new TipDialog(this, "提示", "下一步你要做什么？", new String[]{"留在该页面",
                        "去主页"}, new View.OnClickListener[]{null, new GoHomeListener(this)}).show();
                break;
        }
    }

    /**
     * 分享的URL
     */
    private String shareURL;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes come from activities started for a result, such as the lottery started with
        // request code 100: 100 goes home, 101 and 102 reuse the returned intent with a new target
        // class.
        if (resultCode == 100) {
            goHome();
        } else if (resultCode == 101) {
            // The returned intent's extras are passed on unchanged to the order detail screen, and
            // this screen is finished.
            data.setClass(this, OrderDetailActivity.class);
            startActivity(data);
            finish();
        } else if (resultCode == 102) {
            // Tag 5 is added so HomeGroupActivity can choose which of its views to open from the
            // returned data.
            data.setClass(this, HomeGroupActivity.class);
            data.putExtra("homegroup_tag", 5);
            startActivity(data);
            finish();
        }
    }

    /**
     * Started for a result so that onActivityResult can route by the lottery screen's result code.
     */
    final void startLottery() {
        Intent intent = new Intent(this, DrawLottryActivity.class);
        intent.putExtra("orderno", orders.getOrderno());
        startActivityForResult(intent, 100);
    }

    /**
     * Finishing here leaves HomeGroupActivity as the next screen instead of this result page.
     */
    public final void goHome() {
        startActivity(new Intent(this, HomeGroupActivity.class));
        finish();
    }

    /**
     * Sends the base URL, order number and userId; the outcome is handled by CancelOrderHandler
     * with this activity.
     */
    void cancelOrder() {
        server.cancelOrder(ApiConfig.baseUrl, orders.getOrderno(), userId, new CancelOrderHandler(this));
    }

    /**
     * 查询服务器状态
     */
    final void queryServerStatus() {
        // Uses a new local OrderServer, not the field, so this request is not cancelled by
        // onDestroy or reload.
        OrderServer server = new OrderServer();
        server.queryServerStatus(new ServerStatusHandler(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user leaves only through the page buttons or the title buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 显示分享界面
     */
    @SuppressLint("InflateParams")
    final void showShareDialog() {
        View view;
        // Builds a new dialog on each call, so the shareDialog field always points at the most
        // recently created sheet.
        shareDialog = new Dialog(this, R.style.style_old_016e);
        Window window = shareDialog.getWindow();
        // Zero decor padding plus full width and bottom gravity make the sheet span the screen
        // edge to edge at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attribute = window.getAttributes();
        attribute.width = WindowManager.LayoutParams.MATCH_PARENT;
        attribute.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attribute.gravity = Gravity.BOTTOM;
        window.setAttributes(attribute);
        view = getLayoutInflater().inflate(R.layout.activity_pay_result_7, null);
        View mButton_weixinfriend = view.findViewById(R.id.button_weixinfriend);
        View mButton_weixinquan = view.findViewById(R.id.button_weixinquan);
        View mButton_qq = view.findViewById(R.id.button_qq);
        View mButton_sina = view.findViewById(R.id.button_sina);
        TextView iv_cancelShare = (TextView) view.findViewById(R.id.iv_cancelShare);

        mButton_weixinfriend.setOnClickListener(this);
        mButton_weixinquan.setOnClickListener(this);
        mButton_qq.setOnClickListener(this);
        iv_cancelShare.setOnClickListener(this);
        mButton_sina.setOnClickListener(this);

        shareDialog.setContentView(view);
        // Click ids from this layout are handled in setListenerAction, which dismisses the sheet
        // before sharing.
        if (shareDialog != null && !shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    /**
     * 选着开始抽奖或是分享有礼按钮
     */
    private void startLotteryOrShare() {
        // Both order lottery and the activity master flag must be set to ask the server about a
        // lottery; otherwise the share sheet is shown directly.
        if (CoachAppState.orderLotteryEnabled && CoachAppState.activityEnabled) {
            lotteryServer = new LotteryServer();
            lotteryServer.checkLottery(userId, orders.getOrderno(), new LotteryCheckHandler(this));
        } else {
            showShareDialog();
        }
    }

    private LotteryServer lotteryServer;
    TipDialog lotteryTipDialog;

    /**
     * The left title button goes to HomeGroupActivity instead of finishing, since Back is blocked.
     */
    @Override
    protected void titleLeftonClick(TextView titleLeft) {
        startOneActivity(HomeGroupActivity.class);
    }

    /**
     * Only the "详情" text set for code 7 opens the order detail; any other right-title text falls
     * back to the base behaviour.
     */
    @Override
    protected void titleRightonClick(TextView titleLeft) {
        // This path passes the phone, order number and tag but not the Orders object that the
        // tv_detail click adds.
        if ("详情".equals(titleLeft.getText().toString())) {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("contactphone", orders.passengerphone);
            intent.putExtra("orderno", orders.orderno);
            intent.putExtra("OrderTAG", 22);
            startActivity(intent);
        } else
            super.titleRightonClick(titleLeft);
    }

    /**
     * Set once in onCreateFinish from the logged-in VipUser.
     */
    String userId;
    private IWXAPI wxapi;

    /**
     * Shared by all share buttons; each of them writes its suffixed URL back into it.
     */
    ShareBean sharebean;

    /**
     * 重新加载
     */
    final void reload() {
        // Pending order-server calls and queued order messages are dropped before the page is
        // rebuilt, so stale replies do not act on the new view.
        if (server != null) {
            server.cancel(false);
        }
        if (orderHandler != null) {
            orderHandler.removeCallbacksAndMessages(null);
        }
        // Re-renders the page for the same stored result code without reading the intent again.
        showResult(returnMsg);
    }
}
