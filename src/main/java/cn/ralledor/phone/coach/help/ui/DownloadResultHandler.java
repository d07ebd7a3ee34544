/*
 * Receives the result of a version check for StyleConfigActivity. It first dismisses any progress
 * dialog, then shows the upgrade dialog, an up-to-date toast, or a failure toast.
 */
package cn.ralledor.phone.coach.help.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.UpdataInfo;
import cn.ralledor.phone.app.util.DownloadHandler;

/**
 * 版本检查结果：11 有新版本（obj 为 UpdataInfo）时弹出升级框，12 已是最新版本，10 检查失败。
 */
class DownloadResultHandler extends DownloadHandler {

    private final StyleConfigActivity activity;

    DownloadResultHandler(StyleConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.myProgressDialog != null) {
            activity.myProgressDialog.dismiss();
        }
        // Only 11 and 12 have their own cases; every other code, including 10, reaches the failure
        // toast.
        switch (msg.what) {
            case 11:
                // isUpdate is set before showUpdateDialog runs, so the flag already reads true
                // while that dialog is being built.
                activity.isUpdate = true;
                activity.showUpdateDialog((UpdataInfo) msg.obj);
                break;
            case 12:
                MyApplication.showToast("当前已是最新版本");
                break;
            default:
                MyApplication.showToast("检查更新失败，请稍后再试");
                break;
        }
    }
}
