// Stand-in for xUtils' RequestCallBack (com.lidroid.xutils.http.callback), under its obfuscated
// name.
package com.b.a.c.a;

import com.b.a.b.b;
import com.b.a.c.h;

public abstract class d<T> {
    public void onStart() {
    }

    public abstract void onSuccess(h<T> responseInfo);

    public abstract void onFailure(b error, String msg);
}
