/*
 * Callback for JSON replies: subclasses must handle success, and failure is ignored unless
 * onFailure is overridden.
 */
package cn.ralledor.phone.app.net;

/**
 * JSON 应答的回调：成功时给出状态码、响应头和 JSON 对象，失败时给出异常和错误信息。
 */
public abstract class NovaResponseHandler {

    public abstract void onJsonSuccess(int statusCode, NovaHeader headers, NovaJSONObject response);

    public void onFailure(Throwable error, NovaResponseInfo errorResponse) {
    }
}
