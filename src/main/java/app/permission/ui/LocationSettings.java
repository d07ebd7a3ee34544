/*
 * Opens the system location settings screen and reports whether location is on by reading the
 * secure LOCATION_MODE setting.
 */
package app.permission.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class LocationSettings {

    public static void openLocationSettings(Activity activity) {
        Intent locationSettingsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);

        activity.startActivity(locationSettingsIntent);
    }

    public static boolean isLocationEnabled(Context context) {
        try {
            int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            // Any mode other than off counts as enabled; a missing setting is logged and reported
            // as disabled.
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
