// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served), under the obfuscated name the
// code calls: the share API factory, n.a(context, appKey). There is no Weibo client here: the
// API it gives says the client is not installed and sends nothing.
package com.sina.weibo.sdk.api.a;

import android.content.Context;
import android.content.Intent;

public class n {

    public static g a(Context context, String appKey) {
        return new g() {
            @Override
            public boolean d() {
                return false;
            }

            @Override
            public boolean a() {
                return false;
            }

            @Override
            public boolean b() {
                return false;
            }

            @Override
            public int c() {
                return 0;
            }

            @Override
            public boolean a(h request) {
                return false;
            }

            @Override
            public boolean a(j request) {
                return false;
            }

            @Override
            public boolean a(Intent intent, f.a_2 handler) {
                return false;
            }
        };
    }
}
