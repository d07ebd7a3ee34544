/*
 * Closes the upgrade dialog and clears showDialog: the same teardown InstallClickListener
 * performs, without installing anything.
 */
package cn.ralledor.phone.coach.help.ui;

import android.view.View;

/**
 * 升级框“以后再说”：关闭升级框。
 */
class LaterClickListener implements View.OnClickListener {

    private final StyleConfigActivity activity;

    LaterClickListener(StyleConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.showDialog = false;
    }
}
