/*
 * Sends one HTTP request per call to the url fixed at construction, as a JSON POST, a form POST or
 * a GET. Every public method builds its request and passes it to enqueue. enqueue runs the request
 * asynchronously on a single client shared by all instances. The outcome goes to onSuccess with
 * the body for a successful status, or to onFailure with a message otherwise. A null callback is
 * allowed and simply drops the result.
 */
package com.sydedex.sdk.net;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request of the ad SDK to a url, sent on OkHttp's threads; the callback also runs there.
 */
public class HttpRequest {

    public interface Callback {
        void onSuccess(String body);

        void onFailure(String error);
    }

    /**
     * Content type used by both send overloads.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * A single client for every instance, so all requests share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;

    public HttpRequest(String url) {
        this.url = url;
    }

    /**
     * POSTs the object as a JSON body.
     */
    public void send(JSONObject body, Callback callback) {
        // String.valueOf turns a null body into the text "null" instead of throwing.
        enqueue(new Request.Builder().url(url).post(RequestBody.create(JSON, String.valueOf(body))).build(), callback);
    }

    /**
     * POSTs the fields as a JSON body.
     */
    public void send(Map<String, Object> fields, Callback callback) {
        // The map is turned into a JSONObject and sent through the JSONObject overload, so both
        // overloads post the same kind of body.
        send(new JSONObject(fields), callback);
    }

    /**
     * POSTs the fields as a form.
     */
    public void post(Map<String, String> fields, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            // A null value is sent as an empty field, e.g. {"id": null} is posted as id= in the
            // form.
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        enqueue(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    public void get(Callback callback) {
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    private void enqueue(Request request, final Callback callback) {
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the response is closed, because it cannot be read
                // afterwards; a missing body counts as "".
                String body = response.body() == null ? "" : response.body().string();
                response.close();
                if (callback == null) {
                    return;
                }
                // A non-2xx status, e.g. 404, reaches onFailure as "HTTP 404" and its body is
                // dropped; an IOException on the network reaches onFailure as the exception's
                // text.
                if (response.isSuccessful()) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailure("HTTP " + response.code());
                }
            }
        });
    }
}
