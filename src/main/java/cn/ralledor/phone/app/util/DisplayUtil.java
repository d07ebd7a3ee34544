package cn.ralledor.phone.app.util;

/**
 * 屏幕信息，见 {@link DisplayUtils}。
 */
public class DisplayUtil extends DisplayUtils {
}
