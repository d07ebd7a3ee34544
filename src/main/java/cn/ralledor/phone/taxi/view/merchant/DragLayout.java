/*
 * Lets the user drag the child with id slide vertically through ViewDragHelper. The drag is
 * clamped between MIN_DISTANCE (100dp in pixels) and 16/25 of the layout height. While isClickble
 * is true, each drag step changes the height of the bottom view by the opposite of dy, so that
 * view grows as the slide moves up. Touch interception and handling are both delegated to the
 * helper. computeScroll keeps any settle animation running. onSizeChanged caches the slide's
 * height, and updateClickable re-runs onFinishInflate to reapply the clickable flag.
 */
package cn.ralledor.phone.taxi.view.merchant;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;
import androidx.legacy.v4.R;

import cn.ralledor.phone.app.util.CommonUtils;

public class DragLayout extends RelativeLayout {

    private View menuView;
    private ViewGroup contentView;
    /**
     * The initial 300 is overwritten in the constructor with 100dp converted to pixels.
     */
    private int MIN_DISTANCE = 300;
    private int menuViewHeight;
    private ViewDragHelper mViewDragHelper;
    private boolean isClickble = true;//true时拖动会同步调整内容区高度
    /**
     * Zero selects the fallback of 360 in the target calculation inside clampViewPositionVertical.
     */
    private int minHeight = 0;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DragLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A sensitivity of 1.0f keeps ViewDragHelper's default touch slop.
        mViewDragHelper = ViewDragHelper.create(this, 1.0f, callBack);
        MIN_DISTANCE = CommonUtils.dpToPxInt(context, 100);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling(true) returns true while a settle is still in progress, and invalidate
        // schedules the next computeScroll frame.
        if (mViewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        menuView = findViewById(cn.ralledor.phone.R.id.slide);
        contentView = findViewById(R.id.bottom);
        // The slide's clickable flag mirrors isClickble and is reapplied whenever onFinishInflate
        // is rerun.
        menuView.setClickable(isClickble);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mViewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Captured on every size change, because the measured height is only known after layout.
        menuViewHeight = menuView.getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mViewDragHelper.processTouchEvent(event);
        // The helper sees every event, but the return value is still RelativeLayout's own.
        return super.onTouchEvent(event);
    }

    private ViewDragHelper.Callback callBack = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the slide view can be captured for dragging.
            return child == menuView;
        }

        // 将拖动位置限制在 MIN_DISTANCE 与 高度*16/25 之间
        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            int finalTop;
            // Worked example: with a height of 2500 the upper bound is 1600, and MIN_DISTANCE at
            // density 3 is 300. A top of 1800 becomes 1600, and a top of 200 becomes 300. If 16/25
            // of the height is below MIN_DISTANCE, this first branch wins.
            if (top > getHeight() * 16 / 25) {
                finalTop = getHeight() * 16 / 25;
            } else if (top < MIN_DISTANCE) {
                finalTop = MIN_DISTANCE;
            } else {
                finalTop = top;
            }
            int target = getHeight() - menuViewHeight - (minHeight == 0 ? 360 : minHeight);
            new StringBuilder().append("top").append(finalTop).append("哈哈").append(target).append("总高度").append(getHeight());
            return finalTop;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // A positive range tells the helper the child can move vertically.
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            if (isClickble) {
                // Example: moving the slide up by 20px gives dy = -20, so the bottom view's height
                // grows by 20.
                RelativeLayout.LayoutParams params = (LayoutParams) contentView.getLayoutParams();
                //-1是为了把变化方向倒过来，向上滑动top是负数但高度需要是正
                int i = dy * -1;
                params.height += i;
                contentView.setLayoutParams(params);
            }
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            // 边界拖动处理
            // edgeFlags : 触发拖动的方向 参数
            // pointerId : 触发便捷的手指 ID
            mViewDragHelper.captureChildView(menuView, pointerId);
        }

    };

    /**
     * Walks the tree depth-first. It is true if any descendant under the point can scroll up, and
     * otherwise checks the view itself.
     */
    private boolean hasViewCanScrollUp(View view, float downX, float downY) {
        if (view instanceof ViewGroup) {
            ViewGroup v = (ViewGroup) view;
            for (int i = 0; i < v.getChildCount(); i++) {
                View child = v.getChildAt(i);
                if (hasViewCanScrollUp(child, downX, downY)) {
                    return true;
                }
            }
            return isInViewArea(view, downX, downY) && view.canScrollVertically(-1);
        } else {
            return isInViewArea(view, downX, downY) && view.canScrollVertically(-1);
        }
    }

    /**
     * 当前触点是否在View的区域内
     */
    private boolean isInViewArea(View v, float x, float y) {
        // Uses screen coordinates, so x and y must also be screen coordinates. The strict
        // comparisons leave the border pixels outside.
        int[] pos = new int[2];
        v.getLocationOnScreen(pos);
        return x > pos[0] && x < pos[0] + v.getMeasuredWidth() && y > pos[1] && y < pos[1] + v.getMeasuredHeight();
    }

    public void updateClickable(boolean clickble) {
        isClickble = clickble;
        // Re-running onFinishInflate looks up both views again and reapplies the new clickable
        // flag.
        onFinishInflate();
    }

    public void setMinHeight(int minHeight){
        // This only feeds the target value in clampViewPositionVertical.
        this.minHeight = minHeight;
    }

}
