/*
 * Shows a car-booking order that is still under review and polls the server for its state every
 * five seconds while the screen is visible. initData2 reads the order number and tag from the
 * launching intent, builds the shared CarOrderApi and does a first load. onResume starts the
 * repeating runnable, and onPause and onDestroy remove it. Each load either fills the detail views
 * when the order status is "0", or, once status and isorderpretrial are both "1", stops polling
 * and hands the detail to UseCarOrderDealActivity. Cancelling asks for confirmation and then uses
 * fields from the last loaded result.
 */
package cn.ralledor.phone.tortavik.usecar.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;
import cn.ralledor.phone.tortavik.order.ui.UseCarOrderDetailActivity;
import cn.ralledor.phone.order.ui.OrderListActivity;

import com.ta.TaInject;

import app.cityorder.CarOrderApi;
import session.SessionStore;

/**
 * 约车详情页
 */

public class UseCarOrdersDetailActivity extends BaseTranslucentActivity {
    @TaInject
    private TextView tv_orderno;// 订单号
    @TaInject
    private TextView tv_lineName;// 约车线路
    @TaInject
    private TextView tv_startstation;// 上车地点
    @TaInject
    private TextView tv_endstation;// 下车地点
    @TaInject
    private TextView tv_usecartime;// 用车时间
    @TaInject
    private TextView tv_passengername;// 乘客名字
    @TaInject
    private TextView tv_vehicletype;// 车型
    @TaInject
    private TextView tv_scheduleflag;// 乘车类型
    @TaInject
    private TextView tv_totalprice;// 总价

    private TextView tv_remarks;// 备注
    @TaInject
    private TextView dial_number;// 客服电话
    private String orderno;
    /**
     * Latest result whose orderdetail was non-null; it stays null until the first such response,
     * so cancelling does nothing before then.
     */
    private SeachorderdetailResult seachorderdetailResult;
    private ProgressDialog progressDialog;
    private CarOrderApi orderserver;
    private TipDialog tipDialog;
    /**
     * Overwritten in initData2 by the intent's "tag" extra, which onLeftButtonClick checks.
     */
    private String tag = "";
    private static long lastClickTime;

    @Override
    public void initData2(Bundle savedInstanceState) {
        setRightButtonText("取消订单");
        setTitleBarDrawables("订单详情", R.drawable.back, 0);
        setContentView(R.layout.usecarorder_dealing_activity);
        orderno = getIntent().getStringExtra("orderno");
        tag = getIntent().getStringExtra("tag");
        // The same service phone is dialled by setListenerAction when this view is tapped.
        dial_number.setText(SessionStore.getInstance().getServicePhone());
        orderserver = new CarOrderApi();
        progressDialog = new ProgressDialog(this, orderserver);

        // The first load runs at once; the runnable posted in onResume adds the next load five
        // seconds later.
        loadOrderDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One post per resume is enough, because the runnable reschedules itself until
        // removeCallbacks stops it.
        handler.postDelayed(runnable, 5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops while the screen is not in front, so no queries or view updates run in the
        // background; onResume restarts it.
        handler.removeCallbacks(runnable);
    }

    private void goCancelOrder() {
        Intent intent = new Intent(this, CancelOrderActivity.class);
        // The intent is built before this check, but with no loaded result the tap opens nothing.
        if (seachorderdetailResult == null) {
            return;
        }
        intent.putExtra("orderno", seachorderdetailResult.orderdetail.orderno);
        intent.putExtra("orgcode", seachorderdetailResult.orderdetail.orgcode);
        intent.putExtra("businesscode", seachorderdetailResult.orderdetail.businesscode);
        startActivity(intent);
    }

    /**
     * Built with the looper of the thread that constructs the activity, which is the main thread,
     * so the runnable may update views directly.
     */
    Handler handler = new Handler(Looper.myLooper());

    /**
     * The runnable reschedules itself before loading, so the cycle continues even when a load
     * fails. It ends only through removeCallbacks in onPause, in onDestroy or in the hand-off in
     * handleSuccessMessage.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //每隔5s循环执行run方法
            handler.postDelayed(this, 5000);
            loadOrderDetail();
        }
    };

    private void loadOrderDetail() {
        // Every poll calls cancel(true) on the one CarOrderApi that all loads share, then queries
        // by the order number taken from the intent.
        orderserver.cancel(true);
        orderserver.queryOrderDetail(orderno, new ResultHandler<SeachorderdetailResult>() {

            @Override
            protected void mHandleMessage(Message msg) {
            }

            @Override
            protected void handleSuccessMessage(SeachorderdetailResult result) {
                // A null result or detail is ignored: the previous result and views stay as they
                // were and polling goes on.
                if (result != null && result.orderdetail != null) {
                    seachorderdetailResult = result;
                    Intent intent = new Intent();
                    // Status "1" with any isorderpretrial other than "1" only stores the result
                    // and leaves the views unchanged, so the next poll checks again. Statuses
                    // other than "0" and "1" are stored but not shown.
                    if ("1".equals(result.orderdetail.orderstatus)) {
                        if ("1".equals(result.orderdetail.isorderpretrial)) {
                            if (handler != null) {
                                // Polling is removed before startActivity and finish, so no queued
                                // load runs for this finishing screen.
                                handler.removeCallbacks(runnable);
                            }
                            intent.setClass(UseCarOrdersDetailActivity.this, UseCarOrderDealActivity.class);
                            intent.putExtra("orderdetail", result.orderdetail);
                            startActivity(intent);
                            finish();
                        }
                    } else if ("0".equals(result.orderdetail.orderstatus)) {//申请中
                        fillOrderDetail(result);
                    }
                }
            }

            @Override
            protected void handleFailMessage(String msg) {
                // A failure is only reported; polling continues.
                MyApplication.reportEvent(msg);
            }

            @Override
            protected void dialogDissmiss(String msg) {
            }

            @Override
            protected void dialogShow(String msg) {
            }
        });
    }

    private void fillOrderDetail(SeachorderdetailResult result) {
        tv_orderno.setText(result.orderdetail.orderno);
        // Start and reach names are joined by a hyphen, e.g. "A" and "B" give "A-B".
        tv_lineName.setText(result.orderdetail.startname + "-" + result.orderdetail.reachname);
        tv_startstation.setText(result.orderdetail.startaddress);
        tv_endstation.setText(result.orderdetail.reachaddress);
        tv_usecartime.setText(result.orderdetail.departtime);
        tv_passengername.setText(result.orderdetail.passengername + "  " + result.orderdetail.passengerphone);
        tv_vehicletype.setText(result.orderdetail.vttypename);
        // For example, passengernum 2 gives "2人/" followed by the schedule flag description.
        tv_scheduleflag.setText(result.orderdetail.passengernum + "人/" + result.orderdetail.scheduleflagdescription);
        tv_totalprice.setText("¥" + result.orderdetail.totalprice);
        // The remark is HTML: grey notice text followed by the organisation phone as a green tel:
        // link.
        String string = "<html><body><font color=#5b5b5b>订单正在审核中，审核结束后将通知您，请保持手机畅通。若长时间未审核，您可主动联系服务商咨询，电话：</font>"
                + "<font color='#1FCC9E'><a href='tel:"
                + result.orderdetail.orgphone + "'>" + result.orderdetail.orgphone
                + "</a></font></body></html>";
        tv_remarks.setText(Html.fromHtml(string));
        // LinkMovementMethod makes the tel: link react to taps; without it the link would only be
        // styled text.
        tv_remarks.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onLeftButtonClick(TextView btn) {
        // Only the tag "UseCarOrderDetailActivity" returns to the order list. Any other tag,
        // including null, opens UseCarOrderDetailActivity tagged "UseCarOrderAuditingActivity".
        // Both pass the order number from the intent, so they work before a load completes.
        if (tag != null && "UseCarOrderDetailActivity".equals(tag)) {
            startActivity(new Intent(this, OrderListActivity.class).putExtra("tag", "UseCarOrdersDetailActivity").putExtra("orderno", orderno));
            finish();
        } else {
            startActivity(new Intent(this, UseCarOrderDetailActivity.class).putExtra("tag", "UseCarOrderAuditingActivity").putExtra("orderno", orderno));
            finish();
        }
    }

    @Override
    public void setListenerAction(View v) {
        int id = v.getId();
        // Only the service phone view is handled; any other view routed here does nothing.
        if (id == R.id.dial_number) {
            //客服电话
            MyApplication.dialPhone(SessionStore.getInstance().getServicePhone());
        }
    }

    @Override
    protected void onRightButtonClick(TextView btn) {
        // Listeners pair with the labels by position: the first ("是") starts cancelling and the
        // second ("否") only closes the dialog.
        tipDialog = new TipDialog(this, "取消订单", "订单正在审核中，是否取消订单", new String[]{"是", "否"},
            new View.OnClickListener[]{new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // goCancelOrder runs before dismiss and opens nothing if no detail has loaded;
                    // the dialog closes either way.
                    goCancelOrder();
                    tipDialog.dismiss();

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipDialog.dismiss();
                }
            }
            });
        tipDialog.show();
    }
}
