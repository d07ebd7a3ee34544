/*
 * Keeps one extra header view outside the list's children: it is measured in onMeasure, placed in
 * onLayout and configureHeaderView, and drawn in dispatchDraw after the rows so it sits on top.
 * The adapter decides for each position whether the header is gone, shown at the top, or being
 * pushed, and fills it in through configurePinnedHeader with an alpha from 0 to 255. Nothing
 * happens unless both a header view and a PinnedHeaderAdapter are set.
 */
package cn.ralledor.phone.app.view.headerlist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题悬停的 ListView：列表顶部画着当前分组的标题，下一分组的标题到达时把它推上去。
 * The adapter implements {@link PinnedHeaderAdapter}; its scroll listener calls
 * {@link #configureHeaderView(int)} with the first visible position.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        /** The header is hidden. */
        int PINNED_HEADER_GONE = 0;
        /** The header is shown at the top. */
        int PINNED_HEADER_VISIBLE = 1;
        /** The header is being pushed up by the next section. */
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        /**
         * Fills the header for the position; alpha 255 means fully shown, and lower values come
         * while it is pushed out.
         */
        void configurePinnedHeader(View header, int position, int alpha);
    }

    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter adapter;
    /**
     * Never added as a child, so the list neither lays it out nor draws it by itself.
     */
    private View headerView;
    /**
     * Set by configureHeaderView; dispatchDraw draws the header only while it is true.
     */
    private boolean headerVisible;
    private int headerViewWidth;
    private int headerViewHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter that does not implement PinnedHeaderAdapter leaves this null, and
        // configureHeaderView then does nothing.
        this.adapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerViewWidth = headerView.getMeasuredWidth();
            headerViewHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView != null) {
            headerView.layout(0, 0, headerViewWidth, headerViewHeight);
            // Re-applies the header state after every layout, since rows may have moved.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * Shows, hides or pushes the header for the first visible position.
     */
    public void configureHeaderView(int position) {
        if (headerView == null || adapter == null) {
            return;
        }
        switch (adapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                headerVisible = false;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                adapter.configurePinnedHeader(headerView, position, MAX_ALPHA);
                // Lays the header out again only when it was moved up before, avoiding a layout
                // pass on every scroll.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerViewWidth, headerViewHeight);
                }
                headerVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                // No rows are attached yet, so the state is left as it was.
                if (firstView == null) {
                    break;
                }
                int bottom = firstView.getBottom();
                int headerHeight = headerView.getHeight();
                int y;
                int alpha;
                // With a 40 px header and a first-row bottom at 30, y is -10 and alpha is
                // 255*30/40 = 191, so the header slides up and fades.
                if (bottom < headerHeight) {
                    y = bottom - headerHeight;
                    alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = MAX_ALPHA;
                }
                adapter.configurePinnedHeader(headerView, position, alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerViewWidth, headerViewHeight + y);
                }
                headerVisible = true;
                break;
            // An unknown state leaves headerVisible and the header position as they were.
            default:
                break;
        }
        // Redraws so dispatchDraw picks up the new position, alpha or visibility.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && headerView != null) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
