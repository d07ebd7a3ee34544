// Stand-in for the context holder of Tencent's TMSDK (obfuscated name kept); no registry serves it.
package com.tmsdk.module.coin;

import android.content.Context;

public class g0 {
    public static Context a() {
        return m.a();
    }
}
