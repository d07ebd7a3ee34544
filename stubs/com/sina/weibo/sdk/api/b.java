// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served), under the obfuscated name the
// code calls: the multi-object share message (a text, b image, c web page).
package com.sina.weibo.sdk.api;

public class b {
    public TextObject a;
    public ImageObject b;
    public WebpageObject c;
}
