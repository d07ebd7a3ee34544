// Stand-in for the vendor OAID service helper that ServiceOaidProvider uses, which no registry
// serves. No vendor service is there: unsupported, no id.
package app.oaidservice;

import android.content.Context;

public class OaidServiceHelper {
    public static boolean isSupported(Context context) {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
