// Stand-in for the okhttputils (com.zhy) GET builder: the parameters go into the query string.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        String fullUrl = url;
        if (params != null && !params.isEmpty()) {
            HttpUrl parsed = HttpUrl.parse(url);
            // When the url does not parse, this stub drops the parameters. okhttputils appends
            // them with Android's Uri builder either way.
            if (parsed != null) {
                HttpUrl.Builder urlBuilder = parsed.newBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
                fullUrl = urlBuilder.build().toString();
            }
        }
        Request.Builder builder = new Request.Builder().url(fullUrl).get();
        return RequestCall.of(builder, headers, tag, id);
    }
}
