/*
 * The constructor inserts its own header at index 0 with a negative top margin equal to its
 * height, hiding it above the content, which is therefore child 1. Interception claims a gesture
 * only once it moves down past the touch slop with the content at its top; onTouchEvent then moves
 * the header and steps through the status values. While refreshing, every touch goes to the
 * content until finishRefreshing.
 */
package cn.ralledor.phone.tortavik.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新布局：内容（第一个子 View，通常是列表）滚到顶部后继续下拉，松手超过头部高度时进入刷新状态并回调
 * {@link PullToRefreshListener#onRefresh()}，刷新完成后由调用方调用 {@link #finishRefreshing()} 收起头部。
 */
public class RefreshableView extends LinearLayout {

    /**
     * 下拉刷新的回调
     */
    public interface PullToRefreshListener {
        void onRefresh();
    }

    private static final int STATUS_PULL_TO_REFRESH = 0;
    private static final int STATUS_RELEASE_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_REFRESH_FINISHED = 3;

    private PullToRefreshListener mListener;
    private int mId = -1;
    private final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private int currentStatus = STATUS_REFRESH_FINISHED;
    private float yDown;
    private boolean pulling;

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 60 dp in pixels, e.g. 120 px at density 2; it is both the hidden offset and the release
        // threshold.
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("下拉可以刷新");
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        params.topMargin = -headerHeight;
        addView(header, 0, params);
    }

    /**
     * @param id 区分不同页面的刷新，调用方自己使用
     */
    public void setOnRefreshListener(PullToRefreshListener listener, int id) {
        mListener = listener;
        mId = id;
    }

    /**
     * 刷新结束，收起头部
     */
    public void finishRefreshing() {
        currentStatus = STATUS_REFRESH_FINISHED;
        setHeaderTopMargin(-headerHeight);
    }

    private View content() {
        // Index 1 because the header holds index 0; null when nothing else was added.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private boolean contentAtTop() {
        View content = content();
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            View first = list.getChildAt(0);
            // An empty list counts as at top; otherwise row 0 must be the first visible one and
            // not scrolled under the top padding.
            return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
        }
        // Other views count as at top when they cannot scroll further up, and no content counts as
        // at top.
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (currentStatus == STATUS_REFRESHING) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                yDown = ev.getRawY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a touch slop of 16 px, a 20 px downward move with the list at its
                // top is intercepted; an upward move or a scrolled list leaves the gesture to the
                // child.
                pulling = ev.getRawY() - yDown > touchSlop && contentAtTop();
                return pulling;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling || currentStatus == STATUS_REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int distance = (int) (ev.getRawY() - yDown);
                if (distance <= 0) {
                    // Dragging back above the start returns without moving the header, which keeps
                    // its last margin.
                    return false;
                }
                // 拉动距离减半，头部跟随下移
                setHeaderTopMargin(distance / 2 - headerHeight);
                // With headerHeight 120, a 200 px drag gives margin 100 - 120 = -20 and
                // PULL_TO_REFRESH; a 300 px drag gives margin 30 and RELEASE_TO_REFRESH, since 150
                // > 120.
                currentStatus = distance / 2 > headerHeight ? STATUS_RELEASE_TO_REFRESH : STATUS_PULL_TO_REFRESH;
                header.setText(currentStatus == STATUS_RELEASE_TO_REFRESH ? "释放立即刷新" : "下拉可以刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
                    currentStatus = STATUS_REFRESHING;
                    header.setText("正在刷新...");
                    setHeaderTopMargin(0);
                    // With no listener the view stays refreshing with the header shown, and as
                    // interception is off meanwhile only finishRefreshing ends it.
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else {
                    // A short pull snaps the header back out of sight.
                    finishRefreshing();
                }
                return true;
        }
        return true;
    }

    private void setHeaderTopMargin(int margin) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.topMargin = margin;
        header.setLayoutParams(params);
    }
}
