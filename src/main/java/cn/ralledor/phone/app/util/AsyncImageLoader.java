package cn.ralledor.phone.app.util;

import android.graphics.Bitmap;

/**
 * 异步加载网络图片，见 {@link BitmapLoader}：命中缓存时立即返回图片，否则返回 null，下载完成后在主线程回调。
 */
public class AsyncImageLoader extends BitmapLoader {

    /**
     * Hears the downloaded picture (null when it could not be loaded) and its url.
     */
    public interface ImageCallback {
        void imageLoaded(Bitmap bitmap, String imageUrl);
    }

    public interface ImageLoadedCallback extends ImageCallback {
    }

    public interface ImageLoadedListener extends ImageCallback {
    }

    public interface ImageLoadListener extends ImageCallback {
    }

    public Bitmap load(String url, final ImageCallback callback) {
        return load(url, new LoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap, String imageUrl) {
                if (callback != null) {
                    callback.imageLoaded(bitmap, imageUrl);
                }
            }
        });
    }

    public Bitmap loadBitmap(String url, ImageCallback callback) {
        return load(url, callback);
    }

    public Bitmap loadImage(String url, ImageCallback callback) {
        return load(url, callback);
    }

    /**
     * The cached picture, or null while it downloads for a later call.
     */
    public Bitmap loadBitmap(String url) {
        return load(url, (ImageCallback) null);
    }
}
