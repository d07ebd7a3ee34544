// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served), under the obfuscated name the
// code calls: the listener of an open-API request (response text or exception).
package com.sina.weibo.sdk.c;

import com.sina.weibo.sdk.b.c;

public interface g {
    void onComplete(String response);

    void onWeiboException(c e);
}
