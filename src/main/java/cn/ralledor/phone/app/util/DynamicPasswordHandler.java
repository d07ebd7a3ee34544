/*
 * Maps ResultHandler's success and failure callbacks onto two verification-code hooks that
 * subclasses implement.
 */
package cn.ralledor.phone.app.util;

import cn.ralledor.phone.app.net.ResultHandler;

/**
 * 获取短信验证码的结果：发送成功调用 getDynamicPasswordSuccess，失败调用 getDynamicPasswordFail。
 */
public abstract class DynamicPasswordHandler extends ResultHandler<Object> {

    protected abstract void getDynamicPasswordSuccess();

    protected abstract void getDynamicPasswordFail(String message);

    /**
     * The result object is dropped, since the success hook takes no argument.
     */
    @Override
    protected void handleSuccessMessage(Object obj) {
        getDynamicPasswordSuccess();
    }

    /**
     * The failure message is passed on unchanged.
     */
    @Override
    protected void handleFailMessage(String message) {
        getDynamicPasswordFail(message);
    }
}
