/*
 * Object handed to the page's WebView so script can show a short toast or close the hosting
 * activity.
 */
package com.sydedex.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * What the page of HippoadvertisingActivity may call (as window.AndroidtoJs).
 */
public class AndroidToJsBridge {
    private final Context context;
    private final Activity activity;

    public AndroidToJsBridge(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * JavascriptInterface methods are called on a WebView background thread, so the toast is
     * posted to the UI thread.
     */
    @JavascriptInterface
    public void showToast(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Ends the activity given at construction.
     */
    @JavascriptInterface
    public void close() {
        activity.finish();
    }
}
