/*
 * Extends RelativeLayout so a PercentLayoutHelper tied to this view can touch the children around
 * the normal passes. onMeasure hands the measure specs to the helper to adjust the children, runs
 * RelativeLayout's measure, and reruns it when the helper says the first result needs another
 * pass. Once onLayout has placed the children, the helper puts their original parameters back,
 * ready for the next adjustment.
 */
package cn.ralledor.phone.app.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose children may size themselves as a percentage of the parent's size,
 * using {@link PercentRelativeLayoutParams} as their layout parameters.
 */
public class PercentRelativeLayout extends RelativeLayout {
    private final PercentLayoutHelper percentHelper = new PercentLayoutHelper(this);

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public PercentRelativeLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PercentRelativeLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The adjustment must happen before the superclass measures, since that measure reads the
        // children's parameters as they stand at that moment.
        percentHelper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (percentHelper.shouldRemeasure()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        percentHelper.restoreOriginalParams();
    }
}
