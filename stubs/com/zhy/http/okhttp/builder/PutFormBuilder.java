// Stand-in for the okhttputils (com.zhy) PUT builder: the parameters go as a form body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public class PutFormBuilder extends OkHttpRequestBuilder<PutFormBuilder> {

    @Override
    public RequestCall build() {
        return RequestCall.of(new Request.Builder().url(url).put(PostFormBuilder.formBody(params)),
                headers, tag, id);
    }
}
