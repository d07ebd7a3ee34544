// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served), under the obfuscated name the
// code calls: the web-page object of a share: a the page URL, c its id, d the title, e the
// description, g the default text; a(bitmap) sets the thumbnail.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    public String a;
    public String c;
    public String d;
    public String e;
    public String g;
    public Bitmap thumb;

    public void a(Bitmap bitmap) {
        this.thumb = bitmap;
    }
}
