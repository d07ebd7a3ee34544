// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served), under the obfuscated name the
// code calls: the utility class; a() makes a unique id for a shared object.
package com.sina.weibo.sdk.d;

import java.util.UUID;

public class f {
    public static String a() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
