// Stand-in for EasyAppSettingDialogStyle of EasyPermission (com.zyq, not served): the look of
// the dialog that explains a permission (gravity, sizes in sp, texts, colours).
package com.zyq.easypermission.bean;

import android.content.Context;
import android.view.Gravity;

public class EasyAppSettingDialogStyle {

    public int getTitleGravity() {
        return Gravity.CENTER;
    }

    public float getTitleSize() {
        return 18;
    }

    public float getMessageSize() {
        return 14;
    }

    public float getButtonTextSize() {
        return 16;
    }

    public String getCancelText(Context context) {
        return context.getString(android.R.string.cancel);
    }

    public String getConfirmText(Context context) {
        return context.getString(android.R.string.ok);
    }

    public String getTitleColor() {
        return "#333333";
    }

    public String getMessageColor() {
        return "#666666";
    }

    public String getButtonThemeColor() {
        return "#3A7CF6";
    }
}
