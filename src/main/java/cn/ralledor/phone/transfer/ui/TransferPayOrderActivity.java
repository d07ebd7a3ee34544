/*
 * Runs the payment screen for a pending transfer order. It fetches pay ways and order info for the
 * intent's "orderno", shows price, route and a payment countdown, and sends the chosen pay way to
 * the server for pay parameters, which go to the inherited pay handler. After payment succeeds, or
 * when pay is pressed with no pay way chosen, it polls the pay status at the server-given
 * interval. Polling stops on a "0000" message or once the server-given total time has passed; the
 * screen then opens the web result page and finishes. startQuery only works after queryPayTypes
 * has stored mPayTypeBean.
 */
package cn.ralledor.phone.transfer.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.config.ApiEndpoints;
import app.train.verify.TransferApi;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.app.net.helper.NetResult;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.order.ui.BasePayListActivity;
import cn.ralledor.phone.transfer.bean.TransferPayTypeListBean;
import cn.ralledor.phone.transfer.view.PayOrderDetailView;

import com.hmy.popwindow.PopWindow;
import com.ta.TaInject;

import net.melsatia.DataCallback;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class TransferPayOrderActivity extends BasePayListActivity {
    @TaInject
    private Button btn_orderpay;
    private TextView tv_timeleft;
    @TaInject
    private TextView tv_detail;
    private TextView tv_price;
    private TextView tv_depart_arrive;

    private TransferPayTypeListBean mPayTypeBean;
    private CountDownTimer downTime;

    private TransferApi mTransferServer;

    private long startLoopingTime = 0; // 轮询开始的毫秒
    /**
     * Counted in seconds: startQuery replaces it with the server value, and it is multiplied by
     * 1000 when the next poll is scheduled.
     */
    private int queryIntervalTime = 2; // 查询服务器的间隔时间
    /**
     * Also in seconds and replaced in startQuery; for example 30 lets polling run until more than
     * 30000 ms have elapsed.
     */
    private int totalTime = 30; // 最长请求时间
    private String ordercode; // 用于支付轮询用的订单号

    @Override
    protected void initViews14() {
        super.initViews14();

        setTitle("支付订单");
        setPayViewTop(R.layout.transfer_paytypelist_header);
        setPayViewBottom(R.layout.widget_transfer_pay_footer);
        // Starts the pay-way request, whose result fills the price, route and countdown views in
        // the header set just above.
        initData();
    }

    @Override
    public void setListenerAction(@NonNull View v) {
        switch (v.getId()) {
            case R.id.btn_orderpay:
                submitPay();
                break;
            case R.id.tv_detail:
                showDetailPopup();
                break;
            default:
                break;
        }
    }

    @Override
    protected void goOrderDetail() {
        super.goOrderDetail();
        // Opens the web order detail for the inherited orderno and finishes, so this pay screen is
        // not left in the back stack.
        startIntent(new Intent(mContext, TransferOrderDetailActivity.class).putExtra("orderno", orderno));
        finish();
    }

    /**
     * 提交支付
     */
    private void submitPay() {
        // With no pay way selected, pressing pay skips the pay-parameter request and goes straight
        // to polling. Polling does nothing if the pay types have not loaded yet.
        if (mPayWay == null) {
            startQuery();
            return;
        }
        showProgressDialog();
        // Sends the inherited orderno with the chosen way's type, id and trade name. On success
        // the data string goes to mPayHandler to carry on the payment, and onPaySuccess below then
        // starts polling.
        mTransferServer.createPayParams(orderno, mPayWay.paywaytype, String.valueOf(mPayWay.id), String.valueOf(mPayWay.paytradename), new DataCallback() {
            @Override
            public void dataError(@NonNull NetResult netResult) {
                dismissProgressDialog();
                showToast(netResult.getRawData());
            }

            @Override
            public void dataSuccess(@NonNull NetResult netResult) {
                dismissProgressDialog();
                mPayHandler.getPayParamsSuccess(netResult.getData());
            }
        });
    }

    @Override
    protected void onPaySuccess() {
        super.onPaySuccess();
        // A client-side success is not final, so the server is polled to confirm the payment.
        startQuery();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to tv_timeleft once the activity is gone.
        if (downTime != null) {
            downTime.cancel();
            downTime = null;
        }
    }

    private void queryPayTypes() {
        showProgressDialog();
        // Uses ordercode, read from the intent in initData, so initData must set it before this
        // call.
        mTransferServer.getPayWayList(ordercode, new DataCallback() {
            @Override
            public void dataError(@NonNull NetResult netResult) {
                dismissProgressDialog();
                showToast(netResult.getRawData());
            }

            @Override
            public void dataSuccess(@NonNull NetResult netResult) {
                dismissProgressDialog();
                try {
                    TransferPayTypeListBean bean = JsonUtils.fromJson(netResult.getData(), TransferPayTypeListBean.class);
                    // A null parse result leaves mPayTypeBean unset, so polling and the detail
                    // popup stay inactive.
                    if (bean == null) {
                        return;
                    }
                    // Stored before display because startQuery reads the interval and total time
                    // from it, and showDetailPopup reads the detail list from it.
                    mPayTypeBean = bean;
                    showOrderInfo(bean);
                    updatePayWays(bean.getPaywaylist());
                } catch (Exception e) {
                    // A parse or display failure shows the raw response text instead.
                    showToast(netResult.getRawData());
                }
            }
        });
    }

    /**
     * 打开支付结果
     */
    private void openPayResult() {
        // Dismisses the progress dialog that startQuery opened. The "payList" origin makes back
        // and left-button presses on the result page go to the main activity.
        dismissProgressDialog();
        startIntent(new Intent(mContext, TransferPayResultActivity.class).putExtra("from", "payList")
                .putExtra("url", ApiEndpoints.baseUrl + "/public/www/transfer/order/transfer-payresult.html?orderno=" + orderno));
        finish();
    }

    /**
     * 显示倒计时
     */
    private void startCountdown(long time) {
        // The time is in milliseconds and the display takes seconds. For example, 125000 ms shows
        // as 02分05秒 right away, and each tick then updates it.
        updateTimeLeft(time / 1000);
        downTime = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTimeLeft(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    private void initData() {
        if (mTransferServer == null) {
            mTransferServer = new TransferApi();
        }
        ordercode = getIntent().getStringExtra("orderno");
        queryPayTypes();
    }

    /**
     * 开始去请求查询状态
     */
    private void startQuery() {
        if (mPayTypeBean == null) {
            return;
        }
        // The server's interval and total time replace the defaults. Both are treated as seconds.
        queryIntervalTime = mPayTypeBean.getIntervaltime();
        totalTime = mPayTypeBean.getTotaltime();
        showProgressDialog();
        // Recorded once per query run; every later poll measures the elapsed time from this
        // moment.
        startLoopingTime = System.currentTimeMillis();
        pollPayResult();
    }

    private void pollPayResult() {
        // Checked before each request. When the limit passes, the result page opens whatever the
        // last status was.
        if (System.currentTimeMillis() - startLoopingTime > totalTime * 1000) {
            openPayResult();
            return;
        }
        if (mTransferServer == null) {
            mTransferServer = new TransferApi();
        }
        mTransferServer.getPayStatus(ordercode, new DataCallback() {
            @Override
            public void dataError(@NonNull NetResult netResult) {
                // A network error is retried after the same interval, so only "0000" or the time
                // limit ends the loop.
                postDelayedOnUi(queryIntervalTime * 1000, () -> pollPayResult());
            }

            @Override
            public void dataSuccess(@NonNull NetResult netResult) {
                LogUtils.logError("支付结果", netResult.getMessage());
                // Only the message "0000" counts as paid; any other message schedules another
                // poll.
                if ("0000".equals(netResult.getMessage())) {
                    openPayResult();
                } else {
                    postDelayedOnUi(queryIntervalTime * 1000, () -> pollPayResult());
                }
            }
        });
    }

    private void showOrderInfo(TransferPayTypeListBean orderInfo) {
        tv_price.setText(orderInfo.getOrderpayamount());
        tv_depart_arrive.setText(orderInfo.getDepartname() + " - " + orderInfo.getReachname());
        // The server's countdown value is passed on as milliseconds.
        startCountdown(orderInfo.getPaytimecountdown());
    }

    /**
     * 更新倒计时的剩余时间显示
     */
    private void updateTimeLeft(long time) {
        // time is in seconds. For example, 125 gives minute 2 and second 5, formatted as "02" and
        // "05".
        long minute = time / 60;
        long second = time % 60;
        NumberFormat nf = new DecimalFormat("00");

        String minuteStr = nf.format(minute);
        String secondStr = nf.format(second);
        String end = String.format("<font color='#ffea00'>%1$s</font>分<font color='#ffea00'>%2$s</font>秒", minuteStr, secondStr);
        // After the HTML is parsed the plain text reads "MM分SS秒", so offsets 0–2 cover the minutes
        // and 3–5 the seconds. Both get a 23dp size, which assumes the minutes have two digits.
        SpannableString spanStr = new SpannableString(Html.fromHtml(end));
        spanStr.setSpan(new AbsoluteSizeSpan(23, true), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new AbsoluteSizeSpan(23, true), 3, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_timeleft.setText(spanStr);
    }

    private static void closePopWindow(PopWindow popWindow, View v) {
        popWindow.f();
    }

    private void showDetailPopup() {
        // With no bean or an empty detail list, no popup is built.
        if (mPayTypeBean == null || mPayTypeBean.getOrderdetaillist() == null || mPayTypeBean.getOrderdetaillist().size() == 0) {
            return;
        }
        int detailSize = mPayTypeBean.getOrderdetaillist().size();
        View header = View.inflate(mContext, R.layout.add_header, null);
        View content = View.inflate(mContext, R.layout.widget_payorder_detail, null);
        PopWindow popWindow = new PopWindow.a_2(mContext)
                .m(PopWindow.PopWindowStyle.PopUp)
                .h(true)
                .c(header)
                .d(content)
                .f();
        popWindow.t();
        TextView headerTextView = header.findViewById(R.id.tv_title);
        headerTextView.setText("订单详情");
        // The header's close icon routes clicks to closePopWindow.
        header.findViewById(R.id.iv_close).setOnClickListener(v -> closePopWindow(popWindow, v));
        PayOrderDetailView view1 = content.findViewById(R.id.detailview1);
        PayOrderDetailView view2 = content.findViewById(R.id.detailview2);
        // The guard above makes this branch always true. At most the first two detail entries are
        // shown, and view2 is hidden when there is only one.
        if (detailSize > 0) {
            view1.setVisibility(View.VISIBLE);
            view1.setDetailData(mPayTypeBean.getOrderdetaillist().get(0));
        } else {
            view1.setVisibility(View.GONE);
        }
        if (detailSize > 1) {
            view2.setVisibility(View.VISIBLE);
            view2.setDetailData(mPayTypeBean.getOrderdetaillist().get(1));
        } else {
            view2.setVisibility(View.GONE);
        }
    }
}
