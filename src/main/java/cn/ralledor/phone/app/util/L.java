/*
 * Forwards debug messages to the logDebug method inherited from LogUtils.
 */
package cn.ralledor.phone.app.util;

/**
 * 日志，见 {@link LogUtils}。
 */
public class L extends LogUtils {

    public static void d(String tag, String msg) {
        logDebug(tag, msg);
    }
}
