/*
 * Keeps one private SharedPreferences file behind a lazily created shared instance and reads and
 * writes strings in it by key.
 */
package track;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The event-tracking upload's own preferences file.
 */
public class TrackPreferences {
    private static final String NAME = "track_preferences";
    private static TrackPreferences instance;

    private final SharedPreferences preferences;

    private TrackPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context is the one used; later calls return that instance whatever
     * context they pass.
     */
    public static synchronized TrackPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new TrackPreferences(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply saves to disk in the background and reports no failure.
        preferences.edit().putString(key, value).apply();
    }
}
