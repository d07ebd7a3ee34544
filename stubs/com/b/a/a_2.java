// Stand-in for xUtils' HttpUtils (com.lidroid.xutils), which the code calls under this obfuscated
// name and which no registry serves. Requests go out through OkHttp; the callback runs on the main
// thread.
package com.b.a;

import android.os.Handler;
import android.os.Looper;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.f;
import com.b.a.c.h;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.NameValuePair;

public class a_2 {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> void a(com.b.a.c.b.d method, String url, d<T> callBack) {
        a(method, url, null, callBack);
    }

    /**
     * Sends the request; GET puts the parameters in the query, POST in a form body.
     */
    @SuppressWarnings("unchecked")
    public <T> void a(com.b.a.c.b.d method, String url, f params, final d<T> callBack) {
        Request.Builder builder = new Request.Builder();
        try {
            if (method == com.b.a.c.b.d.POST) {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (NameValuePair pair : params.a) {
                        form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
                    }
                }
                builder.url(url).post(form.build());
            } else {
                HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
                if (params != null) {
                    for (NameValuePair pair : params.a) {
                        httpUrl.addQueryParameter(pair.getName(), pair.getValue());
                    }
                }
                builder.url(httpUrl.build());
            }
        } catch (IllegalArgumentException e) {
            if (callBack != null) {
                callBack.onFailure(new b(e), e.getMessage());
            }
            return;
        }
        if (callBack != null) {
            callBack.onStart();
        }
        // The call is only queued and nothing is returned, unlike xUtils, whose send gives back an
        // HttpHandler that can cancel the request.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(() -> {
                    if (callBack != null) {
                        callBack.onFailure(new b(e), e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body() == null ? "" : response.body().string();
                mainHandler.post(() -> {
                    if (callBack == null) {
                        return;
                    }
                    if (code >= 300) {
                        callBack.onFailure(new b(code + " " + body), body);
                    } else {
                        callBack.onSuccess(new h<>((T) body));
                    }
                });
            }
        });
    }
}
