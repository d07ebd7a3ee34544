/*
 * Shows an order under review that is fetched from TortaVikOrderServer by the order number in the
 * "ORDERNO" extra. It asks for the order again five seconds after each resume. Each successful
 * response replaces seachorderdetailResult and refills the views, including a remark whose
 * provider phone is a tappable tel link. The title's left action leaves for the order list or the
 * single-order screen, depending on the "tag" extra. The right action confirms through a dialog
 * held in DialogHolder before openCancelOrder passes the loaded order's codes to the cancel
 * screen.
 */
package cn.ralledor.phone.tortavik.order.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.inter.StandardPesponseActionListener;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.DialogHolder;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.order.ui.OrderListActivity;

public class UseCarOrdersDetailActivity extends BaseActivity {

    /**
     * Null until the first successful load; openCancelOrder checks it before using it.
     */
    SeachorderdetailResult seachorderdetailResult;
    @com.ta.a.b
    private TextView tv_orderno;// 订单号
    @com.ta.a.b
    private TextView tv_lineName;// 线路
    @com.ta.a.b
    private TextView tv_startstation;// 开始
    @com.ta.a.b
    private TextView tv_endstation;// 结束

    @com.ta.a.b
    // 用车时间
    private TextView tv_usecartime;

    @com.ta.a.b
    // 乘车人
    private TextView tv_passengername;

    @com.ta.a.b
    // 车型
    private TextView tv_vehicletype;

    @com.ta.a.b
    // 用车模式
    private TextView tv_scheduleflag;

    @com.ta.a.b
    // 金额
    private TextView tv_totalprice;

    private TextView tv_remarks;

    @com.ta.a.b
    private TextView dial_number;
    private TortaVikOrderServer orderserver;
    private ProgressDialog progressDialog;
    private String orderno;
    /**
     * Overwritten in initView by the "tag" extra, which may be null, so readers check for null.
     */
    private String tag = "";
	/**
	 * 上次点击的时间
	 */
	private static long lastClickTime;

    @Override
    public void initView() {
        setTitleRightText("取消订单");
        setTitleBar("订单详情", R.drawable.drawable_old_0026, 0);
        setContentView(R.layout.activity_use_car_orders_detail);

        orderno = getIntent().getStringExtra("ORDERNO");
        tag = getIntent().getStringExtra("tag");
        dial_number.setText(CoachConfig.SERVICE_PHONE);
        orderserver = new TortaVikOrderServer();
        progressDialog = new ProgressDialog(this, orderserver);

        loadOrderDetail();
    }

    /**
     * Built with the thread that constructs the activity, so refreshTask runs loadOrderDetail on
     * that thread.
     */
    Handler handler = new Handler();
    /**
     * Runs a single reload and does not repost itself, so each resume gives one delayed refresh.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadOrderDetail();
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // Posted again on every resume, 5000 ms later; pending posts are removed only in
        // onDestroy.
        handler.postDelayed(refreshTask, 5000);
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.dial_number:
                MyApplication.callPhone(CoachConfig.SERVICE_PHONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending refresh so that no load starts after the activity is destroyed.
        if (handler != null)
            handler.removeCallbacks(refreshTask);
    }

    /**
     * Both branches pass the order number from the intent, so they work before a load
     * completes. The "tag" extra decides between the order list and the single-order screen.
     */
    @Override
    protected void onTitleLeftClick(TextView txt) {
        if (tag != null && tag.equals("UseCarOrderDetailActivity")) {
            // Each target gets a tag naming where it came from, plus the intent's order number.
            startActivity(new Intent(this, OrderListActivity.class).putExtra("tag",
                    "UseCarOrdersDetailActivity").putExtra("orderno", orderno));
            finish();
        } else {
            startActivity(new Intent(this, UseCarOrderDetailActivity.class).putExtra("tag",
                    "UseCarOrderAuditingActivity").putExtra("orderno", orderno));
            finish();
        }
    }
    @Override
    protected void onTitleRightClick(TextView txt) {
        // The dialog lives in the static DialogHolder.tipDialog. Each button dismisses it and
        // clears the reference; "是" then tries to open the cancel screen.
        DialogHolder.tipDialog = new TipDialog(this, "取消订单", "订单正在审核中，是否取消订单", new String[]{"是", "否"}, new View.OnClickListener[]{new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				DialogHolder.tipDialog.dismiss();
				DialogHolder.tipDialog=null;
                openCancelOrder();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				DialogHolder.tipDialog.dismiss();
				DialogHolder.tipDialog=null;
            }
        }});
        DialogHolder.tipDialog.show();
    }

    /**
     * Reads everything from instance.orderdetail, which must be non-null. The remark is HTML with
     * orgphone inserted both as the tel: target and as the link text. LinkMovementMethod is set so
     * that tapping the link takes effect.
     */
    private void showOrderDetail(SeachorderdetailResult instance) {
        tv_orderno.setText(instance.orderdetail.orderno);
        tv_lineName.setText(instance.orderdetail.startname + "-" + instance.orderdetail.reachname);
        tv_startstation.setText(instance.orderdetail.startaddress);
        tv_endstation.setText(instance.orderdetail.reachaddress);
        tv_usecartime.setText(instance.orderdetail.departtime);
        tv_passengername.setText(instance.orderdetail.passengername + "  " + instance.orderdetail.passengerphone);
        tv_vehicletype.setText(instance.orderdetail.vttypename);
        tv_scheduleflag.setText(instance.orderdetail.passengernum + "人/" + instance.orderdetail.scheduleflagdescription);
        tv_totalprice.setText("¥" + instance.orderdetail.totalprice);
        String remarks_str = "<html><body><font color=#5b5b5b>订单正在审核中，审核结束后将通知您，请保持手机畅通。若长时间未审核，您可主动联系服务商咨询，电话：</font><font color='#1FCC9E'><a href='tel:" + instance.orderdetail.orgphone + "'>" + instance.orderdetail.orgphone + "</a></font></body></html>";
        tv_remarks.setText(Html.fromHtml(remarks_str));
        tv_remarks.setMovementMethod(LinkMovementMethod.getInstance());
    }

    final void loadOrderDetail() {
        // Calls cancel(true) on the server before every request. Both the first load from initView
        // and each resume refresh pass through here.
        orderserver.cancel(true);
        orderserver.getOrderDetail(orderno, new StandardPesponseActionListener<SeachorderdetailResult>(this, SeachorderdetailResult.class, progressDialog) {
            @Override
            public void executeSuccess(SeachorderdetailResult responseObject) {
                seachorderdetailResult = responseObject;
                showOrderDetail(seachorderdetailResult);
            }
        });
    }

    final void openCancelOrder() {
        Intent intent2 = new Intent(this, CancelOrderActivity.class);
        // Before any load has succeeded, confirming the cancel does nothing beyond closing the
        // dialog.
        if (seachorderdetailResult != null) {
            intent2.putExtra("orderno", seachorderdetailResult.orderdetail.orderno);
            intent2.putExtra("orgcode", seachorderdetailResult.orderdetail.orgcode);
            intent2.putExtra("businesscode", seachorderdetailResult.orderdetail.businesscode);
            startActivity(intent2);
        }
    }
}
