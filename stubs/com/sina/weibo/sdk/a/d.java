// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served), under the obfuscated name the
// code calls: the sign-in listener (onComplete with the token bundle, onWeiboException, onCancel).
package com.sina.weibo.sdk.a;

import android.os.Bundle;

import com.sina.weibo.sdk.b.c;

public interface d {
    void onComplete(Bundle values);

    void onWeiboException(c e);

    void onCancel();
}
