package cn.ralledor.phone.app.net;

/**
 * 请求结果回调，与 {@link ResultHandler} 相同。
 */
public abstract class BaseHandler<T> extends ResultHandler<T> {
}
