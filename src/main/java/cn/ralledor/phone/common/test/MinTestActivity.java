/*
 * Test screen with two menu rows, each launching a mini program payment, plus a completion dialog
 * shown when the user comes back. A row click goes from its position to its label, and from the
 * label to one of two launchers. One launcher wraps a fixed JSON payload in a PayRequest and hands
 * it to WxPayBridge. The other URL-encodes a JSON parameter string into a page path and registers
 * a callback on WXEntryActivity that stores the result token in PayStatus. It then starts
 * WXEntryActivity. initData2 builds the menu, sets isFirstLoad and reads errCode and errStr from
 * the launching intent's data URI; onResume uses isFirstLoad and PayStatus to decide on the
 * dialog.
 */
package cn.ralledor.phone.common.test;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.wxapi.WXEntryActivity;
import cn.ralledor.phone.wxapi.bean.WXLoginCallBack;

import app.pay.wxmini.PayRequest;
import app.pay.wxmini.WxPayBridge;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MinTestActivity extends BaseTranslucentActivity {

    private ListView lv_ui;
    private TextView tv_show;
    /**
     * Labels shown in lv_ui; handleMenuClick reads them by row position, so this must be the same
     * list handed to the adapter.
     */
    List<String> menuStrings;

    //微信小程序支付回调结果字符串
    private String PayStatus = "-1";

    //支付完成提示弹窗
    private TipDialog payDialog;
    //是否是第一次加载页面
    private boolean isFirstLoad = false;


    /*---------------------------初始化页面--------------------*/

    @Override
    public void setListenerAction(View v) {

    }

    private void initMenu() {
        setTitle("打开小程序");
        // The layout is set before tv_show and lv_ui are used.
        setContentView(R.layout.activity_add_top_multi);
        tv_show.setText("测试打开小程序调用");
        menuStrings = buildMenuItems();
        lv_ui.setAdapter(new ArrayAdapter<String>(this,
                R.layout.item_notify_list, menuStrings));
        // Any exception from a click is printed here, so it never escapes the listener.
        lv_ui.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    handleMenuClick(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void handleMenuClick(int position) {
        String title;
        try {
            // An out-of-range position falls back to an empty title, which matches no case, so the
            // click does nothing.
            title = menuStrings.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            title = "";
        }

        // Dispatch is by label text, not position, so a label changed in buildMenuItems without
        // changing its case here stops that row from working.
        switch (title)
        {
            case "打开银联支付宝小程序":
                startAliPayMiniProgram();
                break;
            case "打开示例应用微信小程序":
                startWechatMiniProgram();
                break;
        }

    }

    private void startAliPayMiniProgram(){
        String jsonStr="{\"miniuser\":\"YOUR_MINI_APP_ID\",\"msgType\":\"trade.appPreOrder\",\"package\":\"Sign=ALI\",\"minipath\":\"pages/appPay/index/index\",\"appScheme\":\"iOS:demoapp-sw;Android:demoapp-sw\",\"sign\":\"E5E3AEC85A5CC3D812B0C652CDFCE69F\",\"prepayid\":\"ori=36Z9202311301103030420368983\",\"noncestr\":\"BJVinwmirVZFQWZntQinBxTMZrVJbfvP\",\"timestamp\":\"20231130110303\"}";
        PayRequest request = new PayRequest();
        // The payload is passed on as unparsed text, with type "04".
        request.type = "04";
        request.payload = jsonStr;
        WxPayBridge.getInstance(this).sendPayRequest(request);
    }

    private void startWechatMiniProgram()
    {
        String Zfjhhash1="{\"timeStamp\":\"1701420947\",\"package\":\"prepay_id=wx01165547554070c78d1b3fc2d70a830000\",\"paySign\":\"vyQEnouzVSxikASRAWRvnkZpDY+kJtJ24bIYLQb+LBUaKvvy1j4CeKvmFmeVi75WPRMaZCNxG51iJtj7/kR0oIsWM9qu/RiTNqshwHS9cDsqo/10ukxEvgUIc2jbZU0W58FXkRm72bynSY0AT+d1BJHeLnRquolbGkf8XlPHJSTrjed6FHlb4dbgYMAijMwBXBA6esnXjDhgcKAu5RapblNfPl+EC47gtgEAI18GRAo4sSuAsMXbTWcwJjJ/8jqDr1heRz2tD8R9bL7ln1kYjaNgsld7IqwsaaZXSFvkNmV+AN5YTy/ajk8ZGkszK11xSxIO6G+cDeEeLVSr6H0BGA==\",\"appId\":\"YOUR_WX_APP_ID\",\"signType\":\"RSA\",\"nonceStr\":\"713ae6bf52484125aa7186024153ebe9\"}";
        try {
            // Encoding keeps the JSON's quotes, '+', '/' and '=' inside one query value; if it
            // throws, the raw string is used unchanged.
            Zfjhhash1 = URLEncoder.encode(Zfjhhash1,"utf-8");
        } catch (Exception e) {

        }

        String miniProgramPagePath = "pages/apppay/apppay?params=" + Zfjhhash1;
        // The callback is registered before WXEntryActivity starts, so it is in place when a
        // result arrives; the token it stores replaces "-1" in PayStatus, which onResume checks.
        WXEntryActivity.setLoginCallBack(new WXLoginCallBack(){
            @Override
            public void loginSuccess(String token) {
                super.loginSuccess(token);
                PayStatus = token;//支付状态
                MyApplication.reportEvent("支付结果:"+PayStatus);
            }

        });
        Intent intent = new Intent(this,WXEntryActivity.class);
        intent.putExtra("wxIntent",3);
        // The page path goes in an extra whose key is the same number as the "wxIntent" value,
        // written as the string "3".
        intent.putExtra(String.valueOf(3), miniProgramPagePath);
        startActivity(intent);

    }

    //支付回调
    private void handlePayResultIntent(){
        if (getIntent()==null){
            return;
        }
        try {
            // A launch without a data URI throws on uri.toString(), so the catch runs and nothing
            // is reported.
            Uri uri = getIntent().getData();
            String uriString = uri.toString();

            String errCode = uri.getQueryParameter("errCode");
            String errStr = uri.getQueryParameter("errStr");

            MyApplication.reportEvent("支付结果 ===》 errCode = "+errCode + " ------ errStr = "+errStr + "\n 支付状态 ---> ");

        } catch (Exception e) {
            e.getStackTrace();
        }

    }


    private void showPayDialog() {
        // Both buttons only dismiss the dialog; payDialog is assigned before show(), so the
        // listeners find it set when clicked.
        payDialog = new TipDialog(this, null, "支付已完成", new String[]{"取消", "确认"},
                new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (payDialog != null) {
                            payDialog.dismiss();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (payDialog != null) {
                            payDialog.dismiss();
                        }
                    }
                }});
        payDialog.show();
    }

    private List<String> buildMenuItems()
    {
        // Row order follows insertion order, and each label must match a case string in
        // handleMenuClick exactly.
        List menuStrings = new ArrayList();
        menuStrings.add("打开示例应用微信小程序");
        menuStrings.add("打开银联支付宝小程序");
        return menuStrings;
    }


    @Override
    public void initData2(Bundle savedInstanceState) {
        initMenu();
        // Set after the menu is built, so that if initData2 runs before the first onResume, that
        // resume skips the dialog.
        isFirstLoad = true;
        handlePayResultIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //判断支付结果
        if (!isFirstLoad&&"-1".equals(PayStatus)){
            showPayDialog();
        }

        // Cleared on every resume, so any later return to this screen can show the dialog.
        isFirstLoad = false;
    }

}
