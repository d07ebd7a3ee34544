package cn.ralledor.phone.app.a;

import android.os.Handler;

import cn.ralledor.phone.app.data.PhoneParamServer;

/**
 * 手机参数的查询，见 {@link PhoneParamServer}。
 */
public class h extends PhoneParamServer {

    public void b(String code, Handler handler) {
        getParam(code, handler);
    }
}
