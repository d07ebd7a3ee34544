// Stand-in for the UnionPay plugin's helper that WxPayBridge calls, which no registry serves. The
// UnionPay app is never there, so a QR-code payment never starts (unpaid).
package app.pay.wxmini;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHelper {
    /** The result message: {"errMsg": msg, "errDetail": detail} plus extra when given. */
    public static String buildMessage(String msg, String detail, String extra) {
        JSONObject json = new JSONObject();
        try {
            json.put("errMsg", msg);
            json.put("errDetail", detail);
            if (extra != null) {
                json.put("extra", extra);
            }
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }

    /** Whether the UnionPay app is installed; it is not. */
    public static boolean isInstalled(Context context) {
        return false;
    }

    public static void openQrCode(Context context, String code) {
    }
}
