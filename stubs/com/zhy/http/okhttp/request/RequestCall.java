// Stand-in for RequestCall of the okhttputils library (com.zhy): one built request. execute(cb)
// sends it through the shared okhttp3 client; onBefore, onResponse/onError and onAfter reach the
// callback on the main thread. execute() sends it on the calling thread and gives the Response.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the Request once and makes a new Call on each execute. A cancel() made before execution
 * is kept and applied to the next Call, unlike the library, whose cancel reaches only a call
 * already built.
 */
public class RequestCall {
    private final Request request;
    private final int id;
    private Call call;
    private boolean canceled;

    private RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public static RequestCall of(Request.Builder builder, Map<String, String> headers, Object tag, int id) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return new RequestCall(builder.build(), id);
    }

    public Request getRequest() {
        return request;
    }

    private synchronized Call newCall() {
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        if (canceled) {
            call.cancel();
        }
        return call;
    }

    public Response execute() throws IOException {
        return newCall().execute();
    }

    /**
     * Unlike the library, this stub does not replace a null callback with a default, and it posts
     * onBefore to the main thread rather than calling it directly.
     */
    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, id);
            }
        });
        newCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                fail(utils, callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        fail(utils, callback, call, new IOException("Canceled!"));
                        return;
                    }
                    // Success is judged by isSuccessful() here, where the library asks the
                    // callback's validateReponse.
                    if (!response.isSuccessful()) {
                        fail(utils, callback, call,
                                new IOException("request failed , reponse's code is : " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    fail(utils, callback, call, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private <T> void fail(OkHttpUtils utils, final Callback<T> callback, final Call call, final Exception e) {
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    public synchronized void cancel() {
        canceled = true;
        if (call != null) {
            call.cancel();
        }
    }

    public synchronized boolean isCanceled() {
        return canceled || (call != null && call.isCanceled());
    }
}
