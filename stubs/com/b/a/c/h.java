// Stand-in for xUtils' ResponseInfo (com.lidroid.xutils.http), under its obfuscated name.
package com.b.a.c;

public class h<T> {
    /** The response body. */
    public T a;

    public h(T result) {
        this.a = result;
    }
}
