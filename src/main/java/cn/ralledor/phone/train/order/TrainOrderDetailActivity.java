/*
 * Shows one train order fetched by its order number and lets the user act on it and on each of its
 * tickets. Each load passes the server result through handleResult, which stores it in
 * trainOrderInfo and CURRENT_STATUS, sets the title bar's right button, shows or hides the pay
 * bar, and refreshes the order fields, the fare breakdown overlay and the ticket list. The right
 * button and the adapter's per-ticket callbacks then branch on that stored state: cancel, refund,
 * change, pay, timetable or a new search. Cancel and refund results trigger a reload. While
 * tickets are being issued, the screen polls every five seconds until the activity pauses.
 */
package cn.ralledor.phone.train.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DateUtil;
import cn.ralledor.phone.app.util.DialogFactory;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.pulltorefresh.MyListener;
import cn.ralledor.phone.app.view.pulltorefresh.PullToRefreshLayout;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.train.order.listener.OrderActionListener;
import cn.ralledor.phone.train.order.bean.CancelResult;
import cn.ralledor.phone.train.order.bean.ChangeTicketBean;
import cn.ralledor.phone.train.order.bean.RefundInfoResult;
import cn.ralledor.phone.train.order.bean.RefundSuccess;
import cn.ralledor.phone.train.order.bean.TrainOrderDetail;
import cn.ralledor.phone.train.order.bean.TrainOrderDetailResult;
import cn.ralledor.phone.train.order.bean.TrainOrderInfo;
import cn.ralledor.phone.train.ticket.adapter.TicketListAdapter;
import cn.ralledor.phone.train.ticket.server.TrainTicketServer;
import cn.ralledor.phone.train.ticket.bean.TrainTime;
import cn.ralledor.phone.train.ticket.bean.TrainTimeResult;
import cn.ralledor.phone.train.ticket.ui.TrainListActivity;
import cn.ralledor.phone.train.ticket.ui.TrainOrderPayListActivity;
import cn.ralledor.phone.train.ticket.ui.TrainTimeListActivity;
import cn.ralledor.phone.ui.HomeGroupActivity;

import com.google.gson.Gson;
import com.ta.annotation.TAInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the OrderActionListener for TicketListAdapter, so each ticket row's buttons call back
 * into the on...Click methods below.
 */
public class TrainOrderDetailActivity extends BaseTranslucentActivity implements OrderActionListener {
    /**
     * Order status codes, compared against the server's status string after Integer.parseInt;
     * WAITFOR_PAY is 0, TICKET_OUTING 1, HAVE_CANCELED 2, TICKET_OUTING_SUCCESS 3 and
     * TICKET_OUTING_FAIL 4.
     */
    public final static int HAVE_CANCELED = 2;
    public final static int TICKET_OUTING = 1;
    public final static int TICKET_OUTING_FAIL = 4;
    public final static int TICKET_OUTING_SUCCESS = 3;
    public final static int WAITFOR_PAY = 0;
    /**
     * Latest order from the server; it stays null until the first successful load, and every
     * action handler reads it.
     */
    public TrainOrderInfo trainOrderInfo;
    private String orderno;
    private TrainTicketServer trainServer;
    private PullToRefreshLayout refresh_view;
    /**
     * Backing list shared with ticketListAdapter; it is refilled in place so the adapter keeps the
     * same reference.
     */
    private List<TrainOrderDetail> ordertails = new ArrayList<TrainOrderDetail>();
    private TicketListAdapter ticketListAdapter;
    private TextView phonenumber, ordernumber, money_amount, ticketnumber;
    private LinearLayout ll_ticketnumber;
    @TAInject
    private LinearLayout ll_amount;
    private ListViewInScrollView ticket_list;
    private Handler handler;
    /**
     * Numeric status of the last loaded order; onRightClick switches on it, so it starts as
     * WAITFOR_PAY until a load replaces it.
     */
    private int CURRENT_STATUS = WAITFOR_PAY;// 当前订单的状态

    TipDialog tipDialog;
    private TipDialog cancelDialog;
    private Dialog refundTipDialog;
    private ProgressDialog pd;
    private LinearLayout ll_order;
    private DialogFactory dialogFactory;
    @TAInject
    private TextView submit_order;
    /**
     * Governs whether dialogShow opens the progress dialog; the polling runnable clears it and
     * nothing shown sets it back, so every later load for this activity runs without the spinner.
     */
    private boolean flag = true;//是否显示加载框

    private ImageView arrow;

    TextView tv_adult_price, tv_adult_count, tv_children_price, tv_children_count, money_amount_top;
    private TextView tv_insurance_count, tv_insurance_price;
    private LinearLayout ll_children_detail, ll_adult_detail, ll_amount_top, ll_insurence,
            ll_insurance_info;
    private TextView tv_insurance_info, tv_insurance_dieinsure;
    TextView submit_order_top;
    /**
     * Fare breakdown overlay built once by initAmountDialog; onDestroy detaches it from
     * dialogFactory.
     */
    private View dialogDetail;
    private TextView tv_tip;
    /**
     * Caller tag from the launching Intent; the value "payList" changes where back navigation
     * goes.
     */
    private String from;
    /**
     * Holds a copy of the last timetable fetched by onTimetableClick.
     */
    private List<TrainTime> traintimes = new ArrayList<TrainTime>();

    @Override
    public void initView(final Bundle savedInstanceState) {
        setContentView(R.layout.trainorderdetail);
        initTitleBar("订单详情", "返回", null, R.drawable.back, 0);
        // Both extras are read once here; orderno drives every loadOrderDetail call for this
        // screen, including pull-to-refresh.
        from = getIntent().getStringExtra("from");
        orderno = getIntent().getStringExtra("orderno");
        dialogFactory = new DialogFactory(this);
        // Builds the overlay before any load, because showAmountDetail writes into the views it
        // looks up.
        initAmountDialog(dialogFactory);
        trainServer = new TrainTicketServer();
        // The progress dialog receives trainServer, and all request callbacks below show and
        // dismiss this single instance.
        pd = new ProgressDialog(this, trainServer);
        // 初始化适配器
        ticketListAdapter = new TicketListAdapter(this, ordertails);
        ticketListAdapter.setOuterClikListener(this);
        ticket_list.setAdapter(ticketListAdapter);
        submit_order.setText("确认支付");
        // Pull-to-refresh reloads the same order number, then the listener's base class handles
        // the refresh gesture.
        refresh_view.setOnRefreshListener(new MyListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                super.onRefresh(pullToRefreshLayout);
                loadOrderDetail(orderno);
            }
        });// 设置刷新，加载

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadOrderDetail(orderno);
    }

    @Override
    protected void onDestroy() {
        // Detaches the overlay view from the factory before the activity is destroyed, if both
        // were created.
        if (dialogFactory != null && dialogDetail != null) {
            dialogFactory.removeView(dialogDetail);
        }
        super.onDestroy();
    }

    @Override
    protected void onLeftClick(TextView top_left) {
        // When opened from the payment list, the top-left button goes to the home screen instead
        // of back to the previous screen; onBackPressed applies the same rule to the hardware back
        // key.
        if ("payList".equals(from)) {
            goToActivity(HomeGroupActivity.class);
        } else {
            super.onLeftClick(top_left);
        }
    }

    @Override
    public void onBackPressed() {
        if ("payList".equals(from)) {
            goToActivity(HomeGroupActivity.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setListenerAction(View v) {
        // Opening and closing the fare overlay only toggles its visibility, and both confirm-pay
        // buttons open the payment list for the loaded order, then finish this screen.
        switch (v.getId()) {
            case R.id.ll_amount:
                dialogDetail.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_amount_top:
                dialogDetail.setVisibility(View.GONE);
                break;
            case R.id.submit_order_top:
            case R.id.submit_order:
                // Reads trainOrderInfo.orderno, so this branch relies on a load having finished
                // first.
                Intent i = new Intent(TrainOrderDetailActivity.this, TrainOrderPayListActivity.class);
                i.putExtra("orderno", trainOrderInfo.orderno);
                startActivity(i);
                finish();
                break;

            default:
                break;
        }

    }

    private void initAmountDialog(DialogFactory dialogFactory) {
        // Looks up the overlay's views once and keeps them in fields; the overlay's own pay button
        // and header route clicks back to setListenerAction through this activity.
        dialogDetail = dialogFactory.createDialogView(R.layout.train_amount_detail, true, true);
        ll_amount_top = (LinearLayout) dialogDetail.findViewById(R.id.ll_amount_top);
        tv_adult_price = (TextView) dialogDetail.findViewById(R.id.tv_adult_price);
        tv_adult_count = (TextView) dialogDetail.findViewById(R.id.tv_adult_count);

        tv_children_price = (TextView) dialogDetail.findViewById(R.id.tv_children_price);
        tv_children_count = (TextView) dialogDetail.findViewById(R.id.tv_children_count);

        money_amount_top = (TextView) dialogDetail.findViewById(R.id.money_amount_top);
        submit_order_top = (TextView) dialogDetail.findViewById(R.id.submit_order_top);

        tv_insurance_price = (TextView) dialogDetail.findViewById(R.id.tv_insurance_price);
        tv_insurance_count = (TextView) dialogDetail.findViewById(R.id.tv_insurance_count);

        ll_insurence = (LinearLayout) dialogDetail.findViewById(R.id.ll_insurence);
        ll_children_detail = (LinearLayout) dialogDetail.findViewById(R.id.ll_children_detail);
        ll_adult_detail = (LinearLayout) dialogDetail.findViewById(R.id.ll_adult_detail);

        submit_order_top.setText("确认支付");
        submit_order_top.setOnClickListener(this);
        ll_amount_top.setOnClickListener(this);

    }

    /**
     * 展示详情
     * 
     * @param trainOrderInfo2
     */
    private void showAmountDetail(TrainOrderInfo trainOrderInfo2) {
        // Sums the tickets by passenger type into the overlay; it has no effect if there is no
        // order yet.
        if (trainOrderInfo2 == null) {
            return;
        }
        String adultprice = "";
        String childrenprice = "";
        int childrencount = 0;
        int adultcount = 0;
        // A passengertype of "1" counts as adult, and any other value counts as child. Each group
        // keeps the price of its last ticket, so types 1, 1, 2 priced "100", "100", "50" give 2
        // adults at "100" and 1 child at "50".
        if (trainOrderInfo2.tickets != null) {
            for (TrainOrderDetail detail : trainOrderInfo2.tickets) {
                if ("1".equals(detail.passengertype)) {
                    adultcount++;
                    adultprice = detail.ticketprice;
                } else {
                    childrencount++;
                    childrenprice = detail.ticketprice;
                }
            }
        }
        // With no ticket of a group, the price stays "" and is shown as "0.0", while the row
        // itself is hidden by the count check below.
        if (!"".equals(adultprice)) {
            tv_adult_price.setText(adultprice);
        } else {
            tv_adult_price.setText("0.0");
        }
        if (adultcount > 0) {
            ll_adult_detail.setVisibility(View.VISIBLE);
            tv_adult_count.setText("" + adultcount);
        } else {
            ll_adult_detail.setVisibility(View.GONE);
        }

        if (!"".equals(childrenprice)) {
            tv_children_price.setText("" + childrenprice);
        } else {
            tv_children_price.setText("0.0");
        }
        if (childrencount > 0) {
            ll_children_detail.setVisibility(View.VISIBLE);
            tv_children_count.setText("" + childrencount);
        } else {
            ll_children_detail.setVisibility(View.GONE);
        }

        // The overlay total is taken from the server's totalorderprice, not recomputed from the
        // counted tickets.
        money_amount_top.setText(trainOrderInfo2.totalorderprice);

        // The insurance row appears only when both the count and the premium are non-empty, and
        // any exception while filling it just hides the row.
        try {
            if (StringUtils.isNotEmpty(trainOrderInfo2.insurenum)
                    && StringUtils.isNotEmpty(trainOrderInfo2.premium)) {
                ll_insurence.setVisibility(View.VISIBLE);
                tv_insurance_price.setText(StringUtils.nullToEmpty(trainOrderInfo2.premium));
                tv_insurance_count.setText(StringUtils.nullToEmpty(trainOrderInfo2.insurenum));
            } else {
                ll_insurence.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ll_insurence.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    /**
     * Fetches the order and renders it. Status "1" makes each response schedule the next fetch, so
     * polling continues while tickets are being issued.
     */
    public void loadOrderDetail(final String orderno) {
        trainServer.queryOrderDetail(orderno, new RequestCallback() {

            @Override
            protected void handleSuccessMessage(Object data) {
                handleResult((TrainOrderDetailResult) data);

            }

            protected void handleResult(TrainOrderDetailResult trainOrderDetailResult) {

                // A response without data leaves the previous order and views untouched.
                if (trainOrderDetailResult.data == null) {
                    return;
                }
                // Stored before updateRightButton runs, because that method reads
                // trainOrderInfo.paystatus. All three status helpers call Integer.parseInt, so a
                // non-numeric status throws NumberFormatException.
                trainOrderInfo = trainOrderDetailResult.data;
                updateRightButton(trainOrderDetailResult.data.status);
                toggleOrderLayout(trainOrderDetailResult.data.status);
                saveCurrentStatus(trainOrderDetailResult.data.status);
                // 展示订单信息
                showOrderInfo(trainOrderDetailResult.data);
                // 展示金额明细
                showAmountDetail(trainOrderDetailResult.data);
                ticketListAdapter.setTrainOrderInfo(trainOrderDetailResult.data);
                // The ticket list is replaced only when the response has tickets; an empty or null
                // list keeps the rows from the previous load.
                if (trainOrderDetailResult.data.tickets != null && trainOrderDetailResult.data.tickets.size() > 0) {
                    ordertails.clear();
                    ordertails.addAll(trainOrderDetailResult.data.tickets);
                    ticketListAdapter.notifyDataSetChanged();
                }
                // The order number is captured from the response so the delayed reload uses the
                // server's value.
                final String ono = trainOrderDetailResult.data.orderno;
                // 出票中，定时刷新
                if (trainOrderDetailResult.data.status.equals("1")) {
                    // A new Handler is created for each poll; onPause clears pending callbacks on
                    // the one held in the field.
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // Polling reloads are silent: clearing flag keeps the progress dialog
                            // from popping up every five seconds.
                            flag = false;
                            loadOrderDetail(ono);
                        }
                    }, 5000);// 5秒后加载
                }
            }

            @Override
            protected void handleFailMessage(String msg) {
                MyApplication.showToast(msg);

            }

            @Override
            protected void dialogDissmiss(String msg) {
                pd.dismiss();

            }

            @Override
            protected void dialogShow(String msg) {
                // Runs on each request start; it shows the spinner only while flag is still true.
                if (flag) {
                    pd.show();
                }

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    private void showOrderInfo(TrainOrderInfo trainOrderInfo2) {
        // Fills the always-visible order fields; nothing happens for a null order.
        if (trainOrderInfo2 == null) {
            return;
        }
        tv_tip.setText(trainOrderInfo2.operatedesc);
        ordernumber.setText(trainOrderInfo2.orderno);
        phonenumber.setText(trainOrderInfo2.contactphone);
        money_amount.setText(trainOrderInfo2.totalorderprice);
        // The booking-number row is shown whenever order12306 is non-null, even if it is empty.
        if (trainOrderInfo2.order12306 != null) {
            ll_ticketnumber.setVisibility(View.VISIBLE);
            ticketnumber.setText(trainOrderInfo2.order12306);
        } else {
            ll_ticketnumber.setVisibility(View.GONE);
        }

        // The insurance block appears if any one of premium, insurenum or dieinsureamount is
        // non-empty, and both lines are filled from format strings even if some of their arguments
        // are empty.
        if (StringUtils.isNotEmpty(trainOrderInfo2.premium) || StringUtils.isNotEmpty(trainOrderInfo2.insurenum) || StringUtils.isNotEmpty(trainOrderInfo2.dieinsureamount)) {
            ll_insurance_info.setVisibility(View.VISIBLE);
            String insureStr = trainOrderInfo2.premium;
            String insureStr1 = trainOrderInfo2.insurenum;
            String format = getString(R.string.train_orderinfo_insureinfo, insureStr, insureStr1);
            tv_insurance_info.setText(format);

            insureStr = trainOrderInfo2.dieinsureamount;
            format = getString(R.string.train_orderinfo_dieinsureamount, insureStr);
            tv_insurance_dieinsure.setText(format);
        } else {
            ll_insurance_info.setVisibility(View.GONE);
        }
    }

    private void updateRightButton(String orderstatus) {
        // Maps the numeric status to the right button's label: 0 cancel order, 4 and 2 reorder, 3
        // book return trip, 1 and any unknown code no label.
        int st = Integer.parseInt(orderstatus);
        Integer.parseInt(trainOrderInfo.paystatus);
        if (st == WAITFOR_PAY) {
            setRightButton("取消订单");
            btn_right.setText("取消订单");
        } else if (st == TICKET_OUTING) {
            setRightButton(null);
            btn_right.setText(null);
        } else if (st == TICKET_OUTING_FAIL) {
            setRightButton("重新下单");
            btn_right.setText("重新下单");
        } else if (st == TICKET_OUTING_SUCCESS) {
            setRightButton("预订返程");
            btn_right.setText("预订返程");
        } else if (st == HAVE_CANCELED) {
            setRightButton("重新下单");
            btn_right.setText("重新下单");
        } else {
            setRightButton(null);
            btn_right.setText(null);
        }
    }

    @Override
    protected void onRightClick(TextView view) {
        // Runs the action that matches the label set by updateRightButton, using the last stored
        // status.
        switch (CURRENT_STATUS) {
            case WAITFOR_PAY:
                if (trainOrderInfo == null) {
                    return;
                }
                // Cancelling the whole order asks for confirmation first; the "是" listener
                // dismisses the dialog and then cancels.
                tipDialog = new TipDialog(this, "提示",
                        "一个账号一天取消3次订单后(包括自动取消)当天不可以再用该12306账号买票，是否取消订单？",
                        new String[]{"是", "否"}, new View.OnClickListener[]{new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                        // A whole-order cancel passes tickettype "0" and null ticket ids, while
                        // onCancelTicketClick passes "1" with the ticket's ids.
                        cancelOrder(trainOrderInfo.orderno, "0", "0", null, null);

                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                }});
                tipDialog.show();
                break;

            case TICKET_OUTING_SUCCESS:
                //预定返程
                Intent mintent = new Intent(this, TrainListActivity.class);
                mintent.putExtra("departcityname", trainOrderInfo.tostation);
                mintent.putExtra("reachcityname", trainOrderInfo.fromstation);
                mintent.putExtra("departdate", DateUtil
                        .formatDate(StringUtils.nullToEmpty(trainOrderInfo.deptimeFormat)));
                mintent.putExtra("month", "3");
                startActivity(mintent);
                break;

            case TICKET_OUTING_FAIL:
            case HAVE_CANCELED:
                // After a failed or cancelled order, this opens the same search in the original
                // direction so the trip can be booked again.
                Intent intent = new Intent(this, TrainListActivity.class);
                intent.putExtra("departcityname", trainOrderInfo.fromstation);
                intent.putExtra("reachcityname", trainOrderInfo.tostation);
                intent.putExtra("departdate", DateUtil
                        .formatDate(StringUtils.nullToEmpty(trainOrderInfo.deptimeFormat)));
                intent.putExtra("month", "3");
                startActivity(intent);// 跳转到搜索结果界面

                break;

            case TICKET_OUTING:

                break;

            default:
                break;
        }

    }

    private void saveCurrentStatus(String orderstatus) {
        // Throws NumberFormatException for a non-numeric status, like the other two helpers.
        CURRENT_STATUS = Integer.parseInt(orderstatus);
    }

    private void toggleOrderLayout(String status) {
        // The bottom pay bar appears only for orders awaiting payment.
        int st = Integer.parseInt(status);
        if (st == WAITFOR_PAY) {
            ll_order.setVisibility(View.VISIBLE);
        } else {
            ll_order.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefundClick(TextView textView) {
        // The adapter tags each button with its TrainOrderDetail. This callback installs the real
        // click listener, which requests refund info for that ticket.
        final TrainOrderDetail detail = (TrainOrderDetail) textView.getTag();
        // 退票
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trainServer.queryRefundInfo(detail.id, new RequestCallback() {

                    @Override
                    protected void handleSuccessMessage(Object data) {
                        handleResult((String) data);
                    }

                    protected void handleResult(String data) {
                        RefundInfoResult refundinforesult;
                        Gson gson = new Gson();
                        // The refund-info response arrives as a raw JSON string and is parsed here
                        // with Gson.
                        refundinforesult = gson.fromJson(data, RefundInfoResult.class);
                        // A status of "0000" opens the refund breakdown dialog; any other status
                        // shows the server's msg, or an empty message, in a single-button tip.
                        if ("0000".equals(refundinforesult.status)) {

                            showRefundDialog(refundinforesult, detail.id);
                        } else {
                            String message = StringUtils.nullToEmpty(refundinforesult.msg);
                            tipDialog = new TipDialog(TrainOrderDetailActivity.this, "退票信息",
                                    message, new String[]{"好"},
                                    new View.OnClickListener[]{new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            tipDialog.dismiss();
                                        }

                                    }});
                            tipDialog.show();
                        }

                    }

                    @Override
                    protected void handleFailMessage(String msg) {
                        MyApplication.showToast(msg);
                    }

                    @Override
                    protected void dialogDissmiss(String msg) {
                        pd.dismiss();
                    }

                    @Override
                    protected void dialogShow(String msg) {
                        pd.show();
                    }

                    @Override
                    protected void mHandleMessage(Message msg) {
                    }
                });
            }
        });
    }

    @Override
    public void onChangeTicketClick(TextView textView) {
        // 改签
        final TrainOrderDetail detail = (TrainOrderDetail) textView.getTag();
        // Builds a ChangeTicketBean from the tapped ticket and opens a train search for the same
        // route and date. The bean travels as an extra so the search screen can handle the change.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeTicketBean bean = new ChangeTicketBean();
                bean.arrive = detail.tostation;
                bean.depart = detail.fromstation;
                // Keeps the ticket's id as oldTicketid, together with the order number, so the
                // change can refer back to the ticket it replaces.
                bean.oldTicketid = detail.id;
                bean.trainno = detail.trainno;
                bean.passengername = detail.passengername;
                bean.deptimeFormat = detail.deptimeFormat;
                bean.orderno = trainOrderInfo.orderno;
                Intent intent = new Intent(TrainOrderDetailActivity.this,
                        TrainListActivity.class);
                intent.putExtra("departcityname", bean.depart);
                intent.putExtra("reachcityname", bean.arrive);
                intent.putExtra("departdate", DateUtil
                        .formatDate(StringUtils.nullToEmpty(bean.deptimeFormat)));
                intent.putExtra("month", "3");
                intent.putExtra("changeticketbean", bean);
                startActivity(intent);

            }
        });

    }

    @Override
    public void onPayClick(TextView textView) {
        // 支付
        final TrainOrderDetail detail = (TrainOrderDetail) textView.getTag();
        // Pays for a single ticket: it passes the ticket id and its oldticketid along with the
        // order number, tags the request with "orderPre", then finishes this screen.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TrainOrderDetailActivity.this, TrainOrderPayListActivity.class);
                intent.putExtra("orderno", trainOrderInfo.orderno);
                intent.putExtra("ticketid", detail.id);
                intent.putExtra("oldticketid", detail.oldticketid);
                intent.putExtra("from", "orderPre");// 来源标志
                startActivity(intent);
                finish();

            }
        });
    }

    @Override
    public void onTimetableClick(TextView textView) {
        // 时刻表
        final TrainOrderDetail detail = (TrainOrderDetail) textView.getTag();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the timetable for the ticket's train, route and formatted departure
                // date. The dismiss callback catches exceptions raised while closing the progress
                // dialog.
                trainServer.queryTrainTimes(detail.trainno, detail.fromstation, detail.tostation, DateUtil.formatDate(detail.deptimeFormat), new RequestCallback() {
                    @Override
                    protected void handleSuccessMessage(Object data) {
                        handleResult((TrainTimeResult) data);
                    }

                    @Override
                    protected void dialogShow(String msg) {
                        pd.show();
                    }

                    @Override
                    protected void dialogDissmiss(String msg) {
                        try {
                            pd.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    protected void handleResult(TrainTimeResult data) {
                        if (data != null && data.getTraintime() != null) {
                            // The result is copied into the traintimes field, and the list from
                            // the response is also put into the Bundle as a Serializable for
                            // TrainTimeListActivity.
                            TrainOrderDetailActivity.this.traintimes.clear();
                            TrainOrderDetailActivity.this.traintimes.addAll(data.getTraintime());
                            Intent intent = new Intent(TrainOrderDetailActivity.this, TrainTimeListActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("departstation", detail.fromstation);
                            mBundle.putString("arrivestation", detail.tostation);
                            // A null result or a null timetable list shows a toast and opens
                            // nothing.
                            mBundle.putSerializable("traintimes", (Serializable) data.getTraintime());
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        } else {
                            MyApplication.showToast("获取时刻表信息失败");
                        }

                    }

                    @Override
                    protected void handleFailMessage(String msg) {
                        MyApplication.showToast(msg);
                    }

                    @Override
                    protected void mHandleMessage(Message msg) {

                    }
                });
            }
        });
    }

    @Override
    public void onCancelTicketClick(TextView textView) {
        // 取消车票
        final TrainOrderDetail detail = (TrainOrderDetail) textView.getTag();
        // Cancels a single ticket after the same confirmation text used for the whole order,
        // passing the ticket's id and oldticketid.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog = new TipDialog(TrainOrderDetailActivity.this, "提示",
                        "一个账号一天取消3次订单后(包括自动取消)当天不可以再用该12306账号买票，是否取消订单？",
                        new String[]{"是", "否"}, new View.OnClickListener[]{new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                        cancelOrder(trainOrderInfo.orderno, "0", "1", detail.id, detail.oldticketid);
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                }});
                tipDialog.show();
            }
        });
    }

    private void refundOrder(String orderno, String ticketid) {
        // Submits the refund, then reloads the order whose number comes back in the parsed
        // response, so the ticket list shows the new state.
        trainServer.refundTicket(orderno, ticketid, new RequestCallback() {

            @Override
            protected void handleSuccessMessage(Object data) {
                handleResult((String) data);
            }

            protected void handleResult(String data) {
                RefundSuccess refundresult;
                Gson gson = new Gson();
                // The response is a raw JSON string parsed with Gson into RefundSuccess.
                refundresult = gson.fromJson(data, RefundSuccess.class);
                //退票成功
                loadOrderDetail(refundresult.data.orderno);
            }

            @Override
            protected void handleFailMessage(String msg) {
                MyApplication.showToast(msg);
            }

            @Override
            protected void dialogDissmiss(String msg) {
                pd.dismiss();
            }

            @Override
            protected void dialogShow(String msg) {
                pd.show();
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    private void cancelOrder(final String orderno, String cancelorder, String tickettype,
                             String ticketid, String oldticketid) {
        // Sends the cancel request. On success it shows the server's message, and the reload runs
        // only once the user taps "知道了".
        trainServer.cancelOrder(orderno, cancelorder, tickettype, ticketid, oldticketid, new RequestCallback() {

            @Override
            protected void handleSuccessMessage(Object data) {
                handleResult((String) data);
            }

            protected void handleResult(String data) {
                CancelResult cancelresult;
                Gson gson = new Gson();
                cancelresult = gson.fromJson(data, CancelResult.class);
                // Concatenating with "" turns a null msg into the text "null" rather than
                // throwing.
                String msg = "" + cancelresult.msg;
                // Stored in a field so the anonymous listener can dismiss the same dialog instance
                // it belongs to.
                cancelDialog = new TipDialog(TrainOrderDetailActivity.this, "提示", msg,
                        new String[]{"知道了"}, new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrainOrderDetailActivity.this.cancelDialog.dismiss();
                        // 刷新详情数据
                        loadOrderDetail(orderno);
                    }
                }});
                cancelDialog.show();
            }

            @Override
            protected void handleFailMessage(String msg) {
                MyApplication.showToast(msg);
            }

            @Override
            protected void dialogDissmiss(String msg) {
                pd.dismiss();
            }

            @Override
            protected void dialogShow(String msg) {
                pd.show();
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes every pending poll on the current handler when the screen leaves the foreground;
        // onResume loads again and restarts polling if the status is still 1.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    private void showRefundDialog(RefundInfoResult refundinforesult, final String ticketid) {
        // Builds a custom refund confirmation from a layout: the left button refunds and the right
        // button only closes.
        View refundTip = LayoutInflater.from(this).inflate(
                R.layout.train_refund_dialog, null);
        TextView title = (TextView) refundTip
                .findViewById(R.id.tv_head);
        TextView content1 = (TextView) refundTip
                .findViewById(R.id.tv_tip1);
        TextView content2 = (TextView) refundTip
                .findViewById(R.id.tv_tip2);
        Button leftBtn = (Button) refundTip
                .findViewById(R.id.btn_left);
        Button rightBtn = (Button) refundTip
                .findViewById(R.id.btn_right);
        leftBtn.setText("退票");
        rightBtn.setText("取消");
        // Builds one line per amount: ticket price, estimated fee, an optional premium line and
        // the expected refund, for example four lines when premium is non-empty and three when it
        // is not.
        StringBuilder cotenttip1 = new StringBuilder();
        cotenttip1.append("车票票款：")
                .append(refundinforesult.data.ticketprice)
                .append("\n")
                .append("手续费约：")
                .append(refundinforesult.data.fee);
        // The insurance-premium line is added only when the server returned a non-empty premium.
        if (StringUtils.isNotEmpty(refundinforesult.data.premium)) {
            cotenttip1.append("\n").append("乘意险款：")
                    .append(refundinforesult.data.premium);
        }
        cotenttip1.append("\n").append("预退票款：")
                .append(refundinforesult.data.actualrefundamount);
        title.setText("退票信息");
        content1.setText(cotenttip1.toString());
        content2.setText(StringUtils
                .nullToEmpty(refundinforesult.data.refundlimitation));
        // The refund request starts before the dialog closes; the null check guards against a
        // dialog that was never assigned.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the loaded order's number with the ticket id captured when the dialog was
                // built.
                refundOrder(trainOrderInfo.orderno, ticketid);
                if (refundTipDialog != null) {
                    refundTipDialog.dismiss();
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refundTipDialog != null) {
                    refundTipDialog.dismiss();
                }
            }
        });

        // 显示退票信息 dialog
        refundTipDialog = new Dialog(this,
                R.style.theme_dialog_canlendar);
        // refundTipDialog is assigned before show(), so the button listeners above can reach it by
        // the time a user can tap them.
        refundTipDialog.setContentView(refundTip);
        refundTipDialog.show();
    }
}
