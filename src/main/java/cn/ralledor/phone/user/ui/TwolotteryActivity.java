/*
 * Web page screen that loads a lottery page with the order number, the phone, the stored user's
 * client token and the session token appended as query parameters.
 */
package cn.ralledor.phone.user.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.user.bean.VipUser;

public class TwolotteryActivity extends BaseWebBrowseActivity{
    private String urlString= ApiConfig.BASE_URL +"/public/www/active/2018/draw2018/twolottery.html";
    private String orderno;
    private String phone;
    private VipUser vipUser;
    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        initData();
    }

    private void initData(){
        Intent intent=getIntent();
        if(intent!=null){
            // With no launching intent these stay null and appear in the URL as the text "null".
            orderno= StringUtils.nullToEmpty(intent.getStringExtra("orderno"));
            phone=StringUtils.nullToEmpty(intent.getStringExtra("phone"));
        }
        // The stored user must be read before loadWebUrl, which takes the client token from it;
        // without a stored user the token parameter is an empty string.
        vipUser=(MyApplication.getConfigStore().getConfig(VipUser.class));
        setTitle(null);
        loadWebUrl(urlString);
    }



    @Override
    protected void loadWebUrl(String url) {
        String usertoken="";
        if(vipUser!=null) {
            usertoken= StringUtils.nullToEmpty(vipUser.getClienttoken());
        }
        String newUrl = url + "?fromto=android&orderno="+orderno+"&phone="+phone+"&usertoken="+usertoken+"&token="+ UserSession.getToken();
        if (null != mWebView) {
            mWebView.loadUrl(newUrl);
        }
    }
}
