/*
 * A ScrollView that stops claiming a touch stream once the drag is more horizontal than vertical,
 * so the child under the finger keeps it.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that lets horizontal drags go to its children (banners, horizontal lists).
 */
public class MScrollView extends ScrollView {

    /**
     * Where the current gesture went down; each MOVE is compared against this point.
     */
    private float downX;
    private float downY;

    public MScrollView(Context context) {
        super(context);
    }

    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Compares total distance from the down point: 30 px across and 10 px down leaves
                // the gesture with the child.
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
