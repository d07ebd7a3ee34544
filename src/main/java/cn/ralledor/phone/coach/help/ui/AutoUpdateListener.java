/*
 * Saves the auto-update switch state each time it changes, in a private preferences file whose
 * name and key are package-visible constants so other classes can read the same value.
 */
package cn.ralledor.phone.coach.help.ui;

import android.content.Context;

import cn.ralledor.phone.app.view.SwitchButton;

/**
 * “自动更新”开关：保存用户的选择。
 */
class AutoUpdateListener implements SwitchButton.OnChangedListener {

    static final String PREFS = "styleconfig";
    static final String KEY_AUTO_UPDATE = "autoupdate";

    private final StyleConfigActivity activity;

    AutoUpdateListener(StyleConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnChanged(boolean checkState) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the call does not block the UI thread.
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_AUTO_UPDATE, checkState).apply();
    }
}
