// Stand-in for xUtils' HttpRequest.HttpMethod (com.lidroid.xutils.http.client), under its
// obfuscated name.
package com.b.a.c.b;

public enum d {
    GET,
    POST
}
