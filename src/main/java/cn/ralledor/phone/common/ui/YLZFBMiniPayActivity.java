/*
 * Starts a payment through WxPayBridge and reports the outcome to the caller as result code 100
 * with a pay_result extra. initData2 reads the param and orderno extras and checks the launching
 * intent for a result URI. When orderno is non-empty, it sends param as a type "04" request. A
 * result URI arriving through onNewIntent maps errCode to success, fail or cancel, and returning
 * to the foreground after a pause reports unknown.
 */
package cn.ralledor.phone.common.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;

import app.pay.wxmini.PayRequest;
import app.pay.wxmini.WxPayBridge;

/**
 * 银联支付宝小程序页面
 * */
public class YLZFBMiniPayActivity extends BaseTranslucentActivity{
    /**
     * Set by onPause, so any onResume that follows a pause finishes with pay_result unknown.
     */
    private boolean payReturnBack = false;
    private String param = "";
    private String orderno = "";
    private String PAY_SUCESS = "0000";
    private String PAY_FAIL = "2001";
    private String PAY_CANCEL = "1000";

    private void sendPayStatus(){
        PayRequest request = new PayRequest();
        request.type = "04";
        request.payload = param;

        WxPayBridge.getInstance(this).sendRequest(request);
    }
    @Override
    public void initData2(Bundle savedInstanceState) {
        payReturnBack = false;
        Intent intent = getIntent();
        param = intent.getStringExtra("param");
        orderno = intent.getStringExtra("orderno");
        // Runs the result check on the launching intent; with no data URI, getData returns null,
        // the call throws into the catch there, and the activity stays open.
        onNewIntent(intent);
        if(StringUtils.isNotEmpty(orderno)){
            sendPayStatus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ylzfb_mini_pay);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent!=null){
            try {
                Uri uri = intent.getData();
                uri.toString();
                // Example: errCode 0000 gives success, 2001 gives fail, and any other value,
                // including 1000 or a missing errCode, stays cancel.
                String payResult = uri.getQueryParameter("errCode");
                uri.getQueryParameter("errStr");
                String result = "cancel";
                if(PAY_SUCESS.equals(payResult)){
                    result = "success";
                }else if(PAY_FAIL.equals(payResult)){
                    result = "fail";
                }
                Intent intent1= new Intent();
                intent1.putExtra("pay_result",result);
                // Result code 100 is used for every outcome, so callers tell outcomes apart only
                // by the pay_result extra.
                setResult(100,intent1);
                finish();
            }catch (Exception e){
                e.getStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        payReturnBack = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(payReturnBack){
            Intent intent1= new Intent();
            intent1.putExtra("pay_result","unknown");
            setResult(100,intent1);
            finish();
        }
    }

    @Override
    public void setListenerAction(@NonNull View v) {

    }
}
