/*
 * Adapts ResultHandler for callers that ignore the result object; only failures with text are
 * reported.
 */
package cn.ralledor.phone.app.net;

/**
 * 只关心成功与否的请求回调：成功时调用 onSuccess，失败时提示服务端给出的原因。
 */
public abstract class ResultHandlerAdv extends ResultHandler<Object> {

    protected abstract void onSuccess();

    @Override
    protected void handleSuccessMessage(Object obj) {
        onSuccess();
    }

    @Override
    protected void handleFailMessage(String message) {
        // A null or empty failure message is dropped silently, so nothing is reported.
        if (message != null && message.length() > 0) {
            cn.ralledor.phone.MyApplication.reportEvent(message);
        }
    }
}
