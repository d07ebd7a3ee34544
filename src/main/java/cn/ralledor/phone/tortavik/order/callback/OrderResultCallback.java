package cn.ralledor.phone.tortavik.order.callback;

import cn.ralledor.phone.app.net.ResultHandler;

/**
 * Receives the result of an order query: the parsed orders on success, the failure text otherwise.
 */
public abstract class OrderResultCallback<T> extends ResultHandler<T> {
}
