// Stand-in for the entry point of Tencent's TMSDK (obfuscated name kept); no registry serves the
// SDK. Start-up keeps the context and reports success; nothing is contacted.
package com.tmsdk.module.coin;

import android.content.Context;

public class m {
    private static Context context;
    private static boolean log;
    private static String server;

    public static void a(boolean logEnabled) {
        log = logEnabled;
    }

    public static boolean a(Context ctx, a_2 options) {
        context = ctx == null ? null : ctx.getApplicationContext();
        server = options == null ? null : options.getServerAddress();
        return context != null;
    }

    public static Context a() {
        return context;
    }

    public static String b() {
        return "";
    }
}
