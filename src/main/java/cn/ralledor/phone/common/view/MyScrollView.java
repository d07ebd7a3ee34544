/*
 * Extends NestedScrollView to report the vertical scroll position to an OnScrollListener, at most
 * about once per 10 ms. Touch moves report directly. After the finger lifts, the fastSliding
 * runnable polls getScrollY every 10 ms and reposts itself until two reads match, so a fling is
 * followed until it settles.
 */
package cn.ralledor.phone.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * 可监听滚动位置的滚动视图
 */
public class MyScrollView extends NestedScrollView {

    public MyScrollView(Context context) {
        super(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 得到可以view可以显示的范围
     *
     * @return
     */
    @SuppressLint("RestrictedApi")
    public int getShownVerticalScrollRange() {
        // Height of the visible part in scroll units, as opposed to the total range returned
        // below.
        return computeVerticalScrollExtent();

    }

    /**
     * 得到view的总的范围
     *
     * @return
     */
    @SuppressLint("RestrictedApi")
    public int getTotalVerticalScrollRange() {

        return computeVerticalScrollRange();

    }

    private OnScrollListener onScrollListener;
    private int lastScrollY;
    private final int F_SCROLL_CHANGE_DELAY = 10;
    long lastSendTime = 0L;
    Runnable fastSliding = new Runnable() {
        @Override
        public void run() {
            int scrollY = getScrollY();
            onScrollSend(scrollY);

            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                postDelayed(fastSliding, F_SCROLL_CHANGE_DELAY);
            }

        }
    };


    /**
     * Reports at once if 10 ms have passed since the last report or the position is 0. Otherwise
     * the report is dropped and a poll is scheduled 10 ms later, so the latest position still
     * arrives. Without a listener nothing happens.
     */
    void onScrollSend(int scrollY) {
        long currentTime = System.currentTimeMillis();
        if (onScrollListener != null) {
            if (scrollY != 0 && currentTime - lastSendTime < F_SCROLL_CHANGE_DELAY) {
                postDelayed(fastSliding, F_SCROLL_CHANGE_DELAY);
                return;
            }

            lastSendTime = currentTime;
            onScrollListener.onScroll(scrollY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                // Cancelling the pending poll during a drag leaves direct reporting as the only
                // source of updates.
                lastScrollY = getScrollY();

                removeCallbacks(fastSliding);
                onScrollSend(lastScrollY);
                break;

            case MotionEvent.ACTION_UP: {
                removeCallbacks(fastSliding);
                postDelayed(fastSliding, F_SCROLL_CHANGE_DELAY);
                break;
            }
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        void onScroll(int scroll);
    }
}
