/*
 * Confirms a new booking and counts down the time left to pay. loadOrderData fills the summary
 * from the "AroundCreateOrder" extra and starts a CountDownTimer for payTime. When it runs out,
 * the user goes to the main screen and this page closes. The pay button passes the order code and
 * pay price to the pay-method screen. The price-detail row opens a full-width bottom dialog, and
 * the arrow icon flips while it is open. Back press, unless the price dialog is showing, asks
 * whether to leave before payment is done.
 */
package cn.ralledor.phone.around.order.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.around.order.bean.AroundCreateOrder;
import cn.ralledor.phone.around.ticket.ui.AroundMainActivity;
import cn.ralledor.phone.coach.order.view.TipDialog;

/**
 * 预订成功  并支付和支付剩余的时间
 */
public class AroundOrederConfirmActivity extends BaseActivity {

    TextView tv_payTime;
    ImageView img_pricearrows;
    /**
     * This annotation and the one on the pay button mark the only two fields carrying it, and both
     * are views whose ids setListenerAction handles.
     */
    @com.ta.a.b
    private LinearLayout around_orderconfirm_payprice_detail;
    @com.ta.a.b
    private Button around_orderconfirm_btn_pay;
    private LinearLayout ll_packagenum;
    private LinearLayout ll_personnum;
    private TextView tv_payPrice;
    private TextView tv_payPrice2;
    private TextView tv_orderCode;
    private TextView tv_adultNum;
    private TextView tv_kidNum;
    private TextView tv_packageNum;
    private TextView tv_departdate;
    private TextView tv_goodsName;

    TipDialog tipDialog;
    private Dialog priceDialog;
    /**
     * Milliseconds to count down, parsed from the order's payTime.
     */
    long timeDown;
    private CountDownTimer downTimer;

    /**
     * Set by loadOrderData and read by the pay button and showPriceDetail.
     */
    AroundCreateOrder createOrder;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new Intent replaces the old one, so loadOrderData reads the new order's extras and
        // restarts the countdown.
        setIntent(intent);
        loadOrderData();
    }

    @Override
    public void init() {
        setupViews();
        loadOrderData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so it cannot finish, or open the main screen, after this activity
        // is gone.
        if (downTimer != null) downTimer.cancel();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.around_orderconfirm_btn_pay://去支付
                Intent intent = new Intent(AroundOrederConfirmActivity.this, AroundOrderPaySelectedActivity.class);
                // The pay screen reads these two extras as its order number and total price.
                intent.putExtra("orderno", createOrder.orderCode);
                intent.putExtra("totalprice", createOrder.payPrice);
                startActivity(intent);
                break;
            case R.id.around_orderconfirm_payprice_detail:
                showPriceDetail();
                // The arrow points up while the dialog is open. The dialog's dismiss listener sets
                // it back down.
                img_pricearrows.setImageDrawable(getResources().getDrawable(R.drawable.around_arrows_up));
                break;
            // Both close controls inside the price dialog use this activity as their listener, so
            // their clicks come here and dismiss it.
            case R.id.around_orderconfirm_tv_pricedetail_closetop:
                if (priceDialog != null) priceDialog.dismiss();
                break;
            case R.id.around_orderconfirm_tv_pricedetail_close:
                if (priceDialog != null) priceDialog.dismiss();
                break;
        }
    }

    private void setupViews() {
        prepareTitleBar();
        setTitleBar("支付", R.drawable.back_nor, 0);
        setContentView(R.layout.around_activity_orderconfirm);
    }

    private void loadOrderData() {
        createOrder = (AroundCreateOrder) getIntent().getSerializableExtra("AroundCreateOrder");
        // If the extra is missing, nothing is filled and no countdown starts.
        if (createOrder != null) {
            tv_payPrice2.setText(StringUtils.nullToEmpty(createOrder.payPrice));
            tv_payPrice.setText(StringUtils.nullToEmpty(createOrder.payPrice));
            tv_orderCode.setText(StringUtils.nullToEmpty(createOrder.orderCode));
            tv_adultNum.setText(StringUtils.nullToEmpty(createOrder.adultNum));
            tv_kidNum.setText(StringUtils.nullToEmpty(createOrder.kidNum));
            tv_departdate.setText(StringUtils.nullToEmpty(createOrder.departdate));
            tv_goodsName.setText(StringUtils.nullToEmpty(createOrder.goodsName));
            //倒计时 处理
            String date = StringUtils.formatTime(createOrder.payTime);
            tv_payTime.setText(date);
            timeDown = Long.parseLong(createOrder.payTime);
            startCountDown();

            // Only "true", in any case, shows the package count. Any other value, null included,
            // shows the person counts.
            if ("true".equalsIgnoreCase(createOrder.isPackage)) {//是否打包
                ll_packagenum.setVisibility(View.VISIBLE);
                ll_personnum.setVisibility(View.GONE);
            } else {
                ll_packagenum.setVisibility(View.GONE);
                ll_personnum.setVisibility(View.VISIBLE);
            }

        }
    }

    @SuppressLint("InflateParams")
    private void showPriceDetail() {
        // A new dialog is built on each call, and the field always points to the newest one.
        priceDialog = new Dialog(this, R.style.around_dialog_price);
        Window window = priceDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // MATCH_PARENT on both sides with bottom gravity makes the dialog cover the window from
        // the bottom edge.
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        View view = getLayoutInflater().inflate(
                R.layout.around_view_orderconfirm_pricedetail, null);
        LinearLayout personnum = (LinearLayout) view.findViewById(R.id.around_order_fillin_ll_personnum);
        LinearLayout packagenum = (LinearLayout) view.findViewById(R.id.around_order_fillin_ll_packagenum);

        TextView tv_adultprice = (TextView) view.findViewById(R.id.around_order_fillin_tv_adultprice);
        TextView tv_adultnum = (TextView) view.findViewById(R.id.around_order_fillin_tv_adultnum);
        TextView tv_kidprice = (TextView) view.findViewById(R.id.around_order_fillin_tv_kidprice);
        TextView tv_kidnum = (TextView) view.findViewById(R.id.around_order_fillin_tv_kidnum);
        TextView tv_diffprice = (TextView) view.findViewById(R.id.around_order_fillin_tv_diffprice);
        TextView tv_diffnum = (TextView) view.findViewById(R.id.around_order_fillin_tv_diffnum);
        TextView tv_pkgprice = (TextView) view.findViewById(R.id.around_order_fillin_tv_pkgprice);
        TextView tv_pkgnum = (TextView) view.findViewById(R.id.around_order_fillin_tv_pkgnum);

        // Every price and count is run through nullToEmpty, so missing fields show as blank.
        tv_adultprice.setText(StringUtils.nullToEmpty(createOrder.adultPrice));
        tv_adultnum.setText(StringUtils.nullToEmpty(createOrder.adultNum));
        tv_kidprice.setText(StringUtils.nullToEmpty(createOrder.kidPrice));
        tv_kidnum.setText(StringUtils.nullToEmpty(createOrder.kidNum));
        tv_diffprice.setText(StringUtils.nullToEmpty(createOrder.diffPrice));
        tv_diffnum.setText(StringUtils.nullToEmpty(createOrder.diffNum));
        tv_pkgprice.setText(StringUtils.nullToEmpty(createOrder.packageUnitPrice));
        tv_pkgnum.setText(StringUtils.nullToEmpty(createOrder.packageNum));

        // Uses the same isPackage rule as loadOrderData, but here it switches between the dialog's
        // own per-person and package sections.
        if ("true".equalsIgnoreCase(createOrder.isPackage)) {
            personnum.setVisibility(View.GONE);
            packagenum.setVisibility(View.VISIBLE);
        } else {
            personnum.setVisibility(View.VISIBLE);
            packagenum.setVisibility(View.GONE);
        }

        View tv_c1 = view.findViewById(R.id.around_orderconfirm_tv_pricedetail_closetop);
        View tv_c2 = view.findViewById(R.id.around_orderconfirm_tv_pricedetail_close);
        tv_c1.setOnClickListener(this);
        tv_c2.setOnClickListener(this);
        priceDialog.setContentView(view);

        priceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                img_pricearrows.setImageDrawable(getResources().getDrawable(R.drawable.around_arrows_down));
            }
        });
        if (priceDialog != null) {
            if (!priceDialog.isShowing())
                priceDialog.show();
        }
    }

    /**
     * For example, with timeDown 90000 the first tick shows about 1:30 left, and onFinish runs 90
     * seconds after start.
     */
    private void startCountDown() {
        // Ticks every 1000 ms. When time runs out, the user goes to the main screen and this page
        // closes. A countdown of an earlier order is replaced by this one.
        if (downTimer != null) downTimer.cancel();
        downTimer = new CountDownTimer(timeDown, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tv_payTime.setText("还剩" + StringUtils.formatLongTime(millisUntilFinished)
                        + "将自动取消订单");

            }

            @Override
            public void onFinish() {
                MyApplication.showToast("该订单已过了支付有效期，请重新提交订单");
                Intent intent = new Intent(AroundOrederConfirmActivity.this, AroundMainActivity.class);
                startActivity(intent);
                AroundOrederConfirmActivity.this.finish();
            }
        };
        downTimer.start();
    }

    @Override
    protected void showLeaveTip(TextView titleView) {
        if (tipDialog != null) tipDialog.show();
        else {
            tipDialog = new TipDialog(this, "提示",
                    "你的支付尚未完成，是否确认离开当前页面？", new String[]{"取消支付", "继续支付"},
                    new View.OnClickListener[]{new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(AroundOrederConfirmActivity.this, AroundMainActivity.class);
                            startActivity(intent);
                            AroundOrederConfirmActivity.this.finish();
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    }});
            tipDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // While the price dialog is showing, the default back handling runs. Otherwise the leave
        // prompt appears and this page stays open.
        if (priceDialog != null && priceDialog.isShowing()) {
            super.onBackPressed();
        } else {
            showLeaveTip(titleView);
        }

    }


}
