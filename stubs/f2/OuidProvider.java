// Stand-in for the OPPO (HeyTap) OUID SDK's id provider, called under its obfuscated package f2,
// which no registry serves. The SDK is not there: unsupported, no id.
package f2;

import android.content.Context;

public class OuidProvider {
    public static final class Holder {
        public static final OuidProvider INSTANCE = new OuidProvider();
    }

    public boolean isSupported(Context context) {
        return false;
    }

    /** name selects the id ("OUID"); null while the SDK is not there. */
    public String getId(Context context, String name) {
        return null;
    }
}
