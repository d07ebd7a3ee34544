// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served), under the obfuscated name the
// code calls: the text object of a share (g: the text).
package com.sina.weibo.sdk.api;

public class TextObject {
    public String g;
}
