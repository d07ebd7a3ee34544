/*
 * Started service that copies one image from a URL into a file on a background executor. It then
 * adds the file to the gallery or reports a failure message. Each start is handled on its own and
 * ends with stopSelf(startId), which stops the service only when no later start is pending.
 * Overlapping downloads therefore don't cut each other short.
 */
package cn.ralledor.phone.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.BackgroundExecutor;
import cn.ralledor.phone.app.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 后台下载一张图片（extra "imgURL"）到指定文件（extra "path"）并加入相册。
 */
public class ImageDownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent == null ? null : intent.getStringExtra("imgURL");
        final String path = intent == null ? null : intent.getStringExtra("path");
        // A missing extra, or a null intent, ends this start at once without any download.
        if (url == null || path == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        BackgroundExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                boolean saved = false;
                // try-with-resources closes both streams whether the copy succeeds or throws.
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // Copies in 8 KB chunks until read signals the end of the stream.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    saved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs only after both streams are closed, so the gallery gets a fully written
                // file.
                if (saved) {
                    CommonUtils.saveImageToGallery(file, getApplicationContext());
                } else {
                    MyApplication.reportEvent("图片保存失败，请重试");
                }
                stopSelf(startId);
            }
        });
        // The system will not restart the service to repeat an interrupted download.
        return START_NOT_STICKY;
    }
}
