/*
 * Looks up a phone parameter by code through the inherited queryPhoneParam, and the Handler
 * receives the PhoneParamInfo unchanged.
 */
package cn.ralledor.phone.app.data;

import android.os.Handler;

import cn.ralledor.phone.app.bean.PhoneParamInfo;
import cn.ralledor.phone.app.net.BaseServer;

/**
 * 手机参数的查询：结果为 {@link PhoneParamInfo}。
 */
public class PhoneParamServer extends BaseServer {

    public void getParam(String code, Handler handler) {
        // The converter returns its input as it is, so no other result shape is produced.
        queryPhoneParam(code, handler, new ParamConverter() {
            @Override
            public Object convert(PhoneParamInfo info) {
                return info;
            }
        });
    }
}
