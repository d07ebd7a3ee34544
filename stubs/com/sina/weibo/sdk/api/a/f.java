// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served), under the obfuscated name the
// code calls: the share-response handler; a_2.a(response) receives the response.
package com.sina.weibo.sdk.api.a;

public interface f {
    interface a_2 {
        void a(d response);
    }
}
