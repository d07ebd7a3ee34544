/*
 * Static view helpers for density conversion, aspect-ratio resizing, drawable id lookup by name
 * and density-scaled thumbnails. They share no state; resizeView and createDefaultThumbnail only
 * forward to adjustViewSize and createThumbnail.
 */
package cn.ralledor.phone.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;

import java.lang.reflect.Field;

/**
 * 视图工具类
 */
public class ViewUtils {
	public static int dipToPixel(Context context,float dipValue) {
		Resources res = context.getResources();
		float scale = res.getDisplayMetrics().density;
		// Adds 0.5 before truncating to round to nearest: 10 dp at density 2.75 is 27.5, giving
		// 28.
		return (int) (dipValue * scale + 0.5F);
	}

    /**
     * 将View宽度设为父布局宽度（无则为屏幕宽度），高度按 width:height 比例缩放
     */
    public static void adjustViewSize(Context context,View view, int width,int height) {
        if(context!=null&&view!=null) {
            DisplayMetrics matrix = new DisplayMetrics();
            Display display = DisplayUtils.getDisplay(context);
            display.getMetrics(matrix);
            int screenWidth = matrix.widthPixels;
            // The parent's width replaces the screen width only once the parent has been laid out
            // with a positive width.
            if (view.getParent() != null && (view.getParent() instanceof View)) {
                int newW = ((View) view.getParent()).getWidth();
                if (newW > 0) {
                    screenWidth = newW;
                }
            }
            // width and height give a ratio, not pixels: 750:300 on a 1080 px wide target gives
            // 432.
            int bannerHeight = (int) (((float) screenWidth / (float) width) * height);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(screenWidth, bannerHeight);
            } else {
                lp.width = screenWidth;
                lp.height = bannerHeight;
            }
            view.setLayoutParams(lp);
        }
    }
    /**
     * 根据drawable名称获取resid，找不到时返回0
     */
    public static int getDrawableResId(String  resName){
        Field field;
        int r_id;
        try {
            field = R.drawable.class.getField(resName);
            // R.drawable fields are static, so the argument to getInt is ignored; an unknown name
            // throws and yields 0.
            r_id = field.getInt(field.getName());
            return r_id;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    public static float pxToDp(Resources res, float px) {
        float density = res.getDisplayMetrics().density;
        return (px / density + 0.5f);
    }

    public static Bitmap createThumbnail(Bitmap realImage, int width) {
        final DisplayMetrics metrics = MyApplication.getInstance().getResources().getDisplayMetrics();
        // Pixel sizes are further scaled by densityDpi / 320. At 480 dpi (density 3), width 86
        // gives 258 px times 1.5 = 387; a 1000x500 image keeps ratio 0.5, so height 43 dp becomes
        // 193 px after truncation, and extractThumbnail scales and crops from the centre to that
        // size.
        final float screenDensity= (float) (metrics.densityDpi /320.0);
        final int realWidth = realImage.getWidth();
        final float realHeightPerWidthRatio = (float) realImage.getHeight() / realWidth;
        final float pixelWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (float) width, metrics) * screenDensity;
        int height2 = (int) (realHeightPerWidthRatio * width);
        final float pixelHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,height2, metrics) * screenDensity;
        return ThumbnailUtils.extractThumbnail(realImage, (int) (pixelWidth), (int) (pixelHeight));
    }



    public static Bitmap createDefaultThumbnail(Bitmap realImage) {
        return createThumbnail(realImage, 86);
    }

    public static void resizeView(Context context, View view, int width, int height) {
        adjustViewSize(context, view, width, height);
    }
}
