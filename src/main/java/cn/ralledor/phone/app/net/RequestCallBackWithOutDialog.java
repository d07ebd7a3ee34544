/*
 * Callback shape for xUtils HTTP replies; subclasses must implement both the success and the
 * failure method.
 */
package cn.ralledor.phone.app.net;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 不显示等待框的请求回调。
 */
public abstract class RequestCallBackWithOutDialog<T> {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
