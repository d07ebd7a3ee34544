package cn.ralledor.phone.app.util;

/**
 * 摇一摇监听器（页面只持有它的引用）。
 */
public class ShakeListener {
}
