/*
 * Shows the user's latest unpaid coach order with a payment countdown, and lets the user pay,
 * cancel or list the passengers. On start it queries the unfinished order; a null result shows the
 * no-result panel, otherwise showOrder fills the views, stores the order and starts a timer from
 * the order's remaining pay time. Cancelling goes through a confirm dialog, then cancelOrder picks
 * the booking or payment service by the order's isbook flag. A successful cancel, or the timer
 * running out, ends the activity. The passenger list is built on demand from the tickets that
 * showOrder kept, so it depends on showOrder having run.
 */
package cn.ralledor.phone.coach.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.BannerUtils;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.order.service.OrderService;
import cn.ralledor.phone.coach.order.service.PayService;
import cn.ralledor.phone.coach.order.bean.CoachCancelBookOrderResult;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.coach.ticket.bean.Ticket;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.annotation.TAInject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 汽车票未完成订单详情
 */
public class UnfinishedOrderActivity extends BaseTranslucentActivity {

    @TAInject
    private Button continuepaymoney;

    @TAInject
    private TextView tv_timeleft;

    @TAInject
    private TextView tv_departtime;

    @TAInject
    private TextView tv_departdate;

    @TAInject
    private TextView textView4;

    @TAInject
    private TextView tv_runtimeval;

    @TAInject
    private TextView tv_payable;

    @TAInject
    private ImageView img_arrow;

    @TAInject
    private TextView departstation;

    @TAInject
    private TextView rechstation;

    @TAInject
    private Button noorderpaymoney;

    private RelativeLayout rv_noresult;

    @TAInject
    private TextView homepageorder_letgo_tv;

    @TAInject
    private LinearLayout open_detail;
    private ScrollView sl_orderdetails;
    private ProgressDialog progressDialog;
    /**
     * Tracks whether the passenger rows are expanded; only the open_detail click toggles it.
     */
    private boolean openDetail = false;
    private LinearLayout ll_daojishi;
    private VipUser user;
    /**
     * Set by showOrder; the pay, cancel and timeout paths all read it, so they assume an order has
     * been shown.
     */
    private Orders unfinishedOrder;
    private LinearLayout linearlayout001;
    /**
     * Copied from the shown order; addTicketViews iterates it.
     */
    private ArrayList<Ticket> tickets;
    private View item;
    private TipDialog tipDialog;
    /**
     * Created in showOrder, so it stays null until an order is shown.
     */
    private CountDownTimer downTime;
    private OrderService orderServer;
    private LinearLayout ll_site;
    private TextView tv_detailword;
    private String userid;
    private PayService payServer;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.unfinishedorder);
        initTitleBarWithText(getString(R.string.title_unfinished_order), "", "", R.drawable.back, 0);
        user = MyApplication.getPreferenceConfig().getConfig(VipUser.class);
        orderServer = new OrderService();
        payServer = new PayService();
        // One progress dialog is shared by the load request and the cancel requests.
        progressDialog = new ProgressDialog(this, orderServer);
        userid = MyApplication.getPreferenceConfig().getConfig(VipUser.class).getUserid();
        // unfinishedOrder starts out null, so a fresh screen hides the details and the countdown
        // until loadOrder answers.
        if (unfinishedOrder == null) {
            sl_orderdetails.setVisibility(View.INVISIBLE);
            ll_daojishi.setVisibility(View.INVISIBLE);
            loadOrder();
        } else {
            showOrder(unfinishedOrder);
        }
    }

    @Override
    protected void onDestroy() {
        // downTime is null when no order was shown; the catch absorbs that and any dismiss error,
        // so super.onDestroy still runs.
        try {
            // Stopping the timer keeps onFinish from sending a timeout cancellation after the
            // screen is gone.
            downTime.cancel();
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.continuepaymoney:// 继续支付订单
                Intent intent = new Intent();
                intent.setClass(this, CoachOrderPayListActivity.class);
                // The payment screen gets the order number and isbook so it can continue this same
                // order.
                intent.putExtra("orderno", unfinishedOrder.orderno);
                intent.putExtra("isbook", unfinishedOrder.isbook);
                startActivity(intent);
                break;

            case R.id.homepageorder_letgo_tv:
                goToHomePage(0);
                break;
            case R.id.noorderpaymoney:// 支付界面取消订单
                
                
            	int noTimes = CoachConfig.cancelLimit;
				
				String msg = "一天内";
				// When the configured limit is 0 the message shows 3; otherwise the limit itself
				// goes into the sentence, so a limit of 5 shows 5.
				if(TextUtils.isEmpty(""+noTimes)||noTimes == 0){
					msg += 3;
				}else{
					msg += noTimes;
				}
				msg +="次申请车票成功后取消订单，当日将不能再在网站购票！";
                // The button labels map by index to the listeners: the first only closes the
                // dialog, the second closes it and then cancels the order.
                tipDialog = new TipDialog(this, "", msg, new String[] { "取消", "确认" },
                        new View.OnClickListener[] { new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                tipDialog.dismiss();
                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                tipDialog.dismiss();
                                cancelOrder();
                            }
                        } });

                tipDialog.show();

                break;
            case R.id.open_detail:// 展开详情
                if (!openDetail) {// 展开
                    img_arrow.setImageResource(R.drawable.unorder_up);
                    tv_detailword.setText("收起详情");
                    // Rows are rebuilt on every expand and removed on collapse, so each expand
                    // reflects the current tickets list.
                    addTicketViews();
                    openDetail = true;
                } else {// 收起
                    img_arrow.setImageResource(R.drawable.unorder_down);
                    tv_detailword.setText("展开详情");
                    linearlayout001.removeAllViews();
                    openDetail = false;
                }
                break;
        }
    }

    /**
     * 实现了父类的onClick方法
     */
    @Override
    public void onClick(View v) {
        // Title bar buttons are handled here, and every other click falls through to
        // setListenerAction.
        switch (v.getId()) {
            case R.id.btn_left:
                onTitleLeftClick(btn_left);
                break;
            case R.id.btn_right:
            	
            	// Uses the same fallback to 3 as the cancel prompt on the pay screen, with the
            	// wording of the title bar prompt.
            	int cancelTimes = CoachConfig.cancelLimit;
            	String notice = "同一账户一天内取消";
            	if(TextUtils.isEmpty(""+cancelTimes)||cancelTimes == 0){
            		notice += 3;
            	}else{
            		notice += cancelTimes;
            	}  
                notice+= "次订单后，当日不可再次预订车票，您是否确认取消订单？";
            	
            	
                tipDialog = new TipDialog(this, "", notice, new String[] { "否", "是" },
                        new View.OnClickListener[] { new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                tipDialog.dismiss();
                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                tipDialog.dismiss();
                                cancelOrder();
                            }

                        } });

                tipDialog.show();
                break;

            default:
                setListenerAction(v);
                break;
        }
    };

    private void cancelOrder() {
        // isbook "1" marks a booking order, which is cancelled through OrderService; any other
        // value, including null, goes to PayService.cancelOrder.
        if ("1".equals(unfinishedOrder.isbook)) {
            // The service is recreated if missing, so the booking cancel never runs on a null
            // service.
            if (orderServer == null) {
                orderServer = new OrderService();
            }
            orderServer.cancelBookOrder(unfinishedOrder.orderno, new RequestCallback<CoachCancelBookOrderResult>() {

                @Override
                protected void handleSuccessMessage(CoachCancelBookOrderResult result) {
                    onCancelResult(result);
                }

                protected void onCancelResult(CoachCancelBookOrderResult result) {
                    // A null result is reported as an error so the user can try again.
                    if (result == null) {
                        MyApplication.showToast("取消订单异常，请重试~");
                    } else if (result.success) {
                        // The timer is stopped before finish, so its onFinish cannot send a
                        // timeout cancel for an order that is already cancelled.
                        downTime.cancel();
                        MyApplication.showToast("取消订单成功");
                        finish();
                    } else {
                        // On a refused cancel the server's message is shown (empty if null) and
                        // the screen stays open.
                        MyApplication.showToast(StringUtils.nullToEmpty(result.message));
                    }
                }

                @Override
                protected void handleFailMessage(String msg) {
                    MyApplication.showToast(msg);
                }

                @Override
                protected void dialogDissmiss(String code) {
                    progressDialog.dismiss();
                }

                @Override
                protected void dialogShow(String code) {
                    progressDialog.show();
                }

                @Override
                protected void mHandleMessage(Message msg) {

                }
            });
        } else {
            payServer.cancelOrder(unfinishedOrder.getOrderno(), new RequestCallback<String>() {

                @Override
                protected void handleSuccessMessage(String user) {
                    onPayCancelled(user);
                }

                protected void onPayCancelled(String uid) {
                    try {
                        // The dialog is dismissed here as well as in dialogDissmiss; errors from a
                        // dialog that is already closed are caught.
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The timer is stopped first so no timeout request follows this cancel.
                    downTime.cancel();
                    // The panels switch to the no-result view while the activity closes.
                    sl_orderdetails.setVisibility(View.INVISIBLE);
                    ll_daojishi.setVisibility(View.INVISIBLE);
                    rv_noresult.setVisibility(View.VISIBLE);
                    finish();
                }

                @Override
                protected void handleFailMessage(String msg) {
                    MyApplication.showToast(msg);
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                protected void dialogDissmiss(String code) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void dialogShow(String code) {
                    progressDialog.show();
                }

                @Override
                protected void mHandleMessage(Message msg) {

                }
            });
        }

    }

    /**
     * 查询最新的一条未支付的订单
     */
    private void loadOrder() {

        // Asks the server for the most recent unpaid order; showing and dismissing the shared
        // progress dialog is left to the callback hooks.
        orderServer.queryUnfinishedOrder(new RequestCallback<Orders>() {

            @Override
            protected void handleSuccessMessage(Orders orders) {
                onOrderLoaded(orders);
            }

            @Override
            protected void dialogShow(String code) {
                progressDialog.show();
            }

            @Override
            protected void dialogDissmiss(String code) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            protected void onOrderLoaded(Orders orders) {
                // A null order means nothing is unpaid, so the details and the countdown stay
                // hidden and only the no-result panel shows.
                if (orders == null) {
                    sl_orderdetails.setVisibility(View.INVISIBLE);
                    ll_daojishi.setVisibility(View.INVISIBLE);
                    rv_noresult.setVisibility(View.VISIBLE);
                    return;
                }
                rv_noresult.setVisibility(View.GONE);
                sl_orderdetails.setVisibility(View.VISIBLE);
                ll_daojishi.setVisibility(View.VISIBLE);
                initTitleBarWithText(getString(R.string.title_unfinished_order), "", "", R.drawable.back, 0);
                showOrder(orders);
            }

            @Override
            protected void handleFailMessage(String msg) {
                // On failure only the no-result panel is shown; the details stay hidden as
                // initView left them.
                rv_noresult.setVisibility(View.VISIBLE);
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    /**
     * 展示未完成的订单
     */
    @SuppressLint({ "SimpleDateFormat", "InflateParams" })
    public void showOrder(final Orders order) {
        // The order is stored first so the click handlers and the timer act on this order.
        unfinishedOrder = order;
        String departdate = "";
        int year = 0;
        int month = 0;
        int day = 0;
        int dayofweek = 0;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter.setLenient(false);
        // Expects a yyyy-MM-dd string; the split yields year, month and day, and a missing part or
        // a non-number throws.
        departdate = order.getDepartdate().trim();
        // 解析数据
        String[] departDate = departdate.split("-");
        year = Integer.valueOf(departDate[0]);
        month = Integer.valueOf(departDate[1]);
        day = Integer.valueOf(departDate[2]);
        Calendar calendarday = Calendar.getInstance();
        calendarday.set(Calendar.YEAR, year);
        // Calendar months start at 0, so the parsed month is reduced by one; month 3 sets the
        // field to 2.
        calendarday.set(Calendar.MONTH, month - 1);
        calendarday.set(Calendar.DAY_OF_MONTH, day);
        // Only year, month and day are set and the current time of day is kept, which does not
        // change the weekday.
        dayofweek = calendarday.get(Calendar.DAY_OF_WEEK);

        textView4.setText(DensityUtils.getWeekName(dayofweek));
        tv_departtime.setText(order.getDeparttimeval() + "发车");
        // Line schedules ("1") show the first and last departure times; other orders show the
        // single departure time.
        if ("1".equals(StringUtils.nullToEmpty(order.getIslineschedule()))) {
            tv_departtime.setText(StringUtils.nullToEmpty("首" + order.getStarttimeval()) + " 末" + order.getEndtimeval() + "发车");
        } else {
            tv_departtime.setText(StringUtils.nullToEmpty(order.getDeparttimeval()) + "发车");
        }
        tv_departdate.setText(order.getDepartdateval());
        tv_payable.setText("¥" + order.getUserPayPrice());
        // The run time row is hidden when the value is empty, so no blank line shows.
        if (StringUtils.isEmpty(order.getRuntimeval())) {
            tv_runtimeval.setVisibility(View.GONE);
        } else {
            tv_runtimeval.setVisibility(View.VISIBLE);
            tv_runtimeval.setText(StringUtils.nullToEmpty(order.getRuntimeval()));
        }
        departstation.setText(order.getDepartname());
        rechstation.setText(order.getReachname());
        departstation.getPaint().setFakeBoldText(true);
        rechstation.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams parans = (RelativeLayout.LayoutParams) ll_site.getLayoutParams();
        // Left, top and bottom margins of 15, 15 and 18 dp are converted to pixels; the right
        // margin is 0.
        parans.setMargins(BannerUtils.dip2px(mContext, 15.0F), BannerUtils.dip2px(mContext, 15.0F), 0,
                BannerUtils.dip2px(mContext, 18.0F));

        // The remaining pay time is read as milliseconds, the unit CountDownTimer takes; a value
        // that is not a number throws NumberFormatException.
        long countdown = Long.parseLong(order.getPaytimeleft());
        // The timer ticks once per second until the remaining time runs out.
        downTime = new CountDownTimer(countdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Converts the time to whole seconds; for example, 125400 ms left gives 125 s,
                // shown as 02 and 05.
                long departTime = millisUntilFinished / 1000;

                showCountdown(departTime);

            }

            @Override
            public void onFinish() {
                // The service and dialog are created if missing, so the timeout cancellation can
                // still run.
                if (payServer == null) {
                    payServer = new PayService();
                }
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(mContext);
                }

                // Success and failure both report a timeout and close the screen, so the user
                // leaves either way.
                payServer.cancelTimeoutOrder(UnfinishedOrderActivity.this.unfinishedOrder.orderno,
                        new RequestCallback<String>() {

                            @Override
                            protected void handleSuccessMessage(String user) {
                                onTimeoutHandled(user);
                            }

                            protected void onTimeoutHandled(String uid) {
                                MyApplication.showToast("订单超时");
                                finish();
                            }

                            @Override
                            protected void handleFailMessage(String msg) {
                                MyApplication.showToast("订单超时");
                                finish();
                            }

                            @Override
                            protected void dialogDissmiss(String code) {

                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            protected void dialogShow(String code) {

                                if (progressDialog != null) {
                                    progressDialog.show();
                                }
                            }

                            @Override
                            protected void mHandleMessage(Message msg) {

                            }
                        });
            }
        }.start();

        // Kept for addTicketViews; it is assigned after the timer has started.
        tickets = order.getTicket();

    }

    /**
     * 添加乘客信息
     */
    private void addTicketViews() {
        // Cleared first so a repeated call does not duplicate rows.
        linearlayout001.removeAllViews();
        for (int i = 0; i < tickets.size(); i++) {
            // Overwritten for each ticket, so after the loop it holds the last ticket's schedule
            // type.
            CoachConfig.scheduleType = tickets.get(i).getScheduletype();
            item = LayoutInflater.from(this).inflate(R.layout.detailordersmessitem, null);
            TextView tv_more_child = (TextView) item.findViewById(R.id.vipchengchereninfo);
            // Only the first row keeps its passenger header label; later rows hide it but keep its
            // space, since INVISIBLE still takes up layout room.
            if (i != 0) {
                tv_more_child.setVisibility(View.INVISIBLE);
            }
            TextView user_name = (TextView) item.findViewById(R.id.user_name);
            user_name.setText(tickets.get(i).getPassengername());
            TextView tv_ticket_type = (TextView) item.findViewById(R.id.tv_ticket_type);
            TextView user_castId = (TextView) item.findViewById(R.id.user_castId);
            user_castId.setText(tickets.get(i).getIdnum());
            TextView tv_card_num = (TextView) item.findViewById(R.id.tv_card_num);
            tv_card_num.setText(OftenUse.geTypeFrontName(mContext,tickets.get(i).getCardtype()));
            TextView user_phone = (TextView) item.findViewById(R.id.user_phone);
            user_phone.setText(tickets.get(i).getPassengephone());// 乘客手机
            tv_ticket_type.setText(StringUtils.nullToEmpty(tickets.get(i).getTickettypeval()));// 票类型
            item.setTag(tickets.get(i).getId());
            // Sets freeflag to "NoRefund" on each shown ticket object, every time the list is
            // expanded.
            tickets.get(i).setFreeflag("NoRefund");
            linearlayout001.addView(item);
        }
        // Ends the list with a row for the person who booked, filled from the order rather than
        // from a ticket.
        View bottomItem = LayoutInflater.from(this).inflate(R.layout.detailordersbottomitem, null);
        TextView vip_ordercangcherensinfo = (TextView) bottomItem.findViewById(R.id.vipchengchereninfo);
        vip_ordercangcherensinfo.setText("订票人");

        TextView bottom_user_name = (TextView) bottomItem.findViewById(R.id.user_name);
        TextView bottom_user_phone = (TextView) bottomItem.findViewById(R.id.user_phone);

        bottom_user_name.setText(unfinishedOrder.getPassengername());
        bottom_user_phone.setText(unfinishedOrder.getPassengerphone());
        linearlayout001.addView(bottomItem);
    }

    private void showCountdown(long departTime) {
        // Splits the seconds into minutes and a remainder; DecimalFormat("00") pads both to two
        // digits, so 65 s shows as 01 and 05.
        long minusminute = departTime / 60;
        long minussecond = departTime % 60;
        DecimalFormat df = new DecimalFormat("00");
        // Html.fromHtml renders the font colors: red digits around a grey minute label, with no
        // unit after the seconds.
        String timeleft = "<html>" + "<font size='18px' color='#F10F00' >" + df.format(minusminute) + "</font>"
                + "<font size='13px' color='#909090'>分</font>" + "<font size='18px' color='#F10F00'>" + df.format(minussecond)
                + "</font>" + "</html>";
        tv_timeleft.setText(Html.fromHtml(timeleft));
    }

}
