package cn.ralledor.phone.app.b;

import cn.ralledor.phone.app.util.LogUtils;

/**
 * 调试日志，见 {@link LogUtils}。
 */
public class aa {

    public static void a(String msg) {
        LogUtils.logDebug(null, msg);
    }
}
