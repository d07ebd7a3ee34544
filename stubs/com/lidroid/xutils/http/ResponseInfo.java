// Stand-in for ResponseInfo of xUtils (com.lidroid, not served): the result of an HTTP request.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
