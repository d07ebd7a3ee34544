/*
 * Moves the content child with setTranslationY as the finger drags it past its top or bottom edge,
 * at half the finger's distance. Releasing beyond threshold holds the content at plus or minus
 * threshold, sets the state to refreshing or loading and calls the listener; a shorter pull slides
 * back. While the state is not STATE_INIT, drags pass to the children unchanged until the caller's
 * refreshFinish or loadmoreFinish calls reset. All of this runs in dispatchTouchEvent, so moves
 * that change the offset and the release ending a pull are not passed on to the children.
 */
package cn.ralledor.phone.app.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 下拉刷新、上拉加载的容器。内容为一个实现了 {@link Pullable} 的子 View；
 * 在顶部下拉或在底部上拉超过阈值后松手，通知 OnRefreshListener，调用方完成后调用
 * refreshFinish / loadmoreFinish 复位。
 */
public class PullToRefreshLayout extends RelativeLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /** Result code for a successful refresh or load. */
    public static final int SUCCEED = 0;
    /** Result code for a failed refresh or load. */
    public static final int FAIL = 1;

    /**
     * STATE_INIT is the only state in which drags move the content.
     */
    private static final int STATE_INIT = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private OnRefreshListener listener;
    private int state = STATE_INIT;
    private float downY;
    /**
     * Y of the previous move, so each move adds only its own distance.
     */
    private float lastY;
    /**
     * Current content translation: positive when pulled down, negative when pulled up.
     */
    private float offset;
    private final float threshold;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels; with density 2 this is 120.
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the first Pullable child; failing that, the second child when there are several, the
     * only child when there is one, or null when there are none.
     */
    private View pullableView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                return getChildAt(i);
            }
        }
        return getChildCount() > 0 ? getChildAt(getChildCount() > 1 ? 1 : 0) : null;
    }

    private boolean canPullDown(View v) {
        // A Pullable child decides; any other view can be pulled down once it cannot scroll
        // further up.
        return v instanceof Pullable ? ((Pullable) v).canPullDown() : v != null && !v.canScrollVertically(-1);
    }

    private boolean canPullUp(View v) {
        return v instanceof Pullable ? ((Pullable) v).canPullUp() : v != null && !v.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = pullableView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_INIT && content != null) {
                    // Half the finger's distance, so a 120 px drag moves the content 60 px.
                    float dy = (ev.getY() - lastY) / 2;
                    lastY = ev.getY();
                    if ((offset > 0 || (dy > 0 && canPullDown(content)))
                            || (offset < 0 || (dy < 0 && canPullUp(content)))) {
                        float next = offset + dy;
                        // The pull direction cannot flip within one gesture.
                        if ((offset > 0 && next < 0) || (offset < 0 && next > 0)) {
                            // Example: offset 10 and dy -25 stop at 0 instead of going to -15.
                            next = 0;
                        }
                        // When the offset changed, the event is consumed so the child does not
                        // also scroll.
                        if (next != offset) {
                            offset = next;
                            content.setTranslationY(offset);
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a release that ends a pull acts; a plain tap passes through.
                if (state == STATE_INIT && content != null && offset != 0) {
                    // Example: with a 120 px threshold, releasing at 130 starts a refresh, at -130
                    // a load, and at 100 the content springs back.
                    if (offset > threshold) {
                        state = STATE_REFRESHING;
                        // The content stays at exactly the threshold while the refresh runs.
                        content.setTranslationY(threshold);
                        if (listener != null) {
                            listener.onRefresh(this);
                        }
                    } else if (offset < -threshold) {
                        state = STATE_LOADING;
                        content.setTranslationY(-threshold);
                        if (listener != null) {
                            listener.onLoadMore(this);
                        }
                    } else {
                        reset();
                    }
                    // Consumes the release so the child does not treat it as a click.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void reset() {
        // Offset and state clear at once while the view slides back over 200 ms.
        offset = 0;
        state = STATE_INIT;
        View content = pullableView();
        if (content != null) {
            content.animate().translationY(0).setDuration(200).start();
        }
    }

    /**
     * Ends a refresh; refreshResult is SUCCEED or FAIL.
     */
    public void refreshFinish(int refreshResult) {
        // Both results reset the same way.
        reset();
    }

    /**
     * Ends a load; refreshResult is SUCCEED or FAIL.
     */
    public void loadmoreFinish(int refreshResult) {
        reset();
    }
}
