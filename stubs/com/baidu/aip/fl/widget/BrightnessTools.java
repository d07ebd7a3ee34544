// Stand-in for BrightnessTools of the Baidu face SDK's sample widgets: reads the screen
// brightness (0-255) and sets the activity window's brightness.
package com.baidu.aip.fl.widget;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessTools {

    public static int getScreenBrightness(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 255;
        }
    }

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
