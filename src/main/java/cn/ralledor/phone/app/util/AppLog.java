package cn.ralledor.phone.app.util;

/**
 * 日志，见 {@link LogUtils}。
 */
public class AppLog extends LogUtils {
}
