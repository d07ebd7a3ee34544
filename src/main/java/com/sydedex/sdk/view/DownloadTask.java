/*
 * Marks the page busy, calls AdDownLuccess with the package name, then streams the download URL
 * into "<package>.apk" in the app's external files directory. AdDownSuccess is called only after
 * the whole body is written.
 */
package com.sydedex.sdk.view;

import com.sydedex.sdk.bean.AdInfo;
import com.sydedex.sdk.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the app of an ad into the app's files and reports the start and the end; the page is
 * busy meanwhile.
 */
public class DownloadTask implements Runnable {
    private final HippoadvertisingActivity activity;
    private final AdInfo adInfo;

    public DownloadTask(HippoadvertisingActivity activity, AdInfo adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        // Cleared in finally, so a failed download also frees the page.
        activity.isBusy = true;
        HippoAdCurryFactory factory = HippoAdCurryFactory.get(activity);
        factory.AdDownLuccess(adInfo.getPackageName());
        // For package "com.example.app" the file is "com.example.app.apk"; an older file of that
        // name is overwritten.
        File file = new File(activity.getExternalFilesDir(null), adInfo.getPackageName() + ".apk");
        Request request = new Request.Builder().url(adInfo.getDownloadUrl()).build();
        // execute blocks until the response arrives, so this task must run off the main thread.
        try (Response response = new OkHttpClient().newCall(request).execute();
             InputStream in = response.body().byteStream()) {
            // A non-2xx status throws before the output file is opened.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // Copies at most 8192 bytes per read until read returns -1.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            factory.AdDownSuccess(adInfo.getPackageName());
        } catch (Exception e) {
            // Any failure is only logged, and AdDownSuccess is skipped.
            DebugLog.log("download failed: " + e);
        } finally {
            activity.isBusy = false;
        }
    }
}
