/*
 * An LRU bitmap cache whose capacity and entry sizes are both counted in kilobytes.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

/**
 * 骰子图片的内存缓存，容量以 KB 计。
 */
class DiceImageCache extends LruCache<String, Bitmap> {

    DiceImageCache(ShakeLotteryActivity activity, int maxSizeKb) {
        super(maxSizeKb);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Integer division: a 400x400 ARGB_8888 bitmap of 640000 bytes counts as 625, and anything
        // under 1024 bytes counts as 0.
        return bitmap.getByteCount() / 1024;
    }
}
