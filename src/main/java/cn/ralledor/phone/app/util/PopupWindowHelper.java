/*
 * Adds inflated layouts directly to the Activity's WindowManager as application windows and
 * removes them. Each show method inflates the layout, marks it invisible, focusable and clickable,
 * sets a background and adds it, storing the WindowManager; showViewWithOptions also stores its
 * layout params. Callers make the returned view visible, and attachView and removeView depend on
 * state from an earlier show call.
 */
package cn.ralledor.phone.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.ralledor.phone.R;

public class PopupWindowHelper {
    private WindowManager windowManager;
    /**
     * Set only by showViewWithOptions; attachView uses it with windowManager, so it must follow
     * that call.
     */
    private WindowManager.LayoutParams wl;
    private Activity activity;
    public PopupWindowHelper(Activity activity){
        this.activity = activity;
    }

    public void attachView(View messageView){
        windowManager.addView(messageView, wl);
    }
    public View showView(int res) {
        View messageView = LayoutInflater.from(activity).inflate(res, null);
        messageView.setVisibility(View.INVISIBLE);
        messageView.setFocusable(true);
        messageView.setClickable(true);
        messageView.setFocusableInTouchMode(true);
        messageView.setBackgroundColor(ColorUtil.getColorSafe(activity, R.color.fullTransparent));
        // Full-screen and focusable, with FLAG_WATCH_OUTSIDE_TOUCH to receive touches outside it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(messageView, params);

        return messageView;

    }


    public View showViewWithOptions(int res, boolean inPinTaiMode, boolean isBottom) {
        View messageView = LayoutInflater.from(activity).inflate(res, null);
        messageView.setVisibility(View.INVISIBLE);
        messageView.setFocusable(true);
        messageView.setClickable(true);
        messageView.setFocusableInTouchMode(true);

        // inPinTaiMode selects a half-transparent background instead of a fully transparent one.
        if (inPinTaiMode) {
            messageView.setBackgroundColor(ColorUtil.getColorSafe(this.activity, R.color.concealHalfTransparent));
        } else {
            messageView.setBackgroundColor(ColorUtil.getColorSafe(this.activity, R.color.fullTransparent));
        }
        // Full width, wrapped height and not focusable, so key input stays with the windows
        // behind; gravity picks bottom or centre.
        wl = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,  WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        if(isBottom) {
            wl.gravity = Gravity.BOTTOM;
        }else{
            wl.gravity = Gravity.CENTER;
        }
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(messageView, wl);

        return messageView;

    }
    public void removeView(View messageView){
        // Skipped once the Activity is destroyed or finishing; any removal exception is printed
        // and dropped.
        if (this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing()) {
            try {
                this.windowManager.removeViewImmediate(messageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void detachView(View messageView) {
        removeView(messageView);
    }
}
