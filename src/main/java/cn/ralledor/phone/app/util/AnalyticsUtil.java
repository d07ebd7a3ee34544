/*
 * Logs a statistics event, with its id as the debug tag and its value as the message.
 */
package cn.ralledor.phone.app.util;

/**
 * 统计事件，写入调试日志。
 */
public class AnalyticsUtil {

    public static void onEvent(String eventId, String value) {
        LogUtils.logDebug(eventId, value);
    }
}
