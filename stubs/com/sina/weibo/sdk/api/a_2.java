// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served), under the obfuscated name the
// code calls: the single-object share message (a: the web page).
package com.sina.weibo.sdk.api;

public class a_2 {
    public WebpageObject a;
}
