/*
 * Lets the user choose a payment method for an order, then routes each payment outcome to a result
 * screen. initData reads "orderno" and "totalprice", loads the allowed pay ways into a list, and a
 * tap on a row sends the order to AroundPayServer.submitPay with a short pay-type code and this
 * screen's handler. Outcomes come back by three paths: the server through handler, returned
 * activity results in onActivityResult, and a static WeChat result flag checked in onResume. The
 * last two turn results into messages through postResult, and PayMessageHandler opens the success
 * or order-detail screen.
 */
package cn.ralledor.phone.around.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.BaseResult;
import cn.ralledor.phone.app.net.SenderListener;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.around.order.server.AroundPayServer;
import cn.ralledor.phone.around.order.adapter.PayTypeAdapter;
import cn.ralledor.phone.around.order.bean.PayResultVo;
import cn.ralledor.phone.around.order.bean.PayWay;
import cn.ralledor.phone.around.order.bean.PayWays;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.order.handler.PayMessageHandler;
import cn.ralledor.phone.app.util.StringUtils;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AroundOrderPaySelectedActivity extends BaseActivity {
    /**
     * The order is carried through the flow in orderno, read from the "orderno" extra.
     */
    String topayinfoid;
    String orderno;
    ProgressDialog progressDialog;
    /**
     * Backs the pay-type list. The click listener indexes it by position, so it must stay in the
     * adapter's row order.
     */
    ArrayList<PayWay> payway_list;
    PayTypeAdapter adapter;
    AroundPayServer payServer;
    // wxPay
    PayReq payReq;
    /**
     * Made with a null app id. startWxPay registers the real appId from the prepay data before
     * each request.
     */
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), null);
    private String totalprice;
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped row is marked as chosen before the payment request is sent.
            PayWay way = payway_list.get(position);
            if (way == null) {
                MyApplication.showToast("请选择支付方式");
                return;
            }

            adapter.selectOne(position);
            adapter.notifyDataSetChanged();
            PAYTYPESELECTED = position;
            // Codes are matched ignoring case. A null code becomes empty and matches nothing, so
            // no request is sent. For example, "ylq" and "YL" both send "yl".
            if (StringUtils.nullToEmpty(way.payWayCode).equalsIgnoreCase("ZFB")) {
                requestPay("zfb");

            } else if (StringUtils.nullToEmpty(way.payWayCode).equalsIgnoreCase("YL")
                    || StringUtils.nullToEmpty(way.payWayCode).equalsIgnoreCase("YLQ")) {
                requestPay("yl");

            } else if (StringUtils.nullToEmpty(way.payWayCode).equalsIgnoreCase("WX")) {
                requestPay("wx");
            }

        }

    };

    /**
     * Both outcomes finish this screen after opening the next one. Success opens the success page
     * in "resultVo"; failure opens order detail under "orderCode".
     */
    @SuppressLint("HandlerLeak")
    final PayMessageHandler handler = new PayMessageHandler(this) {
        @Override
        public void onSuccessPay(Object s) {
            LogUtils.v("AroundOrderPaySelectedActivity",
                    "PayReturnResult onSuccessPay s=" + (s == null ? "s==null" : s.toString()));
            Intent intent = new Intent(AroundOrderPaySelectedActivity.this, AroundPaySuccessActivity.class);
            PayResultVo resultVo = new PayResultVo();
            resultVo.orderCode = orderno;
            intent.putExtra("resultVo", resultVo);
            startActivity(intent);
            finish();

        }

        @Override
        public void onFailPay(Object s) {
            LogUtils.v("AroundOrderPaySelectedActivity", "PayReturnResult onFailPay s=" + (s == null ? "s==null" : s.toString()));
            // A null payload is shown as the default failure text.
            if (s == null) {
                s = "支付失败";
            }
            MyApplication.showToast(s.toString());
            Intent intent = new Intent(AroundOrderPaySelectedActivity.this, AroundOrderDetailActivity.class);
            intent.putExtra("orderCode", orderno);
            startActivity(intent);
            finish();
        }

    };
    /**
     * Holds the last tapped row position, set by the click listener.
     */
    int PAYTYPESELECTED = 0;
    private final int PAYWAY_ZFB = 1;
    private final int PAYWAY_YL = 2;
    private final int PAYWAY_YLQ = 5;
    private final int PAYWAY_WX = 6;
    private ListView listview_paytype;

    @Override
    public void init() {

        setupViews();
        // setupViews must run first so that the layout, and with it the list view, exists before
        // initData attaches the adapter.
        initData();

    }

    private void setupViews() {
        prepareTitleBar();
        setTitleBar("支付方式选择", R.drawable.back_nor, 0);
        setContentView(R.layout.around_activity_orderpay_selected);
    }

    // 初始化支付视图购买价格
    private void initData() {

        // Missing extras become empty strings, so submitPay never gets null for the order number
        // or the price.
        orderno = StringUtils.nullToEmpty(getIntent().getStringExtra("orderno"));
        totalprice = StringUtils.nullToEmpty(getIntent().getStringExtra("totalprice"));

        payway_list = new ArrayList<PayWay>();
        adapter = new PayTypeAdapter(this, R.layout.around_item_paytype, payway_list,
                PayTypeAdapter.ViewHolder.class, this);
        listview_paytype.setAdapter(adapter);
        listview_paytype.setOnItemClickListener(itemClickListener);
        loadPayWays();
    }

    /**
     * 获取可使用支付方式
     */
    private void loadPayWays() {
        if (payServer == null)
            payServer = new AroundPayServer();
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this, payServer);
        payServer.getPayWays(new SenderListener<PayWays, BaseResult>() {

            @Override
            public void onTaskFinish(PayWays result) {
                if (!result.status) {
                    if (result.result != null && StringUtils.isNotBlank(result.result.tip)) {
                        MyApplication.showToast(result.result.tip);
                    }
                    if (result.result != null && result.result.payWays != null) {
                        // Rows are appended to the list the adapter already holds, so the adapter
                        // sees them after notifyDataSetChanged.
                        payway_list.addAll(result.result.payWays);
                        adapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onTaskFailed(BaseResult result) {
            }

            @Override
            public void onTaskDtd(BaseResult result) {
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 第三方支付选择
     *
     * @param paytype zfb:支付宝支付 yl：银联支付 wx：微信支付
     */
    private void requestPay(String paytype) {
        if (payServer == null)
            payServer = new AroundPayServer();
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this, payServer);

        // The handler goes along with the request, so the server's outcome reaches onSuccessPay or
        // onFailPay.
        payServer.submitPay(orderno, totalprice, paytype, handler);

    }

    // 接收微信支付结果
    @Override
    protected void onResume() {
        super.onResume();

        // CoachConfig.payResult is static state shared with code outside this screen. It is
        // cleared before posting, so a later onResume does not post the same success twice. Values
        // other than "success" are left as they are.
        if (CoachConfig.payResult != null) {
            if (CoachConfig.payResult
                    .equalsIgnoreCase("success")) {
                CoachConfig.payResult = null;
                this.postResult(7, "微信支付成功");
            }
        }
    }

    @Override
    public void setListenerAction(View v) {

    }

    // -----------------------wxpay------------------------------------
    final void startWxPay(final String orderPrepay) {
        JSONObject json;
        // If the outer JSON does not parse, the exception is printed and the whole input string is
        // used as the pay request.
        String paymod = orderPrepay;
        try {
            json = new JSONObject(orderPrepay);
            paymod = json.getString("paymode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Single quotes become double quotes so Gson can read the text as standard JSON.
        paymod = paymod.replace("'", "\"");

        payReq = new PayReq();
        Gson gson = new Gson();
        payReq = gson.fromJson(paymod, PayReq.class);
        // The app id is registered from the parsed request before sendReq, because wxApi was made
        // without one.
        wxApi.registerApp(payReq.appId);
        wxApi.sendReq(payReq);
    }

    // 各个支付方式付费结果处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null Intent is treated as a failure and posts 8.
        if (data == null) {
            // 支付失败
            postResult(8, "支付失败");
        } else if (data.getStringExtra("result") != null) {
            String payResult = data.getStringExtra("result");

            LogUtils.info("OrderPaySelectedActivity",
                    "支付结果：翼支付-" + resultCode + ":" + payResult);
            // -1 is Activity.RESULT_OK and posts 7. Codes 0, 1 and 512 post 8. Any other code
            // posts nothing, so the handler never hears of it.
            switch (resultCode) {
                case 0:
                    // 支付失败
                    postResult(8, payResult);
                    break;
                case 1:
                    postResult(8, payResult);
                    break;
                case -1:
                    // 支付成功
                    postResult(7, payResult);
                    break;
                case 512:
                    postResult(8, payResult);
                    break;
            }

        } else if (data.getStringExtra("pay_result") != null) {
            String payResult = data.getStringExtra("pay_result");
            if (payResult != null) {
                if (payResult.equalsIgnoreCase("success")) // 微信支付成功
                    postResult(7, payResult);
                else if (payResult.equalsIgnoreCase("fail")) // 微信支付失败
                    postResult(8, payResult);
                else if (payResult.equalsIgnoreCase("cancel")) // 用户点击取消并返回
                    MyApplication.showToast("用户取消支付");
            }
        }
    }

    /**
     * 返回支付结果
     */
    public void postResult(int type, Object result) {
        // Message.obtain takes from the shared message pool instead of allocating.
        Message message = Message.obtain();
        message.what = type;
        message.obj = result;
        handler.sendMessage(message);
    }

    public static class ViewHolder {
        public TextView tv_head_paytype;
        public TextView tv_bottom_paytype;
        public TextView tv_activite_tip;
        public ImageView iv_left_paytype;
    }
}
