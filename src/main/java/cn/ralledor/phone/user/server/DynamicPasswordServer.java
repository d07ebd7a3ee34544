/*
 * Sends the phone, the DYNAMIC_PASSWORD message type and the image code to the shared SMS endpoint
 * with reqType 0. A successful answer is reported as its "message" text.
 */
package cn.ralledor.phone.user.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;

/**
 * 手机号登录的动态密码（短信验证码）。结果：what=3 服务端提示，4 失败信息。
 */
public class DynamicPasswordServer extends UserJsonServer {

    public void getDynamicPassword(String phone, String imageCode, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("messagetype", "DYNAMIC_PASSWORD"));
        params.add(new BasicNameValuePair("imgcode", imageCode));
        send(0, ApiEndpoints.siteUrl + SMS_CODE_PATH, params, handler, 3, 4, MESSAGE);
    }
}
