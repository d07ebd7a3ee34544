/*
 * Dims a view to half opacity while it is pressed and restores full opacity on release or cancel.
 * The event is consumed only in one cancel case, so click listeners still fire.
 */
package app.permission.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * ======================================================
 * describe:触摸时改变透明度
 * ======================================================
 */
public class TouchAlphaListener implements View.OnTouchListener {

    private final float pressedAlpha = 0.5f;
    private final float normalAlpha = 1.0f;

    private boolean isOutside(MotionEvent event, View v) {
        float x = event.getX();
        float y = event.getY();
        float w = ((float) v.getWidth());
        float h = ((float) v.getHeight());

        // Each flag is true when the coordinate falls outside 0..width or 0..height; with a width
        // of 100, an x of -3 or 101 makes the first one true.
        boolean withinXBounds = x < 0 || x > w;
        boolean withinYBounds = y < 0 || y > h;

        return withinXBounds || withinYBounds;
    }

    /**
     * 监听触屏事件 修改透明度
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(pressedAlpha);
                break;
            case MotionEvent.ACTION_UP:
                view.setAlpha(normalAlpha);
                break;
            //如果手指离开按钮区域,取消点击效果
            case MotionEvent.ACTION_CANCEL:

                view.setAlpha(normalAlpha);

                // When the cancelled pointer lies outside the view, the parent is asked to stop
                // intercepting and the event is consumed; a view without a parent falls through to
                // return false.
                if (isOutside(event, view)) {
                    if (view.getParent() != null) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }

                break;
        }
        return false;
    }
}
