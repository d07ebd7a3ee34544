/*
 * Adapts the request callbacks of ResultHandler to a page. Success data is wrapped in an
 * EventResult for the subclass's onSuccess, and a failure message is reported and shown as a
 * toast. The optional progress dialog is shown and dismissed around the request. The activity is
 * kept so that nothing reaches a page that is already finishing.
 */
package cn.ralledor.phone.app.util;

import android.app.Activity;
import android.widget.Toast;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.EventResult;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.view.ProgressDialog;

/**
 * 请求结果回调：成功时把解析出的数据包在 {@link EventResult} 里交给 onSuccess；
 * 失败时提示原因；请求期间显示等待框（showDialog 为 false 时不显示）。
 */
public abstract class CustomStringResponseHandler extends ResultHandler<Object> {

    private final Activity activity;
    private final ProgressDialog progressDialog;

    public CustomStringResponseHandler(Activity activity) {
        this(activity, true);
    }

    public CustomStringResponseHandler(Activity activity, boolean showDialog) {
        this.activity = activity;
        // No activity means no dialog, and dialogShow and dialogDissmiss then do nothing.
        this.progressDialog = showDialog && activity != null ? new ProgressDialog(activity) : null;
    }

    public abstract void onSuccess(EventResult result);

    @Override
    protected void handleSuccessMessage(Object obj) {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        onSuccess(new EventResult(obj));
    }

    @Override
    protected void handleFailMessage(String message) {
        // An empty failure message is neither reported nor shown.
        if (StringUtils.isNotEmpty(message)) {
            MyApplication.reportEvent(message);
            if (activity != null && !activity.isFinishing()) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void dialogShow(String message) {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    protected void dialogDissmiss(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
