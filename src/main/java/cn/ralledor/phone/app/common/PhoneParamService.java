/*
 * Forwards a parameter lookup to the inherited getParam, so the handler receives the same result
 * message.
 */
package cn.ralledor.phone.app.common;

import android.os.Handler;

import cn.ralledor.phone.app.data.PhoneParamServer;

/**
 * 手机参数的查询，见 {@link PhoneParamServer}。
 */
public class PhoneParamService extends PhoneParamServer {

    public void getPhoneParams(String code, Handler handler) {
        getParam(code, handler);
    }
}
