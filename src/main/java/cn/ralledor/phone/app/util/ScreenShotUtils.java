package cn.ralledor.phone.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 截取页面内容为图片。
 */
public class ScreenShotUtils {

    /**
     * Draws the activity's window into a PNG in the cache directory and returns its Uri, or null
     * on failure. With saveToGallery the picture is also added to the photo album.
     */
    public static Uri takeScreenShot(Context context, Activity activity, boolean saveToGallery) {
        if (context == null || activity == null) {
            return null;
        }
        View view = activity.getWindow().getDecorView();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(CacheDirUtils.getCachePath(context), "screenshot" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
        if (saveToGallery) {
            CommonUtils.saveImageToGallery(file, context);
        }
        return Uri.fromFile(file);
    }
}
