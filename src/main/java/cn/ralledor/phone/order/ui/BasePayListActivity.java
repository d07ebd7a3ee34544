/*
 * Base screen for paying an order. It shows a list of pay ways, keeps the chosen one in mPayWay,
 * and when mPayHandler receives the signed pay payload it starts the SDK or page that matches that
 * way's paytradename. Pay results arrive through onActivityResult, through the cmbpay extra read
 * in onStart and onNewIntent, and through GlobalState.lastCity read in onResume. Each success or
 * failure is posted to mPayHandler as a Message with status 7 or 8. Subclasses fill the top and
 * bottom slots, load ways with setPayWays or showPayWays, and override the refreshPayStatus and
 * order-detail hooks. initData2 fixes the setup order.
 */
package cn.ralledor.phone.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.MessageDialog;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.coach.order.adapter.CoachPaylistAdapter;
import cn.ralledor.phone.coach.order.bean.NetComResult;
import cn.ralledor.phone.order.bean.PayGateWay;
import cn.ralledor.phone.common.ui.NetcomPayActivity;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.payorder.PayResultHandler;

import alipay.AliPayHelper;

import app.misc.JdPayHelper;

import session.GlobalState;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePayListActivity extends BaseTranslucentActivity {
    /**
     * IWXAPI client, created on the first PAYWAY_WX payment and reused after that.
     */
    IWXAPI msgApi = null;
    public static final String KEY_INTENT_ORDERNO = "orderno";
    public static final String TAG_FROM_ORDERFILL = "orderFill";
    /**
     * These values are compared against WayOfPay.paytradename in getPayParamsSuccess to choose the
     * pay path.
     */
    private final int PAYWAY_ZFB = 1;
    private final int PAYWAY_YL = 2;
    private final int PAYWAY_YLQ = 5;
    private final int PAYWAY_WX = 6;
    private final int PAYWAY_JD = 9;
    private final int PAYWAY_WT = 33;
    /**
     * The selected way becomes the first entry after each non-empty updatePayWays, then whichever
     * row the user taps; getPayParamsSuccess switches on its paytradename.
     */
    protected WayOfPay mPayWay;
    /**
     * This backing list is shared with mPaylistAdapter. It is cleared and refilled in place rather
     * than replaced, so the adapter always sees the same list object.
     */
    private List<WayOfPay> mPayWays;

    private CoachPaylistAdapter mPaylistAdapter;
    protected String orderno;

    private ListViewInScrollView lv_paylist;

    private MessageDialog mTipDialog;

    protected ScrollView mScrollView;
    protected RelativeLayout mPayViewRoot;
    private LinearLayout mPayViewTop;
    private LinearLayout mPayViewBottom;
    private PayReq req;
    /**
     * Parses the payload JSON into a PayReq with Gson; if Gson yields null, an event is reported
     * and nothing is sent. The caller must have created msgApi first.
     */
    private void sendWxPayReq(String jsonangel) {
        req = new PayReq();
        req = new Gson().fromJson(jsonangel, PayReq.class);
        if (req == null) {
            MyApplication.reportEvent("\u652f\u4ed8\u53c2\u6570\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            return;
        }
        // registerApp runs before sendReq so the request goes out under the appId carried in the
        // payload.
        msgApi.registerApp(req.appId);
        msgApi.sendReq(req);
    }

    /**
     * Receives the pay-way and pay-parameter callbacks as well as the status messages posted by
     * sendPayMessage; onDestroy clears its queue.
     */
    @SuppressLint("HandlerLeak")
    protected final PayResultHandler mPayHandler = new PayResultHandler() {

        @Override
        protected void dialogShow(String action) {
        }

        @Override
        protected void dialogDissmiss(String action) {
        }

        @Override
        public void getPayWaysFail(String msg) {
        }

        @Override
        public void getPayWaysSuccess(List<WayOfPay> payWays) {
        }

        // The form of sign depends on the way: URL-encoded for PAYWAY_ZFB (decoded as UTF-8 before
        // use), PayReq JSON for PAYWAY_WX, a non-empty string for PAYWAY_JD, and NetComResult JSON
        // for PAYWAY_WT. A paytradename outside these cases does nothing.
        @Override
        public void getPayParamsSuccess(String sign) {

            switch (mPayWay.paytradename) {
                case PAYWAY_ZFB:
                    AliPayHelper mAlipay = new AliPayHelper(); // 支付宝
                    try {
                        mAlipay.pay(BasePayListActivity.this, URLDecoder.decode(sign, "UTF-8"), this, 11);
                    } catch (UnsupportedEncodingException e) {
                        MyApplication.reportEvent("\u8c03\u7528\u652f\u4ed8\u5b9d\u652f\u4ed8\u5f02\u5e38");
                    }
                    break;
                // PAYWAY_YL and PAYWAY_YLQ start no payment; they only report the string resource.
                case PAYWAY_YL:
                    MyApplication.reportEvent(getResources().getString(R.string.app_coach_removeyl_faile));//屏蔽银联
                    break;
                case PAYWAY_YLQ:
                    MyApplication.reportEvent(getResources().getString(R.string.app_coach_removeyl_faile));
                    break;
                case PAYWAY_WX:
                    if (msgApi == null) {
                        msgApi = WXAPIFactory.createWXAPI(mContext, null);
                    }
                    // If the app is not installed, nothing is sent and an event is reported
                    // instead.
                    if (msgApi.isWXAppInstalled()) {
                        sendWxPayReq(sign);
                    } else {
                        MyApplication.reportEvent("\u8be5\u624b\u673a\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef");
                    }
                    break;
                case PAYWAY_JD:
                    if (StringUtils.isNotEmpty(sign)) {
                        JdPayHelper jdPayHelper = new JdPayHelper();
                        try {
                            // Exceptions from startPay are only printed. The JD reply is read
                            // later in onActivityResult under resultCode 1024.
                            jdPayHelper.startPay(mContext, sign);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        MyApplication.reportEvent("\u652f\u4ed8\u53c2\u6570\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    }
                    break;
                case PAYWAY_WT:
                    // The NetComResult fields are handed to NetcomPayActivity together with this
                    // activity's runtime class name. This is the last case, so it needs no break.
                    NetComResult result = new Gson().fromJson(sign, NetComResult.class);
                    if (result == null) {
                        MyApplication.reportEvent("\u652f\u4ed8\u53c2\u6570\u5f02\u5e38\uff0c\u8bf7\u9009\u62e9\u5176\u5b83\u652f\u4ed8\u65b9\u5f0f");
                        return;
                    }

                    Intent intent = new Intent(BasePayListActivity.this, NetcomPayActivity.class);
                    intent.putExtra("className", getActivityClassName());
                    intent.putExtra("appPayParams", result.appjsonRequestData);
                    intent.putExtra("webPayParams", result.h5jsonRequestData);
                    intent.putExtra("actionUrl", result.actionUrl);
                    intent.putExtra("returnUrl",result.returnUrl);
                    startActivity(intent);
            }

        }

        @Override
        public void getPayParamsFail(String msg) {
            MyApplication.reportEvent(msg);
        }

        @Override
        public void paySuccess() {
            onPaySuccess();
        }

        @Override
        public void payFail() {
            onPayFailed();
        }
    };

    /**
     * getClass() gives the runtime subclass name, not BasePayListActivity.
     */
    private String getActivityClassName() {
        return getClass().getName();
    }

    /**
     * 支付成功需要处理的逻辑
     */
    protected void onPaySuccess() {
        onPayFinished();
    }

    /**
     * 支付结束：向服务端查询支付结果的页面在此开始查询
     */
    protected void onPayFinished() {
        refreshPayStatus();
    }

    /**
     * Empty by default. Success runs onPaySuccess, then onPayFinished, then this method, so
     * without an override nothing more happens after a successful payment.
     */
    protected void refreshPayStatus() {
    }

    /**
     * 支付流程结束：去订单详情，关闭本页
     */
    protected void onPayComplete() {
        // Navigation to order detail starts before this page finishes.
        goOrderDetail();
        finish();
    }

    /**
     * 支付失败
     */
    protected void onPayFailed() {
        MyApplication.reportEvent("\u652f\u4ed8\u5931\u8d25");
    }

    /**
     * A non-empty cmbpay extra counts as success and is sent as status 7. Both onStart and
     * onNewIntent call this method.
     */
    private void handleCmbPayIntent(Intent intent) {
        if (null != intent) {
            String cmbpay = intent.getStringExtra("cmbpay");
            if (StringUtils.isNotEmpty(cmbpay)) {
                sendPayMessage(7);
            }
        }
    }

    public void sendPayMessage(int status) {
        // Message.obtain reuses pooled messages; what carries the status code read by mPayHandler.
        Message payMsg = Message.obtain();
        payMsg.what = status;
        mPayHandler.sendMessage(payMsg);
    }

    protected void setPayWays(List<WayOfPay> payWays) {
        updatePayWays(payWays);
    }

    protected void addPayWays(List<PayGateWay> gateWays) {
        showPayWays(gateWays);
    }

    /**
     * 显示支付网关列表（同 WayOfPay 的字段）
     */
    protected void showPayWays(List<PayGateWay> gateWays) {
        // Copies each PayGateWay field by field into a WayOfPay. id goes through
        // StringUtils.toInt, and paywaytype becomes a String through String.valueOf, with null
        // staying null.
        if (null == gateWays)
            return;
        List<WayOfPay> payWays = new ArrayList<WayOfPay>();
        for (PayGateWay gateWay : gateWays) {
            WayOfPay payWay = new WayOfPay();
            payWay.id = StringUtils.toInt(gateWay.id);
            payWay.name = gateWay.name;
            payWay.paytradename = gateWay.paytradename;
            payWay.paytradenameval = gateWay.paytradenameval;
            payWay.bankcode = gateWay.bankcode;
            payWay.bankname = gateWay.bankname;
            payWay.getwaydecription = gateWay.getwaydecription;
            payWay.paywaytype = gateWay.paywaytype == null ? null : String.valueOf(gateWay.paywaytype);
            payWays.add(payWay);
        }
        updatePayWays(payWays);
    }

    /**
     * 更新PayWays
     */
    protected void updatePayWays(List<WayOfPay> payWays) {
        // A null list leaves the rows and the selection as they are. An empty list clears the rows
        // but keeps the previous mPayWay.
        if (null == payWays)
            return;
        // Any exception is printed and swallowed, which can leave the list partly updated.
        try {
            lv_paylist.setVisibility(View.VISIBLE);
            mPayWays.clear();
            mPayWays.addAll(payWays);
            if (payWays.size() > 0) {
                mPayWay = mPayWays.get(0);
            }
            mPaylistAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Without a result intent there is nothing to read.
        if (null == intent) {
            return;
        }

        // A JD reply arrives as jdpay_Result JSON. A payStatus equal, ignoring case, to
        // PAY_SUCCESS sends 7 and PAY_FAIL sends 8, while cancel and no-action only report events.
        // Malformed JSON is printed, and the method returns either way.
        if (1024 == resultCode) {
            // 京东支付回复
            String jpayResult = intent.getStringExtra("jdpay_Result");
            try {
                JSONObject jsonObject = new JSONObject(jpayResult);
                String payStatus = jsonObject.getString("payStatus");
                if (JdPayHelper.PAY_SUCCESS.equalsIgnoreCase(payStatus)) {
                    sendPayMessage(7);
                } else if (JdPayHelper.PAY_FAIL.equalsIgnoreCase(payStatus)) {
                    sendPayMessage(8);
                } else if (JdPayHelper.PAY_CANCEL.equalsIgnoreCase(payStatus)) {
                    MyApplication.reportEvent("\u7528\u6237\u53d6\u6d88\u652f\u4ed8");
                } else if (JdPayHelper.PAY_NOTHING.equalsIgnoreCase(payStatus)) {
                    MyApplication.reportEvent("\u7528\u6237\u65e0\u64cd\u4f5c");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        // Other results carry pay_result in the extras: success sends 7, fail sends 8 and cancel
        // reports an event. Any other value is ignored, including a missing one, which nullToEmpty
        // turns into an empty string.
        Bundle extras = intent.getExtras();
        if (null == extras) {
            return;
        }

        String pay_result = StringUtils.nullToEmpty(extras.getString("pay_result"));
        if ("success".equalsIgnoreCase(pay_result)) {
            sendPayMessage(7);
        } else if ("fail".equalsIgnoreCase(pay_result)) {
            sendPayMessage(8);
        } else if ("cancel".equalsIgnoreCase(pay_result)) {
            MyApplication.reportEvent("\u53d6\u6d88\u652f\u4ed8");
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the same confirm dialog as the title-bar left button.
        onLeftButtonClick(base_btn_left);
    }

    /**
     * 页面即将退出
     */
    private void exitPage() {
        // Only pages whose classFrom is orderFill open order detail before closing.
        if (TAG_FROM_ORDERFILL.equals(classFrom))
            goOrderDetail();
        finish();
    }

    /**
     * 跳转到订单详情. Pages name this step goOrderDetail, goToOrderDetail or jumpToOrderDetail;
     * each name defaults to the next, so the one a page overrides runs.
     */
    protected void goOrderDetail() {
        goToOrderDetail();
    }

    protected void goToOrderDetail() {
        jumpToOrderDetail();
    }

    protected void jumpToOrderDetail() {
        // The base end of the chain only logs the order number.
        LogUtils.logError(getClass().getSimpleName(), "goOrderDetail:" + orderno);
    }

    @Override
    protected void readClassFrom(@NonNull Intent intent) {
        super.readClassFrom(intent);
        // orderno is read from the same launch intent as classFrom.
        orderno = intent.getStringExtra(KEY_INTENT_ORDERNO);
    }

    /**
     * Replaces the top slot's contents and reruns injectViews over the new views; it does nothing
     * if the slot was not found.
     */
    protected void setPayViewTop(@LayoutRes int id) {
        if (mPayViewTop != null) {
            mPayViewTop.removeAllViews();
            LayoutInflater.from(this).inflate(id, mPayViewTop);
            injectViews();
        }
    }

    /**
     * addTopView and setTopLayout are aliases, and each replaces the slot's contents rather than
     * appending to them.
     */
    protected void addTopView(@LayoutRes int id) {
        setPayViewTop(id);
    }

    protected void setTopLayout(@LayoutRes int id) {
        setPayViewTop(id);
    }

    protected void addBottomView(@LayoutRes int id) {
        setPayViewBottom(id);
    }

    protected void setBottomLayout(@LayoutRes int id) {
        setPayViewBottom(id);
    }

    protected void setPayViewBottom(@LayoutRes int id) {
        if (mPayViewBottom != null) {
            mPayViewBottom.removeAllViews();
            LayoutInflater.from(this).inflate(id, mPayViewBottom);
            injectViews();
        }
    }

    /**
     * Must run after setContentView(R.layout.ac_net_pay) because it looks up views in that layout.
     * It creates mPayWays and the adapter over it, and marks row 0 as selected.
     */
    protected void initViews14() {
        mPayWays = new ArrayList<WayOfPay>();
        mPaylistAdapter = new CoachPaylistAdapter(BasePayListActivity.this, mPayWays);
        lv_paylist = (ListViewInScrollView) findViewById(R.id.ac_pay_lv_paylist);
        mPayViewTop = (LinearLayout) findViewById(R.id.ac_pay_ll_modal_top);
        mPayViewBottom = (LinearLayout) findViewById(R.id.ll_paylist_modal);
        mScrollView = (ScrollView) findViewById(R.id.ac_pay_sv_ac_pay);
        mPayViewRoot = (RelativeLayout) findViewById(R.id.ac_pay_rl_paylist_modal);

        lv_paylist.setAdapter(mPaylistAdapter);
        mPaylistAdapter.selectOne(0);

        lv_paylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int pos, long arg3) {
                // Taps at positions beyond mPayWays are ignored.
                if (pos >= mPayWays.size()) {
                    return;
                }
                mPaylistAdapter.selectOne(pos);
                mPayWay = mPayWays.get(pos);
            }
        });
    }

    private void showExitConfirmDialog() {
        // The first button dismisses the dialog and leaves through exitPage; the second button
        // only dismisses it.
        mTipDialog = new MessageDialog(this, "", "\u8ba2\u5355\u8fd8\u672a\u652f\u4ed8,\u662f\u5426\u786e\u5b9a\u8fd4\u56de\uff1f", new String[]
                {"\u662f", "\u5426"}, new View.OnClickListener[]{new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTipDialog.dismiss();
                exitPage();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTipDialog.dismiss();
            }
        }}, 2);
        mTipDialog.show();
    }

    @Override
    public final void initData2(Bundle savedInstanceState) {
        setTitleBarDrawables("\u652f\u4ed8\u65b9\u5f0f", R.drawable.transparent_back_arrow, 0);
        setContentView(R.layout.ac_net_pay);
        initViews14();
        initViews();
        initPage();
    }

    /**
     * Pages set up their own part here, after initViews14 has built the pay list.
     */
    protected void initViews() {
    }

    protected void initPage() {
    }

    @Override
    protected void onDestroy() {
        // Drops pending pay messages so none are handled after the activity is destroyed.
        if (mPayHandler != null)
            mPayHandler.removeCallbacksAndMessages(null);
        if (mTipDialog != null) {
            mTipDialog.dismiss();
            mTipDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleCmbPayIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A success value in GlobalState.lastCity is consumed once: status 7 is sent and the field
        // is cleared, so later resumes do not repeat it.
        if (null != GlobalState.lastCity && "success".equalsIgnoreCase(GlobalState.lastCity)) {
            sendPayMessage(7);
            GlobalState.lastCity = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checks the cmbpay extra on the intent that started the activity, each time the activity
        // starts.
        handleCmbPayIntent(getIntent());
    }

    @Override
    protected void onLeftButtonClick(TextView left) {
        showExitConfirmDialog();
    }
}
