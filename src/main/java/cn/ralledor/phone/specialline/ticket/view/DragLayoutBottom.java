/*
 * Lets the user resize one child, a bottom panel, by dragging it vertically with ViewDragHelper
 * inside a RelativeLayout. The child is found by bottomViewId after inflation. Its smallest and
 * largest heights come from attributes or from fractions of the usable height, which is the layout
 * height minus bottomHeight. Interception gives the gesture to the helper unless a scrollable view
 * under the finger can still scroll up. The callback clamps the child's top between the two
 * limits, tells the listener which end it is at, and turns each dy into a change of the child's
 * layout height. openToTop, foldToBottom and setMinHeight set that height directly and keep
 * isBottom in step.
 */
package cn.ralledor.phone.specialline.ticket.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import cn.ralledor.phone.R;

public class DragLayoutBottom extends RelativeLayout {

    private ViewDragHelper mViewDragHelper;

    /**
     * Fractions of the usable height, used only when minHeight or maxHeight is still zero at the
     * first size change.
     */
    private float minF = 0.3f;
    private float maxF = 0.7f;
    private int minHeight = 0;//滑动view最小高度
    private int maxHeight = 0;//滑动view的最大高度
    /**
     * Kept clear at the bottom; subtracted from the height in getPracticalHeight.
     */
    private int bottomHeight = 0;//底部预留出来的高度
    /**
     * Id of the draggable child; clamping applies only to a child with this id.
     */
    private int bottomViewId = R.id.list_special_line;
    private ViewGroup contentView;
    private boolean enableDrag = true;
    /**
     * Set by clamping, openToTop, foldToBottom and setMinHeight; read through isBottom().
     */
    private boolean isBottom = false;

    public interface DragLayoutListener {
        void topListener();//列表展开监听

        void bottomListener();//列表进入底部监听
    }

    public DragLayoutListener dragLayoutListener;

    private ViewDragHelper.Callback callBack = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the panel can be captured; other children never move with the helper.
            return child == contentView;//只拖动bottomView
        }


        //固定x轴，y轴拖动
        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // With usable height 1000, min 300 and max 700, top stays in 300..700: top 750 becomes
            // 700 and calls bottomListener; top 200 becomes 300 and calls topListener. Any
            // in-range top also calls topListener, so the listener fires on every clamp during a
            // drag.
            if (child.getId() == bottomViewId) {
                if (top > getPracticalHeight() - minHeight) {
                    top = getPracticalHeight() - minHeight;
                    isBottom = true;
                    if (dragLayoutListener != null) {
                        dragLayoutListener.bottomListener();
                    }
                } else if (top < getPracticalHeight() - maxHeight) {
                    isBottom = false;
                    top = getPracticalHeight() - maxHeight;
                    if (dragLayoutListener != null) {
                        dragLayoutListener.topListener();
                    }
                } else {
                    isBottom = false;
                    if (dragLayoutListener != null) {
                        dragLayoutListener.topListener();
                    }
                }
            }
            return top;
        }


        //边缘拖拽开始时调用
        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            // An edge drag starts a drag of the panel even though the finger is not on it.
            mViewDragHelper.captureChildView(contentView, pointerId);
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // A positive range lets the helper treat the child as vertically draggable when it
            // checks touch slop.
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            RelativeLayout.LayoutParams params = (LayoutParams) contentView.getLayoutParams();
            // Dragging up gives a negative dy, so the height grows by |dy|, e.g. 400 with dy -20
            // gives 420. It never drops below minHeight: 400 with dy 150 gives 250, which is held
            // at 300. The clamped top is the only upper limit.
            if (params.height + -dy <= minHeight) {
                params.height = minHeight;
            } else {
                params.height += -dy;
            }

            // Reassigning the params makes the parent lay the panel out again at its new height.
            contentView.setLayoutParams(params);
        }

    };

    public DragLayoutBottom(Context context) {
        this(context, null);
    }

    public DragLayoutBottom(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DragLayoutBottom(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewDragHelper = ViewDragHelper.create(this, 1f, callBack);
        initValue(context, attrs);
    }


    private int dp2px(Context context, int px) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, context.getResources().getDisplayMetrics());
    }

    private void initValue(Context context, @Nullable AttributeSet attrs) {
        // Styleable entries are read by index; a zero height means it is derived later from minF
        // or maxF.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DragLayoutBottom);
        enableDrag = array.getBoolean(2, true);
        minF = array.getFloat(6, 0.3f);
        maxF = array.getFloat(4, 0.7f);
        minHeight = (int) array.getDimension(5, 0);
        maxHeight = (int) array.getDimension(3, 0);
        bottomHeight = (int) array.getDimension(0, 0);
        bottomViewId = array.getResourceId(1, R.id.list_special_line);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = (ViewGroup) findViewById(bottomViewId);
        if (contentView != null) {
            contentView.setClickable(true);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Derives unset limits, e.g. height 1200 with bottomHeight 200 gives usable 1000, min 300
        // and max 700. Once nonzero, a limit is not recomputed on later size changes.
        if (minHeight == 0) {
            minHeight = (int) (getPracticalHeight() * minF);
        }
        if (maxHeight == 0) {
            maxHeight = (int) (getPracticalHeight() * (maxF));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableDrag) {
            return false;
        }
        // If any view under the finger can still scroll toward its top, the layout does not
        // intercept, so that list scrolls before the panel moves.
        if (hasViewCanScrollUp(contentView, ev.getRawX(), ev.getRawY())) return false;
        return mViewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the helper, and super still runs so normal click handling stays.
        mViewDragHelper.processTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // While the helper is still settling a view, redraw each frame so computeScroll runs
        // again.
        if (mViewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    private int getPracticalHeight() {
        return getHeight() - bottomHeight;
    }

    /**
     * 判断子视图是否可以滑动
     */
    private boolean hasViewCanScrollUp(View view, float mMoveStartX, float mMoveStartY) {
        // Depth-first: children are checked before their group, and a match at any depth returns
        // true; x and y are raw screen coordinates.
        if (view == null) return false;

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (hasViewCanScrollUp(viewGroup.getChildAt(i), mMoveStartX, mMoveStartY)) {
                    return true;
                }
            }

            if (isInViewArea(view, mMoveStartX, mMoveStartY)) {
                if (view.canScrollVertically(-1)) {
                    return true;
                }
            }
        } else {

            //不是ViewGroup
            if (isInViewArea(view, mMoveStartX, mMoveStartY)) {
                if (view.canScrollVertically(-1)) {
                    return true;
                }
            }

        }


        return false;
    }

    //location: 表示View在屏幕中的坐标值
    private boolean isInViewArea(View view, float dX, float dY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Strict comparisons: a point exactly on an edge counts as outside.
        return (dX > location[0] && dX < location[0] + view.getMeasuredWidth()) &&
                (dY > location[1] && dY < location[1] + view.getMeasuredHeight());
    }

    /**
     * Jumps straight to maxHeight without animation and does nothing while dragging is disabled.
     */
    public void openToTop() {
        if (!enableDrag) {
            return;
        }
        setBottom(false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.height = maxHeight;
        contentView.setLayoutParams(layoutParams);
        if (dragLayoutListener != null) {
            dragLayoutListener.topListener();
        }
    }

    /**
     * Jumps straight to minHeight without animation and calls bottomListener.
     */
    public void foldToBottom() {
        if (!enableDrag) {
            return;
        }
        setBottom(true);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.height = minHeight;
        contentView.setLayoutParams(layoutParams);
        if (dragLayoutListener != null) {
            dragLayoutListener.bottomListener();
        }
    }

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public void setDragLayoutListener(DragLayoutListener dragLayoutListener) {
        this.dragLayoutListener = dragLayoutListener;
    }

    /**
     * The flag is read only in onInterceptTouchEvent, openToTop and foldToBottom.
     */
    public void setEnableDrag(boolean enableDrag) {
        this.enableDrag = enableDrag;
        invalidate();
    }

    /**
     * Applies the new minimum as the panel's current height right away and sets isBottom to false.
     */
    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        setBottom(false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.height = minHeight;
        contentView.setLayoutParams(layoutParams);
    }
}
