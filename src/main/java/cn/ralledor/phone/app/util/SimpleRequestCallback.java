package cn.ralledor.phone.app.util;

import cn.ralledor.phone.app.net.NetCallback;

/**
 * 直接处理响应文本的请求回调，见 {@link NetCallback}。
 */
public abstract class SimpleRequestCallback extends NetCallback {
}
