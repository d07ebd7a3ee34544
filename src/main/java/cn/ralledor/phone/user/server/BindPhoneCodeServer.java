/*
 * Two steps share the success and failure codes 3 and 4 but parse differently. requestBindCode
 * sends with reqType 0 to the shared SMS path and hands over the "message" text. bindPhone sends
 * with reqType 1 and submits the received code as dynamiccode.
 */
package cn.ralledor.phone.user.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.user.bean.VipUser;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;

/**
 * 第三方登录后绑定手机号：先取短信验证码（结果 what=3 / 4 交给 SmsCodeHandler），再提交绑定
 * （what=3 绑定后的 VipUser / 4 失败信息交给 AssociateHandler）。
 */
public class BindPhoneCodeServer extends UserJsonServer {

    /**
     * @param loginType 第三方类型（QQ、SINA……）
     * @param openId    第三方账号的唯一标识
     * @param imageCode 图片验证码
     */
    public void requestBindCode(String phone, String loginType, String openId, String imageCode, Handler handler) {
        // Same SMS endpoint as registration and dynamic login; only messagetype and the
        // third-party fields differ here.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("messagetype", "BINDING_PHONE"));
        params.add(new BasicNameValuePair("thirdparttype", loginType));
        params.add(new BasicNameValuePair("thirdpartidentity", openId));
        params.add(new BasicNameValuePair("imgcode", imageCode));
        send(0, ApiEndpoints.siteUrl + SMS_CODE_PATH, params, handler, 3, 4, MESSAGE);
    }

    /** 用短信验证码把手机号绑定到当前账号 */
    public void bindPhone(String phone, String dynamiccode, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("dynamiccode", dynamiccode));
        // On success the "data" field is parsed into VipUser with Gson and posted as what=3.
        send(1, ApiEndpoints.siteUrl + "app/user/v3.1/bindPhone", params, handler, 3, 4, data(VipUser.class));
    }
}
