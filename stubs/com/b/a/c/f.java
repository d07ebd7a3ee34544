// Stand-in for xUtils' RequestParams (com.lidroid.xutils.http), under its obfuscated name.
package com.b.a.c;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class f {
    public final List<NameValuePair> a = new ArrayList<>();

    /** Adds the pairs as body parameters (the query for GET). */
    public void b(List<NameValuePair> params) {
        if (params != null) {
            a.addAll(params);
        }
    }
}
