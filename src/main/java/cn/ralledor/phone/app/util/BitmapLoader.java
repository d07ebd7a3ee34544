/*
 * Loads bitmaps from URLs through a shared cache of soft references. load answers from the cache
 * while the bitmap is still reachable; otherwise it queues loadAsync on BackgroundExecutor, which
 * downloads, caches the result and posts the callback to the main thread. download decodes twice,
 * first reading only the bounds, then decoding with a sample size chosen from the width.
 */
package cn.ralledor.phone.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class BitmapLoader {
    public interface LoadCallback {
        void onLoaded(Bitmap bitmap, String url);
    }
    private static void notifyLoaded(LoadCallback callback, Bitmap bitmap, String url) {
        callback.onLoaded(bitmap, url);
    }

    /**
     * Guarded by synchronizing on itself; the garbage collector may clear a soft reference under
     * memory pressure, after which load downloads again.
     */
    public static final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<>();
    /**
     * Called through the executor, usually on a pool thread but on the caller's thread when
     * CallerRunsPolicy applies. A failed download caches a reference to null, so the next load
     * misses and tries again.
     */
    private void loadAsync(final String url, final LoadCallback callback) {
        Bitmap bitmap = download(url);
        synchronized (cache) {
            cache.put(url, new SoftReference<>(bitmap));
        }
        new Handler(Looper.getMainLooper()).post(() -> notifyLoaded(callback, bitmap, url));
    }
    /**
     * On a hit the callback fires at once on the calling thread and the bitmap is returned; on a
     * miss null is returned and the callback later gets the result, possibly null, on the main
     * thread.
     */
    public Bitmap load(final String url, final LoadCallback callback) {
        SoftReference<Bitmap> sb;
        synchronized (cache) {
            sb = cache.get(url);
        }
        if (sb != null) {
            Bitmap bitmap = sb.get();
            if (bitmap != null) {
                callback.onLoaded(bitmap, url);
                return bitmap;
            }
        }
        BackgroundExecutor.getInstance().submit(() -> loadAsync(url, callback));
        return null;
    }

    public Bitmap download(String url) {
        try {
            if (StringUtils.isEmpty(url)) return null;
            URL pictureUrl;
            InputStream in = null;
            try {
                pictureUrl = new URL(url);
                in = (InputStream) pictureUrl.getContent();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (in == null) {
                return null;
            }
            try {
                // The mark lets reset rewind to the start after the bounds-only pass has read the
                // stream.
                in.mark(Integer.MAX_VALUE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                //这里至减少1/2的内存
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                BitmapFactory.decodeStream(in, null, options);
                options.inJustDecodeBounds = false;

                //计算缩放比例
                double ratio = 1;
                int algorithmStandard = 750;//超过这个宽度进行算法缩放
                // Widths above 750 are scaled down, e.g. 2000 / 750 = 2.67 rounds up to 3; 750 or
                // less keeps a ratio of 1.
                if (options.outWidth  > algorithmStandard){
                    ratio = Math.ceil(options.outWidth / (double) algorithmStandard);
                }

                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inSampleSize = new Double(ratio).intValue();
                options2.inPreferredConfig = Bitmap.Config.RGB_565;
                // A stream that cannot rewind is fetched again from the URL for the second decode.
                if (in.markSupported()) {
                    in.reset(); //重置流
                } else {
                    in = (InputStream) pictureUrl.getContent();
                }
                if (in == null) {
                    return null;
                }
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options2);
                in.close();
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } catch (OutOfMemoryError e) {
            System.gc();
            System.runFinalization();
            e.printStackTrace();
            return null;
        }
    }
}
