/*
 * Thin entry points over UserAccount. login forwards to fetchRsaAndLogin, and wxLogin builds the
 * WeChat code-exchange parameters for requestWechatToken. The inherited methods perform the
 * requests and post to handler.
 */
package cn.ralledor.phone.user.server;

import android.app.Activity;
import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;

import java.util.ArrayList;

import account.UserAccount;

/**
 * 登录页面的登录请求。结果按 UserAccount 的约定交给 handler（LoginHandler）：what=3 登录用户，
 * 4 未激活用户的 id，7 登录失败。
 */
public class LoginServer extends UserAccount {

    /**
     * 账号密码登录：先取 RSA 公钥加密密码，再登录。设备号由登录请求自己带上。
     */
    public void login(String username, String password, String deviceId, Handler handler) {
        fetchRsaAndLogin(username, password, "", false, handler);
    }

    /**
     * 微信登录：用授权码换取 access_token 和微信用户信息，再以微信身份登录。
     */
    public void wxLogin(Activity activity, String appId, String secret, String code, Handler handler) {
        // The standard OAuth authorization-code exchange fields. code is the single-use value from
        // the WeChat authorization, so each code can be exchanged once.
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("appid", appId));
        params.add(new BasicNameValuePair("secret", secret));
        params.add(new BasicNameValuePair("code", code));
        params.add(new BasicNameValuePair("grant_type", "authorization_code"));
        requestWechatToken(params, handler);
    }
}
