/*
 * Handles the upgrade dialog's install button. If the APK file at apkPath exists, it installs it;
 * otherwise it opens StyleConfigActivity.apkSavePath with an ACTION_VIEW intent. In both cases it
 * then closes the dialog.
 */
package cn.ralledor.phone.coach.help.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * 升级框“现在升级”：安装包已下载到 apkPath 时直接安装，否则用浏览器下载安装包。
 */
class InstallClickListener implements View.OnClickListener {

    private final StyleConfigActivity activity;
    private final String apkPath;

    InstallClickListener(StyleConfigActivity activity, String apkPath) {
        this.activity = activity;
        this.apkPath = apkPath;
    }

    @Override
    public void onClick(View v) {
        File apk = new File(apkPath);
        if (apk.exists()) {
            activity.installApk(apk);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StyleConfigActivity.apkSavePath)));
        }
        activity.dialog.dismiss();
        // showDialog is cleared along with the dismissal, so the flag stays in line with the
        // dialog.
        activity.showDialog = false;
    }
}
