/*
 * Lets the user pick a payment channel for an order, then polls the server until the order shows
 * as paid. initView asks PayTypeApi for the available channels. PayHandler makes the matching
 * buttons visible and stores their ids; payType sends the chosen id to request pay parameters, and
 * PayHandler hands those to the matching launcher. Whatever the launcher reports, paySuccess and
 * payFail both call beginPay, which stamps datejishi and starts PayOrderCallback's polling, so the
 * server's status picks PaySuccessfulActivity or PayFailActivity. PAYTYPESELECTED, the three
 * pay-type ids and datejishi are shared between the activity and both callback classes.
 */
package cn.ralledor.phone.tortavik.order.pay;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DialogFactory;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import app.cityorder.PayTypeApi;
import cn.ralledor.phone.tortavik.order.view.PayTypeView;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.usercar.order.UseCarWaitPayActivity;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Date;
import alipay.AliPayHelper;
import app.misc.UnionPayLauncher;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.tortavik.order.bean.Pay;
import cn.ralledor.phone.tortavik.order.bean.PaysResult;
import java.net.URLDecoder;
import java.util.List;

/*******************************************************
 *
 * Description : 支付选择
 *******************************************************/
public class TortaVikOderPaySelectedActivity extends BaseActivity {
    private TortaVikOrderServer server;
    private PayTypeApi payService;
    private View pay_view;
    private DialogFactory dialogFactory;
    // 支付
    private final String ZFBPAYTYPE="1";
    private final String YLPAYTYPE="5";
    private final String WXPAYTYPE="6";
    //微信支付
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), null);
    // 支付控件
    PayTypeView paytype_zfb,paytype_wx, paytype_yl;
    // 支付的方式
    String zfbPayTypeId, wxPayTypeId, ylPayTypeId;

    PayReq payReq;
    String orderno;

    /**
     * PayHandler is a static class given the activity explicitly. It receives both the pay-type
     * list and the pay-parameter replies.
     */
    final Handler handler = new PayHandler(this);
    /**
     * Time of the latest beginPay. PayOrderCallback keeps polling only while less than 60 seconds
     * have passed since then.
     */
    Date datejishi;
    ProgressDialog pd;
    /**
     * payType sends no request while this is null, for example when the tapped button's id never
     * arrived from the server.
     */
    private String payTypeId=null;
    /**
     * 支付方式
     */
    int PAYTYPESELECTED =0;
    /**支付宝支付*/
    private final int ZFBPAYSELECTED=1;
    /**微信支付*/
    private final int WXPAYSELECTED=2;
    /**
     * 银联支付
     */
    private final int YLPAYSELECTED = 3;
    /**
     * When true, cancelling from the exit dialog opens UseCarWaitPayActivity for this order before
     * finishing.
     */
    private boolean gowaitpay = false;


    @Override
    public void initView() {
        initTitle("支付方式选择", R.drawable.back_bt, 0);
        setContentView(R.layout.usecar_wait_pay);
        // CoachConfig.payMode is static and is reset to normal each time this screen starts.
        CoachConfig.payMode="normal";
        gowaitpay = getIntent().getBooleanExtra("gowaitpay",false);
        dialogFactory = new DialogFactory(this);
        // The exit dialog view is created once here, shown by the title's left button, hidden by
        // either of its two buttons and removed in onDestroy.
        pay_view = dialogFactory.createDialogView(R.layout.q_coach_alert_paymethod);
        TextView btn_alert_paycancel= (TextView) pay_view.findViewById(R.id.btn_alert_paycancel);
        TextView btn_chongxuan= (TextView) pay_view.findViewById(R.id.btn_chongxuan);
        btn_alert_paycancel.setOnClickListener(this);
        btn_chongxuan.setOnClickListener(this);
        server = new TortaVikOrderServer();
        orderno=getIntent().getStringExtra("orderno");
        payService = new PayTypeApi();
        pd = new ProgressDialog(this, payService);
        // Asynchronous; the channel buttons only become visible once getPayWaysSuccess matches
        // them.
        payService.queryPayTypes("1", handler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A result left in CoachConfig.payResult while the screen was away is consumed once: it is
        // cleared before message 7 is posted, so a later resume does not repeat it.
        String yl_result = CoachConfig.payResult;
        if(yl_result != null && yl_result.equalsIgnoreCase("success")){
            CoachConfig.payResult =null;
            sendResultMessage(7);
        }
    }

    /**
     * Resets the polling clock, shows the progress dialog and starts the first status query; each
     * later query is started by PayOrderCallback.
     */
    final void beginPay() {
        datejishi = new Date();
        pd.show("");
        requestPayInfo();// 请求支付信息
    }

    /**
     * 获取支付信息
     */
    final void requestPayInfo() {
        // A new PayOrderCallback is created for each query, and it calls requestPayInfo again to
        // keep polling.
        server.getPayInfo(orderno, new PayOrderCallback(this));
    }

    @Override
    public void setListenerAction(View view) {
        switch (view.getId()){
            case R.id.btn_alert_paycancel:
                pay_view.setVisibility(View.GONE);
                if(gowaitpay){
                    Intent intent = new Intent(this,UseCarWaitPayActivity.class);
                    intent.putExtra("orderno",orderno);
                    intent.putExtra("tag","pay");
                    CoachConfig.payMode="normal";
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.btn_chongxuan:// 重新选择支付方式
                pay_view.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onLeftClick(TextView view) {
        // The title's left button opens the exit dialog instead of leaving. The hardware back key
        // is consumed in onKeyDown, so this dialog is the way out of the screen.
        pay_view.setVisibility(View.VISIBLE);
    }

    /**
     * 支付类型选择
     *
     * @param view
     */
    public void payType(View view) {
        // Maps the tapped button to its selection code and server id. getPayParamsSuccess switches
        // on PAYTYPESELECTED, so it must be set before the request below is sent.
        switch (view.getId()) {
            case R.id.paytype_zfb:// 支付宝
                PAYTYPESELECTED =ZFBPAYSELECTED;
                payTypeId = zfbPayTypeId;
                break;
            case R.id.paytype_wx:// 微信支付
                PAYTYPESELECTED =WXPAYSELECTED;
                payTypeId = wxPayTypeId;
                break;
            case R.id.paytype_yl:// 银联支付
                PAYTYPESELECTED = YLPAYSELECTED;
                payTypeId = ylPayTypeId;
                break;
            default:
                break;
        }
        if(payTypeId != null){
            // The reply arrives in PayHandler.getPayParamsSuccess or getPayParamsFail.
            payService.requestPay(payTypeId,getIntent().getStringExtra("orderno"), handler);
        }
    }

    /**
     * 唤起微信支付
     *
     * @param result
     */
    private void launchWxPay(String result) {
        payReq = new PayReq();
        // Gson fills the PayReq fields from the server's JSON, and the appId it carries is
        // registered before the request is sent.
        payReq = new Gson().fromJson(result, PayReq.class);
        wxApi.registerApp(payReq.appId);
        wxApi.sendReq(payReq);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled the same way for any requestCode. No data posts 8; pay_result "success" posts 7
        // and "fail" posts 8; "cancel" only shows a toast; any other value does nothing.
        if(data==null){
            sendResultMessage(8);
        }else{
            String str = data.getStringExtra("pay_result");
            if ("success".equalsIgnoreCase(str)) {
                sendResultMessage(7);

            } else if ("fail".equalsIgnoreCase(str)) {
                sendResultMessage(8);

            } else if ("cancel".equalsIgnoreCase(str)) {
                MyApplication.showToast("用户取消支付");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Consuming the back key keeps the activity open; every other key falls through to the
            // default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 发送结果
     */
    public void sendResultMessage(int what){
        // Message.obtain reuses a pooled Message. The message is delivered to this screen's
        // PayHandler.
        Message msg = Message.obtain();
        msg.what=what;
        handler.sendMessage(msg);
    }

    @Override
    protected void onDestroy() {
        // The dialog view is removed from the factory before the activity is destroyed.
        if(dialogFactory!=null){
            if(pay_view!=null){
                dialogFactory.removeDialogView(pay_view);
            }
        }
        super.onDestroy();
    }

    /**
     * 支付方式、支付参数和支付结果的消息
     */
    static class PayHandler extends app.order.pay.PayHandler {
        private final TortaVikOderPaySelectedActivity activity;

        PayHandler(TortaVikOderPaySelectedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void getPayWaysSuccess(List<Pay> payways) {
            // A null list leaves every channel button as it is.
            if (payways == null) {
                return;
            }
            // Only the trade names "1", "5" and "6" have a button on this page.
            for (Pay pay : payways) {
                if (activity.ZFBPAYTYPE.equals(pay.getPaytradename())) {
                    activity.paytype_zfb.setVisibility(View.VISIBLE);
                    activity.zfbPayTypeId = pay.getId();
                } else if (activity.YLPAYTYPE.equals(pay.getPaytradename())) {
                    activity.paytype_yl.setVisibility(View.VISIBLE);
                    activity.ylPayTypeId = pay.getId();
                } else if (activity.WXPAYTYPE.equals(pay.getPaytradename())) {
                    activity.paytype_wx.setVisibility(View.VISIBLE);
                    activity.wxPayTypeId = pay.getId();
                }
            }
        }

        @Override
        public void getPayWaysFail(String message) {
            MyApplication.showToast(message);
        }

        @Override
        public void getPayParamsSuccess(String params) {
            try {
                // Dispatches on the button last tapped. Case 1 URL-decodes the parameters as UTF-8
                // and passes them to AliPayHelper with this handler and request code 11. Case 2
                // parses them into a PayReq, but only when wxApi reports its app as installed.
                // Case 3 hands them unchanged to UnionPayLauncher.
                switch (activity.PAYTYPESELECTED) {
                    case 1:
                        new AliPayHelper().startPay(activity, URLDecoder.decode(params, "UTF-8"), this, 11);
                        break;
                    case 2:
                        if (activity.wxApi.isWXAppInstalled()) {
                            activity.launchWxPay(params);
                        } else {
                            MyApplication.showToast("该手机没有安装微信客户端");
                        }
                        break;
                    case 3:
                        UnionPayLauncher.startUnionPay(activity, params);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // An exception from decoding or launching posts message 8 through
                // sendResultMessage.
                e.printStackTrace();
                activity.sendResultMessage(8);
            }
        }

        @Override
        public void getPayParamsFail(String message) {
            MyApplication.showToast(message);
        }

        /**
         * 支付完成与否都以服务端的支付状态为准
         */
        @Override
        public void paySuccess() {
            // Calling beginPay again restarts the 60-second polling window.
            activity.beginPay();
        }

        @Override
        public void payFail() {
            activity.beginPay();
        }

        @Override
        protected void dialogShow(String message) {
            // The message text is dropped, and the dialog opens without it.
            activity.pd.show();
        }

        @Override
        protected void dialogDissmiss(String message) {
            activity.pd.dismiss();
        }
    }

    /**
     * 支付状态：已支付转到支付成功页；否则一分钟内继续查询，超时转到支付失败页
     */
    static class PayOrderCallback extends ResultHandler<PaysResult> {
        private final TortaVikOderPaySelectedActivity activity;

        PayOrderCallback(TortaVikOderPaySelectedActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void handleSuccessMessage(PaysResult result) {
            // Only paystatus "1" counts as paid. Anything else, including a null result, is
            // queried again while under 1000 × 60 ms have passed since datejishi. Example: a reply
            // at 59 s triggers another query, and the first reply at or after 60 s ends in
            // PayFailActivity.
            if (result != null && "1".equals(result.paystatus)) {
                activity.pd.dismiss();
                // PaySuccessfulActivity reads orderno and reachcityname from these extras.
                Intent intent = new Intent(activity, PaySuccessfulActivity.class);
                intent.putExtra("orderno", activity.orderno);
                intent.putExtra("totalprice", result.userpay);
                intent.putExtra("reachcityname", result.reachcityname);
                intent.putExtra("startcityname", result.departcityname);
                intent.putExtra("receivingtimeval", result.receivingtimeval);
                activity.startActivity(intent);
                activity.finish();
            } else if (new Date().getTime() - activity.datejishi.getTime() < 1000 * 60) {
                // Each retry is sent as soon as the previous reply arrives, with no delay in
                // between.
                activity.requestPayInfo();
            } else {
                activity.pd.dismiss();
                activity.startActivity(new Intent(activity, PayFailActivity.class));
                activity.finish();
            }
        }

        @Override
        protected void handleFailMessage(String message) {
            // Unlike the timeout branch, this branch does not finish the activity, so the activity
            // stays beneath PayFailActivity.
            activity.pd.dismiss();
            activity.startActivity(new Intent(activity, PayFailActivity.class));
        }
    }
}
