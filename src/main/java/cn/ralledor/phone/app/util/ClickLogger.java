package cn.ralledor.phone.app.util;

/**
 * 点击记录，见 {@link Analytics}。
 */
public class ClickLogger extends Analytics {
}
