package cn.ralledor.phone.app.util;

import cn.ralledor.phone.app.net.ResultHandler;

/**
 * 请求结果回调，与 {@link ResultHandler} 相同，另给出消息码的名字。
 */
public abstract class ResultCallback<T> extends ResultHandler<T> {
    /** Show the waiting dialog. */
    public static final int SHOW = DialogEventHandler.dialogShow;
    /** Close the waiting dialog. */
    public static final int CLOSE = DialogEventHandler.dialogDissmiss;
    public static final int SUCCESS = ResultHandler.success;
    public static final int FAIL = ResultHandler.fail;
}
