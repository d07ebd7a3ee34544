/*
 * A ScrollView that reports its vertical scroll offset to one listener, both while the finger
 * drags and while a fling keeps moving after release. Touch events update and send the offset
 * directly; after ACTION_UP a polling Runnable samples getScrollY every 10 ms until two samples
 * match. Every report goes through onScrollSend, which limits how often the listener is called.
 */
package cn.ralledor.phone.trip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private OnScrollListener onScrollListener;
    private int lastScrollY;    //上次滚动的高度记录
    private final int F_SCROLL_CHANGE_DELAY = 10;  //滚动停止判定
    /**
     * Polls the offset after release and reposts only while the offset still changes, so polling
     * stops once scrolling has settled.
     */
    Runnable fastSliding = new Runnable() {
        @Override
        public void run() {
            int scrollY = getScrollY();
            onScrollSend(scrollY);
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                postDelayed(fastSliding, F_SCROLL_CHANGE_DELAY);    //开启延迟
            }
        }
    };

    public MyScrollView(Context context) {
        super(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public int getTotalVerticalScrollRange() {
        return this.computeVerticalScrollRange();
    }

    public int getShownVerticalScrollRange() {
        return this.computeVerticalScrollExtent();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                lastScrollY = getScrollY();
                // A poll left over from an earlier release is cancelled while the finger is down
                // again, so only the touch path reports.
                removeCallbacks(fastSliding);
                onScrollSend(lastScrollY);
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(fastSliding);
                postDelayed(fastSliding, F_SCROLL_CHANGE_DELAY);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    long lastSendTime = 0;

    void onScrollSend(int scrollY) {
        long nowTime = System.currentTimeMillis();
        if (onScrollListener != null) {
            // A non-zero offset arriving within 10 ms of the last report is not delivered now; a
            // poll is posted instead, so the settled offset still arrives later. An offset of 0
            // skips the time check, so reaching the top is reported whenever a listener is set.
            if (0 != scrollY && nowTime - lastSendTime < F_SCROLL_CHANGE_DELAY) {
                postDelayed(fastSliding, F_SCROLL_CHANGE_DELAY);    //开启延迟
            } else {
                lastSendTime = nowTime;
                onScrollListener.onScroll(scrollY);
            }
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
