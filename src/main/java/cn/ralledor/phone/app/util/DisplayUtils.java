/*
 * Converts dp to pixels, reads screen size through the Display for a context, and greys out a view
 * by drawing it through a zero-saturation color filter on a hardware layer. getDisplay uses
 * Context.getDisplay on API 30 and later and the WindowManager default display before that. The
 * height and width reads, the tall-screen check and the keyboard threshold all go through
 * getDisplay. A static timestamp records a click time, and it is moved forward only when more than
 * 150ms have passed.
 */
package cn.ralledor.phone.app.util;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

public class DisplayUtils {
	
	public static  int dp2px(Context context,float dpValue){
		final float scale=context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before the int cast to round to the nearest pixel: 10dp at density 2.75 gives
		// 27.5 + 0.5 = 28.
		return (int)(dpValue*scale+0.5f);
	}

  	/**
	 * 功能描述: 置灰
	 */
	public static void setGrayscale(View  view) {
		Paint paint = new Paint();
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(0);
		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		// The filter applies to the whole hardware layer, so child views are greyed too. It stays
		// until the view's layer type is changed again.
		view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
	}

	public static Display getDisplay(Context context) {
		// On API 30 and later the context must be tied to a display, such as an activity, because
		// Context.getDisplay throws otherwise.
		return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? getDisplayFromContext(context) : getWindowDisplay(context);
		}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private static Display getWindowDisplay(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay();
	}

	@RequiresApi(api = Build.VERSION_CODES.R)
	private static Display getDisplayFromContext(Context context) {
		return context.getDisplay();
	}

	//获取屏幕高度px
	public static int getScreenHeight(Context context) {
		DisplayMetrics displayMetrics=new DisplayMetrics();
		getDisplay(context).getMetrics(displayMetrics);
		return displayMetrics.heightPixels;
	}
	
	//获取屏幕宽度px
	public static  int getScreenWidth(Context context) {
		DisplayMetrics displayMetrics=new DisplayMetrics();
		getDisplay(context).getMetrics(displayMetrics);
		return displayMetrics.widthPixels;
	}

	public static boolean isTallScreen(Context context) {
		try {
			// Example: 2400 by 1080 gives a ratio of 2.22, so the screen is tall; 1920 by 1080
			// gives 1.78, so it is not. If reading the display throws, the catch returns false.
			float ratio = ((float) (getScreenHeight(context))) / getScreenWidth(context);
			if (ratio > 1.9) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Shared by all callers in the process. It starts at 0, so the first call always records its
	 * time.
	 */
	private static long lastClickTime = 0L;
	// 距上次记录超过150ms才更新记录时间
	public static void updateLastClickTime() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A call 150ms or less after the recorded time keeps the older value, so a burst of calls
		// records only its first.
		if (timeD <= 150) {
			return;
		}
		lastClickTime = time;
	}

	public static void setGreyMode(View view) {
		setGrayscale(view);
	}

	/**
	 * Height change, in pixels, above which the window is taken to have been resized by the soft
	 * keyboard: a third of the screen height.
	 */
	public static int getLayoutChangeThreshold(Context context) {
		// Integer division drops any remainder: a 2400px screen gives a threshold of 800px.
		return getScreenHeight(context) / 3;
	}
}
