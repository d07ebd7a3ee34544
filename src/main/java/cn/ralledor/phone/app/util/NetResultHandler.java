package cn.ralledor.phone.app.util;

import cn.ralledor.phone.app.net.ResultHandler;

/**
 * 请求结果回调，与 {@link ResultHandler} 相同：请求类把结果作为消息发给它。
 */
public abstract class NetResultHandler<T> extends ResultHandler<T> {
}
