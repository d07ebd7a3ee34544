// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served), under the obfuscated name the
// code calls: the request that shares one object (a transaction, b message).
package com.sina.weibo.sdk.api.a;

public class h {
    public String a;
    public com.sina.weibo.sdk.api.a_2 b;
}
