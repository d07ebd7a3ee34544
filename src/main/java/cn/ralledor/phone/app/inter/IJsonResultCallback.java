/*
 * Two abstract hooks: a list on success, or a cause and a message on failure.
 */
package cn.ralledor.phone.app.inter;

import java.util.List;

/**
 * 返回列表数据的请求回调。
 */
public abstract class IJsonResultCallback<T> {

    public abstract void onSuccess(List<T> t);

    public abstract void onFailure(Throwable t, String strMsg);
}
