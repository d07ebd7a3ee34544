// Stand-in for the OAID utility SDK that UtilOaidProvider uses, which no registry serves:
// unsupported, no id.
package app.oaidutil;

import android.content.Context;

public class OaidUtil {
    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
