/*
 * Adapts the ResultHandler callbacks to one typed response. Success payloads are converted to T
 * and passed to the abstract executeSuccess, and failure messages are reported through
 * MyApplication. The dialog hooks show and dismiss an optional ProgressDialog.
 */
package cn.ralledor.phone.app.inter;

import android.app.Activity;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.view.ProgressDialog;

/**
 * 标准应答的回调：请求期间显示等待框，成功时把应答（JSON 文本或已解析的对象）转为 T 交给 executeSuccess，
 * 失败时提示原因。
 */
public abstract class StandardPesponseActionListener<T> extends ResultHandler<Object> {

    private final Activity activity;
    private final Class<T> clazz;
    private final ProgressDialog progressDialog;

    public StandardPesponseActionListener(Activity activity, Class<T> clazz, ProgressDialog progressDialog) {
        this.activity = activity;
        this.clazz = clazz;
        this.progressDialog = progressDialog;
    }

    public abstract void executeSuccess(T responseObject);

    @Override
    @SuppressWarnings("unchecked")
    protected void handleSuccessMessage(Object obj) {
        // A finishing activity drops the result, and a null activity never blocks it.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        // Text is parsed into clazz. A null, or an object that is already a T, is passed through,
        // and any other object is ignored.
        if (obj instanceof String) {
            executeSuccess(JsonUtils.fromJson((String) obj, clazz));
        } else if (obj == null || clazz.isInstance(obj)) {
            executeSuccess((T) obj);
        }
    }

    @Override
    protected void handleFailMessage(String message) {
        // A null or empty message is not reported.
        if (message != null && message.length() > 0) {
            MyApplication.reportEvent(message);
        }
    }

    @Override
    protected void dialogShow(String message) {
        // Both dialog hooks do nothing when no dialog was supplied.
        if (progressDialog != null) {
            progressDialog.show(message);
        }
    }

    @Override
    protected void dialogDissmiss(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
