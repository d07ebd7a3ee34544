/*
 * Turns a Base64 string into a BitmapDrawable whose pixels are scaled from a given source density
 * to the current screen density, returning null if any step throws. loadDrawable fixes the source
 * density at 480, and closeQuietly closes a stream while swallowing any error it raises.
 */
package app.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.Closeable;

public class BitmapUtils {
    /** 解析Drawable **/
    public static Drawable decodeDrawable(String data, Context context, int density) {
        ByteArrayInputStream byteArrayInputStream = null;
        BitmapDrawable bitmapDrawable = null;
        try {
            byte[] bytes = app.sdk.crypto.Base64Util.decode(data);
            byteArrayInputStream = new ByteArrayInputStream(bytes);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A non-positive density falls back to 240. BitmapFactory scales by inTargetDensity /
            // inDensity, so an image declared at 240 on a 480 dpi screen is drawn at twice its
            // pixel size.
            options.inDensity = density <= 0 ? 240 : density;
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            Bitmap bitmap = BitmapFactory.decodeStream(byteArrayInputStream, null, options);
            bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
            closeQuietly(byteArrayInputStream);
        } catch (Throwable th) {
            closeQuietly(byteArrayInputStream);
        }
        return bitmapDrawable;
    }

    /** 加载Bitmap的Drawable图像 **/
    public static Drawable loadDrawable(String data, Context context) {
        return decodeDrawable(data, context, 480);
    }

    /** 安静关闭 **/
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable th) {
            }
        }
    }
}
