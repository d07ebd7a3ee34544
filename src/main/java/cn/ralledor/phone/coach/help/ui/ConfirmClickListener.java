/*
 * Handles confirming the clear-cache dialog: it closes the activity's tipDialog, then clears the
 * internal and external caches through CacheCleaner, and then shows a toast.
 */
package cn.ralledor.phone.coach.help.ui;

import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.CacheCleaner;

/**
 * 清除缓存确认框的“确定”：清除缓存文件后提示。
 */
class ConfirmClickListener implements View.OnClickListener {

    private final StyleConfigActivity activity;

    ConfirmClickListener(StyleConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tipDialog.dismiss();
        // Both cache calls receive the application context rather than the activity.
        CacheCleaner.clearCache(activity.getApplicationContext());
        CacheCleaner.clearExternalCache(activity.getApplicationContext());
        MyApplication.showToast("缓存已清除");
    }
}
