/*
 * Lets the user pay for an order with one of the pay types the server offers, then confirms the
 * payment with the server. initData2 asks payPresenter for the pay types, and handler reveals the
 * matching views. payType records the tapped choice and requests pay parameters, which handler
 * passes to the chosen payment SDK. Outcomes arrive as handler callbacks or as codes that
 * onActivityResult and onResume post to handler. paySuccess and payFail both run startPayCheck,
 * which polls the server for up to a minute. PAYTYPESELECTED must be set before parameters arrive.
 */
package cn.ralledor.phone.tortavik.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import alipay.AliPayHelper;
import app.cityorder.CarOrderApi;
import app.cityorder.PayTypeApi;
import app.order.pay.PayHandler;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.PopupWindowHelper;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.order.bean.Pay;
import cn.ralledor.phone.tortavik.order.bean.PaysResult;
import cn.ralledor.phone.tortavik.order.view.PayTypeView;
import cn.ralledor.phone.tortavik.usecar.order.UseCarWaitPayActivity;
import app.share.WxShareUtils;
import session.GlobalState;
import app.misc.JdPayHelper;
import app.misc.UnionPayLauncher;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付方式选择
 */
public class TortavikOderPaySelectedActivity extends BaseTranslucentActivity {
    
    /**
     * Its replies, both pay-type lists and pay parameters, come back through handler.
     */
    private PayTypeApi payPresenter;
    /**
     * 取消支付弹框提示
     */
    private View pay_view;
    private PopupWindowHelper dialogFactory;
    /**
     * Server id of the chosen pay type. It is null when the tapped type's id never loaded, and
     * then no pay request is made.
     */
    private String payTypeId=null;
    private CarOrderApi server;
    private ProgressDialog progressDialog;
    /**
     * Start of the current polling window. startPayCheck sets it, and every poll compares it with
     * the clock.
     */
    private Date datejishi;
    private PayTypeView paytype_zfb,paytype_yl,paytype_wx;
    /**
     * Filled by getPayWaysSuccess. A type the server did not list keeps null.
     */
    private String zfbPayTypeId;
    private String ylPayTypeId;
    private String wxPayTypeId;
    private final String ZFBPAYTYPE = "1";//支付宝
    // 银联支付类型标识
    private final String YLPAYTYPE = "5";//银联
    // 微信支付类型标识
    private final String WXPAYTYPE = "6";//微信
    /**
     * 记录是用户选择的支付方式
     */
    private int PAYTYPESELECTED = 0;
    /**
     * Values of PAYTYPESELECTED that select the branch in getPayParamsSuccess. The initial 0
     * matches none of them, so parameters that arrive before a choice is made are ignored.
     */
    private final int ZFBPAYSELECTED = 1;
    private final int WXPAYSELECTED = 2;
    private final int YLPAYSELECTED = 3;
    private final int PAYWAY_JD=9;
    
    private PayReq req;    
    /**
     * Created on the first WeChat payment and reused after that; onDestroy detaches it only if it
     * exists.
     */
    IWXAPI msgApi = null;
    private String orderno;
    /**
     * Set from the intent's gowaitpay extra. It decides whether cancelling returns to the wait-pay
     * screen.
     */
    private boolean gowaitpay=false;
    /**
     * Makes one server query per call and calls itself again from the success callback until the
     * result is final. If paystatus is "1", it opens the success screen with the order and route
     * fields. Otherwise it queries again at once, with no delay, while less than 60 000 ms have
     * passed since datejishi. For example, with polling started at t and the order still unpaid at
     * t+30 s, it queries again; at t+61 s it opens the failure screen and finishes. datejishi must
     * already be set, so enter this through startPayCheck.
     */
    @SuppressLint("HandlerLeak")
    private void checkPayStatus() {
        server.queryPayResult(orderno, new ResultHandler<PaysResult>() {
            
            @Override
            protected void handleSuccessMessage(PaysResult arg0) {
                if(arg0!=null && "1".equals(arg0.paystatus)){
                    progressDialog.dismiss();
                    Intent intent = new Intent(TortavikOderPaySelectedActivity.this,PaySuccessfulActivity.class);
                    intent.putExtra("orderno", orderno);
                    intent.putExtra("totalprice", arg0.userpay);
                    intent.putExtra("reachcityname",arg0.reachcityname);
                    intent.putExtra("startcityname",arg0.departcityname);
                    intent.putExtra("receivingtimeval",arg0.receivingtimeval);
                    startActivity(intent);
                    TortavikOderPaySelectedActivity.this.finish();
                }else if (new Date().getTime() - datejishi.getTime() < 1000 * 60){
                    checkPayStatus();
                }else{
                    progressDialog.dismiss();
                    startActivityWithFlags(PayFailActivity.class, 0);
                    TortavikOderPaySelectedActivity.this.finish();
                }
            }
            @Override
            protected void handleFailMessage(String arg0) {
                // A failed query opens the failure screen at once, with no retry.
                startActivityWithFlags(PayFailActivity.class, 0);
            }
            @Override
            protected void mHandleMessage(Message arg0) {
                
            }
            @Override
            protected void dialogDissmiss(String arg0) {
                
            }
            @Override
            protected void dialogShow(String arg0) {
                
            }
        });
    }
    
    /**
     * @Description: 向微信后台发送请求
     * @param payParamsJson
     */
    private void sendWxPayRequest(String payParamsJson){
        
        req = new PayReq();
        Gson gson = new Gson();
        // Gson fills the request from the server JSON, so the keys must match PayReq's field
        // names. msgApi must already exist, and the WeChat branch of getPayParamsSuccess creates
        // it before calling here.
        req = gson.fromJson(payParamsJson, PayReq.class);        
        msgApi.registerApp(req.appId);
        msgApi.sendReq(req);
    }
    
    /**
     * The single channel for pay-type lists, pay parameters, payment outcomes and dialog show and
     * hide requests. The activity also posts numbered codes to it through sendHandlerMessage and
     * sendMessageWhat.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new PayHandler() {
        /** 
         * @Description: 发送消息
         * @param what
         */
        private void sendMessageWhat(int what){
            // Posts a code to this same handler. Code 8 is sent here when an SDK launch throws,
            // and it is the same code onActivityResult sends for a "fail" result.
            Message msg = Message.obtain();
            msg.what = what;
            TortavikOderPaySelectedActivity.this.handler.sendMessage(msg);
        }
        @Override
        public void getPayParamsSuccess(String payParamsJson) {            
            switch (PAYTYPESELECTED) {
                case ZFBPAYSELECTED:// 支付宝支付
                        AliPayHelper aliPayHelper=new AliPayHelper();
                        try {
                            // The Alipay payload is URL-decoded as UTF-8 before launch. This
                            // handler and the value 11 are passed to AliPayHelper unchanged.
                            aliPayHelper.startPay(TortavikOderPaySelectedActivity.this, URLDecoder.decode(payParamsJson,"UTF-8"), this,11);
                        } catch (Exception e) {
                            e.printStackTrace();
                            sendMessageWhat(8);
                        }
                break;

                case WXPAYSELECTED:// 微信支付
                    if (msgApi == null) {
                        msgApi = WXAPIFactory.createWXAPI(mContext, null);
                    }
                    // Without WeChat installed, the user is only told so: no request is sent and
                    // no code is posted.
                    if(msgApi.isWXAppInstalled()){
                        try {
                            sendWxPayRequest(payParamsJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                            sendMessageWhat(8);
                        }
                    }else{
                        MyApplication.reportEvent("该手机没有安装微信客户端");
                    }
                    break;

                case YLPAYSELECTED:// 银联支付 
                    try {
                        // Any launch failure is reported as a missing UnionPay plugin, whatever
                        // the cause, and no code is posted.
                        UnionPayLauncher.startUnionPay(TortavikOderPaySelectedActivity.this, payParamsJson);
                    } catch (Exception e) {
                        MyApplication.reportEvent("请先安装银联服务插件");
                        e.printStackTrace();
                    }
                    break;
                case PAYWAY_JD:
                	if(StringUtils.isNotEmpty( payParamsJson) ){
                        JdPayHelper jdPayHelper=new JdPayHelper();
                       try{
                           jdPayHelper.startPay(TortavikOderPaySelectedActivity.this,payParamsJson);
                       } catch (Exception e) {
                           sendMessageWhat(8);
                       }
                    }else{
                	 MyApplication.reportEvent("获取支付数据异常");
                	}
                 break;
            }
        }
        
        @Override
        public void getPayParamsFail(String failMessage) {
        	MyApplication.reportEvent(failMessage);
        }
        @Override
        public void getPayWaysSuccess(List<Pay> payway) {
            // Each listed pay type is matched by trade name, and unknown names are skipped. A
            // repeated name overwrites the stored id with the later entry. A null or empty list
            // changes nothing.
            if(payway!=null&&payway.size()>0){
                for (Pay pay : payway) {
                    if(ZFBPAYTYPE.equals(pay.getPaytradename())){
                        paytype_zfb.setVisibility(View.VISIBLE);  
                        zfbPayTypeId = pay.getId();
                    }else if(YLPAYTYPE.equals(pay.getPaytradename())){
                        paytype_yl.setVisibility(View.VISIBLE);
                        ylPayTypeId = pay.getId();
                    }else if(WXPAYTYPE.equals(pay.getPaytradename())){
                        paytype_wx.setVisibility(View.VISIBLE);
                        wxPayTypeId = pay.getId();
                    }
                }
            }     
        }
        @Override
        public void getPayWaysFail(String failMessage) {
            MyApplication.reportEvent(failMessage);
        }
        @Override
        public void paySuccess() {
        	// Both outcomes lead to server confirmation, so the order's status on the server
        	// decides which result screen appears.
        	startPayCheck();
        }
        @Override
        public void payFail() {
        	startPayCheck();
        }
        @Override
        protected void dialogShow(String arg0) {
            progressDialog.show();
        }
        @Override
        protected void dialogDissmiss(String arg0) {
            try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    };
    /** 
     * @Description: 检测支付状态
     */
    private void startPayCheck(){
        // Resets the one-minute window before the first query, so each confirmation gets its full
        // minute.
        datejishi = new Date();
        progressDialog.show("支付确认中...");
        checkPayStatus();
    }

    /**
     * Reads the order number and the gowaitpay flag. It makes this activity the click listener for
     * the popup's submit and cancel buttons, which setListenerAction handles by id. It then builds
     * the API helpers and requests the pay types.
     */
    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitleBarDrawables("支付方式选择", R.drawable.ic_back_black, 0);
        setContentView(R.layout.activity_city_pay_type);
        gowaitpay=getIntent().getBooleanExtra("gowaitpay",false);//是不是用车错过来的
        //初始化popupwindow
        dialogFactory=new PopupWindowHelper(this);
        pay_view = dialogFactory.showView(R.layout.popwindow_pay_cancel);
        TextView submit=(TextView)pay_view.findViewById(R.id.submit);
        TextView cancel=(TextView)pay_view.findViewById(R.id.cancel);
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);
        server = new CarOrderApi();
        orderno=getIntent().getStringExtra("orderno");
        payPresenter=new PayTypeApi();
        // Created before the pay-type query so that handler.dialogShow and dialogDissmiss have a
        // dialog to use.
        progressDialog=new ProgressDialog(this, payPresenter);
        payPresenter.queryPayTypes("1", handler);//查询支付方式
    }
    
    /** 
     * @Description: 发送消息
     * @param what
     */
    public void sendHandlerMessage(int what){
        // Used by the result paths below: code 7 goes with success results and code 8 with
        // failures.
        Message msg = Message.obtain();
        msg.what = what;
        handler.sendMessage(msg);
    }
    
    /**
     * Turns a payment app's returned intent into handler codes. No data counts as failure and
     * posts 8. resultCode 1024 carries a JD JSON result in jdpay_Result, whose payStatus is
     * compared without regard to case. Any other code reads pay_result: "success" posts 7, "fail"
     * posts 8, and "cancel" only informs the user. Unknown statuses post nothing, and super runs
     * in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(data==null){
        	sendHandlerMessage(8);
        }
        else if(1024==resultCode){
            String payResult=data.getStringExtra("jdpay_Result");
            try {
                JSONObject obj=new JSONObject(payResult);
                String payStatus=obj.getString("payStatus");
                if(JdPayHelper.PAY_SUCCESS.equalsIgnoreCase(payStatus)){
                	sendHandlerMessage(7);
                }else if(JdPayHelper.PAY_FAIL.equalsIgnoreCase(payStatus)){
                	sendHandlerMessage(8);
                }else if(JdPayHelper.PAY_CANCEL.equalsIgnoreCase(payStatus)){
                	MyApplication.reportEvent("用户取消支付");
                }else if(JdPayHelper.PAY_NOTHING.equalsIgnoreCase(payStatus)){
                	MyApplication.reportEvent("用户无操作");
                }
            } catch (JSONException e) {
                // Bad JD JSON is only logged, and no code is posted.
                e.printStackTrace();
            }
        }else{
            String msg = data.getExtras().getString("pay_result");  
            if("success".equalsIgnoreCase(msg)){
            	sendHandlerMessage(7);
            }else if("fail".equalsIgnoreCase(msg)){
            	sendHandlerMessage(8);
            }else if("cancel".equalsIgnoreCase(msg)){
            	MyApplication.reportEvent("用户取消支付");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onDestroy() {
        if(msgApi != null){
            msgApi.detach();
            // The WeChat API exists only if a WeChat payment was tried. It is detached before
            // WxShareUtils.prepare runs.
            WxShareUtils.prepare();
        }        
        if (dialogFactory != null&&pay_view!=null) {
			dialogFactory.removeView(pay_view);
		}
        super.onDestroy();
    }
    
    /**
     * The hardware back key is consumed and ignored. Leaving therefore goes through the title-bar
     * back action and its confirmation popup.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== android.view.KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // A "success" value left in GlobalState.lastCity is used once. It is cleared before 7 is
        // posted, so later resumes do not repeat it.
        if(GlobalState.lastCity != null && "success".equalsIgnoreCase(GlobalState.lastCity)){
            GlobalState.lastCity = null;
            sendHandlerMessage(7);
        }
    }
    
    /**
     * Records the mode and server id of the tapped pay type view, then requests pay parameters for
     * the intent's order number. If that type's id never loaded, payTypeId becomes null and
     * nothing is requested. Any other view keeps the previous choice and requests again.
     */
    public void payType(View v){
        switch (v.getId()) {
        case R.id.paytype_zfb:
            PAYTYPESELECTED=ZFBPAYSELECTED;
            payTypeId=zfbPayTypeId;
            break;
        case R.id.paytype_yl:
            PAYTYPESELECTED=YLPAYSELECTED;
            payTypeId=ylPayTypeId;
            break;
        case R.id.paytype_wx:
            PAYTYPESELECTED=WXPAYSELECTED;
            payTypeId=wxPayTypeId;
            break;
        }
        if(payTypeId!=null){
            payPresenter.requestPay(payTypeId,getIntent().getStringExtra("orderno"),handler);
        }
    }
    
    @Override
    protected void onHandleBackAction(TextView view) {
        // Back from the title bar only shows the cancel-confirmation popup; the screen closes only
        // from the popup's submit button.
        pay_view.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void setListenerAction(View v) {
        // Submit hides the popup and closes this screen, first opening the wait-pay screen for the
        // order when gowaitpay is set. Cancel only hides the popup.
        switch (v.getId()) {
        case R.id.submit:
            pay_view.setVisibility(View.GONE);
            if(gowaitpay){
                Intent intent=new Intent(this,UseCarWaitPayActivity.class);
                intent.putExtra("orderno", orderno);
                intent.putExtra("tag","pay");
                startActivity(intent);
            }
            finish();
            break;
        case R.id.cancel:
            pay_view.setVisibility(View.GONE);
            break;
        }
    }

}
