package cn.ralledor.phone.app.b;

import cn.ralledor.phone.app.net.ResultHandler;

/**
 * 请求结果回调，见 {@link ResultHandler}。
 */
public abstract class h<T> extends ResultHandler<T> {
}
