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
import cn.ralledor.phone.tortavik.order.service.TortaVikOrderServer;
import cn.ralledor.phone.tortavik.order.service.TortaVikPayService;
import cn.ralledor.phone.tortavik.order.view.PayTypeView;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.usercar.order.UseCarWaitPayActivity;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Date;

/*******************************************************
 *
 * Description : 支付选择
 *******************************************************/
public class TortaVikOderPaySelectedActivity extends BaseActivity {
    private TortaVikOrderServer server;
    private TortaVikPayService payService;
    private View pay_view;
    private DialogFactory dialogFactory;
    // 支付
    private final String ZFBPAYTYPE="1";
    private final String YLPAYTYPE="5";
    private final String WXPAYTYPE="6";
    //微信支付
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
    // 支付控件
    PayTypeView paytype_zfb,paytype_wx, paytype_yl;
    // 支付的方式
    String zfbPayTypeId, wxPayTypeId, ylPayTypeId;

    PayReq payReq;
    String orderno;

    /**
     * Every payment result is posted to this handler as a numbered message.
     */
    final Handler handler = new PayHandler(this);
    Date datejishi;
    ProgressDialog pd;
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
     * When true, cancelling from the exit dialog opens the waiting-for-payment page before this
     * page closes.
     */
    private boolean gowaitpay = false;


    @Override
    public void initView() {
        initTitle("支付方式选择", R.drawable.back_bt, 0);
        setContentView(R.layout.usecar_wait_pay);
        CoachConfig.payMode="normal";
        // The exit dialog is built once here and only toggled visible or hidden afterwards.
        gowaitpay = getIntent().getBooleanExtra("gowaitpay",false);
        dialogFactory = new DialogFactory(this);
        pay_view = dialogFactory.createDialogView(R.layout.q_coach_alert_paymethod);
        TextView btn_alert_paycancel= (TextView) pay_view.findViewById(R.id.btn_alert_paycancel);
        TextView btn_chongxuan= (TextView) pay_view.findViewById(R.id.btn_chongxuan);
        btn_alert_paycancel.setOnClickListener(this);
        btn_chongxuan.setOnClickListener(this);
        server = new TortaVikOrderServer();
        orderno=getIntent().getStringExtra("orderno");
        payService = new TortaVikPayService();
        pd = new ProgressDialog(this, payService);
        payService.queryPayTypes("1", handler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // payResult is a shared static value. It is cleared before message 7 is posted, so one
        // result is handled only once.
        String yl_result = CoachConfig.payResult;
        if(yl_result != null && yl_result.equalsIgnoreCase("success")){
            CoachConfig.payResult =null;
            sendResultMessage(7);
        }
    }

    /**
     * Records the start time and shows progress before asking the server for payment info.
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

    /**
     * The title's back button does not close the page. It shows the exit dialog instead.
     */
    @Override
    protected void onLeftClick(TextView view) {
        pay_view.setVisibility(View.VISIBLE);
    }

    /**
     * 支付类型选择
     *
     * @param view
     */
    public void payType(View view) {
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
        // payTypeId stays null until a payment type id has been filled in, so no request is sent.
        // An unmatched view keeps the previous selection.
        if(payTypeId != null){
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
        // The fields of PayReq are filled from the server's JSON. The app must be registered with
        // that appId before sendReq.
        payReq = new Gson().fromJson(result, PayReq.class);
        wxApi.registerApp(payReq.appId);
        wxApi.sendReq(payReq);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing result intent posts message 8. A "cancel" result only shows a toast.
        if(data==null){
            sendResultMessage(8);
        }else{
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                sendResultMessage(7);

            } else if (str.equalsIgnoreCase("fail")) {
                sendResultMessage(7);

            } else if (str.equalsIgnoreCase("cancel")) {
                MyApplication.showToast("用户取消支付");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed, so this page can only be left through the exit
        // dialog.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 发送结果
     */
    public void sendResultMessage(int what){
        Message msg = Message.obtain();
        msg.what=what;
        handler.sendMessage(msg);
    }

    @Override
    protected void onDestroy() {
        // The dialog view was created by the factory, so it is removed through the factory before
        // the activity is destroyed.
        if(dialogFactory!=null){
            if(pay_view!=null){
                dialogFactory.removeDialogView(pay_view);
            }
        }
        super.onDestroy();
    }
}
