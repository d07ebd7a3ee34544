// Stand-in for the OAID library that LibraryOaidProvider reads the id through, which no registry
// serves. The library is not there: it reports itself unsupported and gives no id.
package app.oaidlibrary;

import android.content.Context;

public class OaidLibrary {
    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
