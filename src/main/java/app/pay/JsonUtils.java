/*
 * Reads values from org.json objects and arrays without throwing: a null container, missing key,
 * bad index or failed conversion gives null for items and arrays and an empty string for strings.
 * Key lookups go through hasKey first, and conversion failures are logged through AppLogger.error.
 */
package app.pay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static Object getItem(JSONArray jsonArray, int index) {
        // The index must lie in 0 to length minus one; outside it, or with a null array, null is
        // returned before get can throw.
        if (jsonArray == null || index >= jsonArray.length() || index < 0) {
            return null;
        }
        try {
            return jsonArray.get(index);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getString(JSONObject json, String key) {
        if (hasKey(json, key)) {
            try {
                return json.getString(key);
            } catch (JSONException e) {
                AppLogger.error("uppay", JsonUtils.class.toString() + " get " + key + " failed!!");
            }
        }
        return "";
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        if (hasKey(json, key)) {
            try {
                return json.getJSONArray(key);
            } catch (JSONException e) {
                AppLogger.error("uppay", JsonUtils.class.toString() + " get " + key + " failed!!");
            }
        }
        return null;
    }

    private static boolean hasKey(JSONObject json, String key) {
        if (json == null || !json.has(key)) {
            return false;
        }
        return true;
    }
}
