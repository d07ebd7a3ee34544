// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served), under the obfuscated name the
// code calls: the response of a share (b: 0 done, 1 cancelled, 2 failed).
package com.sina.weibo.sdk.api.a;

public class d {
    public int b;
}
