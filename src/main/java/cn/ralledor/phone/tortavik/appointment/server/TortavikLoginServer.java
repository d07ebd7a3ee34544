/*
 * Sends the SMS-code login through the shared send helper, passing 1 as the first argument, the
 * login path on siteUrl and the key user; the login type is forwarded unchanged.
 */
package cn.ralledor.phone.tortavik.appointment.server;

import android.os.Handler;

import cn.ralledor.phone.tortavik.server.CarServerBase;
import cn.ralledor.phone.user.bean.VipUser;

import app.config.ApiEndpoints;

/**
 * 预约用车的短信验证码登录。结果为 {@link VipUser}（what 3）或失败文字（what 4）。
 */
public class TortavikLoginServer extends CarServerBase {

    private static final String loginPath = "specialcar/smslogin" + ApiEndpoints.suffix;

    /**
     * @param phone     手机号
     * @param checkcode 短信验证码
     * @param type      登录方式
     */
    public void login(String phone, String checkcode, String type, Handler handler) {
        // The field names differ from the argument names: phone goes out as phonenum.
        send(1, ApiEndpoints.siteUrl + loginPath, params("phonenum", phone, "checkcode", checkcode, "type", type),
                handler, "登录中", "user", VipUser.class);
    }
}
