/*
 * Static helpers that hide, show or toggle the soft keyboard through InputMethodManager.
 * isKeyboardShowing guesses whether the keyboard is up by comparing the window's height with the
 * bottom of its visible area plus the navigation bar height.
 */
package cn.ralledor.phone.app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
	/**
	 * 获取虚拟按键的高度
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private static int getNavigationBarHeight(Activity activity) {
		// Takes the real screen height minus the app's display height; for example, 2400 real and
		// 2280 display gives 120, and 0 when the real height is not larger.
		int realHeight = 0;
		int displayHeight = 0;
		DisplayMetrics metrics = new DisplayMetrics();

		DisplayUtils.getDisplay(activity).getMetrics(metrics);
		displayHeight = metrics.heightPixels;

		DisplayUtils.getDisplay(activity).getRealMetrics(metrics);
		realHeight = metrics.heightPixels;
		if (realHeight > displayHeight) {
			return realHeight - displayHeight;
		} else {
			return 0;
		}
	}

	public static void hideSoftInput(Activity context) {
		InputMethodManager mInputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Hides only when the input method is active and a focused view has a window token;
		// otherwise it does nothing.
		if (mInputMethodManager.isActive()
				&& (context.getCurrentFocus() != null)) {
			if (context.getCurrentFocus().getWindowToken() != null) {
				mInputMethodManager.hideSoftInputFromWindow(context
						.getCurrentFocus().getWindowToken(),
						0);
			}
		}
	}
	/**
	 * 键盘是否弹出
	 */
	public static boolean isKeyboardShowing(Activity activity) {
		int heightDiff = 0;

		heightDiff = activity.getWindow().getDecorView().getHeight();
		Rect outRect2 = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect2);
		// The keyboard counts as showing when the visible bottom plus the navigation bar height is
		// under two thirds of the decor height; for example, a 2400 decor gives a limit of 1600,
		// and 1200 + 120 = 1320 returns true.
		return heightDiff * 2 / 3 > outRect2.bottom + getNavigationBarHeight(activity);
	}
	
	public static void toggleSoftInput2(Activity context) {
		InputMethodManager mInputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Shows the keyboard if it is hidden and hides it if it is shown.
		mInputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public static void showSoftInput2(Context context, final View view) {
		InputMethodManager mInputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
				// SHOW_FORCED asks for the keyboard even when the user did not request it
				// explicitly.
				mInputMethodManager.showSoftInput(view,
						InputMethodManager.SHOW_FORCED);
	}

	public static void hideKeyboard(Activity context) {
		// Same as hideSoftInput.
		hideSoftInput(context);
	}
}
