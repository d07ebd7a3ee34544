// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served), under the obfuscated name the
// code calls: the share API: d() registers the app, a() tells whether the Weibo client is
// installed, b() whether it supports the API, c() its API level, a(request) sends a share,
// a(intent, handler) reads a response.
package com.sina.weibo.sdk.api.a;

import android.content.Intent;

public interface g {
    boolean d();

    boolean a();

    boolean b();

    int c();

    boolean a(h request);

    boolean a(j request);

    boolean a(Intent intent, f.a_2 handler);
}
