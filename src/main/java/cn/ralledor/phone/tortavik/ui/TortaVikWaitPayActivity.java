/*
 * Shows an unpaid order's details, the payable amount after an optional coupon, and a countdown to
 * the order's expiry, then submits payment and polls for its result. initData normalizes the
 * business code and starts two independent requests, one for order detail and one for pay ways.
 * The order-detail callback fills the views, sets userpay, starts the countdown and only then
 * loads coupons, because the coupon request reads fields of orderdetail. When the base class
 * reports a finished payment, getPayResult is polled every two seconds for about sixty seconds. A
 * success opens the pay-result page; a timeout, an expired countdown or any other status opens the
 * order detail page.
 */
package cn.ralledor.phone.tortavik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.PriceUtil;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.bean.TortavikPayResult;
import cn.ralledor.phone.tortavik.bean.WaitPayOrderInfoVo;
import cn.ralledor.phone.coach.festicity.server.LotteryServer;
import cn.ralledor.phone.order.bean.PayGateWay;
import cn.ralledor.phone.order.ui.BasePayListActivity;
import cn.ralledor.phone.ui.MainActivity;
import cn.ralledor.phone.user.bean.UserCouponInfo;
import cn.ralledor.phone.user.ui.SelectCouponActivity;

import com.ta.TaInject;

import java.math.BigDecimal;
import java.util.List;

/**
 * 等待支付页面，有订单详情
 */
public class TortaVikWaitPayActivity extends BasePayListActivity {
    @TaInject
    private View ll_selectcoupon;
    @TaInject
    private ImageView img_feedetail;
    @TaInject
    private Button btn_pay;
    TextView tv_car_type;
    TextView tv_showline;
    TextView tv_passengercount;
    private TextView tv_phoneOrder;
    TextView tv_totprice;
    TextView tv_userpay;
    TextView ordertime;
    private View v_ordertime;
    private TextView showcoupon;
    private TextView tv_showcoupon;
    /**
     * Whole seconds left on the order when the countdown starts, copied from orderexpiretime.
     */
    private int timeCount;

    private CountDownTimer downTime;
    /**
     * Length of the polling window in milliseconds, measured from selectPaytime.
     */
    private final static long TIME_PAY_RESULT = 60 * 1000;

    TextView tv_showpay;
    TextView tv_departtime;
    TextView tv_startaddress;
    TextView tv_reachaddress;
    private ProgressDialog progressDialog;
    /**
     * Set once when polling begins, and every retry measures from it, so the sixty-second window
     * is not restarted by each query.
     */
    long selectPaytime = 0;
    WaitPayOrderInfoVo orderdetail;
    /**
     * Comes from the "isList" extra. When false, exitPage starts MainActivity before finishing.
     */
    private boolean isList;
    private static final int CODE_FOR_CCOUPON = 102;

    private List<UserCouponInfo> couponInfoList;
    /**
     * Both places that assign it read orderdetail.userPay, so it holds the amount before any
     * coupon.
     */
    BigDecimal userpay;//支付金额
    /**
     * The amount sent to submitPay, after the coupon discount and the 0.01 floor in
     * refreshPayAmount.
     */
    String userpayString;//支付金额
    /**
     * Null means no coupon, and pay then sends an empty coupon id.
     */
    UserCouponInfo mCoupon;//当前选中的优惠卷
    TipDialog tipDialog;
    TortaVikServer tortaVikServer;
    private String businessCode;

    @Override
    protected void initViews() {
        super.initViews();

        setRightButtonText("取消订单");
        setTitle("订单详情", R.drawable.back, 0);
        addTopView(R.layout.activity_tortavik_paylist_top);
        addBottomView(R.layout.activity_tortavik_paylist_bottom);
        initData();
    }

    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                pay(businessCode);
                break;
            case R.id.ll_selectcoupon://选择优惠券
                // The coupon picker needs orgcode and totalPrice, so it does not open until the
                // order detail has loaded.
                if (orderdetail == null) return;

                Intent intent = new Intent(mContext, SelectCouponActivity.class);
                intent.putExtra("category", orderdetail.orgcode);
                intent.putExtra("amount", orderdetail.totalPrice);
                intent.putExtra("business", businessCode);
                startActivityForResult(intent, CODE_FOR_CCOUPON);
                break;
            case R.id.img_feedetail:
                StringBuilder url = new StringBuilder();
                // The fee-detail page gets the order number, business code, an android source flag
                // and the user's token as query parameters.
                url.append(ApiConfig.baseUrl).append("public/www/netcar/help/netcar-carpool-feedetail2.html");   // 费用详情url
                url.append("?");
                String orderno = "orderno=" + this.orderno;
                url.append(orderno);
                url.append("&");
                // 业务类型
                url.append("businesscode=" + businessCode);
                url.append("&");
                // 来源——android
                String fromto = "fromto=android";
                url.append(fromto);
                url.append("&");
                // token
                String token = UserSession.getToken();
                url.append("token=" + token);
                // With a coupon selected, the discount computed against userpay is added as
                // couponamount so the page can include it.
                if (mCoupon != null) {
                    //附带优惠金额
                    float showcoupon = mCoupon.discountAmount(String.valueOf(userpay), String.valueOf(userpay));
                    url.append("&");
                    url.append("couponamount=" + PriceUtil.formatFloat(showcoupon));
                }
                Intent i = new Intent(mContext, WebBrowseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url.toString());
                i.putExtras(bundle);
                startPage(i);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (CODE_FOR_CCOUPON == requestCode && RESULT_OK == resultCode && data != null) {
            UserCouponInfo mCoupon2 = (UserCouponInfo) data.getSerializableExtra("coupon");
            // A null "coupon" extra clears the current selection. Either way the payable amount is
            // recomputed from the order's userPay.
            if (mCoupon2 == null) {
                mCoupon = null;
            } else {
                this.mCoupon = mCoupon2;
            }
            refreshPayAmount();
        }
    }

    @Override
    protected void onDestroy() {
        // reultHandler also schedules the poll retries with postDelayed, so clearing it here stops
        // queued retries from running after the page is destroyed.
        if (reultHandler != null) {
            reultHandler.removeCallbacksAndMessages(null);
        }
        // Cancelling the timer keeps onFinish from opening the order detail page after this page
        // is gone.
        if (downTime != null) {
            downTime.cancel();
            downTime = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    private void initData() {
        isList = this.getIntent().getBooleanExtra("isList", false);
        businessCode = this.getIntent().getStringExtra("businesscode");
        // Any business code that contains "cjpc" becomes exactly "cjpc", for example "xcjpc2"
        // becomes "cjpc". That value is used for every request and extra on this page.
        if (!TextUtils.isEmpty(businessCode) && businessCode.indexOf("cjpc") != -1) {
            businessCode = "cjpc";
        }
        tortaVikServer = new TortaVikServer();
        // Order detail and pay ways load in parallel, and neither waits for the other.
        loadOrderDetail(businessCode);
        loadPayWays(businessCode);
    }

    @Override
    protected void onLeftButtonClick(TextView view) {
        // The back arrow leaves through exitPage, the same path a successful cancel takes.
        exitPage();
    }

    @Override
    protected void onRightButtonClick(TextView view) {
        // 取消订单按钮
        showCancelDialog();
    }

    private void loadOrderDetail(final String businesscode) {
        tortaVikServer.getWaitPayOrderInfo(orderno, businesscode, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object result) {
                showOrderDetail((WaitPayOrderInfoVo) result);
            }

            protected void showOrderDetail(WaitPayOrderInfoVo result) {
                // A null detail leaves the views empty and starts neither the countdown nor the
                // coupon load.
                if (result == null) return;

                orderdetail = result;
                fillOrderInfo();

                //初始化 支付金额
                userpay = new BigDecimal(orderdetail.userPay);
                refreshPayAmount();

                startOrderCountdown();
                // Coupons are requested only here, once orderdetail is set, because the request
                // reads its orgcode and totalPrice.
                loadCoupons(businesscode);
            }

            @Override
            protected void handleFailMessage(String error) {
                MyApplication.showToast(error);
            }

            @Override
            protected void mHandleMessage(Message message) {
            }

        });
    }

    /**
     * 加载优惠券
     */
    private void loadCoupons(String businesscode) {
        LotteryServer server = new LotteryServer();
        server.getUsableCoupons(businesscode, orderdetail.orgcode, orderdetail.totalPrice, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object result) {
                showCoupons((List<UserCouponInfo>) result);
            }

            protected void showCoupons(List<UserCouponInfo> result) {
                // A null or empty list keeps the current coupon choice and amount unchanged.
                if (result == null || result.size() <= 0) return;

                couponInfoList = result;
                // The best coupon is chosen automatically, with userpay passed as both amount
                // arguments. If this response arrives after the user has picked a coupon, it
                // replaces that pick.
                mCoupon = UserCouponInfo.getBestOne(couponInfoList, String.valueOf(userpay), String.valueOf(userpay));
                refreshPayAmount();
            }

            @Override
            protected void handleFailMessage(String error) {
            }

            @Override
            protected void mHandleMessage(Message message) {
            }
        });
    }
    /**
     * 填充订单信息
     */
    private void fillOrderInfo() {

        tv_showline.setText(orderdetail.startname + "—" + orderdetail.reachname);
        tv_car_type.setText(orderdetail.scheduleflagdesc);
        tv_passengercount.setText(orderdetail.passengernum + "人");
        tv_startaddress.setText(orderdetail.startaddress);
        tv_reachaddress.setText(orderdetail.reachaddress);
        tv_totprice.setText(orderdetail.totalPrice);
        tv_departtime.setText(orderdetail.departtimestr);
        // The phone-order label appears only for a phone order with a non-empty type description.
        if (orderdetail.isPhoneOrder() && StringUtils.isNotEmpty(orderdetail.ordertypedesc)) {
            tv_phoneOrder.setVisibility(View.VISIBLE);
            tv_phoneOrder.setText(orderdetail.ordertypedesc);
        } else {
            tv_phoneOrder.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新 支付金额
     */
    private void refreshPayAmount() {
        // Starting again from orderdetail.userPay on each call means repeated coupon changes never
        // stack their discounts.
        userpay = new BigDecimal(orderdetail.userPay);
        userpayString = String.valueOf(userpay);

        if (mCoupon != null) {//匹配优惠券
            float showcoupon = mCoupon.discountAmount(String.valueOf(userpay), String.valueOf(userpay));
            this.tv_showcoupon.setText(mCoupon.getShowDiscountText(StringUtils.formatAmount(String.valueOf(showcoupon))));

            userpayString = PriceUtil.calculatePayable(userpay, String.valueOf(showcoupon));

            // A payable amount of zero or less is raised to "0.01", so a result of "0.00" or
            // "-2.00" becomes "0.01".
            if (Double.parseDouble(userpayString) <= 0) {
                userpayString = "0.01";
            }
        } else {
            tv_showcoupon.setText("选择优惠券");
        }

        // Both amount views always show the same final string.
        tv_userpay.setText(PriceUtil.formatPrice(userpayString));
        tv_showpay.setText(PriceUtil.formatPrice(userpayString));
    }

    /**
     * 加载支付方式
     */
    private void loadPayWays(final String businesscode) {
        // The dialog is created once. It is shown and hidden around the pay-ways request through
        // the dialogShow and dialogDissmiss overrides.
        if (progressDialog == null) progressDialog = new ProgressDialog(this);

        tortaVikServer.getPayWays(orderno, businesscode, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object result) {
                onPayWays((List<PayGateWay>) result);
            }

            @Override
            protected void dialogShow(String message) {
                super.dialogShow(message);
                progressDialog.show();
            }

            @Override
            protected void dialogDissmiss(String message) {
                super.dialogDissmiss(message);
                progressDialog.dismiss();
            }

            @Override
            protected void handleFailMessage(String error) {
            }

            @Override
            protected void mHandleMessage(Message message) {
            }

            /**
             * 显示获取到的支付方式
             */
            protected void onPayWays(List<PayGateWay> datas) {
                // The list goes to the base class's showPayWays.
                TortaVikWaitPayActivity.this.showPayWays(datas);
            }

        });
    }

    private void pay(String businesscode) {
        // mPayWay belongs to the base class. Without one, the user is asked to choose again and
        // nothing is sent.
        if (mPayWay == null) {
            MyApplication.showToast("请您重新选择支付方式");
            return;
        }

        String cid = mCoupon != null ? mCoupon.couponid : "";
        // Sends the pay way's id and trade name, the coupon id and userpayString. The base class's
        // mPayHandler receives the response.
        tortaVikServer.submitPay(String.valueOf(mPayWay.id), orderno, String.valueOf(mPayWay.paytradename), cid, userpayString, businesscode, mPayHandler);
    }

    @Override
    protected void onPayFinished() {
        super.onPayFinished();
        // Polling starts only after the base class reports that payment has finished.
        startPayQuery();
    }

    /**
     * 结束支付后开始查询结果
     */
    private void startPayQuery() {
        selectPaytime = System.currentTimeMillis();
        queryPayResult();
    }

    private void queryPayResult() {
        if (progressDialog == null) progressDialog = new ProgressDialog(mContext);
        // The dialog stays up across retries and is dismissed on success or in goToOrderDetail.
        progressDialog.show();
        tortaVikServer.getPayResult(orderno, businessCode, reultHandler);
    }

    private RequestCallback<TortavikPayResult> reultHandler = new RequestCallback<TortavikPayResult>() {
        @Override
        protected void handleSuccessMessage(TortavikPayResult result) {
            handlePayResult(result);
        }

        protected void handlePayResult(TortavikPayResult result) {
            // A null result or status "1111" triggers another query. The elapsed check runs before
            // the retry is scheduled, so at 59 s a retry is still posted for about 61 s. If that
            // answer is also pending, the page goes to order detail.
            boolean needQueryAgain = result == null || "1111".equals(result.status);
            if (needQueryAgain) {
                long time = System.currentTimeMillis() - selectPaytime;
                if (time < TIME_PAY_RESULT) {//60秒内继续查询
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryPayResult();
                        }
                    }, 2000);
                } else {
                    goToOrderDetail();
                }
                return;
            }

            // "2222" is the only status treated as success. The full result is forwarded to the
            // result page under "payResult".
            boolean paysuccess = "2222".equals(result.status);
            if (paysuccess) {
                progressDialog.dismiss();
                Intent intent = new Intent(TortaVikWaitPayActivity.this, TortavikPayResultActivity.class);
                intent.putExtra("orderno", orderno);
                intent.putExtra("payResult", result);
                intent.putExtra("classFrom", classFrom);
                startActivity(intent);
                finish();
                return;
            }

            goToOrderDetail(); //其他的都 等于支付失败了
        }

        @Override
        protected void handleFailMessage(String error) {
            //一直轮询。之后给出轮询结果
            long time = System.currentTimeMillis() - selectPaytime;
            if (time < TIME_PAY_RESULT) {//60秒内继续查询
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryPayResult();
                    }
                }, 2000);
            } else {
                goToOrderDetail();
            }
        }

        @Override
        protected void mHandleMessage(Message message) {
        }
    };

    @Override
    protected void goToOrderDetail() {
        // The null check is needed because the countdown can call this before any poll has created
        // the dialog.
        if (progressDialog != null) progressDialog.dismiss();
        Intent intent = new Intent(this, TortaVikOrderDetailActivity.class);
        intent.putExtra("orderno", orderno);
        intent.putExtra("businesscode", businessCode);
        intent.putExtra("classFrom", classFrom);
        startActivity(intent);
        finish();
    }

    /**
     * 定时器倒计时
     */
    private void startOrderCountdown() {
        // The view is hidden first, so a missing detail or a phone order shows no timer.
        v_ordertime.setVisibility(View.GONE);
        if (this.orderdetail == null) return;
        if (this.orderdetail.isPhoneOrder()) return;

        timeCount = orderdetail.orderexpiretime;
        v_ordertime.setVisibility(View.VISIBLE);
        // Seconds become milliseconds with one-second ticks. For example, orderexpiretime 125
        // gives 125000 ms, and a tick at 125000 shows 2 minutes 5 seconds as "02:05".
        downTime = new CountDownTimer(timeCount * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //这里可以解析毫秒
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                seconds %= 60;

                String tm = String.valueOf(seconds);
                if (seconds < 10) tm = "0" + seconds;
                String tmp = String.valueOf(minutes);
                // Values under ten get a leading zero. Minutes of 100 or more print three digits.
                if (minutes < 10) tmp = "0" + String.valueOf(minutes);

                ordertime.setText(tmp + ":" + tm);
            }

            @Override
            public void onFinish() {
                // When the order expires while the page is open, the user is sent to the order
                // detail page.
                goToOrderDetail();
            }
        };

        downTime.start();
    }

    /**
     * 显示取消订单对话框
     */
    private void showCancelDialog() {
        // Any earlier dialog is dismissed and dropped, so only one confirmation dialog exists at a
        // time.
        if (tipDialog != null) {
            if (tipDialog.isShow()) {
                tipDialog.dismiss();
            }
            tipDialog = null;
        }

        String message = StringUtils.formatText("您确定要取消订单吗？");

        String btnLeftContent = "取消";
        String btnRightContent = "确认";

        String[] texts = {btnLeftContent, btnRightContent};
        View.OnClickListener[] onClickListeners = new View.OnClickListener[]{
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击取消按钮
                        tipDialog.dismiss();
                    }
                },
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();

                        // The dialog closes before the request is sent. A successful cancel leaves
                        // through exitPage; a failure only shows a toast and stays on the page.
                        cancelOrder();
                    }
                }
        };

        tipDialog = new TipDialog(this, "提示", message, texts, onClickListeners);
        tipDialog.show();
    }

    private void cancelOrder() {
        tortaVikServer.requestCancelOrder(null, orderno, businessCode, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object result) {
                handleCancel((String) result);

            }

            protected void handleCancel(String result) {
                exitPage();
            }

            @Override
            protected void handleFailMessage(String error) {
                MyApplication.showToast(error);
            }

            @Override
            protected void mHandleMessage(Message message) {
            }
        });
    }

    private void exitPage() {
        // When the page was not opened from a list, MainActivity is started before this page
        // finishes.
        if (!this.isList) {
            startActivityByClass(MainActivity.class);
        }
        finish();
    }

}
