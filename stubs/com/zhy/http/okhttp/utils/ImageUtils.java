// Stand-in for the okhttputils (com.zhy) image helper, with the one call the app makes: a frame
// of a video (local path or http URL) as its thumbnail.
package com.zhy.http.okhttp.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import java.util.HashMap;

public class ImageUtils {

    public static Bitmap createVideoThumbnail(String url, int kind) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (bitmap != null && kind == MediaStore.Images.Thumbnails.MINI_KIND) {
            int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (max > 512) {
                float scale = 512f / max;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(scale * bitmap.getWidth()),
                        Math.round(scale * bitmap.getHeight()), true);
            }
        }
        return bitmap;
    }
}
