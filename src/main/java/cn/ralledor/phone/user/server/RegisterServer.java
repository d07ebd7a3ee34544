/*
 * Every request reports to the one RegisterCallback given at construction, so all three share its
 * what codes. register and activate send with reqType 1, requestCode with 0.
 */
package cn.ralledor.phone.user.server;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.callback.RegisterCallback;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;

/**
 * 注册：提交手机号和密码（得到新用户，what=7），取激活短信验证码（what=5，带重新获取前的秒数），
 * 用验证码激活（what=3 服务端的激活结果原文；验证码错误或过期 what=6）。失败信息 what=4。
 */
public class RegisterServer extends UserJsonServer {

    /**
     * Shared by all calls, so overlapping requests post to the same handler and differ only by
     * what.
     */
    private final RegisterCallback callback;

    public RegisterServer(RegisterCallback callback) {
        this.callback = callback;
    }

    public void register(String phone, String password, String registerIp) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("user.username", phone));
        params.add(new BasicNameValuePair("user.password", password));
        params.add(new BasicNameValuePair("registerip", registerIp));
        send(1, ApiEndpoints.siteUrl + "useraction/register", params, callback, 7, 4, data(VipUser.class));
    }

    public void requestCode(String phone, String imageCode) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("messagetype", "REGISTER"));
        params.add(new BasicNameValuePair("imgcode", imageCode));
        // The SMS_CODE parser always yields a number. An answer without "data" makes Gson return
        // null, and a new ResetPasswordUse then gives onCodeSent 60 seconds.
        send(0, ApiEndpoints.siteUrl + SMS_CODE_PATH, params, callback, 5, 4, SMS_CODE);
    }

    public void activate(String userId, String phone, String code) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userid", userId));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("dynamiccode", code));
        // Every failure of this request, network errors included, is posted as what=6, and
        // onCodeExpired receives no text. On success the whole answer body is passed on as what=3.
        send(1, ApiEndpoints.siteUrl + "useraction/activate", params, callback, 3, 6, RAW);
    }
}
