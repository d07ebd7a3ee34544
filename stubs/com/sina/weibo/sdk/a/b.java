// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served), under the obfuscated name the
// code calls: the sign-in entry (app key, redirect URL, scope). There is no Weibo client here:
// authorizing answers not signed in, through the listener's onWeiboException.
package com.sina.weibo.sdk.a;

import android.content.Context;

import com.sina.weibo.sdk.b.c;

public class b {

    public b(Context context, String appKey, String redirectUrl, String scope) {
    }

    /** Starts the sign-in. */
    public void a(d listener) {
        if (listener != null) {
            listener.onWeiboException(new c("Weibo client is not installed"));
        }
    }
}
