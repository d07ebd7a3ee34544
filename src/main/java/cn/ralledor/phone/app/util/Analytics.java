/*
 * Logs each user action as a debug line tagged "analytics".
 */
package cn.ralledor.phone.app.util;

/**
 * 用户操作记录，写入调试日志。
 */
public class Analytics {

    public static void log(String event) {
        LogUtils.logDebug("analytics", event);
    }
}
