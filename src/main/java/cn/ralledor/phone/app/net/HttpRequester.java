package cn.ralledor.phone.app.net;

import android.os.Handler;

import cn.ralledor.phone.app.bean.PhoneParamInfo;

/**
 * 版本信息和启动入口的查询，二者都是手机参数，结果为参数值文本。
 */
public class HttpRequester extends BaseServer {

    /** Parameter holding which launcher entry the app shows. */
    private static final String CODE_APP_ENTRANCE = "appentrance";

    private static final ParamConverter VALUE = new ParamConverter() {
        @Override
        public Object convert(PhoneParamInfo info) {
            return info.paramvalue;
        }
    };

    /**
     * The version information (JSON of UpdataInfo) saved under the code.
     */
    public void getVersionInfo(String code, Handler handler) {
        queryPhoneParam(code, handler, VALUE);
    }

    public void getNewAppEntrance(Handler handler) {
        queryPhoneParam(CODE_APP_ENTRANCE, handler, VALUE);
    }
}
