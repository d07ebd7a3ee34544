// Stand-in for the GDT start-up hook of the Tencent Shanhu (coral) ad SDK (obfuscated name kept);
// no registry serves the SDK, so there is nothing to start.
package shanhuAD;

import android.content.Context;

public class d {
    public static void a(Context context, String appId) {
    }
}
