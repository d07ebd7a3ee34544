// Stand-in for the entry point of the Tencent Shanhu (coral) ad SDK; no registry serves the SDK.
// Init keeps what it is given; the ads it would serve are never shown (see the adbuilder classes).
package com.tencent.ep.shanhuad.adpublic;

import android.content.Context;

public class ShanHuAD {
    private static Context context;
    private static H5BrowserListener browser;
    private static String channel;

    public static void init(Context context, H5BrowserListener browser, String channel) {
        ShanHuAD.context = context;
        ShanHuAD.browser = browser;
        ShanHuAD.channel = channel;
    }
}
