/*
 * Applies download messages to StyleConfigActivity. PROGRESS updates the progress bar, the
 * percentage text and the size text. DONE closes the upgrade dialog, clears showDialog and
 * installs the downloaded file through installApk.
 */
package cn.ralledor.phone.coach.help.ui;

import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * 安装包下载进度：{@link #PROGRESS} 的 arg1 为百分比、arg2 为总大小（KB），{@link #DONE} 的 obj 为
 * 下载好的安装包路径，收到后安装。
 */
class UpdateMessageHandler extends Handler {

    static final int PROGRESS = 1;
    static final int DONE = 2;

    private final StyleConfigActivity activity;

    UpdateMessageHandler(StyleConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each view is null-checked, so a progress message that arrives before a view exists skips
        // that view.
        if (msg.what == PROGRESS) {
            if (activity.mProgress != null) {
                activity.mProgress.setProgress(msg.arg1);
            }
            if (activity.update_tex != null) {
                activity.update_tex.setText(msg.arg1 + "%");
            }
            if (activity.update_total != null) {
                // arg2 is shown as-is with a "K" suffix (arg2 2048 shows "2048K").
                activity.update_total.setText(msg.arg2 + "K");
            }
        } else if (msg.what == DONE && msg.obj instanceof String) {
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }
            activity.showDialog = false;
            activity.installApk(new File((String) msg.obj));
        }
    }
}
